package com.ralsarel.alarm;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

/**
 * Opens activity.configValue as a URI with ACTION_VIEW. A null or empty value makes the click do
 * nothing.
 */
final class ExtraRowClickListener implements View.OnClickListener {

	private AlarmActivity activity;

	ExtraRowClickListener(AlarmActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (TextUtils.isEmpty(activity.configValue))
			return;
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
				.parse(activity.configValue)));
	}
}
