/*
 * Fetches one image over HTTP in the background, then on the main thread saves it to disk and
 * hands it to a handler. downloadBitmap decodes the response stream straight into a Bitmap. It
 * returns null on an empty URL, a non-200 status or a caught error. onPostExecute writes the file
 * as cacheKey followed by the URL's MD5 and posts a message carrying the bitmap. Nothing is sent
 * if the task was cancelled or decoding produced nothing.
 */
package com.almefen.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.http.AndroidHttpClient;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import voice.global.AppLog;
import voice.util.FileUtil;
import voice.util.ToolUtil;

/**
 * 加载图片 任务
 */
public final class ImageLoadTask extends AsyncTask {

    private Handler handler;
    private String url;
    /**
     * Used as a path prefix joined directly to the MD5, so it should end in a separator; when it
     * is empty, the disk write is skipped.
     */
    private String cacheKey;
    /**
     * Message code used when the bitmap is delivered; the three-argument constructor keeps 4.
     */
    private int messageWhat = 4;

    public ImageLoadTask(Handler handler, String url, String cacheKey) {
        this.handler = handler;
        this.url = url;
        this.cacheKey = cacheKey;
    }

    public ImageLoadTask(Handler handler, String url, String cacheKey, int messageWhat) {
        this.handler = handler;
        this.url = url;
        this.cacheKey = cacheKey;
        this.messageWhat = messageWhat;
    }

    /**
     * 获取网络图片
     * @return 网络图片
     */
    private Bitmap downloadBitmap() {

        Bitmap image = null;
        // 地址为空时不进行任何处理
        if (!TextUtils.isEmpty(url)) {
            // 构造httpclient
            HttpClient httpClient = AndroidHttpClient.newInstance("Android");
            // 设置连接参数
            HttpParams httpParameters = httpClient.getParams();
            // Each call builds and closes its own client, and connection attempts time out after
            // 3000 ms.
            HttpConnectionParams.setConnectionTimeout(httpParameters, 3000);
            // 设置套接字缓冲区大小
            HttpConnectionParams.setSocketBufferSize(httpParameters, 3000);

            HttpGet request = null;
            try {
                // 构造GET请求对象
                request = new HttpGet(url);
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
                            // 获取图片
                            image = BitmapFactory.decodeStream(inputStream);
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
        }
        return image;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return downloadBitmap();
    }

    @Override
    protected final void onPostExecute(Object result) {
        // Runs on the main thread after doInBackground finishes, so the file write below also
        // happens on that thread.
        Bitmap image = (Bitmap) result;
        super.onPostExecute(image);
        // 打印日志
        AppLog.debug("ImageSingleTask", "result:" + (image == null ? "null" : "false"));
        // 未取消且图片不为空时
        if (!isCancelled() && image != null) {
            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(cacheKey)) {
                // 图片URL和缓存路径都不为空时,存入sd卡
                FileUtil.writeBitmap(image, cacheKey + ToolUtil.md5(url));
            }

            // 创建消息
            Message message = handler.obtainMessage();
            // The bitmap is not recycled here because the receiver gets the same object in obj;
            // arg1 is set to 1 on every delivery.
            message.what = messageWhat;
            message.arg1 = 1;
            message.obj = image;
            handler.sendMessage(message);
        }
    }
}
