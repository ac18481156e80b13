/*
 * Hosts the game's GL surface and a hidden text field used for entering a player name. It also
 * bridges that UI to native code and to callers that poll for results. showEdit and
 * getMesToPlayName post messages 3 and 2 to a handler on the main looper, so the UI work runs on
 * the UI thread whichever thread calls them. Message 2 reads the name from KeyboardUtil and passes
 * it to the native GetNAME. The back key and keyboard completion are kept as int flags that
 * callers read with the get methods and reset with the init methods. A full wake lock is held from
 * onResume until onPause.
 */
package cn.allerix.archery.en;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;

import java.io.File;

import pa.chidori.graphics.GLES2Activity;
import pa.chidori.io.Gesture;
import pa.chidori.io.KeyInput;

public class BaseProjectActivity extends GLES2Activity {
	private Context ctx;
	private Activity act;
	private EditText edit;

	PowerManager powerManager=null;
	PowerManager.WakeLock wakeLock=null;

	/**
	 * Bound to the main looper, so handleMessage touches views on the UI thread even when a
	 * message is sent from another thread.
	 */
	MyHandler mHandler = new MyHandler(Looper.getMainLooper());

	static GLES2Activity activity;
	static String name = "";
	/**
	 * Starts at 1; initFinishKeyboard sets it to 0 and Key_Enter sets it back to 1, so a poller
	 * sees 1 once input is finished.
	 */
	static int isFinishKeyboard = 1;
	static int isPressBack = 0;

	public native void GetNAME(String _name);

	static {
		// Loaded when the class loads, before any call to the native GetNAME can happen.
		System.loadLibrary("openal");
		System.loadLibrary("base");
	}

	static BaseProjectActivity _instance = null;
	public BaseProjectActivity() {
		// Only the first instance constructed is kept, so getInstance keeps returning it even if a
		// later instance is created.
		if (_instance == null) {
			_instance = this;
		}
	}

	public static BaseProjectActivity getInstance() {
		return _instance;
	}

	@Override
	protected void onCreate(Bundle icicle) {
		// Uses the fixed external path when storage is mounted, otherwise a folder under the app's
		// private files dir; each is created only if missing.
		if(Environment.getExternalStorageState().equals (Environment.MEDIA_MOUNTED)){
			File destDir = new File("/sdcard/Allerix/Archery");  
			if (!destDir.exists())destDir.mkdirs();
		}else{
			File destDir = new File(getFilesDir(), "Allerix/Archery");  
			if (!destDir.exists())destDir.mkdirs();
		}


		this.setContentView(R.layout.main);	
		view3d = (SurfaceView) findViewById(R.id.SurfaceView01);
		edit = (EditText) findViewById(R.id.edit);
		ctx = this;
		act = this;
		// TYPE_NULL stops the system soft keyboard, so touching the field shows KeyboardUtil's
		// keyboard instead; returning false lets the field still handle the touch.
		edit.setInputType(InputType.TYPE_NULL);
		edit.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				new KeyboardUtil(act, ctx, edit).showKeyboard();
				return false;
			}
		});

		super.onCreate(icicle);
		activity = this;
		powerManager =(PowerManager)getSystemService(Context.POWER_SERVICE); //电源管理对象
		// acquired in onResume, which always follows onCreate
		wakeLock=powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK , "My Lock");//屏幕灯管理对象

	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		Gesture.onTouchEvent(ev); // update pa.chidori's gesture state
		//也可以根据自己的需要进行扩展
		return super.dispatchTouchEvent(ev);
	}
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Events consumed by KeyInput stop here; all others get default dispatch.
		if(KeyInput.onKeyEvent(event)){
			return true;
		}else{
			return super.dispatchKeyEvent(event);
		}
	}
	public static int getPressBack(){
		return isPressBack;
	}
	public static int initPressBack(){
		isPressBack = 0;
		return isPressBack;
	}
	@Override
	public void onBackPressed() {
		isPressBack = 1;//按下返回键时，变量设为1
	}
	@Override 
	public void onResume() {    
		super.onResume();    
		wakeLock.acquire(); //灯管一直亮，即屏幕常亮
	}    
	@Override 
	public void onPause() {    
		super.onPause();    
		// Releasing here balances the acquire in onResume, so each resume/pause cycle takes and
		// drops the lock once.
		wakeLock.release(); //灯管不亮
	}	
	@Override
	public void onDestroy() {   
		super.onDestroy();   
		// Ends the whole process, including native library state, after the activity is destroyed.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public static int getFinishKeyboard(){
		return isFinishKeyboard;
	}
	public static int initFinishKeyboard(){
		isFinishKeyboard = 0;
		return isFinishKeyboard;
	}

	public class MyHandler extends Handler {
		public MyHandler(Looper looper) {
			super(looper);
		}
		@Override
		public void handleMessage(Message msg) {
			// Code 2 sends the entered name to native code, 3 clears, focuses and shows the field
			// with its keyboard, and 4 hides both.
			if (msg.what == 2) {
				name = KeyboardUtil.getName();
				GetNAME(name);
			}
			if (msg.what == 3) {
				edit.setText("");
				edit.setFocusable(true);
				edit.setFocusableInTouchMode(true);
				edit.requestFocus();

				setEditVISIBLE();
				new KeyboardUtil(act, ctx, edit).showKeyboard();
			}
			if (msg.what == 4) {
				setEditINVISIBLE();
				new KeyboardUtil(act, ctx, edit).hideKeyboard();
			}
		}
	}

	public void showEdit(){
		mHandler.sendMessage(mHandler.obtainMessage(3));
	}
	public void setEditINVISIBLE(){
		// Looks the view up again on each call instead of relying on the cached field.
		edit = (EditText) act.findViewById(R.id.edit);
		edit.setVisibility(View.GONE);
	}
	public void setEditVISIBLE(){
		edit = (EditText) act.findViewById(R.id.edit);
		edit.setVisibility(View.VISIBLE);
		edit.getText();
	}
	public void getMesToPlayName(){
		mHandler.sendMessage(mHandler.obtainMessage(2));
	}
	public void Key_Enter(){
		isFinishKeyboard=1;
	}


}
