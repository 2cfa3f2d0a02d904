/*
 * Tests the ad module under Robolectric by serving JSON or bytes from the local AdServer, driving
 * AdManager, AlarmActivity or the banner, and then checking what was shown and what
 * AdServer.requests recorded. It covers config and ad-list fetching with a cache fallback, update
 * prompts, banner rotation, the image cache, HTTP host fallback, the file helpers and push-check
 * scheduling. Background work finishes off the test thread, so each test blocks in waitFor until
 * the result lands. Requests are recorded in arrival order, which is why tests can read a fixed
 * index such as get(1).
 */
package android.ad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ralsarel.alarm.AlarmActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.EntityUtils;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.AdServer;
import testsupport.AppCase;

public class AdTest extends AppCase {

	/**
	 * Keys are host plus path with no scheme, the same form AdServer.requests records, so they
	 * serve as both serve() targets and request prefixes.
	 */
	private static final String CONFIG = "update.adhost.example/json/config.jsp";
	private static final String ADS = "offers.example/json/advertise.jsp";

	/**
	 * Builds one ad item whose description is the title plus a fixed suffix; an empty pkg still
	 * yields a link, but the first test expects such an item to be left out of getAdList.
	 */
	private static String ad(String title, String pkg) {
		return "{\"title\":\"" + title + "\",\"description\":\"" + title + "的说明\",\"packageName\":\"" + pkg
				+ "\",\"iconUrl\":\"http://offers.example/icons/" + pkg + ".png\",\"link\":\"http://download.example/apk/"
				+ pkg + ".apk\",\"rate\":1}";
	}

	/**
	 * Reads a real PNG from the app's resources so the image cache can decode an actual bitmap;
	 * the relative path requires the tests to run from the module root.
	 */
	private static byte[] png() throws Exception {
		return Files.readAllBytes(new File("src/main/res/drawable/logo.png").toPath());
	}

	/**
	 * Wraps the items in the list envelope the manager parses, with adVer 1 and adVer2 2.
	 */
	private void serveAds(String... ads) throws Exception {
		serve(ADS, "{\"adVer\":1,\"adVer2\":2,\"list\":[" + String.join(",", ads) + "]}");
	}

	/**
	 * The activity is only built, not set up, so it serves purely as a context for requestAds. The
	 * callback appends each result code, and waitFor blocks until exactly one has arrived. The
	 * first test expects 0 for a fresh fetch and 1 when the config cannot be fetched but cached
	 * data is used.
	 */
	private List<Integer> request(final AdManager manager) throws Exception {
		final List<Integer> results = new ArrayList<>();
		manager.requestAds(Robolectric.buildActivity(AlarmActivity.class).get(), results::add);
		waitFor(() -> results.size() == 1);
		return results;
	}

	@Test
	public void configAndBannerListComeFromTheServerOrTheCache() throws Exception {
		serve(CONFIG, "{\"configValue\":\"http://download.example/ring/\",\"showAd\":1}");
		serveAds(ad("天气闹钟", "com.example.clock"), ad("无链接", ""));
		AdManager manager = AdManager.getInstance(app);
		assertEquals(0, (int) request(manager).get(0));
		assertEquals("http://download.example/ring/", manager.getAdConfig().configValue);
		assertTrue(manager.isAdShown());
		assertEquals(1, manager.getAdList().size());
		// Index 1 is the ad-list request, which comes after the config request at index 0; it
		// carries the pos and type query.
		assertTrue(AdServer.requests.get(1).startsWith(ADS + "?pos=ralsarel_alarm&type=0"));

		// Deleting the served file makes the config request fail, so the manager must fall back to
		// its cache and report code 1.
		new File(serverRoot.getRoot(), CONFIG).delete();
		assertEquals(1, (int) request(manager).get(0));
		// An empty body counts as a failure just as a missing file does.
		serve(CONFIG, "");
		assertEquals(1, (int) request(manager).get(0));
		assertEquals("天气闹钟", ((AdItem) manager.getAdList().get(0)).title);
		// Clearing the returned list leaves the manager's list at one item, so callers cannot
		// empty it through this reference.
		manager.getAdList().clear();
		assertEquals(1, manager.getAdList().size());
	}

