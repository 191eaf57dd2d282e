// Stand-in for the OpenFeint SDK, a leaderboard and sign-in service that no longer runs:
// an unlocked achievement is only logged.
package com.openfeint.api.resource;

import android.util.Log;

public class Achievement {
	public abstract static class UnlockCB {
	}

	public String id;

	public Achievement(String id) {
		this.id = id;
	}

	/**
	 * Never calls cb, unlike OpenFeint, which reports the result.
	 */
	public void unlock(UnlockCB cb) {
		Log.i("OpenFeint", "unlock achievement " + id);
	}
}
