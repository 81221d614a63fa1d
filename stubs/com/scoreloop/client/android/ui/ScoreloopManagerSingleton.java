// Stand-in for the leaderboard service (a game's server): only what the game calls.
package com.scoreloop.client.android.ui;

public class ScoreloopManagerSingleton
{
	private static final ScoreloopManagerSingleton manager = new ScoreloopManagerSingleton();

	private OnScoreSubmitObserver observer;

	public static ScoreloopManagerSingleton get()
	{
		return manager;
	}

	// null clears it.
	public void setOnScoreSubmitObserver(OnScoreSubmitObserver observer)
	{
		this.observer = observer;
	}
}
