/*
 * Background download for ImageLoader.displayImage. It fetches the URL and saves the bitmap under
 * the cache folder plus ToolUtil.md5 of the URL, where loadDiskBitmap looks for it. It then adds
 * the bitmap to the owner's memory cache. Back on the UI thread, a successful result refreshes the
 * adapter.
 */
package voice.util;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.BaseAdapter;

final class LoadImageTask extends AsyncTask {
    String url;
    String cacheDir;
    BaseAdapter adapter;
    final ImageLoader owner;

    LoadImageTask(ImageLoader imageloader) {
        owner = imageloader;
    }

    @Override
    protected final Object doInBackground(Object params[]) {
        // The params must arrive as url, adapter, cache folder, in that order; a wrong order fails
        // at these casts.
        Object obj[] = params;
        url = (String) obj[0];
        adapter = (BaseAdapter) obj[1];
        cacheDir = (String) obj[2];
        Bitmap bitmap = ImageLoader.downloadBitmap(url);
        if (bitmap != null) {
            // With an empty folder the bitmap is only kept in memory, not saved.
            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(cacheDir))
                FileUtil.saveBitmap(bitmap,
                        (new StringBuilder(String.valueOf(cacheDir)))
                                .append(ToolUtil.md5(url)).toString());
            owner.putBitmap(url, bitmap);
        }
        return bitmap;
    }

    @Override
    protected final void onPostExecute(Object result) {
        // A failed download leaves the placeholder and triggers no refresh.
        if ((Bitmap) result != null)
            adapter.notifyDataSetChanged();

    }

}
