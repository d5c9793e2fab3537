/*
 * Lays out one CellRow horizontally. Each cell view is sized from the cell's width and height, and
 * the row type decides whether a star holder or a work holder builds it.
 */
package voice.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;

/**
 * 一行单元格的LinearLayout
 */
final class CellRowView extends LinearLayout {
    final CellRowAdapter adapter;

    public CellRowView(CellRowAdapter adapter, Context context, CellRow row, int position, int rowType) {
        super(context);
        this.adapter = adapter;
        this.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams params = null;

        for (int i = 0; i < row.getCellCount(); i++) {
            Cell cell = row.getCell(i);
            params = new LinearLayout.LayoutParams(cell.width, cell.height);
            // One pixel of margin on the right and bottom of each cell leaves a gap between
            // neighbouring cells and rows.
            params.setMargins(0, 0, 1, 1);
            if (rowType == 410002) {
                // The row's list position is passed along, and StarCellHolder clamps it into a
                // level from 0 to 2.
                this.addView(new StarCellHolder(adapter, context, cell, position).rootView, params);
            } else {
                this.addView(new WorkCellHolder(adapter, context, cell, position, rowType).rootView,
                    params);
            }
        }
        this.setBackgroundColor(Color.WHITE);
    }

}
