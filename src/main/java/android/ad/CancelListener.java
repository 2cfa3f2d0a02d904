/*
 * The "Cancel" button of the update dialog only dismisses the dialog, leaving config and download
 * state unchanged.
 */
package android.ad;

import android.content.DialogInterface;

/**
 * 更新提示的"取消"
 */
final class CancelListener implements DialogInterface.OnClickListener {

	private UpdateDialogTask task;

	CancelListener(UpdateDialogTask task) {
		this.task = task;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
