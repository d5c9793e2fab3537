/*
 * Hosts two singer lists as child activities, a hot list and an alphabetical list, inside one
 * ActivityGroup screen. The radio buttons share checkListener, and switchActivity starts the
 * chosen child under the id "left" or "right" and swaps its decor view into container. singerType
 * comes from the "type" extra, falls back to a default TopicInfo with id 1, and is passed on to
 * each child. The activity registers with AppStatus on create and unregisters on destroy.
 */
package voice.activity;

import zalveren.sina.voice.R;
import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import voice.entity.TopicInfo;
import voice.global.AppLog;
import voice.global.AppStatus;

/**
 * 歌手排行界面
 *
 */
public class KTVSingerTab extends ActivityGroup {
	/** 标签切换布局 */
	LinearLayout container;

	RadioButton hotRadio;
	RadioButton alphaRadio;

	/**
	 * true only while switchActivity is swapping the child view.
	 */
	boolean switching = false;

	TopicInfo singerType;

	private CompoundButton.OnCheckedChangeListener checkListener;

	public KTVSingerTab() {
		this.checkListener = new SingerTabCheckListener(this);
	}

	static void switchActivity(KTVSingerTab tab, int id) {
		tab.switching = true;
		// Both radio states are set by hand, so that exactly one button stays checked whichever id
		// started the switch.
		AppLog.info("KTVSingerTab", "switchActivity id:" + (id == R.id.s_radio_hot ? "hot" : "alpha"));
		Intent intent = new Intent();
		String activityId = "left";
		switch (id) {
			case R.id.s_radio_hot: {
				tab.hotRadio.setChecked(true);
				tab.alphaRadio.setChecked(false);
				intent.setClass(tab, KTVSingersHotList.class);
				break;
			}
			case R.id.s_radio_alpha: {
				tab.alphaRadio.setChecked(true);
				tab.hotRadio.setChecked(false);
				intent.setClass(tab, KTVSingers.class);
				activityId = "right";
				break;
			}
			default:
				break;
		}
		intent.putExtra("type", tab.singerType);
		// Using the same id with FLAG_ACTIVITY_SINGLE_TOP lets LocalActivityManager reuse a
		// running child instead of creating a new one.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		Window window = tab.getLocalActivityManager().startActivity(activityId, intent);
		tab.container.removeAllViews();
		// -1 is MATCH_PARENT for both width and height, so the child fills the container.
		tab.container.addView(window.getDecorView(), -1, -1);
		tab.switching = false;
	}

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(2130903065);
		AppLog.info("KTVSingerTab", "onCreate TaskID:" + getTaskId());
		AppStatus.addActivity(this);
		Bundle localBundle = getIntent().getExtras();
		if (localBundle != null) {
			this.singerType = ((TopicInfo) localBundle.getSerializable("type"));
			// A missing or null "type" extra falls back to the same default topic as the no-extras
			// case.
			if (this.singerType == null) {
				this.singerType = new TopicInfo(1L, getString(2131296288));
			}
			AppLog.verbose("KTVSingerTab", "type --- " + this.singerType.toString());
		}
		else {
			this.singerType = new TopicInfo(1L, getString(2131296288));
		}
		//设置标题
		((TextView) findViewById(R.id.tv_title)).setText(this.singerType.topicTitle);

		Button localButton = (Button) findViewById(R.id.btn_back);
		localButton.setVisibility(View.VISIBLE);
		localButton.setOnClickListener(new SingerTabBackListener(this));

		this.hotRadio = ((RadioButton) findViewById(R.id.s_radio_hot));
		this.alphaRadio = ((RadioButton) findViewById(R.id.s_radio_alpha));
		this.hotRadio.setOnCheckedChangeListener(this.checkListener);
		this.alphaRadio.setOnCheckedChangeListener(this.checkListener);
		this.container = ((LinearLayout) findViewById(R.id.ll_sub_tab));
		// If the hot button was unchecked, checking it fires checkListener, which opens the first
		// tab.
		this.hotRadio.setChecked(true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppStatus.removeActivity(this);
	}

	/**
	 * 回退处理
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Both branches defer to ActivityGroup, so Back gets the default handling.
		boolean ret = false;
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				ret = super.onKeyDown(keyCode, event);
				break;
			default:
				ret = super.onKeyDown(keyCode, event);
				break;
		}
		return ret;
	}
}
