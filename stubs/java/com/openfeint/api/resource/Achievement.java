// Stand-in for the OpenFeint SDK's Achievement: answers as the service does for a logged-out user
// (nothing is sent, loading reports nothing, unlocking fails).
package com.openfeint.api.resource;

public class Achievement {
	public interface LoadCB {
		void onSuccess();
	}

	public interface UnlockCB {
		void onSuccess(boolean newUnlock);
		void onFailure(String exceptionMessage);
	}

	private final String id;
	public boolean isUnlocked = false;

	public Achievement(String id) {
		this.id = id;
	}

	/** No submission. The callback is not used; the game passes null. */
	public void updateProgression(float percent, Object callback) {
	}

	/** Nothing is loaded, so the callback is never called. */
	public void load(LoadCB cb) {
	}

	public void unlock(UnlockCB cb) {
		cb.onFailure("not logged in");
	}
}
