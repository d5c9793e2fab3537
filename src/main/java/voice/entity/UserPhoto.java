/*
 * A serializable photo entry with a photo id, a related weibo id, a type string and a URL, parsed
 * from JSON; ids missing from the JSON become 0.
 */
package voice.entity;

import com.almefen.net.ApiHelper;

import java.io.Serializable;

import org.json.JSONObject;

public final class UserPhoto implements Serializable
{
	public long photoId;
	public long weiboId;
	public String type;
	public String url;

	public UserPhoto(JSONObject json)
	{
		if (json != null)
		{
			try
			{
				photoId = json.optLong("photoid");
				weiboId = json.optLong("weiboid");
				// A missing "type" becomes an empty string rather than null.
				type = json.optString("type", "");
				url = ApiHelper.decodeText(json.optString("url"));
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	@Override
	public final String toString()
	{
		return "UserPhoto [photoid=" + this.photoId + ", weiboid="
				+ this.weiboId + ", type=" + this.type + ", url=" + this.url
				+ "]";
	}
}
