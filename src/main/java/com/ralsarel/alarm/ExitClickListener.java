package com.ralsarel.alarm;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Exit button: it stops LocalService and cancels the notification with id 0, then finishes the
 * activity. cancel(0) removes only the notification posted with id 0.
 */
final class ExitClickListener implements View.OnClickListener {

	private AlarmActivity activity;

	ExitClickListener(AlarmActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.stopService(new Intent(activity, LocalService.class));
		((NotificationManager) activity
				.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(0);
		activity.finish();
	}
}
