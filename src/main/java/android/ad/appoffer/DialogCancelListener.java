/*
 * Dialog button handler whose click performs no action of its own, leaving the dialog's default
 * handling alone.
 */
package android.ad.appoffer;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {
    private InstallPromptRunnable holder;

    DialogCancelListener(InstallPromptRunnable prompt) {
        this.holder = prompt;
    }

	@Override
    public final void onClick(DialogInterface dialog, int which) {

    }
}
