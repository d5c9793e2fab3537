/*
 * Loads one page of a user's feed as UserWork objects and shows a cached copy first when caching
 * is enabled. doInBackground derives a cache key from the full URL. If isFresh accepts the entry
 * with limit 30, the entry is published and the sentinel CACHE_IS_READ is returned, so no network
 * call is made; otherwise any existing entry is still published before the HTTP request runs.
 * onProgressUpdate turns cached JSON into a message with arg1 0, and onPostExecute turns the
 * network reply into one with arg1 1. Both use what 20099, and the first page also rewrites the
 * cache.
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

public final class UserFeedTask extends AsyncTask {
	
	private Handler handler = null;
	
	private String weiboId = null;
	private String getUid = null;
	
	private int begin = 1;
	private int num = 0;
	
	/**
	 * Set in doInBackground and read in onPostExecute; AsyncTask runs these in that order, so
	 * cacheKey is always assigned before the cache write.
	 */
	private String requestUrl = null;//完整的请求地址
	private String cacheKey = null;//缓存文件名的生成
	private boolean useCache = true;//是否使用缓存
	
	/**
	 * Returned in place of a response when the fresh cache was served; onPostExecute compares
	 * against it so that it skips network handling.
	 */
	private static final String CACHE_IS_READ = "IS_READ_CACHE";
	
	public UserFeedTask(Handler handler, String wid, String getuid, int begin, boolean useCache){
		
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
		
	    this.requestUrl = ApiHelper.buildUrl(ApiConfig.baseUrl + ApiConfig.userFeedPath, requestUrl);
	    this.cacheKey = ApiHelper.cacheKeyOf(this.requestUrl);
		
	    CacheManager cm = CacheManager.getInstance();
	    
	    String dataJsonArray = null;
	    
	    // If the entry is fresh but read returns null, neither a progress message nor a result
	    // message is sent, and the handler hears nothing for this run.
	    if(useCache && CacheManager.isFresh(cacheKey, 30L)){
	    	
	    	dataJsonArray = cm.read(cacheKey);//读取本地缓存
	        if (dataJsonArray != null) {
	            publishProgress(dataJsonArray);//挂起本地缓存
	        }
	        return CACHE_IS_READ;
	        
	    }else{
	    	
	    	// A stale entry is still shown first, so the handler can receive two 20099 messages,
	    	// the cached one before the remote one, and can tell them apart by arg1.
	    	if(useCache && CacheManager.exists(cacheKey)){
	    		dataJsonArray = cm.read(cacheKey);//读取本地缓存
		        if (dataJsonArray != null) {
		            publishProgress(dataJsonArray);//挂起本地缓存
		        }
	    	}
	    	
	    	HttpRequest2 hr = HttpRequest2.create(this.requestUrl);
	    	hr.setTimeout(20000);
	    	String response = hr.execute();//再次自动加载远程内容
		    
		    return response;
	    }
	}
	
	@Override
	protected void onPostExecute(Object result) {
		
		String response = (String) result;
		super.onPostExecute(response);
		
		if (isCancelled() || CACHE_IS_READ.equals(response)) {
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
	        		
	        		//缓存返回的JSONARRAY
	        		if(length >= 0 && this.begin == 1){
	        			CacheManager.getInstance().write(cacheKey, jsonArray.toString());//缓存所有数据到本地，只做最新数据缓存
	        		}
	        		
        		}
        		
			} catch (JSONException ex) {
				ex.printStackTrace();
				resCode = 10000;
			}
        	
	        Message msg = handler.obtainMessage();
	        msg.what = resCode == 0 ? 20099 : resCode;
	        msg.arg1 = 1;//1表示远程数据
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
        	
        	// This is always true, so an empty cached array still sends a message carrying an
        	// empty list.
        	if(length >= 0){
        		Message msg = handler.obtainMessage();
    	        msg.what = 20099;
    	        msg.arg1 = 0;//0表示本地缓存数据
    	        msg.obj = lst;
    	        handler.sendMessage(msg);
        	}
        } catch (JSONException ex) {
			ex.printStackTrace();
		}
    }
	
}
