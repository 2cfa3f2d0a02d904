/*
 * An IntentService whose intents run one at a time on its worker thread, in one of three modes.
 * Mode 0 checks the server's push version, refreshes the push list when it is newer, then posts
 * the next push as a notification. Mode 1 downloads one image into the image cache dir. Mode 2
 * refreshes the list and sets a given version. Shared state lives in AdManager: the stored push
 * version, the "type4" failure counter, the push switch and, in the files dir, push.json written
 * by updatePushList. The stored version is raised only after the list has been saved.
 */
package android.ad;

import android.ad.appoffer.AOActivity;
import android.ad.appoffer.PActivity;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.RemoteViews;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Random;

import org.apache.http.HttpEntity;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PService extends IntentService {
	
	public PService() {
		super("PService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent != null) {
			
			int mode = intent.getIntExtra("mode",0);//0 notify, 1 download image, 2 update push list
			
			if (mode == 0){
				
				// "type4" holds the number of consecutive failed checks; adding 1 gives the
				// attempt number sent as count, e.g. 1 after a success and 4 after three failures
				// in a row.
				int nextVer = AdManager.getInstance(getApplicationContext()).getConfigInt("type" + 4) + 1;
				int ver = fetchPushVersion(nextVer);
				// A failed check returns -1, and the list is fetched only when the server's
				// version is above the stored one.
				if (AdManager.getInstance(getApplicationContext()).getPushVer()<ver){
					if (updatePushList())
						AdManager.getInstance(getApplicationContext()).setPushVer(ver);
				}
				
				Context context = getApplicationContext(); 
				
				boolean pushEnabled = AdManager.getInstance(context).isPushEnabled();
				
				// When the server switch disables pushes, the push timing is reset and no
				// notification is shown.
				if (!pushEnabled)
		    		AdManager.getInstance(context).resetPushTime();//重置PUSH广告
		    	else {
		    		
					PushMessage push = AdManager.getInstance(context).getNextPush();
					
					if (push == null){
						
						Logger.warn("no push ad");
						
					}else{
					
						NotificationManager notificationManager = (NotificationManager) context.getSystemService(
							      Context.NOTIFICATION_SERVICE);
				
						Random random = new Random(System.currentTimeMillis());
						// Picks one of the drawables android_ad_push0 to android_ad_push3 at
						// random; if the lookup fails icon stays 0 and is still used.
						int iconIndex = random.nextInt(4);
						int icon = context.getResources().getIdentifier("android_ad_push" + iconIndex, "drawable", context.getPackageName());
						if (icon == 0){
							Logger.errorWithTag(PService.class, "can not find android_ad_push");
						}
							
						Notification notification = new Notification(icon, "", 0);
						notification.flags = Notification.FLAG_AUTO_CANCEL;
						
						if (push.voice)
							notification.defaults = Notification.DEFAULT_SOUND;
						else
							notification.defaults = 0;
					
						notification.icon=icon; //通知图标
							
						int viewId = context.getResources().getIdentifier("android_ad_notify", "layout", context.getPackageName()); 
						RemoteViews contentView = new RemoteViews(context.getPackageName(),viewId);
				    
						int iconId = context.getResources().getIdentifier("icon", "id", context.getPackageName()); 
						int titleId = context.getResources().getIdentifier("title", "id", context.getPackageName()); 
						int textId = context.getResources().getIdentifier("text", "id", context.getPackageName()); 
						
						// Missing layout or view ids are only logged; the notification is still
						// built.
						if (viewId ==0 || iconId == 0 || titleId == 0 || textId == 0){
							Logger.errorWithTag(PService.class, "can not find android_ad_notify.xml");
						}
							
						Bitmap bitmap = AdManager.getInstance(this).getImageLoader().getBitmap(push.iconUrl);
						if (bitmap !=null){
							contentView.setImageViewBitmap(iconId,bitmap);
						}else{
					    	contentView.setImageViewResource(iconId, icon);
						}
						
						contentView.setTextViewText(titleId, push.title);
						contentView.setTextViewText(textId, push.description);
						
						// A global open type of 1 forces this push to type 1 whatever it asked
						// for.
						if(push.openType == 1 || AdManager.getInstance(PService.this).getOpenType() == 1) {
							push.openType = 1;
						}
						
						Intent openIntent = null;
						// Type 0 opens AOActivity in download mode; type 1 opens PActivity with
						// the whole push and replaces FLAG_AUTO_CANCEL with FLAG_NO_CLEAR; any
						// other type opens the link with a VIEW intent.
						if(push.openType == 0) {
							openIntent = new Intent(context,AOActivity.class);
							openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							openIntent.putExtra("mode", "download");
							openIntent.putExtra("link", push.link);
							openIntent.putExtra("title", push.title);
							openIntent.putExtra("packageName", push.packageName);
							openIntent.putExtra("point", 0);
						} else if(push.openType == 1) {
							notification.flags = Notification.FLAG_NO_CLEAR;//禁止用户滑除
							openIntent = new Intent(context,PActivity.class);
							openIntent.putExtra("data", push);
							openIntent.putExtra("iconId", icon);
							//提前缓存图片
							AdManager.getInstance(PService.this).getImageLoader().loadImage(push.iconUrl, 0, null);
							AdManager.getInstance(PService.this).getImageLoader().loadImage(push.showPicture, 1, null);
							AdManager.getInstance(PService.this).getImageLoader().loadImage(push.showPicture2, 2, null);
						} else {
							openIntent = new Intent("android.intent.action.VIEW",Uri.parse(push.link));
						}
							
						notification.tickerText=push.title; //TICKER文字
						
						//点击执行的动作
						PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, openIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			            
						notification.setLatestEventInfo(PService.this, push.title, push.description, pendingIntent); //通知标题和内容
						notification.contentView = contentView;
						// A fixed id means each new push replaces the previous notification
						// instead of adding another.
						notificationManager.notify(android.R.id.background, notification);
						
						AdManager.getInstance(getApplicationContext()).markPushed(push.packageName);
		    		}
		    		
		    	}
				
			} else if (mode == 1) {
				
				// Downloads only when the URL is not cached yet and fileName resolves inside the
				// cache dir.
				String url = intent.getStringExtra("url");
				String fileName = intent.getStringExtra("fileName");
				ImageCache imageLoader = AdManager.getInstance(getApplicationContext()).getImageLoader();
				Bitmap bitmap = imageLoader.getBitmap(url);
				File cacheDir = imageLoader.getCacheDir();
				if(bitmap == null && isInsideDir(cacheDir, fileName)) {
					AdUtils.downloadFile(getApplicationContext(), url, cacheDir, fileName);
				}
			}
			else if(mode == 2)
			{
				int nextVer = intent.getIntExtra("pushVer", 0);
				Logger.info("updatePushAd Ver:" + AdManager.getInstance(getApplicationContext()).getPushVer() + "/" + nextVer);
				if(updatePushList())
					AdManager.getInstance(getApplicationContext()).setPushVer(nextVer);
			}
		}
	}
	
	/**
	 * Compares canonical paths with a trailing separator. Example: dir /data/c and name "a.png"
	 * give /data/c/a.png, which starts with "/data/c/", so true; "../x" gives /data/x, so false.
	 * The separator also keeps /data/c2 from matching /data/c. A null name or an IOException
	 * returns false.
	 */
	private static boolean isInsideDir(File dir, String name) {
		if (name == null)
			return false;
		try {
			// A null dir is taken as the working directory, matching how new File(null, name)
			// resolves a relative name.
			File base = (dir != null) ? dir : new File("");
			String basePath = base.getCanonicalPath();
			String targetPath = new File(dir, name).getCanonicalPath();
			return targetPath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
		} catch (IOException e) {
			Logger.errorWithTag(PService.class, e.getMessage());
			return false;
		}
	}
	
	/**
	 * type is the attempt number sent as count; 0 returns 0 with no request. Otherwise it reads
	 * pushVer and pushSwitch from the JSON reply and returns -1 if there is no response, the body
	 * is empty or parsing fails.
	 */
	private int fetchPushVersion(int type) {
		
		int ver = -1;	
		
		if (type == 0){//不检查
			ver = 0;
		}
		else{
	
			String pos = AdUtils.getAdId(getApplicationContext());
			String cid = AdUtils.getClientId(getApplicationContext());
			String sid = AdUtils.getSid(getApplicationContext());
			String url = "http://update.adhost.example/json/push_down_test.jsp?" + "pos=" + pos + "&clientId="+cid
					+"&sid="+sid+"&type="+4+"&count="+type;
			HttpEntity entity = AdUtils.httpGet(getApplicationContext(), url,"az.fallback.example");
			
			if (entity !=null){
				
				try {
					String body = EntityUtils.toString(entity);
					if (!TextUtils.isEmpty(body))
					{
						JSONObject json = new JSONObject(body);
						ver = json.getInt("pushVer");
						// A pushSwitch of 0 enables pushes and any other value disables them.
						AdManager.getInstance(getApplicationContext()).setPushEnable(json.getInt("pushSwitch") == 0);
					}
					
				} catch (ParseException e) {
					e.printStackTrace();
					Logger.errorWithTag(PService.class, e.getMessage());
				} catch (IOException e) {
					e.printStackTrace();
					Logger.errorWithTag(PService.class, e.getMessage());
				} catch (JSONException e) {
					e.printStackTrace();
					Logger.errorWithTag(PService.class, e.getMessage());
				}
			}
			
			// Storing the attempt number on failure and 0 on success is what drives the counter
			// read in onHandleIntent.
			if (ver < 0)
				AdManager.getInstance(getApplicationContext()).putConfigInt("type" + 4, type);//记录失败次数
			else
				AdManager.getInstance(getApplicationContext()).putConfigInt("type" + 4, 0);//成功重置
			
		}
			
		return ver;
		
	}
	
	/**
	 * Returns true only after saving. Every array element must parse through PushMessage.fromJson;
	 * one invalid element leaves the old push.json untouched. An empty array passes, and its text
	 * is saved.
	 */
	private boolean updatePushList(){
		
		String cid = AdUtils.getClientId(getApplicationContext());
		String url = "http://az.adlist.example/json/push_list.jsp?cid="+cid;
		HttpEntity entity = AdUtils.httpGet(getApplicationContext(), url,"az.fallback.example");
		
		
		if (entity != null){
			
			try {
				
				String body = EntityUtils.toString(entity);
				if (!TextUtils.isEmpty(body)){
					Logger.info("updatePush:"+body);
					//处理获得到的列表
					try{
						JSONArray jsonArray = new JSONArray(body);
						
						int length = jsonArray.length();
						boolean allItemsValid = true;
						for (int index = 0; (index < length); index++) {
							
						    PushMessage item = PushMessage.fromJson(jsonArray.getJSONObject(index));
					         
					        if (item == null){
					        	allItemsValid = false;
					        	break;
					        }
				  	         
						}
						
						if (allItemsValid){
							// The raw body overwrites the whole file.
							File file = new File(getApplicationContext().getFilesDir(), "push.json");
							FileWriter writer=new FileWriter(file);
							writer.write(body);
							writer.flush(); //清空流信息 
							writer.close();
							return true;
						}
						
					}catch(JSONException e){
						e.printStackTrace();
			     		Logger.error(e.getMessage());
					}
					
				}
				
			} catch (ParseException e) {
				e.printStackTrace();
				Logger.error(e.getMessage());
			} catch (IOException e) {
				e.printStackTrace();
				Logger.error(e.getMessage());
			}
		}
		
		return false;
		
	}
	

}
