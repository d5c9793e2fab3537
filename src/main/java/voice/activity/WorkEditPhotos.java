/*
 * Lets the user manage the photos of one work, identified by the "id" extra, in a grid and pick a
 * cover for it. refreshPhotos asks GetWorkPhotosTask for the photos. showPhotos turns them into
 * image URLs for the grid and starts ImageBatchCacheTask to store those images in photoDir. The
 * add-photo dialog opens either the user's photos or a gallery picker. The picker's image is
 * written to photocache.jpg in photoDir, and onActivityResult uploads it as the work cover with
 * UploadPhotoTask. renameImage then moves that file to a name derived from the uploaded image and
 * copies it into a second cache directory. Leaving through Back or the back button returns
 * "edited" when any child activity reported success.
 */
package voice.activity;

import zalveren.sina.voice.R;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.almefen.net.ApiHelper;
import com.almefen.net.ImageBatchCacheTask;
import com.almefen.net.task.GetWorkPhotosTask;
import com.almefen.net.task.NewUploadPhotoType;
import com.almefen.net.task.UploadPhotoTask;

import java.io.File;
import java.util.ArrayList;

import voice.adapter.PhotoGridAdapter;
import voice.entity.UserPhoto;
import voice.global.AppLog;
import voice.global.AppStatus;
import voice.session.UserSessionManager;
import voice.util.FileUtil;
import voice.util.ToastUtil;
import voice.util.ToolUtil;

public class WorkEditPhotos extends BaseActivity {
	
	/**
	 * Taken from the "id" extra. Uploads are refused while it is 0 or less.
	 */
	long workId;
	
	/**
	 * Holds one URL per entry of photos, in the same order. The grid adapter is built on this same
	 * list, and showPhotos refills it in place.
	 */
	ArrayList<String> photoPaths = new ArrayList<String>();
	private GridView photoGrid;
	PhotoGridAdapter photoAdapter;
	Button submitButton;
	private boolean edited;
	
	String photoDir;
	ArrayList<UserPhoto> photos;

	/**
	 * Set when an upload starts and cleared by markUploadFinished.
	 */
	boolean uploading;

	RelativeLayout loadingLayout;
	private UploadPhotoTask uploadPhotoTask;
	
	/**
	 * Every task start sets this to false, and only markLoading sets it to true.
	 */
	boolean isLoading;
	
	Handler handler = new WorkEditPhotosHandler(WorkEditPhotos.this);;
	
	ImageBatchCacheTask savePhotosTask;
	private GetWorkPhotosTask loadPhotosTask;
	
	/**
	 * Shows the loading layout and cancels a running photo request before starting a new one.
	 * photos is created here if needed, so showPhotos can clear it later.
	 */
	final void refreshPhotos() {
		AppLog.info(logTag, "refreshPhotos");
		
		isLoading = false;
		loadingLayout.setVisibility(View.VISIBLE);
		
		if (loadPhotosTask != null && loadPhotosTask.getStatus() == AsyncTask.Status.RUNNING) {
			loadPhotosTask.cancel(true);
		}
		if (photos == null) {
			photos = new ArrayList<UserPhoto>();
		}
		
		loadPhotosTask = new GetWorkPhotosTask(handler, 
				UserSessionManager.getUserIdString(), 
				workId);
		loadPhotosTask.execute();
	}

	static void markLoading(WorkEditPhotos activity) {
		activity.isLoading = true;
	}

	static void showToast(WorkEditPhotos activity, int resId) {
		ToastUtil.showToast(activity, resId);
	}

