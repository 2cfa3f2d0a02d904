/*
 * Dialog button handler that deletes the APK file held by the InstallPromptRunnable it was built
 * with; the result of delete is ignored.
 */
package android.ad.appoffer;

import android.content.DialogInterface;

final class DeleteFileListener implements DialogInterface.OnClickListener {
	private InstallPromptRunnable holder;

    DeleteFileListener(InstallPromptRunnable prompt) {
    	this.holder = prompt;
    }

	@Override
	public final void onClick(DialogInterface dialog, int which) {
    	this.holder.apkFile.delete();
    }
}
