/*
 * Click handler for the feedback row. It passes the activity to com.umeng.fb.e.a.
 */
package com.ralsarel.alarm;

import android.view.View;

final class FeedbackClickListener implements View.OnClickListener {

	private AlarmActivity activity;

	FeedbackClickListener(AlarmActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		com.umeng.fb.e.a(activity);
	}
}
