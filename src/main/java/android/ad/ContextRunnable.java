package android.ad;

import android.content.Context;

import java.lang.ref.WeakReference;

final class ContextRunnable implements Runnable
{
    private AdManager manager;
    private Context context;
    private WeakReference contextRef;
    private int state;

    private ContextRunnable(AdManager adManager, Context context1){
        manager = adManager;
        context = context1;
        contextRef = new WeakReference(context1);
        state = 0;
    }

    @Override
    public final void run()
    {
        switch(state){
        	case 0:
        		AdManager.getInstance(context).update((Context)contextRef.get());
        		break;
        	case 1:
        		AdManager.getInstance(context).syncPushAds((Context)contextRef.get());
        		break;
        	default:
        		break;
        }
    }

    public ContextRunnable(AdManager adManager, Context context1, byte byte0)
    {
        this(adManager, context1);
        state = byte0;
    }
}
