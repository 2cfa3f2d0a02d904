/*
 * Drives AlarmActivity through Robolectric and checks what each control on the main screen does:
 * the texts of the alarm, vibrate, notification and ringtone switches, the starting and stopping
 * of LocalService, the notification with id 0, the dialogs, and the intents the screen starts.
 * Settings are shown to persist by tearing the activity down with restart() and building a new
 * one. Some checks read static fields on AlarmActivity, which AlarmRingTest also sets directly.
 */
package com.ralsarel.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import testsupport.AppCase;

public class AlarmActivityTest extends AppCase {

	/**
	 * Holds the controller of the activity opened last, so restart() needs an earlier open() in
	 * the same test.
	 */
	private ActivityController<AlarmActivity> controller;

	private AlarmActivity open() {
		// setup() takes the new activity through create, start and resume and makes it visible, so
		// the screen is fully built when the test reads it.
		controller = Robolectric.buildActivity(AlarmActivity.class).setup();
		return controller.get();
	}

	private static String text(AlarmActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private NotificationManager notifications() {
		return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	private AlarmActivity restart() {
		// The old activity is paused, stopped and destroyed before a new one is built, so whatever
		// the new screen shows must come from what was saved, not from the old instance.
		controller.pause().stop().destroy();
		return open();
	}

	@Test
	public void mainScreenOpensFromCleanInstall() {
		AlarmActivity activity = open();
		assertEquals("当前已开启", text(activity, R.id.play_text));
		assertEquals("当前已开启震动", text(activity, R.id.shock_tipstext));
		assertEquals("当前已开启通知", text(activity, R.id.notify_tipstext));
		assertEquals("当前默认铃声", text(activity, R.id.ring_text));
		// On a clean install the activity starts the service itself; the shadow application
		// records each started service in order.
		assertEquals(LocalService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
		// With the alarm and notifications on, a notification with id 0 is posted; turning off
		// either switch removes it.
		assertNotNull(shadowOf(notifications()).getNotification(0));
	}

	@Test
	public void alarmSwitchStopsAndStartsTheServiceAndIsKept() {
		AlarmActivity activity = open();
		activity.findViewById(R.id.play_slide).performClick();
		assertEquals("当前未开启", text(activity, R.id.play_text));
		assertEquals(LocalService.class.getName(),
				shadowOf(app).getNextStoppedService().getComponent().getClassName());
		// Turning the alarm off both stops the service and removes notification 0.
		assertNull(shadowOf(notifications()).getNotification(0));

		activity = restart();
		assertEquals("当前未开启", text(activity, R.id.play_text));
		// The off state survives the restart, and no notification is posted for it.
		assertNull(shadowOf(notifications()).getNotification(0));
		activity.findViewById(R.id.play_slide).performClick();
		assertEquals("当前已开启", text(activity, R.id.play_text));
		assertNotNull(shadowOf(notifications()).getNotification(0));
	}

	@Test
	public void vibrateAndNotificationSwitchesFollowAndAreKept() {
		AlarmActivity activity = open();
		activity.findViewById(R.id.shock_slide).performClick();
		// Each switch is clicked once, turning vibrate and notifications off while the alarm
		// itself stays on.
		activity.findViewById(R.id.notify_slide).performClick();
		assertEquals("当前未开启震动", text(activity, R.id.shock_tipstext));
		assertEquals("当前未开启通知", text(activity, R.id.notify_tipstext));
		assertFalse(AlarmActivity.vibrateEnabled);
		// With only notifications off, notification 0 is gone even though the alarm is still on.
		assertNull(shadowOf(notifications()).getNotification(0));
		// Once vibrate is off, the vibrate state icon is drawn from the drawable disabledstate.
		assertEquals(R.drawable.disabledstate,
				shadowOf(activity.findViewById(R.id.shock_stateicon).getBackground()).getCreatedFromResId());

		activity = restart();
		assertEquals("当前未开启震动", text(activity, R.id.shock_tipstext));
		assertEquals("当前未开启通知", text(activity, R.id.notify_tipstext));
		assertNull(shadowOf(notifications()).getNotification(0));
		activity.findViewById(R.id.shock_slide).performClick();
		activity.findViewById(R.id.notify_slide).performClick();
		assertEquals("当前已开启震动", text(activity, R.id.shock_tipstext));
		assertEquals("当前已开启通知", text(activity, R.id.notify_tipstext));
		assertTrue(AlarmActivity.vibrateEnabled);
		assertNotNull(shadowOf(notifications()).getNotification(0));
	}

	@Test
	public void ringtoneChoiceIsSavedAndCancelledPickerChangesNothing() {
		AlarmActivity activity = open();
		activity.findViewById(R.id.ring_slide).performClick();
		// The ringtone row opens a list dialog with two entries: entry 1 is the custom ringtone,
		// and entry 0 goes back to the default.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(2, dialog.getListView().getCount());
		assertEquals("自定义铃声", dialog.getListView().getItemAtPosition(1));
		shadowOf(dialog).clickOnItem(1);
		// Picking entry 1 starts the system ringtone picker for a result, which the test then
		// answers itself.
		Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals("android.intent.action.RINGTONE_PICKER", picker.getAction());

		// A cancelled picker with no data changes neither the text nor useCustomRingtone, and this
		// still holds after a restart.
		shadowOf(activity).receiveResult(picker, android.app.Activity.RESULT_CANCELED, null);
		assertEquals("当前默认铃声", text(activity, R.id.ring_text));
		assertFalse(AlarmActivity.useCustomRingtone);
		activity = restart();
		assertEquals("当前默认铃声", text(activity, R.id.ring_text));
		activity.findViewById(R.id.ring_slide).performClick();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		picker = shadowOf(activity).getNextStartedActivityForResult().intent;

		android.net.Uri tone = android.net.Uri.parse("content://media/internal/audio/media/7");
		// A result carrying EXTRA_RINGTONE_PICKED_URI switches to the custom ringtone. After the
		// restart, ringtoneUri holds the same URI, which shows the choice was saved.
		shadowOf(activity).receiveResult(picker, android.app.Activity.RESULT_OK,
				new Intent().putExtra(android.media.RingtoneManager.EXTRA_RINGTONE_PICKED_URI, tone));
		assertEquals("当前自定义铃声", text(activity, R.id.ring_text));
		activity = restart();
		assertEquals("当前自定义铃声", text(activity, R.id.ring_text));
		assertEquals(tone, AlarmActivity.ringtoneUri);
		// the picker's silent entry returns no ringtone: the chosen one stays
		activity.findViewById(R.id.ring_slide).performClick();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		picker = shadowOf(activity).getNextStartedActivityForResult().intent;
		shadowOf(activity).receiveResult(picker, android.app.Activity.RESULT_OK, new Intent());
		assertEquals(tone, AlarmActivity.ringtoneUri);
		assertTrue(AlarmActivity.useCustomRingtone);

		activity.findViewById(R.id.ring_slide).performClick();
		// Entry 0 switches back to the default at once, without starting the picker.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
		assertEquals("当前默认铃声", text(activity, R.id.ring_text));
		assertFalse(AlarmActivity.useCustomRingtone);
	}

	@Test
	public void shareSendsSubjectAndText() {
		AlarmActivity activity = open();
		activity.findViewById(R.id.openshare).performClick();
		// Share starts a chooser through the application, and the chooser's EXTRA_INTENT wraps the
		// ACTION_SEND intent.
		Intent chooser = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals(activity.getString(R.string.share_one), send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(activity.getString(R.string.share_two), send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void aboutShowsHelpAndCancelClosesIt() {
		AlarmActivity activity = open();
		activity.findViewById(R.id.openabout).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.Explain), shadowOf(dialog).getTitle());
		assertEquals(activity.getString(R.string.Explain_mess), shadowOf(dialog).getMessage());
		// The dismissal from the button runs through the main looper, so idle() carries it out
		// before the dialog is checked.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void feedbackTakesATypedMessage() {
		AlarmActivity activity = open();
		activity.findViewById(R.id.openfeedback).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The feedback dialog's custom view is the EditText that the message is typed into.
		EditText input = (EditText) shadowOf(dialog).getView();
		input.setText("铃声太小");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The positive button's listener runs from the main looper, so idle() is needed before the
		// log entry exists.
		idle();
		assertEquals("feedback: 铃声太小", ShadowLog.getLogsForTag("umeng.fb").get(0).msg);
	}

	@Test
	public void recommendedAppsRowFollowsTheConfigAndOpensTheOfferWall() {
		// With no ad config saved, the recommended-apps row is hidden.
		assertEquals(View.GONE, open().findViewById(R.id.openupdate).getVisibility());
		app.getSharedPreferences("AdConfig", 0).edit().putString("config", "{\"showAd\":1}").commit();
		// AdManager keeps one instance; clearing it makes the next activity read the config just
		// written, rather than reuse any instance built for the first activity.
		ReflectionHelpers.setStaticField(android.ad.AdManager.class, "instance", null);
		AlarmActivity activity = restart();
		View row = activity.findViewById(R.id.openupdate);
		assertEquals(View.VISIBLE, row.getVisibility());
		// Earlier starts are dropped so that the next read returns the start caused by the click.
		shadowOf(app).clearNextStartedActivities();
		row.performClick();
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals("android.ad.appoffer.AOActivity", intent.getComponent().getClassName());
		// The offer wall is opened with showPoints set to true.
		assertTrue(intent.getBooleanExtra("showPoints", false));
	}

	@Test
	public void extraRowOpensTheConfiguredLinkOnlyOnceItCame() throws Exception {
		AlarmActivity activity = open();
		shadowOf(app).clearNextStartedActivities();
		activity.findViewById(R.id.ringsale).performClick();
		// Before any config has been fetched, the row starts nothing.
		assertNull(shadowOf(app).getNextStartedActivity());

		// The config answer carries the link under configValue. An empty advertise list is served
		// as well, so that request finds a file instead of a 404.
		serve("update.adhost.example/json/config.jsp", "{\"configValue\":\"http://download.example/ring/\"}");
		serve("offers.example/json/advertise.jsp", "{\"list\":[]}");
		activity = restart();
		// The lambda needs an effectively final variable, and activity is assigned again just
		// above.
		final AlarmActivity shown = activity;
		// configValue is filled by a background fetch, so the main looper is run until it is set,
		// for at most ten seconds.
		waitFor(() -> shown.configValue != null);
		shadowOf(app).clearNextStartedActivities();
		activity.findViewById(R.id.ringsale).performClick();
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// The row opens exactly the configValue URL in an ACTION_VIEW intent.
		assertEquals("http://download.example/ring/", intent.getDataString());
	}

	@Test
	public void exitStopsTheServiceAndCloses() {
		AlarmActivity activity = open();
		activity.findViewById(R.id.exitprogram).performClick();
		// Exit stops the service, removes notification 0 and finishes the activity.
		assertEquals(LocalService.class.getName(),
				shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertNull(shadowOf(notifications()).getNotification(0));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void pauseAndResumeReachAnalytics() {
		open();
		controller.pause();
		// Resume is logged first and pause second under the tag "umeng"; the indexes rely on there
		// being no earlier umeng entries in this test.
		assertEquals("onResume com.ralsarel.alarm.AlarmActivity", ShadowLog.getLogsForTag("umeng").get(0).msg);
		assertEquals("onPause com.ralsarel.alarm.AlarmActivity", ShadowLog.getLogsForTag("umeng").get(1).msg);
	}
}
