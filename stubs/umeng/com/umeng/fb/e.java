/*
 * Stand-in for the Umeng feedback SDK (com.umeng.fb.e), which can't be had here.
 * It shows a plain dialog that takes a typed message; the message is not sent
 * anywhere, it is only written to the log under the tag "umeng.fb".
 */
package com.umeng.fb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.EditText;

public final class e {

	/** opens the feedback screen */
	public static void a(Activity activity) {
		final EditText input = new EditText(activity);
		new AlertDialog.Builder(activity).setTitle("意见反馈").setView(input)
				.setPositiveButton("发送", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Log.i("umeng.fb", "feedback: " + input.getText());
					}
				}).setNegativeButton("取消", null).show();
	}
}
