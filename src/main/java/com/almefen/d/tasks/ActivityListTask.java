/*
 * Fetches one page of an activity's entries over HTTP on a background thread and reports the
 * parsed list to a Handler. doInBackground builds the query from the constructor fields and
 * returns the raw response string. onPostExecute, on the UI thread, checks the errorcode and turns
 * each element of "result" into a KtvUser or a UserWork depending on type. It then posts one
 * message whose what is 20022 on success, the server's numeric code, or 10000, and arg2 carries
 * type so the handler can tell the two list kinds apart.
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

import voice.entity.KtvUser;
import voice.entity.UserWork;

public final class ActivityListTask extends AsyncTask {
	
	private Handler handler = null;
	
	private String weiboId = null;
	private String activityId = null;
	
	/**
	 * begin is the page offset and is sent as-is; the constructor always sets num to 20.
	 */
	private int begin = 1;
	private int num = 0;
	
	//返回类型
	private final int TYPE_ITEM = 0;//返回类型是活动
	/**
	 * type arrives as a plain int, so callers must pass 0 or 1 to get entries; any other value
	 * still reports 20022, but with an empty list.
	 */
	private final int TYPE_WORK = 1;//返回类型是用户作品列表
	private int type = TYPE_ITEM;
	
	public ActivityListTask(Handler handler, String wid, String activityId, int type, int begin){
		
		this.handler = handler;
		
		this.weiboId = wid;
		this.activityId = activityId;
		this.type = type;
		
		this.begin = begin;
		this.num = 20;//缺省每页20条记录
		
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		
		// Values are concatenated without URL-encoding, so the ids must not contain characters
		// such as & or =.
		String requestUrl = "?weiboid=" + weiboId + "&activityid=" + activityId + "&begin=" + begin+"&num="+num;
	    requestUrl = ApiHelper.buildUrl(ApiConfig.baseUrl + ApiConfig.activityPath, requestUrl);
		
	    return HttpRequest2.create(requestUrl).execute();
	}
	
	@Override
	protected void onPostExecute(Object result) {
		
		String response = (String) result;
		super.onPostExecute(response);
		
		if (isCancelled()) {
            return;
        }else{
        	
        	JSONObject jsonObject = ApiHelper.parseJson(response);
        	
        	ArrayList<Object> lst = new ArrayList<Object>();
        	
        	int resCode = 0;//0代表正常返回
    		
        	try {
				
        		// A null parse result is handled exactly like an explicit "00000:failed" code, so
        		// both end as 10000.
        		String errorCode = jsonObject == null ? "00000:failed" : jsonObject.getString("errorcode");
        		
        		if("00000:failed".equals(errorCode)){
        			resCode = 10000;
        		}else if(!"00000:ok".equals(errorCode)){
        			// Any other errorcode must be numeric, and that number becomes msg.what. If it
        			// is not numeric, getInt throws and the handler gets 10000 with an empty
        			// list.
        			resCode = jsonObject.getInt("errorcode");
        		}else{
        			
        			JSONArray jsonArray = jsonObject.getJSONArray("result");
        			int size = jsonArray.length();
        			
        			if(type == TYPE_ITEM){
        				
		        		for(int i=0; i<size; i++){
		        			lst.add(new KtvUser(jsonArray.getJSONObject(i)));
		        		}
        				
        			}else if(TYPE_WORK == type){
        				
        				for(int i=0; i<size; i++){
		        			lst.add(new UserWork(jsonArray.getJSONObject(i)));
		        		}
        			}
        			
        		}
        		
			} catch (JSONException ex) {
				ex.printStackTrace();
				resCode = 10000;
			}
        	
	        Message msg = handler.obtainMessage();
	        // resCode stays 0 only in the "00000:ok" branch, where it is swapped for the success
	        // code 20022; a server errorcode of 40001, for example, reaches the handler as
	        // what=40001 with an empty list.
	        msg.what = resCode== 0 ? 20022 : resCode;
	        msg.arg1 = 1;//1表示远程数据
	        msg.arg2 = type;
	        msg.obj = lst;
	        handler.sendMessage(msg);
		}
		
	}
	
}
