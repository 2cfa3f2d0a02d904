/*
 * Tests the push flow: InstallReceiver scheduling the check, PService handling mode 0 (version
 * check, list refresh, posting the next push), mode 1 (image prefetch) and mode 2 (list refresh
 * for a given version), and the PActivity screen a push opens. State carries between runs through
 * the AdManager singleton: the push version, the last push time, the set of pushed packages, the
 * failure counter read as "type4", and the stored push.json. Each runService call handles one
 * intent synchronously, so assertions can follow it directly.
 */
package android.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.ad.appoffer.AOActivity;
import android.ad.appoffer.PActivity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSystem;

import standin.AdServer;
import testsupport.AppCase;

public class PushTest extends AppCase {

	/**
	 * The version check and the list live on different hosts; failed calls are retried on the
	 * fallback host, as listWithABadItemIsNotKeptAndFailuresAreCounted checks.
	 */
	private static final String VERSION = "update.adhost.example/json/push_down_test.jsp";
	private static final String LIST = "az.adlist.example/json/push_list.jsp";

	/**
	 * openType selects what the notification opens: 0 a download through AOActivity, 1 PActivity
	 * with the message, and 2 an ACTION_VIEW of the link.
	 */
	private static String push(String pkg, int openType) {
		return "{\"title\":\"" + pkg + "标题\",\"description\":\"说明\",\"appName\":\"" + pkg + "\",\"appVer\":\"1.2\",\"size\":\"1.1M\","
				+ "\"memo\":\"简介\",\"showDetail\":\"详情\",\"iconUrl\":\"http://offers.example/icons/p.png\",\"link\":\"http://download.example/apk/"
				+ pkg + ".apk\",\"packageName\":\"" + pkg + "\",\"openType\":" + openType + "}";
	}

	private static String list(String... pushes) {
		return "[" + String.join(",", pushes) + "]";
	}

	/**
	 * handleIntent runs the service body on the test thread; the mode extra is added to the given
	 * intent, which may already carry others.
	 */
	private void runService(int mode, Intent intent) {
		Robolectric.buildIntentService(PService.class, intent.putExtra("mode", mode)).handleIntent();
	}

