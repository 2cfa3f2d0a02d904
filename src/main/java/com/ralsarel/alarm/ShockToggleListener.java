package com.ralsarel.alarm;

import android.view.View;

/**
 * Flips the stored "isshock" flag and updates the activity's field and views to match.
 */
final class ShockToggleListener implements View.OnClickListener {

	private AlarmActivity activity;

	ShockToggleListener(AlarmActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		boolean isplay = activity.preferences.getBoolean("isplay",
				false);
		boolean isshock = activity.preferences.getBoolean(
				"isshock", false);
		// A stored true becomes false and calls showVibrateOn(isplay); a stored false, including a
		// missing key, becomes true and calls showVibrateOff.
		if (isshock) {
			activity.shockEnabled = false;
			activity.showVibrateOn(isplay);
		} else {
			activity.shockEnabled = true;
			activity.showVibrateOff();
		}
		// The new value goes through the activity's shared editor, and commit writes it
		// synchronously.
		activity.preferencesEditor.putBoolean("isshock",
				activity.shockEnabled);
		activity.preferencesEditor.commit();
	}

}
