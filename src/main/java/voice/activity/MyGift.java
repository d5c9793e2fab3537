/*
 * Lists gifts received by the session account, in pages of FlowerInfo fetched by FlowerListTask,
 * with runs of matching gifts merged into single entries by addGifts. loadGifts starts a request
 * from lastId and resets it to 0 for a refresh. showGifts replaces the list with a page, and
 * appendGifts extends it. Both set lastId to the flowerInfoId of the page's last raw entry. The
 * task reports to handler, a MyGiftHandler bound to this activity.
 */
package voice.activity;

import zalveren.sina.voice.R;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.almefen.net.task.FlowerListTask;
import voice.adapter.GiftMsgAdapter;
import voice.entity.FlowerInfo;
import voice.entity.UserAccounts;
import voice.global.AppLog;
import voice.session.UserSessionManager;
import voice.util.NetworkUtil;
import voice.view.LoadMoreListView;

public class MyGift extends BaseActivity implements AbsListView.OnScrollListener {
    private Button backButton;
    private TextView titleView;
    LoadMoreListView listView;
    View loadingView;
    TextView emptyText;
    RelativeLayout emptyLayout;

    private UserAccounts user;
    GiftMsgAdapter adapter;

    /**
     * 0 requests from the start. It is otherwise the flowerInfoId of the last raw entry received.
     */
    long lastId = 0;
    boolean hasMore = true;
    /**
     * Set false by a refresh and true by a load-more call in loadGifts.
     */
    boolean loading = false;

    private FlowerListTask fetchTask;
    List<FlowerInfo> gifts = new ArrayList<FlowerInfo>();

    Handler handler = new MyGiftHandler(this);

    static void markHasMore(MyGift gift) {
        gift.hasMore = true;
    }

    /**
     * A non-empty page clears gifts and merges the page into it. A null or empty page shows the
     * empty state but leaves the current gifts and adapter as they are.
     */
    static void showGifts(MyGift gift, ArrayList list) {
        if (list != null && !list.isEmpty()) {
            gift.gifts.clear();
            gift.addGifts(list);
            if (gift.adapter != null) {
                gift.adapter.notifyDataSetChanged();
            } else {
                gift.adapter = new GiftMsgAdapter(gift, gift.gifts);
                gift.listView.setAdapter(gift.adapter);
            }
            // Read from the raw input list rather than from gifts, so merging does not change
            // where paging continues.
            gift.lastId = ((FlowerInfo) list.get(list.size() - 1)).flowerInfoId;
        } else {
            gift.emptyLayout.setVisibility(View.VISIBLE);
            gift.emptyText.setText(gift.getString(2131296340));
        }
    }

    /**
     * Skipped entirely when the network is unavailable, leaving lastId and loading unchanged.
     * refresh true restarts from lastId 0 with loading false; false continues from lastId with
     * loading true. manual is passed to the task unchanged.
     */
    final void loadGifts(boolean refresh, boolean manual) {
        if (!NetworkUtil.isNetworkUnavailable(this)) {
            if (refresh) {
                loading = false;
                lastId = 0;
            } else {
                loading = true;
            }

            if (fetchTask != null && fetchTask.getStatus() == AsyncTask.Status.RUNNING) {
                fetchTask.cancel(true);
            }
            fetchTask = new FlowerListTask(this.handler, String.valueOf(user.userId), lastId, manual);
            fetchTask.execute();
        }
    }

    /**
     * Entries are added only when an adapter exists, so a page that arrives before the first
     * showGifts is not kept. A null or empty page removes the list footer.
     */
    static void appendGifts(MyGift gift, ArrayList list) {
        if (list != null && !list.isEmpty()) {
            if (gift.adapter != null) {
                gift.addGifts(list);
                gift.adapter.notifyDataSetChanged();
                gift.lastId = ((FlowerInfo) list.get(list.size() - 1)).flowerInfoId;
            }
        } else {
            gift.listView.removeFooter();
        }
    }

    /**
     * Continues from the current lastId, not as a refresh.
     */
    static void loadMore(MyGift gift) {
        gift.loadGifts(false, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_my_gift);

        user = UserSessionManager.getInstance().getAccounts();
        titleView = (TextView) findViewById(R.id.title);
        backButton = (Button) findViewById(R.id.homeButton);
        listView = (LoadMoreListView) findViewById(R.id.mygiftlist);
        loadingView = findViewById(R.id.loading);
        emptyLayout = (RelativeLayout) findViewById(R.id.norecord);
        emptyText = (TextView) findViewById(R.id.norecordTip);

        titleView.setText(this.getString(R.string.mine_gift_msg));
        backButton.setVisibility(View.VISIBLE);

        listView.setOnScrollListener(this);
        // LoadMoreListView is told to expect pages of 100 entries.
        listView.setPageSize(100);

        backButton.setOnClickListener(new MyGiftCloseListener(this));
        listView.setOnItemClickListener(new MyGiftItemClickListener(this));
        listView.setLoadListener(new MyGiftRefreshListener(this));

        // The first load is a refresh with manual set to true.
        loadGifts(true, true);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    // merges consecutive gifts for the same work from the same user on the same day
    final void addGifts(List<FlowerInfo> list) {
        // The list must be non-empty, which both callers ensure. Entries merge when workId,
        // userId and the first 10 characters of time match; a null work or user or an empty time
        // ends the run. The input entries' flowerNum is overwritten with run totals. Example: A(3)
        // and B(2) match and C(4) does not, so B is added with 5, then C with 4.
        int size = list.size();
        int flowerSum = list.get(0).flowerNum;
        int gap = size - 1;
        AppLog.debug(logTag, "data size: " + size);
        // A single entry is added as is; the loop below does not run when gap is 0.
        if (gap == 0) {
            gifts.add(list.get(0));
        }
        for (int i = 0; i < gap; i++) {
            FlowerInfo f1 = list.get(i);
            FlowerInfo f2 = list.get(i + 1);

            if (f1.work != null && f2.work != null && f1.work.workId == f2.work.workId && f1.user != null
                    && f2.user != null && f1.user.userId == f2.user.userId && !TextUtils.isEmpty(f1.time)
                    && !TextUtils.isEmpty(f2.time)) {
                // f1.time must begin with the first 10 characters of f2.time; f2.time needs at
                // least 10 characters for subSequence to succeed.
                if (f1.time.startsWith(String.valueOf(f2.time.subSequence(0, 10)))) {
                    flowerSum += f2.flowerNum;
                    // On the last pair, the run is closed on f1, which carries the total; f2
                    // itself is not added.
                    if (i == gap - 1) {
                        f1.flowerNum = flowerSum;
                        gifts.add(f1);
                        break;
                    }
                } else {
                    // Same work and user but a different 10-character time prefix: the pending run
                    // is closed on f1, and a new run starts from f2's count.
                    f1.flowerNum = flowerSum;
                    gifts.add(f1);
                    flowerSum = f2.flowerNum;

                    if (i == gap - 1) {
                        gifts.add(f2);
                    }
                }
            } else {
                // Any other mismatch closes the run the same way.
                f1.flowerNum = flowerSum;
                gifts.add(f1);
                flowerSum = f2.flowerNum;
                // On the last pair, f2 is added alone with its own count.
                if (i == gap - 1) {
                    gifts.add(f2);
                }
            }
        }
    }
}
