package pa.chidori.io;

import android.view.KeyEvent;

/**
 * Each key's pressed state by key code, read by the native game.
 */
public class KeyInput {
	public static boolean[] isPressed = new boolean[KeyEvent.getMaxKeyCode() + 1];

	// Back and the volume keys are left to the system
	public static boolean onKeyEvent(KeyEvent event) {
		int code = event.getKeyCode();
		if (code == KeyEvent.KEYCODE_BACK || code == KeyEvent.KEYCODE_VOLUME_UP
				|| code == KeyEvent.KEYCODE_VOLUME_DOWN || code == KeyEvent.KEYCODE_VOLUME_MUTE) {
			return false;
		}
		isPressed[code] = event.getAction() == KeyEvent.ACTION_DOWN;
		return true;
	}
}
