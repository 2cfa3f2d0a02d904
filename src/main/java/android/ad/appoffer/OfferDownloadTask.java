/*
 * Background task that fetches the offer list over HTTP and stages the body in a cache temp file.
 * If the body parses into at least one item, the file replaces offers.json and the new ad version
 * is stored. Back on the UI thread, the task hides the progress bar. It then either reloads ads
 * from that file or shows the empty state when fromCache is false.
 */
package android.ad.appoffer;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import android.ad.AdManager;
import android.ad.AdResponse;
import android.ad.AdUtils;
import android.ad.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;

/**
 * 拉取广告任务，成功则更新本地文件，然后刷新记录列表
 */
final class OfferDownloadTask extends AsyncTask {

	private AOActivity activity;

	OfferDownloadTask(AOActivity activity) {
		this.activity = activity;
	}

	/**
	 * Returns true only when a non-empty item list was saved. Every early exit and every caught
	 * exception returns false.
	 */
	private Boolean downloadOffers() {
		// Without the ad id from the manifest meta-data no request can be built, so the method
		// logs and gives up.
		if (TextUtils.isEmpty(AdUtils.getAdId(activity))) {
			Logger.error("no <meta-data android:value=\"XX\" android:name=\"WABAO_ADS_ID\"></meta-data> in AndroidManifest.xml");
			return false;
		}

		if (!AdUtils.isNetworkAvailable(activity)) {
			return false;
		}

		// The query carries the ad id, a fixed type of 1, the stored ad version and the spos
		// value.
		String url = String.format(
				"http://offers.example/json/advertise.jsp?pos=%s&type=%s&adVer=%d&spos=%s",
				AdUtils.getAdId(activity),
				"1",
				AdManager.getInstance(activity).getAdVer(), AdUtils
						.getSpos(activity));

		HttpEntity entity = AdUtils.httpGet(activity,
				url, "gateway.example");

		if (entity == null) {
			return false;
		}
		// The body is written to temp.json first, so offers.json is replaced only after the
		// content has parsed into items.
		File tmp = new File(activity.getCacheDir(), "temp.json");
		try {
			FileOutputStream output = new FileOutputStream(tmp);
			InputStream input = entity.getContent();
			byte[] buffer = new byte[1024];
			int length;

			while ((length = input.read(buffer, 0, buffer.length)) != -1) {
				output.write(buffer, 0, length);
			}

			output.flush();
			output.close();
			input.close();

			// The data is parsed from the temp file because the network stream has already been
			// consumed by the copy.
			input = new FileInputStream(tmp);
			String json = AdUtils.readStream(input);
			input.close();

			if (!TextUtils.isEmpty(json)) {
				Logger.info("offer ad:" + json);
				AdResponse response = new AdResponse();
				response.parse(json);
				if (response.items != null && response.items.size() > 0) {

					Logger.info("offer ad updated adVer:" + response.adVer
							+ " adVer2:" + response.adVer2 + " size:"
							+ response.items.size());

					// The stored version moves to adVer2 only when the file swap succeeds, so a
					// failed swap leaves the old version for the next request.
					if (AdUtils.replaceFile(activity
							.getFileStreamPath("offers.json"), tmp)) {
						AdManager.getInstance(activity.getApplicationContext())
								.setAdVer(response.adVer2);
						return true;
					}
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return false;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return downloadOffers();
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		activity.contentView.progressBar.setVisibility(View.GONE);

		// The result is always the Boolean from downloadOffers. On failure, ads already loaded
		// stay on screen, and the empty view appears only when fromCache is false.
		if ((Boolean) result) {
			activity.loadAdsFromCache();
		} else if (!activity.fromCache) {
			activity.showEmpty();
		}
	}

}
