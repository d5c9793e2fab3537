/*
 * Hosts three tabs, each backed by a child activity that is started through the
 * LocalActivityManager and whose window is placed in the tab container. switchTab unchecks and
 * recolors all three radio buttons, then checks and highlights the chosen one. It then starts the
 * matching activity under the tag left, middle or right and swaps that activity's decor view in.
 * The activity registers itself with AppStatus in onCreate and removes itself in onDestroy.
 */
package voice.activity;

import zalveren.sina.voice.R;
import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import voice.global.AppLog;
import voice.global.AppStatus;

public class KTVHome extends ActivityGroup {
	/**
	 * This flag is true while the left tab's activity is shown, and onResume uses it to avoid
	 * restarting that tab.
	 */
	private boolean leftActive = false;
	/**
	 * This flag is true only while switchTab runs, so code that reacts to check changes can see
	 * that a switch is in progress.
	 */
	boolean switching = false;
	private RadioButton leftTab;
	private RadioButton middleTab;
	private RadioButton rightTab;
	private LinearLayout tabContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ktv_home);
		AppStatus.addActivity(this);
		leftTab = (RadioButton) findViewById(R.id.left_tab);
		middleTab = (RadioButton) findViewById(R.id.middle_tab);
		rightTab = (RadioButton) findViewById(R.id.right_tab);

		leftTab.setText(this.getString(R.string.ktv_main_title));
		middleTab.setText(this.getString(R.string.local_ktv));
		rightTab.setText(this.getString(R.string.record_song));

		leftTab.setOnCheckedChangeListener(checkListener);
		middleTab.setOnCheckedChangeListener(checkListener);
		rightTab.setOnCheckedChangeListener(checkListener);

		tabContainer = (LinearLayout) findViewById(R.id.tab_container);
		switchTab(R.id.left_tab);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppStatus.removeActivity(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is reported as unhandled without reaching super, so this activity's default
			// back behaviour does not run from here.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppLog.info("KTVHome", "onResume.");
		// When a pending tab tag is set and another tab is showing, the view returns to the left
		// tab.
		if (!TextUtils.isEmpty(Tab.pendingTabTag) && !leftActive) {
			switchTab(R.id.left_tab);
		}
	}

	private CompoundButton.OnCheckedChangeListener checkListener = new KTVHomeCheckListener(this);

	final void switchTab(int id) {
		switching = true;
		String tag = "left";
		Intent intent = null;
		AppLog.info("KTVHome", "switchActivity id:"
				+ (id == R.id.left_tab ? "left" : "other"));
		// All three buttons are reset first, so exactly one ends up checked and highlighted.
		leftTab.setChecked(false);
		middleTab.setChecked(false);
		rightTab.setChecked(false);
		leftTab.setTextColor(getResources().getColor(R.color.tab_text_color));
		middleTab.setTextColor(getResources().getColor(R.color.tab_text_color));
		rightTab.setTextColor(getResources().getColor(R.color.tab_text_color));
		switch (id) {
		case R.id.left_tab:
			AppLog.info("KTVHome", "switchActivity left.");
			leftTab.setChecked(true);
			leftTab.setTextColor(getResources().getColor(
					R.color.tab_text_selected_color));
			intent = new Intent(KTVHome.this, KTVMain2.class);
			leftActive = true;
			break;
		case R.id.middle_tab:
			AppLog.info("KTVHome", "switchActivity middle.");
			middleTab.setChecked(true);
			middleTab.setTextColor(getResources().getColor(
					R.color.tab_text_selected_color));
			intent = new Intent(KTVHome.this, KTVLocalSong.class);
			tag = "middle";
			leftActive = false;
			break;
		case R.id.right_tab:
			AppLog.info("KTVHome", "switchActivity right.");
			rightTab.setChecked(true);
			rightTab.setTextColor(getResources().getColor(
					R.color.tab_text_selected_color));
			intent = new Intent(KTVHome.this, KTVLocalRecord.class);
			tag = "right";
			leftActive = false;
			break;
		}

		// With SINGLE_TOP, starting a tag whose activity is already on top reuses that activity
		// instead of creating a new one.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		Window window = getLocalActivityManager().startActivity(tag, intent);
		// The old tab's view is removed before the new window fills the container at full width
		// and height.
		tabContainer.removeAllViews();
		tabContainer.addView(window.getDecorView(), ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		switching = false;
	}
}
