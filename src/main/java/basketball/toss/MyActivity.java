/*
 * Hosts the native game and links it to Android services. onCreate builds a full-screen layout
 * with the GL surface view and a banner ad laid over its bottom edge, sets the static mainActivity
 * that other classes use to reach this activity, and calls nativeInitActivity. onResume and
 * onPause pair up: resume registers the accelerometer listener and score observer, and pause
 * removes both and pauses native code. Banner show and hide requests go through adsHandler, so
 * view changes run on the main thread whatever thread asks for them.
 */
package basketball.toss;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.doubleclick.DfpAdView;
import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.RequestControllerObserver;
import com.scoreloop.client.android.core.controller.ScoreController;
import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.ui.LeaderboardsScreenActivity;
import com.scoreloop.client.android.ui.OnScoreSubmitObserver;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Timer;

@SuppressLint("NewApi")

public class MyActivity extends Activity implements AdListener, CCAdsCtrl , OnScoreSubmitObserver
{
	/**
	 * Banner view built in onCreate and shown or hidden only by the two ShowAd methods and HideAd.
	 */
	DfpAdView adView;

	private MySurfaceView mGLView;

	/**
	 * Null until onCreate runs, and MyRenderer reads it without a null check, so its ad, market
	 * and exit helpers need this activity to be created first.
	 */
	public static MyActivity	mainActivity = null; 

	private float x, y,z;

	private Timer timer;
	private SensorManager	sensorMgr;
	private Sensor sensor;
	private SensorEventListener lsn;
	private Object object;
	private final int TIME = 500;


	private boolean bFlag = false;

	boolean bShowAd = false;
	boolean bLastShowAd = false;

	static {
		// Runs when the class is initialised, so the library is loaded before any native method in
		// this class can be called.
		System.loadLibrary("JNIMain");
	}

