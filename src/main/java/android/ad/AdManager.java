package android.ad;

import android.ad.appoffer.AOActivity;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 广告配置、横幅广告和PUSH广告的状态，保存在"AdConfig"配置和files目录中
 */
public final class AdManager {

	public static boolean debug = false;

	private static AdManager instance = null;

	private Context context;
	private SharedPreferences prefs;
	AdConfig adConfig;
	/**
	 * Replaced as a whole under the instance lock and never changed in place, so getAdList can
	 * copy it safely.
	 */
	private List adList = new ArrayList();
	private ImageCache imageLoader;
	/**
	 * A single thread, so fetches and push syncs run one at a time in the order they were queued.
	 */
	private ExecutorService executor = Executors.newSingleThreadExecutor();
	private Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Only the latest callback is kept, and update reads it when it finishes; two overlapping
	 * requestAds calls both report to the second callback.
	 */
	private ResultCallback callback;

	private AdManager(Context context) {
		// Keeps the application context so the singleton does not hold on to an Activity.
		this.context = context.getApplicationContext();
		prefs = this.context.getSharedPreferences("AdConfig", 0);
		// A first run has no saved config; "{}" then parses to defaults, e.g. a pushInterval of
		// one day and showAd false.
		adConfig = AdConfig.parse(prefs.getString("config", "{}"));
		imageLoader = new ImageCache(this.context);
		// Loads the ads saved by the last run, so getAdList has content before any network fetch.
		readAdList();
	}

	/**
	 * Synchronized so that only one instance is created. Only the first caller's context is used,
	 * and later contexts are ignored.
	 */
	public static synchronized AdManager getInstance(Context context) {
		if (instance == null)
			instance = new AdManager(context);
		return instance;
	}

	public static void openAppOffer(Activity activity, boolean showPoints) {
		Intent intent = new Intent(activity, AOActivity.class);
		intent.putExtra("showPoints", showPoints);
		activity.startActivity(intent);
	}

	public final AdConfig getAdConfig() {
		return adConfig;
	}

	public final ImageCache getImageLoader() {
		return imageLoader;
	}

