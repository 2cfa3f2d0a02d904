/*
 * Click handler that closes the given AOActivity by calling finish on it.
 */
package android.ad.appoffer;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	private AOActivity activity;
	/**
	 * @param activity the activity
	 */
	CloseClickListener(AOActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}
}
