/*
 * Wraps the list of cells shown side by side in one list row. getCell returns null for a position
 * past the end instead of throwing.
 */
package voice.adapter;

import java.util.List;

public final class CellRow {
    List<Cell> cells;

    public CellRow(List<Cell> cells) {
        this.cells = cells;
    }

    public final int getCellCount() {
        return this.cells.size();
    }

    public final Cell getCell(int pos) {
        return pos >= this.cells.size() ? null : this.cells.get(pos);
    }
}
