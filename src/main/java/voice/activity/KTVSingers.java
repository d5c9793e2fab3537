/*
 * Lists the singers of one category, with a side letter bar for jumping through them. onCreate
 * reads the TopicInfo passed under "type" and starts a SelectSingerByTopicTask for its topicId and
 * updateTime. It also attaches a letter overlay TextView directly to the window manager and shows
 * a loading dialog; onDestroy removes that overlay again. showSingersListView drops artists
 * without a name before binding SingersAdapter, and getFirstLetter buckets names by their initial
 * for the letter index.
 */
package voice.activity;

import zalveren.sina.voice.R;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import voice.global.AppLog;
import voice.entity.Artist;
import voice.entity.TopicInfo;
import voice.session.UserSessionManager;
import voice.view.LetterListView;
import voice.view.LoadingDialog;

import com.almefen.list.task.SelectSingerByTopicTask;

public class KTVSingers extends BaseActivity {

    /**
     * 歌手列表
     */
    ListView singersListView;
    LoadingDialog loadingDialog;

    Handler handler = new SingersHandler(this);
    /**
     * Cleared only when a non-empty singer list arrives; a null or empty result keeps it true.
     */
    boolean loading = true; // (默认显示)正在加载数据标志
    private TopicInfo singerType;

    private WindowManager windowManager;

    /**
     * 实现字母的ListView
     */
    private LetterListView letterListView;

    /**
     * 倒排索引
     */
    HashMap<String, Integer> letterIndexMap;
    String[] letters;

    /**
     * 手指按下的提示框
     */
    TextView letterOverlay;

    /**
     * 字母滚动的线程
     */
    SingersHideLetterTask letterTouchHelper;

    /**
     * 取首字母,非英文字母时返回 "#"
     */
    static String getFirstLetter(String text) {
        // Null or blank text falls through to "#". Leading whitespace is trimmed before the first
        // character is taken.
        if (text != null && text.trim().length() != 0) {
            char first = text.trim().substring(0, 1).charAt(0);
            // Only ASCII letters count and are upper-cased: "adele" gives "A", while a name
            // starting with a Chinese character or a digit gives "#".
            if (Pattern.compile("^[A-Za-z]+$").matcher(String.valueOf(first)).matches()) {
                return String.valueOf(first).toUpperCase();
            }
        }
        return "#";
    }

    static void showSingersListView(KTVSingers activity, List list) {
        if (list != null && list.size() > 0) {
            AppLog.info(activity.logTag, "showSingersListView list:" + list.size());
            AppLog.debug(activity.logTag, "get data end time---" + System.currentTimeMillis());
            activity.loading = false;
            // 去掉没有名字的歌手
            for (int i = 0; i < list.size(); i++) {
                Artist artist = (Artist) list.get(i);
                if (artist == null || TextUtils.isEmpty(artist.name)) {
                    list.remove(artist);
                    i--;
                }
            }
            SingersAdapter adapter = new SingersAdapter(activity, activity, list);
            activity.singersListView.setAdapter(adapter);
            activity.singersListView.setOnItemClickListener(new SingersItemClickListener(activity));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ktv_singers);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The type must be present, because singerType.topicId and updateTime are read
            // unconditionally when the task is built below.
            singerType = (TopicInfo) extras.getSerializable("type");
            AppLog.verbose(logTag, "type --- " + singerType.toString());
        }

        singersListView = (ListView) findViewById(R.id.singers_list);
        letterListView = (LetterListView) findViewById(R.id.letter_listview);
        // 设置字母滚动的监听器
        letterListView.setOnLetterChangeListener(new SingersLetterListener(this));
        // 从服务器请求这个分类的歌手数据
        AppLog.debug(logTag, "get data begin time---" + System.currentTimeMillis());
        SelectSingerByTopicTask task = new SelectSingerByTopicTask(this, handler, UserSessionManager.getUserIdString(),
                singerType.topicId + "", singerType.updateTime);

        task.execute();

        letterIndexMap = new HashMap<String, Integer>();
        letterTouchHelper = new SingersHideLetterTask(this);
        // 引入字母滚动窗口
        LayoutInflater inflater = LayoutInflater.from(this);
        letterOverlay = (TextView) inflater.inflate(R.layout.letter_dialog, null);
        letterOverlay.setVisibility(View.INVISIBLE);
        // The overlay is neither focusable nor touchable, so it floats over the activity without
        // taking input. TRANSLUCENT lets the window behind it show through.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);
        windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        // The overlay is added to the window itself rather than to the layout, so it has to be
        // removed explicitly when the activity is destroyed.
        windowManager.addView(letterOverlay, lp);

        loadingDialog = new LoadingDialog(this, getString(R.string.loading), true);
        // Shown after the singer request has already been started.
        loadingDialog.showDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the overlay that onCreate added to the window manager; without this the window
        // would keep a view bound to a finished activity.
        windowManager.removeView(letterOverlay);
    }
}
