// Stand-in for the ad SDK (an ad service): only what the game calls.
// The banner, a bar of banner height that shows as a solid placeholder.
package com.google.ads.doubleclick;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.google.ads.Ad;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;

public class DfpAdView extends View implements Ad
{
	public DfpAdView(Activity activity, AdSize adSize, String adUnitId)
	{
		super(activity);
		setBackgroundColor(Color.BLUE);
		setMinimumHeight((int) (adSize.height * activity.getResources().getDisplayMetrics().density));
	}

	/**
	 * Requests nothing, unlike the SDK, which fetches a banner.
	 */
	public void loadAd(AdRequest request)
	{
	}
}
