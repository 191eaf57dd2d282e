// Stand-in for the OpenFeint SDK, a leaderboard and sign-in service that no longer runs.
package com.openfeint.api;

public class OpenFeintSettings {
	public String name, key, secret, id;

	public OpenFeintSettings(String name, String key, String secret, String id) {
		this.name = name;
		this.key = key;
		this.secret = secret;
		this.id = id;
	}
}
