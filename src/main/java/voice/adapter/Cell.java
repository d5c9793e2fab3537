/*
 * A mutable record for one grid cell in a ranking row. It holds either a work or a singer, plus
 * its pixel size, its image URL and a type code that the cell holders read when they draw the
 * avatar.
 */
package voice.adapter;

import voice.entity.Singer;
import voice.entity.UserWork;

public final class Cell {
    public UserWork work;
    public Singer singer;
    public String imageUrl;
    public int width;
    public int height;
    /**
     * The holders scale type 0 or 1 to a plain 100x100 avatar. Type 2 adds the danren tag, and any
     * higher value adds the hongren tag.
     */
    public int type;

    public Cell(UserWork work, int width, int height) {
        this.work = work;
        this.width = width;
        this.height = height;
    }

    public Cell(Singer singer, int width, int height) {
        this.singer = singer;
        this.width = width;
        this.height = height;
    }

    @Override
    public final String toString() {
        return "SongCell [song=" + work + ", singer=" + singer + ", imageUrl=" + imageUrl + ", width="
                + width + ", height=" + height + ", type=" + type + "]";
    }
}
