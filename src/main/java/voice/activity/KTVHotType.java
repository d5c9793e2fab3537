/*
 * Shows a list of categories fetched by a WeiboHomeTimelineTask, which onCreate starts for the
 * signed-in user with the handler as its receiver. The static methods let code that holds the
 * activity show either the list or a failure tip.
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

import com.almefen.list.task.WeiboHomeTimelineTask;
import voice.adapter.TypeAdapter;
import voice.global.AppLog;
import voice.session.UserSessionManager;

public class KTVHotType extends BaseActivity {
	ListView listView;
	RelativeLayout emptyLayout;
	TextView emptyText;

	Handler handler = new KTVHotTypeHandler(this);

	static void showClassificationList(KTVHotType type, List list) {
		// A null or empty list leaves the screen unchanged, with no adapter and no item click
		// listener.
		if (list != null && list.size() > 0) {
			AppLog.info(type.logTag, "showClassificationListView list:" + list.size());
			TypeAdapter classificationAdapter = new TypeAdapter(type, list);
			type.listView.setAdapter(classificationAdapter);
			type.listView.setOnItemClickListener(new KTVHotTypeItemClickListener(type));
		}
	}

	static void showLoadFailed(KTVHotType type) {
		// The tip view is looked up on the first failure, because onCreate never assigns
		// emptyText.
		if (type.emptyText == null) {
			type.emptyText = (TextView) type.findViewById(R.id.ranking_tip_text);
		}
		type.listView.setVisibility(View.GONE);
		type.emptyText.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.song_ranking_layout);

		TextView titleText = (TextView) findViewById(R.id.bar_title);
		titleText.setText(this.getString(R.string.ktv_main_hot_weibo));
		Button actionButton = (Button) findViewById(R.id.bar_button);
		actionButton.setVisibility(View.VISIBLE);
		actionButton.setOnClickListener(new KTVHotTypeCloseListener(this));
		listView = (ListView) findViewById(R.id.song_ranking);
		emptyLayout = (RelativeLayout) findViewById(R.id.ranking_tip_layout);
		// The tip layout is visible from the start, and only the failure path reveals its text.
		emptyLayout.setVisibility(View.VISIBLE);

		new WeiboHomeTimelineTask(handler, UserSessionManager.getUserIdString()).execute();
	}
}
