/*
 * A serializable topic record with an id, a title and an update time, built either directly or
 * from a JSON object whose title is passed through ApiHelper.decodeText.
 */
package voice.entity;

import com.almefen.net.ApiHelper;

import java.io.Serializable;

import org.json.JSONObject;

import voice.util.ToolUtil;

public final class TopicInfo implements Serializable
{
	public long topicId;
	public String topicTitle;
	public long updateTime;

	public TopicInfo(long id, String title)
	{
		topicId = id;
		topicTitle = title;
	}

	public TopicInfo(JSONObject json)
	{
		if (json != null)
		{
			try
			{
				topicId = json.optLong("Id");
				topicTitle = ApiHelper.decodeText(json.optString("Title"));
				String timeString = json.optString("ContentUpdate");
				// ToolUtil turns the "ContentUpdate" text into milliseconds using the pattern
				// yyyy-MM-dd HH:mm:ss. Any exception is caught below, and fields set before it
				// keep their values.
				updateTime = ToolUtil.parseTimeMillis(timeString,
						"yyyy-MM-dd HH:mm:ss");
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
		return "TopicInfo [topicId=" + topicId + ", topicTitle=" + topicTitle
				+ ", updateTime=" + updateTime + "]";
	}
}
