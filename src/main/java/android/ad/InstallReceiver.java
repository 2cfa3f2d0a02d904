/*
 * Handles three kinds of broadcast. ACTION_SHOW_TIP toasts a points tip when the named package's
 * activity is on top. PACKAGE_ADDED marks the package installed and reads and resets its stored
 * download record. If the install came within two minutes of the recorded time, it reports it,
 * shows a points toast, adds points and may remove the cached APK; it then cancels the package's
 * notification. Every broadcast other than the tip then checks whether the push interval has
 * passed and, if so, schedules PService in notify mode.
 */
package android.ad;

import android.ad.appoffer.PointsManager;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;
import java.util.List;

public class InstallReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		// This broadcast is sent by the alarm set below one minute after a rewarded install; it
		// only toasts when the top activity of the most recent task belongs to that package.
		if("android.ad.ACTION_SHOW_TIP".equals(intent.getAction())){
			
			String pkgName = intent.getStringExtra("pkgName");
			String tips = intent.getStringExtra("tips");
			
			ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
			for (ActivityManager.RunningTaskInfo runningTaskInfo:runningTaskInfos){
				
				if (runningTaskInfo.topActivity.getPackageName().equals(pkgName))
					Toast.makeText(context,tips,Toast.LENGTH_LONG).show();
						
			}
			
		}else{
		
			if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
				
			
				// Records the installed package under its own name in "applist_<host package>"
				// preferences.
				SharedPreferences sp = context.getSharedPreferences("applist_"+context.getPackageName(), 0);
				String pkgName = intent.getData().getEncodedSchemeSpecificPart();
				SharedPreferences.Editor editor = sp.edit();
				editor.putBoolean(pkgName, true);//标记下载结束
				editor.commit();
				
			
				SharedPreferences sp1 = context.getSharedPreferences("AdConfig", 0);
				// Per-package record kept under suffixed keys: _t time ms, _p points, _n
				// notification id, _f APK file name, _m message; with no record the defaults are
				// 0, 0, 0, "<pkg>.apk" and "".
				long downloadT = sp1.getLong(pkgName+"_t", 0);
				int points = sp1.getInt(pkgName+"_p", 0);
				int notifyId = sp1.getInt(pkgName+"_n", 0);
				String apkFile = sp1.getString(pkgName+"_f", pkgName+".apk");
				String pushMessage = sp1.getString(pkgName+"_m", "");
				
				SharedPreferences.Editor ed = sp1.edit();
				// Resetting the record means a later reinstall of the same package finds time 0
				// and earns nothing; the message is written back unchanged.
				ed.putLong(pkgName+"_t", 0);
				ed.putInt(pkgName+"_p", 0);
				ed.putInt(pkgName+"_n", 0);
				ed.putString(pkgName+"_f", pkgName+".apk");
				ed.putString(pkgName+"_m", pushMessage);
				ed.commit();
				
				long currentT = System.currentTimeMillis();
				long t = (currentT-downloadT);
				Logger.info(context.getPackageName() + " " + intent.getAction() + ":"+pkgName+" time:"+t+" points:"+points + " notificationID:"+notifyId + " message:" + pushMessage );
				
				// Rewards only installs 0 to 120000 ms after the recorded time; with no record
				// downloadT is 0, so t equals the current epoch time and falls far outside the
				// window.
				if (t>0 && t<2*60*1000){
					
					
					
					AdUtils.reportInstall(context, pkgName);
					
					if (points>0){
						
						//提示获取的积分
						if(TextUtils.isEmpty(pushMessage)){
							String tips = "获得"+points+"积分";
							Toast.makeText(context, tips, Toast.LENGTH_SHORT).show();
						}else{
							// A message that contains "注册" gets no toast and no delayed tip,
							// though points are still added; any other message is toasted and a
							// tip is scheduled for 60000 ms later.
							if(pushMessage.lastIndexOf("注册") < 0){
								Toast.makeText(context, pushMessage, Toast.LENGTH_LONG).show();
								
								AlarmManager alarm=(AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
								Intent tipIntent = new Intent("android.ad.ACTION_SHOW_TIP");
								tipIntent.putExtra("pkgName", pkgName);
								tipIntent.putExtra("tips", "获得"+points+"积分");
						    	alarm.set(AlarmManager.RTC,currentT+60*1000,PendingIntent.getBroadcast(context, 0, tipIntent, PendingIntent.FLAG_CANCEL_CURRENT));
							}
						}
						
						//累计积分
						PointsManager manager = PointsManager.getInstance(context);
						manager.addPoints(points);
					}
					
					
					// The APK is deleted from the cache dir only when external storage is not
					// mounted, matching where AdBannerView chose to save it.
					if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
						File file = new File(context.getCacheDir(), apkFile); 
				        file.delete();
					}
			        
				}
				
				NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		    	// notifyId is 0 when the package had no record.
		    	manager.cancel(notifyId);//取消此Notification

			}
			
				
			//定时检查PUSH
			long currentTime = System.currentTimeMillis();
			// Example: with a one-hour interval and a last push 70 minutes ago, a PService run is
			// scheduled after pushDelay; lastPushTime is updated first so further broadcasts
			// within the hour schedule nothing.
			long timeSinceLastPush = currentTime - AdManager.getInstance(context).getLastPushTime();
			long pushInterval = AdManager.getInstance(context).getPushInterval();
			long pushDelay = AdManager.getInstance(context).getPushDelay();
			
			if (timeSinceLastPush >= pushInterval){//pushInterval毫秒后
				AdManager.getInstance(context).setLastPushTime(currentTime);
	    		AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
				Intent i = new Intent(context,PService.class);
				i.putExtra("mode",0);//notify
				int trigger = 0;
				// The trigger tells PService the cause: 1 for a package install, 2 for a
				// connectivity change, 0 for any other broadcast.
				if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()))
					trigger = 1;
				else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()))
					trigger = 2;
				i.putExtra("pushTrigger", trigger);
		    	// Request code 0 with FLAG_CANCEL_CURRENT replaces any push alarm still pending
		    	// from an earlier broadcast.
		    	alarm.set(AlarmManager.RTC,currentTime+pushDelay,PendingIntent.getService(context, 0, i, PendingIntent.FLAG_CANCEL_CURRENT));
			}
				
		}
	}

	
	
}
