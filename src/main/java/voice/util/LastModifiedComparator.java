/*
 * Comparator that orders File objects by modification time, oldest first, for sorting file lists.
 */
package voice.util;

import java.io.File;
import java.util.Comparator;

final class LastModifiedComparator implements Comparator {
    final FileUtil fileUtil;

    LastModifiedComparator(FileUtil diskCache) {
        this.fileUtil = diskCache;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // The raw Comparator takes Object, so both arguments must be File or the cast throws
        // ClassCastException.
        File file = (File) obj;
        File file2 = (File) obj2;
        // Comparing rather than subtracting the long timestamps keeps the result an int; e.g.
        // times 5 and 9 give -1.
        if (file.lastModified() > file2.lastModified()) {
            return 1;
        }
        if (file.lastModified() == file2.lastModified()) {
            return 0;
        }
        return -1;
    }
}
