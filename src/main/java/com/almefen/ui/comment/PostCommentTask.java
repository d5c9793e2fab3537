/*
 * Background task that posts a comment to the app server. It sends weiboId, workId, the Weibo
 * comment id and URL-encoded content as query parameters, then reports the outcome to a Handler on
 * the UI thread. Success arrives as message 20047. Any other outcome uses the error code itself as
 * the message what.
 */
package com.almefen.ui.comment;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.almefen.http.HttpRequest2;
import com.almefen.net.ApiConfig;
import com.almefen.net.ApiHelper;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public final class PostCommentTask extends AsyncTask
{
	private Handler handler;
	private String weiboId;
	private String workId;
	private long commentId;
	private String content;
	
	 public PostCommentTask(Handler uICallback, String weiboId, String workId, long commentId, String content)
	 {
		 this.handler = uICallback;
		 this.weiboId = weiboId;
		 this.workId = workId;
		 this.commentId = commentId;
		 this.content = content;
	 }
	
	@Override
	protected final Object doInBackground(Object... params)
	{
		String url = ApiConfig.BASE_URL2 + ApiConfig.POST_WEIBO_COMMENT;
		// The one-argument URLEncoder.encode uses the platform's default charset.
		return HttpRequest2.create(ApiHelper.buildUrl(url, "?weiboid=" + this.weiboId + "&workid=" + this.workId
				+ "&weibocommentid=" + this.commentId + "&content=" + URLEncoder.encode(this.content))).execute();
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		String responseText = (String) result;
		super.onPostExecute(responseText);

		// A cancelled task, or one built without a Handler, notifies no one and its response is
		// dropped.
		if (this.handler == null || isCancelled())
		{
			return;
		}

		int errorcode = 0;

		JSONObject json = ApiHelper.parseJson(responseText);
		try
		{
			// A null parse result counts as "00000:failed" and maps to 10000, and "00000:ok" maps
			// to 0. Any other value is reread as an int. If that read throws, errorcode becomes
			// 10000 and the post is reported as a failure.
			String s1 = json == null ? "00000:failed" : json.getString("errorcode");
			if ("00000:ok".equals(s1))
				errorcode = 0;
			else if ("00000:failed".equals(s1))
				errorcode = 10000;
			else
				errorcode = json.getInt("errorcode");
		}
		catch (JSONException localJSONException)
		{
			localJSONException.printStackTrace();
			errorcode = 10000;
		}
		
		Message msg = this.handler.obtainMessage();
		msg.what = (errorcode == 0 ? 20047 : errorcode);
		msg.arg1 = 1;
		// obj is the boxed Integer 0 for every outcome, so the result is carried only by what.
		msg.obj = 0;
		this.handler.sendMessage(msg);
	}
}
