/*
 * The close button sets the banner to GONE, so it also gives up its layout space; nothing in this
 * listener shows it again.
 */
package android.ad;

import android.view.View;

/**
 * 横幅的关闭按钮
 */
final class ButtonClickListener implements View.OnClickListener {

	private AdBannerView bannerView;

	ButtonClickListener(AdBannerView bannerView) {
		this.bannerView = bannerView;
	}

	@Override
	public final void onClick(View view) {
		bannerView.setVisibility(View.GONE);
	}
}
