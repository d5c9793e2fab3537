/*
 * Fetches the detail of one work and posts it to a Handler as a single UserWork. doInBackground
 * sends the weiboid and workid query with no caching. onPostExecute reports what 20008 with the
 * parsed work on success, the server's numeric errorcode on a reported failure, or 10000 when
 * parsing fails, and obj is null in both failure cases.
 */
package com.almefen.d.tasks;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.almefen.http.HttpRequest2;
import com.almefen.net.ApiConfig;
import com.almefen.net.ApiHelper;

import org.json.JSONException;
import org.json.JSONObject;

import voice.entity.UserWork;

public final class WorkDetailTask2 extends AsyncTask {
	
	private Handler handler = null;
	
	private String weiboId = null;
	private String workId = null;
	
	public WorkDetailTask2(Handler handler, String weiboId, String workId){
		
		this.handler = handler;
		
		this.weiboId = weiboId;
		this.workId = workId;
		
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		
		// The ids are concatenated without encoding, so they must be plain values that are safe in
		// a query string.
		String requestUrl = "?weiboid=" + weiboId + "&workid=" + workId;
	    requestUrl = ApiHelper.buildUrl(ApiConfig.baseUrl + ApiConfig.workDetailPath, requestUrl);
		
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
        	
        	UserWork work = null;
        	
        	int resCode = 0;//0代表正常返回
    		
        	try {
				
        		String errorCode = jsonObject == null ? "00000:failed" : jsonObject.getString("errorcode");
        		
        		if("00000:failed".equals(errorCode)){
        			resCode = 10000;
        		}else if(!"00000:ok".equals(errorCode)){
        			// A non-numeric errorcode throws here and is reported as 10000 by the catch.
        			resCode = jsonObject.getInt("errorcode");
        		}else{
        			// If "result" is missing or not an object, getJSONObject throws and the
        			// handler receives 10000.
        			JSONObject jo = jsonObject.getJSONObject("result");
        			work = new UserWork(jo);
        		}
        		
			} catch (JSONException ex) {
				ex.printStackTrace();
				resCode = 10000;
			}
        	
	        Message msg = handler.obtainMessage();
	        // arg1 is always 1 because this task has no cached path.
	        msg.what = resCode== 0 ? 20008 : resCode;
	        msg.arg1 = 1;//1表示远程数据
	        msg.obj = work;
	        handler.sendMessage(msg);
		}
		
	}
	
}
