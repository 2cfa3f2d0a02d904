/*
 * Runs endAction once a banner fade-out ends. It is posted to the banner's handler instead of
 * being run inside the callback, and nothing happens while endAction is null; the field is
 * package-visible and can be set after construction.
 */
package android.ad;

import android.view.animation.Animation;

/**
 * 动画结束时执行endAction
 */
final class AnimationEndListener implements Animation.AnimationListener {

	private AdBannerView bannerView;
	Runnable endAction;

	AnimationEndListener(AdBannerView bannerView) {
		this.bannerView = bannerView;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		if (endAction != null)
			bannerView.handler.post(endAction);
	}
}
