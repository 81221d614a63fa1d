/*
 * Renders the game by handing surface setup, resizing and every frame to native code, and also
 * offers helpers for sound, ads, exiting and store pages. The constructor loads eleven clips into
 * a SoundPool, and playSound turns a clip index into the matching loaded ID. The ad, market and
 * more-games helpers go through MyActivity.mainActivity, so they need that activity to exist.
 */
package basketball.toss;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Environment;
import android.view.MotionEvent;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class MyRenderer implements GLSurfaceView.Renderer 
{
	private Context context;

	private SoundPool mSoundPool;
	
	/**
	 * Each constant is an index into nLoadId, and MAX_AUDIO is that array's length.
	 */
	public final int DA_TIE = 0; //打铁
	public final int DI_MIAN = 1; // 地面碰撞
	public final int ITEM = 2; // 取道具
	public final int UI_CLICK = 3; // UI 点击
	public final int SHOOT = 4; // 投球
	public final int HURRY = 5; // 快要结束
	public final int TIMEBELL = 6;
	public final int NET = 7;
	public final int NICESHOOT = 8;
	public final int AMAZING = 9;
	public final int PERFECT = 10;
	
	public final int MAX_AUDIO = 11;

	
	
	public MyRenderer(Context context)
	{
		super();
		this.context = context;

		// Up to six streams can play at once on the music stream; loading is asynchronous, and
		// play returns 0 for a clip that is not ready yet.
		mSoundPool = new SoundPool(6, AudioManager.STREAM_MUSIC, 0);
		nLoadId[DA_TIE] = mSoundPool.load( context, R.raw.datie, 1);
		nLoadId[DI_MIAN] = mSoundPool.load( context, R.raw.dimian, 1);
		nLoadId[ITEM] = mSoundPool.load( context, R.raw.item, 1);
		nLoadId[UI_CLICK] = mSoundPool.load( context, R.raw.snd_clicknormal, 1);
		nLoadId[SHOOT] = mSoundPool.load( context, R.raw.shoot, 1);
		nLoadId[HURRY] = mSoundPool.load( context, R.raw.hurrah, 1);
		nLoadId[TIMEBELL] = mSoundPool.load( context, R.raw.du, 1);
		nLoadId[NET] = mSoundPool.load( context, R.raw.net, 1);
		nLoadId[NICESHOOT] = mSoundPool.load( context, R.raw.niceshoot, 1);
		nLoadId[AMAZING] = mSoundPool.load( context, R.raw.amazing, 1);
		nLoadId[PERFECT] = mSoundPool.load( context, R.raw.perfect, 1);
	}
	
	static boolean bFlag = false;
	
	/**
	 * Declared below the constructor, but field initializers run before the constructor body, so
	 * the array exists when the constructor fills it.
	 */
	public int nLoadId[] = new int[MAX_AUDIO];
	
	/**
	 * Volume is the current music stream volume for both channels, a loop count of -1 repeats
	 * forever, and the return value is the stream ID the caller must keep for stopSound and
	 * resumeSound. For example, playSound(SHOOT, false) plays with priority 0 and no loop.
	 */
	public int  playSound( int sound,boolean bRepeat)
	{
		AudioManager mgr = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		
		int streamVolume = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);

		// The first two sounds get a higher priority
		return mSoundPool.play( nLoadId[sound], streamVolume, streamVolume, sound<2?1:0, bRepeat?-1:0, 1 );
		
	}
	
	/**
	 * Pauses instead of stopping, so resumeSound can carry on the same stream.
	 */
	public void stopSound( int nStreamId)
	{
		mSoundPool.pause(nStreamId);
	}
	
	public void resumeSound( int nStreamId)
	{
		mSoundPool.resume(nStreamId);
	}
	
	public void OnShowSelfAd( boolean bShow)
	{
		if(bShow)
		{
			CCHomeAds.loadHomeAds(MyActivity.mainActivity);
		}
		else
		{
			CCHomeAds.setHomeAdsVisible(false);
		}
		
	}
	
	/**
	 * Brings the home screen to the front and then ends the whole process.
	 */
	public void OnExit( )
	{
        Intent startMain = new Intent(Intent.ACTION_MAIN);   
        startMain.addCategory(Intent.CATEGORY_HOME);   
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);   
        context.startActivity(startMain);   
        System.exit(0);
	}
	
	public void ShowAd( boolean bShow)
	{
		MyActivity.mainActivity.ShowAd(bShow);
	}
	
	private void OnMoreGames()
	{
		Intent intent = new Intent(MyActivity.mainActivity, MoreGames.class);
		MyActivity.mainActivity.startActivity(intent);
	}
	
	private void OnRating()
	{
		String urladdr = "market://details?id=basketball.toss";
		Uri uri = Uri.parse(urladdr);
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		MyActivity.mainActivity.startActivity(it);
	}
	
	private void OnGoToMarket( String urladdr)
	{
		System.out.printf("=====Market=======");
		Uri uri = Uri.parse(urladdr);
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		MyActivity.mainActivity.startActivity(it);
	}
	
	/**
	 * Checks whether external storage is mounted and finds the APK path, then passes both to
	 * native setup; if the package cannot be found, the thread stops with a RuntimeException.
	 */
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		String apkFilePath = null;
		ApplicationInfo appInfo = null;
		PackageManager packMgmr = context.getPackageManager();
		bSdCard = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		try {
			String packageName = context.getPackageName();
			appInfo = packMgmr.getApplicationInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			throw new RuntimeException("Unable to locate assets, aborting...");
		}
		apkFilePath = appInfo.sourceDir;
		
		nativeInit(bSdCard, apkFilePath);
	}

	/**
	 * Set in onSurfaceCreated just before nativeInit uses it.
	 */
	private boolean bSdCard = false;

	@Override
	public void onSurfaceChanged(GL10 gl, int w, int h) {
		nativeResize(w, h);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		nativeRender();
	}
	
	/**
	 * Not a View override and not called here; it always returns true.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}

	
	private native void nativeInit(boolean bSDCard, String apkFilePath);
	private native void nativeResize(int w, int h);
	private native void nativeRender();
}
