// Stand-in for the OpenFeint SDK, a leaderboard and sign-in service that no longer runs:
// it signs nobody in and only logs what the game hands it.
package com.openfeint.api;

import android.content.Context;
import android.util.Log;

public class OpenFeint {
	public static void initialize(Context context, OpenFeintSettings settings, OpenFeintDelegate delegate) {
		Log.i("OpenFeint", "initialize " + settings.name + " " + settings.id);
	}
}
