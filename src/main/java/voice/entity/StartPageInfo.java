/*
 * Holds a start-page record: an id, a creation time and a list of image URL strings. It is read
 * from JSON and written back with the same keys, "id", "items" and "createtime".
 */
package voice.entity;

import com.almefen.net.ApiHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import voice.global.AppLog;

public final class StartPageInfo
{
	public ArrayList<String> items;
	public long id;
	public long createTime;

	public StartPageInfo()
	{
	}

	public StartPageInfo(JSONObject json)
	{
		try
		{
			if (json != null)
			{
				id = json.optLong("id");
				JSONArray itemsArray = json.getJSONArray("items");
				int len = itemsArray.length();
				// items is created only when the array has entries, so an empty "items" array
				// leaves the field null; toJson treats null as zero items.
				if (len > 0)
				{
					items = new ArrayList<String>();
				}
				for (int i = 0; i < len; i++)
				{
					String imgUrl = itemsArray.getString(i);
					imgUrl = ApiHelper.decodeText(imgUrl);
					items.add(imgUrl);
				}
				createTime = json.optLong("createtime");
			}
		}
		catch (Exception e)
		{
			// A missing "items" array also ends up here, which leaves items null and createTime
			// unread.
			AppLog.error("ChorusApp", "parser StartPageInfo error...");
		}
	}

	public final JSONObject toJson()
	{
		JSONObject json = new JSONObject();
		try
		{
			json.put("id", id);
			JSONArray array = new JSONArray();
			int len = (items != null) ? items.size() : 0;
			for (int i = 0; i < len; i++){
				String item = items.get(i);
				array.put(ApiHelper.encodeText(item));
			}
			json.put("items", array);
			json.put("createtime", createTime);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return json;
	}
}
