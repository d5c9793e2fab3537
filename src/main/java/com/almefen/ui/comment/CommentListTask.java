/*
 * Background task that loads one page of comments for a work from two sources. Weibo's
 * comments/show API is queried only when the session holds a valid Weibo token. The app's
 * comment-list API is always queried. Weibo comments become Comment objects with profiles fetched
 * from the app server. They are then merged with the app comments, and anything already held in
 * commentsById (the caller's existing comments) is skipped. onPostExecute sends the result and
 * totalCount to the Handler as message 20070.
 */
package com.almefen.ui.comment;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.almefen.http.HttpRequest2;
import com.almefen.net.ApiConfig;
import com.almefen.net.ApiHelper;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.WeiboParameters;
import com.weibo.sdk.android.net.HttpManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import voice.entity.Comment;
import voice.entity.KtvUser;
import voice.entity.WeiboComment;
import voice.session.UserSessionManager;

/**
 * 拉取评论列表任务
 */
public final class CommentListTask extends AsyncTask<Void, Void, Object>
{
	// cache existed comments
	private Map<Long, Comment> commentsById = new HashMap<Long, Comment>();
	
	// task parameters
	private Handler handler;
	/**
	 * Kept as a string because it is only concatenated into app API queries; statusId is the id
	 * sent to Weibo.
	 */
	private String weiboId;
	private long statusId;
	private String workId;
	private int page;
	private long maxId;
	private int pageSize;
	/**
	 * Offset sent as begin to the app API, while page is the Weibo page number.
	 */
	private int startIndex;
	
	// task results
	private int totalCount;
	
	public CommentListTask(Handler uICallback, long weiboId, long statusId, long workId, int page, int startIndex)
	{
		this(uICallback, weiboId, statusId, workId, page, startIndex, null/* comments */);
	}
	
	public CommentListTask(Handler uICallback, long weiboId, long statusId, long workId, int page, int startIndex,
			ArrayList<Comment> existsComments)
	{
		this.handler = uICallback;
		this.weiboId = String.valueOf(weiboId);
		this.statusId = statusId;
		this.workId = String.valueOf(workId);
		this.page = page;
		// The Weibo count and the app num parameter both use this page size of 20.
		this.pageSize = 20;
		this.maxId = 0;
		this.startIndex = startIndex;
		
		if (existsComments != null && !existsComments.isEmpty())
		{
			CacheExistedComments(existsComments);
		}
	}
	
	/**
	 * Keys a comment by weiboCommentId, or by commentId when weiboCommentId is 0. The first
	 * comment for a key wins, and mergeComments uses the same keying.
	 */
	private void CacheExistedComments(ArrayList<Comment> comments)
	{
		for (Comment comment : comments)
		{
			if (comment.weiboCommentId == 0)
			{
				if (!this.commentsById.containsKey(comment.commentId))
				{
					this.commentsById.put(comment.commentId, comment);
				}
			}
			else
			{
				if (!this.commentsById.containsKey(comment.weiboCommentId))
				{
					this.commentsById.put(comment.weiboCommentId, comment);
				}
			}
		}
	}

	/**
	 * Returns the merged list, or null when neither source yields comments. A WeiboException skips
	 * the remaining steps, so the result is whatever was built before it.
	 */
	private Object loadComments()
	{
		ArrayList<Comment> comments = null;
		
		try
		{
			Oauth2AccessToken token = UserSessionManager.getInstance().getWeiboToken();
			ArrayList<WeiboComment> weiboComments = null;
			if (token != null && token.isSessionValid())
			{
				WeiboParameters param = new WeiboParameters();
				param.add("id", this.statusId);
				if (this.maxId > 0)
				{
					param.add("max_id", this.maxId);
				}
				param.add("count", this.pageSize);
				param.add("page", this.page);
				param.add("access_token", token.getToken());
				
				String rt = HttpManager.openUrl("https://api.weibo.com/2/comments/show.json", "GET", param, null);
				weiboComments = WeiboComment.parseList(rt);
			}
			
			if (weiboComments != null && !weiboComments.isEmpty())
			{
				// Builds a comma-separated id list, e.g. authors 11, 12, 11 give "11,12,11"; the
				// list is non-empty here, so there is a trailing comma to drop.
				StringBuffer buffer = new StringBuffer();
				for (WeiboComment weiboComment : weiboComments)
				{
					buffer.append(weiboComment.userId);
					buffer.append(",");
				}
				String userlist = buffer.substring(0, buffer.length() - 1);
				
				// load user information of weibo comments
				ArrayList<KtvUser> users = loadUsers(userlist);
				comments = buildComments(weiboComments, users);
			}

			// load comments of our app
			String url = ApiConfig.BASE_URL2 + ApiConfig.GET_WEIBO_COMMENT_LIST;
			// Unlike the Weibo call, this runs regardless of the token and pages by startIndex and
			// pageSize.
			ArrayList<Comment> existsComments = parseComments(HttpRequest2.create(ApiHelper.buildUrl(url, "?weiboid=" + this.weiboId
					+ "&workid=" + this.workId + "&begin=" + this.startIndex + "&num=" + this.pageSize)).execute());
			if (existsComments != null && !existsComments.isEmpty())
			{
				// totalCount is the size of this app page, e.g. 7 app comments give 7 however many
				// Weibo adds. It stays 0 when the app returns none.
				this.totalCount = existsComments.size();
				comments = mergeComments(comments, existsComments);
			}
		}
		catch (WeiboException e)
		{
			e.printStackTrace();
		}

		return comments;
	}
	
