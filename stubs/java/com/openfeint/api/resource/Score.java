// Stand-in for the OpenFeint SDK's Score: submitting sends nothing, as for a logged-out user.
package com.openfeint.api.resource;

public class Score {
	private final long score;
	private final String displayText;

	public Score(long score, String displayText) {
		this.score = score;
		this.displayText = displayText;
	}

	/** No submission. The callback is not used; the game passes null. */
	public void submitTo(Leaderboard leaderboard, Object callback) {
	}
}
