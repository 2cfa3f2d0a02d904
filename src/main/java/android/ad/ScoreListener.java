package android.ad;

/**
 * Single-method listener that receives a points value.
 */
public interface ScoreListener {
	public void onScoreUpdated(int points);
}
