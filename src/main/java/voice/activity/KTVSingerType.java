/*
 * Shows the singer category screen. onCreate fills the shared ktv_type layout, sets the title,
 * wires the back button, shows the loading layout and starts a CommentListTask with the handler
 * and the current user id. The static helpers receive the activity as a parameter. One fills
 * typeListView with a TypeAdapter and an item listener; the other hides the list and shows the
 * empty view instead.
 */
package voice.activity;

import zalveren.sina.voice.R;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import com.almefen.list.task.CommentListTask;

import voice.adapter.TypeAdapter;
import voice.global.AppLog;
import voice.session.UserSessionManager;

public class KTVSingerType extends BaseActivity {

    /**
     * 歌手分类列表
     */
    ListView typeListView;

    RelativeLayout loadingLayout;

    TextView emptyView;
    /**
     * Built around this activity and passed to the CommentListTask in onCreate; as a field
     * initializer it already exists when onCreate starts the task.
     */
    Handler handler = new SingerTypeHandler(this);

    static void showSingerTypeListView(KTVSingerType activity, List list) {
        // A null or empty list leaves the list view untouched; this method never hides the loading
        // layout.
        if (list != null && list.size() > 0) {
            AppLog.info(activity.logTag, "showSingerTypeListView list:" + list.size());
            TypeAdapter adapter = new TypeAdapter(activity, list);
            activity.typeListView.setAdapter(adapter);
            activity.typeListView.setOnItemClickListener(new SingerTypeItemListener(activity));
        }
    }

    static void showEmptyView(KTVSingerType activity) {
        // The empty view is looked up only on first use and then cached in the field.
        if (activity.emptyView == null) {
            activity.emptyView = (TextView) activity.findViewById(R.id.emptyImg);
        }
        activity.typeListView.setVisibility(View.GONE);
        activity.emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ktv_type);

        TextView titleView = (TextView) findViewById(R.id.title_label);
        titleView.setText(this.getString(R.string.singer_category));

        Button backBtn = (Button) findViewById(R.id.btn_back);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(new SingerTypeBackListener(this));

        typeListView = (ListView) findViewById(R.id.listview);

        loadingLayout = (RelativeLayout) findViewById(R.id.loading_outter_layout);
        loadingLayout.setVisibility(View.VISIBLE);

        // 从服务器请求歌手分类数据
        CommentListTask task = new CommentListTask(handler, UserSessionManager.getUserIdString());
        task.execute();
    }
}
