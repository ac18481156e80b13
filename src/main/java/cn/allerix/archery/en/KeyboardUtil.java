/*
 * Drives a KeyboardView that edits one EditText at its cursor, with a qwerty layout and a symbols
 * layout. On done it copies the text into the static name, calls BaseProjectActivity's Key_Enter
 * and then posts message 4 to that activity's handler.
 */
package cn.allerix.archery.en;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.inputmethodservice.KeyboardView.OnKeyboardActionListener;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

/**
 * The in-app keyboard for name entry; done keeps the name and tells BaseProjectActivity.
 */
public class KeyboardUtil {
	private KeyboardView keyboardView;
	private Keyboard qwerty;
	private Keyboard symbols;
	private EditText ed;

	/**
	 * This is static, so the last entered name outlives each KeyboardUtil instance.
	 */
	static String name = "";

	public KeyboardUtil(Activity act, Context ctx, EditText edit) {
		ed = edit;
		qwerty = new Keyboard(ctx, R.xml.qwerty);
		symbols = new Keyboard(ctx, R.xml.symbols);
		keyboardView = (KeyboardView) act.findViewById(R.id.keyboard_view);
		keyboardView.setKeyboard(qwerty);
		// The listener field is set by its initializer before this constructor body runs, so it is
		// not null here.
		keyboardView.setOnKeyboardActionListener(listener);
	}

	private OnKeyboardActionListener listener = new OnKeyboardActionListener() {
		public void onKey(int primaryCode, int[] keyCodes) {
			Editable editable = ed.getText();
			int start = ed.getSelectionStart();
			if (primaryCode == Keyboard.KEYCODE_DONE) {
				// The name is stored before the activity is told, so anything reacting to message
				// 4 sees the new text.
				name = editable.toString();
				BaseProjectActivity act = BaseProjectActivity.getInstance();
				act.Key_Enter();
				act.mHandler.sendMessage(act.mHandler.obtainMessage(4));
			} else if (primaryCode == Keyboard.KEYCODE_DELETE) {
				// With the cursor at 0 there is nothing before it, so delete does nothing.
				if (start > 0) {
					editable.delete(start - 1, start);
				}
			} else if (primaryCode == Keyboard.KEYCODE_SHIFT) {
				// Shift toggles and stays on until pressed again. For example, shift, a, shift, b
				// gives "Ab".
				keyboardView.setShifted(!keyboardView.isShifted());
			} else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE) {
				// Mode change swaps between the two layouts, whichever one is showing.
				keyboardView.setKeyboard(keyboardView.getKeyboard() == qwerty ? symbols : qwerty);
			} else {
				// Other keys insert the character of their code at the cursor, upper-cased while
				// shift is on.
				String s = String.valueOf((char) primaryCode);
				editable.insert(start, keyboardView.isShifted() ? s.toUpperCase() : s);
			}
		}
		public void onPress(int primaryCode) {
		}
		public void onRelease(int primaryCode) {
		}
		public void onText(CharSequence text) {
		}
		public void swipeLeft() {
		}
		public void swipeRight() {
		}
		public void swipeDown() {
		}
		public void swipeUp() {
		}
	};

	public void showKeyboard() {
		keyboardView.setVisibility(View.VISIBLE);
	}

	public void hideKeyboard() {
		keyboardView.setVisibility(View.GONE);
	}

	public static String getName() {
		return name;
	}
}
