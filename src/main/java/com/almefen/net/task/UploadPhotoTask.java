/*
 * Uploads an image as a multipart request with a name and an initType, then reports the stored
 * photo. doInBackground maps the upload type to a number and attaches imageData as the imagedata
 * part. Transfer progress flows back through UploadProgressListener into publishProgress.
 * onPostExecute runs on the UI thread and sends one Message: what is 20028 on success or the error
 * code, arg2 is the photo id and obj is the normalised url.
 */
package com.almefen.net.task;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.almefen.http.HttpRequest2;
import com.almefen.http.RequestMethod;
import com.almefen.net.ApiConfig;
import com.almefen.net.ApiHelper;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传美图
 */
public final class UploadPhotoTask extends AsyncTask<Object, Object, Object> {

	/**
	 * These fields are public and mutable. doInBackground copies them when it starts, and
	 * onPostExecute reads handler at the end.
	 */
	public Handler handler = null;
	public String weiboId = null;
	public String name = null;
	public String imageData = null;
	public NewUploadPhotoType uploadType = null;
	public long initData;

	public UploadPhotoTask(Handler handler, String weiboId, String name,
			String imageData, NewUploadPhotoType uploadType, long initData) {
		super();
		this.handler = handler;
		this.weiboId = weiboId;
		this.name = name;
		this.imageData = imageData;
		this.uploadType = uploadType;
		this.initData = initData;
	}

	@Override
	protected Object doInBackground(Object... arg0) {

		final String weiboId = this.weiboId;
		final String name = this.name;
		final NewUploadPhotoType uploadType = this.uploadType;
		final long initData = this.initData;
		final String newName = URLEncoder.encode(name);

		final String reqUrl = ApiConfig.serverUrl + ApiConfig.uploadPhotoPath;
		final StringBuilder paramsSb = new StringBuilder("?weiboid=");
		paramsSb.append(weiboId).append("&name=").append(newName)
				.append("&initType=");

		// SetCover maps to 1, SetHeadCover to 2 and SetWorkCover to 3. SetNothing and a null type
		// fall through and send initType=-1.
		int initType = -1;
		if (uploadType == NewUploadPhotoType.NewUploadPhotoTypeSetCover) {
			initType = 1;
		} else if (uploadType == NewUploadPhotoType.NewUploadPhotoTypeSetHeadCover) {
			initType = 2;
		} else if (uploadType == NewUploadPhotoType.NewUploadPhotoTypeSetWorkCover) {
			initType = 3;
		}

		paramsSb.append(initType).append("&initData=").append(initData);

		final String paramString = paramsSb.toString();
		HttpRequest2 request = HttpRequest2.create(ApiHelper.buildUrl(reqUrl, paramString));
		request.setMethod(RequestMethod.RequestMethodTypeMultipart);
		request.setTimeout(20 * 1000);
		final String imageData = this.imageData;
		request.addFile(imageData, "imagedata");
		// The listener calls back into this task, which republishes each value through AsyncTask's
		// publishProgress.
		request.setProgressListener(new UploadProgressListener(this));
		String result = request.execute();
		return result;
	}

	@Override
	protected void onPostExecute(Object result) {
		String responseStr = (String) result;
		super.onPostExecute(responseStr);
		if (this.isCancelled())
			return;

		int exceptionCode = 0;

		final JSONObject localJSONObject = ApiHelper.parseJson(responseStr);
		String errorcode = "";
		String mImageUrl = "";

		int mMessage = 0;
		try {
			if (null == localJSONObject) {
				errorcode = "00000:failed";
			} else {
				errorcode = localJSONObject.getString("errorcode");
			}

			if ("00000:ok".equals(errorcode)) {
				JSONObject photoObject = localJSONObject
						.getJSONObject("result");
				mImageUrl = ApiHelper.normalizeUrl(photoObject.optString("url"));
				// optString and optInt do not throw. A missing url passes "" to normalizeUrl and a
				// missing photoid gives arg2 0, while what is still 20028.
				mMessage = photoObject.optInt("photoid");
			} else {
				if ("00000:failed".equals(errorcode)) {
					exceptionCode = 10000;
				} else {
					exceptionCode = localJSONObject.getInt("errorcode");
				}
			}
		} catch (JSONException ex) {
			ex.printStackTrace();
			exceptionCode = 10000;
		}

		Message msg = handler.obtainMessage();
		msg.what = exceptionCode == 0 ? 20028
				: exceptionCode;
		msg.arg1 = 1;
		msg.arg2 = mMessage;
		msg.obj = mImageUrl;

		handler.sendMessage(msg);
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		// values is the Float[] built in publishUploadProgress, passed through as the varargs
		// array, so the cast holds for progress sent that way.
		super.onProgressUpdate((Float[]) values);
	}

	// lets the progress listener publish progress, as publishProgress is protected
	void publishUploadProgress(float progress) {
		publishProgress(new Float[] { progress });
	}
}
