/*
 * Shows an update prompt built from the manager's adConfig version and description, with cancel
 * and update buttons whose listeners are given this task. It must run where the activity can show
 * dialogs, and a failure to show is logged instead of thrown.
 */
package android.ad;

import android.app.Activity;
import android.app.AlertDialog;

final class UpdateDialogTask
    implements Runnable
{

    UpdateDialogTask(AdManager manager, Activity activity)
    {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("更新提示:" + manager.adConfig.version);
        builder.setMessage(manager.adConfig.description);
        builder.setNegativeButton("取消", new CancelListener(this));
        builder.setPositiveButton("更新", new UpdateClickListener(this));
        
        // show() can throw when the activity's window is no longer valid, for example once it is
        // finishing, so the error is only logged.
        try {
        	builder.show();
        } catch(Exception e) {
        	Logger.error(e.getMessage());
        	e.printStackTrace();
        }
    }

    final AdManager manager;
    final Activity activity;
}
