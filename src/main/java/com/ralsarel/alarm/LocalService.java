/*
 * Service that keeps a headset plug receiver registered while the alarm is on. AlarmActivity
 * starts and stops it. HEADSET_PLUG is a sticky broadcast, so registering delivers the current
 * state at once and arms the receiver if a headset is already in.
 */
package com.ralsarel.alarm;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

public class LocalService extends Service {

	private LocalBinder binder = new LocalBinder(this);

	private HeadSetReceiver headSetReceiver;

	@Override
	public IBinder onBind(Intent intent) {
		// The same binder is returned to every client that binds.
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		headSetReceiver = new HeadSetReceiver();
		IntentFilter localIntentFilter = new IntentFilter();
		localIntentFilter.addAction("android.intent.action.HEADSET_PLUG");
		registerReceiver(headSetReceiver, localIntentFilter);
	}

	@Override
	public void onDestroy() {
		// Unregistering here pairs with onCreate. The receiver and its plugged flag go away with
		// the service.
		unregisterReceiver(headSetReceiver);
		super.onDestroy();
	}
}
