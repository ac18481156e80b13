/*
 * GLSurfaceView subclass that only passes its context to the parent.
 */
package cn.allerix.archery.en;

import android.content.Context;
import android.opengl.GLSurfaceView;

// 继承GLSurfaceView
class DemoGLSurfaceView extends GLSurfaceView {
	public DemoGLSurfaceView(Context context) {
		super(context);
	}
}
