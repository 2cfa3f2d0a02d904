/*
 * Download callback that is also handed the finished task and the file it wrote.
 */
package android.ad.appoffer;

import java.io.File;

/**
 * 文件下载回调接口
 */
interface FileDownloadCallback extends CompletionCallback {
	void onFileDownloaded(DownloadTask task, File file);
}
