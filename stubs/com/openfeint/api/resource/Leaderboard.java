// Stand-in for the OpenFeint SDK, a leaderboard and sign-in service that no longer runs.
package com.openfeint.api.resource;

public class Leaderboard {
	public String id;

	public Leaderboard(String id) {
		this.id = id;
	}
}
