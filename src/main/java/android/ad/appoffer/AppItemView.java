/*
 * Builds one row of the offer list in code: an icon on the left, with a title, a description and a
 * notice stacked to its right. On the right edge sits a column holding the download button (or a
 * loading icon with progress text) above a points label, plus an installed label. Sizes come from
 * AOActivity.dpToPx and AOActivity.iconSize. The activity's showPoints flag decides whether the
 * points and notice lines are shown and how much vertical padding the row gets. The child views
 * are public fields, so AppListAdapter can refill a recycled row without searching its children.
 */
package android.ad.appoffer;

import android.ad.Logger;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class AppItemView extends RelativeLayout {
	private AOActivity activity;
	/**
	 * The activity supplies showPoints and the package name used for resource lookup; context is
	 * used to create every child view.
	 */
	public AppItemView(AOActivity activity, Context context) {
		super(context);
		this.activity = activity;
		
		RelativeLayout.LayoutParams lp;
		setPadding(AOActivity.dpToPx(5), AOActivity.dpToPx(5), AOActivity.dpToPx(5), AOActivity.dpToPx(5));
		if (!activity.showPoints) {
			// When points are hidden, this second call replaces the 5dp padding with 10dp at top
			// and bottom, keeping 5dp at the sides.
			setPadding(AOActivity.dpToPx(5), AOActivity.dpToPx(10), AOActivity.dpToPx(5), AOActivity.dpToPx(10));
		}
		
		iconView = new ImageView(context);
		iconView.setScaleType(ImageView.ScaleType.FIT_XY);
		// These small integer ids exist so RelativeLayout rules such as RIGHT_OF, ALIGN_TOP and
		// BELOW can refer to other views by id; each id used in this row is different.
		iconView.setId(1);
		// The icon is a square 80% of AOActivity.iconSize; for example an iconSize of 60 gives 48
		// pixels after the int cast truncates.
		lp = new LayoutParams((int)(AOActivity.iconSize * 0.8), (int)(AOActivity.iconSize * 0.8));
		lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		lp.rightMargin = AOActivity.dpToPx(5);
		addView(iconView, lp);
		
		// installed
		installedView = new TextView(context);
		installedView.setId(10);
		installedView.setTextSize(14);
		installedView.setTextColor(Color.BLACK);
		installedView.setGravity(Gravity.CENTER);
		// Starts hidden; the adapter shows it, in place of the download button, when the package
		// is already installed.
		installedView.setVisibility(View.GONE);
		lp = new LayoutParams(AOActivity.dpToPx(80), LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		addView(installedView, lp);
		
		// rl holds the download button and the loading indicator in the same spot; it is later
		// wrapped in vl, and it is rlParams, not rl's own parameters, that place vl in this row.
		RelativeLayout rl = new RelativeLayout(context);
		rl.setGravity(Gravity.CENTER);
		rl.setId(100);
		RelativeLayout.LayoutParams rlParams = new LayoutParams(AOActivity.dpToPx(80), LayoutParams.WRAP_CONTENT);
		rlParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rlParams.addRule(RelativeLayout.BELOW, installedView.getId());
		downloadButton = new ThemedButton(activity, context);
		downloadButton.setFocusable(false);
		downloadButton.setText("免费下载");
		downloadButton.setTextSize(14);
		RelativeLayout.LayoutParams lp2 = new LayoutParams(AOActivity.dpToPx(80), LayoutParams.WRAP_CONTENT);
		lp2.addRule(RelativeLayout.BELOW, installedView.getId());
		rl.addView(downloadButton, lp2);
		
		// loading
		loadingIcon = new ImageView(context);
		loadingIcon.setId(101);
		loadingIcon.setVisibility(View.GONE);
		// The loading icon is 32 by 32 raw pixels, not dp; the adapter's RotateAnimation pivots at
		// (16, 16), the centre of this size, so changing one means changing the other.
		RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(32, 32);
		progressText = new TextView(context);
		progressText.setId(102);
		progressText.setTextSize(12);
		progressText.setTextColor(Color.RED);
		progressText.setVisibility(View.GONE);
		RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The drawable is looked up by name in the host package; a result of 0 means it is absent,
		// and the icon is then left without an image.
		int resid = getResources().getIdentifier("android_ad_downloading", "drawable", activity.getPackageName());
		if (resid == 0) {
			Logger.error("can not find android_ad_downloading.png");
		} else {
			loadingIcon.setImageResource(resid);
		}
		lp3.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rl.addView(loadingIcon, lp3);
		lp4.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lp4.addRule(RelativeLayout.BELOW, loadingIcon.getId());
		rl.addView(progressText, lp4);
		
		titleView = new TextView(context);
		titleView.setId(2);
		titleView.setTextSize(14);
		titleView.setTextColor(Color.BLACK);
		titleView.setPadding(0, 0, AOActivity.dpToPx(3), 0);
		titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		titleView.setSingleLine();
		// Marquee scrolling only runs on a single-line TextView that is selected, so
		// setSelected(true) is needed together with the two calls above.
		titleView.setSelected(true);
		lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
		lp.addRule(RelativeLayout.ALIGN_TOP, iconView.getId());
		lp.addRule(RelativeLayout.LEFT_OF, rl.getId());
		addView(titleView, lp);
		
		pointsView = new TextView(context);
		pointsView.setVisibility(activity.showPoints ? View.VISIBLE : View.GONE);
		pointsView.setId(200);
		pointsView.setTextSize(14);
		pointsView.setTextColor(Color.RED);
		pointsView.setGravity(Gravity.CENTER);
		lp = new LayoutParams(AOActivity.dpToPx(80), LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.addRule(RelativeLayout.BELOW, rl.getId());
		LinearLayout vl = new LinearLayout(context);
		vl.setOrientation(LinearLayout.VERTICAL);
		vl.addView(rl, new LinearLayout.LayoutParams(AOActivity.dpToPx(80), LayoutParams.WRAP_CONTENT));
		vl.addView(pointsView, new LinearLayout.LayoutParams(AOActivity.dpToPx(80), LayoutParams.WRAP_CONTENT));
		// By now rlParams carries ALIGN_PARENT_RIGHT, BELOW the installed label, and centring; vl
		// is the direct child that these rules position.
		rlParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(vl, rlParams);

		descriptionView = new TextView(context);
		descriptionView.setId(3);
		descriptionView.setTextSize(12);
		descriptionView.setTextColor(Color.rgb(89, 89, 89));
		descriptionView.setPadding(0, AOActivity.dpToPx(3), AOActivity.dpToPx(3), 0);
		descriptionView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		descriptionView.setSingleLine();
		descriptionView.setSelected(true);
		lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_LEFT, titleView.getId());
		lp.addRule(RelativeLayout.BELOW, titleView.getId());
		lp.addRule(RelativeLayout.LEFT_OF, rl.getId());
		addView(descriptionView, lp);
		
		// notice
		noticeView = new TextView(context);
		// The notice line, which the adapter fills with the points text, is shown only when the
		// activity shows points.
		noticeView.setVisibility(activity.showPoints ? View.VISIBLE : View.GONE);
		noticeView.setId(333);
		noticeView.setTextSize(12);
		noticeView.setTextColor(Color.RED);
		noticeView.setPadding(0, AOActivity.dpToPx(3), AOActivity.dpToPx(3), 0);
		lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_LEFT, descriptionView.getId());
		lp.addRule(RelativeLayout.BELOW, descriptionView.getId());
		lp.addRule(RelativeLayout.LEFT_OF, rl.getId());
		addView(noticeView, lp);
	}
	/**
	 * Set once in the constructor; AppListAdapter changes their text, visibility and drawables
	 * each time the row is bound.
	 */
	public ImageView iconView;
	public TextView noticeView;
	public TextView descriptionView;
	public TextView titleView;
	public ImageView loadingIcon;
	public ThemedButton downloadButton;
	public TextView pointsView;
	public TextView installedView;
	public TextView progressText;
}
