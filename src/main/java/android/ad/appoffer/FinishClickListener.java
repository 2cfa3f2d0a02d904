/*
 * Click handler that only finishes the PActivity it was constructed with.
 */
package android.ad.appoffer;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {

	private PActivity activity;

	FinishClickListener(PActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
