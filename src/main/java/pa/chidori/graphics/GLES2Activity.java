/*
 * Forwards the GL thread's surface-created, surface-changed and per-frame callbacks to three
 * static native methods. The view's GL thread is paused and resumed together with the activity.
 */
package pa.chidori.graphics;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.SurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Runs the native engine (libbase, loaded by the subclass) on view3d, a GLSurfaceView that the
 * subclass sets before super.onCreate.
 */
public class GLES2Activity extends Activity {
	protected SurfaceView view3d;

	public static native void nativeInit();
	public static native void nativeResize(int width, int height);
	public static native void nativeRender();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If view3d is null, the call below throws. If it is not a GLSurfaceView, this cast
		// throws.
		GLSurfaceView view = (GLSurfaceView) view3d;
		view.setEGLContextClientVersion(2);
		// These callbacks run on the GL thread, not the UI thread, so native code gets its GL
		// context there.
		view.setRenderer(new GLSurfaceView.Renderer() {
			public void onSurfaceCreated(GL10 gl, EGLConfig config) {
				nativeInit();
			}
			public void onSurfaceChanged(GL10 gl, int width, int height) {
				nativeResize(width, height);
			}
			public void onDrawFrame(GL10 gl) {
				nativeRender();
			}
		});
	}
	@Override
	protected void onPause() {
		// Pausing the view stops its GL thread while the activity is not in front, and onResume
		// starts it again.
		super.onPause();
		((GLSurfaceView) view3d).onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
		((GLSurfaceView) view3d).onResume();
	}
}
