/*
 * Main-thread handler for ChartContent's paged list. Every incoming message first re-enables
 * loading and hides the spinner. Message 20022 then shows or appends a page of results, and
 * message 3 refreshes the adapter. Any other code shows the empty view only when the first page
 * failed.
 */
package voice.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

import voice.global.AppLog;

final class ChartContentHandler extends Handler {

    final ChartContent content;

    ChartContentHandler(ChartContent content) {
        super();
        this.content = content;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        try {
            int what = message.what;
            // Runs before the switch so another page can be requested whatever the result was.
            ChartContent.enableLoad(content);
            if (content.loadingView.getVisibility() == View.VISIBLE)
                content.loadingView.setVisibility(View.GONE);
            switch (what) {
            case 20022:
                // nextPage == 1 means the first page, so the list is replaced; later pages are
                // appended.
                if (content.nextPage == 1)
                    ChartContent.showContent(content,
                            (ArrayList) message.obj);
                else
                    ChartContent.appendContent(content, (ArrayList) message.obj);
                break;

            case 3:
                if (content.contentAdapter != null)
                    content.contentAdapter.notifyDataSetChanged();
                break;

            default:
                // On later pages a failure keeps the rows already shown.
                if (content.nextPage == 1)
                    content.showEmpty();
                break;
            }
        } catch (Exception exception) {
            // A wrong obj type or a missing view ends here and is only logged, so the main thread
            // keeps running.
            AppLog.logException(exception);
        }
    }
}
