/*
 * Parses an ad server response: two version numbers and a "list" array turned into AdItem objects.
 * parse appends to items, so calling it twice on one object accumulates entries. A missing "list"
 * leaves items empty, and a non-object element throws, ending the loop with the earlier items
 * kept.
 */
package android.ad;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告服务器返回的广告列表
 */
public final class AdResponse {
	public int adVer;
	public int adVer2;
	public List items = new ArrayList();

	public final void parse(String json) {
		try {
			JSONObject object = new JSONObject(json);
			adVer = object.optInt("adVer");
			adVer2 = object.optInt("adVer2");
			JSONArray list = object.optJSONArray("list");
			for (int i = 0; list != null && i < list.length(); i++)
				items.add(AdItem.fromJson(list.getJSONObject(i)));
		} catch (JSONException e) {
			Logger.error("AdResponse:" + e.getMessage());
		}
	}
}