	/**
	 * Fetches app profiles for the Weibo user ids. It returns an empty list when the response is
	 * missing or its code is not "00000:ok". On an exception it returns the users parsed so far,
	 * so the result is never null.
	 */
	private ArrayList<KtvUser> loadUsers(String userlist)
	{
		String url = ApiConfig.BASE_URL2 + ApiConfig.GET_WEIBO_COMMENT_USERINFO;
		JSONObject json = ApiHelper.parseJson(HttpRequest2.create(ApiHelper.buildUrl(url, "?weiboid=" + this.weiboId
				+ "&userlist=" + userlist)).execute());

		ArrayList<KtvUser> users = new ArrayList<KtvUser>();
		try
		{
			String errorcode = json == null ? "00000:failed" : json.getString("errorcode");// 返回错误码
			if ("00000:ok".equals(errorcode))
			{
				JSONArray jsonArray = json.getJSONArray("result");
				for (int i = 0, length = jsonArray.length(); i < length; i++)
				{
					users.add(new KtvUser(jsonArray.getJSONObject(i)));
				}
			}
			else if (!"00000:failed".equals(errorcode))
			{
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return users;
	}
	
	/**
	 * When one list is null or empty, the other is returned as is, without the cache check.
	 * Otherwise Weibo comments go in first, then app comments, each keyed as in
	 * CacheExistedComments. An app comment with the same weiboCommentId as a Weibo comment is
	 * therefore dropped, and the combined list is sorted newest first.
	 */
	private ArrayList<Comment> mergeComments(ArrayList<Comment> weiboComments, ArrayList<Comment> existsComments)
	{
		ArrayList<Comment> result = null;
		
		if (weiboComments == null || weiboComments.isEmpty())
		{
			result = existsComments;
		}
		else if (existsComments == null || existsComments.isEmpty())
		{
			result = weiboComments;
		}
		else
		{
			Map<Long, Comment> commentsById = new HashMap<Long, Comment>();
			
			// merge weibo comments
			for (Comment comment : weiboComments)
			{
				if (!this.commentsById.containsKey(comment.weiboCommentId) && !commentsById.containsKey(comment.weiboCommentId))
				{
					commentsById.put(comment.weiboCommentId, comment);
				}
			}
			
			// merge existed comments
			for (Comment comment : existsComments)
			{
				if (comment.weiboCommentId == 0)
				{
					if (!this.commentsById.containsKey(comment.commentId) && !commentsById.containsKey(comment.commentId))
					{
						commentsById.put(comment.commentId, comment);
					}
				}
				else
				{
					if (!this.commentsById.containsKey(comment.weiboCommentId) && !commentsById.containsKey(comment.weiboCommentId))
					{
						commentsById.put(comment.weiboCommentId, comment);
					}
				}
			}
			
			result = new ArrayList<Comment>();
			result.addAll(commentsById.values());
			// sort comments by time in desc
			Collections.sort(result, new CommentTimeComparator(this));
		}
		
		return result;
	}
	
	/**
	 * Tags each converted comment with this task's workId and attaches the app user whose userId
	 * matches the Weibo author; if several match, the last one wins.
	 */
	private ArrayList<Comment> buildComments(List<WeiboComment> weiboComments, ArrayList<KtvUser> users)
	{
		ArrayList<Comment> comments = new ArrayList<Comment>();
		for (WeiboComment weiboComment : weiboComments)
		{
			Comment comment = new Comment();
			comment.weiboCommentId = weiboComment.id;
			comment.content = weiboComment.text;
			comment.time = weiboComment.createdAt;
			comment.workId = Long.valueOf(this.workId);
			for (KtvUser user : users)
			{
				if (user.userId == weiboComment.userId)
				{
					comment.user = user;
				}
			}
			// not found comment user
			if (comment.user == null)
			{
				// use weibo user to instead of it
				KtvUser user = new KtvUser();
				// Without a match, a placeholder user with userId -1 is built from the Weibo
				// profile; gender is 1 only for "m".
				user.userId = -1;
				user.nickname = weiboComment.screenName;
				user.headphoto = weiboComment.profileImageUrl;
				user.gender = weiboComment.gender.equals("m") ? 1 : 0;
				user.title = "";
				user.location = "";
				comment.user = user;
			}
			
			comments.add(comment);
		}
		
		return comments;
	}
	
	/**
	 * Returns the parsed list for "00000:ok", or null for a missing response or any other code. On
	 * a JSON error it returns the entries read so far.
	 */
	private static ArrayList<Comment> parseComments(String responseText)
	{
		JSONObject json = ApiHelper.parseJson(responseText);

		ArrayList<Comment> comments = null;
		try
		{
			String errorcode = json == null ? "00000:failed" : json.getString("errorcode");// 返回错误码
			if ("00000:ok".equals(errorcode))
			{
				comments = new ArrayList<Comment>();
				JSONArray jsonArray = json.getJSONObject("result").getJSONArray("comments");
				for (int i = 0, length = jsonArray.length(); i < length; i++)
				{
					comments.add(new Comment(jsonArray.getJSONObject(i)));
				}
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		return comments;
	}

	@Override
	protected final Object doInBackground(Void... params)
	{
		Object comments = loadComments();
		return comments;
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		super.onPostExecute(result);
		
		// A cancelled task posts nothing. Otherwise arg1 is 1, arg2 is totalCount and obj is the
		// list, which may be null.
		if (!isCancelled())
		{
			ArrayList<Comment> comments = (ArrayList<Comment>) result;
			
			Message msg = this.handler.obtainMessage();
			msg.what = 20070;
			msg.arg1 = 1;
			msg.arg2 = this.totalCount;
			msg.obj = comments;
			this.handler.sendMessage(msg);
		}
	}
}
