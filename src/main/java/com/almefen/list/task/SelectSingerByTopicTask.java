/*
 * Fetches the singer list for a topic and delivers it to the Handler as a flat ArrayList of Artist
 * with what 20087. The first constructor pages through server data. The second sets isAlphaSort
 * and pageSize 10000: with no cache entry it previews a bundled asset file from "singertype", and
 * it sorts server results by pinyin before caching them. doInBackground publishes cached or asset
 * JSON through publishProgress, returns the IS_READ_CACHE marker while the cache has not expired
 * under cacheTime, and otherwise makes the HTTP request. onPostExecute parses the response, saves
 * it to the cache with cacheTime and sends arg1 1, while onProgressUpdate sends previews with arg1
 * 0. doInBackground sets requestUrl and cacheKey, and onPostExecute reads them afterwards.
 */
package com.almefen.list.task;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.player.CommonDef;
import com.almefen.crypto.CipherUtil;
import com.almefen.http.HttpRequest2;
import com.almefen.net.ApiConfig;
import com.almefen.net.ApiHelper;
import com.almefen.net.CacheManager;

import voice.entity.Artist;
import voice.global.AppLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取话题对应的歌星列表。
 * 
 */
public final class SelectSingerByTopicTask extends AsyncTask {

    private static final String TAG = "SelectSingerByTopicTask";
    private static final String ASYNC_TASK_CACHE = "IS_READ_CACHE";
    private static final int TIME_OUT = 20000;
    private static final String OK = "00000:ok";
    private static final String FAILED = "00000:failed";
    private static final String ERROR_CODE = "errorcode";
    private static final String RESULT = "result";

    private Handler handler;
    private int begin = 1;
    private int pageSize = 100;
    private boolean useCache = true;
    private String weiboId;
    private String topicId;
    /**
     * True only after the second constructor, which also sets context; it selects the asset
     * fallback and the sort before caching.
     */
    private boolean isAlphaSort = false;// 是否按字母排序，如果是，则使用本地数据

    /**
     * The same value is passed to isCacheExpired when reading and to saveCache when writing.
     */
    private long cacheTime = 0; // 缓存时间
    private String requestUrl = null; // 请求url
    private String cacheKey = null; // 缓存key

    /**
     * Set only by the alphabetical constructor; readAssetFile is called only when isAlphaSort is
     * true, so the other path never reads this field.
     */
    private Context context;

    /**
     * 构造函数。
     * 
     * @param weiboId
     *            weiboId
     */
    public SelectSingerByTopicTask(Handler handler, String weiboId, String topicId, int begin, long cacheTime) {
        // The caller chooses the starting position; the page size is fixed at 100.
        this.handler = handler;
        this.weiboId = weiboId;
        this.topicId = topicId;
        this.begin = begin;
        this.pageSize = 100;
        this.useCache = true;
        this.cacheTime = cacheTime;
    }

    /**
     * 按字母排序并使用本地数据的构造函数
     * 
     * @param context
     * @param handler
     * @param weiboId
     * @param topicId
     * @param cacheTime
     */
    public SelectSingerByTopicTask(Context context, Handler handler, String weiboId, String topicId, long cacheTime) {
        this.handler = handler;
        this.weiboId = weiboId;
        this.topicId = topicId;
        // A page size of 10000 asks for the whole list in one request; begin keeps its default of
        // 1 and useCache its default of true.
        this.pageSize = 10000;
        this.isAlphaSort = true;
        this.cacheTime = cacheTime;
        this.context = context;
    }