	/**
	 * Static and null until onCreate, which is why every ad callback checks it first.
	 */
	private static CCInterstitialAd cInterstitialAd = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);  
		mGLView = new MySurfaceView(this);
		// Create the banner ad.
	    adView = new DfpAdView(this, AdSize.BANNER, "YOUR_BANNER_AD_UNIT_ID");

	    // Banner sits at the bottom, over the game view.
	    RelativeLayout adsLayout = new RelativeLayout(this);
	    // Full width and wrap-content height, so with ALIGN_PARENT_BOTTOM the banner is a strip
	    // along the bottom edge.
	    RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	    adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

	    // Initiate a generic request.
	    String[] test_devices = {};

	    @SuppressWarnings("deprecation")
	    AdRequest adRequest = new AdRequest();
	    // The array is empty, so the request carries an empty keyword set.
	    adRequest.setKeywords(new HashSet<String>(Arrays.asList(test_devices)));
	    
	    // Load the request into the ad view.
	    adView.loadAd(adRequest);
		
		// The GL view is added first and the banner second, so the banner is drawn over the game.
		adsLayout.addView(mGLView);
		adsLayout.addView(adView, adParams);
		setContentView(adsLayout);	
		// post queues the hide, so it runs after onCreate returns and the banner starts hidden
		// even though loadAd has already been called.
		adsHandler.post(unshowAdsRunnable);
		object = new Object();
		sensorMgr=(SensorManager)getSystemService(SENSOR_SERVICE);  
		sensor=sensorMgr.getDefaultSensor (Sensor.TYPE_ACCELEROMETER);  
		lsn = new SensorEventListener(){	        	  
        	@Override  
        	public void onSensorChanged(SensorEvent e){     
        		x = e.values[SensorManager.DATA_X];  
        		y = e.values[SensorManager.DATA_Y];
        		z = e.values[SensorManager.DATA_Z];
        		// Native code receives only the X reading; Y and Z are stored in fields and not
        		// passed on.
        		nativeSensorChange(x);
        	}  
        	@Override  
        	public void onAccuracyChanged(Sensor s, int accuracy) {

        		}  
        	};  

			// Assigned before nativeInitActivity so the activity is already reachable through
			// mainActivity during native setup.
			mainActivity = this;
			nativeInitActivity();

			timer = new Timer();
			// The interstitial gets the shared timer here and is handed the timer again on each
			// onResume.
			cInterstitialAd = new CCInterstitialAd(this, this, timer);
			CCUserInfo.setcAdsCtrlInterface(this);
	    }
	
	final Handler interstitialHandler = new Handler();

	@Override
	protected void onPause()
	{	
		super.onPause();
		if (cInterstitialAd != null)
		{
			cInterstitialAd.onPause();
		}
		
		// The timer is cancelled only when the activity is finishing; an ordinary pause keeps it
		// for onResume.
		if (isFinishing())
		{
			timer.cancel();
			timer = null;
		}
		mGLView.setVisibility(View.GONE);
		mGLView.onPauseForNative();
		// Unregistering stops the per-sample native sensor calls while the game is not in the
		// foreground.
		sensorMgr.unregisterListener(lsn);
		// Cleared here and set again in onResume, so score-submit callbacks reach this activity
		// only while it is resumed.
		ScoreloopManagerSingleton.get().setOnScoreSubmitObserver(null);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		ScoreloopManagerSingleton.get().setOnScoreSubmitObserver(this);
		if (cInterstitialAd != null)
		{
			cInterstitialAd.onResume(timer);
		}
		mGLView.setVisibility(View.VISIBLE);
		// With no handler given, callbacks arrive on the main thread and call native code on
		// every sample, while the activity is resumed.
		sensorMgr.registerListener(lsn,sensor, SensorManager.SENSOR_DELAY_GAME);  
	}

	@Override
	public void onDismissScreen(Ad ad) 
	{
	}

	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) 
	{
		if (cInterstitialAd != null)
		{
			cInterstitialAd.onFailedToReceiveAd(ad);
		}
	}

	@Override
	public void onLeaveApplication(Ad ad) 
	{
	}

	@Override
	public void onPresentScreen(Ad ad) 
	{
	}

	@Override
	public void onReceiveAd(Ad ad) 
	{
		if (cInterstitialAd != null)
		{
			cInterstitialAd.onReceiveAd(ad);
		}
	}
	
	// for CCAdsCtrl
	public void onSuccessReceiveBannerAd(String event)
	{
	}
	
	public void onFailedToReceiveBannerAd()
	{
	}
	
	/**
	 * Success and failure both call init with the same unit ID.
	 */
	public void onSuccessReceiveInterstitialAd(String event) 
	{
		if (cInterstitialAd != null)
		{
			cInterstitialAd.init("YOUR_INTERSTITIAL_AD_UNIT_ID");
		}
	}

    public void onFailedToReceiveInterstitialAd() 
    {
    	if (cInterstitialAd != null)
		{
			cInterstitialAd.init("YOUR_INTERSTITIAL_AD_UNIT_ID");
		}
	}

	private void showInterstialAdInGame()
	{
		if (cInterstitialAd != null)
		{
			cInterstitialAd.showInterstitialAdInGame();
		}
	}

	public void onReturn()
	{
		nativeOnReturn();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean bOnBack = false;

		// Only the first press of Back goes to native code, and returning true keeps the activity
		// from finishing; repeated events from a held key go to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0))
		{
			onReturn();
			bOnBack = true;
		}
		else
		{
			bOnBack = super.onKeyDown(keyCode, event);
		}

		return bOnBack;
	}

	final Handler adsHandler = new Handler();
	final Runnable unshowAdsRunnable = new Runnable()
	{
		public void run()
		{
			HideAd();
		}
	};

	final Runnable showAdsRunnable = new Runnable()
	{
		public void run()
		{
			ShowAd();
		}
	};

	/**
	 * Turns off clicks, puts the GL view in front, then fades the banner from opaque to clear over
	 * 400 ms; setFillAfter keeps the final alpha.
	 */
	private void HideAd()
	{
		adView.setVisibility(View.GONE);
		adView.setEnabled(false);
		adView.setClickable(false);
    	mGLView.bringToFront();
    	AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
    	animation.setDuration(400);
    	animation.setFillAfter(true);
    	animation.setInterpolator(new AccelerateInterpolator());
    	adView.startAnimation(animation);
	}
	
	/**
	 * Does the reverse of HideAd: brings the banner back in front, enables clicks and fades it in
	 * over 400 ms.
	 */
	@SuppressLint("NewApi")
	private void ShowAd()
	{	
    	adView.setVisibility(View.VISIBLE);
    	adView.setEnabled(true);
    	adView.setClickable(true);
    	adView.bringToFront();
    	AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
    	animation.setDuration(400);
    	animation.setFillAfter(true);
    	animation.setInterpolator(new AccelerateInterpolator());
    	adView.startAnimation(animation);

	}
	
	/**
	 * Public entry used by MyRenderer.ShowAd; it only posts a runnable, so the view work happens
	 * later on the handler's thread.
	 */
	public void ShowAd( boolean bShow)
	{
		if( bShow)
			adsHandler.post(showAdsRunnable);
		else
			adsHandler.post(unshowAdsRunnable);
	}
	
	/**
	 * The observer's callbacks are empty, so success or failure of the submission is ignored; the
	 * score goes in as a double with the round number as its level.
	 */
	public void SubmitScore(int nScore, int nRound)
	{
		 RequestControllerObserver observer = new RequestControllerObserver() 
		 {
		     public void requestControllerDidReceiveResponse(final RequestController controller) 
		     {
		     }
		     public void requestControllerDidFail(final RequestController controller, final Exception exception) 
		     {
		     }
		 };
		 final ScoreController scoreController = new ScoreController(observer);
		 final Score score = new Score((double)nScore, null);
		 score.setLevel(nRound);
		 scoreController.submitScore(score);
	}
	
	public void InitOoOAd( String IconName, String ThumbName, String Url)
	{
		nativeInitAd( IconName, ThumbName, Url);
	}
	
	/**
	 * Opens the leaderboard screen as a new activity over the game.
	 */
	public void OpenScoreBoard()
	{
		startActivity(new Intent(this, LeaderboardsScreenActivity.class));
	}
		
	/**
	 * Implemented in the JNIMain library loaded by the static block.
	 */
	private native void nativeInitActivity();
	private native void nativeOnReturn();
	private native void nativeInitAd(String IconName, String ThumbName, String Url);
	private native void nativeSensorChange( float x);


	@Override
	public void onScoreSubmit(int status, Exception error) {
	}
}
