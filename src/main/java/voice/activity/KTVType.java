/*
 * Shows one of two category lists on the shared ktv_type layout, chosen by the "isClassification"
 * extra, which defaults to true. In classification mode it only shows the loading layout and waits
 * for showTypeListView to bind the received list. Otherwise it builds the list at once from
 * SingerListTask.getCategories and attaches a by-singer item listener.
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

import java.util.ArrayList;
import java.util.List;

import voice.adapter.TypeAdapter;

import com.almefen.list.task.SingerListTask;

public class KTVType extends BaseActivity {

	/**
	 * 分类列表
	 */
	ListView typeListView;

	/**
	 * 加载数据的提示
	 */
	RelativeLayout loadingLayout;

	private boolean isClassification = true;
	Handler handler = new TypeHandler(this);

	static void showTypeListView(KTVType activity, List list) {
		// The loading layout is hidden even for a null or empty list, which leaves an empty list
		// on screen.
		activity.loadingLayout.setVisibility(View.GONE);
		if (list != null && list.size() > 0) {
			TypeAdapter adapter = new TypeAdapter(activity, list);
			activity.typeListView.setAdapter(adapter);
			activity.typeListView
					.setOnItemClickListener(new TypeItemClickListener(activity));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ktv_type);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Missing extras or a missing key both keep classification mode.
			isClassification = extras
					.getBoolean("isClassification", true);
		}
		TextView titleView = (TextView) findViewById(R.id.title_label);
		if (isClassification) {
			titleView.setText(this.getString(R.string.ktv_select_song_by_type));
		} else {
			titleView
					.setText(this.getString(R.string.ktv_select_song_by_singer));
		}

		Button backBtn = (Button) findViewById(R.id.btn_back);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(new TypeBackListener(this));

		typeListView = (ListView) findViewById(R.id.listview);
		loadingLayout = (RelativeLayout) findViewById(R.id.loading_outter_layout);

		if (isClassification) {
			loadingLayout.setVisibility(View.VISIBLE);
		} else {
			// The adapter gets a fresh ArrayList filled from getCategories rather than that
			// collection itself.
			List<String> categories = new ArrayList<String>();
			categories.addAll(SingerListTask.getCategories());

			// With no categories the list gets no adapter, and the loading layout is never shown
			// in this mode.
			if (categories.size() > 0) {
				TypeAdapter adapter = new TypeAdapter(this, categories,
						(byte) 0);
				typeListView.setAdapter(adapter);

				typeListView
						.setOnItemClickListener(new TypeSingerItemClickListener(this));
			}
		}
	}
}
