package android.ad.appoffer;

import android.ad.AdManager;
import android.view.View;

final class PromptClickListener implements View.OnClickListener {

	private PActivity activity;

	PromptClickListener(PActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The returned instance is discarded. Only getInstance's own effect with the application
		// context happens before the static openAppOffer call.
		AdManager.getInstance(activity.getApplicationContext());
		AdManager.openAppOffer(activity, false);
	}

}
