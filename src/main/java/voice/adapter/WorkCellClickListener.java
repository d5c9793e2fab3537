/*
 * Runs when a work cell is clicked. It flattens every work from all rows of the owning
 * CellRowAdapter into a playlist and finds the clicked work's index by workId. Both go to
 * AppStatus, and then WorkListen2 starts with the work as the "work" extra.
 */
package voice.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

import voice.activity.WorkListen2;
import voice.entity.UserWork;
import voice.global.AppStatus;

final class WorkCellClickListener implements View.OnClickListener {
    final WorkCellHolder holder;
    private final UserWork work;

    WorkCellClickListener(WorkCellHolder holder, UserWork work) {
        this.holder = holder;
        this.work = work;
    }

    @Override
    public final void onClick(View view) {
        // 设置当前的播放列表
        ArrayList<UserWork> ls = new ArrayList<UserWork>();
        for (CellRow row : this.holder.adapter.rows) {
            // Rows with a null cell list are skipped. Singer cells have no work, so they are left
            // out of the playlist.
            if (row.cells == null) {
                continue;
            }

            for (Cell c : row.cells) {
                if (c.work != null)
                    ls.add(c.work);
            }
        }

        // n stays 0 when no workId matches. With duplicate ids, the first match wins.
        int n = 0;
        for (int i = 0; i < ls.size(); i++) {
            if (this.work.workId == ls.get(i).workId) {
                n = i;
                break;
            }
        }

        AppStatus.getInstance().setPlaylist(ls, n);
        Bundle bundle = new Bundle();
        bundle.putSerializable("work", this.work);
        Intent intent = new Intent(this.holder.context, WorkListen2.class);
        intent.putExtra("work", this.work);
        intent.putExtras(bundle);
        this.holder.context.startActivity(intent);

    }
}
