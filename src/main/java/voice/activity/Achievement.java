/*
 * Shows a user's level, stats and achievement list. The account arrives in the launching intent's
 * extras under "user", and its id decides whether the header reads as the viewer's own or someone
 * else's. onCreate fills the header from that account and shows a rounded avatar from the local
 * image cache if one is there. It then starts a level task and an achievement-list task that
 * report to a handler built on this activity. The static show methods take the activity explicitly
 * and write those results into the header views and the list adapter.
 */
package voice.activity;

import zalveren.sina.voice.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.almefen.core.task.AchievementListTask;
import com.almefen.core.task.LevelInfoTask;
import com.almefen.manager.UserSessionManager;

import java.util.ArrayList;

import voice.adapter.AchievementAdapter;
import voice.entity.LevelInfo;
import voice.entity.UserAccount;
import voice.util.FileUtil;
import voice.util.ImageLoader;

public class Achievement extends BaseActivity {

    private Button leftButton;
    private Button rightButton;
    private View headerView;
    private ImageView avatarView;
    private TextView nicknameView;
    TextView levelView;
    private TextView titleView;
    ProgressBar levelProgress;
    TextView expView;
    TextView fansView;
    TextView scoreView;
    TextView nextLevelView;
    TextView expHintView;
    private TextView headerTitleView;
    ListView listView;
    UserAccount user;
    private ImageLoader imageCache;
    private LevelInfoTask levelTask;
    private AchievementListTask achievementListTask;
    AchievementAdapter listAdapter;

    Handler handler = new AchievementHandler(this);

    /**
     * A null list is ignored. Because onCreate always installs an adapter, this normally refreshes
     * it in place through updateData; a new adapter is built only if none exists.
     */
    static void showAchievementList(Achievement achievement, ArrayList list) {
        if (list != null) {
            if (achievement.listAdapter != null) {
                achievement.listAdapter.updateData(list);
            } else {
                achievement.listAdapter = new AchievementAdapter(achievement, list);
                achievement.listView.setAdapter(achievement.listAdapter);
            }
        }
    }

    static void showLevelInfo(Achievement achievement, LevelInfo info) {
        if (info != null) {
            achievement.levelView.setText("Lv." + info.level);
            // Each count is shown as the number followed by a unit text from string resources.
            achievement.expView.setText(String.valueOf(info.expCount)
                    + achievement.getString(2131296385));
            achievement.fansView.setText(String.valueOf(info.fansCount)
                    + achievement.getString(2131296386));
            achievement.scoreView.setText(String.valueOf(info.scoreCount)
                    + achievement.getString(2131296387));
            // percentage of the way from the current level's start to the next level
            int progress = (info.points - info.levelStartPoints) * 100
                    / (info.nextLevelPoints - info.levelStartPoints);
            // Multiplying by 100 before dividing keeps integer precision. With points 150, level
            // start 100 and next level 200, the result is 50 * 100 / 100 = 50, whereas 50 / 100 *
            // 100 would give 0.
            achievement.levelProgress.setProgress(progress);
            double ratio = info.rankRatio;
            // A ratio of 1.0 or more shows a fixed message. Below that, the ratio is cast to a
            // whole percentage, so 0.456 shows as 45.
            if (ratio >= 1.0) {
                achievement.nextLevelView.setText(achievement.getString(2131296393));
            } else {
                achievement.nextLevelView.setText(achievement.getString(2131296391)
                        + (int) (ratio * 100.0) + achievement.getString(2131296392));
            }
            achievement.expHintView.setText(achievement.getString(2131296394) + info.points
                    + achievement.getString(2131296395));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.achievement);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The rest of onCreate reads user without a null check, so the launching intent is
            // expected to carry it.
            user = (UserAccount) bundle.getSerializable("user");
        }
        headerTitleView = (TextView) findViewById(R.id.header_title);
        leftButton = (Button) findViewById(R.id.header_left_btn);
        rightButton = (Button) findViewById(R.id.header_right_btn);
        listView = (ListView) findViewById(R.id.list);

        headerView = LayoutInflater.from(this).inflate(R.layout.achievement_header, null);
        avatarView = (ImageView) headerView.findViewById(R.id.user_avatar);
        nicknameView = (TextView) headerView.findViewById(R.id.user_nickname);
        levelView = (TextView) headerView.findViewById(R.id.user_level);
        titleView = (TextView) headerView.findViewById(R.id.user_title);
        levelProgress = (ProgressBar) headerView.findViewById(R.id.level_progress);
        expView = (TextView) headerView.findViewById(R.id.user_exp);
        fansView = (TextView) headerView.findViewById(R.id.user_fans);
        scoreView = (TextView) headerView.findViewById(R.id.user_score);
        nextLevelView = (TextView) headerView.findViewById(R.id.next_level);
        expHintView = (TextView) headerView.findViewById(R.id.exp_hint);

        // Compares ids with the session user; when the session holds the id-0 placeholder, any
        // real account is shown as someone else's.
        if (UserSessionManager.getCurrentUser().weiboId == user.weiboId) {
            headerTitleView.setText(getString(R.string.user_my_achievement));
        } else {
            headerTitleView.setText(getString(R.string.user_their_achievement));
        }

        leftButton.setVisibility(View.VISIBLE);

        rightButton.setTextSize(16);
        rightButton.setTextColor(Color.WHITE);
        rightButton.setText(getString(R.string.BTN_text_honer));
        rightButton.setBackgroundResource(R.drawable.bt_rightheader);
        rightButton.setVisibility(View.VISIBLE);
        // The header is added before setAdapter, which older ListView versions require. The empty
        // adapter installed here is the one showAchievementList later refreshes.
        listView.addHeaderView(headerView);
        listAdapter = new AchievementAdapter(this, new ArrayList<>());
        listView.setAdapter(listAdapter);
        nicknameView.setText(user.nickname);
        levelView.setText("Lv." + user.level);
        titleView.setText(user.title);
        // A rounded placeholder built from a null bitmap is shown first. It is replaced only when
        // the cache already holds the avatar, since this screen starts no download.
        avatarView.setImageBitmap(FileUtil.getRoundedBitmap((Context) this, (Bitmap) null));
        String url = user.getAvatarUrl();
        if (!TextUtils.isEmpty(url)) {
            imageCache = new ImageLoader();
            final String cpath = new StringBuilder(getFilesDir().getAbsolutePath()).append("/icon/")
                    .toString();
            final String cacheKey = FileUtil.buildPath("/SinaVoice/icon/", cpath);
            final Bitmap cached = imageCache.getBitmap(url, cacheKey);
            if (cached != null) {
                avatarView.setImageBitmap(FileUtil.getRoundedBitmap(this, cached));
            }
        }

        // Cancels an earlier task only while it is RUNNING; pending or finished tasks are left
        // alone.
        if (achievementListTask != null && achievementListTask.getStatus() == AsyncTask.Status.RUNNING) {
            achievementListTask.cancel(true);
        }

        if (levelTask != null && levelTask.getStatus() == AsyncTask.Status.RUNNING) {
            levelTask.cancel(true);
        }

        // Both tasks get the account's weiboId and singerId as decimal strings and report their
        // results through handler.
        levelTask = new LevelInfoTask(handler, String.valueOf(user.weiboId), String.valueOf(user.singerId));
        levelTask.execute(new Void[0]);

        achievementListTask = new AchievementListTask(handler, String.valueOf(user.weiboId),
                String.valueOf(user.singerId));
        achievementListTask.execute(new Void[0]);

        leftButton.setOnClickListener(new AchievementBackListener(this));
        rightButton.setOnClickListener(new AchievementActionListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