	// moves the cached photo to the file name derived from the uploaded image and copies it into the cache dir
	static void renameImage(WorkEditPhotos activity, String name) {
		AppLog.debug(activity.logTag, "renameImage name:" + name);
		// An empty name does nothing. Example: if the URL for name is U, the target is photoDir +
		// md5(U). photocache.jpg is renamed to that file if it exists. The file is then copied
		// into /cash/ under the same name unless a copy is already there.
		if (!TextUtils.isEmpty(name)) {
			String url = ApiHelper.getImageUrl(name, 3);
			AppLog.debug(activity.logTag, "renameImage name:" + url);
			if (activity.photoDir == null) {
				activity.photoDir = FileUtil.getAppDir(activity, "/photo/");
			}
			String fileName = ToolUtil.md5(url);
			File file = new File(activity.photoDir + "photocache.jpg");
			if (file.exists()) {
				AppLog.info(activity.logTag, "renameImage old: " + activity.photoDir + "photocache.jpg, new: "
						+ activity.photoDir + fileName);
				file.renameTo(new File(activity.photoDir + fileName));
			}
			if (!new File(activity.photoDir + fileName).exists()) {
				AppLog.error(activity.logTag, "renameImage error.");
			} else {
				String cachePath = FileUtil.getAppDir(activity, "/cash/") + fileName;
				if (!new File(cachePath).exists()) {
					ToolUtil.copyFile(activity.photoDir + fileName, cachePath);
				}
			}
		}
	}

	static void showPhotos(WorkEditPhotos activity, ArrayList list) {
		AppLog.verbose(activity.logTag, list.toString());
		AppLog.verbose(activity.logTag, "size-->>" + list.size());
		// The old photos are cleared even when the new list is empty, so an empty reply empties
		// the grid.
		activity.photos.clear();
		if (list != null && !list.isEmpty()) {
			activity.photos.addAll(list);
		}
		activity.photoPaths.clear();
		// With photos present, a copy of the URL list goes to the cache task, which writes into
		// photoDir. A running cache task is cancelled first, and the submit button is shown. With
		// no photos, the button is hidden.
		if (!activity.photos.isEmpty()) {
			for (UserPhoto photo : activity.photos) {
				activity.photoPaths.add(ApiHelper.getImageUrl(photo.url, 0));
			}
			AppLog.verbose(activity.logTag, "images:::" + AppLog.joinStrings(activity.photoPaths));
			ArrayList<String> urls = new ArrayList<String>();
			urls.addAll(activity.photoPaths);
			activity.isLoading = false;
			activity.loadingLayout.setVisibility(View.VISIBLE);
			if (activity.savePhotosTask != null && activity.savePhotosTask.getStatus() == AsyncTask.Status.RUNNING) {
				activity.savePhotosTask.cancel(true);
			}
			activity.savePhotosTask = new ImageBatchCacheTask(activity.handler, urls, activity.photoDir);
			activity.savePhotosTask.execute();
			activity.submitButton.setVisibility(View.VISIBLE);
		} else {
			activity.submitButton.setVisibility(View.GONE);
		}
		activity.photoAdapter.setPhotos(activity.photoPaths);
		activity.photoAdapter.notifyDataSetChanged();
	}

	final void finishWithResult() {
		
		// The "edited" result is set only after a child activity returned RESULT_OK. Otherwise
		// finish() leaves the default result.
		if (edited) {
			Intent intent = new Intent();
			intent.putExtra("result", "edited");
			setResult(Activity.RESULT_OK, intent);
		}
		finish();
	}

