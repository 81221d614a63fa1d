// Stand-in for the leaderboard service (a game's server): only what the game calls.
package com.scoreloop.client.android.core.controller;

public interface RequestControllerObserver
{
	void requestControllerDidReceiveResponse(RequestController controller);

	void requestControllerDidFail(RequestController controller, Exception exception);
}
