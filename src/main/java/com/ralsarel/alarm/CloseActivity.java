/*
 * Alarm screen launched when the headset is pulled out. It releases any earlier player, loops
 * either the bundled sound or the chosen ringtone, vibrates if enabled, and waits for a long press
 * on the dismiss button. The player is static so a new instance can release one left by an earlier
 * instance. onStop stops and clears it.
 */
package com.ralsarel.alarm;

import android.app.Activity;
import android.app.Service;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.widget.ImageButton;

import java.io.IOException;

public class CloseActivity extends Activity {

	private ImageButton dismissButton;
	Vibrator vibrator = null;

	static MediaPlayer player = new MediaPlayer();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.close);

		// Releasing first keeps two players from sounding at once when the screen is launched
		// again.
		if (player != null)
			player.release();
		if (!AlarmActivity.useCustomRingtone) {
			player = MediaPlayer.create(this, R.raw.scare);
			try {
				player.prepare();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			player.start();
			player.setVolume(10.0F, 0.0F);
			player.setLooping(true);
		} else {
			// MediaPlayer.create returns null when it cannot play the URI, so the code falls back
			// to the bundled sound.
			player = MediaPlayer.create(this, AlarmActivity.ringtoneUri);
			if (player == null)
				player = MediaPlayer.create(this, R.raw.scare);
			try {
				player.prepare();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			player.start();
			player.setVolume(10.0F, 0.0F);
			player.setLooping(true);
		}

		vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
		// The first entry is an initial 1000 ms pause, then vibration alternates 1000 ms on and
		// off. Repeat index 1 loops from the second entry until cancel.
		long[] pattern = { 1000L, 1000L, 1000L, 1000L, 1000L };

		if (AlarmActivity.vibrateEnabled)
			vibrator.vibrate(pattern, 1);

		dismissButton = (ImageButton) findViewById(R.id.btn_dismiss);
		dismissButton.setOnLongClickListener(new DismissLongClickListener(this));
	}

	@Override
	protected void onDestroy() {
		// A repeating vibration keeps going until cancelled, so it has to be stopped here.
		vibrator.cancel();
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

	@Override
	protected void onStop() {
		// The sound stops whenever the screen leaves view, not only on dismissal. Setting the
		// player to null lets the next onCreate skip the release.
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}

		super.onStop();
	}
}
