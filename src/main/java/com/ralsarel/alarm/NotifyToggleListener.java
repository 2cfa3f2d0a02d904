/*
 * Flips the stored "istong" flag and updates the activity's field and views to match.
 */
package com.ralsarel.alarm;

import android.view.View;

final class NotifyToggleListener implements View.OnClickListener {

	private AlarmActivity activity;

	NotifyToggleListener(AlarmActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		boolean isplay = activity.preferences.getBoolean("isplay",
				false);
		boolean istong = activity.preferences.getBoolean("istong",
				false);
		// A stored true becomes false and calls showNotifyOn(isplay); a stored false, including a
		// missing key, becomes true and calls showNotifyOff.
		if (istong) {
			activity.notificationEnabled = false;
			activity.showNotifyOn(isplay);
		} else {
			activity.notificationEnabled = true;
			activity.showNotifyOff();
		}
		// The new value goes through the activity's shared editor, and commit writes it
		// synchronously.
		activity.preferencesEditor.putBoolean("istong",
				activity.notificationEnabled);
		activity.preferencesEditor.commit();
	}

}
