/*
 * Click handler that opens the download of the PActivity's current offer and then closes that
 * activity.
 */
package android.ad.appoffer;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
	private PActivity activity;

	ConfirmClickListener(PActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.openDownload(activity.offer);
		activity.finish();
	}

}
