// Stand-in for the ad SDK (an ad service): only what the game calls.
package com.google.ads;

public class AdSize
{
	public static final AdSize BANNER = new AdSize(50);

	// In density-independent pixels.
	public final int height;

	AdSize(int height)
	{
		this.height = height;
	}
}
