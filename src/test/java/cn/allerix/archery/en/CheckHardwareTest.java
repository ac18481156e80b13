/*
 * Robolectric tests of CheckHardware's decision. A shadow of GLES20 answers glGetIntegerv with
 * limits set per run. Each run launches the activity, optionally calls the renderer's
 * onSurfaceCreated itself and then calls detect(). After idling the main looper, it checks that
 * the activity is finishing and whether the game or a toast followed.
 */
package cn.allerix.archery.en;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.opengl.GLES20;
import android.os.Looper;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CheckHardwareTest.ShadowGLES20.class)
public class CheckHardwareTest {
	/** The GPU's stand-in: answers the limits that myRenderer reads. */
	@Implements(GLES20.class)
	public static class ShadowGLES20 {
		/**
		 * These are static because Robolectric calls the shadow's static method, and launch sets
		 * them before each run.
		 */
		static int maxVertexAttribs, maxVertexUniformVectors;

		@Implementation
		protected static void glGetIntegerv(int pname, int[] params, int offset) {
			// Any query other than the attribute limit gets the uniform-vector value.
			params[offset] = pname == GLES20.GL_MAX_VERTEX_ATTRIBS ? maxVertexAttribs : maxVertexUniformVectors;
		}
	}

	/** Launches CheckHardware; the test plays the GL thread's part when the GPU has limits. */
	private CheckHardware launch(int maxVertexAttribs, int maxVertexUniformVectors, boolean hasGLThread) {
		// Clearing toasts keeps each loop run from seeing the previous run's toast.
		ShadowToast.reset();
		CheckHardware activity = Robolectric.buildActivity(CheckHardware.class).setup().get();
		ShadowGLES20.maxVertexAttribs = maxVertexAttribs;
		ShadowGLES20.maxVertexUniformVectors = maxVertexUniformVectors;
		// The flag is reset after setup so that each run starts from the same state.
		CheckHardware.isGLThreadStarted = false;
		if (hasGLThread) {
			// Each call on this GL10 proxy returns the same fixed string.
			activity.renderer.onSurfaceCreated((GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
					new Class<?>[] { GL10.class }, (proxy, method, args) -> "stand-in GPU"), null);
		}
		activity.detect();
		// Idling runs the posted messages, so handleMessage has finished before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		return activity;
	}

	@Test
	public void startsTheGameWhenTheGpuMeetsEs20() {
		CheckHardware activity = launch(8, 128, true);
		assertEquals(BaseProjectActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void endsWhenTheGpuFallsShortOrNoGLThreadStarts() {
		// Each row is attributes, vectors and whether there is a GL thread. Rows 1 and 2 each fall
		// one under a limit. Row 3 meets both limits but has no GL thread.
		for (int[] limits : new int[][] { { 8, 127, 1 }, { 7, 128, 1 }, { 8, 128, 0 } }) {
			CheckHardware activity = launch(limits[0], limits[1], limits[2] == 1);
			assertEquals("OpenGL ES 2.0 is not supported", ShadowToast.getTextOfLatestToast());
			// No activity was started, so the game was never opened.
			assertNull(shadowOf(activity).getNextStartedActivity());
		}
	}
}
