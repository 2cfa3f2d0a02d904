/*
 * Thin wrapper over android.util.Log with the fixed tag "android.ad"; the overloads taking a Class
 * use its simple name as the tag instead. String.valueOf turns a null message into "null".
 */
package android.ad;

import android.util.Log;

public final class Logger {

	private static final String TAG = "android.ad";

	public static void log(String msg) {
		Log.v(TAG, String.valueOf(msg));
	}

	public static void debug(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void info(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static void warn(String msg) {
		Log.w(TAG, String.valueOf(msg));
	}

	public static void warn(Class cls, String msg) {
		Log.w(cls.getSimpleName(), String.valueOf(msg));
	}

	public static void error(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}

	public static void errorWithTag(Class cls, String msg) {
		Log.e(cls.getSimpleName(), String.valueOf(msg));
	}
}
