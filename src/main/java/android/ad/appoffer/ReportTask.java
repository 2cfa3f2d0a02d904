/*
 * Sends one feedback report in the background and shows the outcome in a toast. doInBackground
 * requests a report URL carrying the type and the URL-encoded message, and any non-null result
 * from AdUtils.fetchUrl counts as success. onPostExecute then shows a thanks or failure toast on
 * the UI thread.
 */
package android.ad.appoffer;

import android.ad.AdUtils;
import android.os.AsyncTask;
import android.widget.Toast;

import java.net.URLEncoder;

final class ReportTask extends AsyncTask {
	private ReportActivity activity;
	private int type;
	private String message;

	public ReportTask(ReportActivity activity, int type, String message) {
		this.activity = activity;
		this.type = type;
		this.message = message;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return AdUtils.fetchUrl(this.activity.getApplicationContext(), "http://download.example/json/push_report_error.jsp?type=" 
				+ this.type + "&" 
				+ "message=" + URLEncoder.encode(this.message)) 
				!= null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		Boolean success = (Boolean)result;
		super.onPostExecute(success);
		if (success.booleanValue()) {
			Toast.makeText(this.activity, "感谢您的反馈,我们会尽快处理.", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this.activity, "提交反馈失败，请稍后重试。", Toast.LENGTH_SHORT).show();
		}
	}
}
