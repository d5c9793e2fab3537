/*
 * Loads a bitmap for an ImageView in the background and shows it on the UI thread, holding the
 * view only weakly. doInBackground reads its inputs from params in the order context, url, mode
 * and an optional option, then tries a cheap source before the network. Mode 2 decodes a local
 * file first, and any other mode reads the disk cache first. A successful fetch is written back
 * through the disk cache. onPostExecute shows the result only if this task is still the one
 * registered for the view, so a view reused by a newer task is not overwritten.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

final class ImageLoadTask extends BackgroundTask {
    /**
     * A weak reference, so a pending load does not by itself keep the ImageView and its screen in
     * memory; get() may return null once the view is collected.
     */
    private final WeakReference<ImageView> viewRef;
    
    /**
     * Assigned from params[1] in doInBackground and used unchanged as the cache key.
     */
    String url;
    
    /**
     * Assigned in doInBackground and read again in onPostExecute to load the show animation, so it
     * relies on the background step having run first.
     */
    private Context context;
    /**
     * The value 2 selects the local-file path for decoding, storing and owner lookup; any other
     * value goes through the disk cache and the network.
     */
    private int mode;
    /**
     * Assigned only when a fourth param is passed, so otherwise it stays 0.
     */
    private int option;

    public ImageLoadTask(ImageView view) {
        viewRef = new WeakReference<ImageView>(view);
    }
    
    @Override
    protected final Object doInBackground(Object... params) {
        context = (Context)params[0];
        url = (String)params[1];
        mode = (Integer)params[2];
        if (params.length > 3) {
            option = (Integer)params[3];
        }
        Bitmap bitmap = null;
        BitmapDiskCache diskCache = BitmapDiskCache.getInstance(context);
        String key = url;
        if (viewRef != null) {
            viewRef.get();
        }
        // Mode 2 never checks the disk cache first; other modes read it only when contains reports
        // the key, and they stop with null if shouldAbort says so.
        if (mode == 2) {
            bitmap = BitmapHelper.decodeLocal(key);
        } else if (diskCache.contains(key)) {
            if (BitmapHelper.shouldAbort(context)) return null;
            bitmap = BitmapHelper.loadCached(context, key);
        }
        // The network is tried only when neither the local decode nor the cache produced a bitmap.
        if (bitmap == null) {
            if (mode == 2) {
                if (BitmapHelper.shouldAbort(context)) return null;
                bitmap = BitmapHelper.fetch(url);
            } else {
                bitmap = BitmapHelper.fetch(url);
            }
            // A fetched bitmap is stored (storeLocal for mode 2, store otherwise) and returned
            // right away, so the put below is reached only for a decoded or cached bitmap or a
            // failed fetch.
            if (bitmap != null) {
                if (mode != 2) {
                    diskCache.store(key, bitmap);
                    return bitmap;
                }
                if (mode == 2) {
                    diskCache.storeLocal(key, bitmap);
                    return bitmap;
                }
                if (viewRef != null) {
                    ImageView view = viewRef.get();
                    if (view != null && bitmap != null) {
                        view.getId();
                    }
                }
            }
        }
        diskCache.put(key, bitmap);
        
        return bitmap;
    }

    @Override
    protected final void onPostExecute(Object obj) {
        Bitmap bitmap = (Bitmap)obj;
        // A cancelled task discards its result, so nothing is drawn even if loading succeeded.
        if (isCancelled()) {
            bitmap = null;
        }
        if (viewRef != null) {
            ImageView view = viewRef.get();
            ImageLoadTask task;
            // The owning task is found differently per mode: for mode 2 it comes from an
            // OwnedAnimationDrawable placed on the view, otherwise from BitmapHelper.getLoadTask;
            // a null view in mode 2 leaves the owner null.
            if (mode == 2) {
                task = null;
                if (view != null) {
                    Drawable drawable = view.getDrawable();
                    if (drawable != null && (drawable instanceof OwnedAnimationDrawable)) {
                        task = ((OwnedAnimationDrawable)drawable).getOwner();
                    }
                }
            } else {
                task = BitmapHelper.getLoadTask(view);
            }
            // Only the task still registered for the view may set its image; an older task for a
            // recycled view falls through silently.
            if (this == task && bitmap != null) {
                Drawable drawable = view.getDrawable();
                if (drawable != null) {
                    // Detaches the old drawable's callback before replacing it, so it no longer
                    // calls back into the view.
                    drawable.setCallback(null);
                }
                if (mode != 2) {
                    BitmapHelper.adjustView(bitmap, view);
                    view.setImageBitmap(bitmap);
                } else if (mode == 2) {
                    int type = this.mode;
                    BitmapHelper.adjustView(bitmap, view);
                    view.setImageBitmap(bitmap);
                }
                // The animation is looked up by resource name at run time; getIdentifier returns 0
                // if the package has no such anim.
                view.startAnimation(AnimationUtils.loadAnimation(context, 
                        context.getResources().getIdentifier("qihoo_show_in","anim", 
                                context.getPackageName())));
            }
        }
    }

}
