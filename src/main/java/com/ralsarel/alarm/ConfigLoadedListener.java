package com.ralsarel.alarm;

import android.ad.AdConfig;
import android.ad.AdManager;
import android.ad.ResultCallback;
import android.content.Context;

final class ConfigLoadedListener implements ResultCallback {

	private AlarmActivity activity;

	ConfigLoadedListener(AlarmActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(int result) {
		AdManager aManage = AdManager.getInstance((Context) activity);
		AdConfig adConfig = aManage.getAdConfig();
		activity.configValue = adConfig.configValue;
		switch (result) {
		case 0:
			AdManager.getInstance(activity.getApplicationContext())
					.showOnActivity(activity);
			break;
		}
	}

}
