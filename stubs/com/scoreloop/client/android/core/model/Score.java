// Stand-in for the leaderboard service (a game's server): only what the game calls.
package com.scoreloop.client.android.core.model;

import java.util.Map;

public class Score
{
	private final Double result;
	private Integer level;

	/**
	 * Drops the context map, which the library keeps.
	 */
	public Score(Double result, Map<String, Object> context)
	{
		this.result = result;
	}

	public Double getResult()
	{
		return result;
	}

	public Integer getLevel()
	{
		return level;
	}

	public void setLevel(Integer level)
	{
		this.level = level;
	}
}
