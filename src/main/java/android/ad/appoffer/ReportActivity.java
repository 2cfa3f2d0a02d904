/*
 * Feedback form screen. It inflates a layout from the host app's resources by name and labels
 * three radio buttons, each with a title and a smaller grey subtitle. On submit, it sends the
 * chosen reason and a JSON description of the app, device and network through a ReportTask, then
 * closes; cancel just closes.
 */
package android.ad.appoffer;

import android.ad.AdUtils;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.text.style.ScaleXSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReportActivity extends Activity implements View.OnClickListener {
	private RadioGroup rg;
	private EditText msg;
	private Button submitButton;
	private int reason = 0;
	private Button cancelButton;
	/**
	 * Builds a two-line label: the title in the default style, then a newline and msg styled only
	 * over its own range from start to end; the exclusive flags keep text inserted at either edge
	 * from picking up the style.
	 */
	private SpannableStringBuilder getSpan(String title, String msg) {
		SpannableStringBuilder style=new SpannableStringBuilder(title); 
		style.append("\n");
		int start = style.length();
        style.append(msg); 
        int end=style.length();
        
        style.setSpan(new ScaleXSpan(0.8f) {
        	@Override    
            public void updateDrawState(TextPaint tp) {
            	// The overrides set only the text size, converting 14sp to pixels with the current
            	// display metrics; both measuring and drawing are overridden so the text is laid
            	// out and drawn at the same size.
            	tp.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
            }

            @Override
            public void updateMeasureState(TextPaint tp) {
            	tp.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The second span colours the same msg range grey, leaving the title in its default
        // colour.
        style.setSpan(new ForegroundColorSpan(Color.rgb(89,89,89)), start, end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return style;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout and view ids live in the host package and are found by name, so it must
		// define android_ad_report_layout and the ids submit, cancel, msg, reason, radio0, radio1
		// and radio2.
		int resid = getResources().getIdentifier("android_ad_report_layout", "layout", getPackageName());
		setContentView(resid);
		submitButton = (Button) findViewById(getResources().getIdentifier("submit", "id", getPackageName()));
		submitButton.setOnClickListener(this);
		cancelButton = (Button) findViewById(getResources().getIdentifier("cancel", "id", getPackageName()));
		cancelButton.setOnClickListener(this);
		msg = (EditText) findViewById(getResources().getIdentifier("msg", "id", getPackageName()));
		
		rg = (RadioGroup) findViewById(getResources().getIdentifier("reason", "id", getPackageName()));
		RadioButton rb = (RadioButton) findViewById(getResources().getIdentifier("radio0", "id", getPackageName()));
		// Each radio button's tag is the reason code that onClick reads back: 0, 1 or 2.
		rb.setTag(0);
		rb.setText(getSpan("安装后无积分", "遇到软件下载安装后无积分的错误"));
		rb = (RadioButton) findViewById(getResources().getIdentifier("radio1", "id", getPackageName()));
		rb.setTag(1);
		rb.setText(getSpan("无法下载", "遇到软件无法完整下载的问题"));
		rb = (RadioButton) findViewById(getResources().getIdentifier("radio2", "id", getPackageName()));
		rb.setTag(2);
		rb.setText(getSpan("其他", "遇到其他问题"));
	}
	
	private String getAppVersion() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// If the package info cannot be found, an empty version string is reported.
		return "";
	}
	
	private String buildReportJson() {
		JSONObject jo = new JSONObject();
		try {
			jo.put("appVersion", getAppVersion());
			// Build.VERSION.SDK is the API level as a string.
			jo.put("sdk", Build.VERSION.SDK);
			jo.put("os", Build.VERSION.RELEASE);
			// The model and device names are joined with no separator.
			jo.put("device", Build.MODEL + Build.DEVICE);
			jo.put("SDKVer", "2.4.4_R");
			jo.put("appId", AdUtils.getAppId(this));
			jo.put("adsId", AdUtils.getAdId(this));
			jo.put("wifi", AdUtils.getWifiInfo(this));
			TelephonyManager tm = (TelephonyManager)getSystemService(TELEPHONY_SERVICE); 
			String imsi = tm.getSubscriberId();
			// getSubscriberId needs the READ_PHONE_STATE permission; when it returns null, "00000"
			// is sent in its place.
			jo.put("imsi", imsi == null ? "00000" : imsi);
			jo.put("message", msg.getText());
		} catch (JSONException e) {
			// On a JSONException, the keys put before the failure are kept and that partial object
			// is returned.
			e.printStackTrace();
		}
		return jo.toString();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == submitButton.getId()) {
			View rb = findViewById(rg.getCheckedRadioButtonId());
			// The reason code is the tag of the checked radio button, found through the group's
			// checked id.
			reason = (Integer)rb.getTag();
			ReportTask task = new ReportTask(this, reason, buildReportJson());
			// The task is started before finish(), so the report is sent after this screen closes.
			task.execute();
			finish();
		} else if (v.getId() == cancelButton.getId()) {
			finish();
		}
	}

}
