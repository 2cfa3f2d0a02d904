/*
 * The start: Robolectric stands in for the Android host. This launches the
 * manifest's launcher activity with the ad server stand-in serving
 * stubs/adserver, waits for the config and the banner, and prints what the
 * main screen shows. Run it with the README's start command.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		AdServer.start(new File("stubs/adserver"));
		try {
			Context context = RuntimeEnvironment.getApplication();
			Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
			Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

			LinearLayout layAd = activity.findViewById(id(activity, "layAd"));
			TextView bannerTitle = layAd.findViewById(2);
			// what the window manager does on a device: the window is shown
			layAd.dispatchWindowVisibilityChanged(View.VISIBLE);
			long end = System.currentTimeMillis() + 20000;
			while (bannerTitle.getText().length() == 0 && System.currentTimeMillis() < end) {
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idle();
			}

			System.out.println("== " + activity.getTitle());
			for (String name : new String[] { "play_text", "ring_text", "shock_tipstext", "notify_tipstext" })
				System.out.println(((TextView) activity.findViewById(id(activity, name))).getText());
			System.out.println("banner: " + bannerTitle.getText() + " / "
					+ ((TextView) ((LinearLayout) activity.findViewById(id(activity, "layAd"))).findViewById(3)).getText());
			AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
			if (dialog != null && dialog.isShowing())
				System.out.println("dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
			System.out.println("ad server got: " + AdServer.requests);
		} finally {
			AdServer.stop();
		}
	}

	private static int id(Activity activity, String name) {
		return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
	}
}
