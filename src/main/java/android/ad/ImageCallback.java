/*
 * Receives the result of ImageCache.loadImage. The bitmap is null when loading failed, and token
 * is the value passed to loadImage.
 */
package android.ad;

import android.graphics.Bitmap;

public interface ImageCallback {
	public void onBitmapLoaded(Bitmap bitmap, String url, int token);
}
