// Stand-in for the leaderboard service (a game's server): only what the game calls.
// Lists the submitted scores, best first, each with its level.
package com.scoreloop.client.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.scoreloop.client.android.core.controller.ScoreController;
import com.scoreloop.client.android.core.model.Score;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LeaderboardsScreenActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		List<Score> scores = new ArrayList<Score>(ScoreController.LEADERBOARD);
		Collections.sort(scores, new Comparator<Score>()
		{
			public int compare(Score a, Score b)
			{
				return b.getResult().compareTo(a.getResult());
			}
		});
		StringBuilder text = new StringBuilder();
		for (Score score : scores)
		{
			text.append(score.getResult().intValue()).append(" (level ").append(score.getLevel()).append(")\n");
		}
		TextView view = new TextView(this);
		view.setText(text);
		setContentView(view);
	}
}
