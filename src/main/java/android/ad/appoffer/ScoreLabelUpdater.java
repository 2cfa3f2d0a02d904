/*
 * Score listener that puts the current points in the activity's header title when showPoints is
 * on, and a fixed recommendation title otherwise.
 */
package android.ad.appoffer;

import android.ad.ScoreListener;

final class ScoreLabelUpdater implements ScoreListener {
    private AOActivity activity;

    ScoreLabelUpdater(AOActivity activity) {
    	this.activity = activity;
    }

	@Override
    public final void onScoreUpdated(int points) {
		this.activity.contentView.header.titleView.setText((this.activity.showPoints ? "当前积分:" + points : "免费实用软件推荐"));
    }
}
