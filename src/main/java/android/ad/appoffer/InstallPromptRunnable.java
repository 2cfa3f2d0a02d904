/*
 * Shows a dialog for an APK file that already exists, offering to install it, delete it or cancel.
 * Each button's listener is given this runnable, from which it can reach the activity, the task
 * and the file. Being a Runnable, it can be posted to the UI thread, which is where an AlertDialog
 * has to be shown.
 */
package android.ad.appoffer;

import android.app.AlertDialog;

import java.io.File;

final class InstallPromptRunnable implements Runnable {
	final AOActivity activity;
	final DownloadTask task;
	final File apkFile;

	InstallPromptRunnable(AOActivity activity, DownloadTask task, File apkFile) {
		this.activity = activity;
		this.task = task;
		this.apkFile = apkFile;
	}

	@Override
	public void run() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("温馨提示");
		builder.setMessage("该程序安装文件已存在于/sdcard/download/目录下，您可以直接安装或删除安装包！");
		builder.setPositiveButton("直接安装", new RetryClickListener(this));
		builder.setNeutralButton("删除安装包", new DeleteFileListener(this));
		builder.setNegativeButton("取消", new DialogCancelListener(this));
		builder.show();
	}
}
