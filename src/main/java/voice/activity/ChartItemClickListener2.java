/*
 * Opens the tapped entry of Chart's rank list. Ranks whose activityId is 123 go to the in-app
 * Browser with unusedName and name. Every other rank opens ChartContent with the Rank passed as
 * the "rank" extra.
 */
package voice.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import voice.entity.Rank;

final class ChartItemClickListener2 implements AdapterView.OnItemClickListener {

    final Chart chart;

    ChartItemClickListener2(Chart chart) {
        this.chart = chart;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position,
            long id) {
        // The item is read from rankList's own adapter at the clicked position, not from the
        // parent argument.
        ListAdapter adapter = chart.rankList.getAdapter();
        Rank rank = (Rank) adapter.getItem(position);
        // A null item is ignored.
        if (rank != null)
            if (rank.activityId == 123) {
                Browser.startBrowser(chart, rank.unusedName, rank.name);
            } else {
                Intent intent = new Intent(chart, ChartContent.class);
                intent.putExtra("rank", rank);
                chart.startActivity(intent);
            }
    }
}
