/*
 * Handles the ringtone choice dialog. Item 0 saves and applies the built-in sound. Item 1 opens
 * the system ringtone picker with request code 0, and AlarmActivity.onActivityResult stores the
 * picked URI.
 */
package com.ralsarel.alarm;

import android.content.DialogInterface;
import android.content.Intent;

import java.io.File;

final class SoundPickerListener implements DialogInterface.OnClickListener {

	private RingtoneDialogListener owner;

	SoundPickerListener(RingtoneDialogListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int index) {
		if (index == 0) {
			owner.activity.preferencesEditor.putBoolean("issing",
					false);
			owner.activity.preferencesEditor.commit();
			owner.activity.ringtoneText
					.setText("当前默认铃声");
			// Clearing the static flag takes effect on the next CloseActivity launch, even before
			// the activity restarts.
			AlarmActivity.useCustomRingtone = false;
		}
		// The picker opens only when the system audio folder exists or can be created. Otherwise
		// the click does nothing.
		if (index == 1
				&& ((new File(owner.activity.systemRingtoneDir)
						.exists()) || (new File(owner.activity.systemRingtoneDir)
						.mkdirs()))) {
			Intent i = new Intent(
					"android.intent.action.RINGTONE_PICKER");
			owner.activity.startActivityForResult(i, 0);
		}
	}
}
