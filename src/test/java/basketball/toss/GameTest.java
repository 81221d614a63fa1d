/*
 * Robolectric tests that launch the game as the launcher does and then drive it as the player and
 * the native side would: touches, tilt, keys, lifecycle, renderer calls and calls from a
 * background thread. Each test checks either the lines the engine wrote to the JNIMAIN_LOG file
 * after a mark taken at launch, or the views and started intents on the Android side.
 * fromGameThread followed by an idle of the main looper lets posted UI work finish before the
 * asserts run.
 */
package basketball.toss;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.media.SoundPool;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.AdActivity;
import com.google.ads.AdRequest;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.Permission;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

// What a player does, on the game as Start launches it. What reaches the engine is read from the
// engine stand-in's JNIMAIN_LOG.
@RunWith(RobolectricTestRunner.class)
public class GameTest
{
	/**
	 * Resolved once, when the class loads; the variable must be set, because Paths.get throws
	 * NullPointerException on null.
	 */
	private static final Path LOG = Paths.get(System.getenv("JNIMAIN_LOG"));
	private int logMark;
	private ActivityController<? extends Activity> game;
	private MyActivity activity;
	private MySurfaceView view;
	private MyRenderer renderer;

	@Before
	public void launch() throws Exception
	{
		game = Start.launch();
		activity = (MyActivity) game.get();
		view = Start.gameView(activity);
		renderer = view.mRenderer;
		// Lines written during launch fall before this mark, so engine() sees only what the test
		// itself causes; the first test checks the last of them.
		logMark = Files.readAllLines(LOG).size();
	}

	@After
	public void finish()
	{
		activity.finish();
		// Pausing after finish runs the activity's onPause before the next test launches a new
		// one.
		game.pause();
	}

	// What reached the engine since the launch.
	private List<String> engine() throws Exception
	{
		List<String> lines = Files.readAllLines(LOG);
		// Rereads the file on each call: with a mark of 3 and 5 lines now, the result holds the
		// 4th and 5th lines.
		return lines.subList(logMark, lines.size());
	}

	// As the native game calls Java: from its own thread.
	private static void fromGameThread(Runnable call) throws Exception
	{
		Thread thread = new Thread(call);
		thread.start();
		thread.join();
		// Joining waits for the call to return; idling then runs what it posted to the UI thread,
		// in posting order, so the asserts see its effect.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Intent started()
	{
		// Each call removes the intent it returns, and gives null once none are left.
		return shadowOf(activity).getNextStartedActivity();
	}

	// The address of the VIEW intent that was started.
	private String viewed()
	{
		Intent intent = started();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent.getDataString();
	}

	private static View content(Activity screen)
	{
		// Child 0 of the content frame is the view given to setContentView; views added later by
		// addContentView follow it.
		return ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void startShowsGameWithHiddenBanner() throws Exception
	{
		// The banner comes before the game view, is pinned to the bottom and stays hidden until
		// the game asks for it.
		RelativeLayout layout = (RelativeLayout) content(activity);
		assertTrue(layout.getChildAt(1) instanceof MySurfaceView);
		assertSame(activity.adView, layout.getChildAt(0));
		assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) activity.adView.getLayoutParams())
				.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		assertEquals(View.GONE, activity.adView.getVisibility());
		// Reads the whole file: the launch's last engine call, just before the mark, must be
		// nativeInitActivity.
		assertEquals("nativeInitActivity", Files.readAllLines(LOG).get(logMark - 1));
		assertSame(activity, MyActivity.mainActivity);
		assertSame(activity, CCUserInfo.getcAdsCtrlInterface());
	}

