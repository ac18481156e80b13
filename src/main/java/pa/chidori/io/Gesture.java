/*
 * Keeps the latest touch in static fields.
 */
package pa.chidori.io;

import android.view.MotionEvent;

/**
 * The latest touch, read by the native game.
 */
public class Gesture {
	public static boolean isDown = false;
	public static float x = 0;
	public static float y = 0;

	public static void onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		// Anything but up or cancel counts as down, including a move.
		isDown = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
		x = event.getX();
		y = event.getY();
	}
}
