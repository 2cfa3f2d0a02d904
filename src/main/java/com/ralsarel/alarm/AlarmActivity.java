/*
 * Settings screen for an alarm that sounds when the headset is unplugged. onCreate restores the
 * switches from activity-private preferences and mirrors them into static flags that CloseActivity
 * reads. It then starts or stops LocalService, which watches headset events, posts or cancels an
 * ongoing notification, and wires each row to a listener that calls back into the show, start and
 * stop methods below. The stored booleans are inverted: "isplay", "isshock" and "istong" are false
 * when the alarm, vibration and notification are on, so the defaults leave everything enabled.
 */
package com.ralsarel.alarm;

import android.ad.AdLogTag;
import android.ad.AdManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class AlarmActivity extends Activity {

	private static boolean alarmEnabled = true;
	/**
	 * useCustomRingtone, vibrateEnabled and ringtoneUri are static so CloseActivity can read them
	 * in the same process. Until onCreate runs, their initializers apply: default sound, vibration
	 * on and no URI.
	 */
	public static boolean useCustomRingtone = false;
	public static boolean vibrateEnabled = true;

	/**
	 * Filled by ConfigLoadedListener once the ad configuration has loaded.
	 */
	public String configValue;
	/**
	 * These fields mirror the inverted stored flags, so playEnabled true means the alarm is
	 * stopped.
	 */
	boolean playEnabled;
	boolean shockEnabled;
	boolean notificationEnabled;

	private boolean pocketEnabled;

	private boolean customRingtoneSaved;
	public static Uri ringtoneUri;

	/**
	 * Public so the row listeners read and commit the same activity-private preference file.
	 */
	public SharedPreferences preferences;
	public SharedPreferences.Editor preferencesEditor;

	/**
	 * Folder that SoundPickerListener checks for, or creates, before opening the ringtone picker.
	 */
	String systemRingtoneDir = "/system/media/audio/";

	private ImageView playStateIcon;
	private ImageView playBackground;
	private ImageView shockStateIcon;
	private ImageView shockIcon;
	private ImageView notifyStateIcon;
	private ImageView notifyIcon;

	private TextView playStateText;
	TextView ringtoneText;
	private TextView shockStateText;
	private TextView notifyStateText;

	private RelativeLayout playRow;
	private RelativeLayout shockRow;
	private RelativeLayout ringtoneRow;
	private RelativeLayout ringSaleRow;
	private RelativeLayout exitRow;
	private RelativeLayout feedbackRow;
	private RelativeLayout shareRow;
	private RelativeLayout aboutRow;
	private RelativeLayout updateRow;
	private RelativeLayout notifyRow;

	private Vibrator vibrator = null;
	private NotificationManager notificationManager;
	private Notification notification;
	private Intent notifyIntent;
	private PendingIntent pendingIntent;

	/**
	 * Greys the vibration row and clears vibrateEnabled, which CloseActivity checks before it
	 * vibrates.
	 */
	final void showVibrateOff() {
		shockStateText.setTextColor(getResources().getColor(
				R.color.disabledTextColor));
		shockStateText.setText("当前未开启震动");
		shockStateIcon.setBackgroundResource(R.drawable.disabledstate);
		shockIcon.setBackgroundResource(R.drawable.summary);
		vibrateEnabled = false;
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK lets this be called with any Context, not only an activity.
	 */
	public static void shareText(Context context, final String subject,
			final String text) {
		final Intent intent = new Intent(Intent.ACTION_SEND);

		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		context.startActivity(Intent
				.createChooser(intent, "\u5206\u4eab"));
	}

	static void showToast(AlarmActivity activity, String text) {
		Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * isplay uses the stored inverted sense: false, meaning the alarm is running, gives the lit
	 * summaryon background, and true gives set_open2.
	 */
	final void showVibrateOn(boolean isplay) {
		vibrateEnabled = true;

		shockStateText.setTextColor(getResources().getColor(
				R.color.enableTextColor));
		shockStateText.setText("当前已开启震动");
		shockStateIcon.setBackgroundResource(R.drawable.enablestate);

		if (!isplay)
			shockIcon.setBackgroundResource(R.drawable.summaryon);
		else {
			shockIcon.setBackgroundResource(R.drawable.set_open2);
		}
	}

	/**
	 * Starting LocalService registers the headset receiver. Backgrounds light up only for the
	 * sub-features that are on (their flag is false), and notification 0 is posted only when
	 * notifications are on.
	 */
	final void startAlarm(boolean isshock, boolean istong) {
		alarmEnabled = true;
		startService(new Intent(AlarmActivity.this, LocalService.class));
		playStateText.setTextColor(getResources().getColor(
				R.color.enableTextColor));
		playStateText.setText("当前已开启");
		playStateIcon.setBackgroundResource(R.drawable.switch_on);
		playBackground.setBackgroundResource(R.drawable.summaryon);

		if (!isshock)
			shockIcon.setBackgroundResource(R.drawable.summaryon);
		if (!istong) {
			notifyIcon.setBackgroundResource(R.drawable.summaryon);
			notificationManager.notify(0, notification);
		}
	}

	/**
	 * Cancels id 0, the same id that startAlarm and showNotifyOn post under, so any notification
	 * shown is removed.
	 */
	final void showNotifyOff() {
		notifyStateText.setTextColor(getResources().getColor(
				R.color.disabledTextColor));
		notifyStateText.setText("当前未开启通知");
		notifyStateIcon.setBackgroundResource(R.drawable.disabledstate);
		notifyIcon.setBackgroundResource(R.drawable.summary);
		notificationManager.cancel(0);
	}

	/**
	 * The notification is posted only while the alarm runs (isplay false). Otherwise only the
	 * background changes.
	 */
	final void showNotifyOn(boolean isplay) {
		notifyStateText.setTextColor(getResources().getColor(
				R.color.enableTextColor));
		notifyStateText.setText("当前已开启通知");
		notifyStateIcon.setBackgroundResource(R.drawable.enablestate);

		if (!isplay) {
			notifyIcon.setBackgroundResource(R.drawable.summaryon);
			notificationManager.notify(0, notification);
		} else {
			notifyIcon.setBackgroundResource(R.drawable.set_open2);
		}
	}

	/**
	 * Stopping LocalService unregisters the receiver, so unplugging no longer raises the alarm.
	 * The notification is cancelled whatever istong says, and sub-features that are on switch to
	 * the set_open2 background.
	 */
	final void stopAlarm(boolean isshock, boolean istong) {
		alarmEnabled = false;
		stopService(new Intent(AlarmActivity.this, LocalService.class));

		playStateText.setTextColor(getResources().getColor(
				R.color.disabledTextColor));
		playStateText.setText("当前未开启");
		playStateIcon.setBackgroundResource(R.drawable.disabled);
		playBackground.setBackgroundResource(R.drawable.summary);
		notificationManager.cancel(0);

		if (!isshock)
			shockIcon.setBackgroundResource(R.drawable.set_open2);
		if (!istong) {
			notifyIcon.setBackgroundResource(R.drawable.set_open2);
		}
	}

	/**
	 * Explanation dialog whose only button is handled by NegativeButtonListener.
	 */
	static void showNoticeDialog(AlarmActivity activity) {
		new AlertDialog.Builder(activity).setIcon(R.drawable.logo)
				.setTitle(R.string.Explain).setMessage(R.string.Explain_mess)
				.setNegativeButton(R.string.alert_dialog_cancel,
						new NegativeButtonListener(activity)).create()
				.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled picker returns early and leaves the settings untouched.
		if (resultCode != Activity.RESULT_OK)
			return;

		switch (requestCode) {
		// Request code 0 comes from the ringtone picker that SoundPickerListener opens.
		case 0:
			try {
				// A null picked URI throws at toString inside the try, before anything is written,
				// so the prefs and flags stay as they were.
				Uri pickedUri = (Uri) data
						.getParcelableExtra(android.media.RingtoneManager.EXTRA_RINGTONE_PICKED_URI);

				// Saved under "url" with "issing" true, so onCreate restores the custom ringtone
				// on the next launch.
				preferencesEditor.putString("url",
						pickedUri.toString());
				preferencesEditor.putBoolean("issing", true);
				preferencesEditor.commit();

				ringtoneText.setText("当前自定义铃声");
				ringtoneUri = pickedUri;
				useCustomRingtone = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}

		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		playStateIcon = ((ImageView) findViewById(R.id.play_stateicon));
		playBackground = ((ImageView) findViewById(R.id.play_background));
		shockStateIcon = ((ImageView) findViewById(R.id.shock_stateicon));
		shockIcon = ((ImageView) findViewById(R.id.shock_background));
		notifyStateIcon = ((ImageView) findViewById(R.id.notify_stateicon));
		notifyIcon = ((ImageView) findViewById(R.id.notify_background));

		playStateText = ((TextView) findViewById(R.id.play_text));
		ringtoneText = ((TextView) findViewById(R.id.ring_text));
		shockStateText = ((TextView) findViewById(R.id.shock_tipstext));
		notifyStateText = ((TextView) findViewById(R.id.notify_tipstext));

		LinearLayout layoutAd = (LinearLayout) findViewById(R.id.layAd);
		RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
				WindowManager.LayoutParams.FILL_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		adParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		// The loaded ad view must hold TextViews with ids 2 and 3 for the recolouring casts below
		// to succeed.
		AdLogTag ad = new AdLogTag(this);
		ad.load();
		((TextView) ad.findViewById(2)).setTextColor(Color.WHITE);
		((TextView) ad.findViewById(3)).setTextColor(Color.GRAY);
		layoutAd.addView(ad, adParams);

		// Every "is" key defaults to false, which under the inverted sense means the feature is
		// on.
		preferences = getPreferences(MODE_PRIVATE);
		preferencesEditor = getPreferences(MODE_PRIVATE).edit();

		playEnabled = preferences.getBoolean("isplay", false);
		shockEnabled = preferences.getBoolean("isshock", false);
		pocketEnabled = preferences.getBoolean("ispocket", false);
		notificationEnabled = preferences.getBoolean("istong", false);
		customRingtoneSaved = preferences.getBoolean("issing", false);

		PreferenceManager.getDefaultSharedPreferences(this);

		// ConfigLoadedListener gets the outcome and may show an ad on this activity.
		AdManager.getInstance(this).requestAds(this,
				new ConfigLoadedListener(this));

		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		notifyIntent = new Intent(this, AlarmActivity.class);
		// Tapping the notification reopens this activity. FLAG_NO_CLEAR keeps clear-all from
		// removing it while the alarm runs.
		pendingIntent = PendingIntent.getActivity(this, 0, notifyIntent, 0);

		notification = new Notification();
		notification.icon = R.drawable.logo;
		notification.flags |= Notification.FLAG_NO_CLEAR;
		notification.setLatestEventInfo(AlarmActivity.this,
				"\u62d4\u8033\u673a\u54cd\u8b66\u62a5\u8fd0\u884c\u4e2d",
				"\u70b9\u51fb\u53ef\u8fdb\u5165\u8f6f\u4ef6\u5173\u95ed",
				pendingIntent);

		boolean isplay = playEnabled;
		boolean isshock = shockEnabled;
		boolean istong = notificationEnabled;

		// Restores the ringtone choice into the static fields before any alarm can need it.
		if (!customRingtoneSaved) {
			ringtoneText.setText("当前默认铃声");
			useCustomRingtone = false;
		} else {
			ringtoneUri = Uri.parse(preferences.getString("url", ""));
			ringtoneText.setText("当前自定义铃声");
			useCustomRingtone = true;
		}

		// Both branches set the vibration and notification rows the same way. They differ only in
		// whether the alarm is started (isplay false) or stopped. When both post notification 0,
		// the second post with the same id just updates the first.
		if (!isplay) {
			if (!isshock)
				showVibrateOn(isplay);
			else {
				showVibrateOff();
			}

			if (!istong)
				showNotifyOn(isplay);
			else {
				showNotifyOff();
			}

			// Runs on every launch while the alarm is enabled. startService on a service that is
			// already running does not create a second instance.
			startAlarm(isshock, istong);
		} else {
			if (!isshock)
				showVibrateOn(isplay);
			else {
				showVibrateOff();
			}

			if (!istong)
				showNotifyOn(isplay);
			else {
				showNotifyOff();
			}

			stopAlarm(isshock, istong);
		}

		playRow = ((RelativeLayout) findViewById(R.id.play_slide));
		playRow.setOnClickListener(new PlayToggleListener(this));

		ringtoneRow = ((RelativeLayout) findViewById(R.id.ring_slide));
		ringtoneRow.setOnClickListener(new RingtoneDialogListener(this));

		shockRow = ((RelativeLayout) findViewById(R.id.shock_slide));
		shockRow.setOnClickListener(new ShockToggleListener(this));

		notifyRow = ((RelativeLayout) findViewById(R.id.notify_slide));
		notifyRow.setOnClickListener(new NotifyToggleListener(this));

		shareRow = ((RelativeLayout) findViewById(R.id.openshare));
		shareRow.setOnClickListener(new ShareClickListener(this));

		ringSaleRow = ((RelativeLayout) findViewById(R.id.ringsale));
		ringSaleRow.setOnClickListener(new ExtraRowClickListener(this));

		feedbackRow = ((RelativeLayout) findViewById(R.id.openfeedback));
		feedbackRow.setOnClickListener(new FeedbackClickListener(this));

		updateRow = ((RelativeLayout) findViewById(R.id.openupdate));
		updateRow.setOnClickListener(new UpdateClickListener(this));

		aboutRow = ((RelativeLayout) findViewById(R.id.openabout));
		aboutRow.setOnClickListener(new AboutClickListener(this));

		exitRow = ((RelativeLayout) findViewById(R.id.exitprogram));
		exitRow.setOnClickListener(new ExitClickListener(this));

		// The update row appears only when AdManager reports isAdShown.
		if (AdManager.getInstance(this).isAdShown())
			updateRow.setVisibility(View.VISIBLE);
		else
			updateRow.setVisibility(View.GONE);
	}

	@Override
	protected void onDestroy() {

		// Push scheduling is requested before the activity is torn down.
		AdManager.getInstance(getApplicationContext()).schedulePush();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.a.f.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.a.f.b(this);
	}

}
