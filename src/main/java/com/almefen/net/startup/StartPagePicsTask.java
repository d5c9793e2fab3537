package com.almefen.net.startup;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.almefen.audio.StartPageCache;
import com.almefen.http.HttpRequest2;
import com.almefen.image.PicCache;
import com.almefen.net.ApiConfig;
import com.almefen.net.ApiHelper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import voice.entity.StartPageInfo;
import voice.global.AppLog;

/**
 * Loads the start page info, stores it in StartPageCache and caches its pictures. No result is
 * delivered to the caller.
 */
public final class StartPagePicsTask extends AsyncTask<Object, Integer, Object> {
	private String weiboId;

	public StartPagePicsTask(String weiBoId) {
		this.weiboId = weiBoId;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadStartPage();
	}

	private Void loadStartPage() {
		
		String weiBoId = weiboId;
		HttpRequest2 url = HttpRequest2.create(ApiHelper.buildUrl(ApiConfig.SERVER_URL + ApiConfig.START_PAGE_PICS_PATH,
				"?weiboid=" + weiBoId + "&clienttype=android"));
		url.setTimeout(20000);
		String str = url.execute();
		JSONObject jsonObject = ApiHelper.parseJson(str);
		try {
			String status = jsonObject == null ? "00000:failed" : jsonObject
					.getString("errorcode");

			// Only an ok status replaces the start page info in StartPageCache. A failed or unparsable
			// reply leaves the previous info and files as they were.
			if ("00000:ok".equals(status)) {
				JSONObject result_object = jsonObject.getJSONObject("result");
				StartPageInfo info = new StartPageInfo(result_object);
				StartPageCache.getInstance().setStartPageInfo(info);
				cachePics(info);
			}

		} catch (JSONException e) {

			e.printStackTrace();
		}
		return null;
	}

	// 下载尚未缓存的启动页图片并保存到本地
	private static void cachePics(StartPageInfo info) {
		String pic_url;
		ArrayList<String> logos = info.items;
		// A null items list counts as empty, so nothing is fetched.
		int logosSize = logos == null ? 0 : logos.size();

		for (int index = 0; index < logosSize; ++index) {
			pic_url = logos.get(index);
			String pic_name = ApiHelper.getFileName(pic_url);
			StartPageCache.getInstance();
			String pic_path = StartPageCache.getPicDir();
			new PicCache();

			// The file name comes from the picture URL, so a picture already on disk is not
			// downloaded again.
			Bitmap bitmap = PicCache
					.loadFromFile(pic_name, pic_path);
			if (bitmap == null) {
				bitmap = PicCache.download(pic_url);
				if (null != bitmap) {
					PicCache.saveToFile(bitmap, pic_name, pic_path);
					// The bitmap is only needed to write the file, so it is recycled right after
					// saving.
					bitmap.recycle();
				} else
					AppLog.error("KaraokeApp", "StartPagePics is null");
			}
		}
	}
}
