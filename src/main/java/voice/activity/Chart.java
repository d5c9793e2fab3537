/*
 * Shows the hot ranking list. The Umeng online parameter "Hao123" turns a flag on when it equals
 * "on" in any letter case, and the flag is passed to ChartAdapter. onCreate starts a
 * UserMessageListTask for the current user that reports to ChartHandler. showRanks decodes each
 * rank's Base64 image field, builds the adapter, and starts IconLoader with the same handler.
 * setEmptyVisible switches between the list and the empty text.
 */
package voice.activity;

import zalveren.sina.voice.R;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.almefen.net.Base64Helper;
import com.almefen.d.tasks.UserMessageListTask;

import voice.adapter.ChartAdapter;
import voice.entity.Rank;
import voice.global.AppLog;
import voice.session.UserSessionManager;
import voice.util.IconLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜界面
 * 
 */
public class Chart extends BaseActivity{

	private TextView emptyView;// 列表为空视图
	/* 一般列表 */
	ListView rankList;
	ChartAdapter rankAdapter;
	
	/**
	 * False unless the "Hao123" parameter says "on".
	 */
	boolean hao123Enabled=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_chart);

		String hao123InMarket=MobclickAgent. getConfigParams(this,"Hao123");
        if(!TextUtils.isEmpty(hao123InMarket)&&hao123InMarket.equalsIgnoreCase("on"))
			this.hao123Enabled=true;

		((TextView) this.findViewById(R.id.titleTextView))
				.setText(getString(R.string.chart_hotrank_title));// 热门

		this.rankList =(ListView) this .findViewById(R.id.chart_list);
		// The empty text shows until ranks arrive.
		this.setEmptyVisible(true);
		UserMessageListTask loadTask=new UserMessageListTask(loadHandler, UserSessionManager.getUserIdString());
		loadTask.execute();
	}

    Handler loadHandler=new ChartHandler(this);

    /**
	 * 显示排行榜列表,列表为空时显示空页面
	 */
	static void showRanks(Chart chart, List<Rank> ranks) {
		// A null or empty result shows the empty page.
		if (ranks != null && ranks.size() > 0) {
			List<String> icons = new ArrayList<>();
			for (Rank rank : ranks) {
				if (rank.img != null && rank.img.length() > 0) {
					// rank.img is overwritten with its decoded, trimmed text, so each list must
					// pass through here only once.
					rank.img = Base64Helper.decode(rank.img, 0).trim();
					icons.add(rank.img);
				}
				AppLog.info(chart.logTag, "rank==" + rank.toString());
			}
			chart.rankAdapter = new ChartAdapter(chart, ranks, chart.hao123Enabled);
			chart.rankList.setAdapter(chart.rankAdapter);
			chart.rankList.setOnItemClickListener(new ChartItemClickListener2(chart));
			chart.setEmptyVisible(false);
			// Icons load after the adapter is set, and only for ranks that had an image value.
			IconLoader.load(chart, chart.loadHandler, icons);
			return;
		}
		chart.setEmptyVisible(true);
	}

    /**
	 * 切换到空页面/排行榜页面
	 */
	final void setEmptyVisible(boolean b) {
		// The empty view is looked up on first use and cached.
		if (this.emptyView == null) {
			this.emptyView = (TextView) this
					.findViewById(R.id.chart_no_list_text);
		}
		if (b) {
			this.rankList.setVisibility(View.GONE);
			this.emptyView.setVisibility(View.VISIBLE);
		} else {
			this.rankList.setVisibility(View.VISIBLE);
			this.emptyView.setVisibility(View.GONE);
		}
	}





	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false without calling super skips Activity's own back-key tracking, so back
		// does not close this screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

}
