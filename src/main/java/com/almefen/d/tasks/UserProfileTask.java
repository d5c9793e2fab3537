/*
 * Loads a user's profile as one PersonalMessage and can show a cached copy first. doInBackground
 * builds the URL and the cache key. If isFresh accepts the entry with limit 600, the entry is
 * published and the sentinel CACHE_IS_READ is returned, so no request is made; an older entry is
 * published before the network call. onProgressUpdate and onPostExecute both send what 20090, with
 * arg1 0 for cached data and 1 for remote data. A successful reply also merges "user_message" into
 * NewMessageManager and caches the "result" object.
 */
package com.almefen.d.tasks;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.almefen.http.HttpRequest2;
import com.almefen.net.ApiConfig;
import com.almefen.net.ApiHelper;
import com.almefen.net.CacheManager;

import org.json.JSONException;
import org.json.JSONObject;

import voice.entity.PersonalMessage;
import com.almefen.audio.NewMessageManager;

public final class UserProfileTask extends AsyncTask {
	
	private Handler handler = null;
	
	private String weiboId = null;
	private String getUid = null;
	
	private int begin = 1;
	private int num = 0;
	
	private String requestUrl = null;//完整的请求地址
	private String cacheKey = null;//缓存文件名的生成
	/**
	 * This field is public and is read only in doInBackground, so a caller can still change it
	 * after construction, as long as it does so before execute.
	 */
	public boolean useCache = true;//是否使用缓存
	
	private static final String CACHE_IS_READ = "IS_READ_CACHE";
	
	public UserProfileTask(Handler handler, String wid, String getuid, int begin, boolean useCache){
		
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
		
	    this.requestUrl = ApiHelper.buildUrl(ApiConfig.baseUrl + ApiConfig.userProfilePath, requestUrl);
	    this.cacheKey = ApiHelper.cacheKeyOf(this.requestUrl);
	    
	    CacheManager cm = CacheManager.getInstance();
	    
	    String dataJsonArray = null;
	    
	    if(useCache && CacheManager.isFresh(cacheKey, 600L)){
	    	
	    	dataJsonArray = cm.read(cacheKey);//读取本地缓存
	        if (dataJsonArray != null) {
	            publishProgress(dataJsonArray);//挂起本地缓存
	        }
	        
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
        	
        	PersonalMessage userProfile = null;
        	
        	int resCode = 0;//0代表正常返回
    		
        	try {
        		
        		String errorCode = jsonObject == null ? "00000:failed" : jsonObject.getString("errorcode");
        		if("00000:failed".equals(errorCode)){
        			resCode = 10000;
        		}else if(!"00000:ok".equals(errorCode)){
        			// optInt falls back to 10000 when errorcode is not a number, so unlike the
        			// sibling tasks this branch never throws; "E12", for instance, becomes 10000.
        			resCode = jsonObject.optInt("errorcode", 10000);
        		}else{
        			// optJSONObject returns null instead of throwing when "result" is absent or is
        			// not an object.
        			JSONObject jo = jsonObject.optJSONObject("result");
        			
        			userProfile = new PersonalMessage(jo);
        			
        			if(!jsonObject.isNull("user_message")){//用户更新信息，重新merge到全局user_message中
            			NewMessageManager.getInstance().mergeFrom(jsonObject.getJSONObject("user_message"));
            		}
        			
        			if(userProfile.userWorks != null){
        				// The cache stores the profile object itself, not an array, which is why
        				// onProgressUpdate parses it with new JSONObject; the write happens only
        				// when begin is 1, the page whose URL the cache key comes from.
        				if(userProfile.userWorks != null && this.begin == 1){
            				CacheManager.getInstance().write(cacheKey, jo.toString());//写缓存
            			}
        			}
        		}
        		
			} catch (JSONException ex) {
				ex.printStackTrace();
				resCode = 10000;
			}
        	
	        Message msg = handler.obtainMessage();
	        msg.what = resCode== 0 ? 20090 : resCode;
	        msg.arg1 = 1;//1表示远程数据
	        // obj is null when errorcode is not "00000:ok"; it can be non-null alongside 10000 if
	        // the user_message step throws after the profile was built.
	        msg.obj = userProfile;
	        handler.sendMessage(msg);
		}
		
	}
	
	@Override
	protected void onProgressUpdate(Object... values) {
		
        super.onProgressUpdate(values);
        
        try {
        	JSONObject jsonObject = new JSONObject((String)values[0]);
        	
        	PersonalMessage userProfile = new PersonalMessage(jsonObject);
        	
        	// A cached profile with no works sends nothing, so in the fresh-cache path the handler
        	// gets no message at all.
        	if(userProfile.userWorks != null && userProfile.userWorks.size() > 0){
        		Message msg = handler.obtainMessage();
    	        msg.what = 20090;
    	        msg.arg1 = 0;//0表示本地缓存数据
    	        msg.obj = userProfile;
    	        handler.sendMessage(msg);
        	}
        	
        } catch (JSONException ex) {
			ex.printStackTrace();
		}
        
    }
	
}
