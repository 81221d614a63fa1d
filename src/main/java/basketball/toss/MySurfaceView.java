/*
 * A GL view that creates its renderer and sends touch down, move and up coordinates to native
 * code, plus a pause hook the activity calls.
 */
package basketball.toss;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

class MySurfaceView extends GLSurfaceView 
{
	MyRenderer    mRenderer;
	
	private boolean bSpeedUp = false;
	
	public MySurfaceView(Context context) 
	    {
			super(context);
			
			mRenderer = new MyRenderer(context);
		    setRenderer(mRenderer);
	    }
	
	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		// getAction is compared whole, so multi-touch pointer actions and cancel events match no
		// branch and reach no native code.
		if (event.getAction() == MotionEvent.ACTION_DOWN) 
		{	
			nativeOnTouchDown(event.getX(), event.getY());
			bSpeedUp = true;
		} 
		else if (event.getAction() == MotionEvent.ACTION_UP) 
		{
			bSpeedUp = false;
			nativeOnTouchUp(event.getX(), event.getY());
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) 
		{
			bSpeedUp = false;
			nativeOnTouchMove(event.getX(), event.getY());
		}
		
		return true;
	}
	
	/**
	 * Called from MyActivity.onPause after the view is hidden.
	 */
	public void onPauseForNative()
	{
		nativeOnPause();
	}
	
	private native void nativeOnTouchDown(float x, float y);
	
	private native void nativeOnTouchMove(float x, float y);
	
	private native void nativeOnTouchUp(float x, float y);
	
	private native void nativeOnPause();
}
