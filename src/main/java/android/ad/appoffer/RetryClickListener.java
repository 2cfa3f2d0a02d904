/*
 * Dialog button handler that shows the install prompt again by passing the activity, task and APK
 * file from its InstallPromptRunnable to AOActivity.promptInstall.
 */
package android.ad.appoffer;

import android.content.DialogInterface;

final class RetryClickListener implements DialogInterface.OnClickListener {
    private InstallPromptRunnable holder;

    RetryClickListener(InstallPromptRunnable prompt) {
        this.holder = prompt;
    }

	@Override
    public final void onClick(DialogInterface dialog, int which) {
		AOActivity.promptInstall(this.holder.activity, this.holder.task, this.holder.apkFile);
    }
}
