// Stand-in for the ad SDK (an ad service): only what the game calls.
// The screen that a shown interstitial fills, as a solid placeholder.
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

public class AdActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		View view = new View(this);
		view.setBackgroundColor(Color.DKGRAY);
		setContentView(view);
	}
}
