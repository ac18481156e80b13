/*
 * Probes GPU capabilities when the GL surface is created. onSurfaceCreated sets
 * CheckHardware.isGLThreadStarted and reads the vertex attribute and uniform vector limits plus
 * the vendor, version and renderer strings into public fields. It logs them and then sends message
 * 0 to CheckHardware's handler. onDrawFrame and onSurfaceChanged do nothing.
 */
package cn.allerix.archery.en;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.Log;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

// renderer class 
class myRenderer implements GLSurfaceView.Renderer {
	/**
	 * One-element arrays, because glGetIntegerv writes its result into an array at the given
	 * offset, here 0.
	 */
	public int[] arrnMaxVertexAttribs = new int[1];
	public int[] arrnMaxVertexUniformVectors = new int[1];
	public String strVendor;
	public String strVersion;
	public String strRenderer;
	public CheckHardware checkHardware;
	/** Constructor to set the handed over context */
	public myRenderer(CheckHardware checkHardware) {
		this.checkHardware = checkHardware;
	}

	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		CheckHardware.isGLThreadStarted = true;
		
		GLES20.glGetIntegerv(GLES20.GL_MAX_VERTEX_ATTRIBS, arrnMaxVertexAttribs, 0);
		GLES20.glGetIntegerv(GLES20.GL_MAX_VERTEX_UNIFORM_VECTORS, arrnMaxVertexUniformVectors, 0);

		strVendor = gl.glGetString(GL10.GL_VENDOR);
		strVersion = gl.glGetString(GL10.GL_VERSION);
		strRenderer = gl.glGetString(GL10.GL_RENDERER);

		Log.e("GL10.GL_VENDOR", gl.glGetString(GL10.GL_VENDOR));
		Log.e("GLES20.GL_MAX_VERTEX_ATTRIBS",Integer.toString(arrnMaxVertexAttribs[0]));
		Log.e("GLES20.GL_MAX_VERTEX_UNIFORM_VECTORS",Integer.toString(arrnMaxVertexUniformVectors[0]));
		Log.e("GL10.GL_VERSION", gl.glGetString(GL10.GL_VERSION));
		Log.e("GL10.GL_RENDERER", gl.glGetString(GL10.GL_RENDERER));
		
		// Sent only after every field above has been filled, so the handler that receives message
		// 0 sees all the values.
		checkHardware.mHandler.sendMessage(checkHardware.mHandler.obtainMessage(0));
	}

	public void onDrawFrame(GL10 gl) {
	}

	public void onSurfaceChanged(GL10 gl, int width, int height) {
	}
}
