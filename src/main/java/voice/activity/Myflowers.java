/*
 * Shows the signed-in account's nickname, round avatar and flower count on one screen, reading the
 * account once from the session in onCreate. The avatar comes from the ImageLoader's copy when it
 * has one, and otherwise an ImageLoadTask fetches it in the background. A CountTask asks for the
 * flower count by user id. Both tasks get the shared handler built from this activity, and
 * setFlowerCount writes a number into the count view.
 */
package voice.activity;

import zalveren.sina.voice.R;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.almefen.net.ImageLoadTask;
import com.almefen.net.task.CountTask;

import voice.entity.UserAccounts;
import voice.session.UserSessionManager;
import voice.util.FileUtil;
import voice.util.ImageLoader;
import voice.view.RoundCornerImageView;

public class Myflowers extends BaseActivity {
	RoundCornerImageView avatarView;
	Handler handler = new MyflowersHandler(this);
	private Button actionButton;
	private ImageLoader imageLoader;
	private CountTask flowerTask;
	TextView flowerCountView;
	private UserAccounts account;
	private TextView nicknameView;
	private TextView titleView;

	/**
	 * Writes the count as decimal text, so 12 shows as "12". Package access lets other classes in
	 * voice.activity call it.
	 */
	void setFlowerCount(int count) {
		flowerCountView.setText(String.valueOf(count));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.flower);

		// The account is used for the nickname, the head photo URL and userId, so it must be
		// non-null here.
		account = UserSessionManager.getInstance().getAccounts();

		titleView = (TextView) findViewById(R.id.title_text);

		actionButton = (Button) findViewById(R.id.title_action);

		avatarView = (RoundCornerImageView) findViewById(R.id.flowerIcon);

		// set person's nickname,flower count and head photo url
		nicknameView = (TextView) findViewById(R.id.nickName);

		flowerCountView = (TextView) findViewById(R.id.flowerCount);

		titleView.setText(getString(R.string.myflower));
		actionButton.setVisibility(View.VISIBLE);
		nicknameView.setText(account.nickname);

		String headUrl = account.getHeadPhoto100();
		// A null or empty head photo URL skips all avatar work, and avatarView keeps whatever
		// image the layout gave it.
		if (!TextUtils.isEmpty(headUrl)) {
			imageLoader = new ImageLoader();
			String ICON_PATH = "/SongBox/icon/";

			String iconPath = getFilesDir().getAbsolutePath();
			// FileUtil is given both the /SongBox/icon/ path and an icon folder under the app's
			// private files directory. PhotoGallery builds its cache directory from the same pair.
			String cacheDir = FileUtil.getStoragePath(ICON_PATH, iconPath + "/icon/");

			Bitmap bitMap;
			bitMap = imageLoader.getBitmap(headUrl, cacheDir);
			// A non-null result from getBitmap is shown at once. A null result hands the URL and
			// directory to an ImageLoadTask, which runs off the UI thread with handler.
			if (bitMap != null) {
				avatarView.setImageBitmap(bitMap);
			} else {
				ImageLoadTask imageTask = new ImageLoadTask(handler, headUrl,
						cacheDir);
				imageTask.execute();
			}
		}

		if (flowerTask != null
				&& flowerTask.getStatus() == AsyncTask.Status.RUNNING) {
			flowerTask.cancel(true);
		}
		// The numeric userId is sent as a string, and the task reports back through handler.
		flowerTask = new CountTask(handler, String.valueOf(account.userId));
		flowerTask.execute();

		actionButton.setOnClickListener(new MyflowersCloseListener(this));

	}

}
