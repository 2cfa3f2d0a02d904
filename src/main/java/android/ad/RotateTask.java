package android.ad;

/**
 * Runnable that calls AdBannerView.rotate on the second constructor argument; only that argument
 * is stored.
 */
final class RotateTask implements Runnable {

	private AdBannerView bannerView;

	RotateTask(AdBannerView owner, AdBannerView bannerView) {
		this.bannerView = bannerView;
	}

	@Override
	public final void run() {
		AdBannerView.rotate(bannerView);
	}
}
