/*
 * Shows the popular topic category screen on the shared ktv_type layout. onCreate sets the title,
 * wires the back button, shows the loading layout and starts a WeiboUserTimelineTask with the
 * handler and the current user id. showTopicTypeListView binds a TypeAdapter and an item listener
 * for a non-empty list. showEmptyView swaps the list for the empty view.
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

import com.almefen.list.task.WeiboUserTimelineTask;

import voice.adapter.TypeAdapter;
import voice.session.UserSessionManager;

public class KTVTopicType extends BaseActivity {

    /**
     * 话题列表
     */
    ListView typeListView;

    /**
     * 加载数据的提示
     */
    RelativeLayout loadingLayout;

    TextView emptyView;
    Handler handler = new TopicTypeHandler(this);

    static void showTopicTypeListView(KTVTopicType activity, List list) {
        // Nothing changes here for a null or empty list; that case is what showEmptyView displays.
        if (list != null && list.size() > 0) {
            TypeAdapter adapter = new TypeAdapter(activity, list);
            activity.typeListView.setAdapter(adapter);
            activity.typeListView.setOnItemClickListener(new TopicTypeItemClickListener(activity));
        }
    }

    static void showEmptyView(KTVTopicType activity) {
        // Found once and cached in the field for later calls.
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
        titleView.setText(this.getString(R.string.popular_topic_classfication));

        Button backBtn = (Button) findViewById(R.id.btn_back);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(new TopicTypeBackListener(this));

        typeListView = (ListView) findViewById(R.id.listview);

        loadingLayout = (RelativeLayout) findViewById(R.id.loading_outter_layout);
        // Made visible before the task starts, so the user sees that data is loading.
        loadingLayout.setVisibility(View.VISIBLE);

        // 从服务器请求话题分类数据
        WeiboUserTimelineTask task = new WeiboUserTimelineTask(handler,
                UserSessionManager.getUserIdString());
        task.execute();
    }
}
