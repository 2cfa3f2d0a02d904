/*
 * Top bar of the offer screen. A horizontal navigation row holds a back button, a title that takes
 * the spare width, and a feedback button, and a tip line sits below the row. The activity's
 * showPoints flag hides the tip line and makes the feedback button invisible. The buttons are
 * public so the activity can attach click handlers, and titleView is public so it can set the
 * title.
 */
package android.ad.appoffer;

import android.ad.Logger;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

final class HeaderBar extends LinearLayout {
	private AOActivity activity;
	public ThemedButton backButton;
	public TextView titleView;
	public ThemedButton feedbackButton;
	private TextView tipView;
	public HeaderBar(AOActivity activity, Context context) {
		super(context);
		this.activity = activity;
		setOrientation(VERTICAL);
		LinearLayout navBar = new LinearLayout(getContext());
		// The 3dp padding is density times 3, rounded; for example a density of 1.5 gives 4.5,
		// which rounds to 5 pixels.
		navBar.setPadding(Math.round(3.0f * AOActivity.density), Math.round(3.0f * AOActivity.density), Math.round(3.0f * AOActivity.density), Math.round(3.0f * AOActivity.density));
		navBar.setGravity(Gravity.CENTER_VERTICAL);
		navBar.setOrientation(LinearLayout.HORIZONTAL);
		// The background drawable is looked up by name in the host package; if it is missing, only
		// a warning is logged and the row keeps no background.
		int resid = context.getResources().getIdentifier("android_ad_titlebar_bg", "drawable", context.getPackageName());
		if (resid == 0) {
			Logger.warn("can not find android_ad_titlebar_bg.png");
		} else {
			navBar.setBackgroundResource(resid);
		}
		
		backButton = new ThemedButton(activity, context);
		backButton.setBackgroundDrawable(backButton.backDrawable);
		backButton.setText(" 返回");
		backButton.setTextSize(16);
		backButton.setTextColor(Color.WHITE);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(AOActivity.dpToPx(60),
				AOActivity.dpToPx(40));
		navBar.addView(backButton, lp);
		
		titleView = new TextView(context);
		titleView.setText("");
		titleView.setTextColor(Color.WHITE);
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextSize(18);
		// This second colour call overrides the white set above, so the title is drawn yellow.
		titleView.setTextColor(Color.rgb(255, 255, 0));
		titleView.getPaint().setFakeBoldText(true);
		lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, 1);
		navBar.addView(titleView, lp);
		
		feedbackButton = new ThemedButton(activity, context);
		// INVISIBLE rather than GONE keeps the 60dp slot, so the weighted title stays centred
		// between two equal buttons.
		feedbackButton.setVisibility(activity.showPoints ? VISIBLE : INVISIBLE);
		feedbackButton.setBackgroundDrawable(backButton.feedbackDrawable);
		feedbackButton.setText("反馈");
		feedbackButton.setTextSize(16);
		feedbackButton.setTextColor(Color.WHITE);
		lp = new LinearLayout.LayoutParams(AOActivity.dpToPx(60),
				AOActivity.dpToPx(40));
		navBar.addView(feedbackButton, lp);
		lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				AOActivity.dpToPx(48));
		addView(navBar, lp);
		
		tipView = new TextView(context);
		tipView.setVisibility(activity.showPoints ? VISIBLE : GONE);
		tipView.setText("安装免费实用软件赚积分");
		tipView.setTextColor(Color.RED);
		tipView.setGravity(Gravity.CENTER);
		tipView.setTextSize(18);
		// An ARGB value with full alpha, so the tip background is opaque.
		tipView.setBackgroundColor(0xfffacca7);
		lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		addView(tipView, lp);
	}

}
