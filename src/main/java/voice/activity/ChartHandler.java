/*
 * Main-thread handler for the Chart screen. Message 20004 carries the rank list, which is shown
 * after any pending new-message notice is raised. Message 3 refreshes the rank adapter, and every
 * other code is logged as an error with ApiHelper's description.
 */
package voice.activity;

import android.os.Handler;
import android.os.Message;

import com.almefen.audio.NewMessageManager;
import com.almefen.net.ApiHelper;

import java.util.List;

import voice.global.AppLog;

final class ChartHandler extends Handler {
    final Chart chart;

    ChartHandler(Chart chart) {
        super();
        this.chart = chart;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        try {
            int what = message.what;
            switch (what) {
            case 3:
                if (chart.rankAdapter != null)
                    chart.rankAdapter.notifyDataSetChanged();
                break;

            case 20004:
                // Called before showRanks, with the Chart itself as argument.
                NewMessageManager.notifyIfPending(chart);
                Chart.showRanks(chart, (List) message.obj);
                break;

            default:
                AppLog.error(chart.logTag, (new StringBuilder(
                        "error---")).append(
                        ApiHelper.describeMessage(chart, what))
                        .toString());
                break;
            }
        } catch (Exception exception) {
            // Exceptions such as a failed cast of message.obj are logged rather than thrown on the
            // main thread.
            AppLog.logException(exception);
        }
    }
}
