/*
 * Binds AdItem entries to AppItemView rows, reusing convertView rows and resetting every
 * state-dependent view on each bind. Icons come from the shared ImageCache: a cached bitmap is
 * shown at once. Otherwise a default app icon is shown, and the loaded bitmap arrives through
 * onBitmapLoaded, which finds the row by its icon URL tag. Each row then takes one of three
 * states: installed, recorded before (offered as an update), or new. Download progress comes from
 * AppDownloadManager. As the DownloadCallback, the adapter forwards finished files to the
 * activity's handler as message 3.
 */
package android.ad.appoffer;

import android.ad.AdItem;
import android.ad.AdManager;
import android.ad.ImageCache;
import android.ad.ImageCallback;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.io.File;
import java.util.List;

/**
 * A raw ArrayAdapter; getView casts each item to AdItem, so the list must hold only AdItem
 * objects.
 */
final class AppListAdapter extends ArrayAdapter implements DownloadCallback, ImageCallback {
	private Context context;
	private Bitmap defaultBitmap;
	final AOActivity activity;
	public AppListAdapter(AOActivity activity, Context context,
			List items) {
		super(context, 0, items);
		this.activity = activity;
		this.context = context;				
		// Decoded once per adapter and shared by all rows as the placeholder while an icon loads.
		this.defaultBitmap = BitmapFactory.decodeResource(activity.getResources(), android.R.drawable.sym_def_app_icon);
	}

	// image callback
	@Override
	public void onBitmapLoaded(Bitmap bm, String imageUrl, int position) {
		// Looking the view up by tag means that if a row has since been recycled for another item,
		// its tag has changed and no view matches, so a late bitmap is not drawn on the wrong row.
		ImageView iv = (ImageView)activity.listView.findViewWithTag(imageUrl);
		if (iv != null && bm != null) {
			iv.setImageBitmap(bm);
		}
	}

	// download callback
	@Override
	public void onFileReady(File file) {
		// The file is handed over as a message with what = 3, so the activity's handler acts on it
		// on the handler's own thread.
		Message message = activity.handler.obtainMessage(3, file);
		activity.handler.sendMessage(message);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final AdItem item = (AdItem)getItem(position);
		
		View view = convertView;
		AppItemView itemView;
		// A recycled row keeps the visibility, text and animation its last item set, which is why
		// the branches below set every view they depend on.
		if (view == null) {
			itemView = new AppItemView(activity, context);
		} else {
			itemView = (AppItemView)view;
		}
		// Rows alternate white (even positions) and light blue.
		if (position % 2 == 0) {
			itemView.setBackgroundColor(Color.rgb(255, 255, 255));
		} else {
			itemView.setBackgroundColor(Color.rgb(238, 242, 247));
		}
		
		// The tag must be set before loadImage() is called, so onBitmapLoaded can find this view.
		itemView.iconView.setTag(item.iconUrl);
		final ImageCache imageCache = AdManager.getInstance(activity.getApplicationContext()).getImageLoader();
		Bitmap bm = imageCache.getBitmap(item.iconUrl);
		// On a cache miss, the placeholder is shown now and the real icon is requested; the result
		// comes back through onBitmapLoaded.
		if (bm == null) {
			bm = defaultBitmap;
			imageCache.loadImage(item.iconUrl, position, this);
		}
		itemView.iconView.setImageBitmap(bm);
		itemView.descriptionView.setText(item.name);
		itemView.noticeView.setText("免费下载并安装使用可获" + item.points + "积分");
		itemView.titleView.setText(item.title);
		
		if (AppDownloadManager.getInstance(getContext()).isDownloading(item.packageName)) {
			itemView.downloadButton.setVisibility(View.GONE);
			itemView.loadingIcon.setVisibility(View.VISIBLE);
			itemView.progressText.setVisibility(View.VISIBLE);
			final DownloadTask task = AppDownloadManager.getInstance(getContext()).getTask(item.packageName);
			if (task != null) {
				itemView.progressText.setText("已下载:"+ task.progress + "%");
			}
			// A new spin starts only when none is attached, so rebinding during a download does
			// not restart it; the pivot (16, 16) is the middle of the 32-pixel loading icon.
			Animation anim = itemView.loadingIcon.getAnimation();
			if (anim == null) {
				anim = new RotateAnimation(0, 360, 16, 16);
				anim.setDuration(500);
				anim.setRepeatCount(Animation.INFINITE);
				anim.setInterpolator(new LinearInterpolator());
				itemView.loadingIcon.startAnimation(anim);
			}
		} else {
			// Clearing the animation stops a recycled row that was downloading from spinning for
			// an item that is not downloading.
			itemView.loadingIcon.setAnimation(null);
			itemView.loadingIcon.setVisibility(View.GONE);
			itemView.progressText.setVisibility(View.GONE);
			itemView.downloadButton.setVisibility(View.VISIBLE);
		}
		
		// The installed check runs after the download state and overrides it by hiding the button.
		// Only the last branch, a package neither installed nor recorded, shows the points label.
		if (activity.isInstalled(item.packageName)) {
			itemView.downloadButton.setVisibility(View.GONE);
			itemView.downloadButton.setText("免费下载");
			itemView.downloadButton.setBackgroundDrawable(itemView.downloadButton.buttonDrawable);
			itemView.pointsView.setVisibility(View.GONE);
			itemView.installedView.setText("已安装");
			itemView.installedView.setVisibility(View.VISIBLE);
			itemView.noticeView.setText("该软件非首次安装，无积分");
		} else if (activity.isPackageRecorded(item.packageName)) {
			itemView.installedView.setVisibility(View.GONE);
			itemView.pointsView.setVisibility(View.GONE);
			itemView.downloadButton.setText("免费更新");
			itemView.downloadButton.setBackgroundDrawable(itemView.downloadButton.updateDrawable);
			itemView.noticeView.setText("该软件非首次安装，无积分");
		} else {
			itemView.installedView.setVisibility(View.GONE);
			itemView.pointsView.setText(item.points + "积分");
			itemView.pointsView.setVisibility(activity.showPoints ? View.VISIBLE : View.GONE);
			itemView.installedView.setVisibility(View.GONE);
			itemView.downloadButton.setText("免费下载");
			itemView.downloadButton.setBackgroundDrawable(itemView.downloadButton.buttonDrawable);
		}

		// A fresh listener on each bind ties the click to the item this row now shows, not to the
		// one shown before recycling.
		itemView.downloadButton.setOnClickListener(new DownloadClickListener(this, item));

		return itemView;
	}

}
