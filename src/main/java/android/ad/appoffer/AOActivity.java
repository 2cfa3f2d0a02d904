/*
 * Hosts an app-offer list and also acts as a short-lived trampoline for download and install
 * requests. When the launching intent carries a "mode" extra of redownload, download or install,
 * onCreate hands the work to AppDownloadManager or the system package installer and finishes
 * without building any UI. Otherwise it builds the list, shows offers cached in offers.json, then
 * starts a network fetch whose run() updates the shared offers list under lock, and showOffers
 * later rebuilds the adapter from that list. The activity is the download listener only between
 * onResume and onPause, and finished downloads come back through onFileDownloaded to relaunch it
 * in install mode.
 */
package android.ad.appoffer;

import android.ad.AdItem;
import android.ad.AdManager;
import android.ad.AdResponse;
import android.ad.AdUtils;
import android.ad.Logger;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public final class AOActivity extends Activity implements FileDownloadCallback, Runnable {
   /**
    * Shared by every instance; -1 means not yet read from resources, so the lookup in onCreate
    * runs once per process.
    */
   static int iconSize = -1;
   /**
    * Screen density cached for dpToPx; 0 means unset, and onCreate turns any non-positive value
    * into 1 so conversions never collapse to zero.
    */
   static float density = 0.0F;
   private SharedPreferences prefs;
   AppListAdapter adapter;
   ListView listView;
   ContentLayout contentView;
   /**
    * Raw offers from the latest cache load or fetch, before filtering; read and replaced while
    * holding lock.
    */
   public List offers;
   /**
    * Monitor shared by run(), loadAdsFromCache and showOffers so the offers list is not read while
    * a fetch is replacing it.
    */
   Object lock = new Object();
   /**
    * Snapshot of installed applications taken in onResume; while it is null, isInstalled asks
    * AdManager instead.
    */
   private List installedApps = null;
   /**
    * Kept across recreation; a missing key in the bundle or in the intent extras reads as false,
    * which suppresses the points toast.
    */
   boolean showPoints = true;
   /**
    * Set only by loadAdsFromCache: true when the cached file produced at least one offer.
    */
   boolean fromCache = false;
   Handler handler = new ActivityMessageHandler(this);
   Comparator comparator = new DownloadItemComparator(this);

   private void restoreState(Bundle savedState) {
      this.showPoints= savedState.getBoolean("showPoints");
   }

   @Override
   protected final void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      outState.putBoolean("showPoints", this.showPoints);
   }

   @Override
   protected final void onRestoreInstanceState(Bundle savedInstanceState) {
      super.onRestoreInstanceState(savedInstanceState);
      this.restoreState(savedInstanceState);
   }

   @Override
   protected final void onCreate(Bundle savedInstanceState) {
      setTheme(android.R.style.Theme_Light_NoTitleBar);
      super.onCreate(savedInstanceState);
      // Per-host-package preferences; isPackageRecorded reads one boolean per package name from
      // here.
      this.prefs = this.getSharedPreferences("applist_" + this.getPackageName(), 0);
      String mode = this.getIntent().getStringExtra("mode");
      // A non-empty mode turns this launch into a one-shot action; each branch ends with finish()
      // and return, so none of the list UI below is created.
      if (!TextUtils.isEmpty(mode)) {
         Logger.log("AppOffersActivity:" + mode);
         File apk;
         String url;
         int notificationId;
         String packageName;
         String fileName;
         String notifyFileName;
         int recordPoints;
         String fileDir;
         int rate;
         int points;
         int size;
         String message;
         if(mode.equals("redownload")) {
            url = this.getIntent().getStringExtra("url");
            packageName = this.getIntent().getStringExtra("packagename");
            fileName = this.getIntent().getStringExtra("filename");
            notifyFileName = this.getIntent().getStringExtra("notifyFileName");
            fileDir = this.getIntent().getStringExtra("filedir");
            rate = this.getIntent().getIntExtra("rate", 0);
            points = this.getIntent().getIntExtra("point", 0);
            message = this.getIntent().getStringExtra("message");
            // A partial download is expected at <filedir>/<packagename>.apk; its current byte
            // length, truncated to int, is passed as existRate so the manager can continue from
            // it, or 0 when no file exists.
            apk = new File(fileDir, packageName + ".apk");
            size = 0;
            if(apk.exists()) {
               size = (int) apk.length();
               Logger.log(fileDir + ":" + size);
            }

            // Offline: post a notification whose intent carries the same extras and mode, so
            // tapping it retries this branch later. The elapsedRealtime value serves as both
            // notification id and PendingIntent request code, so each interrupted download gets
            // its own entry and FLAG_UPDATE_CURRENT does not overwrite another entry's extras.
            if(!AdUtils.isNetworkAvailable(this)) {
               Notification n = new Notification(android.R.drawable.stat_sys_download, "正在下载...", 0);
               int nId = (int)SystemClock.elapsedRealtime();
               n.flags = Notification.FLAG_AUTO_CANCEL;
               n.defaults = Notification.DEFAULT_SOUND;
               n.icon = android.R.drawable.stat_sys_download_done;
               Intent i = new Intent(this, AOActivity.class);
               i.putExtra("mode", "redownload");
               i.putExtra("url", url);
               i.putExtra("packagename", packageName);
               i.putExtra("filename", fileName);
               i.putExtra("notifyFileName", notifyFileName);
               i.putExtra("filedir", fileDir);
               i.putExtra("rate", rate);
               i.putExtra("point", points);
               i.putExtra("message", message);
               n.tickerText = "下载中断,已下载:" + rate + "%...点击续传";
               PendingIntent pendingIntent = PendingIntent.getActivity(this, nId, i, PendingIntent.FLAG_UPDATE_CURRENT);
               n.setLatestEventInfo(this, fileName, "下载中断,已下载:" + rate + "%...点击续传", pendingIntent);
               NotificationManager nm = (NotificationManager)this.getSystemService(NOTIFICATION_SERVICE);
               nm.notify(nId, n);
               Toast.makeText(this, "网络连接失败,请重试", Toast.LENGTH_SHORT).show();
            } else {
               this.startDownload(size, url, notifyFileName, packageName, new File(fileDir), points, message);
            }

            this.finish();
            return;
         }

         if(mode.equals("install")) {
            packageName = this.getIntent().getStringExtra("packagename");
            fileName = this.getIntent().getStringExtra("file");
            notifyFileName = this.getIntent().getStringExtra("filename");
            points = this.getIntent().getIntExtra("point", 0);
            message = this.getIntent().getStringExtra("message");
            // The extras match what promptInstall sends: "file" is the APK path and "filename"
            // becomes notifyFileName.
            apk = new File(fileName);
            notificationId = this.getIntent().getIntExtra("notificationID", 0);
            // Points are recorded only for a first install: 0 if the package is already marked in
            // prefs or already installed, otherwise the offered amount. Example: point=50, not
            // recorded and not installed gives 50; the same package already installed gives 0.
            if(this.isPackageRecorded(packageName)) {
               recordPoints = 0;
            } else {
               recordPoints = points;
               if(this.isInstalled(packageName)) {
                  recordPoints = 0;
               }
            }

            PointsManager.getInstance(this).saveDownloadRecord(System.currentTimeMillis(), packageName, recordPoints, notificationId, notifyFileName, message);
            Uri apkUri = Uri.fromFile(apk);
            // The package-archive MIME type makes the VIEW intent open the system installer, which
            // still asks the user to confirm.
            Intent installIntent = new Intent("android.intent.action.VIEW");
            installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            this.startActivity(installIntent);
            this.finish();
            return;
         }

         if(mode.equals("download")) {
            url = this.getIntent().getStringExtra("link");
            notifyFileName = this.getIntent().getStringExtra("title");
            packageName = this.getIntent().getStringExtra("packageName");
            points = this.getIntent().getIntExtra("point", 0);
            message = this.getIntent().getStringExtra("message");
            // Downloads go to <external storage>/download when it is mounted, otherwise to the app
            // cache directory.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
               this.startDownload(0, url, notifyFileName, packageName, new File(Environment.getExternalStorageDirectory(),"download"), points, message);
            } else {
               this.startDownload(0, url, notifyFileName, packageName, this.getCacheDir(), points, message);
            }

            this.finish();
            return;
         }
      }

      // Reached only for a plain launch without a mode.
      if(AOActivity.iconSize == -1) {
         AOActivity.iconSize = (int) this.getResources().getDimension(android.R.dimen.app_icon_size);
         Logger.log("sIconSize:" + AOActivity.iconSize);
      }

      if(AOActivity.density == 0.0F) {
         DisplayMetrics metrics = new DisplayMetrics();
         this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
         AOActivity.density = metrics.density;
      }

      if(AOActivity.density <= 0.0F) {
         AOActivity.density = 1.0F;
      }

      // Recreation uses the saved bundle; a first launch takes showPoints from the launching
      // intent's extras.
      if(savedInstanceState != null) {
         this.restoreState(savedInstanceState);
      } else {
         this.restoreState(this.getIntent().getExtras());
      }

      this.contentView = new ContentLayout(this, this);
      this.setContentView(this.contentView);
      this.listView = this.contentView.listView;
      this.adapter = new AppListAdapter(this, this, new ArrayList());
      this.listView.setAdapter(this.adapter);
      this.listView.setOnItemClickListener(new ItemClickListener(this));
      this.contentView.header.backButton.setOnClickListener(new CloseClickListener(this));
      this.contentView.header.feedbackButton.setOnClickListener(new ReportClickListener(this));
      this.contentView.retryButton.setOnClickListener(new HideClickListener(this));
      // Cached offers are shown first so the list has content while fetchOffers runs in the
      // background.
      this.loadAdsFromCache();
      this.fetchOffers();
      this.prefs = this.getSharedPreferences("applist_" + this.getPackageName(), 0);
      if(this.showPoints) {
         Toast.makeText(this, "首次免费[下载]并[安装]推荐软件即可获取积分!", Toast.LENGTH_LONG).show();
      }

   }

   @Override
   protected final void onDestroy() {
      AdManager.getInstance(this.getApplicationContext()).getImageLoader().clear();
      super.onDestroy();
   }

   final void startDownload(int existRate, String link, String title, String packageName, File saveFileDir, int point, String message) {
      AppDownloadManager manager = AppDownloadManager.getInstance(this);
      manager.startDownload(this, existRate, link, title, packageName, saveFileDir, point, message);
      // The adapter becomes the task's callback so progress reaches the list; if the manager holds
      // no task for this package, nothing is attached.
      DownloadTask task = manager.getTask(packageName);
      if (task != null) {
         task.callback = this.adapter;
      }
   }

   // Converts a dp value to pixels using the cached screen density.
   static int dpToPx(float value) {
      // Example: density 1.5 and value 10 give 15; with density 0.75 and value 1 the 0.75 rounds
      // up to 1 instead of truncating to 0.
      return Math.round(density * value);
   }

   static void showProgress(AOActivity activity) {
      activity.contentView.progressBar.setVisibility(View.VISIBLE);
   }

   // Makes the downloaded APK readable and reopens this activity in install mode.
   static void promptInstall(AOActivity activity, DownloadTask task, File file) {
      // Called with "644" before the file goes to the installer, which runs in another process and
      // may need to read a file kept in this app's cache directory.
      AppDownloadManager.chmod(file, "644");
      Intent intent = new Intent(activity, AOActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.putExtra("mode", "install");
      intent.putExtra("filename", task.fileName);
      // notifyFileName is sent empty; the install branch reads its display name from "filename"
      // instead.
      intent.putExtra("notifyFileName", "");
      intent.putExtra("packagename", task.packageName);
      intent.putExtra("file", file.getPath());
      intent.putExtra("point", task.point);
      intent.putExtra("notificationID", task.notificationId);
      intent.putExtra("message", task.message);
      activity.startActivity(intent);
   }

   static void startNewDownload(AOActivity activity, String link, String title, String packageName, File saveFileDir, int point, String message) {
      activity.startDownload(0, link, title, packageName, saveFileDir, point, message);
   }

   static boolean checkInstalled(AOActivity activity, String packageName) {
      return activity.isInstalled(packageName);
   }

   // Refills the list with the loaded offers, or shows the retry button if there are none.
   static void showOffers(AOActivity activity) {
      activity.contentView.progressBar.setVisibility(View.GONE);
      synchronized (activity.lock) {
         // Unlike loadAdsFromCache, only the rate > 0 filter is applied here, so installed or
         // already recorded packages stay in the list.
         if (activity.offers != null && activity.offers.size() > 0) {
            PointsManager.getInstance(activity).queryPoints(new PointsLabelUpdater(activity));
            // Auto-notify is off while clearing and adding, so the list redraws once, after
            // sorting.
            activity.adapter.setNotifyOnChange(false);
            activity.adapter.clear();
            int size = activity.offers.size();

            for (int i = 0; i < size; ++i) {
               AdItem ad = (AdItem) activity.offers.get(i);
               if (ad != null && ad.rate.intValue() > 0) {
                  activity.adapter.add(ad);
               }
            }

            activity.adapter.sort(activity.comparator);
            activity.adapter.notifyDataSetChanged();
         } else {
            // A null or empty result leaves the current adapter contents in place and reveals the
            // retry button.
            activity.showEmpty();
         }
      }
   }

   @Override
   protected final void onPause() {
      super.onPause();
      // Paired with setListener(this) in onResume so download events reach only a visible
      // activity.
      AppDownloadManager.getInstance(this).setListener(null);
   }

   boolean isInstalled(String pkgName) {
      // Linear scan of the onResume snapshot with an exact package-name match.
      if(this.installedApps != null) {
         Iterator iterator = this.installedApps.iterator();

         while(iterator.hasNext()) {
            ApplicationInfo info = (ApplicationInfo)iterator.next();
            if(info.packageName.equals(pkgName)) {
               return true;
            }
         }

         return false;
      } else {
         return AdManager.getInstance(this).isPackageInstalled(pkgName);
      }
   }

   final boolean isPackageRecorded(String packageName) {
      // Absent keys read as false, so a package counts as recorded only after true was stored
      // under its name.
      return this.prefs.getBoolean(packageName, false);
   }

   final void fetchOffers() {
      (new OfferDownloadTask(this)).execute(new Void[0]);
   }

   final void showEmpty() {
      this.contentView.retryButton.setVisibility(View.VISIBLE);
   }

   public final void loadAdsFromCache() {
      synchronized(this.lock) {
         try {
            // Reads offers.json from the app's private files directory; a missing file lands in
            // the catch and leaves fromCache false.
            String json = AdUtils.readStream(new FileInputStream(this.getFileStreamPath("offers.json")));
            if(!TextUtils.isEmpty(json)) {
               AdResponse response = new AdResponse();
               response.parse(json);
               if(response.items != null && response.items.size() > 0) {
                  this.offers = response.items;
                  PointsManager.getInstance(this).queryPoints(new PointsTextListener(this));
                  this.adapter.setNotifyOnChange(false);
                  this.adapter.clear();
                  int size = this.offers.size();

                  for(int i = 0; i < size; ++i) {
                     AdItem ad = (AdItem)this.offers.get(i);
                     if(ad != null && ad.rate.intValue() > 0) {
                        boolean contains = false;
                        // Outside debug mode, offers whose package is already installed, already
                        // recorded in prefs, or rejected by isAdValid are hidden; debug mode keeps
                        // every offer with rate > 0.
                        if (!AdManager.debug) {
                           contains = this.isInstalled(ad.packageName) || this.isPackageRecorded(ad.packageName) || !AdManager.getInstance(this).isAdValid(ad);
                           if (!contains) {
                              this.adapter.add(ad);
                           }
                        } else {
                           this.adapter.add(ad);
                        }
                     }
                  }

                  this.adapter.sort(this.comparator);
                  this.adapter.notifyDataSetChanged();
                  this.fromCache = true;
                  // Returning here skips the progress bar below; leaving the synchronized block
                  // releases the lock.
                  return;
               }
            }
         } catch (FileNotFoundException ex) {
            ex.printStackTrace();
            Logger.error("loadAdsFromCacheFile:" + ex.getMessage());
         }
      }

      // Any path without usable cached offers shows the progress bar while the network fetch runs.
      this.fromCache = false;
      this.contentView.progressBar.setVisibility(View.VISIBLE);
   }

   @Override
   public final void run() {
     // Messages 0 and 1 bracket the fetch, and the fetch holds lock so cache loading and
     // showOffers cannot read offers while it is half-updated.
     this.handler.sendEmptyMessage(0);
     synchronized(this.lock) {
        AdManager.getInstance(this).fetchAds(this);
     }

     this.handler.sendEmptyMessage(1);
   }

   @Override
   public final void onFileDownloaded(DownloadTask task, File file) {
      // The download callback may arrive on a worker thread, so the install prompt is posted to
      // the UI thread.
      this.runOnUiThread(new InstallPromptRunnable(this, task, file));
   }

   @Override
   public final void onComplete() {
      if (this.adapter != null) {
         this.adapter.notifyDataSetChanged();
      }

   }

   @Override
   protected final void onResume() {
      super.onResume();
      // Refreshed on every resume so apps installed through the system installer are seen when the
      // user returns; GET_UNINSTALLED_PACKAGES also lists apps removed with their data kept.
      this.installedApps = this.getPackageManager().getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
      PointsManager.getInstance(this).queryPoints(new ScoreLabelUpdater(this));
      this.adapter.sort(this.comparator);
      this.adapter.notifyDataSetChanged();
      AppDownloadManager.getInstance(this).setListener(this);
   }
}
