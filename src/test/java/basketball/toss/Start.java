/*
 * Starts the game under Robolectric as the launcher does, and supplies the helpers that GameTest
 * uses: launch, open for any started intent, and gameView to reach the private GL view. Its own
 * test drives one surface setup and one frame through the renderer, so starting and rendering can
 * be checked without a device.
 */
package basketball.toss;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the game on Robolectric, the stand-in for a device (the README's start command). The
 * engine stand-in's lines show what reached it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start
{
	// Launches what the manifest's launcher intent names, on a device with an accelerometer.
	static ActivityController<? extends Activity> launch() throws Exception
	{
		Context context = RuntimeEnvironment.getApplication();
		// Without this sensor, getDefaultSensor(TYPE_ACCELEROMETER) returns null on Robolectric's
		// device.
		shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE))
				.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		// The manifest's launcher activity for this package, so the test follows changes to the
		// manifest.
		return open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
	}

	// Opens the screen that the intent names.
	static ActivityController<? extends Activity> open(Intent intent) throws Exception
	{
		Class<?> screen = Class.forName(intent.getComponent().getClassName());
		// setup runs create, start, postCreate and resume and makes the activity visible; an
		// intent without a component makes the line above throw NullPointerException.
		return Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup();
	}

	static MySurfaceView gameView(Activity activity)
	{
		// Reads the private field mGLView, so renaming it breaks every test.
		return ReflectionHelpers.getField(activity, "mGLView");
	}

	@Test
	public void start() throws Exception
	{
		// Robolectric's GL thread never gets a surface, so the renderer is called as
		// GLSurfaceView calls it.
		MyRenderer renderer = gameView(launch().get()).mRenderer;
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, 480, 800);
		renderer.onDrawFrame(null);
	}
}
