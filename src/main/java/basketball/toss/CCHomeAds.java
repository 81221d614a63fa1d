/*
 * Shows a clickable image that promotes another game on top of the current activity's content, and
 * lets any thread show or hide it. loadHomeAds builds or reuses one static ImageView on the UI
 * thread and reports each showing to the ctrl kept in CCUserInfo. setHomeAdsVisible acts only once
 * that view exists.
 */
package basketball.toss;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * The self (home) ad: the promoted game's image over the game. MyRenderer calls it from the game's
 * thread, so the view is only touched on the UI thread.
 */
public class CCHomeAds
{
	private static ImageView homeAdView = null;

	public static void loadHomeAds(final Activity activity)
	{
		activity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				// Added once to each activity.
				if (homeAdView == null || homeAdView.getContext() != activity)
				{
					homeAdView = new ImageView(activity);
					homeAdView.setImageResource(R.drawable.home_ad);
					homeAdView.setOnClickListener(new View.OnClickListener()
					{
						public void onClick(View v)
						{
							Uri uri = Uri.parse(activity.getString(R.string.home_ad_url));
							Intent it = new Intent(Intent.ACTION_VIEW, uri);
							// The flag lets the browser or market open in a task of its own.
							it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							activity.startActivity(it);
						}
					});
					// addContentView lays the image over the existing content instead of replacing
					// it, as a later child of the content frame.
					activity.addContentView(homeAdView, new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				}
				homeAdView.setVisibility(View.VISIBLE);
				// CCUserInfo must already hold a ctrl, or this call throws NullPointerException.
				CCUserInfo.getcAdsCtrlInterface().onSuccessReceiveBannerAd("home");
			}
		});
	}

	public static void setHomeAdsVisible(final boolean bVisible)
	{
		// Read once: a view created after this call is not affected, and while it is still null,
		// before loadHomeAds has run on the UI thread, the call does nothing.
		final View view = homeAdView;
		if (view != null)
		{
			view.post(new Runnable()
			{
				public void run()
				{
					view.setVisibility(bVisible ? View.VISIBLE : View.GONE);
				}
			});
		}
	}
}
