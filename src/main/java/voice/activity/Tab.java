package voice.activity;

import zalveren.sina.voice.R;
import android.app.TabActivity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.almefen.push.NotificationReceiver;

import voice.global.AppStatus;

/**
 * The main screen: a tab host over the works home, the charts, the sing page (tag "TabSing", the
 * centre slot, opened by the action button on the tab bar), the user's own space and "More". Over the space tab lies the badge
 * of unread notices and messages, redrawn by TabMessageHandler on 80000 (NotificationReceiver).
 * The sing tab opens at once when the intent asks for it ("action" = "sing", MatchActivity) or
 * when a song waits in pendingTabTag (ListenTabClick), which KTVHome and KTVMain2 then search for.
 */
public class Tab extends TabActivity {
	/** Song name for the sing page to search for; KTVMain2 takes it and clears it. */
	public static String pendingTabTag = null;

	TabHost tabHost;
	View actionButton;
	TextView badgeView;
	private final Handler commandHandler = new TabCommandHandler(this);
	private final Handler messageHandler = new TabMessageHandler(this);
	private NotificationReceiver notificationReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppStatus.addActivity(this);
		setContentView(R.layout.acg_tab);
		tabHost = getTabHost();
		addPage("TabHome", R.layout.item_tab_home, R.string.tab_home, WorkHome.class);
		addPage("TabChart", R.layout.item_tab, R.string.tab_chart, Chart.class);
		addPage("TabSing", R.layout.item_tab, R.string.tab_sing, KTVHome.class);
		addPage("TabSpace", R.layout.item_tab_space, R.string.tab_space, MySpace.class);
		addPage("TabMore", R.layout.item_tab, R.string.tab_more, More.class);
		badgeView = (TextView) findViewById(R.id.tab_badge);
		actionButton = findViewById(R.id.tab_sing_button);
		actionButton.setOnClickListener(new TabSingClickListener(this));
		tabHost.setOnTabChangedListener(new TabChangeListener(this));

		notificationReceiver = new NotificationReceiver(messageHandler);
		registerReceiver(notificationReceiver, new IntentFilter("com.zalveren.sinavoice.notice.notificationReceiver"));
		// Start page pictures for the next start.
		commandHandler.sendEmptyMessage(101);
		openRequestedTab(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		openRequestedTab(intent);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(notificationReceiver);
		super.onDestroy();
		AppStatus.removeActivity(this);
	}

	// A page runs as the tab's own activity; its indicator shows its label. With SINGLE_TOP, a page
	// already running gets onNewIntent each time its tab is chosen (MySpace and More reread the session).
	private void addPage(String tag, int indicatorLayout, int label, Class<?> page) {
		View indicator = getLayoutInflater().inflate(indicatorLayout, tabHost.getTabWidget(), false);
		((TextView) indicator.findViewById(R.id.tab_label)).setText(label);
		Intent intent = new Intent(this, page).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(indicator).setContent(intent));
	}

	private void openRequestedTab(Intent intent) {
		if ("sing".equals(intent.getStringExtra("action")) || !TextUtils.isEmpty(pendingTabTag)) {
			actionButton.performClick();
		}
	}
}
