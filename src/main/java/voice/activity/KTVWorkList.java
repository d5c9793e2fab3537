/*
 * Lists the works recorded for the song whose id arrives in the "SONG_ID" extra, in a
 * LoadMoreListView with page size 20. loadWorks starts a SongReplyTask for the current user, song
 * and page; canLoad then blocks further loads until enableLoading reopens it. showWorks replaces
 * or creates the WorkAdapter content and toggles the empty hint, while appendWorks adds to it;
 * both set page from item counts. Scrolling disables the adapter's icons, and an idle list
 * re-enables them and redraws.
 */
package voice.activity;

import zalveren.sina.voice.R;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import voice.adapter.WorkAdapter;
import voice.entity.UserAccounts;
import voice.session.UserSessionManager;
import voice.view.LoadMoreListView;

import com.almefen.d.tasks.SongReplyTask;

public class KTVWorkList extends BaseActivity implements AbsListView.OnScrollListener {
    private UserAccounts userAccount;
    private TextView titleView;
    private Button backButton;
    LoadMoreListView listView;


    TextView emptyHint;
    View emptyView;

    Handler handler = new WorkListHandler(this);
   
    private String songId;
    private SongReplyTask loadTask;

    WorkAdapter workAdapter;

    /**
     * Next value passed to SongReplyTask; recomputed from item counts rather than incremented.
     */
    int page = 1;
    boolean canLoad = true;

    final void loadWorks() {
        // Ignored while canLoad is false. An older task that is still running is cancelled before
        // the new one starts.
        if (canLoad) {
            cancelLoadTask();
            // Depends on userAccount, which onCreate reads from the session before calling
            // loadWorks.
            loadTask = new SongReplyTask(handler, String.valueOf(userAccount.userId), songId, page);
            loadTask.execute();
            canLoad = false;
        }
    }

    static void enableLoading(KTVWorkList activity) {
        activity.canLoad = true;
    }

    static void showWorks(KTVWorkList activity, ArrayList list) {
        // The hint shows for a null or empty list, but the adapter keeps its previous works in
        // that case.
        if (list != null && list.size() > 0) {
            activity.emptyHint.setVisibility(View.INVISIBLE);
        } else {
            activity.emptyHint.setVisibility(View.VISIBLE);
        }
        if (list != null && !list.isEmpty()) {
            // 20 works received set page to 21.
            activity.page = list.size() + 1;
            if (activity.workAdapter != null) {
                // Re-enabled because scrolling may have left the icons disabled.
                activity.workAdapter.setIconsDisabled(false);
                activity.workAdapter.setWorks(list);
            } else {
                activity.workAdapter = new WorkAdapter(activity, list);
                activity.workAdapter.setIconsDisabled(false);
                activity.listView.setAdapter(activity.workAdapter);
            }
        }
    }

    final void cancelLoadTask() {
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
    }

    static void appendWorks(KTVWorkList activity, ArrayList list) {
        // Does nothing until showWorks has created the adapter. After that, page becomes the total
        // count plus one: 20 shown plus 20 appended gives 41.
        if (activity.workAdapter != null) {
            activity.workAdapter.addWorks(list);
            activity.page = activity.workAdapter.getCount() + 1;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ktv_workslist);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            songId = extras.getString("SONG_ID");
        }
        userAccount = UserSessionManager.getInstance().getAccounts();
        titleView = (TextView) findViewById(R.id.title_label);
        backButton = (Button) findViewById(R.id.btn_back);
        listView = (LoadMoreListView) findViewById(R.id.music_list);
 
        emptyView = findViewById(R.id.empty_outter_layout);
        emptyHint = (TextView) findViewById(R.id.emptyImg);

        titleView.setText(getString(R.string.song_works));
        backButton.setVisibility(View.VISIBLE);
        listView.setOnScrollListener(this);
        listView.setPageSize(20);
        loadWorks();
 
        backButton.setOnClickListener(new WorkListBackClickListener(this));
        listView.setOnItemClickListener(new WorkListItemClickListener(this));
        listView.setLoadListener(new WorkListRefreshListener(this));
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Scroll events before the first result have no adapter to update.
        if (workAdapter == null) {
            return;
        }
        // Icons stay disabled while the list moves; on idle they are re-enabled and the list is
        // redrawn so the visible rows refresh.
        if (scrollState == SCROLL_STATE_IDLE) {
            workAdapter.setIconsDisabled(false);
            workAdapter.notifyDataSetChanged();
        } else {
            workAdapter.setIconsDisabled(true);
        }
    }
}
