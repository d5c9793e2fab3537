/*
 * Requests one 20-item page of replies for a song and posts the parsed UserWork list to a Handler.
 * The query is built in doInBackground, and the raw string comes back to onPostExecute on the UI
 * thread. A single message then goes out with what set to 20023 on success, to the server's
 * numeric errorcode on a reported failure, or to 10000 when the response cannot be parsed.
 */
package com.almefen.d.tasks;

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

import voice.entity.UserWork;

public final class SongReplyTask extends AsyncTask {
	
	private Handler handler = null;
	
	private String weiboId = null;
	private String songId = null;
	
	private int begin = 1;
	private int num = 0;
	
	/**
	 * The third argument is stored as songId and sent as the songid query parameter.
	 */
	public SongReplyTask(Handler handler, String wid, String activityId, int begin){
		
		this.handler = handler;
		
		this.weiboId = wid;
		this.songId = activityId;
		
		this.begin = begin;
		this.num = 20;//缺省每页20条记录
		
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		
		String requestUrl = "?weiboid=" + weiboId + "&songid=" + songId + "&begin=" + begin+"&num="+num;
	    requestUrl = ApiHelper.buildUrl(ApiConfig.baseUrl + ApiConfig.songReplyPath, requestUrl);
		
	    return HttpRequest2.create(requestUrl).execute();
	}
	
	@Override
	protected void onPostExecute(Object result) {
		
		String response = (String) result;
		super.onPostExecute(response);
		
		// A null response is reported to the handler like a failed parse.
		if (isCancelled()) {
            return;
        }else{
        	
        	JSONObject jsonObject = ApiHelper.parseJson(response);
        	
        	ArrayList<Object> lst = new ArrayList<Object>();
        	
        	int resCode = 0;//0代表正常返回
    		
        	try {
        		String errorCode = jsonObject == null ? "00000:failed" : jsonObject.getString("errorcode");
        		if("00000:failed".equals(errorCode)){
        			resCode = 10000;
        		}else if(!"00000:ok".equals(errorCode)){
        			// A non-numeric errorcode makes getInt throw, which lands in the catch and
        			// yields 10000.
        			resCode = jsonObject.getInt("errorcode");
        		}else{
        			
        			JSONArray jsonArray = jsonObject.getJSONArray("result");
        			int length = jsonArray.length();
        			
	        		for(int i=0; i<length; i++){
	        			lst.add(new UserWork(jsonArray.getJSONObject(i)));
	        		}
        		}
        		
			} catch (JSONException ex) {
				ex.printStackTrace();
				resCode = 10000;
			}
        	
	        Message msg = handler.obtainMessage();
	        // The list is sent on every path, including a server error; it is empty unless
	        // errorcode was "00000:ok" and every element parsed.
	        msg.what = resCode== 0 ? 20023 : resCode;
	        msg.arg1 = 1;//1表示远程数据
	        msg.obj = lst;
	        handler.sendMessage(msg);
		}
		
	}
	
}
