/*
 * Strong bitmap cache in least-recently-used order, capped at ten entries.
 */
package voice.util;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

final class MemoryCache extends LinkedHashMap<String, Bitmap> {
    final ImageLoader owner;

    MemoryCache(ImageLoader imageloader) {
        // true selects access order, so get() also counts as use.
        super(5, 0.75F, true);
        owner = imageloader;
    }

    @Override
    protected final boolean removeEldestEntry(
            Map.Entry<String, Bitmap> eldest) {
        boolean remove = false;
        // Checked after each put: the eleventh entry pushes the least recently used one into
        // softCache as a SoftReference before it is removed here.
        if (size() > 10) {
            owner.softCache.put(eldest.getKey(), new SoftReference<Bitmap>(
                    eldest.getValue()));
            remove = true;
        }
        return remove;
    }
}
