/*
 * Dispatches messages posted to the offer activity's thread by their what code: 3 refreshes the
 * list, 0 reloads cached ads and then fetches fresh offers, and 1 shows the offers.
 */
package android.ad.appoffer;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class ActivityMessageHandler extends Handler {
	private AOActivity activity;

	ActivityMessageHandler(AOActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 3:
			activity.adapter.notifyDataSetChanged();
			// With code 3, a null payload counts as a failed download, so the user also gets a
			// retry toast.
			if (msg.obj == null) {
				Toast.makeText(activity, "下载失败,请重试", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case 0:
			activity.loadAdsFromCache();
			activity.fetchOffers();
			break;
		case 1:
			AOActivity.showOffers(activity);
			break;
		}
	}

}
