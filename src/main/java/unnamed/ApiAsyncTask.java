package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.qihoo360.union.utils.SysUtil;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.apache.commons.codec.binary.Base64;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;

public final class ApiAsyncTask extends AsyncTask<Void, Void, Object> {
  private Context context;
  private int requestType;
  private StatsCallback callback;
  private Object params;
  private HttpExecutor httpClient;

  ApiAsyncTask(Context paramContext, int paramInt, StatsCallback paramUnionCallback, Object paramObject) {
    this.context = paramContext;
    this.requestType = paramInt;
    this.callback = paramUnionCallback;
    this.params = paramObject;
    this.httpClient = ClientCache.getInstance().getClient(null);
  }

  private Object executeRequest() {
    HttpResponse rsp = null;
    Object result = Integer.valueOf(600);
    if (!SysUtil.isNetworkAvailable(this.context))
      return result;
    String baseUrl = StatsReporter.urls[this.requestType];
    String params = getParamBy(this.context, this.requestType, this.params);
    StringBuilder url;
    HttpUriRequest request = null;
    if (this.requestType == 0)
      url = new StringBuilder().append(baseUrl).append("?").append(params);
    else
      // other request types send their parameters Base64-encoded and encrypted as one "para" value
      url = new StringBuilder().append(baseUrl).append("?para=").append(
          URLEncoder.encode(IoUtil.encrypt(new String(
              Base64.encodeBase64(params.getBytes())), "PARAM_ENCRYPTION_KEY"
          )));
    String method = url.toString();
    try {
      switch (requestType) {
        case 1:
        case 2:
        case 3:
          request = new HttpGet(method);
          break;
        default:
          request = new HttpPost(method);
          break;
      }
      rsp = this.httpClient.execute(request);
      int httpCode = rsp.getStatusLine().getStatusCode();
      if (200 != httpCode)
        return Integer.valueOf(httpCode);
      if ((this.requestType == 1)
          || (this.requestType == 2)
          || (this.requestType == 3)) {
        result = Integer.valueOf(httpCode);
        return result;
      }
      result = ApiResponseFactory.parseResponse(context, requestType, rsp);
      result = result == null ? Integer.valueOf(610)
          : result;
    } catch (IOException localIOException) {
        Log.d("ApiAsyncTask",
            "Union API encounter the IO exception[mostly is timeout exception]",
            localIOException);
        result = Integer.valueOf(600);
    } catch (Exception e) {
      Log.d("ApiAsyncTask","Union API encounter the other exception",e);
      result = Integer.valueOf(600);
    } finally {
      if (request != null) {
        request.abort();
      }
      if (rsp != null) {
        try {
          HttpEntity entity = rsp.getEntity();
          if (entity != null) {
            entity.consumeContent();
          }
        } catch (IOException e2) {
          Log.d("ApiAsyncTask", "release low-level resource error");
        }
      }
    }
    return result;
  }
	private String getParamBy(Context ctx,int type,Object spobject){
		String paramstring=null;
		switch(type){
			case 0:
        if (spobject != null && (spobject instanceof HashMap)) {
          paramstring = "app=" + ((HashMap<String,Object>) spobject).get("app");
        }
				break;
			case 1:
        if (spobject != null && (spobject instanceof HashMap)) {
          HashMap<String,Object> map = (HashMap<String,Object>) spobject;
          paramstring = "packageId=" + map.get("packageId") + "&pkgName=" + map.get("pkgName") + "&appKey="
              + map.get("appKey") + "&insPkg=" + map.get("insPkg") + "&appVersion="
              + map.get("appVersion") + "&sdkVersion=" + map.get("sdkVersion") + "&deviceID="
              + map.get("deviceID") + "&deviceModel=" + map.get("deviceModel") + "&carrier="
              + map.get("carrier") + "&access=" + map.get("access") + "&os=" + map.get("os")
              + "&timestamp=" + map.get("timestamp");
        }
        break;
      case 2:
      case 3:
        if (spobject != null && (spobject instanceof HashMap)) {
          HashMap<String,Object> map = (HashMap<String,Object>) spobject;
          paramstring = "packageId=" + map.get("packageId") + "&appid=" + map.get("appid") + "&pkgName="
              + map.get("pkgName") + "&appVersion=" + map.get("appVersion") + "&sdkVersion="
              + map.get("sdkVersion") + "&deviceID=" + map.get("deviceID") + "&deviceModel="
              + map.get("deviceModel") + "&carrier=" + map.get("carrier") + "&access="
              + map.get("access") + "&os=" + map.get("os") + "&timestamp=" + map.get("timestamp");
        }
        break;
      default:
        paramstring = "";
        break;
		}
		return paramstring;
	}
  protected final Object doInBackground(Void... arrayOfVoid) {
    return executeRequest();
  }

  protected final void onPostExecute(Object paramObject) {
    if (this.callback != null) {
      if ((this.context instanceof Activity) && ((Activity) this.context).isFinishing())
        return;
      if (paramObject == null) {
        this.callback.onResult(this.requestType, 610);
        return;
      } else if ((paramObject instanceof Integer)) {
        int i = ((Integer) paramObject).intValue();
        if ((this.requestType == 1) && (200 == i)) {
          this.callback.onResult(this.requestType, (Integer) paramObject);
          return;
        }
        if ((i == 200 ? 1 : 0) == 0) {
          this.callback.onResult(this.requestType,((Integer) paramObject).intValue());
          return;
        }
      }
      this.callback.onResult(this.requestType, paramObject);
    }
  }
}
