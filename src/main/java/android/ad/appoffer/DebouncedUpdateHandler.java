/*
 * Coalesces bursts of update requests into delayed listener callbacks on the handler's thread. The
 * first request fires after 100 ms. Any requests that arrive while it is queued collapse into one
 * follow-up, sent 1500 ms after that message is delivered.
 */
package android.ad.appoffer;

import android.os.Handler;
import android.os.Message;

/**
 * 延迟并合并频繁的回调请求
 */
final class DebouncedUpdateHandler extends Handler {

	private boolean pending = false;
	private CompletionCallback listener;

	/**
	 * 请求一次回调，已有待处理消息时再延后补发一次
	 */
	public final void requestUpdate() {
		if (hasMessages(0)) {
			// The flag only records that at least one more request came in, so repeated calls
			// still add just one message.
			pending = true;
		} else {
			sendEmptyMessageDelayed(0, 100);
		}
	}

	public final void setListener(CompletionCallback listener) {
		this.listener = listener;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 0) {
			if (pending) {
				// Clearing the flag before rescheduling limits each delivered message to at most
				// one follow-up.
				pending = false;
				sendEmptyMessageDelayed(0, 1500);
			}
			if (listener != null) {
				listener.onComplete();
			}
		}
	}

}
