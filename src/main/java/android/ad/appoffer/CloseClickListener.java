package android.ad.appoffer;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	private AOActivity activity;
	/**
	 * @param act the activity
	 */
	CloseClickListener(AOActivity act) {
		this.activity = act;
	}

	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}
}
