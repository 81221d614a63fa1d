// Stand-in for the ad SDK (an ad service): only what the game calls.
package com.google.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad
{
	private final Activity activity;
	private AdListener listener;
	private boolean ready = false;

	/**
	 * The unit id is ignored here, while the SDK requests ads for it.
	 */
	public InterstitialAd(Activity activity, String adUnitId)
	{
		this.activity = activity;
	}

	public void setAdListener(AdListener listener)
	{
		this.listener = listener;
	}

	// Every load is filled: the ad is received on the main thread.
	public void loadAd(AdRequest request)
	{
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			public void run()
			{
				ready = true;
				listener.onReceiveAd(InterstitialAd.this);
			}
		});
	}

	// Presents the ad full screen, once.
	public void show()
	{
		if (!ready)
			return;
		ready = false;
		activity.startActivity(new Intent(activity, AdActivity.class));
		listener.onPresentScreen(this);
	}
}
