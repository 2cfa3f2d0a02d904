/*
 * Maps one JSON ad entry onto public fields. The banner list and the recommended-app list both use
 * it, and missing keys become empty strings or 0.
 */
package android.ad;

import org.json.JSONObject;

/**
 * 一条广告：横幅广告和推荐应用共用
 */
public final class AdItem {
	public String title;
	public String name;
	public String description;
	public String iconUrl;
	public String packageName;
	public int points;
	public Integer rate;
	public Integer rank;
	public int type;
	public String link;

	static AdItem fromJson(JSONObject json) {
		AdItem item = new AdItem();
		item.title = json.optString("title");
		item.name = json.optString("name");
		item.description = json.optString("description");
		item.iconUrl = json.optString("iconUrl");
		item.packageName = json.optString("packageName");
		item.points = json.optInt("points");
		// rate and rank are Integer, but optInt never returns null, so a missing key gives a boxed
		// 0 rather than null.
		item.rate = json.optInt("rate");
		item.rank = json.optInt("rank");
		item.type = json.optInt("type");
		item.link = json.optString("link");
		return item;
	}
}
