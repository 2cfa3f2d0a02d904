/*
 * Shows one ad at a time from AdManager's list in a horizontal bar: a content area on the left
 * with icon, title and description, and a button on the right. Rotation is driven by window
 * visibility. When the view becomes visible and no rotation is running, it schedules one on a
 * single-thread executor. rotate() then posts a ShowNextTask to the main-thread handler, or, once
 * the view is hidden, clears started to end the chain. showNextItem picks the next item, plays the
 * outgoing animation, hands binding to ItemBindRunnable and schedules the following turn. Tapping
 * the content area downloads the bound item through AppDownloadManager.
 */
package android.ad;

import android.ad.appoffer.AppDownloadManager;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

final class AdBannerView extends LinearLayout implements View.OnClickListener,View.OnTouchListener
{
	/**
	 * The icon and the two text views are package-visible so ItemBindRunnable can set the bitmap
	 * and texts directly.
	 */
	ImageView iconView;
	TextView titleView;//标题
	TextView descView;//描述
	/**
	 * The ad last bound by ItemBindRunnable, which onClick downloads; it stays null until the
	 * first bind, so early taps do nothing.
	 */
	AdItem currentItem;
	
	private WeakReference activityRef;
	/**
	 * Only timing runs on this single thread; all view work is posted through handler to the
	 * thread that built the view.
	 */
	private ScheduledExecutorService executor;
	Handler handler;
	/**
	 * True while a rotation chain is pending; it keeps onWindowVisibilityChanged from starting a
	 * second chain when the view becomes visible again.
	 */
	boolean started = false;
	/**
	 * In seconds, because scheduleRotation uses TimeUnit.SECONDS, so 10 means a new ad every ten
	 * seconds.
	 */
	private long intervalTime = 10;//间隔时间
	/**
	 * Position of the next ad to show; it wraps to 0 once it passes the end of the list.
	 */
	private Integer index = 0;
	/**
	 * Mirrors window visibility; rotate reads it to decide whether the chain continues.
	 */
	boolean attached;
	
	/**
	 * Pixel size of 50dp, shared by all banners and computed by the first instance; -1 means not
	 * yet computed, e.g. density 2.0 gives 100 px.
	 */
	private static int iconWidth = -1;
	private static int iconHeight = -1;

	View.OnClickListener clickListener;

