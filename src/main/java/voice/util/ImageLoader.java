/*
 * Loads bitmaps for list rows through three tiers: a strong memory cache of at most ten entries in
 * least-recently-used order, a soft-reference cache that receives entries evicted from it, and
 * files on disk named by ToolUtil.md5 of the URL. On a miss, displayImage shows the default avatar
 * and starts a LoadImageTask. That task downloads the image, writes it to disk, puts it in the
 * memory cache and refreshes the adapter so a later call finds it. Every displayImage call also
 * pushes back a task that empties both caches ten seconds later.
 */
package voice.util;

import zalveren.sina.voice.R;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.http.AndroidHttpClient;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import voice.global.AppLog;

public final class ImageLoader {
    /**
     * A MemoryCache, access-ordered and capped at ten entries; getMemoryBitmap and putBitmap lock
     * on this map.
     */
    HashMap<String, Bitmap> memoryCache;
    /**
     * Holds bitmaps pushed out of memoryCache; the garbage collector may clear them, so a hit can
     * still yield null.
     */
    ConcurrentHashMap<String, SoftReference<Bitmap>> softCache;
    private Handler handler;
    private static ImageLoader instance = null;
    private Runnable clearTask;
    private String cacheDir;

    public ImageLoader() {
        memoryCache = new MemoryCache(this);
        softCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>(5);
        clearTask = new ClearCacheTask(this);
        // The Handler binds to the Looper of the constructing thread, and clearTask runs on that
        // thread.
        handler = new Handler();
    }

    /**
     * Lazily creates one shared loader on the first call.
     */
    public static ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    private Bitmap getMemoryBitmap(String url) {
        Bitmap b = null;
        synchronized (memoryCache) {
            b = memoryCache.get(url);
            if (b != null) {
                // Removing and re-putting moves the hit to the most recent end, so it is the last
                // to be evicted.
                memoryCache.remove(url);
                memoryCache.put(url, b);
            }
        }
        return b;
    }

    private Bitmap loadDiskBitmap(String url, String folder) {
        Bitmap bitmap = null;

        try {
            String md5 = ToolUtil.md5(url);
            // folder is concatenated directly, so it must end with a path separator; LoadImageTask
            // saves to this same path.
            File f = new File(folder + md5);
            if (f.exists()) {
                bitmap = FileUtil.loadBitmap(folder + md5);
            }
        } catch (Exception e) {
            // Any read error is printed and treated as a miss.
            e.printStackTrace();
        }
        // Only the first folder that misses is remembered in cacheDir.
        if (bitmap == null && TextUtils.isEmpty(cacheDir)) {
            cacheDir = folder;
        }
        return bitmap;
    }

    public final Bitmap getBitmap(String url, String folder) {
        Bitmap b = getMemoryBitmap(url);
        if (b == null) {
            SoftReference<Bitmap> sr = softCache.get(url);
            if (sr != null) {
                b = sr.get();
                if (b == null) {
                    // A soft entry whose bitmap has been collected is dropped, so later lookups
                    // skip it.
                    softCache.remove(url);
                }
            } else {
                b = null;
            }
            if (b == null) {
                // A disk hit is returned without being added to either cache.
                b = loadDiskBitmap(url, folder);
            }
        }
        return b;
    }

    public final void putBitmap(String url, Bitmap bitmap) {
        // Null keys or bitmaps are ignored.
        if (bitmap != null && url != null) {
            synchronized (memoryCache) {
                memoryCache.put(url, bitmap);
            }
        }
    }

    public final void displayImage(String url, BaseAdapter adapter,
            ImageView imageView, String cache_folder) {
        // Removing and then re-posting means both caches are cleared ten seconds after the most
        // recent call, not after the first.
        handler.removeCallbacks(clearTask);
        handler.postDelayed(clearTask, 10000L);
        if (TextUtils.isEmpty(url))
            imageView.setImageResource(R.drawable.avatar_default);
        else {
            Bitmap bitmap = getBitmap(url, cache_folder);
            if (bitmap == null) {
                // The placeholder stays until the task's notifyDataSetChanged redraws the rows.
                // The array order url, adapter, folder must match the casts in
                // LoadImageTask.doInBackground.
                imageView.setImageResource(R.drawable.avatar_default);
                (new LoadImageTask(this)).execute(new Object[] { url, adapter,
                        cache_folder });
            } else {
                imageView.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * Blocking GET that returns the decoded bitmap, or null on a non-200 status, an empty entity,
     * undecodable data or any caught failure.
     */
    public static Bitmap downloadBitmap(String url) {
        Bitmap bitmap = null;
        AndroidHttpClient client = null;
        client = AndroidHttpClient.newInstance("Android");
        HttpParams httpParameters = client.getParams();
        // The connection timeout is 3000 ms; the next call sets the socket buffer size to 3000
        // bytes.
        HttpConnectionParams.setConnectionTimeout(httpParameters, 3000);
        HttpConnectionParams.setSocketBufferSize(httpParameters, 3000);
        HttpResponse response;
        HttpEntity entity;
        InputStream inputStream;
        HttpGet getRequest = null;
        try {
            getRequest = new HttpGet(url);
            response = client.execute(getRequest);
            final int statusCode = response.getStatusLine().getStatusCode();
            if (statusCode != 200) {
                AppLog.debug("ImageLoader", "func [loadImage] stateCode="
                        + statusCode);
                return bitmap;
            }
            entity = response.getEntity();
            if (entity != null) {
                inputStream = null;
                try {
                    inputStream = entity.getContent();
                    // decodeStream returns null for data it cannot decode.
                    bitmap = BitmapFactory.decodeStream(inputStream);
                    return bitmap;
                } finally {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    entity.consumeContent();
                }
            }
        } catch (ClientProtocolException e3) {
            // Aborting releases the connection; bitmap is still null here, so null is returned.
            getRequest.abort();
            e3.printStackTrace();
            return bitmap;
        } catch (IOException e) {
            getRequest.abort();
            e.printStackTrace();
            return bitmap;
        } catch (OutOfMemoryError e) {
            getRequest.abort();
            if (bitmap != null) {
                bitmap.recycle();
                bitmap = null;
            }
            e.printStackTrace();
            return bitmap;
        } finally {
            // Runs on every path, including the early non-200 return.
            if (client != null) {
                client.close();
            }
        }
        // Reached only when the response has no entity.
        return null;
    }

}