	@Test
	public void rendererReachesEngine() throws Exception
	{
		// The size passes through unchanged, and nativeInit receives false and the installed APK's
		// path.
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, 480, 800);
		renderer.onDrawFrame(null);
		assertEquals(Arrays.asList("nativeInit false " + activity.getApplicationInfo().sourceDir,
				"nativeResize 480 800", "nativeRender"), engine());
	}

	@Test
	public void touchesReachEngine() throws Exception
	{
		// Each x is 10 plus the action code: DOWN 0 gives 10, MOVE 2 gives 12, UP 1 gives 11, and
		// CANCEL 3 gives 13, which must not reach the engine.
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP,
				MotionEvent.ACTION_CANCEL })
		{
			// Every event, CANCEL included, must be reported as handled.
			assertTrue(view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10 + action, 20, 0)));
		}
		assertEquals(Arrays.asList("nativeOnTouchDown 10 20", "nativeOnTouchMove 12 20", "nativeOnTouchUp 11 20"),
				engine());
	}

	@Test
	public void tiltReachesEngine() throws Exception
	{
		SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		SensorEvent tilt = SensorEventBuilder.newBuilder()
				.setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
				.setValues(new float[] { 2.5f, 9.8f, 0 }).build();
		shadowOf(sensors).sendSensorEventToListeners(tilt);
		game.pause();
		// The expected log has no line for this event: tilt sent while paused must not reach the
		// engine.
		shadowOf(sensors).sendSensorEventToListeners(tilt);
		game.resume();
		shadowOf(sensors).sendSensorEventToListeners(tilt);
		// Resuming adds no line of its own.
		assertEquals(Arrays.asList("nativeSensorChange 2.5", "nativeOnPause", "nativeSensorChange 2.5"), engine());
	}

	@Test
	public void backKeyReachesEngineOnce() throws Exception
	{
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		// A repeat of the held key, with repeat count 1, must add nothing, so one press reaches
		// the engine once.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent.changeTimeRepeat(back, 1, 1));
		assertEquals(Arrays.asList("nativeOnReturn"), engine());
	}

	@Test
	public void pauseHidesGameAndResumeShowsIt() throws Exception
	{
		game.pause();
		// The game view leaves the layout while paused and comes back on resume.
		assertEquals(View.GONE, view.getVisibility());
		assertEquals(Arrays.asList("nativeOnPause"), engine());
		game.resume();
		assertEquals(View.VISIBLE, view.getVisibility());
	}

	@Test
	public void soundsPlayTheirResources() throws Exception
	{
		// The pool is read from a private field, so renaming mSoundPool breaks this test.
		ShadowSoundPool pool = shadowOf((SoundPool) ReflectionHelpers.getField(renderer, "mSoundPool"));
		// Listed in the renderer's sound index order: raw[i] must be the resource that sound i
		// plays.
		int[] raw = { R.raw.datie, R.raw.dimian, R.raw.item, R.raw.snd_clicknormal, R.raw.shoot, R.raw.hurrah,
				R.raw.du, R.raw.net, R.raw.niceshoot, R.raw.amazing, R.raw.perfect };
		for (int sound = 0; sound < renderer.MAX_AUDIO; sound++)
		{
			int stream = renderer.playSound(sound, sound == renderer.NET);
			// Stopping and resuming the returned stream must not throw.
			renderer.stopSound(stream);
			renderer.resumeSound(stream);
			// The first playback of each resource records loop -1, SoundPool's value for endless,
			// for NET only, and 0 for every other sound.
			assertEquals(sound == renderer.NET ? -1 : 0, pool.getResourcePlaybacks(raw[sound]).get(0).loop);
		}
	}

	@Test
	public void bannerShowsAndHidesFromGameThread() throws Exception
	{
		// ShowAd runs off the UI thread here, as it would from native code, so the banner has to
		// change through posted UI work.
		fromGameThread(() -> renderer.ShowAd(true));
		assertEquals(View.VISIBLE, activity.adView.getVisibility());
		assertTrue(activity.adView.isEnabled() && activity.adView.isClickable());
		fromGameThread(() -> renderer.ShowAd(false));
		assertEquals(View.GONE, activity.adView.getVisibility());
		// Hidden means GONE and disabled, so a hidden banner takes neither space nor taps.
		assertFalse(activity.adView.isEnabled());
	}

	private boolean interstitialShown() throws Exception
	{
		// Calls the method by its name as spelled, from a background thread.
		fromGameThread(() -> ReflectionHelpers.callInstanceMethod(activity, "showInterstialAdInGame"));
		Intent intent = started();
		// Shown means the next started screen is the ad's full-screen activity.
		return intent != null && AdActivity.class.getName().equals(intent.getComponent().getClassName());
	}

	@Test
	public void interstitialShowsAndTheNextIsRequested() throws Exception
	{
		// The first one is requested through the timer task that onResume scheduled.
		boolean shown = false;
		// Polls up to 100 times at 50 ms, about 5 s, because the first request comes from the
		// timer thread and not from the test.
		for (int wait = 0; wait < 100 && !shown; wait++)
		{
			Thread.sleep(50);
			shown = interstitialShown();
		}
		assertTrue(shown);
		// Showing one must have requested the next, and the idle inside this call also delivers
		// that ad, so it shows at once.
		assertTrue(interstitialShown());
		// A failed load leads to a new request, which is received after the failure.
		activity.onFailedToReceiveAd(null, AdRequest.ErrorCode.NO_FILL);
		// Called on the main thread, so it runs at once while the new ad is still queued, and
		// nothing is shown.
		ReflectionHelpers.callInstanceMethod(activity, "showInterstialAdInGame");
		assertNull(started());
		// The idle now runs the queued receipt before the queued show, so this one is shown.
		assertTrue(interstitialShown());
	}

	@Test
	public void homeAdShowsOverGameAndOpensItsGame() throws Exception
	{
		fromGameThread(() -> renderer.OnShowSelfAd(true));
		// The home ad is the content frame's second child, above the game's layout.
		View ad = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1);
		assertEquals(View.VISIBLE, ad.getVisibility());
		ad.performClick();
		assertEquals(activity.getString(R.string.home_ad_url), viewed());
		fromGameThread(() -> renderer.OnShowSelfAd(false));
		assertEquals(View.GONE, ad.getVisibility());
		// The three strings must reach the engine unchanged and in this order.
		activity.InitOoOAd("icon.png", "thumb.png", "market://details?id=x");
		assertEquals(Arrays.asList("nativeInitAd icon.png thumb.png market://details?id=x"), engine());
	}

	@Test
	public void moreGamesOpensTheChosenGame() throws Exception
	{
		ReflectionHelpers.callInstanceMethod(renderer, "OnMoreGames");
		Activity moreGames = Start.open(started()).get();
		ListView list = (ListView) content(moreGames);
		// The first title is listed first, and tapping it must open the first address.
		assertEquals(activity.getResources().getStringArray(R.array.more_games_titles)[0], list.getItemAtPosition(0));
		list.performItemClick(null, 0, 0);
		assertEquals(activity.getResources().getStringArray(R.array.more_games_urls)[0],
				shadowOf(moreGames).getNextStartedActivity().getDataString());
	}

	@Test
	public void ratingOpensTheGamesMarketPage() throws Exception
	{
		ReflectionHelpers.callInstanceMethod(renderer, "OnRating");
		// The market page for this package, basketball.toss.
		assertEquals("market://details?id=basketball.toss", viewed());
	}

	@Test
	public void goToMarketOpensTheUrl() throws Exception
	{
		ReflectionHelpers.callInstanceMethod(renderer, "OnGoToMarket", ClassParameter.from(String.class, "market://x"));
		assertEquals("market://x", viewed());
	}

	@Test
	public void exitGoesHomeAndEndsWithZero() throws Exception
	{
		// Turns System.exit into a SecurityException that carries the status, so the test JVM
		// keeps running; every other permission check passes, which also allows the reset to null
		// below.
		System.setSecurityManager(new SecurityManager()
		{
			public void checkPermission(Permission permission) {}
			public void checkExit(int status) { throw new SecurityException("exit " + status); }
		});
		try
		{
			renderer.OnExit();
			// OnExit must not return normally.
			fail();
		}
		catch (SecurityException e)
		{
			assertEquals("exit 0", e.getMessage());
		}
		finally
		{
			System.setSecurityManager(null);
		}
		// The home screen must have been started before the exit.
		assertTrue(started().hasCategory(Intent.CATEGORY_HOME));
	}

	@Test
	public void submittedScoresShowOnTheLeaderboardBestFirst() throws Exception
	{
		// The lower score is submitted first, so the board's sort, not the order of submission,
		// must put 300 at the top.
		activity.SubmitScore(120, 3);
		activity.SubmitScore(300, 5);
		activity.OpenScoreBoard();
		TextView board = (TextView) content(Start.open(started()).get());
		assertEquals("300 (level 5)\n120 (level 3)\n", board.getText().toString());
	}
}
