package voice.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.almefen.audio.NewMessageManager;
import com.almefen.push.NotificationReceiver;

import voice.entity.UnreadCounts;
import zalveren.sina.voice.R;

/**
 * The "more" menu of the own space, opened from its top right corner: messages, fans, follows,
 * gifts and flowers, each row with the unread count it clears. The counts follow the unread
 * broadcast while the menu is open.
 */
public class SpaceTopMoreDialog extends BaseActivity {

	private TextView messageCount;
	private TextView fansCount;
	private TextView giftCount;
	private final Handler handler = new SpaceMoreHandler(this);
	private NotificationReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_top_right_dialog);
		messageCount = (TextView) findViewById(R.id.more_message_count);
		fansCount = (TextView) findViewById(R.id.more_fans_count);
		giftCount = (TextView) findViewById(R.id.more_gift_count);
		findViewById(R.id.more_message).setOnClickListener(new SpaceMoreMessageListener(this));
		findViewById(R.id.more_fans).setOnClickListener(new SpaceMoreFansListener(this));
		findViewById(R.id.more_follows).setOnClickListener(new SpaceMoreFollowsListener(this));
		findViewById(R.id.more_gift).setOnClickListener(new SpaceMoreGiftListener(this));
		findViewById(R.id.more_flowers).setOnClickListener(new SpaceMoreFlowersListener(this));
		receiver = new NotificationReceiver(handler);
		registerReceiver(receiver, new IntentFilter("com.zalveren.sinavoice.notice.notificationReceiver"));
		refreshBadgeCounts();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	/** Shows each unread count beside its row; a zero count hides the badge. */
	final void refreshBadgeCounts() {
		UnreadCounts counts = NewMessageManager.getEntity();
		showCount(messageCount, counts.getNoticeAndMessageCount());
		showCount(fansCount, counts.getFansCount());
		showCount(giftCount, counts.getFlowerCount());
	}

	private static void showCount(TextView view, int count) {
		view.setText(String.valueOf(count));
		view.setVisibility(count > 0 ? 0 : 8);
	}
}
