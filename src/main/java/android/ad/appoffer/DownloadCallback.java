/*
 * Callback given the downloaded file, or null when the download failed, once a DownloadTask
 * finishes.
 */
package android.ad.appoffer;

import java.io.File;

public abstract interface DownloadCallback {
	void onFileReady(File file);
}
