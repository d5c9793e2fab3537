/*
 * Shows the session account's nickname, a coin count and a round avatar. The avatar starts as
 * FileUtil.getRoundedBitmap with no source bitmap. It is then replaced from the cached 100-size
 * head photo, or by a download through an ImageLoadTask that reports to handler, a MyCoinHandler
 * bound to this activity. showCoin writes a count into coinView.
 */
package voice.activity;

import zalveren.sina.voice.R;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.almefen.net.ImageLoadTask;
import voice.entity.UserAccounts;
import voice.session.UserSessionManager;
import voice.util.FileUtil;
import voice.util.ImageLoader;

public class MyCoinActivity extends BaseActivity {
    private Button backButton;
    private TextView titleView;
    /**
     * Written only by showCoin; onCreate leaves its inflated text.
     */
    TextView coinView;
    ImageView avatarView;

    private TextView nicknameView;
    private UserAccounts user;
    private ImageLoader imageCache;

    Handler handler = new MyCoinHandler(this);

    /**
     * The count is shown as plain decimal text: 120 becomes "120", and a negative count keeps its
     * minus sign.
     */
    static void showCoin(MyCoinActivity activity, int coin) {
        activity.coinView.setText(String.valueOf(coin));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mycoin);

        // user must be non-null, because its nickname is read directly below.
        user = UserSessionManager.getInstance().getAccounts();

        titleView = (TextView) findViewById(R.id.title);
        backButton = (Button) findViewById(R.id.homeButton);

        avatarView = (ImageView) findViewById(R.id.avatarImg);
        nicknameView = (TextView) findViewById(R.id.nicknameTxt);
        coinView = (TextView) findViewById(R.id.coinTxt);

        titleView.setText(getString(R.string.title_my_coin));
        backButton.setVisibility(View.VISIBLE);

        nicknameView.setText(user.nickname);
        // Placeholder avatar that stays when there is no photo URL or the download does not
        // replace it.
        avatarView.setImageBitmap(FileUtil.getRoundedBitmap(this, null));

        String profileImage = user.getHeadPhoto100();
        if (!TextUtils.isEmpty(profileImage)) {
            // A new ImageLoader instance is used here, unlike the shared instance that More
            // fetches.
            imageCache = new ImageLoader();
            String prefix = getFilesDir().getAbsolutePath() + "/icon/";
            String filePath = FileUtil.getCacheDirectory("/EchoBox/icon/", prefix);

            Bitmap localImage = imageCache.getBitmap(profileImage, filePath);
            if (localImage != null) {
                avatarView.setImageBitmap(FileUtil.getRoundedBitmap(this, localImage));
            } else {
                // On a cache miss the download reports to handler, which is expected to set the
                // avatar.
                new ImageLoadTask(handler, profileImage, filePath).execute();
            }
        }

        backButton.setOnClickListener(new MyCoinCloseListener(this));
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
}
