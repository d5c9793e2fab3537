package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.qihoo360.union.ui.UnionAppListActivity;

public final class AppListHandler extends Handler {
    final UnionAppListActivity activity;

    public AppListHandler(UnionAppListActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                UnionAppListActivity.getLoadingView(this.activity).setVisibility(View.GONE);
                UnionAppListActivity.getMessageView(this.activity).setVisibility(View.GONE);
                UnionAppListActivity.getRetryView(this.activity).setVisibility(View.GONE);
                UnionAppListActivity.getEmptyLayout(this.activity).setVisibility(View.GONE);
                UnionAppListActivity.getAppListView(this.activity).setVisibility(View.VISIBLE);
                UnionAppListActivity.getAdapter(this.activity).notifyDataSetChanged();
                UnionAppListActivity.getAdapter(this.activity).onDataLoaded();
                break;
            case 1:
                UnionAppListActivity.getLoadingView(this.activity).setVisibility(View.GONE);
                UnionAppListActivity.getRetryView(this.activity).setVisibility(View.GONE);
                UnionAppListActivity.getAppListView(this.activity).setVisibility(View.GONE);
                UnionAppListActivity.getEmptyLayout(this.activity).setVisibility(View.VISIBLE);
                UnionAppListActivity.getMessageView(this.activity).setText(activity.getResources().getIdentifier("qihoo_loading_no_data", "string", activity.getPackageName()));
                UnionAppListActivity.getMessageView(this.activity).setVisibility(View.VISIBLE);
                break;
            case 2:
                UnionAppListActivity.getLoadingView(this.activity).setVisibility(View.GONE);
                UnionAppListActivity.getAppListView(this.activity).setVisibility(View.GONE);
                UnionAppListActivity.getMessageView(this.activity).setVisibility(View.GONE);
                UnionAppListActivity.getEmptyLayout(this.activity).setVisibility(View.VISIBLE);
                UnionAppListActivity.getRetryView(this.activity).setVisibility(View.VISIBLE);
                break;
            case 3:
                UnionAppListActivity.getLoadingView(this.activity).setVisibility(View.GONE);
                UnionAppListActivity.getRetryView(this.activity).setVisibility(View.GONE);
                UnionAppListActivity.getAppListView(this.activity).setVisibility(View.GONE);
                UnionAppListActivity.getEmptyLayout(this.activity).setVisibility(View.VISIBLE);
                UnionAppListActivity.getMessageView(this.activity).setText(activity.getResources().getIdentifier("qihoo_loading_not_in_union", "string", activity.getPackageName()));
                UnionAppListActivity.getMessageView(this.activity).setVisibility(View.VISIBLE);
                break;
            case 4:
                UnionAppListActivity.getLoadingView(this.activity).setVisibility(View.GONE);
                UnionAppListActivity.getRetryView(this.activity).setVisibility(View.GONE);
                UnionAppListActivity.getAppListView(this.activity).setVisibility(View.GONE);
                UnionAppListActivity.getEmptyLayout(this.activity).setVisibility(View.VISIBLE);
                UnionAppListActivity.getMessageView(this.activity).setText(activity.getResources().getIdentifier("qihoo_loading_installed_all", "string", activity.getPackageName()));
                UnionAppListActivity.getMessageView(this.activity).setVisibility(View.VISIBLE);
                break;
        }
    }
}
