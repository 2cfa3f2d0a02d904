/*
 * Base class for the Robolectric tests. Before each test it takes the application, clears the
 * singletons of AdManager, PointsManager and AppDownloadManager so that no state carries over from
 * an earlier test, and starts AdServer on a fresh temporary folder; after the test it stops the
 * server. serve() puts answers into that folder, and waitFor() and idle() run the main looper so
 * that posted work takes place.
 */
package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.ad.AdManager;
import android.ad.appoffer.AppDownloadManager;
import android.ad.appoffer.PointsManager;
import android.app.Application;
import android.os.Looper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import standin.AdServer;

/** Each test gets a fresh app state and the ad server stand-in serving its own folder. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {

	/**
	 * JUnit makes a new folder before each test and deletes it afterwards, so files served in one
	 * test are gone in the next.
	 */
	@Rule
	public TemporaryFolder serverRoot = new TemporaryFolder();

	protected Application app;

	@Before
	public void startCase() throws Exception {
		app = RuntimeEnvironment.getApplication();
		ReflectionHelpers.setStaticField(AdManager.class, "instance", null);
		ReflectionHelpers.setStaticField(PointsManager.class, "instance", null);
		ReflectionHelpers.setStaticField(AppDownloadManager.class, "instance", null);
		AdManager.debug = false;
		// start() also clears the logged requests, so each test sees only its own.
		AdServer.start(serverRoot.getRoot());
	}

	@After
	public void stopCase() {
		AdServer.stop();
	}

	/** puts a file on the ad server: "host/path" */
	protected File serve(String hostAndPath, String body) throws Exception {
		return serve(hostAndPath, body.getBytes(StandardCharsets.UTF_8));
	}

	protected File serve(String hostAndPath, byte[] body) throws Exception {
		// "download.example/json/push_install.jsp" becomes
		// root/download.example/json/push_install.jsp, the path AdServer looks up from the Host
		// header and the request path.
		File file = new File(serverRoot.getRoot(), hostAndPath);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), body);
		return file;
	}

	/** runs the main looper until the condition holds (background threads keep going) */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Gives up after 10000 ms. Each round runs the main looper once and checks the condition,
		// then sleeps 20 ms so background threads can make progress.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			Thread.sleep(20);
		}
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
