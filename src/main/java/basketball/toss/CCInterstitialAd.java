/*
 * Requests, tracks and shows one full-screen ad at a time. init starts a load, and the listener
 * callbacks forwarded here set bLoaded. showInterstitialAdInGame shows a loaded ad from any
 * thread. onResume and onPause start and stop a timer task that keeps reporting failure while
 * nothing is loaded, so the ctrl asks again.
 */
package basketball.toss;

import android.app.Activity;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Keeps one interstitial at a time. The activity is its AdListener and hands the SDK's callbacks
 * back here; the ctrl answers each report with init, which requests the next one.
 */
public class CCInterstitialAd
{
	// How often the timer task asks for an interstitial while none is loaded.
	private static final long RETRY_MS = 30000;

	private Activity activity;
	private CCAdsCtrl cAdsCtrl;
	private InterstitialAd interstitial = null;
	/**
	 * Set only by a callback for the current ad and cleared by init or by a show; read on the UI
	 * thread and on the timer's thread.
	 */
	private boolean bLoaded = false;
	private TimerTask task = null;

	public CCInterstitialAd(Activity activity, CCAdsCtrl adsCtrl, Timer timer)
	{
		this.activity = activity;
		this.cAdsCtrl = adsCtrl;
	}

	public void init(String adUnitId)
	{
		bLoaded = false;
		interstitial = new InterstitialAd(activity, adUnitId);
		// The activity must implement AdListener, or this cast throws ClassCastException.
		interstitial.setAdListener((AdListener) activity);
		interstitial.loadAd(new AdRequest());
	}

	public void onReceiveAd(Ad ad)
	{
		// A callback for an ad that a later init has replaced is ignored.
		if (ad == interstitial)
		{
			bLoaded = true;
		}
	}

	public void onFailedToReceiveAd(Ad ad)
	{
		cAdsCtrl.onFailedToReceiveInterstitialAd();
	}

	// Called from the game's thread.
	public void showInterstitialAdInGame()
	{
		activity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				if (bLoaded)
				{
					// Cleared before showing, so two queued calls show one load at most once.
					bLoaded = false;
					interstitial.show();
					cAdsCtrl.onSuccessReceiveInterstitialAd("interstitial");
				}
			}
		});
	}

	// With no unit id of its own, the first request and each retry come through the ctrl.
	public void onResume(Timer timer)
	{
		if (timer == null)
		{
			return;
		}
		// A new task each time, because Timer throws IllegalStateException when asked to schedule
		// a cancelled TimerTask again.
		task = new TimerTask()
		{
			public void run()
			{
				if (!bLoaded)
				{
					activity.runOnUiThread(new Runnable()
					{
						public void run()
						{
							cAdsCtrl.onFailedToReceiveInterstitialAd();
						}
					});
				}
			}
		};
		// Runs at once and then every 30 s: with no ad loaded at 0 s the ctrl is asked for one,
		// and asked again at 30 s if it still has not arrived.
		timer.schedule(task, 0, RETRY_MS);
	}

	public void onPause()
	{
		if (task != null)
		{
			// Only the task stops; the timer keeps running, and the next onResume adds a new task.
			task.cancel();
		}
	}
}
