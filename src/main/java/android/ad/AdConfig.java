/*
 * Holds the settings the ad server sends. AdManager parses a copy saved in preferences at startup
 * and parses again after each successful fetch. Only the JSONObject constructor can throw here, so
 * a malformed string is logged and yields an object with every field at its Java default (showAd
 * false, pushInterval 0).
 */
package android.ad;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告服务器下发的配置
 */
public final class AdConfig {
	public String configValue;
	public int version;
	public String description;
	public String link;
	boolean showAd;
	int openType;
	int pushVer;
	long pushInterval;
	long pushDelay;

	static AdConfig parse(String json) {
		AdConfig config = new AdConfig();
		try {
			JSONObject object = new JSONObject(json);
			// The null fallback leaves configValue null when the key is absent, while the other
			// string fields get an empty string.
			config.configValue = object.optString("configValue", null);
			config.version = object.optInt("version");
			config.description = object.optString("description");
			config.link = object.optString("link");
			config.showAd = object.optInt("showAd") == 1;
			config.openType = object.optInt("openType");
			config.pushVer = object.optInt("pushVer");
			// These defaults apply only when the JSON parses but lacks the key: 24*60*60*1000 =
			// 86,400,000 ms (one day) and 60*1000 = 60,000 ms (one minute).
			config.pushInterval = object.optLong("pushInterval", 24 * 60 * 60 * 1000L);
			config.pushDelay = object.optLong("pushDelay", 60 * 1000L);
		} catch (JSONException e) {
			Logger.error("AdConfig:" + e.getMessage());
		}
		return config;
	}
}
