// Stand-in for the leaderboard service (a game's server): only what the game calls.
// The leaderboard is kept in memory for the life of the process.
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.Score;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ScoreController extends RequestController
{
	public static final List<Score> LEADERBOARD = Collections.synchronizedList(new ArrayList<Score>());

	public ScoreController(RequestControllerObserver observer)
	{
		super(observer);
	}

	public void submitScore(Score score)
	{
		LEADERBOARD.add(score);
		// Answers at once, unlike the library, which replies after a server request.
		observer.requestControllerDidReceiveResponse(this);
	}
}
