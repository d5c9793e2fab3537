/*
 * Fetches the logged-in user's message list as Rank objects and keeps a local copy of it.
 * doInBackground publishes the cached array if isFresh accepts it with limit 86400, and then
 * always performs the HTTP request. onProgressUpdate sends the cached list with arg1 0, and
 * onPostExecute sends the remote list with arg1 1, both as what 20004. A successful reply also
 * merges its "user_message" object into the shared NewMessageManager state, and rewrites the cache
 * when the list is non-empty.
 */
package com.almefen.d.tasks;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.almefen.audio.NewMessageManager;
import com.almefen.http.HttpRequest2;
import com.almefen.net.ApiConfig;
import com.almefen.net.ApiHelper;
import com.almefen.net.CacheManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import voice.entity.Rank;

public final class UserMessageListTask extends AsyncTask {
	
	private Handler handler = null;
	
	/**
	 * Sent as the weiboid parameter; because the cache key is derived from the URL that holds it,
	 * each account has its own cache entry.
	 */
	private String uid = null;//wb id
	private String requestUrl = null;
	private String cacheKey = null;
	private boolean cacheEnabled = true;//是否启用缓存
	
	public UserMessageListTask(Handler handler, String wid){
		
		this.handler = handler;
		
		this.uid = wid;
		
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		
		String urlParamsString = "?weiboid=" + uid;
	    requestUrl = ApiHelper.buildUrl(ApiConfig.baseUrl + ApiConfig.userMessagePath, urlParamsString);
	    cacheKey = ApiHelper.cacheKeyOf(requestUrl);
	    
	    CacheManager cm = CacheManager.getInstance();
	    
	    //缓存可用并且没有过期时，先发布缓存内容，随后仍然请求网络
	    if (cacheEnabled && CacheManager.isFresh(cacheKey, 86400L)) {
	        String cached = cm.read(cacheKey);
	        if (cached != null) {
	            publishProgress(cached);
	        }
	    }
		
	    return HttpRequest2.create(requestUrl).execute();
	}
	
	@Override
	protected void onPostExecute(Object result) {
		
		String response = (String) result;
		super.onPostExecute(response);
		
		// A null response sends nothing at all, whereas a non-null reply that fails to parse sends
		// 10000.
		if (isCancelled() || response == null) {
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
	        			lst.add(new Rank(jsonArray.getJSONObject(i)));
	        		}
	        		
	        		// isNull is true both for a missing key and for a JSON null, so either case
	        		// skips the merge.
	        		if(!jsonObject.isNull("user_message")){
	    				NewMessageManager.getInstance().mergeFrom(jsonObject.getJSONObject("user_message"));
	    			}
	        		
	        		// An empty list is never written, so a cached non-empty list survives until a
	        		// non-empty reply replaces it.
	        		if(length > 0){
	        			CacheManager.getInstance().write(cacheKey, jsonArray.toString());
	        		}
        		}
        		
			} catch (JSONException ex) {
				ex.printStackTrace();
				resCode = 10000;
			}
        	
	        Message msg = handler.obtainMessage();
	        msg.what = resCode== 0 ? 20004 : resCode;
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
    			lst.add(new Rank(jsonArray.getJSONObject(i)));
    		}
        	
        	// This matches the write rule above: an empty cached array sends no message.
        	if(length > 0){
        		Message msg = handler.obtainMessage();
    	        msg.what = 20004;
    	        msg.arg1 = 0;//0表示本地缓存数据
    	        msg.obj = lst;
    	        handler.sendMessage(msg);
        	}
        	
        } catch (JSONException ex) {
			ex.printStackTrace();
		}
        
    }
	
}
