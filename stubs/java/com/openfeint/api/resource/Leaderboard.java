// Stand-in for the OpenFeint SDK's Leaderboard: only its id.
package com.openfeint.api.resource;

public class Leaderboard {
	private final String id;

	public Leaderboard(String id) {
		this.id = id;
	}
}
