/*
 * Downloads one app package in the background, resuming from a partial .tmp file when the server
 * honours a byte Range, and reports progress and outcome through a status-bar notification. run
 * first probes a fixed host on a WAP connection and resolves URLs containing "?id" through their
 * redirect location. It then sends a GET to learn the file name and size. A file that already
 * exists at that size is handed over at once. Otherwise the body is requested again from the tmp
 * file's length and appended, and the tmp file is passed to AdUtils.moveFile along with the final
 * file. onDownloadFinished then removes this package from the manager's map and builds either an
 * install intent or a resume intent.
 */
package android.ad.appoffer;

import android.ad.AdUtils;
import android.ad.Logger;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.Formatter;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public final class DownloadTask implements Runnable {
	final AppDownloadManager manager;

	DownloadCallback callback;
	/**
	 * Bytes held in the tmp file, counting any resumed prefix; progress is this as a percentage of
	 * the reported size.
	 */
	private int downloadedBytes;

	public String packageName;
	public String fileName;
	/**
	 * Percentage from 0 to 100, updated in the copy loop and sent as "rate" in the resume intent.
	 */
	public int progress;
	Notification notification;

	private String url;
	private String notifyFileName;
	private File fileDir;
	public int point;
	public String message;
	/**
	 * Also serves as the request code for this task's PendingIntents, so different tasks do not
	 * overwrite each other's extras.
	 */
	public int notificationId;
	private int resumeOffset;
	/**
	 * Time of the last progress notification, used to limit updates to about one per second.
	 */
	private long startTime;

	public DownloadTask(AppDownloadManager manager, int resumeOffset, String url, String notifyFileName, 
			String packageName, File fileDir, int point, String message) {
		this.manager = manager;
		downloadedBytes = 0;
		callback = null;
		notification = new Notification(android.R.drawable.stat_sys_download, "正在下载...", 0L);
		// elapsedRealtime is narrowed to int, so only its low 32 bits form the id.
		notificationId = (int)SystemClock.elapsedRealtime();
		progress = 0;
		
		this.url = url;
		this.packageName = packageName;
		this.notifyFileName = notifyFileName;
		// Stays the package name until run replaces it with a name taken from the URL or a header,
		// so an early failure sends the package name in the resume intent.
		this.fileName = packageName;
		this.point = point;
		this.fileDir = fileDir;
		this.resumeOffset = resumeOffset;
		downloadedBytes = resumeOffset;
		this.message = message;
	}
	//请求URL
	private HttpResponse requestUrl(String url, boolean redirecting) {
		Logger.debug(url);
		HttpParams httpParameters;
		HttpClient client;
		HttpHost proxyHost;
		HttpHost targetHost;
		HttpGet httpGet;
		HttpResponse httpResponse;
		if (AdUtils.isWapConnection(manager.appContext) == false) {
			// Only spaces are escaped; any other character passes through as given.
			url = url.replaceAll(" ", "%20");
			httpResponse = null;
			try {
				httpGet = new HttpGet(url);
				httpParameters = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParameters, 15000);
				HttpConnectionParams.setSoTimeout(httpParameters, 30000);
				client = new DefaultHttpClient(httpParameters);
				// Passing false lets the caller read a redirect's Location header itself instead
				// of following it.
				HttpClientParams.setRedirecting(httpParameters, redirecting);
				httpResponse = client.execute(httpGet);
			} catch (Exception e) {
				e.printStackTrace();
				Logger.error(e.getMessage());
			}
		} else {
			httpResponse = null;
			try {
				URL u = new URL(url);
				proxyHost = new HttpHost("10.0.0.172", 80, "http");
				targetHost = new HttpHost(u.getHost(), u.getPort(), "http");
				url = url.replaceFirst("http://" + u.getAuthority(), "");
				httpGet = new HttpGet(url);
				httpParameters = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParameters, 15000);
				HttpConnectionParams.setSoTimeout(httpParameters, 30000);
				client = new DefaultHttpClient(httpParameters);
				client.getParams().setParameter("http.route.default-proxy", proxyHost);
				HttpClientParams.setRedirecting(httpParameters, redirecting);
				httpResponse = client.execute(targetHost, httpGet);
			} catch (Exception e) {
				e.printStackTrace();
				Logger.error(e.getMessage());
			}
		}
		return httpResponse;
	}
	//发送信息
	private void postNotification() {
		// NotifyRunnable reads the shared notification object when it runs, so it shows whatever
		// state the fields hold at that moment.
		this.manager.handler.post(new NotifyRunnable(this));
	}
	//取文件名的最后一段,保证文件落在下载目录中
	private static String toLocalFileName(String name) {
		String base = new File(name).getName();
		if (base.length() == 0 || ".".equals(base) || "..".equals(base)) {
			return UUID.randomUUID() + ".tmp";
		}
		return base;
	}
	//结束下载
	private void onDownloadFinished(File downloadFile) {
		// Removing the entry first lets startDownload accept the same package again, even before
		// the callback runs.
		this.manager.tasks.remove(packageName);
		if (this.callback != null) {
			this.callback.onFileReady(downloadFile);
		}
		Intent intent;
		PendingIntent pendingIntent;
		// A null file means failure: the notification reopens AOActivity in "redownload" mode with
		// every value needed to restart, including the progress reached.
		if (downloadFile == null) {
			this.notification.flags = Notification.FLAG_AUTO_CANCEL;
			this.notification.defaults = Notification.DEFAULT_SOUND;
			this.notification.icon = android.R.drawable.stat_sys_download_done;
			intent = new Intent(manager.appContext, AOActivity.class);
			intent.putExtra("mode", "redownload");
			intent.putExtra("url", this.url);
			intent.putExtra("packagename", this.packageName);
			intent.putExtra("notifyFileName", this.notifyFileName);
			intent.putExtra("filename", this.fileName);
			intent.putExtra("filedir", this.fileDir.getPath());
			intent.putExtra("rate", this.progress);
			intent.putExtra("point", this.point);
			intent.putExtra("message", this.message);

			this.notification.tickerText = ("下载中断,已下载:" + this.progress + "%...点击续传");
			pendingIntent = PendingIntent.getActivity(manager.appContext, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			this.notification.setLatestEventInfo(manager.appContext, this.notifyFileName, "下载中断,已下载:" + progress + "%...点击续传", pendingIntent);
		} else {
			this.notification.flags = Notification.FLAG_AUTO_CANCEL;
			this.notification.defaults = Notification.DEFAULT_SOUND;
			this.notification.icon = android.R.drawable.stat_sys_download_done;
			
			// Mode 644 lets processes outside this app read the file; a failed chmod returns false
			// and is ignored here.
			AppDownloadManager.chmod(downloadFile, "644");

			intent = new Intent(manager.appContext, AOActivity.class);
			// Needed because the activity is started from the application context rather than from
			// an activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("mode", "install");
			intent.putExtra("filename", fileName);
			intent.putExtra("notifyFileName", notifyFileName);
			intent.putExtra("packagename", this.packageName);
			intent.putExtra("file", downloadFile.getPath());
			intent.putExtra("point", this.point);
			intent.putExtra("notificationID", notificationId);
			intent.putExtra("message", this.message);
			// The install screen opens at once, and the same intent also backs the completion
			// notification.
			manager.appContext.startActivity(intent);

			this.notification.tickerText = "下载完成";
			pendingIntent = PendingIntent.getActivity(manager.appContext, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			this.notification.setLatestEventInfo(manager.appContext, this.notifyFileName, "下载完成,点击安装", pendingIntent);
		}
		postNotification();
	}

	@Override
	public final void run() {
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		Logger.debug("start");
		
		this.startTime = System.currentTimeMillis();
		
		Intent intent = new Intent(this.manager.appContext, Notification.class);
		PendingIntent pendingIntent = PendingIntent.getActivity(this.manager.appContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		this.notification.setLatestEventInfo(this.manager.appContext, "正在下载:" + this.fileName, "正在获取文件大小...", pendingIntent);
		postNotification();
		
		String s;
		try {
			//WAP网络下先经网关预访问一次服务器
			if (AdUtils.isWapConnection(this.manager.appContext)) {
				long pingStart = System.currentTimeMillis();
				URL pingUrl = new URL("http://download.example/");
				HttpHost proxyHost = new HttpHost("10.0.0.172", 80, "http");
				HttpHost targetHost = new HttpHost(pingUrl.getHost(), pingUrl.getPort(), "http");
				s = "http://download.example/";
				// Stripping the host leaves the path "/" for the proxied request line.
				s = s.replaceFirst("http://" + pingUrl.getHost(), "");
				HttpGet httpGet = new HttpGet(s);
				HttpParams httpParameters = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParameters, 15000);
				HttpConnectionParams.setSoTimeout(httpParameters, 30000);
				HttpClient client = new DefaultHttpClient(httpParameters);
				client.getParams().setParameter("http.route.default-proxy", proxyHost);
				HttpClientParams.setRedirecting(httpParameters, false);
				client.execute(targetHost, httpGet);
				client.getConnectionManager().shutdown();
				Logger.debug("first wap use:" + (System.currentTimeMillis() - pingStart) + "ms");
			}
			s = this.url;
			String downloadUrl;
			//带id的地址先取得跳转后的真实下载地址
			if (s.lastIndexOf("?id") != -1) {
				String str = s;
				if (AdUtils.isWifiConnected(this.manager.appContext)) {
					str = str + "&wifi=1";
				} else {
					str = str + "&wifi=0";
				}
				HttpResponse redirectResponse = requestUrl(str, false);
				if ((redirectResponse != null) && (redirectResponse.getStatusLine() != null) && (redirectResponse.getStatusLine().getStatusCode() < 400)) {
					Header header = redirectResponse.getFirstHeader("location");
					if (header != null) {
						str = header.getValue();
					}
				}
				downloadUrl = str;
			} else {
				downloadUrl = s;
			}
			// This request follows redirects and is used only for the file name and size; its body
			// is not read, and a second request fetches the data.
			HttpResponse response = requestUrl(downloadUrl, true);
			if (response == null) {
				Logger.warn("httpResponse is null");
				onDownloadFinished(null);
				// Only this early failure returns directly; every later branch falls through to
				// the end of run.
				return;
			}
			if (response.getStatusLine() == null) {
				Logger.warn("download StatusLine is null");
				onDownloadFinished(null);
			} else {
				int statusCode = response.getStatusLine().getStatusCode();
				if (statusCode < 400) {
					if (response.getEntity() == null) {
						Logger.warn("get file size failed");
						onDownloadFinished(null);
					} else {
						// Takes the text after the last '/'. A URL ending in '/' yields an empty
						// name, so the content-disposition filename (taken greedily to the end of
						// the header) or a random name is used instead.
						String name = downloadUrl.substring(downloadUrl.lastIndexOf('/') + 1);
						if ((name == null) || ("".equals(name.trim()))) {
							Header header1 = response.getFirstHeader("content-disposition");
							Matcher matcher;
							if (header1 != null
									&& (matcher = Pattern.compile(".*filename=(.*)").matcher(header1.getValue())).find()) {
								name = matcher.group(1);
							} else {
								name = UUID.randomUUID() + ".tmp";
							}
						}
						
						this.fileName = toLocalFileName(name);
						
						if (TextUtils.isEmpty(this.notifyFileName))
							this.notifyFileName = this.fileName;

						// A missing length is reported as -1, and that or 0 ends the task as a
						// failure at the next check.
						int fileSize = (int)response.getEntity().getContentLength();
						Logger.debug("Code:" + response.getStatusLine().getStatusCode() + " fileName:" + this.fileName + " fileSize:" + fileSize);
						
						if (fileSize <= 0) {
							onDownloadFinished(null);
						} else {
							if (this.fileDir.exists() == false)
								this.fileDir.mkdirs();
							File downloadedFile = new File(this.fileDir, this.fileName);
							// A file already present at the reported size is not downloaded again.
							// With a listener set, the task cancels its notification and hands the
							// file straight over without the install intent; without one it takes
							// the normal finish path.
							if (downloadedFile.exists() && (downloadedFile.length() == fileSize)) {
								if (this.manager.downloadListener != null) {
									this.manager.tasks.remove(this.packageName);
									this.manager.notificationManager.cancel(this.notificationId);
									this.manager.helper.requestUpdate();
									this.manager.downloadListener.onFileDownloaded(this, downloadedFile);
								} else {
									onDownloadFinished(downloadedFile);
								}
							} else {
								downloadedFile.delete();
								File tmpFile = new File(this.fileDir, this.fileName + ".tmp");
								// A tmp file as long as the full size or longer is restarted
								// empty. Otherwise its length is the resume point: with 300 of
								// 1000 bytes, the request asks for "bytes=300-".
								if (tmpFile.exists() == false) {
									tmpFile.createNewFile();
								} else if (tmpFile.length() >= fileSize) {
									tmpFile.delete();
									tmpFile.createNewFile();
								}
								this.resumeOffset = (int) tmpFile.length();
								RandomAccessFile output = new RandomAccessFile(tmpFile, "rw");
								output.seek(this.resumeOffset);
								
								//断点续传
								HttpResponse rangeResponse;
								if (AdUtils.isWapConnection(this.manager.appContext) == false) {
									String rangeUrl = downloadUrl.replaceAll(" ", "%20");
									try {
										HttpGet httpGet = new HttpGet(rangeUrl);
										httpGet.addHeader("Range", "bytes=" + this.resumeOffset + "-");
										HttpParams httpParameters = new BasicHttpParams();
										HttpConnectionParams.setConnectionTimeout(httpParameters, 15000);
										HttpConnectionParams.setSoTimeout(httpParameters, 30000);
										rangeResponse = new DefaultHttpClient(httpParameters).execute(httpGet);
									} catch (Exception e) {
										e.printStackTrace();
										Logger.error(e.getMessage());
										rangeResponse = null;
									}
								} else {
									HttpHost proxyHost;
									HttpHost targetHost;
									HttpGet httpGet;
									HttpParams httpParameters;
									String rangeUrl;
									try {
										URL urlObj=new URL(downloadUrl);
										proxyHost=new HttpHost("10.0.0.172", 80, "http");
										targetHost=new HttpHost(urlObj.getHost(), urlObj.getPort(), "http");
										rangeUrl=downloadUrl.replaceFirst("http://" + urlObj.getAuthority(), "");
										httpGet=new HttpGet(rangeUrl);
										httpGet.addHeader("Range", "bytes=" + this.resumeOffset + "-");
										httpParameters=new BasicHttpParams();
										HttpConnectionParams.setConnectionTimeout(httpParameters, 15000);
										HttpConnectionParams.setSoTimeout(httpParameters, 30000);
										HttpClient httpClient=new DefaultHttpClient(httpParameters);
										httpClient.getParams().setParameter("http.route.default-proxy", proxyHost);
										rangeResponse=httpClient.execute(targetHost, httpGet);
									} catch (Exception e) {
										e.printStackTrace();
										Logger.error(e.getMessage());
										rangeResponse=null;
									}
								}
								if (rangeResponse == null) {
									Logger.warn("httpResponse is null");
									onDownloadFinished(null);
								} else {
									if (rangeResponse.getStatusLine() == null) {
										Logger.warn("download StatusLine is null");
										onDownloadFinished(null);
									} else {
										int rangeStatus = rangeResponse.getStatusLine().getStatusCode();
										Logger.debug("Code:" + rangeStatus + " fileName:" + fileName + " fileSize:" + this.resumeOffset);
										if (rangeStatus >= 400) {
											onDownloadFinished(null);
										} else {
											if (rangeResponse.getEntity() == null) {
												Logger.warn("getEntity is null");
												onDownloadFinished(null);
											} else {
												//服务器不支持断点续传时发来整个文件,从头写起
												if (rangeStatus != 206) {
													this.resumeOffset = 0;
													output.setLength(0);
												}
												this.downloadedBytes = this.resumeOffset;
												byte[] buffer = new byte[1024];
												InputStream content = rangeResponse.getEntity().getContent();
												while (true) {
													int read = content.read(buffer);
													if (read <= 0) {
														break;
													}
													output.write(buffer, 0, read);
													this.downloadedBytes += read;
													// Multiplying as long avoids int overflow: 500 bytes
													// of 1000 gives 500*100/1000 = 50.
													this.progress = (int) (this.downloadedBytes * 100L / fileSize);
													// Skips the notification update until more than a
													// second has passed since the last one.
													if (System.currentTimeMillis() - this.startTime <= 1000L) {
														continue;
													}

													this.startTime = System.currentTimeMillis();
													
													intent = new Intent(this.manager.appContext, Notification.class);
													pendingIntent = PendingIntent.getActivity(this.manager.appContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
													this.notification.setLatestEventInfo(this.manager.appContext, "正在下载:" + this.notifyFileName, 
															"大小:" + Formatter.formatFileSize(this.manager.appContext, fileSize) + ",已下载完成:" + this.progress + "%", pendingIntent);
													postNotification();
													// Asks the manager's debounced helper for an update
													// alongside each throttled notification.
													this.manager.helper.requestUpdate();
												}
												output.close();
												content.close();
												// Runs only after the whole body has been read and
												// both streams closed.
												AdUtils.moveFile(downloadedFile, tmpFile);
												onDownloadFinished(downloadedFile);
											}
										}
									}
								}
							}
						}
					}
				} else {
					Logger.warn("Code:" + statusCode);
					onDownloadFinished(null);
				}
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			Logger.error(e.getMessage());
			onDownloadFinished(null);
		} catch (IOException e) {
			e.printStackTrace();
			Logger.error(e.getMessage());
			// Checked network and file errors end the task as a failure, showing the resume
			// notification.
			onDownloadFinished(null);
		}
	}
}
