/*
 * Static helpers for the ad code. They check network state, read device and app identifiers, and
 * make HTTP GETs with Apache HttpClient, including an optional retry on a fallback host. They also
 * download and move files without leaving partial targets, report installs in the background and
 * open market detail pages.
 */
package android.ad;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URLEncoder;
import java.util.UUID;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public final class AdUtils {

	private static NetworkInfo activeNetwork(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Returns null when no network is active, which is why every caller checks for null.
		return manager.getActiveNetworkInfo();
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected();
	}

	public static boolean isWifiConnected(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected()
				&& info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	// 移动网络的接入点名称含wap时需经网关代理
	public static boolean isWapConnection(Context context) {
		NetworkInfo info = activeNetwork(context);
		// The extra info is lowercased before the check, so "WAP" and "wap" both match. Wi-Fi
		// networks never count.
		return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE
				&& info.getExtraInfo() != null
				&& info.getExtraInfo().toLowerCase().contains("wap");
	}

	// AndroidManifest.xml中meta-data WABAO_ADS_ID的值
	public static String getAdId(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = info.metaData;
			// Null when there is no meta-data bundle or key. Concatenated into a URL, null becomes
			// the text "null", e.g. "pos=null".
			return metaData == null ? null : metaData.getString("WABAO_ADS_ID");
		} catch (PackageManager.NameNotFoundException e) {
			Logger.error(e.getMessage());
			return null;
		}
	}

	public static String getAppId(Context context) {
		return context.getPackageName();
	}

	// 请求广告的界面
	public static String getSpos(Context context) {
		// Uses the runtime class of the context: an Activity reports its own simple class name,
		// while an application context reports the Application class.
		return context.getClass().getSimpleName();
	}

	// 本机安装的唯一标识，首次使用时生成
	public static String getClientId(Context context) {
		// Shares the "AdConfig" preferences with AdManager. A random UUID is made and stored on
		// first use, then reused until app data is cleared.
		SharedPreferences prefs = context.getSharedPreferences("AdConfig", 0);
		String clientId = prefs.getString("clientId", null);
		if (clientId == null) {
			clientId = UUID.randomUUID().toString();
			prefs.edit().putString("clientId", clientId).commit();
		}
		return clientId;
	}

	public static String getSid(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = tm.getSubscriberId();
		// getSubscriberId returns null when no subscriber ID is available, which maps to "00000".
		return imsi == null ? "00000" : imsi;
	}

	public static String getWifiInfo(Context context) {
		// Empty string when not connected over Wi-Fi.
		if (!isWifiConnected(context))
			return "";
		WifiManager wifi = (WifiManager) context.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		return wifi.getConnectionInfo().getSSID();
	}

	private static HttpEntity get(String url) {
		try {
			HttpParams params = new BasicHttpParams();
			// 15 s to connect and 30 s between reads. Any status other than 200 is logged, and it
			// returns null like an exception would; the returned entity is unread, and the caller
			// consumes it.
			HttpConnectionParams.setConnectionTimeout(params, 15000);
			HttpConnectionParams.setSoTimeout(params, 30000);
			HttpResponse response = new DefaultHttpClient(params).execute(new HttpGet(url));
			if (response.getStatusLine().getStatusCode() == 200)
				return response.getEntity();
			Logger.warn("Code:" + response.getStatusLine().getStatusCode() + " " + url);
		} catch (Exception e) {
			Logger.error(url + ":" + e.getMessage());
		}
		return null;
	}

	// 先请求原地址，无应答时改用备用主机
	public static HttpEntity httpGet(Context context, String url, String fallbackHost) {
		HttpEntity entity = get(url);
		if (entity == null && !TextUtils.isEmpty(fallbackHost)) {
			String host = URI.create(url).getHost();
			entity = get(url.replaceFirst("//" + host, "//" + fallbackHost));
		}
		return entity;
	}

	public static String fetchUrl(Context context, String url) {
		// Passes no fallback host, so there is one attempt, and the body is decoded as UTF-8.
		HttpEntity entity = httpGet(context, url, null);
		if (entity == null)
			return null;
		try {
			return EntityUtils.toString(entity, "UTF-8");
		} catch (IOException e) {
			Logger.error(url + ":" + e.getMessage());
			return null;
		}
	}

	// 先写入临时文件，完整下载后才替换目标文件
	public static boolean downloadFile(Context context, String url, File dir, String name) {
		HttpEntity entity = httpGet(context, url, null);
		if (entity == null)
			return false;
		if (!dir.exists())
			dir.mkdirs();
		// Writes to name + ".tmp" so a failed download never replaces an existing file.
		File tmp = new File(dir, name + ".tmp");
		try {
			write(entity.getContent(), tmp);
			long length = entity.getContentLength();
			// A length of -1 means the server sent none, and the check is skipped. Example:
			// Content-Length 1000 with 980 bytes written deletes the temp file and returns false.
			if (length >= 0 && tmp.length() != length) {
				tmp.delete();
				return false;
			}
			return moveFile(new File(dir, name), tmp);
		} catch (IOException e) {
			Logger.error(url + ":" + e.getMessage());
			tmp.delete();
			return false;
		}
	}

	private static void copy(InputStream input, OutputStream output) throws IOException {
		// Copies in 4 KB chunks until read returns -1. Neither stream is closed here.
		byte[] buffer = new byte[4096];
		int length;
		while ((length = input.read(buffer)) != -1)
			output.write(buffer, 0, length);
	}

	private static void write(InputStream input, File file) throws IOException {
		OutputStream output = new FileOutputStream(file);
		// The finally block closes both streams whether or not the copy fails.
		try {
			copy(input, output);
		} finally {
			output.close();
			input.close();
		}
	}

	/**
	 * Reads the whole stream into memory as UTF-8. Returns null on a read error, and the input is
	 * closed in every case.
	 */
	public static String readStream(InputStream input) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		try {
			copy(input, output);
			return output.toString("UTF-8");
		} catch (IOException e) {
			Logger.error(e.getMessage());
			return null;
		} finally {
			try {
				input.close();
			} catch (IOException e) {
				Logger.error(e.getMessage());
			}
		}
	}

	// 改名移动，跨分区改名失败时复制后删除源文件
	public static boolean moveFile(File dest, File src) {
		// A rename is tried first. If it fails, the file is copied through replaceFile and the
		// source is deleted only after the copy succeeds.
		if (src.renameTo(dest))
			return true;
		if (replaceFile(dest, src)) {
			src.delete();
			return true;
		}
		return false;
	}

	// 把src复制到dest旁的临时文件，再改名替换dest
	public static boolean replaceFile(File dest, File src) {
		// Copies to dest + ".part" first, so dest is only replaced by a finished copy. The partial
		// file is deleted on either failure.
		File tmp = new File(dest.getPath() + ".part");
		try {
			write(new FileInputStream(src), tmp);
		} catch (IOException e) {
			Logger.error(e.getMessage());
			tmp.delete();
			return false;
		}
		if (tmp.renameTo(dest))
			return true;
		tmp.delete();
		return false;
	}

	// 通知服务器应用已安装
	public static void reportInstall(final Context context, final String packageName) {
		// The one-argument URLEncoder.encode uses the platform default charset. The request runs
		// on a new thread, and its result is discarded.
		final String url = "http://download.example/json/push_install.jsp?pos="
				+ getAdId(context) + "&clientId=" + getClientId(context)
				+ "&packageName=" + URLEncoder.encode(packageName);
		new Thread() {
			@Override
			public void run() {
				fetchUrl(context, url);
			}
		}.start();
	}

	// 打开应用市场的详情页
	public static void showOffer(Activity activity, String packageName) {
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + packageName));
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Logger.error(e.getMessage());
		}
	}
}
