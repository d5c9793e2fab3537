/*
 * Lets the user write a comment for sharing a work to social platforms and hands the result to
 * WorkService. onCreate reads the work, image path, platform and Qzone flag from the intent,
 * switches that platform's toggle on, and builds the default message and link suffix. Toggle
 * clicks go through onToggleClick, which may need a LoginManager login before setToggleState
 * records the choice. submitShare packs the flags, comment, summary and image path into a service
 * intent and closes the screen, and onActivityResult either inserts a picked @name or forwards the
 * result to the LoginManager.
 */
package voice.activity;

import zalveren.sina.voice.R;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.almefen.net.ApiConfig;
import com.almefen.service.WorkService;

import voice.adapter.IconMapAdapter;
import voice.entity.EmoticonTable;
import voice.entity.SocialPlatform;
import voice.entity.UserWork;
import voice.global.AppLog;
import voice.session.LoginManager;
import voice.util.FileUtil;
import voice.util.ToolUtil;

public class WorkShare extends BaseActivity {
	private TextView titleView; // 标题
	private Button leftButton;// 头部左关闭按钮
	private Button rightButton;// 头部右提交按钮
	private ImageButton sinaExtraButton;// at按钮
	private ImageButton faceButton;// 表情按钮
	TextView wordCountView;// 字数
	EditText commentEdit; // 评论
	private ImageView imagePreview; // 图片预览
	GridView faceGrid;// 表情窗口
	UserWork workItem;
	String imagePath;// 图片路径
	SocialPlatform accountType;// 账号类型
	boolean shareSina;// 分享到微博
	boolean shareQzone;
	boolean shareTweibo;
	boolean shareRenren;// 分享到人人
	String shareMessage;// 分享信息
	String summarySuffix;
	LoginManager shareAuthHelper;
	private ImageButton sinaToggle;
	private ImageButton qzoneToggle;
	private ImageButton tweiboToggle;
	private ImageButton renrenToggle;
	/**
	 * A result with this request code and a name extra is treated as an @-mention pick in
	 * onActivityResult.
	 */
	private final int pickRequestCode = 1900102;
	long lastClickTime;
	int maxLength = 40;
	/**
	 * Set only when the image at imagePath was decoded in onCreate; submitShare sends image_path
	 * only then.
	 */
	boolean hasImage = false; // 是否有图片
	Handler callbackHandler = new WorkShareMessageHandler(this);

	static String toText(int value) {
		return String.valueOf(value);
	}

	/**
	 * Switches a platform's toggle on directly, without the click interval or login check that
	 * onToggleClick applies.
	 */
	static void enableToggle(WorkShare share, SocialPlatform platform,
			boolean isQzone) {
		share.setToggleState(platform, true, isQzone);
	}

	/**
	 * 切换分享平台，两次点击间隔不足2秒时忽略
	 */
	static void onToggleClick(WorkShare share, SocialPlatform platform,
			boolean enable, boolean isQzone) {
		// Clicks less than 2000 ms after the last accepted one are dropped, and lastClickTime
		// moves only on accepted clicks: of clicks at 0, 1500 and 2100 ms, the first and third
		// act. Turning a platform off updates the toggle at once. Turning one on first goes
		// through the lazily created LoginManager, and if login returns false the toggle image is
		// left as it was.
		long now = System.currentTimeMillis();
		if (now - share.lastClickTime >= 2000L) {
			share.lastClickTime = now;
			share.accountType = platform;
			if (enable) {
				if (share.shareAuthHelper == null) {
					share.shareAuthHelper = new LoginManager(share,
							share.callbackHandler);
				}
				// Set before the login check, so it stays true even when login returns false
				// below.
				if (isQzone) {
					share.shareQzone = true;
				}
				if (!share.shareAuthHelper.login(share.accountType, true)) {
					return;
				}
			}
			share.setToggleState(share.accountType, enable, isQzone);
		}
	}

