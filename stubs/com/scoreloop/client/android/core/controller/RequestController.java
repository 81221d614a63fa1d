// Stand-in for the leaderboard service (a game's server): only what the game calls.
package com.scoreloop.client.android.core.controller;

public abstract class RequestController
{
	protected final RequestControllerObserver observer;

	protected RequestController(RequestControllerObserver observer)
	{
		this.observer = observer;
	}
}
