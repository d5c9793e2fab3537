/*
 * Downloads a list of image URLs on a background thread and saves each decoded bitmap as a file
 * under cacheDir, named by the MD5 of its URL. cacheAll walks the list and skips URLs whose cached
 * file already decodes. It fetches the rest through downloadBytes, which reads the response body
 * with readStreamBytes and can sleep after each chunk. Progress goes out only as empty messages
 * with code progressWhat, every notifyInterval items and once more at the end.
 */
package com.almefen.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.http.AndroidHttpClient;
import android.os.AsyncTask;
import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import voice.util.FileUtil;
import voice.util.ToolUtil;

/**
 * 批量下载图片线程
 */
public final class ImageBatchCacheTask extends AsyncTask<Void, Void, Object> {

	private Handler handler;
	private List<String> urls;
	/**
	 * Joined directly to the MD5 string with no separator added, so it must end with a path
	 * separator for cache files to land inside the directory.
	 */
	private String cacheDir;

	// 已处理的元素数量
	private int processedCount = 0;

	// 进度通知消息类型
	private int progressWhat;

	// 是否限流,true 每读取1024字节等待100毫秒
	private boolean throttle;

	// 通知间隔
	private int notifyInterval = 3;

	public ImageBatchCacheTask(Handler handler, List<String> urls, String cacheDir) {
		this.handler = handler;
		this.urls = urls;
		this.cacheDir = cacheDir;
		this.progressWhat = 5010;
		this.throttle = true;
	}

	/**
	 * A notifyInterval of zero or less keeps the default of 3, which also keeps the modulo in
	 * cacheAll from dividing by zero.
	 */
	public ImageBatchCacheTask(Handler handler, List<String> urls, String cacheDir, int progressWhat, boolean throttle, int notifyInterval) {
		this.handler = handler;
		this.urls = urls;
		this.cacheDir = cacheDir;
		this.progressWhat = progressWhat;
		this.throttle = throttle;
		if (notifyInterval > 0) {
			this.notifyInterval = notifyInterval;
		}
	}

	/**
	 * 执行缓存
	 * @return 无返回对象
	 */
	private Object cacheAll() {

		// 1、判断URL列表是否为空
		if (urls == null || urls.size() <= 0) {
			return null;
		}

		// 2、遍历URL列表,下载图片
		try {
			Bitmap image = null;
			for (String url : urls) {
				try {
					// 2.1 判断图片URL是否合法
					if (url != null && url.length() > 0) {

						// 2.2 取图片url的MD5值
						String urlMD5 = ToolUtil.md5(url);
						// 2.3 判断是否已存在缓存中
						if (new File(cacheDir + urlMD5).exists()) {
							// A file that exists but fails to decode falls through to a fresh
							// download, which overwrites it.
							image = FileUtil.readBitmap(cacheDir + urlMD5);
							// 2.3.1 判断缓存图片是否读取成功
							if (image != null) {
								// 回收图片
								image.recycle();
								image = null;
								// continue still runs the finally block, so cache hits are counted
								// but skip the progress check below.
								continue;
							}
						}

						// 2.4 下载图片数据
						byte[] imgByte = downloadBytes(url);
						if (imgByte != null) {
							image = BitmapFactory.decodeByteArray(imgByte, 0, imgByte.length);
						}

						// When the download fails or the bytes do not decode, nothing is written
						// and the URL is only counted.
						if (imgByte != null && image != null) {
							// 写缓存
							FileUtil.writeBitmap(image, cacheDir + urlMD5);
							// 图片写入缓存后即可释放图片
							image.recycle();
						}

						// processedCount is incremented only in finally, so here it holds the
						// item's index. With an interval of 3, messages go out on the 4th, 7th and
						// 10th items, and index 0 never sends one.
						if (processedCount != 0 && processedCount % notifyInterval == 0) {
							handler.sendEmptyMessage(progressWhat);
						}

					}
				} catch (InterruptedException e) {
					// Restores the interrupt flag and ends the batch at once, so the final
					// completion message is not sent.
					Thread.currentThread().interrupt();
					return null;
				} catch (Exception e) {
					// Other failures, including running out of memory while decoding, abandon only
					// the current URL and the loop goes on.
					e.printStackTrace();
					// 打印异常日志
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
					// 打印异常日志
				} finally {
					// Counts every element, including null or empty URLs and failed ones.
					processedCount++;
				}
			}

			// 2.5 任务完成发送消息
			handler.sendEmptyMessage(progressWhat);
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * 读取流,并转化为二进制信息
	 * @param inputStream 数据流
	 * @param doThrottle 是否节流
	 * @return 二进制信息
	 * @throws IOException
	 * @throws InterruptedException
	 */
	private static byte[] readStreamBytes(InputStream inputStream, boolean doThrottle) throws IOException, InterruptedException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] data = new byte[1024];
		int bytesRead = -1;
		while (true) {
			// Reads up to 1024 bytes per call. With throttling on, each chunk adds a 100 ms sleep,
			// so a 50 KB body read in full chunks spends about 5 seconds sleeping.
			bytesRead = inputStream.read(data);
			if (bytesRead != -1) {
				baos.write(data, 0, bytesRead);
				if (doThrottle) {
					Thread.sleep(100);
				}
			} else {
				break;
			}
		}
		baos.close();
		inputStream.close();
		return baos.toByteArray();
	}

	/**
	 * 下载
	 * @return 二进制数据
	 */
	private byte[] downloadBytes(String imageUrl) throws InterruptedException {

		// An InterruptedException from the throttled sleep propagates to cacheAll, which stops
		// the batch.
		byte[] image = null;
		// 构造httpclient
		HttpClient httpClient = AndroidHttpClient.newInstance("Android");
		// 设置连接参数
		HttpParams httpParameters = httpClient.getParams();
		// A new client is built for each URL and closed in finally. Connection attempts give up
		// after 3000 ms, and the socket buffer is 3000 bytes.
		HttpConnectionParams.setConnectionTimeout(httpParameters, 3000);
		// 设置套接字缓冲区大小
		HttpConnectionParams.setSocketBufferSize(httpParameters, 3000);

		HttpGet request = null;
		try {
			// 构造GET请求对象
			request = new HttpGet(imageUrl);
			// 执行请求
			HttpResponse response = httpClient.execute(request);
			// 判断是否请求成功
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// 获取返回对象
				HttpEntity entity = response.getEntity();
				// 服务器返回了数据
				if (entity != null) {
					InputStream inputStream = null;
					try {
						// 获取数据流
						inputStream = entity.getContent();
						// 读取数据
						image = readStreamBytes(inputStream, throttle);
					} finally {
						if (inputStream != null) {
							// 释放资源
							inputStream.close();
						}
						entity.consumeContent();
					}
				}
			}
		} catch (ClientProtocolException e) {
			// 释放连接
			request.abort();
			// 打印异常日志
			e.printStackTrace();
		} catch (IOException e) {
			// 中断请求
			request.abort();
			// 打印异常日志
			e.printStackTrace();
		} finally {
			if (httpClient != null) {
				//  关闭客户端
				((AndroidHttpClient) httpClient).close();
			}
		}
		// Null for a non-200 status, a missing entity, or a caught protocol or I/O error.
		return image;

	}

	@Override
	protected final Object doInBackground(Void... params) {
		return cacheAll();
	}
}
