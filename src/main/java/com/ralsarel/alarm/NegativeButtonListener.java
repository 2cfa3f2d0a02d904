package com.ralsarel.alarm;

import android.content.DialogInterface;

/**
 * Negative dialog button that only dismisses the dialog. The activity reference is stored but not
 * read in onClick.
 */
final class NegativeButtonListener implements DialogInterface.OnClickListener {

	private AlarmActivity activity;

	NegativeButtonListener(AlarmActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
