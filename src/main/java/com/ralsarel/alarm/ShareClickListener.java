package com.ralsarel.alarm;

import android.view.View;

/**
 * Shares the two string resources through AlarmActivity.shareText. They are looked up at click
 * time, so the current locale applies.
 */
final class ShareClickListener implements View.OnClickListener {

	private AlarmActivity activity;

	ShareClickListener(AlarmActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		AlarmActivity.shareText(activity,
				activity.getString(R.string.share_one),
				activity.getString(R.string.share_two));
	}
}
