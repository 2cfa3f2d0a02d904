/*
 * Tests the offer wall and its downloads: AOActivity fetching, filtering, sorting and caching
 * offers in offers.json, the retry button, the AppDownloadManager download path with its tmp files
 * and Range resumes, the done and resume notifications, install intents, redirect resolution, the
 * prompt for an existing file, the market link, and ReportActivity. Downloads land in the external
 * download folder that downloads() mounts, and completions are observed as started activities or
 * notifications found by waitFor.
 */
package android.ad.appoffer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.ad.AdItem;
import android.ad.AdManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import standin.AdServer;
import testsupport.AppCase;

public class OfferWallTest extends AppCase {

	private static final String ADS = "offers.example/json/advertise.jsp";
	/**
	 * The content varies with position, (byte)(i * 31), so a resume that writes at the wrong
	 * offset or drops a range fails assertArrayEquals.
	 */
	private static final byte[] APK = new byte[300 * 1024];
	static {
		for (int i = 0; i < APK.length; i++)
			APK[i] = (byte) (i * 31);
	}

	/**
	 * points 20 is expected back as the install intent's point extra and in the stored AdConfig
	 * points.
	 */
	private static String offer(String pkg, int rate, int rank) {
		return "{\"title\":\"" + pkg + "\",\"name\":\"说明\",\"packageName\":\"" + pkg + "\",\"points\":20,\"rate\":" + rate
				+ ",\"rank\":" + rank + ",\"link\":\"http://download.example/apk/" + pkg + ".apk\"}";
	}

	private void serveOffers(String... offers) throws Exception {
		// adVer2 6 is what the manager stores as its ad version after a fetch.
		serve(ADS, "{\"adVer\":1,\"adVer2\":6,\"list\":[" + String.join(",", offers) + "]}");
	}

	/**
	 * showPoints true gives the points header and the filtered list; false gives the plain title.
	 */
	private AOActivity open(boolean showPoints) {
		return Robolectric.buildActivity(AOActivity.class, new Intent().putExtra("showPoints", showPoints)).setup().get();
	}

