/*
 * Loads a page of a user's timeline entries as PersonalMessage2 objects, paged by time instead of
 * offset, and can show a cached copy first. doInBackground builds the URL and the cache key. If
 * isFresh accepts the entry with limit 3600, the entry is published and the sentinel CACHE_IS_READ
 * is returned without a request; an older entry is published before the HTTP call.
 * onProgressUpdate and onPostExecute each send what 20092, with arg1 0 for cached data and 1 for
 * remote data. A non-empty successful reply overwrites the cache.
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

import voice.entity.PersonalMessage2;
import voice.global.AppLog;

public final class UserTimelineTask extends AsyncTask {
	
	private Handler handler = null;
	
	private String weiboId = null;
	private String getUid = null;
	
	/**
	 * Holds seconds, not the milliseconds that the constructor receives.
	 */
	private long time = 0;
	private int num = 0;
	
	
	private String requestUrl = null;//完整的请求地址
	private String cacheKey = null;//缓存文件名的生成
	public boolean useCache = true;//是否使用缓存
	
	private static final String CACHE_IS_READ = "IS_READ_CACHE";
	
	/**
	 * 获取个人动态信息列表
	 * @param handler 消息通道
	 * @param wid 登录微博ID
	 * @param getuid 被查看的用户ID
	 * @param time 时间（毫秒）
	 * @param useCache 是否使用缓存
	 */
	public UserTimelineTask(Handler handler, String wid, String getuid, long time, boolean useCache){
		
		this.handler = handler;
		this.weiboId = wid;
		this.getUid = getuid;
		// Integer division truncates, so 1999 ms becomes 1 and 999 ms becomes 0; the truncated
		// value goes into the URL, so calls within the same second share one cache key.
		this.time = time/1000;//转换成秒
		this.num = 20;//缺省每页20条记录
		this.useCache = useCache;
		
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		
		String requestUrl = "?weiboid=" + weiboId + "&getuid=" + getUid + "&time=" + time+"&num="+num;
		
		this.requestUrl = ApiHelper.buildUrl(ApiConfig.baseUrl + ApiConfig.userTimelinePath, requestUrl);
	    // Each distinct time value gets its own cache entry, because the key comes from the full
	    // URL.
	    this.cacheKey = ApiHelper.cacheKeyOf(this.requestUrl);//缓存文件名字
	    
	    CacheManager cm = CacheManager.getInstance();
	    
	    String dataJsonArray = null;
	    
	    if(useCache && CacheManager.isFresh(cacheKey, 3600L)){
	    	
	    	AppLog.debug("SingApp", "cache..."+cacheKey);
	    	
	    	dataJsonArray = cm.read(cacheKey);//读取本地缓存
	        if (dataJsonArray != null) {
	            publishProgress(dataJsonArray);//挂起本地缓存
	        }
	        
	        // If the fresh entry reads back as null, no message at all reaches the handler.
	        return CACHE_IS_READ;
	        
	    }else{
	    	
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
	        			lst.add(new PersonalMessage2(jsonArray.getJSONObject(i)));
	        		}
	        		
	        		//缓存返回的JSONARRAY
	        		if(length > 0){
	        			CacheManager.getInstance().write(cacheKey, jsonArray.toString());
	        		}
        		}
        		
			} catch (JSONException ex) {
				ex.printStackTrace();
				resCode = 10000;
			}
        	
	        Message msg = handler.obtainMessage();
	        msg.what = resCode== 0 ? 20092 : resCode;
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
        		
        		PersonalMessage2 item = new PersonalMessage2(jsonArray.getJSONObject(i));
        		// Every cached item is logged at error level through AppLog, so a long list
        		// produces one log line per entry.
        		AppLog.error("SingApp", item.toString());
        		lst.add(item);
    		}
        	
        	// An empty cached array sends nothing.
        	if(length > 0){
        		Message msg = handler.obtainMessage();
    	        msg.what = 20092;
    	        msg.arg1 = 0;//0表示本地缓存数据
    	        msg.obj = lst;
    	        handler.sendMessage(msg);
        	}
        	
        } catch (JSONException ex) {
			ex.printStackTrace();
		}
        
    }
	
}
