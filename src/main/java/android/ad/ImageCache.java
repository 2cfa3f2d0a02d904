/*
 * A two-level image cache keyed by URL. Decoded bitmaps are kept in a memory map, and files are
 * kept in cache/images. getBitmap checks memory first, then decodes the file and caches it.
 * loadImage uses getBitmap; on a miss it queues an ImageLoadTask on a two-thread pool, and a
 * main-looper Handler stores the result and calls back. The map has no size limit; only clear()
 * empties it.
 */
package android.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片缓存：内存中保存已解码的图片，文件保存在缓存目录
 */
public final class ImageCache {

	Context context;
	/**
	 * Guarded by its own monitor because callers on any thread and the main-thread handler all
	 * touch it.
	 */
	private Map memoryCache = new HashMap();
	private ExecutorService executor = Executors.newFixedThreadPool(2);

	ImageCache(Context context) {
		this.context = context;
	}

	private static String fileNameOf(String url) {
		// Example: a URL whose hashCode is -1 maps to "ffffffff.img".
		return Integer.toHexString(url.hashCode()) + ".img";
	}

	public final File getCacheDir() {
		File dir = new File(context.getCacheDir(), "images");
		if (!dir.exists())
			dir.mkdirs();
		return dir;
	}

	final Bitmap decodeFile(File file) {
		return BitmapFactory.decodeFile(file.getPath());
	}

	public final Bitmap getBitmap(String url) {
		if (TextUtils.isEmpty(url))
			return null;
		// The lock covers only the map lookup, so file decoding below does not block other
		// threads.
		synchronized (memoryCache) {
			Bitmap bitmap = (Bitmap) memoryCache.get(url);
			if (bitmap != null)
				return bitmap;
		}
		File file = new File(getCacheDir(), fileNameOf(url));
		if (!file.exists())
			return null;
		Bitmap bitmap = decodeFile(file);
		// A failed decode is not cached, so the next call tries the file again.
		if (bitmap != null) {
			synchronized (memoryCache) {
				memoryCache.put(url, bitmap);
			}
		}
		return bitmap;
	}

	// 后台下载图片，下载完成后在主线程回调
	public final void loadImage(String url, int token, final ImageCallback callback) {
		// An empty URL returns without calling back. A cache hit calls back at once on the
		// caller's thread; a miss calls back later on the main thread.
		if (TextUtils.isEmpty(url))
			return;
		Bitmap bitmap = getBitmap(url);
		if (bitmap != null) {
			if (callback != null)
				callback.onBitmapLoaded(bitmap, url, token);
			return;
		}
		// Built per call on the main looper, so both the cache write and the callback run on the
		// main thread. The token comes back as "itemId" in the message data.
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				String imageUrl = msg.getData().getString("imageUrl");
				Bitmap loaded = (Bitmap) msg.obj;
				if (loaded != null) {
					synchronized (memoryCache) {
						memoryCache.put(imageUrl, loaded);
					}
				}
				if (callback != null)
					callback.onBitmapLoaded(loaded, imageUrl, msg.getData().getInt("itemId"));
			}
		};
		ImageLoadTask task = new ImageLoadTask(this);
		task.setParams(handler, getCacheDir(), fileNameOf(url), url, token);
		executor.execute(task);
	}

	public final void clear() {
		synchronized (memoryCache) {
			memoryCache.clear();
		}
	}
}
