/*
 * Layout that hosts the rotating banner: load adds an AdBannerView with the hide button, full
 * width and an initial height of 0.
 */
package android.ad;

import android.app.Activity;
import android.widget.RelativeLayout;

/**
 * 横幅广告视图
 */
public final class AdLogTag extends RelativeLayout {

	private Activity activity;

	public AdLogTag(Activity activity) {
		super(activity);
		this.activity = activity;
	}

	// 加入轮播的横幅，没有广告时高度为0
	public final void load() {
		AdBannerView bannerView = new AdBannerView(activity, ButtonType.AdHide_Button);
		addView(bannerView, new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, 0));
	}
}
