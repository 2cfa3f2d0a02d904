/*
 * Checks the ringing side: LocalService starting CloseActivity when headphones are pulled out, and
 * CloseActivity playing its sound on the static MediaPlayer and running the vibrator until it is
 * dismissed. Ringtone and vibrate choices are set straight on AlarmActivity's static fields before
 * the activity is built. ShadowMediaPlayer is told which data sources exist and which fail.
 */
package com.ralsarel.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Vibrator;

import java.io.IOException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import testsupport.AppCase;

public class AlarmRingTest extends AppCase {

	private void plug(int state) {
		// The state extra is 1 for plugged in and 0 for pulled out; idle() delivers the broadcast
		// to receivers registered on the main looper.
		app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", state));
		idle();
	}

	private Vibrator vibrator() {
		return (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
	}

	/**
	 * The app's own alarm sound, as a URI naming the raw resource scare.
	 */
	private static final DataSource SCARE = DataSource.toDataSource("android.resource://com.ralsarel.alarm/" + R.raw.scare);

	private ActivityController<CloseActivity> ringWithVibration() {
		// ShadowMediaPlayer only accepts data sources it has info for; MediaInfo(100, 0) gives a
		// 100 ms sound that prepares with no delay.
		ShadowMediaPlayer.addMediaInfo(SCARE, new ShadowMediaPlayer.MediaInfo(100, 0));
		AlarmActivity.useCustomRingtone = false;
		AlarmActivity.vibrateEnabled = true;
		return Robolectric.buildActivity(CloseActivity.class).setup();
	}

	@Test
	public void headphonesPulledOutRaiseTheAlarm() {
		ServiceController<LocalService> service = Robolectric.buildService(LocalService.class).create();
		// Pulling out with no earlier plug-in starts nothing; only a 1 followed by a 0 raises the
		// alarm.
		plug(0);
		assertNull(shadowOf(app).getNextStartedActivity());
		plug(1);
		plug(0);
		assertEquals(CloseActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		service.destroy();
	}

	@Test
	public void alarmRingsAndVibratesUntilTheButtonIsHeld() {
		ActivityController<CloseActivity> controller = ringWithVibration();
		assertTrue(CloseActivity.player.isPlaying());
		assertTrue(CloseActivity.player.isLooping());
		assertTrue(shadowOf(vibrator()).isVibrating());
		assertEquals("onResume com.ralsarel.alarm.CloseActivity", ShadowLog.getLogsForTag("umeng").get(0).msg);

		// A long click on the dismiss button, not a plain click, stops the vibration and finishes
		// the activity.
		controller.get().findViewById(R.id.btn_dismiss).performLongClick();
		assertFalse(shadowOf(vibrator()).isVibrating());
		assertTrue(controller.get().isFinishing());
		// The player is kept here so the one that was ringing can still be checked after the
		// activity stops.
		MediaPlayer ringing = CloseActivity.player;
		controller.pause().stop();
		// By the time stop has run, the player has been released, as its END state shows.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(ringing).getState());
		assertEquals("onPause com.ralsarel.alarm.CloseActivity", ShadowLog.getLogsForTag("umeng").get(1).msg);
	}

	@Test
	public void leavingWithoutTheButtonSilencesTheAlarmAndComingBackIsSafe() {
		ActivityController<CloseActivity> controller = ringWithVibration();
		MediaPlayer ringing = CloseActivity.player;
		controller.pause().stop();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(ringing).getState());
		// EMULATE makes calls on the released player act as they would on a device, so the restart
		// cycle below runs against that behaviour.
		shadowOf(ringing).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		controller.restart().resume().pause().stop();
		// Vibration keeps going through the restart cycle and stops only when the activity is
		// destroyed.
		assertTrue(shadowOf(vibrator()).isVibrating());
		controller.destroy();
		assertFalse(shadowOf(vibrator()).isVibrating());
	}

	@Test
	public void customRingtoneIsPlayedAndVibrateOffStaysStill() {
		Uri tone = Uri.parse("content://media/internal/audio/media/7");
		// The content URI must be registered as well, or the player would reject it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, tone), new ShadowMediaPlayer.MediaInfo(100, 0));
		AlarmActivity.useCustomRingtone = true;
		AlarmActivity.ringtoneUri = tone;
		AlarmActivity.vibrateEnabled = false;
		Robolectric.buildActivity(CloseActivity.class).setup();
		// The player's data source is the chosen ringtone, and with vibrateEnabled false the
		// vibrator stays still.
		assertEquals(DataSource.toDataSource(app, tone), shadowOf(CloseActivity.player).getDataSource());
		assertTrue(CloseActivity.player.isPlaying());
		assertFalse(shadowOf(vibrator()).isVibrating());

		// a ringtone that can no longer be read gives way to the app's own alarm sound
		Uri gone = Uri.parse("content://media/internal/audio/media/8");
		// addException makes setting this URI as the data source throw an IOException; the
		// activity has to catch it and load SCARE, which is registered on the next line.
		ShadowMediaPlayer.addException(DataSource.toDataSource(app, gone), new IOException("gone"));
		ShadowMediaPlayer.addMediaInfo(SCARE, new ShadowMediaPlayer.MediaInfo(100, 0));
		AlarmActivity.ringtoneUri = gone;
		Robolectric.buildActivity(CloseActivity.class).setup();
		assertEquals(SCARE, shadowOf(CloseActivity.player).getDataSource());
		assertTrue(CloseActivity.player.isPlaying());
	}
}
