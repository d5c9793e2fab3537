package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ApiResponseFactory {

	
	public static Object parseResponse(Context context, int paramInt, HttpResponse paramHttpResponse) {
	    String str = null;
    Object result = null;
	    if (paramInt == 0) {
	      str = CommonUtils.getResponseString(paramHttpResponse);
	      if (TextUtils.isEmpty(str))
	        return result;
	    }
      switch (paramInt) {
        case 0:
          result = parseAppListJson(context, str);
        default:
          break;
      }
	    return result;
	  }

	/*
	 * Parses the app list response: errno, errmsg, timestamp, packageId and the "data" array of apps.
	 */
	private static HashMap<String,Object> parseAppListJson(Context Context, String jsonString) {
		if (jsonString == null) {
			return null;
		}
		HashMap<String,Object> dataInfor =null;
	    try {
	      JSONObject jsonObject = new JSONObject(jsonString);
	      int errno = jsonObject.getInt("errno");
	      dataInfor =new HashMap<String,Object>();
	      dataInfor.put("errno", errno);
	      if (errno==0) {
	    	  dataInfor.put("errmsg", jsonObject.getString("errmsg"));
	    	  dataInfor.put("timestamp", jsonObject.getString("timestamp"));
	    	  dataInfor.put("packageId", jsonObject.getString("packageId"));
	    	  
	    	  JSONArray dataArray=jsonObject.getJSONArray("data");
	    	  ArrayList<HashMap<String,Object>> dataList=new ArrayList<HashMap<String,Object>>(); 
	    	  int len = dataArray.length();
	    	  if (len>0) {
	    		  for (int i = 0; i < len; i++) {
	    			  HashMap<String,Object> itemData=new HashMap<String,Object>();
	    			  JSONObject appObject =dataArray.getJSONObject(i);
	    			  itemData.put("appName", appObject.getString("appName"));
	    			  int downloadCount = CommonUtils.parseInt(appObject.getString("downloadCount"));
                float downloadCountString = (float)downloadCount / 10000;
              itemData.put("downloadCount", Context.getString(Context.getResources().getIdentifier("qihoo_download_10_thousand", "string", Context.getPackageName()), downloadCountString));
	    			  itemData.put("md5", appObject.getString("md5"));
	    			  itemData.put("appType", appObject.getString("appType"));
	    			  itemData.put("appDesp", appObject.getString("appDesp"));
	    			  itemData.put("apkUrl", appObject.getString("apkUrl"));
	    			  itemData.put("pkg_icon_url", appObject.getString("pkg_icon_url"));
	    			  itemData.put("apkSize", appObject.getString("apkSize"));
	    			  itemData.put("pkgName", appObject.getString("pkgName"));
	    			  itemData.put("appVersion", appObject.getString("appVersion"));
	    			  itemData.put("appId", appObject.getString("appId"));
	    			  dataList.add(itemData);
          }
        }
	    	  dataInfor.put("data", dataList);
	      }else {
	    	  dataInfor.put("errmsg", jsonObject.getString("errmsg"));
	      }
	      
	    } catch (JSONException e) {
	      Log.d("ApiResponseFactory", "parseJsonAppData error :" + e);
	      dataInfor = null;
	    }
	    return dataInfor;
	  }

}
