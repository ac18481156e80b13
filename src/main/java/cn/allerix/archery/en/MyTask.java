/*
 * TimerTask; each run calls detect on the CheckHardware passed in.
 */
package cn.allerix.archery.en;

import java.util.TimerTask;

class MyTask extends TimerTask {
    CheckHardware mActivity;
	public MyTask(CheckHardware activity) {
		mActivity = activity;
	}

	@Override
	    public void run(){
			    mActivity.detect();
			}
	
}
