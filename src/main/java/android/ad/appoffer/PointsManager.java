/*
 * Keeps the user's points balance in the "AdConfig" shared preferences, stored as an encrypted
 * string under a fixed key. The balance is decrypted on every read and re-encrypted on every
 * change. One instance per process is built on the application context. On creation, any plain
 * "points" count left in the preferences is added to the balance and then reset to zero. The class
 * also stores per-package download records.
 */
package android.ad.appoffer;

import android.ad.Logger;
import android.ad.ScoreListener;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public final class PointsManager {
	private static PointsManager instance = null;
	private SharedPreferences prefs;
	
	private PointsManager(Context context) {
		prefs = context.getSharedPreferences("AdConfig", Context.MODE_PRIVATE);
		// The plain count is added to the encrypted balance first and zeroed only afterwards, so
		// the zero is written only once the add has completed.
		int queued = prefs.getInt("points", 0);
		if (queued > 0) {
			addPoints(queued);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("points", 0);
			editor.commit();
		}
	}
	
	private int readPoints() {
		String key = "5c4c87021772015e";
		int ret = 0;
		
		// An absent or empty value gives a balance of 0, and so does any failure to decrypt or
		// parse.
		String value = prefs.getString(key, "");
		if (!TextUtils.isEmpty(value)) {
			try {
				Logger.debug("getInt encrypted:" + value);
				String decode = AesCipher.decrypt("aksljdfl", value);
				Logger.debug("getInt cleartext:" + decode);
				ret = Integer.valueOf(decode);
			} catch (NumberFormatException e) {
				e.printStackTrace();
				Logger.errorWithTag(PointsManager.class, e.getMessage());
			} catch (Exception e) {
				e.printStackTrace();
				Logger.errorWithTag(PointsManager.class, e.getMessage());
			}
		}
		return ret;
	}
	
	public static synchronized PointsManager getInstance(Context context) {
		if (instance == null) {
			instance = new PointsManager(context.getApplicationContext());
		}
		return instance;
	}

	private void writePoints(int val) {
		String clearText = String.valueOf(val);
		String encrypted;
		String key = "5c4c87021772015e";
		try {
			encrypted = AesCipher.encrypt("aksljdfl", clearText);
			Logger.debug("putInt:" + val + " encrypted:"+encrypted);
		} catch (Exception e) {
			// If encryption fails, an empty string is stored, which readPoints later reads as a
			// balance of 0.
			encrypted = "";
			e.printStackTrace();
			Logger.errorWithTag(PointsManager.class, e.getMessage());
		}
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, encrypted);
		editor.commit();
	}

	public final void spendPoints(int points) {
		// Spending more than the balance changes nothing and tells the caller nothing; for
		// example, a balance of 30 minus 50 gives -20, so nothing is written.
		int now = readPoints() - points;
		if (now >= 0) {
			writePoints(now);
		}
	}

	final void saveDownloadRecord(long time, String pkg, int points, int notificationId, String fileName, String msg) {
		SharedPreferences.Editor editor = prefs.edit();
		// Each field gets its own key made from the package name and a suffix: package p produces
		// p_t, p_p, p_n, p_f and p_m.
		editor.putLong(pkg + "_t", time);
		editor.putInt(pkg + "_p", points);
		editor.putInt(pkg + "_n", notificationId);
		editor.putString(pkg + "_f", fileName);
		editor.putString(pkg + "_m", msg);
		editor.commit();
	}

	public final void queryPoints(ScoreListener listener) {
		int points = readPoints();
		// The listener is called at once on the caller's thread with the decrypted balance; a null
		// listener is skipped.
		if (listener != null)
			listener.onScoreUpdated(points);
	}

	public final void addPoints(int points) {
		// For example, a balance of 10 plus 5 is written back as 15; with no stored value, the new
		// balance is just the points added.
		int p = readPoints();
		p += points;
		writePoints(p);
	}

}