	@Test
	public void newerVersionPromptsAndUpdateDownloadsIt() throws Exception {
		// Version 2 triggers the prompt, while sameVersionDoesNotPrompt shows that version 1 does
		// not.
		serve(CONFIG, "{\"version\":2,\"description\":\"修复问题\",\"link\":\"http://download.example/apk/alarm-2.apk\"}");
		serveAds();
		serve("download.example/apk/alarm-2.apk", "new version");
		AlarmActivity activity = Robolectric.buildActivity(AlarmActivity.class).setup().get();
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("更新提示:2", shadowOf(dialog).getTitle());
		assertEquals("修复问题", shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The Range header starting at byte 0 shows that accepting the prompt starts a fresh
		// download of the linked APK.
		waitFor(() -> AdServer.requests.contains("download.example/apk/alarm-2.apk Range=bytes=0-"));

		// A second launch prompts again, so accepting once does not suppress later prompts.
		Robolectric.buildActivity(AlarmActivity.class).setup();
		waitFor(() -> ShadowDialog.getLatestDialog() != dialog);
		AlertDialog second = (AlertDialog) ShadowDialog.getLatestDialog();
		second.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Runs the main looper so the dismissal is processed before isShowing is checked.
		idle();
		assertFalse(second.isShowing());
	}

	@Test
	public void sameVersionDoesNotPrompt() throws Exception {
		serve(CONFIG, "{\"version\":1,\"configValue\":\"x\"}");
		serveAds();
		AlarmActivity activity = Robolectric.buildActivity(AlarmActivity.class).setup().get();
		// Waiting for configValue proves the config was handled; without it, the null-dialog check
		// could pass only because the fetch had not finished yet.
		waitFor(() -> activity.configValue != null);
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void bannerShowsTheAdsInTurnAndHides() throws Exception {
		serve(CONFIG, "{}");
		serveAds(ad("天气闹钟", "com.example.clock"), ad("记账本", "com.example.book"));
		serve("offers.example/icons/com.example.clock.png", png());
		serve("download.example/apk/com.example.clock.apk", "apk");
		AdManager manager = AdManager.getInstance(app);
		// Loads the ads into the shared manager before the activity builds its banner, so the
		// banner has items to show.
		request(manager);
		ActivityController<AlarmActivity> controller = Robolectric.buildActivity(AlarmActivity.class).setup();
		AdLogTag ad = (AdLogTag) ((android.view.ViewGroup) controller.get().findViewById(
				com.ralsarel.alarm.R.id.layAd)).getChildAt(0);
		AdBannerView banner = (AdBannerView) ad.getChildAt(0);
		// The banner has zero height until its window becomes visible.
		assertEquals(0, banner.getLayoutParams().height);
		ad.dispatchWindowVisibilityChanged(View.VISIBLE);
		// The banner gives its title and description views the numeric ids 2 and 3; id 4 is the
		// control that hides it.
		TextView title = ad.findViewById(2);
		waitFor(() -> "天气闹钟".equals(title.getText().toString()));
		assertEquals("天气闹钟的说明", ((TextView) ad.findViewById(3)).getText());
		assertTrue(banner.getLayoutParams().height > 0);
		// Showing an ad also fetches its icon into the manager's image cache.
		waitFor(() -> manager.getImageLoader().getBitmap("http://offers.example/icons/com.example.clock.png") != null);

		((View) banner.findViewById(2).getParent()).performClick();
		waitFor(() -> AdServer.requests.contains("download.example/apk/com.example.clock.apk Range=bytes=0-"));
		banner.showNextItem();
		waitFor(() -> "记账本".equals(title.getText().toString()));
		banner.findViewById(4).performClick();
		assertEquals(View.GONE, banner.getVisibility());
	}

	@Test
	public void bannerCollapsesWithoutAds() throws Exception {
		// With no ads served, load() leaves the banner empty. Setting the height to 50 first
		// proves that showNextItem actively resets it to 0.
		AdLogTag ad = new AdLogTag(Robolectric.buildActivity(AlarmActivity.class).setup().get());
		ad.load();
		AdBannerView banner = (AdBannerView) ad.getChildAt(0);
		banner.getLayoutParams().height = 50;
		banner.showNextItem();
		assertEquals(0, banner.getLayoutParams().height);
	}

	@Test
	public void imageCacheDownloadsOnceAndFindsItAgain() throws Exception {
		serve("offers.example/icons/a.png", png());
		ImageCache cache = AdManager.getInstance(app).getImageLoader();
		final List<Object[]> calls = new ArrayList<>();
		ImageCallback callback = (bitmap, url, token) -> calls.add(new Object[] { bitmap, url, token });
		// The token 7 is passed back unchanged with the bitmap and URL, which lets callers match
		// answers to requests.
		cache.loadImage("http://offers.example/icons/a.png", 7, callback);
		waitFor(() -> calls.size() == 1);
		assertNotNull(calls.get(0)[0]);
		assertEquals("http://offers.example/icons/a.png", calls.get(0)[1]);
		assertEquals(7, calls.get(0)[2]);
		// After clear the image is still found, and loading it again calls back at once: calls
		// reaches 2 without waitFor, and the server saw only the single first request.
		cache.clear();
		assertNotNull(cache.getBitmap("http://offers.example/icons/a.png"));
		cache.loadImage("http://offers.example/icons/a.png", 8, callback);
		assertEquals(2, calls.size());
		assertEquals(1, AdServer.requests.size());

		// A missing image calls back with a null bitmap and leaves nothing cached under that URL.
		cache.loadImage("http://offers.example/icons/none.png", 9, callback);
		waitFor(() -> calls.size() == 3);
		assertNull(calls.get(2)[0]);
		assertNull(cache.getBitmap("http://offers.example/icons/none.png"));
	}

	@Test
	public void httpGetTriesTheSecondHostThenGivesNull() throws Exception {
		// Only the fallback host has the file. httpGet retries it with the same path and query
		// after the first host fails, and that retry is request index 1.
		serve("az.fallback.example/json/push_list.jsp", "[]");
		assertEquals("[]", EntityUtils.toString(AdUtils.httpGet(app, "http://az.adlist.example/json/push_list.jsp?cid=1", "az.fallback.example")));
		assertEquals("az.fallback.example/json/push_list.jsp?cid=1", AdServer.requests.get(1));
		// When both hosts miss, httpGet returns null instead of throwing; fetchUrl does the same
		// once the server is stopped.
		assertNull(AdUtils.httpGet(app, "http://az.adlist.example/json/other.jsp", "az.fallback.example"));
		AdServer.stop();
		assertNull(AdUtils.fetchUrl(app, "http://az.fallback.example/json/push_list.jsp"));
	}

	@Test
	public void fileHelpersLeaveTheTargetWholeOrUntouched() throws Exception {
		File dir = new File(app.getCacheDir(), "d");
		dir.mkdirs();
		File target = new File(dir, "x.bin");
		Files.write(target.toPath(), "old".getBytes());
		// A failed download must leave the existing target as it was, and a successful one
		// replaces it without leaving any other file behind in the folder.
		assertFalse(AdUtils.downloadFile(app, "http://download.example/none.bin", dir, "x.bin"));
		assertEquals("old", new String(Files.readAllBytes(target.toPath())));
		serve("download.example/x.bin", "new content");
		assertTrue(AdUtils.downloadFile(app, "http://download.example/x.bin", dir, "x.bin"));
		assertEquals("new content", new String(Files.readAllBytes(target.toPath())));
		assertArrayEquals(new String[] { "x.bin" }, dir.list());

		File src = new File(dir, "src");
		Files.write(src.toPath(), "copied".getBytes());
		// replaceFile copies and keeps the source; with a missing source it returns false and
		// keeps the target. moveFile removes the source.
		assertTrue(AdUtils.replaceFile(target, src));
		assertEquals("copied", new String(Files.readAllBytes(target.toPath())));
		assertTrue(src.exists());
		assertFalse(AdUtils.replaceFile(target, new File(dir, "missing")));
		assertEquals("copied", new String(Files.readAllBytes(target.toPath())));
		assertTrue(AdUtils.moveFile(new File(dir, "moved"), src));
		assertFalse(src.exists());
	}

	@Test
	public void leavingTheMainScreenSchedulesThePushCheck() {
		// Taking the main screen through to destroy must schedule an alarm that starts PService
		// with mode 0.
		Robolectric.buildActivity(AlarmActivity.class).setup().pause().stop().destroy();
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		PendingIntent operation = shadowOf(alarms).getNextScheduledAlarm().operation;
		assertTrue(shadowOf(operation).isServiceIntent());
		Intent intent = shadowOf(operation).getSavedIntent();
		assertEquals(PService.class.getName(), intent.getComponent().getClassName());
		assertEquals(0, intent.getIntExtra("mode", -1));
	}
}
