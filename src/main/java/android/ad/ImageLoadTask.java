/*
 * Downloads one image for ImageCache on a worker thread. setParams must be called before run. run
 * downloads the URL into cacheDir/fileName, decodes it through the owning cache, and sends a
 * message with what = 1 to the handler. The message carries imageUrl and itemId in its data bundle
 * and the bitmap in obj.
 */
package android.ad;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.File;

final class ImageLoadTask
    implements Runnable
{

    ImageLoadTask(ImageCache imageCache)
    {
        owner = imageCache;
    }

    public final void setParams(Handler handler, File cacheDir, String fileName, String url, int itemId)
    {
        this.handler = handler;
        this.cacheDir = cacheDir;
        this.fileName = fileName;
        this.url = url;
        this.itemId = itemId;
    }

    @Override
    public final void run()
    {
        // A message is sent even when the download fails, with obj left null, so the handler has
        // to accept a null bitmap.
        Message msg = handler.obtainMessage(1);
        Bundle bundle = new Bundle();
        bundle.putString("imageUrl", url);
        bundle.putInt("itemId", itemId);
        msg.setData(bundle);
        Bitmap bitmap = null;
        if(AdUtils.downloadFile(owner.context, url, cacheDir, fileName))
        {
            File file = new File(cacheDir, fileName);
            bitmap = owner.decodeFile(file);
        }
        msg.obj = bitmap;
        handler.sendMessage(msg);
    }

    private Handler handler;
    private File cacheDir;
    private String fileName;
    private String url;
    private int itemId;
    private ImageCache owner;
}
