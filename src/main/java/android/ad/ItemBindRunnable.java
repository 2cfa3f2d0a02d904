/*
 * Binds one ad item to an AdBannerView: it sets the icon from the image cache, or the system
 * default icon, then the title and description, records the item as currentItem and starts the
 * given incoming animation.
 */
package android.ad;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.animation.Animation;

public final class ItemBindRunnable
    implements Runnable
{

    public ItemBindRunnable(AdBannerView bannerView, AdItem adItem, Animation animation)
    {
        this.bannerView = bannerView;
        this.adItem = adItem;
        this.animation = animation;
    }

    @Override
    public final void run()
    {
        // If either the animation or the item is null, nothing is bound and currentItem keeps its
        // previous ad.
        if(animation != null && adItem != null)
        {
            Bitmap bitmap = AdManager.getInstance(bannerView.getContext()).getImageLoader().getBitmap(adItem.iconUrl);
            if(bitmap != null)
                bannerView.iconView.setImageBitmap(bitmap);
            else
                bannerView.iconView.setImageBitmap(BitmapFactory.decodeResource(bannerView.getResources(), android.R.drawable.sym_def_app_icon));
            bannerView.titleView.setText(adItem.title);
            bannerView.descView.setText(adItem.description);
            bannerView.currentItem = adItem;
            bannerView.startAnimation(animation);
        }
    }

    private AdBannerView bannerView;
    private AdItem adItem;
    private Animation animation;
}
