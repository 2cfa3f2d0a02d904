/*
 * Single no-argument callback that reports that an operation has finished.
 */
package android.ad.appoffer;

public interface CompletionCallback {
	public void onComplete();
}
