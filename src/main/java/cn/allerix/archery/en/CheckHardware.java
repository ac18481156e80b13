/*
 * Launcher activity that shows a GL surface drawn by myRenderer and schedules MyTask on a Timer
 * 3000 ms later. A Handler on the main looper makes the decision. Message 0 with at least 8 vertex
 * attributes and 128 vertex uniform vectors starts BaseProjectActivity, and every other case shows
 * a toast. In both cases the launcher then finishes.
 */
package cn.allerix.archery.en;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import java.util.Timer;

/**
 * The launcher: starts the game only on a GPU that meets OpenGL ES 2.0's minimums.
 */
public class CheckHardware extends Activity {
	static boolean isGLThreadStarted = false;
	myRenderer renderer;

	// 0: myRenderer has read the GPU's limits; 1: no GL thread started
	Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// Message 1 fails the first test, so the limit arrays are never read for it. Example:
			// 8 attributes with 127 vectors fails the second test and shows the toast.
			if (msg.what == 0 && renderer.arrnMaxVertexAttribs[0] >= 8
					&& renderer.arrnMaxVertexUniformVectors[0] >= 128) {
				startActivity(new Intent(CheckHardware.this, BaseProjectActivity.class));
			} else {
				Toast.makeText(CheckHardware.this, "OpenGL ES 2.0 is not supported", Toast.LENGTH_LONG).show();
			}
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DemoGLSurfaceView view = new DemoGLSurfaceView(this);
		// This has to run before setRenderer, which fixes the EGL setup for the view.
		view.setEGLContextClientVersion(2);
		renderer = new myRenderer(this);
		view.setRenderer(renderer);
		setContentView(view);
		// MyTask runs once, on the Timer's own thread rather than the UI thread.
		new Timer().schedule(new MyTask(this), 3000);
	}

	/**
	 * This posts message 1 only while the static flag is still false, and otherwise does nothing.
	 */
	public void detect() {
		if (!isGLThreadStarted) {
			mHandler.sendMessage(mHandler.obtainMessage(1));
		}
	}
}
