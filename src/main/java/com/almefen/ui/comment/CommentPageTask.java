/*
 * Background task that fetches one page of app comments, starting at startIndex, 20 per page. It
 * parses the response on the UI thread in onPostExecute. On success the Handler gets message 20048
 * with the comments. On failure the error code itself is the message what, with an empty list, and
 * a missing response or JSON error both map to 10000.
 */
package com.almefen.ui.comment;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.almefen.http.HttpRequest2;
import com.almefen.net.ApiConfig;
import com.almefen.net.ApiHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import voice.entity.Comment;

/**
 * 拉取评论列表任务（翻页）
 */
public final class CommentPageTask extends AsyncTask
{
	private Handler handler;
	private String weiboId;
	private String workId;
	private int startIndex;
	private int pageSize;
	
	public CommentPageTask(Handler uICallback, String weiboId, String workId, int startIndex)
	{
		this.handler = uICallback;
		this.weiboId = weiboId;
		this.workId = workId;
		this.startIndex = startIndex;
		this.pageSize = 20;
	}

	@Override
	protected final Object doInBackground(Object... params)
	{
		String url = ApiConfig.BASE_URL2 + ApiConfig.GET_WEIBO_COMMENT_LIST;
		String responseText = HttpRequest2.create(ApiHelper.buildUrl(url, "?weiboid=" + this.weiboId
				+ "&workid=" + this.workId + "&begin=" + this.startIndex + "&num=" + this.pageSize)).execute();
		return responseText;
	}
	
	@Override
	protected final void onPostExecute(Object result)
	{
		String responseText = (String) result;
		
		super.onPostExecute(responseText);
		
		if (!isCancelled())
		{
			JSONObject json = ApiHelper.parseJson(responseText);

			int errorcode = 0;
			ArrayList<Comment> comments = new ArrayList<Comment>();
			try
			{
				// A missing response is treated as "00000:failed", which maps to 10000 just like a
				// JSON error.
				String s1 = json == null ? "00000:failed" : json.getString("errorcode");// 返回错误码
				if ("00000:ok".equals(s1))
				{
					JSONArray jsonArray = json.getJSONObject("result").getJSONArray("comments");
					for (int i = 0, length = jsonArray.length(); i < length; i++)
					{
						comments.add(new Comment(jsonArray.getJSONObject(i)));
					}
				}
				else if ("00000:failed".equals(s1))
				{
					errorcode = 10000;
				}
				else
				{
					// A non-int errorcode throws here and is reported as a failure.
					errorcode = json.getInt("errorcode");
				}
			}
			catch (JSONException localJSONException) 
			{
				localJSONException.printStackTrace();
				errorcode = 10000;
				// Discards entries read before the error, so a failure never carries partial data.
				comments.clear();
			}
			
			Message msg = this.handler.obtainMessage();
			msg.what = (errorcode == 0 ? 20048 : errorcode);
			msg.arg1 = 1;
			// arg2 is the number of comments on this page, 0 on any failure.
			msg.arg2 = comments.size();
			msg.obj = comments;
			this.handler.sendMessage(msg);
		}
	}
}
