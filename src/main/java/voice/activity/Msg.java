/*
 * Lists messages for the session account. Push notices cached by PushMessageCache are converted
 * into WorkComment entries, and comments fetched by CommentListTask are added to them. messages is
 * the one list the FeedAdapter shows. showMessages can replace or extend it, while appendMessages
 * only extends it; both move lastId to the commentId of the last entry. onCreate loads the cached
 * notices, then either shows the empty state for a logged-out user or starts the first fetch with
 * lastId 0. Tapping an entry can open WorkCommentOther for its work.
 */
package voice.activity;

import zalveren.sina.voice.R;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.almefen.net.task.CommentListTask;
import com.almefen.push.PushMessageCache;
import voice.adapter.FeedAdapter;
import voice.entity.Notice;
import voice.entity.UserAccounts;
import voice.entity.WorkComment;
import voice.global.AppLog;
import voice.session.UserSessionManager;
import voice.view.LoadMoreListView;

public class Msg extends BaseActivity implements AbsListView.OnScrollListener {
    private Button backButton;
    private TextView titleView;
    LoadMoreListView listView;
    RelativeLayout emptyLayout;

    TextView emptyText;
    UserAccounts user;
    /**
     * 0 for the first request. Afterwards it holds the commentId of whichever entry is last in
     * messages.
     */
    long lastId = 0;

    /**
     * Guards the first fetch in onCreate and is cleared once that fetch starts.
     */
    boolean needLoad = true;
    boolean noMore = false;
    CommentListTask fetchTask;
    private PushMessageCache pushStore = new PushMessageCache();
    /**
     * Handed to FeedAdapter and changed in place; each change is followed by a notify.
     */
    List<WorkComment> messages = new ArrayList<WorkComment>();
    FeedAdapter adapter;

    Handler handler = new MsgListHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mymsg);

        // loadLocalMessages below dereferences user before the login check, so user must be
        // non-null even for a logged-out session.
        user = UserSessionManager.getInstance().getAccounts();

        titleView = (TextView) findViewById(R.id.title);
        backButton = (Button) findViewById(R.id.homeButton);
        listView = (LoadMoreListView) findViewById(R.id.mymsglist);
        emptyLayout = (RelativeLayout) findViewById(R.id.norecord);
        emptyText = (TextView) findViewById(R.id.norecordTip);

        titleView.setText(getString(R.string.featuer_message));
        backButton.setVisibility(View.VISIBLE);

        listView.setOnScrollListener(this);
        listView.setPageSize(20);

        backButton.setOnClickListener(new MsgCloseListener(this));
        listView.setOnItemClickListener(new MsgItemClickListener(this));
        listView.setLoadListener(new MsgLoadListener(this));

        // Cached notices are added before any fetch, so they appear ahead of fetched comments.
        loadLocalMessages();
        if (!UserSessionManager.isLoggedIn()) {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyText.setText(getString(R.string.mymsg_tip2));
        } else {
            if (needLoad) {
                cancelFetch();

                fetchTask = new CommentListTask(handler, String.valueOf(user.userId), lastId);
                fetchTask.execute();
                needLoad = false;
            }
        }
    }

    /**
     * Appends rather than replaces: each call adds the cached notices again to whatever messages
     * already holds. Each Notice becomes a WorkComment built from its type, content and
     * createTime. The adapter is created on the first non-empty load. An empty or null cache
     * leaves the list and adapter untouched.
     */
    final void loadLocalMessages() {
        ArrayList<Notice> pushMsgs = pushStore.getCachedMessages(String.valueOf(user.userId));

        if (pushMsgs == null || pushMsgs.isEmpty()) {
            AppLog.verbose(logTag, "PushMsgData == null or isEmpty");
        } else {
            for (Notice msg : pushMsgs) {
                WorkComment comment = new WorkComment(msg.type, msg.content, msg.createTime);
                this.messages.add(comment);
                AppLog.debug(logTag, "setPushMsgData id--" + msg.noticeId);
            }

            if (adapter == null) {
                adapter = new FeedAdapter(this, this.messages);
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * A non-empty page is always added to messages, but the adapter is notified and lastId moved
     * only when an adapter already exists. A null or empty page removes the list footer.
     */
    static void appendMessages(Msg msg, ArrayList list) {
        if (list != null && !list.isEmpty()) {
            msg.messages.addAll(list);
            if (msg.adapter != null) {
                msg.adapter.notifyDataSetChanged();
                msg.lastId = msg.messages.get(msg.messages.size() - 1).commentId;
            }
        } else {
            msg.listView.removeFooter();
        }
    }

    /**
     * With refresh, messages is cleared and the cached notices are re-added before the page,
     * giving notices first. When no adapter exists yet, loadLocalMessages runs after the page is
     * added, so cached notices land after it; an adapter is built only if that call did not build
     * one. An empty page shows the empty state only when nothing is listed.
     */
    static void showMessages(Msg msg, ArrayList list, boolean refresh) {
        if (list != null && !list.isEmpty()) {
            if (refresh) {
                msg.messages.clear();
                msg.loadLocalMessages();
            }
            msg.messages.addAll(list);
            if (msg.adapter == null) {
                msg.loadLocalMessages();
                if (msg.adapter == null) {
                    msg.adapter = new FeedAdapter(msg, msg.messages);
                    msg.listView.setAdapter(msg.adapter);
                } else {
                    msg.adapter.notifyDataSetChanged();
                }
            } else {
                msg.adapter.notifyDataSetChanged();
            }
            // Taken from whatever entry ends up last after the steps above.
            msg.lastId = msg.messages.get(msg.messages.size() - 1).commentId;
        } else if (msg.messages.isEmpty()) {
            msg.emptyLayout.setVisibility(View.VISIBLE);
            msg.emptyText.setText(msg.getString(R.string.mymsg_tip2));
        }
    }

    static void openComment(Msg msg, WorkComment comment) {
        try {
            AppLog.verbose(msg.logTag, comment.toString());
            // Only items whose type is not 3 and that have a work with a positive workId open
            // a screen; others do nothing. Errors are logged.
            if (comment.type != 3 && comment.work != null && comment.work.workId > 0L) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("work", comment.work);
                Intent intent = new Intent(msg, WorkCommentOther.class);
                intent.putExtras(bundle);
                msg.startActivity(intent);
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * Only a task in the RUNNING state is cancelled; a pending or finished task is left alone.
     */
    final void cancelFetch() {
        if (fetchTask != null && fetchTask.getStatus() == AsyncTask.Status.RUNNING) {
            fetchTask.cancel(true);
        }
    }

    static void markNoMore(Msg msg) {
        msg.noMore = true;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