	static void showLargePhotos(WorkEditPhotos activity, int position) {
		AppLog.info(activity.logTag, "showLargePhotos position:" + position);
		Bundle bundle = new Bundle();
		bundle.putSerializable("photos", activity.photos);
		// Negative positions are clamped, so -1 opens index 0. The whole photos list and the
		// workId go to WorkShowPhoto under request code 5013.
		bundle.putInt("index", position <= 0 ? 0 : position);
		bundle.putLong("workId", activity.workId);
		Intent intent = new Intent();
		intent.setClass(activity, WorkShowPhoto.class);
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, 5013);
	}

	// 0 picks from the user's photos, anything else opens the gallery
	static void addPhoto(WorkEditPhotos activity, int which) {
		if (which == 0) {
			Intent intent = new Intent(activity, WorkUserPhotos.class);
			// isSetCover is true only when the work has no photos yet.
			intent.putExtra("isSetCover", activity.photos.size() == 0);
			intent.putExtra("workId", activity.workId);
			activity.startActivityForResult(intent, 5014);
		} else {
			Intent intent = new Intent("android.intent.action.GET_CONTENT");
			intent.addCategory("android.intent.category.OPENABLE");
			intent.setType("image/*");
			// The picker is asked to write to photocache.jpg, the file that the 5012 result
			// uploads and that renameImage later renames.
			intent.putExtra("output", Uri.fromFile(new File(activity.photoDir + "photocache.jpg")));
			activity.startActivityForResult(FileUtil.toPickerIntent(intent), 5012);
		}
	}

	static void markUploadFinished(WorkEditPhotos activity) {
		activity.uploading = false;
	}

	static void showAddPhotoDialog(WorkEditPhotos activity) {
		new AlertDialog.Builder(activity).setTitle(activity.getString(2131296359))
				.setItems(2131099650, new WorkEditPhotosDialogListener(activity))
				.setNegativeButton(activity.getString(2131296275), new WorkEditPhotosCancelListener(activity))
				.create().show();
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		AppLog.debug(logTag, "onActivityResult");
		super.onActivityResult(requestCode, resultCode, data);

		// Any OK result marks the work as edited, whatever the request code; only 5012 leads to an
		// upload.
		if (resultCode == Activity.RESULT_OK) {
			edited = true;
			switch (requestCode) {
			case 5012:
				try {
					
					if (photoDir == null) {
						photoDir = FileUtil.getAppDir(this, "/photo/");
					}
					String fileName = photoDir + "photocache.jpg";
					File f = new File(fileName);
					
					// If the picker did not write the file, the bitmap in the "data" extra is
					// saved there instead. Without extras or that bitmap, a toast is shown and
					// nothing is uploaded.
					if (!f.exists()) {
						if (data == null || data.getExtras() == null) {
							ToastUtil.showToast(this, R.string.photograph_error);
							break;
						}
						Object bundle = data.getExtras().get("data");					
						if (bundle != null) {
							Bitmap bm = (Bitmap)bundle;
							if (bm != null) {
								FileUtil.saveBitmap(bm, fileName);
							}
						} else {							
							ToastUtil.showToast(this, R.string.photograph_error);
							break;
						}
					}
				} catch (Exception e) {
					AppLog.logException(e);
				}
				if (workId <= 0) {
					AppLog.error(logTag, "UploadPhoto error::workId <= 0");
					return;
				}
				// A running upload is cancelled, so only the latest picked image is sent, always
				// under the file name photocache.jpg.
				if (uploadPhotoTask != null && uploadPhotoTask.getStatus() == AsyncTask.Status.RUNNING) {
					uploadPhotoTask.cancel(true);
				}
				isLoading = false;
				uploading = true;
				loadingLayout.setVisibility(View.VISIBLE);
				uploadPhotoTask = new UploadPhotoTask(handler, 
						UserSessionManager.getUserIdString(),
						"photocache.jpg", 
						photoDir + "photocache.jpg", 
						NewUploadPhotoType.NewUploadPhotoTypeSetWorkCover,
						workId);
				uploadPhotoTask.execute();
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_workpublish_background);
		AppStatus.addActivity(this);
		
		Bundle b = this.getIntent().getExtras();
		if (b != null) {
			workId = b.getLong("id");
		}
		
		TextView titleView = (TextView)this.findViewById(R.id.rl_header_title);
		titleView.setText(getText(R.string.choose_cover_label));
		
		Button backBtn = (Button) this.findViewById(R.id.rl_header_left);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(new WorkEditPhotosButtonListener(this));

		submitButton = (Button) this.findViewById(R.id.rl_header_right);
		submitButton.setText(getText(R.string.finish_button_label));
		submitButton.setOnClickListener(new WorkEditPhotosLargeButtonListener(this));

		photoGrid = (GridView) this.findViewById(R.id.photogridview);

		loadingLayout = (RelativeLayout) findViewById(R.id.loadinglayout);
		
		photoAdapter = new PhotoGridAdapter(this, photoPaths);
		
		photoGrid.setAdapter(photoAdapter);
		photoGrid.setOnItemClickListener(new WorkEditPhotosItemClickListener(this));
		
		photoDir = FileUtil.getAppDir(this, "/photo/");

		refreshPhotos();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Back always leaves through finishWithResult, so the "edited" result is set, and the key
		// is consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishWithResult();
			handled = true;
		}
		if (!handled) {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// onCreate also calls refreshPhotos, so a first start sends two requests, and the second
		// cancels the first if it is still running.
		refreshPhotos();
	}

}
