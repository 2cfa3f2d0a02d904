/*
 * Retry button handler that hides the activity's retry button and asks the activity to fetch its
 * offers again.
 */
package android.ad.appoffer;

import android.view.View;

final class HideClickListener implements View.OnClickListener {
	private AOActivity activity;
	/**
	 * @param activity the activity
	 */
	HideClickListener(AOActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.contentView.retryButton.setVisibility(View.GONE);
		this.activity.fetchOffers();
	}
}
