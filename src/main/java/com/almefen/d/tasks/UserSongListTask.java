/*
 * Loads one page of a user's songs as UserWork objects. Unlike the tasks with a freshness check,
 * doInBackground always makes the HTTP request; when useCache is set, it first publishes any
 * existing cached array. onProgressUpdate sends the cached list with arg1 0, and onPostExecute
 * sends the remote list with arg1 1, both as what 20091. A first-page reply replaces the cached
 * copy.
 */
package com.almefen.d.tasks;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.almefen.http.HttpRequest2;
import com.almefen.net.ApiConfig;
import com.almefen.net.ApiHelper;
import com.almefen.net.CacheManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import voice.entity.UserWork;

public final class UserSongListTask extends AsyncTask {
	
	private Handler handler = null;
	
	private String weiboId = null;
	private String getUid = null;
	
	private int begin = 1;
	/**
	 * Always set to 20 by the constructor; together with begin it shapes the URL and therefore the
	 * cache key, so each page has its own entry.
	 */
	private int num = 0;
	
	private String requestUrl = null;//完整的请求地址
	private String cacheKey = null;//缓存文件名的生成
	private boolean useCache = true;//是否使用缓存
	
	public UserSongListTask(Handler handler, String wid, String getuid, int begin, boolean useCache){
		
		this.handler = handler;
		
		this.weiboId = wid;
		this.getUid = getuid;
		
		this.begin = begin;
		this.num = 20;//缺省每页20条记录
		
		this.useCache = useCache;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		String requestUrl = "?weiboid=" + weiboId + "&getuid=" + getUid + "&begin=" + begin+"&num="+num;
		
	    this.requestUrl = ApiHelper.buildUrl(ApiConfig.baseUrl + ApiConfig.userSongListPath, requestUrl);
	    this.cacheKey = ApiHelper.cacheKeyOf(this.requestUrl);
	    
	    CacheManager cm = CacheManager.getInstance();
	    
	    // There is no age check here: any existing entry is shown, however old, and the network
	    // reply follows.
	    if(useCache && CacheManager.exists(cacheKey)){
    		String dataJsonArray = cm.read(cacheKey);//读取本地缓存
	        if (dataJsonArray != null) {
	            publishProgress(dataJsonArray);//挂起本地缓存
	        }
    	}
    	
    	HttpRequest2 hr = HttpRequest2.create(this.requestUrl);
    	hr.setTimeout(20000);
    	String response = hr.execute();//再次自动加载远程内容
	    
	    return response;
	}
	
	@Override
	protected void onPostExecute(Object result) {
		
		String response = (String) result;
		super.onPostExecute(response);
		
		// A null response is not filtered here; it goes through parseJson and, if that yields
		// null, ends as 10000.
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
        			resCode = jsonObject.getInt("errorcode");
        		}else{
        			JSONArray jsonArray = jsonObject.getJSONArray("result");
        			int length = jsonArray.length();
        			
        			for(int i=0; i<length; i++){
	        			lst.add(new UserWork(jsonArray.getJSONObject(i)));
	        		}
        			
        			// length >= 0 always holds, so every successful first page is written,
        			// including an empty one; an empty entry then sends no cached message next
        			// time, because onProgressUpdate requires length > 0.
        			if(length >= 0 && this.begin == 1){
        				CacheManager.getInstance().write(cacheKey, jsonArray.toString());//写缓存
        			}
        			
        		}
        		
			} catch (JSONException ex) {
				ex.printStackTrace();
				resCode = 10000;
			}
        	
	        Message msg = handler.obtainMessage();
	        msg.what = resCode== 0 ? 20091 : resCode;
	        msg.arg1 = 1;//1表示远程数据
	        // arg2 repeats the result code: it is 0 on success and otherwise equals what.
	        msg.arg2 = resCode;
	        msg.obj = lst;
	        handler.sendMessage(msg);
		}
		
	}
	
	@Override
	protected void onProgressUpdate(Object... values) {
        super.onProgressUpdate(values);
        
        try {
        	ArrayList<Object> lst = new ArrayList<Object>();
        	JSONArray jsonArray = new JSONArray((String)values[0]);
        	
        	int length = jsonArray.length();
        	for(int i=0; i<length; i++){
        		lst.add(new UserWork(jsonArray.getJSONObject(i)));
    		}
        	
        	if(length > 0){
        		Message msg = handler.obtainMessage();
    	        msg.what = 20091;
    	        msg.arg1 = 0;//0表示本地缓存数据
    	        msg.obj = lst;
    	        handler.sendMessage(msg);
        	}
        } catch (JSONException ex) {
			ex.printStackTrace();
		}
        
    }
	
}