	public AdBannerView(Activity activity, ButtonType type)
	{
		super(activity);
		setOrientation(LinearLayout.HORIZONTAL);
		activityRef = new WeakReference(activity);
		handler = new Handler();
		executor = Executors.newScheduledThreadPool(1);
		if (iconWidth == -1)
			iconWidth = iconHeight = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50F, getResources().getDisplayMetrics()));
		RelativeLayout relativeLayout = new RelativeLayout(getContext());
		iconView = new ImageView(activity);
		iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// Fixed ids 1 to 3 let the RelativeLayout rules below place views relative to each other.
		iconView.setId(1);
		RelativeLayout.LayoutParams iconViewParams = new RelativeLayout.LayoutParams(iconWidth, iconHeight);
		iconViewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		iconViewParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		iconViewParams.topMargin = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.5F, getResources().getDisplayMetrics()));
		iconViewParams.bottomMargin = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.5F, getResources().getDisplayMetrics()));
		iconViewParams.leftMargin = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.5F, getResources().getDisplayMetrics()));
		iconViewParams.rightMargin = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.5F, getResources().getDisplayMetrics()));
		relativeLayout.addView(iconView, iconViewParams);
		titleView = new TextView(activity);
		titleView.setId(2);
		titleView.setTextSize(17F);
		// Marquee ellipsizing only scrolls on a selected or focused view, so selecting it makes
		// long titles scroll without focus.
		titleView.setSelected(true);
		titleView.setSingleLine();
		titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		RelativeLayout.LayoutParams titleViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The title sits right of the icon at its top edge, and the description shares the title's
		// left edge and the icon's bottom edge, so the two lines span the icon's height.
		titleViewParams.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
		titleViewParams.addRule(RelativeLayout.ALIGN_TOP, iconView.getId());
		titleViewParams.setMargins(0, 0, Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5F, getResources().getDisplayMetrics())), 0);
		relativeLayout.addView(titleView, titleViewParams);
		descView = new TextView(activity);
		descView.setId(3);
		descView.setTextSize(14F);
		descView.setSelected(true);
		descView.setSingleLine();
		descView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		RelativeLayout.LayoutParams textViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		textViewParams.addRule(RelativeLayout.ALIGN_LEFT, titleView.getId());
		textViewParams.addRule(RelativeLayout.ALIGN_BOTTOM, iconView.getId());
		textViewParams.setMargins(0, 0, Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5F, getResources().getDisplayMetrics())), 0);
		relativeLayout.addView(descView, textViewParams);
		
		// The background is looked up by name in the host app's resources; 0 means it is missing,
		// which is only logged and leaves the content area without a background.
		int bgId = activity.getResources().getIdentifier("android_ad_bg", "drawable", activity.getPackageName());
		if (bgId ==0){
			Logger.errorWithTag(AdLogTag.class, "can not find android_ad_bg.png");
		}else{
			relativeLayout.setBackgroundResource(bgId);
		}
		
		// Weight 1 gives the content area all width the wrap-content button leaves free.
		addView(relativeLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F));
		ImageView closeButton = new ImageView(getContext());
		closeButton.setId(4);
		closeButton.setOnClickListener(new ButtonClickListener(this));
		// The drawable name depends on ButtonType; a missing drawable of either kind logs the same
		// message and leaves the button without an image.
		int btnId = activity.getResources().getIdentifier(type == ButtonType.AdFree_Button ? "android_ad_free" : "android_ad_hide", "drawable", activity.getPackageName());
		if (btnId ==0){
			Logger.errorWithTag(AdLogTag.class, "can not find android_ad_free.png");
		}else{
			closeButton.setImageResource(btnId);
		}
		closeButton.setVisibility(View.VISIBLE);
		
		addView(closeButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
		currentItem = null;
		// Click and touch listeners go on the content area only, so the right-hand button keeps
		// its own handling.
		relativeLayout.setOnClickListener(this);
		relativeLayout.setOnTouchListener(this);
	}

	private void scheduleRotation(long time)
	{
		// One-shot task; each showNextItem call schedules the next, so rotation is a chain of
		// single delays rather than a repeating timer.
		executor.schedule(new RotateTask(this, this), time, TimeUnit.SECONDS);
	}

	// 可见时在主线程切换下一条广告，不可见时停止轮播
	static void rotate(AdBannerView bannerView)
	{
		// Clearing started ends the chain while hidden; onWindowVisibilityChanged restarts it with
		// zero delay when the view is visible again.
		if(!bannerView.attached)
			bannerView.started = false;
		else
			bannerView.handler.post(new ShowNextTask(bannerView, bannerView));
	}

	final void setBlackBackground()
	{
		setBackgroundColor(Color.BLACK);
	}

	final void setOnAdClickListener(View.OnClickListener onClickListener)
	{
		clickListener = onClickListener;
	}

	/**
	 * Shows the item at index and advances it, preloading the icon of the item after it. Example
	 * with 3 ads and index 2: item 2 is shown, index becomes 3, nextIndex wraps to 0 and item 0's
	 * icon is requested; on the next call index 3 is reset to 0.
	 */
	final void showNextItem()
	{
		List adList = AdManager.getInstance(getContext()).getAdList();
		ImageCache imageCache = AdManager.getInstance(getContext()).getImageLoader();
		AdItem item;
		// With no ads item stays null and the banner collapses to height 0.
		if(adList.size() == 0)
			item = null;
		else 
		{
			if(index.intValue() >= adList.size())
				index = 0;
			int i = index.intValue();
			index++;
			item = (AdItem)adList.get(i);
			int nextIndex = index.intValue();
			if(nextIndex >= adList.size())
				nextIndex = 0;
			AdItem nextItem = (AdItem)adList.get(nextIndex);
			if(nextItem != null)
				imageCache.loadImage(nextItem.iconUrl, 0, null);
			adList.clear();
		}
		if(item != null)
		{
			// Requests the current icon now; ItemBindRunnable later reads it from the cache and
			// falls back to the default app icon if it has not arrived.
			imageCache.loadImage(item.iconUrl, 0, null);
			ViewGroup.LayoutParams params = getLayoutParams();
            // A height of 0 means an earlier empty list collapsed the banner, so it is restored to
            // 50dp when an item exists again.
            if(params.height == 0)
            {
                params.height = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50F, getResources().getDisplayMetrics()));
                setLayoutParams(params);
            }
            AnimationEndListener animationListener = new AnimationEndListener(this);
            // animations[0] starts now; the listener gets an ItemBindRunnable that binds the item
            // and then starts animations[1].
            Animation animations[] = AnimationFactory.createAnimations(this, animationListener);
            animationListener.endAction = new ItemBindRunnable(this, item, animations[1]);
            startAnimation(animations[0]);
		}
		else
		{
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)getLayoutParams();
            params.height = 0;
            setLayoutParams(params);
		}
		// Scheduled in both branches so the chain keeps running while the list is empty and can
		// show ads once they appear.
		scheduleRotation(intervalTime);
	}

	public final void draw(Canvas canvas)
	{
		super.draw(canvas);
	}

	/**
	 * Saves to a "download" folder on external storage when it is mounted, otherwise to the app
	 * cache dir; InstallReceiver deletes the APK from the cache dir after install in that second
	 * case.
	 */
	public final void onClick(View view)
	{
		if(currentItem != null)
		{
			String link = currentItem.link;
			String packageName = currentItem.packageName;
			if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
				AppDownloadManager.getInstance(getContext()).startDownload(getContext(), 0, link, currentItem.title, packageName, new File(Environment.getExternalStorageDirectory(), "download"), 0, null);
			else
				AppDownloadManager.getInstance(getContext()).startDownload(getContext(), 0, link, currentItem.title, packageName, getContext().getCacheDir(), 0, null);
		}
	}

	public final boolean onTouch(View view, MotionEvent motionEvent)
	{
		switch(motionEvent.getAction())
		{
		default:
			
			break;

		// Touch-down plays a 300 ms shake: a 10 px horizontal move that CycleInterpolator(2) turns
		// into two back-and-forth swings.
		case MotionEvent.ACTION_DOWN:
			AnimationSet animationSet = new AnimationSet(false);
			Animation translateAnimation = new TranslateAnimation(0F, 10F, 0F, 0F);
			translateAnimation.setDuration(300L);
			translateAnimation.setInterpolator(new CycleInterpolator(2F));
			translateAnimation.setFillAfter(true);
			animationSet.addAnimation(translateAnimation);
			view.startAnimation(animationSet);

		
        case MotionEvent.ACTION_UP:
            break;
		}
		
		// Returning false leaves the event unconsumed so onClick still runs after the shake.
		return false;
	}

	/**
	 * Any value other than VISIBLE only clears attached; the pending rotation then stops at its
	 * next rotate call instead of being cancelled.
	 */
	protected final void onWindowVisibilityChanged(int visibility)
	{
		super.onWindowVisibilityChanged(visibility);
		if(visibility == View.VISIBLE)
		{
			attached = true;
			if(!started)
			{
				started = true;
				scheduleRotation(0L);
			}
		} else
		{
			attached = false;
		}
	}
}
