/*
 * Uploads a local song file as a multipart POST on the background thread and reports progress and
 * the outcome to a Handler. The song details and device details go in the query string. The
 * constructor gathers the network type, device model, OS release and app version. upload builds
 * the entity with an UploadProgressListener, which calls back into publishUploadProgress, so
 * onProgressUpdate sends what 20021 with arg1 0 and the progress fraction. onPostExecute parses
 * the JSON reply and sends either what 20021 with arg1 1, or the error code. Setting
 * cancelRequested makes the listener abort uploadRequest at its next callback.
 */
package com.almefen.d.tasks;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.almefen.http.MultipartEntity;
import com.almefen.net.ApiConfig;
import com.almefen.net.ApiHelper;

import voice.global.AppLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 歌曲上传任务
 * 
 */
public final class SongUploadTask extends AsyncTask {

	/**
	 * Polled by UploadProgressListener on every progress callback; once true, the next callback
	 * aborts uploadRequest instead of publishing progress.
	 */
	public boolean cancelRequested = false;

	private Handler handler;
	/**
	 * Set in upload before the request runs; the listener divides its progress count by this value
	 * to get a fraction from 0 to 1.
	 */
	long contentLength;
	/**
	 * Assigned in upload before execute, so the listener can abort the request while it is in
	 * flight.
	 */
	HttpPost uploadRequest = null;

	// #############上传文件必备 属性############
	private String weiboId;
	private String songId;
	private String songName;
	private String filePath;
	private int score;
	/**
	 * Stays "unknown" when there is no active network or its type is neither mobile nor Wi-Fi; on
	 * mobile it becomes the connection's extra info.
	 */
	private String network = "unknown";
	private String deviceModel = null;
	private String osVersion = null;
	private String appVersion = null;

	/**
	 * 歌曲上传任务
	 * 
	 * @param context
	 *            上下文
	 * @param tHandler
	 *            消息处理方法
	 * @param weiboId
	 *            用户id
	 * @param songId
	 *            歌曲id
	 * @param songName
	 *            歌曲名称
	 * @param filePath
	 *            歌曲的本地存放路径
	 * @param score
	 *            歌曲评分
	 */
	public SongUploadTask(final Context context, final Handler tHandler, final String weiboId, final String songId,
			final String songName, final String filePath, final int score) {
		super();
		handler = tHandler;

		this.weiboId = weiboId;
		this.songId = songId;
		this.songName = songName;
		this.filePath = filePath;
		this.score = score;

		// ---------1,接入网络类型------------------------------------------------------------------------------
		ConnectivityManager tConnectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Null when no network is active, which leaves network at "unknown".
		NetworkInfo tNetworkInfo = tConnectivityManager.getActiveNetworkInfo();
		if (tNetworkInfo != null) {
			int nType = tNetworkInfo.getType();
			switch (nType) {
			case ConnectivityManager.TYPE_MOBILE:
				// 已使用APN的接入方式上网
				network = tNetworkInfo.getExtraInfo();
				break;
			case ConnectivityManager.TYPE_WIFI:
				// 已使用WIFI的接入方式上网
				network = "WiFi";
				break;
			default:
				// 未知
				break;
			}
		}
		// ---------2,设备品牌型号-------------------------------------------------------------------------------
		deviceModel = android.os.Build.MODEL;

		// ---------3,系统版本-------------------------------------------------------------------------------
		osVersion = Build.VERSION.RELEASE;

		// ---------4,应用版本-------------------------------------------------------------------------------
		appVersion = ApiHelper.getAppVersion(context, "zalveren.sina.voice");

	}

