package voice.activity;

import android.content.Context;
import android.support.v4.view.ViewPager;

import com.almefen.audio.QihooManager;

import voice.global.AppLog;

/**
 * Keeps the tab adapter in sync with the pager and binds Qihoo on the second page.
 */
final class ListenPageChangeListener implements ViewPager.OnPageChangeListener {
    final WorkListen2 activity;
    ListenPageChangeListener(WorkListen2 activity) { this.activity = activity; }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // Skipped while iconAdapter is null. The Qihoo bind or unbind below still runs.
        if (activity.iconAdapter != null) {
            activity.iconAdapter.setSelectedPosition(position);
            activity.iconAdapter.notifyDataSetChanged();
        }
        // Only page 1 stays bound to Qihoo and every other page unbinds. An unbind failure is
        // logged and does not stop the page change.
        if (position == 1) {
            QihooManager.getInstance().bind(activity.currentActivity);
        } else {
            try {
                QihooManager.getInstance().unbind((Context) activity.currentActivity);
            } catch (Exception e) {
                AppLog.logException(e);
            }
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
