/*
 * Headset plug receiver. It remembers a plug-in (state 1), and on a later unplug (state 0) starts
 * CloseActivity to sound the alarm. An unplug with no earlier plug-in seen by this instance does
 * nothing.
 */
package com.ralsarel.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class HeadSetReceiver extends BroadcastReceiver {

	private boolean headsetPlugged = false;

	@Override
	public void onReceive(Context context, Intent intent) {

		if (intent.hasExtra("state"))
			if (intent.getIntExtra("state", 0) == 0) {
				if (headsetPlugged) {
					Intent i = new Intent();
					// FLAG_ACTIVITY_NEW_TASK is required because a receiver's context is not an
					// activity.
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					i.setClass(context, CloseActivity.class);
					context.startActivity(i);
					try {
						finalize();
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			}else if (intent.getIntExtra("state", 0) == 1)
				headsetPlugged=true;
	}
}
