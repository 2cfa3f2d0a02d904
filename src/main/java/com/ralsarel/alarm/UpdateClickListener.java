/*
 * Click handler that opens the ad SDK's offer screen through AdManager.openAppOffer with
 * showPoints true.
 */
package com.ralsarel.alarm;

import android.ad.AdManager;
import android.view.View;

final class UpdateClickListener implements View.OnClickListener {

	private AlarmActivity activity;

	UpdateClickListener(AlarmActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		AdManager.openAppOffer(activity, true);
	}
}