	/**
	 * Mounts the shadow external storage first, since the download folder sits under it.
	 */
	private static File downloads() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		return new File(Environment.getExternalStorageDirectory(), "download");
	}

	/**
	 * Lists the adapter's items by package name in adapter order, which makes both filtering and
	 * sorting visible in one string.
	 */
	private static String titles(AOActivity activity) {
		String[] titles = new String[activity.adapter.getCount()];
		for (int i = 0; i < titles.length; i++)
			titles[i] = ((AdItem) activity.adapter.getItem(i)).packageName;
		return Arrays.toString(titles);
	}

	/**
	 * Builds a fresh row for the position, with no convert view, and clicks its button; the row
	 * need not be on screen.
	 */
	private void clickDownload(AOActivity activity, int position) {
		((AppItemView) activity.adapter.getView(position, null, activity.listView)).downloadButton.performClick();
	}

	/**
	 * Polls every posted notification for a ticker ending in the given suffix. The one-element
	 * array lets the lambda hand back the match.
	 */
	private Notification waitForNotification(String tickerEnd) throws Exception {
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		final Notification[] found = new Notification[1];
		waitFor(() -> (found[0] = shadowOf(notifications).getAllNotifications().stream()
				.filter(n -> String.valueOf(n.tickerText).endsWith(tickerEnd)).findFirst().orElse(null)) != null);
		return found[0];
	}

	/**
	 * Searches only the list's current children and matches on title text, which the offer builder
	 * sets to the package name.
	 */
	private static AppItemView row(AOActivity activity, String packageName) {
		for (int i = 0; i < activity.listView.getChildCount(); i++) {
			AppItemView row = (AppItemView) activity.listView.getChildAt(i);
			if (packageName.equals(row.titleView.getText().toString()))
				return row;
		}
		throw new AssertionError("no row for " + packageName);
	}

	/**
	 * Waits until an activity start is queued and takes it off the queue.
	 */
	private Intent nextStartedActivity() throws Exception {
		final Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
		return next[0];
	}

	@Test
	public void offersAreFetchedKeptAndListed() throws Exception {
		// Of the five offers, the rate-0 one, the app's own package and the package recorded in
		// applist prefs are dropped. The rest are sorted by rank descending, so b (rank 5) comes
		// before a (rank 1).
		serveOffers(offer("com.example.a", 1, 1), offer("com.example.b", 1, 5), offer("com.example.zero", 0, 9),
				offer("com.ralsarel.alarm", 1, 3), offer("com.example.recorded", 1, 4));
		app.getSharedPreferences("applist_com.ralsarel.alarm", 0).edit().putBoolean("com.example.recorded", true).commit();
		AOActivity activity = open(true);
		waitFor(() -> activity.adapter.getCount() > 0);
		assertEquals("[com.example.b, com.example.a]", titles(activity));
		assertEquals("当前积分:0", activity.contentView.header.titleView.getText().toString());
		// The first fetch sends adVer=0, because no version has been stored yet.
		assertTrue(AdServer.requests.get(0).startsWith(ADS + "?pos=ralsarel_alarm&type=1&adVer=0&spos=AOActivity"));
		assertEquals(6, AdManager.getInstance(app).getAdVer());
		assertTrue(activity.getFileStreamPath("offers.json").exists());

		// With debug on, the unfiltered wall lists four of the five offers.
		AdManager.debug = true;
		AOActivity all = open(false);
		assertEquals(4, all.adapter.getCount());
		assertEquals("免费实用软件推荐", all.contentView.header.titleView.getText().toString());
	}

	@Test
	public void cachedOffersShowWhenTheServerIsDownAndRetryFetchesAgain() throws Exception {
		// With nothing served, the fetch fails and the empty wall shows the retry button.
		AOActivity empty = open(true);
		waitFor(() -> empty.contentView.retryButton.getVisibility() == View.VISIBLE);
		assertEquals(0, empty.adapter.getCount());

		serveOffers(offer("com.example.a", 1, 1));
		// Retry hides the button at once and refetches.
		empty.contentView.retryButton.performClick();
		assertEquals(View.GONE, empty.contentView.retryButton.getVisibility());
		waitFor(() -> empty.adapter.getCount() == 1);

		// With the list file removed, a new wall shows the cached offer synchronously from
		// offers.json. After 300 ms and an idle, the failed refresh has had time to finish, and
		// the button stays hidden while cached items are listed.
		new File(serverRoot.getRoot(), ADS).delete();
		AOActivity cached = open(true);
		assertEquals(1, cached.adapter.getCount());
		Thread.sleep(300);
		idle();
		assertEquals(View.GONE, cached.contentView.retryButton.getVisibility());
	}

	@Test
	public void downloadLandsWholeOrComesBackToItsRow() throws Exception {
		serveOffers(offer("com.example.a", 1, 1), offer("com.example.gone", 1, 5));
		// Position 0 is the rank-5 offer, which has no served APK; only the rank-1 offer at
		// position 1 can finish.
		serve("download.example/apk/com.example.a.apk", APK);
		File apk = new File(downloads(), "com.example.a.apk");
		AOActivity activity = open(true);
		waitFor(() -> activity.adapter.getCount() == 2);
		shadowOf(app).clearNextStartedActivities();
		// the server has no file for the first offer: its download ends unfinished
		clickDownload(activity, 0);
		assertEquals("开始下载,请稍侯...", ShadowToast.getTextOfLatestToast());
		waitFor(() -> ShadowToast.showedToast("下载失败,请重试"));
		idle();
		// After the failure toast, the failed row returns to its idle state: button shown,
		// progress hidden.
		assertEquals(View.VISIBLE, row(activity, "com.example.gone").downloadButton.getVisibility());
		assertEquals(View.GONE, row(activity, "com.example.gone").progressText.getVisibility());

		ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
		clickDownload(activity, 1);
		// A finished download starts the install screen with the file path and the offer's points.
		Intent install = nextStartedActivity();
		assertArrayEquals(APK, Files.readAllBytes(apk.toPath()));
		assertEquals("install", install.getStringExtra("mode"));
		assertEquals(apk.getPath(), install.getStringExtra("file"));
		assertEquals(20, install.getIntExtra("point", 0));
		// each notification opens its own download's action
		Intent done = shadowOf(waitForNotification("下载完成").contentIntent).getSavedIntent();
		Intent resume = shadowOf(waitForNotification("点击续传").contentIntent).getSavedIntent();
		assertEquals("com.example.a", done.getStringExtra("packagename"));
		assertEquals("redownload", resume.getStringExtra("mode"));
		assertEquals("com.example.gone", resume.getStringExtra("packagename"));

		// Feeding the install intent back to AOActivity opens the package installer and stores the
		// points and file name under the package's _p and _f keys.
		Robolectric.buildActivity(AOActivity.class, install).create();
		Intent view = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("application/vnd.android.package-archive", view.getType());
		assertEquals(20, app.getSharedPreferences("AdConfig", 0).getInt("com.example.a_p", 0));
		assertEquals("com.example.a.apk", app.getSharedPreferences("AdConfig", 0).getString("com.example.a_f", null));
	}

	@Test
	public void downloadNeedsNetworkAndRunsOncePerPackage() throws Exception {
		AppDownloadManager manager = AppDownloadManager.getInstance(app);
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
		// With no active network, startDownload shows a toast and records nothing as downloading.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		manager.startDownload(app, 0, "http://download.example/apk/x.apk", "x", "com.example.x", downloads(), 0, null);
		assertEquals("网络连接失败,请重试", ShadowToast.getTextOfLatestToast());
		assertFalse(manager.isDownloading("com.example.x"));

		shadowOf(connectivity).setActiveNetworkInfo(network);
		AdServer.stop();
		// a server that takes the request and never answers keeps the first download running
		try (java.net.ServerSocket silent = new java.net.ServerSocket(80, 5, java.net.InetAddress.getByName("127.0.0.1"))) {
			manager.startDownload(app, 0, "http://download.example/apk/x.apk", "x", "com.example.x", downloads(), 0, null);
			manager.startDownload(app, 0, "http://download.example/apk/x.apk", "x", "com.example.x", downloads(), 0, null);
			assertEquals("正在下载,请稍侯...", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void interruptedDownloadResumesFromItsTmpFile() throws Exception {
		downloads().mkdirs();
		// A 1000-byte tmp file with the server down makes the download fail and post a resume
		// notification.
		Files.write(new File(downloads(), "b.apk.tmp").toPath(), Arrays.copyOf(APK, 1000));
		AdServer.stop();
		AppDownloadManager.getInstance(app).startDownload(app, 0, "http://download.example/apk/b.apk", "b", "com.example.b",
				downloads(), 0, null);
		Intent resume = shadowOf(waitForNotification("点击续传").contentIntent).getSavedIntent();
		assertEquals("redownload", resume.getStringExtra("mode"));

		AdServer.start(serverRoot.getRoot());
		serve("download.example/apk/b.apk", APK);
		// The resume intent continues from the tmp file's length, asking for bytes from 1000, and
		// renames the result once complete.
		Robolectric.buildActivity(AOActivity.class, resume).create();
		nextStartedActivity();
		assertTrue(AdServer.requests.contains("download.example/apk/b.apk Range=bytes=1000-"));
		assertArrayEquals(APK, Files.readAllBytes(new File(downloads(), "b.apk").toPath()));
		assertFalse(new File(downloads(), "b.apk.tmp").exists());

		// a server that ignores Range sends the whole file again: it is written from the start
		Files.write(new File(downloads(), "c.apk.tmp").toPath(), Arrays.copyOf(APK, 1000));
		// This server always answers 200 with the whole body and ignores Range. A file equal to
		// APK proves the tmp prefix was overwritten from the start rather than appended to.
		HttpServer whole = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		whole.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, APK.length);
			exchange.getResponseBody().write(APK);
			exchange.close();
		});
		whole.start();
		try {
			AppDownloadManager.getInstance(app).startDownload(app, 0, "http://download.example:" + whole.getAddress().getPort()
					+ "/apk/c.apk", "c", "com.example.c", downloads(), 0, null);
			nextStartedActivity();
			assertArrayEquals(APK, Files.readAllBytes(new File(downloads(), "c.apk").toPath()));
		} finally {
			// Stopping in finally frees the port even if an assertion fails.
			whole.stop(0);
		}
	}

	@Test
	public void linkWithIdIsResolvedThroughItsRedirect() throws Exception {
		// The .location entry supplies the redirect target for go.jsp, so the file is saved under
		// the target's name, real.apk.
		serve("download.example/go.jsp.location", "http://download.example/apk/real.apk");
		serve("download.example/apk/real.apk", APK);
		AppDownloadManager.getInstance(app).startDownload(app, 0, "http://download.example/go.jsp?id=5", "r", "com.example.r",
				downloads(), 0, null);
		nextStartedActivity();
		// A link with an id query is requested with wifi=0 appended.
		assertEquals("download.example/go.jsp?id=5&wifi=0", AdServer.requests.get(0));
		assertArrayEquals(APK, Files.readAllBytes(new File(downloads(), "real.apk").toPath()));
	}

	@Test
	public void fileAlreadyThereOffersInstallDeleteAndCancel() throws Exception {
		serveOffers(offer("com.example.a", 1, 1));
		serve("download.example/apk/com.example.a.apk", APK);
		File apk = new File(downloads(), "com.example.a.apk");
		apk.getParentFile().mkdirs();
		Files.write(apk.toPath(), APK);
		AOActivity activity = open(true);
		waitFor(() -> activity.adapter.getCount() == 1);
		// Since the APK is already present, the click shows a prompt instead of downloading. The
		// same prompt then receives all three buttons: install, keep, delete.
		clickDownload(activity, 0);
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
		shadowOf(app).clearNextStartedActivities();
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals("install", install.getStringExtra("mode"));
		assertEquals(apk.getPath(), install.getStringExtra("file"));
		prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(apk.exists());
		prompt.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		idle();
		assertFalse(apk.exists());
	}

	@Test
	public void itemTapShowsTheMarketPage() throws Exception {
		serveOffers(offer("com.example.a", 1, 1));
		AOActivity activity = open(true);
		waitFor(() -> activity.adapter.getCount() == 1);
		shadowOf(app).clearNextStartedActivities();
		// Tapping a row opens the market details page for its package.
		activity.listView.performItemClick(activity.adapter.getView(0, null, activity.listView), 0, 0);
		assertEquals("market://details?id=com.example.a", shadowOf(app).getNextStartedActivity().getDataString());
	}

	@Test
	public void reportIsSentWithItsReason() throws Exception {
		AOActivity activity = open(true);
		shadowOf(app).clearNextStartedActivities();
		activity.contentView.header.feedbackButton.performClick();
		Intent report = shadowOf(app).getNextStartedActivity();
		assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());

		serve("download.example/json/push_report_error.jsp", "ok");
		// Submitting finishes the screen at once; the thanks toast appears only after the send
		// succeeds.
		ReportActivity screen = Robolectric.buildActivity(ReportActivity.class, report).setup().get();
		((android.widget.RadioButton) screen.findViewById(screen.getResources().getIdentifier("radio1", "id", "com.ralsarel.alarm"))).setChecked(true);
		((android.widget.EditText) screen.findViewById(screen.getResources().getIdentifier("msg", "id", "com.ralsarel.alarm"))).setText("下载不完整");
		screen.findViewById(screen.getResources().getIdentifier("submit", "id", "com.ralsarel.alarm")).performClick();
		assertTrue(screen.isFinishing());
		waitFor(() -> "感谢您的反馈,我们会尽快处理.".equals(ShadowToast.getTextOfLatestToast()));
		String sent = AdServer.requests.stream().filter(r -> r.startsWith("download.example/json/push_report_error.jsp"))
				.findFirst().get();
		assertTrue(sent.startsWith("download.example/json/push_report_error.jsp?type=1&message="));
		// The reason and message go as URL-encoded JSON in the message parameter, with type=1 for
		// the first radio choice.
		assertTrue(java.net.URLDecoder.decode(sent, "UTF-8").contains("\"message\":\"下载不完整\""));

		// With the server stopped, submitting shows the failure toast.
		AdServer.stop();
		screen = Robolectric.buildActivity(ReportActivity.class, report).setup().get();
		screen.findViewById(screen.getResources().getIdentifier("submit", "id", "com.ralsarel.alarm")).performClick();
		waitFor(() -> "提交反馈失败，请稍后重试。".equals(ShadowToast.getTextOfLatestToast()));
	}
}