	/**
	 * Reads the notification posted under the id android.R.id.background; each new push replaces
	 * the one under that id, so this returns only the latest.
	 */
	private Notification posted() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(android.R.id.background);
	}

	private AdManager manager() {
		return AdManager.getInstance(app);
	}

	@Test
	public void broadcastSchedulesThePushCheckOnceTheIntervalPassed() {
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		// The last push is 60000 ms less than one interval ago, so the check is too early and
		// nothing is scheduled.
		manager().setLastPushTime(ShadowSystem.currentTimeMillis() - manager().getPushInterval() + 60000);
		new InstallReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		assertNull(shadowOf(alarms).getNextScheduledAlarm());

		// Exactly one interval has passed, so an alarm is scheduled and the last push time becomes
		// now. Robolectric's clock stands still here, which makes the equality check exact.
		manager().setLastPushTime(ShadowSystem.currentTimeMillis() - manager().getPushInterval());
		new InstallReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		Intent intent = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
		assertEquals(PService.class.getName(), intent.getComponent().getClassName());
		assertEquals(0, intent.getIntExtra("mode", -1));
		assertEquals(2, intent.getIntExtra("pushTrigger", 0));
		assertEquals(ShadowSystem.currentTimeMillis(), manager().getLastPushTime());
	}

	@Test
	public void newVersionRefreshesTheListAndPostsTheNextPush() throws Exception {
		// pushVer 3 is newer than the stored 0, and pushSwitch 0 leaves pushes enabled.
		serve(VERSION, "{\"pushVer\":3,\"pushSwitch\":0}");
		serve(LIST, list(push("com.ralsarel.alarm", 1), push("com.example.a", 1), push("com.example.b", 1)));
		runService(0, new Intent());
		// The version request ends with count=1 on a first attempt; the count grows with recorded
		// failures.
		assertTrue(AdServer.requests.get(0).endsWith("&type=4&count=1"));
		assertEquals(3, manager().getPushVer());
		// A successful check resets the failure counter to 0.
		assertEquals(0, manager().getConfigInt("type4"));
		assertEquals(3, manager().readPushMessages().size());

		Notification notification = posted();
		// The list starts with the app's own package, so the first notification goes to the next
		// entry.
		assertEquals("com.example.a标题", notification.tickerText);
		assertEquals(app.getResources().getIdentifier("android_ad_notify", "layout", app.getPackageName()),
				notification.contentView.getLayoutId());
		assertTrue(app.getResources().getResourceEntryName(notification.icon).startsWith("android_ad_push"));
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(PActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("com.example.a", ((PushMessage) open.getSerializableExtra("data")).packageName);
		assertTrue(manager().isPushed("com.example.a"));

		// Each run posts the next entry not yet pushed; after com.example.b, no entry is left, so
		// the third run posts nothing.
		runService(0, new Intent());
		assertEquals("com.example.b标题", posted().tickerText);
		((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
		runService(0, new Intent());
		assertNull(posted());
	}

	@Test
	public void listWithABadItemIsNotKeptAndFailuresAreCounted() throws Exception {
		serve(VERSION, "{\"pushVer\":3,\"pushSwitch\":0}");
		// One item without a link rejects the whole list: the version is not stored and push.json
		// is not written, so a later run fetches it again.
		serve(LIST, list(push("com.example.a", 0), "{\"title\":\"缺链接\"}"));
		runService(0, new Intent());
		assertEquals(0, manager().getPushVer());
		assertFalse(new File(app.getFilesDir(), "push.json").exists());

		// With the version file gone, both later runs fail and the counter reaches 2. The second
		// run's primary request carries count=2 (one earlier failure plus one), and its fallback
		// request repeats the same query.
		new File(serverRoot.getRoot(), VERSION).delete();
		runService(0, new Intent());
		runService(0, new Intent());
		assertEquals(2, manager().getConfigInt("type4"));
		assertTrue(AdServer.requests.contains("az.fallback.example/json/push_down_test.jsp?" + AdServer.requests.get(
				AdServer.requests.size() - 2).split("\\?")[1]));
		assertTrue(AdServer.requests.get(AdServer.requests.size() - 2).endsWith("&count=2"));
	}

	@Test
	public void openTypeDecidesWhatTheNotificationOpens() throws Exception {
		serve(VERSION, "{\"pushVer\":1,\"pushSwitch\":0}");
		serve(LIST, list(push("com.example.a", 0), push("com.example.b", 2)));
		runService(0, new Intent());
		Intent download = shadowOf(posted().contentIntent).getSavedIntent();
		assertEquals(AOActivity.class.getName(), download.getComponent().getClassName());
		assertEquals("download", download.getStringExtra("mode"));
		assertEquals("http://download.example/apk/com.example.a.apk", download.getStringExtra("link"));
		runService(0, new Intent());
		Intent view = shadowOf(posted().contentIntent).getSavedIntent();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://download.example/apk/com.example.b.apk", view.getDataString());
	}

	@Test
	public void disabledPushesResetTheTimeAndPostNothing() throws Exception {
		// pushSwitch 1 disables pushes: nothing is posted, no package is marked, and the last push
		// time is reset to 0.
		serve(VERSION, "{\"pushVer\":1,\"pushSwitch\":1}");
		serve(LIST, list(push("com.example.a", 0)));
		manager().setLastPushTime(1234);
		runService(0, new Intent());
		assertNull(posted());
		assertEquals(0, manager().getLastPushTime());
		assertFalse(manager().isPushed("com.example.a"));
	}

	@Test
	public void mode2RefreshesTheListForTheGivenVersion() throws Exception {
		// Mode 2 skips the version request; no version file is served, and the version comes from
		// the intent extra instead.
		serve(LIST, list(push("com.example.a", 0)));
		runService(2, new Intent().putExtra("pushVer", 7));
		assertEquals(7, manager().getPushVer());
		assertEquals("com.example.a", manager().getNextPush().packageName);
	}

	@Test
	public void mode1PrefetchesAnImageOnlyIntoTheCacheFolder() throws Exception {
		serve("offers.example/icons/p.png", "png");
		File cache = manager().getImageLoader().getCacheDir();
		// A file name that climbs out of the cache folder is refused before any request is made,
		// so nothing is written outside it.
		runService(1, new Intent().putExtra("url", "http://offers.example/icons/p.png").putExtra("fileName", "../escaped.png"));
		assertTrue(AdServer.requests.isEmpty());
		assertFalse(new File(cache.getParentFile(), "escaped.png").exists());
		runService(1, new Intent().putExtra("url", "http://offers.example/icons/p.png").putExtra("fileName", "p.png"));
		assertEquals("png", new String(Files.readAllBytes(new File(cache, "p.png").toPath())));
	}

	@Test
	public void pushScreenShowsThePushAndItsRecommendations() throws Exception {
		serve("offers.example/icons/p.png", Files.readAllBytes(new File("src/main/res/drawable/logo.png").toPath()));
		// Writes push.json directly and marks two packages as pushed. Of the eight entries, the
		// shown one, the app's own and the pushed ones drop out, leaving c, d, e, f and g, of
		// which the screen lists four.
		Files.write(new File(app.getFilesDir(), "push.json").toPath(), list(push("com.example.a", 1), push("com.ralsarel.alarm", 1),
				push("com.example.pushed", 1), push("com.example.c", 1), push("com.example.d", 1), push("com.example.e", 1),
				push("com.example.f", 1), push("com.example.g", 1)).getBytes("UTF-8"));
		manager().markPushed("com.example.a");
		manager().markPushed("com.example.pushed");
		PushMessage shown = (PushMessage) manager().readPushMessages().get(0);
		PActivity activity = Robolectric.buildActivity(PActivity.class, new Intent().putExtra("data", shown)).setup().get();
		assertEquals("com.example.a", text(activity, "android_ad_txtName"));
		// The size line joins appVer and size from the message.
		assertEquals("版本:1.2 大小:1.1M", text(activity, "android_ad_txtSize"));
		assertEquals("简介", text(activity, "android_ad_txtMemo"));
		assertEquals("详情", text(activity, "android_ad_txtDetail"));
		LinearLayout recommendations = activity.findViewById(id("android_ad_scrollContentLayout"));
		assertEquals(4, recommendations.getChildCount());
		// Opening the screen posts a notification and fetches the icon.
		assertNotNull(posted());
		waitFor(() -> AdServer.requests.contains("offers.example/icons/p.png"));

		shadowOf(app).clearNextStartedActivities();
		// The first recommendation is c, the first eligible entry in file order. Tapping it starts
		// its download, marks it pushed and closes the screen.
		recommendations.getChildAt(0).performClick();
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals("http://download.example/apk/com.example.c.apk", intent.getStringExtra("link"));
		assertTrue(manager().isPushed("com.example.c"));
		assertTrue(activity.isFinishing());

		activity = Robolectric.buildActivity(PActivity.class, new Intent().putExtra("data", shown)).setup().get();
		activity.findViewById(id("android_ad_btnDownload")).performClick();
		intent = shadowOf(app).getNextStartedActivity();
		assertEquals("download", intent.getStringExtra("mode"));
		assertEquals("com.example.a", intent.getStringExtra("packageName"));
		assertTrue(activity.isFinishing());
		activity = Robolectric.buildActivity(PActivity.class, new Intent().putExtra("data", shown)).setup().get();
		// "More" opens the offer wall with showPoints false.
		activity.findViewById(id("android_ad_btnMore")).performClick();
		intent = shadowOf(app).getNextStartedActivity();
		assertEquals(AOActivity.class.getName(), intent.getComponent().getClassName());
		assertFalse(intent.getBooleanExtra("showPoints", true));
		activity.findViewById(id("android_ad_btnClose")).performClick();
		assertTrue(activity.isFinishing());

		// Without a data extra the screen finishes right away.
		assertTrue(Robolectric.buildActivity(PActivity.class).setup().get().isFinishing());
	}

	private int id(String name) {
		return app.getResources().getIdentifier(name, "id", app.getPackageName());
	}

	private String text(PActivity activity, String name) {
		return ((TextView) activity.findViewById(id(name))).getText().toString();
	}
}
