package com.ralsarel.alarm;

import android.app.AlertDialog;
import android.view.View;

/**
 * Shows a list dialog of the R.array.choose entries. A choice is handled by SoundPickerListener,
 * which is given this listener; activity is package-visible.
 */
final class RingtoneDialogListener implements View.OnClickListener {

	AlarmActivity activity;

	RingtoneDialogListener(AlarmActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		new AlertDialog.Builder(activity)
				.setItems(R.array.choose, new SoundPickerListener(this))
				.show();
	}
}
