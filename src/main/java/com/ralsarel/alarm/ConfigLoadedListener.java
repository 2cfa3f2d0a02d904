/*
 * Callback for the ad request made in AlarmActivity.onCreate. It copies the loaded config value
 * into the activity, and only on result 0 shows the ad on that activity.
 */
package com.ralsarel.alarm;

import android.ad.AdManager;
import android.ad.ResultCallback;

final class ConfigLoadedListener implements ResultCallback {

	private AlarmActivity activity;

	ConfigLoadedListener(AlarmActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(int result) {
		// The config value is stored for every result code, before the switch.
		activity.configValue = AdManager.getInstance(activity).getAdConfig().configValue;
		switch (result) {
		case 0:
			AdManager.getInstance(activity.getApplicationContext())
					.showOnActivity(activity);
			break;
		}
	}

}
