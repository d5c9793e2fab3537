/*
 * Full-screen viewer that pages through a list of UserPhoto items passed in the starting intent,
 * one photo at a time in an ImageSwitcher. index picks the photo and counterView shows it 1-based.
 * loadCurrentPhoto streams the picture into photoView with a progress overlay. Listeners and a
 * handler built from this activity drive paging, set-as-head, delete and set-as-cover. The
 * on...Result methods take 1 as success, update the list, badge or session, and may return data to
 * the caller and close. photoToDelete and currentPhoto must be set before their result arrives.
 */
package voice.activity;

import zalveren.sina.voice.R;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.almefen.net.PhotoLoadTask;
import com.almefen.net.task.GetPhotoCountTask;
import com.almefen.net.task.GetPhotoStatusTask;
import com.almefen.net.task.PhotoLikeTask;

import java.util.ArrayList;

import voice.entity.UserAccounts;
import voice.entity.UserPhoto;
import voice.global.AppLog;
import voice.session.UserSessionManager;
import voice.util.FileUtil;
import voice.view.PorterDuffView;

public class PhotoGallery extends BaseActivity implements
		ViewSwitcher.ViewFactory {
	private Button backButton;
	private RelativeLayout shareLayout;
	private RelativeLayout setHeadLayout;
	private RelativeLayout deleteLayout;
	private RelativeLayout coverLayout;
	TextView counterView;

	private PorterDuffView photoView;
	ArrayList<UserPhoto> photos;
	private String cacheDir;
	private ImageSwitcher imageSwitcher;
	/**
	 * Position in photos of the shown picture. It must stay below photos.size().
	 */
	int index = 0;

	Handler handler = new PhotoGalleryHandler(this);

	UserAccounts account;
	boolean isMySelf;
	private boolean isPortrait;
	private RelativeLayout rotateLayout;
	private TextView headBadge;
	private PhotoLoadTask photoLoadTask;
	UserPhoto currentPhoto;
	PhotoLikeTask headPhotoTask;
	UserPhoto photoToDelete;
	GetPhotoCountTask deleteTask;
	GetPhotoStatusTask uploadTask;
	/**
	 * True from the start of a load until clearLoading is called.
	 */
	boolean loading;

	/**
	 * Any running load is cancelled first, so only one task writes into photoView at a time. The
	 * new task gets photoView, cacheDir and handler. The progress overlay is then reset to 0 and
	 * redrawn so the bar starts empty.
	 */
	final void loadCurrentPhoto() {
		if (photoLoadTask != null
				&& photoLoadTask.getStatus() == AsyncTask.Status.RUNNING) {
			photoLoadTask.cancel(true);
		}
		photoLoadTask = new PhotoLoadTask(photoView, cacheDir, handler);
		String url = photos.get(index).url;

		photoLoadTask.execute(url);
		photoView.setShowProgress(true);
		photoView.setLoading(true);
		photoView.setProgress(0.0f);
		photoView.invalidate();
		loading = true;
	}

	void clearLoading() {
		loading = false;
	}

	/**
	 * On success photoToDelete is removed from the list. If no photos remain, the emptied list
	 * goes back under "data" with result code 101 and the screen closes. Otherwise index wraps to
	 * 0 when it now points past the end: with 3 photos and index 2 deleted, 2 remain, 2 >= 2 gives
	 * index 0, and the counter reads "1/2".
	 */
	void onDeleteResult(int result) {
		if (1 == result) {
			photos.remove(photoToDelete);
			Toast.makeText(this, getString(2131296380), Toast.LENGTH_SHORT).show();
			if (photos == null || photos.isEmpty()) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("data", photos);
				intent.putExtras(bundle);
				setResult(101, intent);
				finish();
				return;
			}
			if (index >= photos.size()) {
				index = 0;
			}
			counterView.setText(new StringBuilder().append(index + 1).append("/")
					.append(photos.size()).toString());
			updateHeadBadge();
			loadCurrentPhoto();
		} else {
			Toast.makeText(this, getString(2131296381), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * This is a suffix test, so account.headphoto may carry a prefix in front of the photo's URL
	 * and still match.
	 */
	final void updateHeadBadge() {
		if (account.headphoto.endsWith(photos.get(index).url)) {
			headBadge.setVisibility(View.VISIBLE);
		} else {
			headBadge.setVisibility(View.GONE);
		}
	}

	/**
	 * On success the account's head photo becomes currentPhoto.url and the account is stored back
	 * through setSession(account, false). Only when isMySelf is true is the account returned under
	 * "user" with RESULT_OK. The screen closes on success either way.
	 */
	void onSetHeadResult(int result) {
		if (1 == result) {
			Toast.makeText(this, getString(2131296376), Toast.LENGTH_SHORT).show();
			account.headphoto = currentPhoto.url;
			UserSessionManager.getInstance().setSession(account, false);
			if (isMySelf) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("user", account);
				intent.putExtras(bundle);
				setResult(RESULT_OK, intent);
			}
			finish();
		} else {
			Toast.makeText(this, getString(2131296377), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The chosen cover goes back as a one-element list under "cover", again only for the user's
	 * own photos.
	 */
	void onSetCoverResult(int result) {
		if (1 == result) {
			Toast.makeText(this, getString(2131296378), Toast.LENGTH_SHORT).show();
			if (isMySelf) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				ArrayList<UserPhoto> list = new ArrayList<UserPhoto>();
				list.add(currentPhoto);
				bundle.putSerializable("cover", list);
				intent.putExtras(bundle);
				setResult(RESULT_OK, intent);
			}
			finish();
		} else {
			Toast.makeText(this, getString(2131296379), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public View makeView() {
		photoView = new PorterDuffView(this);
		Resources res = getResources();
		Bitmap bg = ((BitmapDrawable) res
				.getDrawable(R.drawable.photo_loading_bg)).getBitmap();
		photoView.setLoadingBitmap(bg);
		photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		photoView.setLayoutParams(new ImageSwitcher.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		return photoView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.gallery);

		// photos, isMySelf and isPortrait come from the intent extras. photos needs at least one
		// item, since index 0 is read below.
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			photos = (ArrayList<UserPhoto>) bundle.getSerializable("photos");
			isMySelf = bundle.getBoolean("isMySelf");
			isPortrait = bundle.getBoolean("isPortrait");
		}

		account = UserSessionManager.getInstance().getAccounts();

		// If the storage path cannot be built, the exception is logged and cacheDir stays null.
		try {
			String cachePath = getFilesDir().getAbsolutePath();
			cacheDir = FileUtil.getStoragePath("/SongBox/icon/", cachePath + "/icon/");
		} catch (Exception e) {
			AppLog.logException(e);
		}
		counterView = (TextView) findViewById(R.id.title_text);
		backButton = (Button) findViewById(R.id.title_back);

		imageSwitcher = (ImageSwitcher) findViewById(R.id.imageSwitcher);

		rotateLayout = (RelativeLayout) findViewById(R.id.layoutPiv);
		shareLayout = (RelativeLayout) findViewById(R.id.layoutShare);
		setHeadLayout = (RelativeLayout) findViewById(R.id.layoutSet);
		deleteLayout = (RelativeLayout) findViewById(R.id.layoutDelete);
		coverLayout = (RelativeLayout) findViewById(R.id.layoutCover);
		headBadge = (TextView) findViewById(R.id.headBadge);

		backButton.setVisibility(View.VISIBLE);

		// The counter is 1-based, so index 0 of 5 photos reads "1/5".
		counterView.setText(new StringBuilder().append(index + 1).append("/")
				.append(photos.size()).toString());
		// setFactory has to run before loadCurrentPhoto, because photoView only exists once
		// makeView has been called.
		imageSwitcher.setFactory(this);
		imageSwitcher.setInAnimation(AnimationUtils.loadAnimation(this,
				android.R.anim.fade_in));
		imageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this,
				android.R.anim.fade_out));

		imageSwitcher.setImageResource(R.drawable.photo_loading_bg);
		// Other users' photos hide set-head, delete and cover. Your own portrait photos hide only
		// delete. Your own non-portrait photos hide only set-head.
		if (!isMySelf) {
			setHeadLayout.setVisibility(View.GONE);
			deleteLayout.setVisibility(View.GONE);
			coverLayout.setVisibility(View.GONE);
		} else {
			if (isPortrait) {
				deleteLayout.setVisibility(View.GONE);

			} else {
				setHeadLayout.setVisibility(View.GONE);
			}
		}
		updateHeadBadge();

		loadCurrentPhoto();

		backButton.setOnClickListener(new PhotoGalleryCloseListener(this));
		rotateLayout.setOnClickListener(new PhotoGalleryPrevListener(this));
		shareLayout.setOnClickListener(new PhotoGalleryNextListener(this));
		setHeadLayout.setOnClickListener(new PhotoGalleryLikeListener(this));
		deleteLayout.setOnClickListener(new PhotoGalleryReportListener(this));
		coverLayout
				.setOnClickListener(new PhotoGalleryDownloadListener(this));

		imageSwitcher.setOnTouchListener(new PhotoGallerySwipeListener(this));
	}
}
