/*
 * Runs one AdManager job on a worker thread, chosen by a state code fixed at construction: 0 calls
 * update, 1 calls syncPushAds, and any other value does nothing.
 */
package android.ad;

import android.content.Context;

import java.lang.ref.WeakReference;

final class ContextRunnable implements Runnable
{
    private AdManager manager;
    private Context context;
    private WeakReference contextRef;
    /**
     * Set only by the public constructor after the private one resets it to 0.
     */
    private int state;

    private ContextRunnable(AdManager manager, Context context){
        this.manager = manager;
        this.context = context;
        contextRef = new WeakReference(context);
        state = 0;
    }

    @Override
    public final void run()
    {
        switch(state){
        	case 0:
        		// The strong context is used to get the manager, while the weakly held one is
        		// passed to the job; that one may already be cleared, in which case null is
        		// passed.
        		AdManager.getInstance(context).update((Context)contextRef.get());
        		break;
        	case 1:
        		AdManager.getInstance(context).syncPushAds((Context)contextRef.get());
        		break;
        	default:
        		break;
        }
    }

    public ContextRunnable(AdManager manager, Context context, byte state)
    {
        this(manager, context);
        this.state = state;
    }
}