    /**
     * Returns the text of directory/topicid from the app assets, or null when no listed name
     * matches or listing fails. The text is decrypted with the secret from CommonDef when
     * readSecret returns one. Listing the directory first means a missing file yields null rather
     * than an exception from open.
     */
    private static String readAssetFile(Context context, String directory, String topicid) {
        AssetManager assetManager = context.getAssets();

        String resultString = null;
        try {
            AppLog.info(TAG, "getLocalDataFromAsset---directory: " + directory + ", fileName: " + topicid);
            String[] dirArray = assetManager.list(directory);
            InputStream inputStream = null;
            if (dirArray != null) {// 枚举本地singertype目录所有文件

                for (int i = 0; i < dirArray.length; i++) {
                    AppLog.info(TAG, "names[i]---" + dirArray[i]);

                    // The file name must equal the topic id exactly, including case.
                    if (dirArray[i].equals(topicid)) {// 比较是否有本地缓存的文件

                        try {
                            // 读取assets文件夹下的文件

                            inputStream = assetManager.open(directory + "/" + topicid);

                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            // Copies the asset in 4 KB chunks until read returns -1 at end of
                            // stream.
                            byte[] buffer = new byte[1024 * 4];
                            int n = 0;
                            try {
                                while ((n = inputStream.read(buffer)) != -1) {
                                    baos.write(buffer, 0, n);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                baos = null;
                            }

                            AppLog.info(TAG, "baos---" + baos.toString());

                            try {
                                // Bytes are decoded as UTF-8 before decryption; when readSecret
                                // returns null the plain text is returned as is.
                                resultString = new String(baos.toByteArray(), "UTF-8");
                                String secret = new CommonDef().readSecret();
                                if (secret != null) {
                                    resultString = CipherUtil.decrypt(resultString, secret);
                                }
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }

                            baos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            // Closes the stream in finally whether reading succeeded or threw.
                            if (inputStream != null) {
                                try {
                                    inputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }

            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return resultString;
    }

    /**
     * 根据歌星名字全拼，按字母顺序快排
     * 
     * @param singerList
     * @param low
     *            起始位置
     * @param high
     *            结尾位置
     */
    private void sortByName(List<Artist> singerList, int low, int high) {
        // In-place quicksort on pinyin, ignoring case; every pinyin must be non-null. Each pass
        // takes the element at low as the pivot. It moves smaller keys to the left and larger ones
        // to the right, puts the pivot at i, recurses on the left part and loops on the right part
        // by setting low to i + 1. Example [li, an, zhou], 0..2: the pivot is li and zhou is
        // skipped. an moves to index 0, li lands at 1, and the result is [an, li, zhou].
        int i, j;
        Artist tempArtist;
        for (; low < high; low = i + 1) {
            i = low;
            j = high;
            tempArtist = singerList.get(low);
            while (i < j) {
                while (i < j && singerList.get(j).pinyin.compareToIgnoreCase(tempArtist.pinyin) > 0) {
                    j--;
                }
                if (i < j) {
                    singerList.set(i, singerList.get(j));
                    i++;
                }

                while (i < j && singerList.get(i).pinyin.compareToIgnoreCase(tempArtist.pinyin) < 0) {
                    i++;
                }
                if (i < j) {
                    singerList.set(j, singerList.get(i));
                    j--;
                }
            }
            singerList.set(i, tempArtist);
            sortByName(singerList, low, i - 1);
        }
    }

    @Override
    protected final Object doInBackground(Object... params) {
        requestUrl = ApiHelper.buildUrl((ApiConfig.SERVER_URL + ApiConfig.SINGER_BY_TOPIC_PATH),
                "?weiboid=" + weiboId + "&topicid=" + topicId + "&begin=" + begin + "&num=" + pageSize);

        cacheKey = ApiHelper.getCacheKey(requestUrl);

        String result = null;

        CacheManager cacheManager = CacheManager.getInstance();
        AppLog.debug(TAG, "isreadcache..." + useCache);
        // With useCache off, both branches are skipped and the request below is always made.
        if (useCache) {
            // Any existing entry is shown at once; only when isCacheExpired reports it still
            // current does the task stop with the marker and skip the request.
            if (CacheManager.hasCacheForKey(cacheKey)) {
                AppLog.debug(TAG, "dataCache hasCacheForKey true");
                result = cacheManager.getCache(cacheKey);
                if (result != null) {
                    this.publishProgress(new String[] { result });
                }

                // 判断缓存文件是否超时
                if (!CacheManager.isCacheExpired(cacheKey, cacheTime)) {
                    result = ASYNC_TASK_CACHE;
                    return result;
                }

            } else {
                // With no cache entry in alphabetical mode, the bundled asset is published as a
                // preview as stored, without sortByName, and the request is still made.
                if (isAlphaSort) {
                    AppLog.debug(TAG, "dataCache hasCacheForKey false, isAlphaSort---true ");
                    // 读取本地数据
                    result = readAssetFile(context, "singertype", this.topicId);
                    if (result != null) {
                        this.publishProgress(new String[] { result });
                    }

                }

            }
        }

        // request
        AppLog.debug(TAG, "http request...");
        // Reached when there is no cache entry, the entry has expired, or useCache is false.
        HttpRequest2 httpRequest = HttpRequest2.create(requestUrl);
        httpRequest.setTimeout(TIME_OUT);
        result = httpRequest.execute();

        return result;
    }

    @Override
    protected final void onPostExecute(Object result) {
        String jsonString = (String) result;
        super.onPostExecute(jsonString);
        // A cancelled task or an unexpired cache hit ends here without sending a message.
        if (isCancelled() || ASYNC_TASK_CACHE.equals(jsonString)) {
            AppLog.debug(TAG, "onPostExecute...isCancelled():" + isCancelled() + ", result:" + jsonString);
            return;
        }

        JSONObject jsonObject = ApiHelper.parseJson(jsonString);
        int what = 0;
        // The what value becomes 20087 on success and 10000 when parsing fails or the code is
        // FAILED. Otherwise it is errorcode read as an int. If that read throws, what becomes
        // 10000.
        String errorcode = OK;
        ArrayList<Artist> singerList = new ArrayList<Artist>();
        try {
            if (jsonObject == null) {
                errorcode = FAILED;
            } else {

                // getString throws JSONException when errorcode is missing, and the catch turns
                // that into 10000.
                errorcode = jsonObject.getString(ERROR_CODE);

            }
            if (!OK.equals(errorcode)) {
                if (FAILED.equals(errorcode)) {
                    what = 10000;
                } else {
                    what = jsonObject.getInt(ERROR_CODE);
                }
            } else {
                // On OK the result field must be an array; every element becomes one Artist, in
                // server order.
                JSONArray jsonArray = jsonObject.getJSONArray(RESULT);
                AppLog.debug(TAG, OK);
                int len = jsonArray.length();
                for (int i = 0; i < len; i++) {
                    Artist artist = new Artist(jsonArray.getJSONObject(i));
                    singerList.add(artist);
                }
                // An empty result writes nothing to the cache but still sends the success message
                // with an empty list.
                if (singerList != null && singerList.size() > 0) {

                    if (this.isAlphaSort) {
                        // 按字母全拼排序
                        sortByName(singerList, 0, singerList.size() - 1);
                        JSONArray jArray = new JSONArray();
                        for (Artist song : singerList) {
                            jArray.put(song.toJson());
                        }
                        CacheManager.getInstance().saveCache(cacheKey, jArray.toString(), cacheTime);
                    } else {
                        CacheManager cacheManager = CacheManager.getInstance();
                        // Outside alphabetical mode, the array is cached exactly as received.
                        cacheManager.saveCache(cacheKey, jsonArray.toString(), cacheTime);
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            what = 10000;
        }

        Message message = handler.obtainMessage();
        // what stays 0 only on success, so 20087 marks success; arg1 1 marks this as the final
        // result rather than a preview.
        message.what = (what == 0) ? 20087 : what;
        message.arg1 = 1;
        message.obj = singerList;
        handler.sendMessage(message);
    }

    @Override
    protected final void onProgressUpdate(Object... values) {
        String[] jsonString = (String[]) values;
        super.onProgressUpdate(jsonString);

        // 解析数据
        try {
            AppLog.debug(TAG, "onProgressUpdate ... " + jsonString);
            ArrayList<Artist> singerList = new ArrayList<Artist>();

            // The cached or asset string must be a bare JSON array, the form both saveCache calls
            // write.
            JSONArray jsonArray = new JSONArray(jsonString[0]);
            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                Artist artist = new Artist(jsonArray.getJSONObject(i));
                singerList.add(artist);
            }
            // An empty array sends no preview, leaving the final result as the only message.
            if (len > 0) {
                Message message = handler.obtainMessage();
                message.what = 20087;
                message.arg1 = 0;
                message.obj = singerList;
                handler.sendMessage(message);
            }
        } catch (JSONException e1) {
            // A preview that fails to parse is only logged; the final result still comes through
            // onPostExecute.
            e1.printStackTrace();
        }
    }
}