	private int getVersionCode() {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			Logger.error(e.getMessage());
			// With 0 as the fallback, any positive server version counts as newer in
			// showOnActivity.
			return 0;
		}
	}

	// 后台取配置和横幅广告，完成后在主线程回调，成功为0
	public final void requestAds(Activity activity, ResultCallback resultCallback) {
		callback = resultCallback;
		executor.execute(new ContextRunnable(this, activity, (byte) 0));
	}

	final void update(Context ctx) {
		// Stays 1 when there is no context, no network, or either response is empty.
		int result = 1;
		if (ctx != null && AdUtils.isNetworkAvailable(ctx)) {
			String pos = AdUtils.getAdId(ctx);
			String config = AdUtils.fetchUrl(ctx, "http://update.adhost.example/json/config.jsp?pos=" + pos
					+ "&clientId=" + AdUtils.getClientId(ctx) + "&ver=" + getVersionCode());
			String ads = AdUtils.fetchUrl(ctx, "http://offers.example/json/advertise.jsp?pos=" + pos
					+ "&type=0&spos=" + AdUtils.getSpos(ctx));
			// Both responses must be non-empty. Otherwise nothing is saved, and the previous
			// config and ad list stay in effect.
			if (!TextUtils.isEmpty(config) && !TextUtils.isEmpty(ads)) {
				prefs.edit().putString("config", config).commit();
				adConfig = AdConfig.parse(config);
				writeFile("ads.json", ads);
				readAdList();
				// Queues a push sync only when the server's pushVer is higher than the stored one:
				// stored 3 with server 4 queues it, server 3 does not.
				if (adConfig.pushVer > getPushVer())
					executor.execute(new ContextRunnable(this, ctx, (byte) 1));
				result = 0;
			}
		}
		// Copied into finals because the anonymous Runnable that runs later on the main thread can
		// only capture final locals.
		final ResultCallback resultCallback = callback;
		final int code = result;
		if (resultCallback != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					resultCallback.onResult(code);
				}
			});
		}
	}

	/**
	 * A missing ads.json gives an empty list. Items without a link or package name are dropped,
	 * and the finished list is swapped in under the lock so readers never see it half built.
	 */
	private void readAdList() {
		String json = readFile("ads.json");
		AdResponse response = new AdResponse();
		if (!TextUtils.isEmpty(json))
			response.parse(json);
		List list = new ArrayList();
		for (Object item : response.items) {
			if (isAdValid((AdItem) item))
				list.add(item);
		}
		synchronized (this) {
			adList = list;
		}
	}

	// 每次返回新的列表，调用者可以清空
	public final synchronized List getAdList() {
		return new ArrayList(adList);
	}

	// 配置中的版本比本应用新时提示更新
	public final void showOnActivity(Activity activity) {
		// Example: config version 12 with installed versionCode 11 shows the dialog. A config
		// without "version" parses to 0 and never triggers it.
		if (adConfig.version > getVersionCode())
			activity.runOnUiThread(new UpdateDialogTask(this, activity));
	}

	public final boolean isAdShown() {
		return adConfig.showAd;
	}

	public final boolean isPackageInstalled(String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public final boolean isAdValid(AdItem item) {
		return !TextUtils.isEmpty(item.link) && !TextUtils.isEmpty(item.packageName);
	}

	/**
	 * Makes a blocking HTTP request on the calling thread with type=1 and the stored adVer.
	 * activity.offers is replaced only when items came back, so a failed or empty response keeps
	 * the current offers.
	 */
	public final void fetchAds(AOActivity activity) {
		String json = AdUtils.fetchUrl(activity, "http://offers.example/json/advertise.jsp?pos="
				+ AdUtils.getAdId(activity) + "&type=1&adVer=" + getAdVer() + "&spos=" + AdUtils.getSpos(activity));
		if (TextUtils.isEmpty(json))
			return;
		AdResponse response = new AdResponse();
		response.parse(json);
		if (response.items.size() > 0)
			activity.offers = response.items;
	}

	// 推荐应用列表的版本
	public final int getAdVer() {
		return prefs.getInt("adVer", 0);
	}

	public final void setAdVer(int adVer) {
		prefs.edit().putInt("adVer", adVer).commit();
	}

	// 定时启动PService检查PUSH广告
	public final void schedulePush() {
		// mode 0 is read by PService. FLAG_CANCEL_CURRENT cancels the earlier PendingIntent, so
		// repeated calls leave a single pending start, due at now + pushDelay (one minute by
		// default). RTC does not wake a sleeping device.
		Intent intent = new Intent(context, PService.class);
		intent.putExtra("mode", 0);
		AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarm.set(AlarmManager.RTC, System.currentTimeMillis() + getPushDelay(),
				PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT));
	}

	public final long getLastPushTime() {
		return prefs.getLong("lastPushTime", 0);
	}

	public final void setLastPushTime(long time) {
		prefs.edit().putLong("lastPushTime", time).commit();
	}

	public final long getPushInterval() {
		return adConfig.pushInterval;
	}

	public final long getPushDelay() {
		return adConfig.pushDelay;
	}

	/**
	 * Shares the "AdConfig" preferences, so keys must not collide with the ones used above. A
	 * missing key reads as 0.
	 */
	public final int getConfigInt(String key) {
		return prefs.getInt(key, 0);
	}

	public final void putConfigInt(String key, int value) {
		prefs.edit().putInt(key, value).commit();
	}

	public final int getPushVer() {
		return prefs.getInt("pushVer", 0);
	}

	public final void setPushVer(int pushVer) {
		prefs.edit().putInt("pushVer", pushVer).commit();
	}

	public final boolean isPushEnabled() {
		// Push is on until setPushEnable(false) is stored.
		return prefs.getBoolean("pushEnable", true);
	}

	public final void setPushEnable(boolean enable) {
		prefs.edit().putBoolean("pushEnable", enable).commit();
	}

	public final void resetPushTime() {
		setLastPushTime(0);
	}

	// PService保存的files/push.json
	public final List readPushMessages() {
		// A missing or empty file gives an empty list. Entries that fromJson rejects are skipped,
		// and a parse error partway keeps the entries read before it.
		List messages = new ArrayList();
		String json = readFile("push.json");
		if (TextUtils.isEmpty(json))
			return messages;
		try {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				PushMessage push = PushMessage.fromJson(array.getJSONObject(i));
				if (push != null)
					messages.add(push);
			}
		} catch (JSONException e) {
			Logger.error("push.json:" + e.getMessage());
		}
		return messages;
	}

	// 第一条既未推送过也未安装的PUSH
	public final PushMessage getNextPush() {
		// Reads and parses push.json on every call, so file order sets priority. Returns null when
		// every message has been pushed or its package is installed.
		for (Object item : readPushMessages()) {
			PushMessage push = (PushMessage) item;
			if (!isPushed(push.packageName) && !isPackageInstalled(push.packageName))
				return push;
		}
		return null;
	}

	public final void markPushed(String packageName) {
		// One boolean key per package, "pushed_" + packageName. Nothing in this class ever clears
		// it.
		prefs.edit().putBoolean("pushed_" + packageName, true).commit();
	}

	public final boolean isPushed(String packageName) {
		return prefs.getBoolean("pushed_" + packageName, false);
	}

	public final int getOpenType() {
		return adConfig.openType;
	}

	// 让PService按配置中的版本更新PUSH列表
	final void syncPushAds(Context ctx) {
		// Hands the config's pushVer to PService as mode 2.
		Intent intent = new Intent(ctx, PService.class);
		intent.putExtra("mode", 2);
		intent.putExtra("pushVer", adConfig.pushVer);
		ctx.startService(intent);
	}

	private String readFile(String name) {
		// Returns null when the file is missing or cannot be opened. readStream closes the stream.
		File file = new File(context.getFilesDir(), name);
		if (!file.exists())
			return null;
		try {
			return AdUtils.readStream(new FileInputStream(file));
		} catch (FileNotFoundException e) {
			Logger.error(e.getMessage());
			return null;
		}
	}

	private void writeFile(String name, String text) {
		try {
			// Overwrites the whole file. Errors are only logged, so update still goes on to
			// readAdList with whatever is on disk.
			FileWriter writer = new FileWriter(new File(context.getFilesDir(), name));
			writer.write(text);
			writer.close();
		} catch (IOException e) {
			Logger.error(e.getMessage());
		}
	}
}
