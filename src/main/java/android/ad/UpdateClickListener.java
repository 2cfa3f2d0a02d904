/*
 * Handles the "Update" button of the update dialog. It downloads to a "download" folder on
 * external storage when it is mounted, otherwise to the activity's cache directory. The download
 * URL is the config link, labelled with the app's label and package name.
 */
package android.ad;

import android.ad.appoffer.AppDownloadManager;
import android.content.DialogInterface;
import android.os.Environment;

import java.io.File;

/**
 * 更新提示的"更新"：下载新版本
 */
final class UpdateClickListener implements DialogInterface.OnClickListener {

	private UpdateDialogTask task;

	UpdateClickListener(UpdateDialogTask task) {
		this.task = task;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		File dir;
		// Only a fully mounted state counts, so read-only or missing storage falls back to the
		// cache directory.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			dir = new File(Environment.getExternalStorageDirectory(), "download");
		else
			dir = task.activity.getCacheDir();
		AppDownloadManager.getInstance(task.activity).startDownload(task.activity, 0,
				task.manager.adConfig.link, task.activity.getApplicationInfo()
						.loadLabel(task.activity.getPackageManager()).toString(),
				task.activity.getPackageName(), dir, 0, null);
	}
}
