// Stand-in for the OpenFeint SDK, a leaderboard and sign-in service that no longer runs:
// a submitted score is only logged.
package com.openfeint.api.resource;

import android.util.Log;

public class Score {
	public abstract static class SubmitToCB {
	}

	public long score;
	public String text;

	public Score(long score, String text) {
		this.score = score;
		this.text = text;
	}

	/**
	 * Never calls cb, unlike OpenFeint, which reports the result.
	 */
	public void submitTo(Leaderboard leaderboard, SubmitToCB cb) {
		Log.i("OpenFeint", "score " + score + " " + text + " to leaderboard " + leaderboard.id);
	}
}
