/*
 * Score listener that puts "current points" and the score in the header title when showPoints is
 * on, and a fixed recommendation title otherwise.
 */
package android.ad.appoffer;

import android.ad.ScoreListener;

/**
 * 设置顶部信息栏文字
 */
final class PointsTextListener implements ScoreListener {

	private AOActivity activity;

	PointsTextListener(AOActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScoreUpdated(int score) {
		activity.contentView.header.titleView.setText(activity.showPoints ? "当前积分:"
				+ score : "免费实用软件推荐");
	}

}
