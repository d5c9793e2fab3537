/*
 * Shows the signed-in user's profile: nickname, following and follower counts, avatar, and buttons
 * to related screens. The account is the session's own UserAccount object, so showUserStats writes
 * fresh counts back into the shared session user as well as into the views. When the user is
 * logged in and online, onCreate starts a UserInfoTask that reports to a handler built on this
 * activity. The avatar is loaded from the local cache, or downloaded, on each create and resume.
 */
package voice.activity;

import zalveren.sina.voice.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.almefen.core.AvatarDownloadTask;
import com.almefen.core.task.UserInfoTask;
import com.almefen.manager.UserSessionManager;

import voice.entity.UserAccount;
import voice.entity.UserStats;
import voice.util.FileUtil;
import voice.util.ImageLoader;
import voice.util.NetworkUtil;

public class Personal extends BaseActivity {

    private Button backButton;

    private TextView titleView;

    ImageView avatarView;

    private TextView nicknameView;

    private Button editInfoButton;

    private Button accountButton;

    private Button achievementButton;

    private Button favoriteButton;

    private Button logoutButton;

    private Button feedbackButton;

    TextView firstStatView;

    TextView secondStatView;

    /**
     * The same object UserSessionManager returns as its current user, not a copy, so writes to it
     * change the session's account.
     */
    UserAccount user;

    private ImageLoader imageCache;

    private UserInfoTask infoTask;

    Handler handler = new PersonalHandler(this);

    static void showUserStats(Personal personal, UserStats stats) {
        // A null result is ignored, which leaves the counts shown at creation.
        if (stats != null) {
            personal.firstStatView.setText(String.valueOf(stats.followNum));
            personal.secondStatView.setText(String.valueOf(stats.fansNum));
            personal.user.followNum = stats.followNum;
            personal.user.fansNum = stats.fansNum;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_info);
        user = UserSessionManager.getCurrentUser();
        titleView = (TextView) findViewById(R.id.header_title);
        backButton = (Button) findViewById(R.id.header_left_btn);
        avatarView = (ImageView) findViewById(R.id.user_avatar);
        nicknameView = (TextView) findViewById(R.id.user_nickname);
        editInfoButton = (Button) findViewById(R.id.user_data);
        accountButton = (Button) findViewById(R.id.user_account);
        achievementButton = (Button) findViewById(R.id.user_achievement);
        favoriteButton = (Button) findViewById(R.id.user_favorite);
        logoutButton = (Button) findViewById(R.id.user_logout);
        feedbackButton = (Button) findViewById(R.id.user_feedback);
        // firstStatView shows following and secondStatView shows followers, matching the followNum
        // and fansNum fields that showUserStats writes.
        secondStatView = (TextView) findViewById(R.id.follower_count);
        firstStatView = (TextView) findViewById(R.id.following_count);
        titleView.setText(getString(R.string.BTN_text_personal_info));
        backButton.setVisibility(View.VISIBLE);
        nicknameView.setText(user.nickname);
        firstStatView.setText(String.valueOf(user.followNum));
        secondStatView.setText(String.valueOf(user.fansNum));
        avatarView.setImageBitmap(FileUtil.getRoundedBitmap((Context) this, (Bitmap) null));
        loadAvatar();
        // Stats are refreshed only for a real login with a network available; otherwise the counts
        // already stored on the account stay on screen.
        if (UserSessionManager.isAleadyLogin() && NetworkUtil.isNetworkAvailable(this)) {
            String userId = String.valueOf(user.weiboId);
            
            if (infoTask != null && infoTask.getStatus() == AsyncTask.Status.RUNNING) {
                infoTask.cancel(true);
            }

            // The user id is passed as both task arguments.
            infoTask = new UserInfoTask(handler, userId, userId);
            infoTask.execute(new Void[0]);
        }

        backButton.setOnClickListener(new PersonalInfoClickListener(this));
        editInfoButton.setOnClickListener(new PersonalEditClickListener(this));
        accountButton.setOnClickListener(new PersonalAccountClickListener(this));
        achievementButton.setOnClickListener(new PersonalAchievementClickListener(this));
        favoriteButton.setOnClickListener(new PersonalFavoriteClickListener(this));
        logoutButton.setOnClickListener(new PersonalLogoutClickListener(this));
        feedbackButton.setOnClickListener(new PersonalFeedbackClickListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows the cached avatar when one is present. On a cache miss it starts a download, but only
     * with a network available, and that download reports to handler. A null user or an empty URL
     * leaves the current image in place.
     */
    private void loadAvatar() {
        if (user != null) {
            String url = user.getAvatarUrl();
            if (!TextUtils.isEmpty(url)) {
                imageCache = new ImageLoader();
                final String cpath = new StringBuilder(getFilesDir().getAbsolutePath())
                        .append("/icon/").toString();
                final String cacheKey = FileUtil.buildPath("/SinaVoice/icon/", cpath);
                final Bitmap cached = imageCache.getBitmap(url, cacheKey);
                if (cached != null) {
                    avatarView.setImageBitmap(FileUtil.getRoundedBitmap(this, cached));
                } else {
                    if (NetworkUtil.isNetworkAvailable(this)) {
                        new AvatarDownloadTask(handler, url, cacheKey).execute(new Void[0]);
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        // Runs the avatar lookup again, re-reading the avatar URL each time the screen comes back
        // to the foreground.
        super.onResume();
        loadAvatar();
    }
}
