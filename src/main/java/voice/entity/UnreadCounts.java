/*
 * Tracks unread counts for fans, notices, messages, follows and flowers, read from and written to
 * JSON under the "new..." keys, plus a cached totalCount. The JSON constructor and toJson leave
 * totalCount untouched, so callers must call computeTotal to fill it. The clear methods zero one
 * category and recompute the total themselves.
 */
package voice.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public final class UnreadCounts implements Serializable
{
	public int fansCount = 0;
	public int noticeCount = 0;
	public int messageCount = 0;
	public int followCount = 0;
	public int flowerCount = 0;
	/**
	 * Sum of the five counts as of the last computeTotal, updateTotal or reset; for example, 2
	 * fans, 3 notices and 1 message give 6.
	 */
	public int totalCount = 0;

	public boolean pending = false;
	public boolean refreshed = false;

	public UnreadCounts()
	{
	}

	public UnreadCounts(JSONObject json)
	{
		if (json != null)
		{
			try
			{
				fansCount = json.optInt("newfans");
				noticeCount = json.optInt("newnotice");
				messageCount = json.optInt("newmessage");
				followCount = json.optInt("newfollow");
				flowerCount = json.optInt("newflower");
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	private void updateTotal()
	{
		totalCount = fansCount + noticeCount + messageCount + followCount + flowerCount;
	}

	public final int getFollowCount()
	{
		return followCount;
	}

	/**
	 * Notices and messages are reported together as one count, matching clearNoticeAndMessage,
	 * which zeroes both.
	 */
	public final int getNoticeAndMessageCount()
	{
		return messageCount + noticeCount;
	}

	public final int getFansCount()
	{
		return fansCount;
	}

	public final int getFlowerCount()
	{
		return flowerCount;
	}

	public final JSONObject toJson()
	{
		JSONObject json = new JSONObject();
		try
		{
			json.put("newfans", fansCount);
			json.put("newnotice", noticeCount);
			json.put("newmessage", messageCount);
			json.put("newfollow", followCount);
			json.put("newflower", flowerCount);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return json;
	}

	public final int computeTotal()
	{
		totalCount = fansCount + noticeCount + messageCount + followCount + flowerCount;
		return totalCount;
	}

	public final void reset()
	{
		totalCount = 0;
		fansCount = noticeCount = messageCount = followCount = flowerCount = 0;
	}

	public final void clearNoticeAndMessage()
	{
		noticeCount = messageCount = 0;
		updateTotal();
	}

	public final void clearFans()
	{
		fansCount = 0;
		updateTotal();
	}

	public final void clearFlower()
	{
		flowerCount = 0;
		updateTotal();
	}
}
