/*
 * Toggles the alarm from its settings row, reading the current flags from preferences rather than
 * the activity fields. A stored "isplay" of true means stopped, so true starts the alarm and
 * stores false, and false stops it and stores true. The vibration and notification flags pass
 * through so the icons match.
 */
package com.ralsarel.alarm;

import android.view.View;

final class PlayToggleListener implements View.OnClickListener {

	private AlarmActivity activity;

	PlayToggleListener(AlarmActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		boolean isplay = activity.preferences.getBoolean("isplay",
				false);
		boolean isshock = activity.preferences.getBoolean(
				"isshock", false);
		boolean istong = activity.preferences.getBoolean("istong",
				false);
		boolean ispocket = activity.preferences.getBoolean(
				"ispocket", false);
		if (isplay) {
			activity.playEnabled = false;
			activity.startAlarm(isshock, istong);
			activity.preferencesEditor.putBoolean("isplay",
					activity.playEnabled);
			activity.preferencesEditor.commit();
		} else {
			activity.playEnabled = true;
			activity.stopAlarm(isshock, istong);
			activity.preferencesEditor.putBoolean("isplay",
					activity.playEnabled);
			activity.preferencesEditor.commit();
		}
	}

}
