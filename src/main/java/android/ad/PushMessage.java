/*
 * One push ad, Serializable so it can travel as an Intent extra to PActivity. fromJson checks the
 * three required fields before reading the rest, and returns null when any is missing or empty.
 * AdManager.readPushMessages skips those nulls, so a malformed entry does not stop the others.
 */
package android.ad;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 一条PUSH广告，随Intent传给PActivity
 */
public final class PushMessage implements Serializable {
	/**
	 * A fixed serialVersionUID lets an instance written into an Intent be read back even after the
	 * class is recompiled.
	 */
	private static final long serialVersionUID = 1L;

	public String title;
	public String description;
	public String appName;
	public String appVer;
	public String size;
	public String memo;
	public String showDetail;
	public String iconUrl;
	public String showPicture;
	public String showPicture2;
	public String link;
	public String packageName;
	public int openType;
	public boolean voice;

	// 缺少标题、链接或包名的条目不能推送，返回null
	public static PushMessage fromJson(JSONObject json) {
		PushMessage push = new PushMessage();
		push.title = json.optString("title");
		push.link = json.optString("link");
		push.packageName = json.optString("packageName");
		if (TextUtils.isEmpty(push.title) || TextUtils.isEmpty(push.link)
				|| TextUtils.isEmpty(push.packageName))
			return null;
		push.description = json.optString("description");
		// Falls back to the title only when "appName" is absent; an empty value stays empty.
		push.appName = json.optString("appName", push.title);
		push.appVer = json.optString("appVer");
		push.size = json.optString("size");
		push.memo = json.optString("memo");
		push.showDetail = json.optString("showDetail");
		push.iconUrl = json.optString("iconUrl");
		push.showPicture = json.optString("showPicture");
		push.showPicture2 = json.optString("showPicture2");
		push.openType = json.optInt("openType");
		// True only for the value 1; optInt also accepts the string "1", while 2 or a missing key
		// gives false.
		push.voice = json.optInt("voice") == 1;
		return push;
	}
}
