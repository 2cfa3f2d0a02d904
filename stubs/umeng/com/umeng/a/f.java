/*
 * Stand-in for the Umeng analytics SDK (com.umeng.a.f), which can't be had here.
 * It sends nothing: each session pause and resume is only written to the log
 * under the tag "umeng".
 */
package com.umeng.a;

import android.content.Context;
import android.util.Log;

public final class f {

	/** onPause of an activity */
	public static void a(Context context) {
		Log.i("umeng", "onPause " + context.getClass().getName());
	}

	/** onResume of an activity */
	public static void b(Context context) {
		Log.i("umeng", "onResume " + context.getClass().getName());
	}
}
