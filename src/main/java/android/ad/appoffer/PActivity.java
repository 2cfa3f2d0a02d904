/*
 * Shows the full detail screen for one pushed offer, passed as the serializable "data" extra, then
 * posts that offer as a custom notification that reopens this screen. Views and layouts are looked
 * up by name with getIdentifier in the host package, so a missing resource yields id 0 instead of
 * a build error. Images come from the shared image loader: cached bitmaps are set directly, others
 * load asynchronously and return through onBitmapLoaded, where the token (0 icon, 1 left picture,
 * 2 right picture, 3 recommendation icon) picks the target view. Below the offer, up to four other
 * pushed offers are listed, and openDownload hands a chosen download to AOActivity's download
 * mode.
 */
package android.ad.appoffer;

import android.ad.AdManager;
import android.ad.ImageCallback;
import android.ad.Logger;
import android.ad.PService;
import android.ad.PushMessage;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PActivity extends Activity implements ImageCallback {
   /**
    * Notification icon resource; defaults to the platform's generic app icon when the intent has
    * no "iconId".
    */
   private int iconId;
   private Button downloadButton;
   private Button downloadButton1;
   private Button closeButton;
   private Button moreButton;
   private TextView nameText;
   private TextView sizeText;
   private TextView memoText;
   private TextView detailText;
   private View downloadLayout;
   private ImageView iconImage;
   private ImageView leftImage;
   private ImageView rightImage;
   private LinearLayout scrollContent;
   private TextView moveRecommend;
   /**
    * The offer being shown; when it is null, onCreate finishes right away.
    */
   PushMessage offer;
   private View.OnClickListener recommendClick = new OfferClickListener(this);
   private View.OnClickListener downloadClick = new ConfirmClickListener(this);

   private void showRecommendations() {
      // Messages for installed or already-pushed packages are dropped; iterator.remove() takes
      // them out of the returned list itself, while the survivors are also copied to tempList.
      List messages = AdManager.getInstance(this).readPushMessages();
      ArrayList tempList = new ArrayList();
      if(messages.size() != 0) {
         Iterator messageIterator = messages.iterator();

         while(messageIterator.hasNext()) {
            PushMessage message = (PushMessage)messageIterator.next();
            if(AdManager.getInstance(this).isPackageInstalled(message.packageName)) {
               messageIterator.remove();
            } else if(AdManager.getInstance(this).isPushed(message.packageName)) {
               messageIterator.remove();
            } else {
               tempList.add(message);
            }
         }

         // With nothing left to recommend, the section heading is hidden.
         if(tempList.size() == 0) {
            this.moveRecommend.setVisibility(View.GONE);
         } else {
            int index = 0;

            for(Iterator iterator = tempList.iterator(); iterator.hasNext(); ++index) {
               PushMessage recommend = (PushMessage)iterator.next();
               // The check runs after next(), so the fifth element ends the loop: only indices 0
               // to 3, four rows, are added.
               if(index >= 4) {
                  break;
               }

               View offerView = View.inflate(this, this.getResources().getIdentifier("android_ad_recommend_item", "layout", this.getPackageName()), null);
               offerView.setTag(recommend);
               offerView.setBackgroundResource(android.R.drawable.list_selector_background);
               offerView.setOnClickListener(this.recommendClick);
               ImageView iconImage = (ImageView)offerView.findViewById(this.getResources().getIdentifier("android_ad_imgIcon", "id", this.getPackageName()));
               TextView nameText = (TextView)offerView.findViewById(this.getResources().getIdentifier("android_ad_txtName", "id", this.getPackageName()));
               TextView memoText = (TextView)offerView.findViewById(this.getResources().getIdentifier("android_ad_txtMemo", "id", this.getPackageName()));
               if(!TextUtils.isEmpty(recommend.iconUrl)) {
                  Bitmap iconBitmap = AdManager.getInstance(this).getImageLoader().getBitmap(recommend.iconUrl);
                  if(iconBitmap != null) {
                     iconImage.setImageBitmap(iconBitmap);
                  } else {
                     // The URL doubles as the ImageView's tag so onBitmapLoaded with token 3 can
                     // find this view through findViewWithTag.
                     iconImage.setTag(recommend.iconUrl);
                     AdManager.getInstance(this).getImageLoader().loadImage(recommend.iconUrl, 3, this);
                  }
               }

               nameText.setText(recommend.title);
               memoText.setText(recommend.memo);
               // Even rows are white (255,255,255) and odd rows pale blue-grey (238,242,247).
               if(index % 2 == 0) {
                  offerView.setBackgroundColor(Color.rgb(255, 255, 255));
               } else {
                  offerView.setBackgroundColor(Color.rgb(238, 242, 247));
               }

               RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
               // 5 dp converted with the current display metrics, e.g. 10 px at density 2.0.
               int margin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0F, this.getResources().getDisplayMetrics());
               params.setMargins(margin, margin, margin, margin);
               this.scrollContent.addView(offerView, params);
            }

         }
      }
   }

   final void openDownload(PushMessage recommend) {
      Intent intent = new Intent(this, AOActivity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.putExtra("mode", "download");
      intent.putExtra("link", recommend.link);
      intent.putExtra("title", recommend.title);
      intent.putExtra("packageName", recommend.packageName);
      // Point 0 means the recommended download earns nothing, and no "message" extra is sent, so
      // AOActivity reads null for it.
      intent.putExtra("point", 0);
      this.startActivity(intent);
      NotificationManager notificationManager = (NotificationManager)this.getSystemService(NOTIFICATION_SERVICE);
      // Same fixed id the notification in onCreate is posted under, so that notification is
      // removed once a download starts.
      notificationManager.cancel(android.R.id.background);
   }

   @Override
   public final void onBitmapLoaded(Bitmap bitmap, String tag, int token) {
      // A failed load, with a null bitmap, leaves the view unchanged.
      if(bitmap != null) {
         switch(token) {
         case 0:
            this.iconImage.setImageBitmap(bitmap);
            break;
         case 1:
            this.leftImage.setImageBitmap(bitmap);
            break;
         case 2:
            this.rightImage.setImageBitmap(bitmap);
            break;
         case 3:
            // Rows are matched by the URL tag set in showRecommendations; if no row carries it,
            // the bitmap is dropped.
            ImageView iv = (ImageView)this.scrollContent.findViewWithTag(tag);
            if(iv != null) {
               iv.setImageBitmap(bitmap);
            }
            break;
         default:
            break;
         }
      }

   }

   @Override
   protected final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Must come before setContentView, or the framework throws.
      this.requestWindowFeature(Window.FEATURE_NO_TITLE);
      this.setContentView(this.getResources().getIdentifier("android_ad_push_layout", "layout", this.getPackageName()));
      this.offer = (PushMessage)this.getIntent().getSerializableExtra("data");
      this.iconId = this.getIntent().getIntExtra("iconId", android.R.drawable.sym_def_app_icon);
      // Without an offer nothing can be shown; the rest of onCreate assumes offer is non-null.
      if(this.offer == null) {
         this.finish();
      } else {
         this.closeButton = (Button)this.findViewById(this.getResources().getIdentifier("android_ad_btnClose", "id", this.getPackageName()));
         this.moreButton = (Button)this.findViewById(this.getResources().getIdentifier("android_ad_btnMore", "id", this.getPackageName()));
         this.downloadLayout = this.findViewById(this.getResources().getIdentifier("android_ad_downloadLayout", "id", this.getPackageName()));
         this.iconImage = (ImageView)this.findViewById(this.getResources().getIdentifier("android_ad_imgIcon", "id", this.getPackageName()));
         this.nameText = (TextView)this.findViewById(this.getResources().getIdentifier("android_ad_txtName", "id", this.getPackageName()));
         this.sizeText = (TextView)this.findViewById(this.getResources().getIdentifier("android_ad_txtSize", "id", this.getPackageName()));
         this.downloadButton1 = (Button)this.findViewById(this.getResources().getIdentifier("android_ad_btnDownload1", "id", this.getPackageName()));
         this.memoText = (TextView)this.findViewById(this.getResources().getIdentifier("android_ad_txtMemo", "id", this.getPackageName()));
         this.detailText = (TextView)this.findViewById(this.getResources().getIdentifier("android_ad_txtDetail", "id", this.getPackageName()));
         this.leftImage = (ImageView)this.findViewById(this.getResources().getIdentifier("android_ad_leftImage", "id", this.getPackageName()));
         this.rightImage = (ImageView)this.findViewById(this.getResources().getIdentifier("android_ad_rightImage", "id", this.getPackageName()));
         this.downloadButton = (Button)this.findViewById(this.getResources().getIdentifier("android_ad_btnDownload", "id", this.getPackageName()));
         this.moveRecommend = (TextView)this.findViewById(this.getResources().getIdentifier("android_ad_moveRecommend", "id", this.getPackageName()));
         this.scrollContent = (LinearLayout)this.findViewById(this.getResources().getIdentifier("android_ad_scrollContentLayout", "id", this.getPackageName()));
         if(!TextUtils.isEmpty(this.offer.iconUrl)) {
            Bitmap iconBitmap = AdManager.getInstance(this).getImageLoader().getBitmap(this.offer.iconUrl);
            if(iconBitmap != null) {
               this.iconImage.setImageBitmap(iconBitmap);
            } else {
               this.iconImage.setTag(this.offer.iconUrl);
               AdManager.getInstance(this).getImageLoader().loadImage(this.offer.iconUrl, 0, this);
            }
         }

         SpannableStringBuilder appName = new SpannableStringBuilder(this.offer.appName);
         // Fake bold forces a synthetic bold stroke even when the font has no bold face, applied
         // to both drawing and measuring so the measured width matches what is drawn.
         StyleSpan span = new StyleSpan(Typeface.BOLD) {
            @Override
            public final void updateDrawState(TextPaint tp) {
               tp.setFakeBoldText(true);
               super.updateDrawState(tp);
            }
            @Override
            public final void updateMeasureState(TextPaint tp) {
               tp.setFakeBoldText(true);
               super.updateMeasureState(tp);
            }
         };
         appName.setSpan(span, 0, appName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
         this.nameText.setText(appName);
         this.sizeText.setText("版本:" + this.offer.appVer + " 大小:" + this.offer.size);
         this.memoText.setText(this.offer.memo);
         this.detailText.setText(this.offer.showDetail);
         // Three targets share one listener, so every download entry point behaves the same.
         this.downloadButton.setOnClickListener(this.downloadClick);
         this.downloadButton1.setOnClickListener(this.downloadClick);
         this.downloadLayout.setOnClickListener(this.downloadClick);
         this.closeButton.setOnClickListener(new FinishClickListener(this));
         this.moreButton.setOnClickListener(new PromptClickListener(this));
         if(!TextUtils.isEmpty(this.offer.showPicture)) {
            Bitmap leftBitmap = AdManager.getInstance(this).getImageLoader().getBitmap(this.offer.showPicture);
            if(leftBitmap != null) {
               this.leftImage.setImageBitmap(leftBitmap);
            } else {
               this.leftImage.setTag(this.offer.showPicture);
               AdManager.getInstance(this).getImageLoader().loadImage(this.offer.showPicture, 1, this);
            }
         }

         if(!TextUtils.isEmpty(this.offer.showPicture2)) {
            Bitmap rightBitmap = AdManager.getInstance(this).getImageLoader().getBitmap(this.offer.showPicture2);
            if(rightBitmap != null) {
               this.rightImage.setImageBitmap(rightBitmap);
            } else {
               this.rightImage.setTag(this.offer.showPicture2);
               AdManager.getInstance(this).getImageLoader().loadImage(this.offer.showPicture2, 2, this);
            }
         }

         this.showRecommendations();
         NotificationManager nm = (NotificationManager)this.getSystemService(NOTIFICATION_SERVICE);
         // getIntExtra returns 0 only if the sender passed 0 explicitly, since the default is the
         // generic app icon; the warning is logged and the notification is still posted.
         if(iconId == 0) {
            Logger.warn(PService.class, "can not find android_ad_push");
         }

         Notification n = new Notification(iconId, "", System.currentTimeMillis());
         // Sound plays only when the offer's voice flag is set; defaults of 0 turn off sound,
         // vibration and lights.
         if(this.offer.voice) {
            n.defaults = Notification.DEFAULT_SOUND;
         } else {
            n.defaults = 0;
         }

         n.icon = iconId;
         int pushLayoutViewId = this.getResources().getIdentifier("android_ad_notify", "layout", this.getPackageName());
         RemoteViews rv = new RemoteViews(this.getPackageName(), pushLayoutViewId);
         int icon = this.getResources().getIdentifier("icon", "id", this.getPackageName());
         int title = this.getResources().getIdentifier("title", "id", this.getPackageName());
         int text = this.getResources().getIdentifier("text", "id", this.getPackageName());
         // Missing resources are only logged; the notification is still built with whatever ids
         // were found.
         if(pushLayoutViewId == 0 || icon == 0 || title == 0 || text == 0) {
            Logger.warn(PService.class, "can not find android_ad_notify.xml");
         }

         // Uses the cached offer icon when present and falls back to iconId; no asynchronous load
         // is started here.
         Bitmap bitmap = AdManager.getInstance(this).getImageLoader().getBitmap(this.offer.iconUrl);
         if(bitmap != null) {
            rv.setImageViewBitmap(icon, bitmap);
         } else {
            rv.setImageViewResource(icon, iconId);
         }

         rv.setTextViewText(title, this.offer.title);
         rv.setTextViewText(text, this.offer.memo);
         Intent intent = new Intent(this, PActivity.class);
         intent.putExtra("data", this.offer);
         intent.putExtra("iconId", iconId);
         n.tickerText = this.offer.title;
         // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so its extras are
         // replaced by the newest offer shown.
         PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
         n.setLatestEventInfo(this, this.offer.title, this.offer.memo, pendingIntent);
         n.contentView = rv;
         // Flags of 0 mean no auto-cancel, so the entry stays after a tap until openDownload
         // cancels it; the fixed id android.R.id.background makes each new push replace the
         // previous one.
         n.flags = 0;
         nm.notify(android.R.id.background, n);
      }
   }
}
