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

    public final void setParams(Handler handler1, File file, String fileName1, String imageUrl1, int itemId1)
    {
        handler = handler1;
        cacheDir = file;
        fileName = fileName1;
        url = imageUrl1;
        itemId = itemId1;
    }

    @Override
    public final void run()
    {
        Message msg = handler.obtainMessage(1);
        Bundle bundel = new Bundle();
        bundel.putString("imageUrl", url);
        bundel.putInt("itemId", itemId);
        msg.setData(bundel);
        Bitmap obj = null;
        if(AdUtils.downloadFile(owner.context, url, cacheDir, fileName))
        {
            File file = new File(cacheDir, fileName);
            obj = owner.decodeFile(file);
        }
        msg.obj = obj;
        handler.sendMessage(msg);
    }

    private Handler handler;
    private File cacheDir;
    private String fileName;
    private String url;
    private int itemId;
    private ImageCache owner;
}