	/**
	 * 实现歌曲上传，请求以Multipart/form-data方式提交请求，使用HTTP的POST方式提交
	 * 
	 * @return 服务器返回的数据，失败时为 null
	 */
	private String upload() {
		// Stays null on any exception or non-200 status, and is handed as is to onPostExecute.
		String result = null;
		HttpClient httpClient = null;
		try {
			// 如果设备信息有空格的话，替换成"_"
			if (deviceModel.contains(" ")) {
				deviceModel = deviceModel.replace(" ", "_");
			}

			// Only songName is URL-encoded; the other values are appended as they stand.
			String destUrl = ApiHelper.concatUrl(ApiConfig.UPLOAD_BASE_URL + ApiConfig.SONG_UPLOAD_PATH,
					"?weiboid=" + weiboId + "&songid=" + songId + "&songname=" + URLEncoder.encode(songName)
							+ "&score=" + score + "&network=" + network + "&devicemodel=" + deviceModel
							+ "&osversion=" + osVersion + "&appversion=" + appVersion);

			httpClient = new DefaultHttpClient();

			// Socket read timeout of 20000 ms, so a stalled upload fails instead of blocking the
			// worker thread.
			httpClient.getParams().setParameter("http.socket.timeout", new Integer(20000));
			BasicHttpContext localContext = new BasicHttpContext();
			uploadRequest = new HttpPost(destUrl);

			// The listener holds this task so it can reach contentLength, uploadRequest and
			// publishUploadProgress.
			MultipartEntity entity = new MultipartEntity(new UploadProgressListener(this));

			entity.addPart("file", new FileBody(new File(filePath)));
			// Read before execute so the first progress callback already has a total to divide by.
			contentLength = entity.getContentLength();
			uploadRequest.setEntity(entity);

			AppLog.error("SinaVoice", "here....");

			// Blocks until the reply arrives; an abort from the listener ends it with an exception
			// caught below, leaving result null.
			HttpResponse response = httpClient.execute(uploadRequest, localContext);

			if (null != response) {
				if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
					InputStream is = response.getEntity().getContent();
					if (null != is) {

						// The body is copied in 8 KB chunks, and the stream is closed even if a
						// read fails.
						ByteArrayOutputStream bos = new ByteArrayOutputStream();
						int len = 0;
						byte[] buffer = new byte[8192];
						try {
							while ((len = is.read(buffer)) != -1) {
								bos.write(buffer, 0, len);
							}
						} finally {
							is.close();
						}

						result = bos.toString();

					}
				} else {
					AppLog.error("SinaVoice", "upload failed...");
				}
			}

		} catch (ClientProtocolException e) {

			AppLog.logException(e);
		} catch (IOException e) {

			AppLog.logException(e);
		} catch (Exception e) {
			AppLog.logException(e);
		} finally {
			// Releases the client's connections on every path, including errors and aborts.
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}

		return result;
	}

	public boolean isCancelRequested() {
		return cancelRequested;
	}

	/**
	 * 发布上传进度，供上传进度监听使用
	 */
	void publishUploadProgress(final Float[] progress) {
		// publishProgress is protected in AsyncTask, so the listener reaches it through this
		// package-level method; AsyncTask then delivers onProgressUpdate on the UI thread.
		publishProgress(progress);
	}

	@Override
	protected Object doInBackground(final Object... params) {
		return upload();
	}

	@Override
	protected void onPostExecute(final Object result) {
		super.onPostExecute((String) result);
		AppLog.debug("SinaVoice", "上传后，返回结果数据: result: " + (String) result);
		int tleft = 0;
		// A cancelled task sends no message at all.
		if (!isCancelled()) {// 如果该线程 被 cancel ，则不进行后续处理

			// 返回的json数据
			JSONObject jsonObject = ApiHelper.parseJson((String) result);

			int tErrorCode = 0;
			// 解析数据
			try {

				// 首先检查errorcode时候返回正常
				String errCode = (jsonObject == null ? "00000:failed" : jsonObject.getString("errorcode"));

				AppLog.debug("SinaVoice", "上传后，返回结果数据: jsonObject: "
						+ (jsonObject == null ? "null" : jsonObject.toString()));
				// On "00000:ok" the count in "result" becomes the message's obj. "00000:failed"
				// arises only when the reply did not parse and maps to 10000. Any other errorcode
				// is read as an int; for example, "30001" gives what 30001.
				if ("00000:ok".equals(errCode)) {
					tleft = jsonObject.getInt("result");

				} else {// 如果有错误，返回相应异常的 code ---- 没有返回数据时 errCode == "00000:failed"
					if ("00000:failed".equals(errCode)) {
						tErrorCode = 10000;
					} else {
						tErrorCode = jsonObject.getInt("errorcode");
					}

				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

			// 发送消息
			Message msg = handler.obtainMessage();
			// Progress messages also use what 20021, so arg1 tells them apart: 0 means progress
			// and 1 means finished. obj is the boxed tleft, which is 0 on error.
			msg.what = tErrorCode == 0 ? 20021 : tErrorCode;
			msg.arg1 = 1;// 执行结束
			msg.obj = tleft;
			handler.sendMessage(msg);
		}
	}

	@Override
	protected void onProgressUpdate(final Object... values) {
		super.onProgressUpdate((Float[]) values);

		// values[0] is the fraction published by the listener; for example, 512 sent of 2048 gives
		// 0.25.
		float size = ((Float[]) values)[0];

		Message msg = handler.obtainMessage();
		msg.what = 20021;
		msg.arg1 = 0;
		msg.obj = size;
		handler.sendMessage(msg);
	}

}
