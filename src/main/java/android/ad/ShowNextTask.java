package android.ad;

/**
 * Runnable that calls showNextItem on the second constructor argument; only that argument is
 * stored.
 */
final class ShowNextTask implements Runnable {

	private AdBannerView bannerView;

	ShowNextTask(AdBannerView owner, AdBannerView bannerView) {
		this.bannerView = bannerView;
	}

	@Override
	public final void run() {
		bannerView.showNextItem();
	}
}