	/**
	 * 设置微博按钮状态
	 */
	final void setToggleState(SocialPlatform platform, boolean visible,
			boolean isQzone) {
		// For QQ, isQzone picks qzoneToggle or tweiboToggle; SINA also shows or hides
		// sinaExtraButton; other platforms are ignored. A switch on a null enum throws
		// NullPointerException.
		switch (platform) {
		case QQ:
			if (isQzone) {
				qzoneToggle
						.setImageResource(visible ? R.drawable.btn_sync_qzone_on
								: R.drawable.btn_sync_qzone_off);
				shareQzone = visible;
			} else {
				tweiboToggle
						.setImageResource(visible ? R.drawable.btn_sync_tweibo_on
								: R.drawable.btn_sync_tweibo_off);
				shareTweibo = visible;
			}
			break;
		case SINA:
			sinaToggle
					.setImageResource(visible ? R.drawable.btn_sync_sina_on
							: R.drawable.btn_sync_sina_off);
			shareSina = visible;
			if (shareSina) {
				sinaExtraButton.setVisibility(View.VISIBLE);
			} else {
				sinaExtraButton.setVisibility(View.GONE);
			}
			break;
		case RENREN:
			renrenToggle
					.setImageResource(visible ? R.drawable.btn_sync_rr_on
							: R.drawable.btn_sync_rr_off);
			shareRenren = visible;
			break;
		default:
			break;
		}
	}

	/**
	 * 提交分享到后台服务
	 */
	static void submitShare(WorkShare share) {
		// Needs a non-null workItem and singer. The summary is the default message followed by the
		// link suffix, and String.valueOf makes a null shareMessage the text "null". The activity
		// finishes right after startService, leaving the sending to WorkService.
		ToolUtil.hideKeyboard(share);
		Intent intent = new Intent(share, WorkService.class);
		intent.putExtra("action", 90011);
		intent.putExtra("is_share_sina", share.shareSina);
		intent.putExtra("is_share_qqzone", share.shareQzone);
		intent.putExtra("is_share_tweibo", share.shareTweibo);
		intent.putExtra("is_share_renren", share.shareRenren);
		intent.putExtra("image_path", share.hasImage ? share.imagePath : null);
		intent.putExtra("head_path", share.workItem.singer.headphoto);
		intent.putExtra("comment", share.commentEdit.getText().toString().trim());
		intent.putExtra("summary", String.valueOf(share.shareMessage) + share.summarySuffix);
		intent.putExtra("work_id", share.workItem.workId);
		share.startService(intent);
		share.finish();
	}

	/**
	 * The emoticon adapter is created on the first open only; later calls just make the grid
	 * visible.
	 */
	static void showFaceGrid(WorkShare share) {
		if (share.faceGrid.getAdapter() == null) {
			share.faceGrid.setAdapter(new IconMapAdapter(share, EmoticonTable.emoticonNames));
		}
		share.faceGrid.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		AppLog.verbose(logTag, "onActivityResult():requestCode==" + requestCode);
		if (requestCode == pickRequestCode && data != null
				&& data.getExtras() != null) {
			String name = data.getExtras().getString("name");
			AppLog.verbose(logTag, "onActivityResult():name ==" + name);
			if (!TextUtils.isEmpty(name)) {
				String userName = "@" + name + ' ';
				int index = commentEdit.getSelectionStart();
				Editable oldText = commentEdit.getEditableText();
				if (index < 0 || index >= oldText.length()) {
					oldText.append(userName);
				}
				else{
					oldText.insert(index, userName);
				}
			}
		}
		else if (shareAuthHelper != null) {
			shareAuthHelper.onActivityResult(requestCode, resultCode, data);	
		}
		
	}

