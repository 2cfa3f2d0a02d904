/*
 * Click handler that opens the notice dialog through the static AlarmActivity.showNoticeDialog.
 */
package com.ralsarel.alarm;

import android.view.View;

final class AboutClickListener implements View.OnClickListener {

	private AlarmActivity activity;

	AboutClickListener(AlarmActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		AlarmActivity.showNoticeDialog(activity);
	}
}
