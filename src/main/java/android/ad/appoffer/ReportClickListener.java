/*
 * Click handler that opens ReportActivity from the given activity.
 */
package android.ad.appoffer;

import android.content.Intent;
import android.view.View;

final class ReportClickListener implements View.OnClickListener {
	private AOActivity activity;
	/**
	 * @param activity the activity
	 */
	ReportClickListener(AOActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent i = new Intent(this.activity, ReportActivity.class);
		// Any exception from startActivity, such as an undeclared activity, is swallowed, so the
		// click then does nothing.
		try {
			this.activity.startActivity(i);
		} catch (Exception e) {
		}
	}
}
