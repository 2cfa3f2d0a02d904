/*
 * Shows or replaces a task's notification under that task's id; it runs on the manager's handler,
 * and each post overwrites the notification's previous state.
 */
package android.ad.appoffer;

final class NotifyRunnable implements Runnable {

    private DownloadTask task;

     NotifyRunnable(DownloadTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
    	this.task.manager.notificationManager.notify(this.task.notificationId, this.task.notification);
    }
}
