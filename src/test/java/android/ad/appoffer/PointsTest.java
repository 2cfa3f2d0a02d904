/*
 * Tests how PointsManager credits points for an app install that follows a recorded download, and
 * how it spends points. Each test records a download, hands InstallReceiver a package-added intent
 * directly, and then reads the balance, the latest toast, a preference flag and the requests
 * AdServer logged.
 */
package android.ad.appoffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.ad.InstallReceiver;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowToast;

import standin.AdServer;
import testsupport.AppCase;

public class PointsTest extends AppCase {

	private int points() {
		// The value is held in a one-element array because the lambda can only write through an
		// effectively final local. The result is right only if queryPoints calls back before it
		// returns; otherwise 0 comes back.
		final int[] points = new int[1];
		PointsManager.getInstance(app).queryPoints(value -> points[0] = value);
		return points[0];
	}

	private void installed(String pkg) {
		// onReceive is called directly rather than broadcast, so the receiver runs at once on this
		// thread with the data "package:<pkg>".
		new InstallReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
	}

	@Test
	public void recentDownloadEarnsItsPointsOnInstall() throws Exception {
		serve("download.example/json/push_install.jsp", "ok");
		PointsManager.getInstance(app).saveDownloadRecord(ShadowSystem.currentTimeMillis() - 1000, "com.example.a", 20, 3, "a.apk", "");
		installed("com.example.a");
		assertEquals(20, points());
		assertEquals("获得20积分", ShadowToast.getTextOfLatestToast());
		assertTrue(app.getSharedPreferences("applist_com.ralsarel.alarm", 0).getBoolean("com.example.a", false));
		// The install report reaches AdServer from another thread, so the main looper is run until
		// a request has been logged.
		waitFor(() -> !AdServer.requests.isEmpty());
		assertTrue(AdServer.requests.get(0).startsWith("download.example/json/push_install.jsp?pos=ralsarel_alarm"));
		assertTrue(AdServer.requests.get(0).endsWith("&packageName=com.example.a"));

		// A second install of the same package adds nothing, and the balance stays at 20.
		installed("com.example.a");
		assertEquals(20, points());
	}

	@Test
	public void recordMessageIsShownInsteadAndTheTipFollows() {
		// A non-empty last argument is shown as the toast in place of the points text, while the 5
		// points are still credited.
		PointsManager.getInstance(app).saveDownloadRecord(ShadowSystem.currentTimeMillis() - 1000, "com.example.b", 5, 3, "b.apk", "打开后领取奖励");
		installed("com.example.b");
		assertEquals("打开后领取奖励", ShadowToast.getTextOfLatestToast());
		assertEquals(5, points());

		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName("com.example.b", "com.example.b.Main");
		// The tip is only shown while the named package owns the top activity of a running task,
		// so such a task is faked for com.example.b.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
		Intent tip = new Intent("android.ad.ACTION_SHOW_TIP").putExtra("pkgName", "com.example.b").putExtra("tips", "获得5积分");
		new InstallReceiver().onReceive(app, tip);
		assertEquals("获得5积分", ShadowToast.getTextOfLatestToast());
		// The toasts are cleared so that the null check below proves the second intent showed
		// nothing.
		ShadowToast.reset();
		// putExtra changes the same intent, so only pkgName differs from the first delivery.
		new InstallReceiver().onReceive(app, tip.putExtra("pkgName", "com.example.other"));
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void oldOrUnrecordedInstallsEarnNothing() {
		// 3 * 60 * 1000 = 180000 ms, or three minutes before now. This record earns nothing, while
		// one made 1000 ms earlier does, and an install with no record at all earns nothing
		// either.
		PointsManager.getInstance(app).saveDownloadRecord(ShadowSystem.currentTimeMillis() - 3 * 60 * 1000, "com.example.c", 20, 3, "c.apk", "");
		installed("com.example.c");
		installed("com.example.unknown");
		assertEquals(0, points());
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void spendingTakesPointsOnlyWhenTheBalanceCoversThem() {
		PointsManager manager = PointsManager.getInstance(app);
		manager.addPoints(30);
		// 40 is more than the 30 held, so nothing is taken; spending exactly 30 then empties the
		// balance.
		manager.spendPoints(40);
		assertEquals(30, points());
		manager.spendPoints(30);
		assertEquals(0, points());
	}
}