	/**
	 * workItem must come with the intent, since its singer and song are read below without a
	 * check. The default message is only a hint, so the comment starts empty.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 声明页面
		setContentView(R.layout.activity_work_share);
		titleView = (TextView) findViewById(R.id.head_content_text);
		leftButton = (Button) findViewById(R.id.head_left_button);
		rightButton = (Button) findViewById(R.id.head_right_button);
		commentEdit = (EditText) findViewById(R.id.editor);
		wordCountView = (TextView) findViewById(R.id.word_limit);
		imagePreview = (ImageView) findViewById(R.id.share_img);
		sinaExtraButton = (ImageButton) findViewById(R.id.btn_sina);
		faceButton = (ImageButton) findViewById(R.id.toggle_emoji);
		faceGrid = (GridView) findViewById(R.id.faces);
		sinaToggle = (ImageButton) findViewById(R.id.sina_btn);
		qzoneToggle = (ImageButton) findViewById(R.id.qzone_btn);
		tweiboToggle = (ImageButton) findViewById(R.id.tweibo_btn);
		renrenToggle = (ImageButton) findViewById(R.id.renren_btn);
		// 声明控件
		titleView.setText(getString(R.string.share_text));
		leftButton.setBackgroundResource(R.drawable.btn_head_bg);
		leftButton.setTextSize(16.0f);
		leftButton.setTextColor(Color.WHITE);
		leftButton.setText(getString(R.string.btn_cancel));
		leftButton.setVisibility(View.VISIBLE);
		rightButton.setBackgroundResource(R.drawable.btn_head_bg);
		rightButton.setTextSize(16.0f);
		rightButton.setTextColor(Color.WHITE);
		rightButton.setText(getString(R.string.btn_done));
		rightButton.setVisibility(View.VISIBLE);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			workItem = (UserWork) extras.getSerializable("work");
			imagePath = extras.getString("filePath");
			accountType = (SocialPlatform) extras.getSerializable("accountType");
			shareQzone = extras.getBoolean("isQzone", false);
		}
		setToggleState(accountType, true, shareQzone);
		shareMessage = this.getString(R.string.share_defaut_message,
				workItem.singer.nickname, workItem.song.name);
		summarySuffix = this.getString(R.string.sina_song_link,
				ApiConfig.sharePrefix + workItem.workId);
		AppLog.verbose(logTag, "message==" + shareMessage + summarySuffix);
		commentEdit.setHint(shareMessage);
		commentEdit.setSelection(0);
		// 字数限制
		wordCountView.setText(String.valueOf(maxLength));
		// A path that fails to decode leaves the preview hidden and hasImage false.
		if (!TextUtils.isEmpty(imagePath)) {
			Bitmap src = FileUtil.loadBitmap(imagePath);
			if (src != null) {
				imagePreview.setVisibility(View.VISIBLE);
				imagePreview.setImageBitmap(src);
				hasImage = true;
			}
		}
		commentEdit.setOnClickListener(new HidePanelClickListener(this));
		commentEdit.addTextChangedListener(new CharCountTextWatcher(this));
		// 左边取消
		leftButton.setOnClickListener(new CloseShareClickListener(this));
		rightButton.setOnClickListener(new SubmitClickListener(this));
		sinaExtraButton.setOnClickListener(new AtPersonOpenListener(this));
		faceButton.setOnClickListener(new TogglePanelClickListener(this));
		// 表情点击
		faceGrid.setOnItemClickListener(new EmojiItemClickListener(this));
		// 分享平台开关
		sinaToggle.setOnClickListener(new SinaShareClickListener(this));
		qzoneToggle.setOnClickListener(new QzoneShareClickListener(this));
		tweiboToggle.setOnClickListener(new TweiboShareClickListener(this));
		renrenToggle.setOnClickListener(new RenrenShareClickListener(this));
	}

	/**
	 * Back always hides the keyboard; while the emoji grid is showing, a back press only hides the
	 * grid and is consumed, and the next one reaches super.onKeyDown.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ToolUtil.hideKeyboard(WorkShare.this);
			boolean hasFaceGrid = faceGrid != null;
			boolean hasFaceFocus = hasFaceGrid && faceGrid.getVisibility() == View.VISIBLE;
			if (hasFaceFocus) {
				faceGrid.setVisibility(View.GONE);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
