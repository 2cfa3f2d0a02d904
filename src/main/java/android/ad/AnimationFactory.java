/*
 * Builds a pair of 500 ms alpha fades. Only the fade-out carries the listener, so the end action
 * fires once per swap, after the old ad has faded.
 */
package android.ad;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

final class AnimationFactory {

	// [0]旧广告淡出，[1]新广告淡入
	static Animation[] createAnimations(AdBannerView bannerView, AnimationEndListener listener) {
		Animation out = new AlphaAnimation(1.0F, 0.0F);
		out.setDuration(500L);
		out.setAnimationListener(listener);
		Animation in = new AlphaAnimation(0.0F, 1.0F);
		in.setDuration(500L);
		return new Animation[] { out, in };
	}
}
