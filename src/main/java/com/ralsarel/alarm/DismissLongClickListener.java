package com.ralsarel.alarm;

import android.view.View;

/**
 * A long press stops the vibration and closes CloseActivity. Returning true consumes the event, so
 * no ordinary click follows.
 */
final class DismissLongClickListener implements View.OnLongClickListener {

	private CloseActivity activity;

	DismissLongClickListener(CloseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onLongClick(View view) {
		activity.vibrator.cancel();
		activity.finish();
		return true;
	}
}
