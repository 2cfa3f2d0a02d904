/*
 * Click handler for one ad row. It chooses a points value, starts the download into external
 * storage's download folder or the app cache, and then refreshes the list so the row shows its new
 * state.
 */
package android.ad.appoffer;

import android.ad.AdItem;
import android.os.Environment;
import android.view.View;

import java.io.File;

/**
 * 下载推荐应用
 */
final class DownloadClickListener implements View.OnClickListener {

	private AppListAdapter adapter;
	private AdItem item;

	DownloadClickListener(AppListAdapter adapter, AdItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		int points;
		// Already recorded package: 0 when points are shown, otherwise -2. New package: the item's
		// own points when shown, otherwise -1.
		if (adapter.activity.isPackageRecorded(item.packageName)) {
			points = adapter.activity.showPoints ? 0 : -2;
		} else {
			points = adapter.activity.showPoints ? item.points : -1;
		}

		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// When external storage is not mounted, the else branch saves into the private cache
			// directory instead.
			File downloadDir = new File(Environment
					.getExternalStorageDirectory(), "download");
			adapter.activity.startDownload(item.type, item.link, item.title,
					item.packageName, downloadDir, points, null);
		} else {
			adapter.activity.startDownload(item.type, item.link, item.title,
					item.packageName, adapter.activity.getCacheDir(),
					points, null);
		}

		adapter.notifyDataSetChanged();
	}

}
