/*
 * Button styled from drawables looked up by name in the host app's package at construction time,
 * so missing resources are tolerated. Only the button background is applied here. The back,
 * feedback and update drawables are kept in public fields for other code and stay null when not
 * found.
 */
package android.ad.appoffer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.Button;

import android.ad.Logger;

final class ThemedButton extends Button {

	private AOActivity activity;

	public ThemedButton(AOActivity activity, Context context) {
		super(context);
		this.activity = activity;
		// getIdentifier returns 0 when no drawable has that name, which is why every lookup is
		// checked against 0.
		int sourceId = getResources().getIdentifier("android_ad_bt",
				"drawable", activity.getPackageName());
		if (sourceId == 0) {
			Logger.warn("can not find android_ad_bt.xml");
		} else {
			this.buttonDrawable = getResources().getDrawable(sourceId);
			this.setBackgroundDrawable(this.buttonDrawable);
		}
		sourceId = getResources().getIdentifier("android_ad_back", "drawable",
				activity.getPackageName());
		if (sourceId == 0) {
			Logger.warn("can not find android_ad_back.xml");
		} else {
			this.backDrawable = getResources().getDrawable(sourceId);
		}
		sourceId = getResources().getIdentifier("android_ad_feedback",
				"drawable", activity.getPackageName());
		// The feedback and update drawables are optional and are skipped without the warning the
		// first two lookups log.
		if (sourceId != 0)
			this.feedbackDrawable = getResources().getDrawable(sourceId);
		sourceId = getResources().getIdentifier("android_ad_update",
				"drawable", activity.getPackageName());
		if (sourceId != 0)
			this.updateDrawable = getResources().getDrawable(sourceId);
		// Text colour is set for every button, whether or not the drawables were found.
		setTextColor(Color.rgb(38, 38, 38));
	}

	public Drawable buttonDrawable;
	public Drawable backDrawable;
	public Drawable feedbackDrawable;
	public Drawable updateDrawable;
}
