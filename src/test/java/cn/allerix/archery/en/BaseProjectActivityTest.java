/*
 * Robolectric tests of BaseProjectActivity. They check its layout, the storage folder and the wake
 * lock across pause. They also check the name entered with the in-app keyboard and the back flag.
 * The last test checks that touches and keys reach Gesture and KeyInput.
 */
package cn.allerix.archery.en;

import static android.inputmethodservice.Keyboard.*;
import static android.view.KeyEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.inputmethodservice.KeyboardView;
import android.inputmethodservice.KeyboardView.OnKeyboardActionListener;
import android.os.*;
import android.view.*;
import android.widget.EditText;

import java.io.File;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import pa.chidori.io.*;

@RunWith(RobolectricTestRunner.class)
public class BaseProjectActivityTest {
	private ActivityController<BaseProjectActivity> controller;
	private BaseProjectActivity activity;

	@Before
	public void setUp() {
		// statics outlive each test's activity here, where onDestroy kills no process
		BaseProjectActivity._instance = null;
		// With storage mounted, the activity should create its folder under /sdcard.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Removing an empty leftover folder first means the check at the end of the first test
		// proves the activity created it.
		new File("/sdcard/Allerix/Archery").delete();
		// setup() takes the activity through create, start and resume, so the wake lock is already
		// taken.
		controller = Robolectric.buildActivity(BaseProjectActivity.class).setup();
		activity = controller.get();
	}

	@Test
	public void showsTheGameScreenAndKeepsTheScreenOnWhileResumed() {
		assertSame(activity.findViewById(R.id.SurfaceView01), ReflectionHelpers.getField(activity, "view3d"));
		assertEquals(View.GONE, activity.findViewById(R.id.edit).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.keyboard_view).getVisibility());
		assertTrue(new File("/sdcard/Allerix/Archery").isDirectory());
		PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(wakeLock.isHeld());
		controller.pause();
		assertFalse(wakeLock.isHeld());
		// With storage unmounted, a second activity has to fall back to its files directory.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		assertTrue(new File(Robolectric.setupActivity(BaseProjectActivity.class).getFilesDir(), "Allerix/Archery").isDirectory());
	}

	@Test
	public void takesTheNameFromTheInAppKeyboard() {
		EditText edit = (EditText) activity.findViewById(R.id.edit);
		KeyboardView keyboardView = (KeyboardView) activity.findViewById(R.id.keyboard_view);
		edit.setText("old");
		activity.showEdit();
		BaseProjectActivity.initFinishKeyboard();
		// The visibility and text changes are only applied once the main looper runs its queued
		// messages. The text "old" is then cleared to "".
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, edit.getVisibility());
		assertEquals(View.VISIBLE, keyboardView.getVisibility());
		assertEquals("", edit.getText().toString());

		// KeyboardView's getter for the listener is protected, so it is reached by reflection.
		OnKeyboardActionListener keys = ReflectionHelpers.callInstanceMethod(keyboardView, "getOnKeyboardActionListener");
		// Trace: delete at cursor 0 does nothing, shifted a gives "A", b and c give "Abc", mode
		// change switches to symbols, 7 and ! give "Abc7!", delete removes "!", and done stores
		// the name.
		for (int code : new int[] { KEYCODE_DELETE, KEYCODE_SHIFT, 'a', KEYCODE_SHIFT, 'b', 'c', KEYCODE_MODE_CHANGE, '7', '!',
				KEYCODE_DELETE, KEYCODE_DONE }) {
			keys.onKey(code, new int[] { code });
		}
		// The first key labelled "1" shows that the symbols layout is still up after done.
		assertEquals("1", keyboardView.getKeyboard().getKeys().get(0).label);
		assertEquals("Abc7", edit.getText().toString());
		// The flag is already 1 before the looper runs, while the hiding waits for the idle below.
		assertEquals(1, BaseProjectActivity.getFinishKeyboard());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, edit.getVisibility());
		assertEquals(View.GONE, keyboardView.getVisibility());

		// The name reaches BaseProjectActivity.name only after the looper runs.
		activity.getMesToPlayName();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Abc7", BaseProjectActivity.name);
	}

	@Test
	public void backSetsTheFlagAndNeverFinishes() {
		// The back key is sent both down and up, yet the activity only sets a flag and never
		// finishes.
		activity.dispatchKeyEvent(new KeyEvent(ACTION_DOWN, KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(ACTION_UP, KEYCODE_BACK));
		assertEquals(1, BaseProjectActivity.getPressBack());
		assertFalse(activity.isFinishing());
		BaseProjectActivity.initPressBack();
		assertEquals(0, BaseProjectActivity.getPressBack());
	}

	@Test
	public void passesTouchesAndKeysToTheGame() {
		// The move keeps isDown true and updates the position to 30 and 40.
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_MOVE, 30, 40, 0));
		assertTrue(Gesture.isDown);
		assertEquals(30, Gesture.x, 0);
		assertEquals(40, Gesture.y, 0);
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 2, MotionEvent.ACTION_UP, 30, 40, 0));
		assertFalse(Gesture.isDown);

		// dispatchKeyEvent returns true for keys that KeyInput takes. Volume up is left to the
		// system, so its slot stays false.
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(ACTION_DOWN, KEYCODE_DPAD_CENTER)));
		assertTrue(KeyInput.isPressed[KEYCODE_DPAD_CENTER]);
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(ACTION_UP, KEYCODE_DPAD_CENTER)));
		assertFalse(KeyInput.isPressed[KEYCODE_DPAD_CENTER]);
		activity.dispatchKeyEvent(new KeyEvent(ACTION_DOWN, KEYCODE_VOLUME_UP));
		assertFalse(KeyInput.isPressed[KEYCODE_VOLUME_UP]);
	}
}
