/*
 * Starts at most one background download per package name and relays completion to a single
 * listener. startDownload checks the network and the tasks map, then builds a DownloadTask,
 * registers it under its package name and runs it on a new thread. Each task reaches back into
 * this object for the handler, notification manager, debounced helper and listener, and removes
 * its own map entry when it finishes. onComplete forwards to the registered FileDownloadCallback.
 */
package android.ad.appoffer;

import android.ad.AdUtils;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

public final class AppDownloadManager implements CompletionCallback {
	Context appContext;
	NotificationManager notificationManager = null;
	/**
	 * Created on the thread that first calls getInstance; download threads post notification work
	 * through it so that work runs on that thread's looper.
	 */
	Handler handler = new Handler();
	DebouncedUpdateHandler helper = new DebouncedUpdateHandler();
	FileDownloadCallback downloadListener = null;
	/**
	 * Maps a package name to its running DownloadTask; a key's presence is what isDownloading and
	 * the duplicate check in startDownload test.
	 */
	ConcurrentHashMap tasks = new ConcurrentHashMap();

	private static AppDownloadManager instance = null;

	private AppDownloadManager(Context context) {
		// Keeps only the application context, so the singleton does not hold the caller's
		// activity.
		appContext = context.getApplicationContext();
		// Registers this manager as the helper's CompletionCallback.
		helper.setListener(this);
	}

	public static AppDownloadManager getInstance(Context context) {
		// Created lazily without synchronization; on later calls the context argument is ignored.
		if (instance == null)
			instance = new AppDownloadManager(context);
		return instance;
	}
	//修改权限用到
	static boolean chmod(File file, String permission) {
		try {
			String path = file.getPath();
			// Gives true only when the chmod process exits with status 0. An IOException, an
			// interrupt or a nonzero exit gives false.
			if (Runtime.getRuntime().exec("chmod " + permission + " " + path).waitFor() == 0) return true;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return false;
	}
	//设置下载监听
	public final void setListener(FileDownloadCallback fileDownloadListener) {
		downloadListener = fileDownloadListener;
	}
	//下载
	public final void startDownload(Context context, int resumeOffset, String downloadUrl, String downloadNotifyFileName,
			 String packageName, File downloadFileDir, int score, String message) {
		// Tasks post notifications through this field, so it must be set here before any task
		// thread starts.
		if (notificationManager == null)
			notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (AdUtils.isNetworkAvailable(context) == false) {
			Toast.makeText(context, "网络连接失败,请重试", Toast.LENGTH_SHORT).show();
		} else if (tasks.containsKey(packageName)) {
			Toast.makeText(context, "正在下载,请稍侯...", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(context, "开始下载,请稍侯...", Toast.LENGTH_SHORT).show();
			// resumeOffset only seeds the task; run recomputes the offset from the length of the
			// .tmp file on disk.
			DownloadTask task = new DownloadTask(this, resumeOffset, downloadUrl, downloadNotifyFileName, packageName, downloadFileDir, score, message);
			tasks.put(packageName, task);
			new Thread(task).start();
		}
	}
	//是否正在下载
	public final boolean isDownloading(String packageName) {
		return tasks.containsKey(packageName);
	}
	//任务
	public final DownloadTask getTask(String packageName) {
		return (DownloadTask)tasks.get(packageName);
	}

	@Override
	public final void onComplete() {
		if (downloadListener != null) downloadListener.onComplete();
	}
}
