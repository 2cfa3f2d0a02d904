/*
 * Click handler for a pushed offer. It reads the PushMessage stored as the view's tag, opens its
 * download, marks that package as pushed and closes the activity.
 */
package android.ad.appoffer;

import android.ad.AdManager;
import android.ad.PushMessage;
import android.view.View;

final class OfferClickListener implements View.OnClickListener {

	private PActivity activity;

	OfferClickListener(PActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The clicked view must carry a PushMessage tag, or the cast throws ClassCastException.
		PushMessage pushMessage = (PushMessage) v.getTag();
		activity.openDownload(pushMessage);
		AdManager.getInstance(activity.getApplicationContext()).markPushed(
				pushMessage.packageName);
		activity.finish();
	}

}
