// Stand-in for the leaderboard service (a game's server): only what the game calls.
package com.scoreloop.client.android.ui;

public interface OnScoreSubmitObserver
{
	void onScoreSubmit(int status, Exception error);
}
