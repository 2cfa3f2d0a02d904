/*
 * Callback that receives a single int result code.
 */
package android.ad;

public interface ResultCallback {
	public void onResult(int result);
}
