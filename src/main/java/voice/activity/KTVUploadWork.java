/*
 * Lets the user publish a recorded work. It loads the Record for the "recordid" extra, builds a
 * summary hint from its song name and score, and previews its screenshot if the file decodes. The
 * user can type a comment, insert emoticons and @names, and turn sharing on or off per social
 * platform. Share toggles go through shareTo, which debounces clicks, checks the network and may
 * run a platform login before updateShareIcon flips the icon and the matching flag. doUploadWork
 * packs everything into an Intent for WorkService and finishes. onActivityResult handles the @
 * result, a rebinding result that replays shareTarget, and login results.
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

import com.almefen.audio.RecordManager;
import com.almefen.service.WorkService;

import voice.adapter.IconMapAdapter;
import voice.entity.EmoticonTable;
import voice.entity.Record;
import voice.entity.SocialPlatform;
import voice.entity.UserAccounts;
import voice.global.AppLog;
import voice.session.LoginManager;
import voice.session.UserSessionManager;
import voice.session.WeiboLoginHelper;
import voice.util.FileUtil;
import voice.util.ToastUtil;
import voice.util.ToolUtil;

public class KTVUploadWork extends BaseActivity {
    private TextView titleView;
    private Button leftButton;
    private Button rightButton;
    EditText contentEdit;
    TextView countView;
    private ImageView imagePreview;
    /**
     * Read from the "recordid" extra, 0 when absent, and sent to WorkService as "record_id".
     */
    private long recordId;

    /**
     * 更多 表情按钮
     */
    private ImageButton extraButton;
    GridView emojiGrid;

    private final int baseValue = 1;

    /**
     * 输入限制的最大字数
     */
    int maxTextLength = 140 - 100;
    /**
     * 图片路径,如果有图片,则是录音截图的路径,没有则是空
     */
    private String imagePath;

    /**
     * 分享到新浪等应用的按钮状态
     */
    private ImageButton sinaShareButton;
    /**
     * 分享到QQOzone等应用的按钮状态
     */
    private ImageButton qqZoneButton;
    /**
     * 分享到腾讯微博的按钮状态
     */
    private ImageButton tweiboButton;
    /**
     * 分享到人人应用的按钮状态
     */
    private ImageButton renrenButton;

    /**
     * Platform of the latest shareTo call; its icon is the one updated at the end of that call.
     */
    SocialPlatform shareAccount;
    /**
     * One flag per share target, changed only through updateShareIcon and the Qzone branch of
     * shareTo, and sent to WorkService on upload.
     */
    boolean isShareSina;
    boolean isShareQzone;
    boolean isShareTweibo;
    boolean isShareRenren;

    /**
     * 录音备案,用于上传
     */
    private Record work;
    private String summary;
    /**
     * Set only when the screenshot decodes to a bitmap; otherwise the upload sends a null image
     * path.
     */
    private boolean hasImage = false;
    private boolean canShare = true;

    /**
     * At按钮
     */
    private ImageButton sinaTagView;

    /**
     * Pending action that onActivityResult replays when request 8100 returns; NONE replays
     * nothing.
     */
    ShareTarget shareTarget = ShareTarget.NONE;

    static String toText(int value) {
        return String.valueOf(value);
    }

    static void enableShareIcon(KTVUploadWork work, SocialPlatform account, boolean isQzone) {
        // Always switches the icon on; switching off goes through shareTo or updateShareIcon
        // directly.
        work.updateShareIcon(account, true, isQzone);
    }

    /**
     * 更改应用的分享按钮图标状态所需参数
     *
     * @param account
     * @param isShare
     * @param isQzone
     */
    final void updateShareIcon(SocialPlatform account, boolean isShare,
            boolean isQzone) {
        // QQ covers two buttons: isQzone picks qqZoneButton, otherwise tweiboButton. Platforms not
        // listed change nothing.
        switch (account) {
        case SINA:
            sinaShareButton
                    .setImageResource(isShare ? R.drawable.sina_btn_enabled
                            : R.drawable.sina_btn_disabled);
            isShareSina = isShare;
            // The @ button is visible only while SINA sharing is on.
            if (isShareSina) {
                sinaTagView.setVisibility(View.VISIBLE);
            } else {
                sinaTagView.setVisibility(View.GONE);
            }
            break;
        case QQ:
            if (isQzone) {
                qqZoneButton
                        .setImageResource(isShare ? R.drawable.qzone_btn_enabled
                                : R.drawable.qzone_btn_disabled);
                isShareQzone = isShare;
            } else {
                tweiboButton
                        .setImageResource(isShare ? R.drawable.tweibo_btn_enabled
                                : R.drawable.tweibo_btn_disabled);
                isShareTweibo = isShare;
            }
            break;
        case RENREN:
            renrenButton
                    .setImageResource(isShare ? R.drawable.renren_btn_enabled
                            : R.drawable.renren_btn_disabled);
            isShareRenren = isShare;
            break;
        default:
            break;
        }
    }

    private WeiboLoginHelper shareHelper;

    /**
     * 执行分享前,检测条件是否符合
     */
    final boolean ensureShareReady() {
        boolean isOk = false;
        try {
            // Created on first use and then reused, which also lets onActivityResult forward
            // results to it.
            if (shareHelper == null) {
                shareHelper = new WeiboLoginHelper(this, handler);
            }
            isOk = shareHelper.checkNetworkOrPrompt();
        } catch (Exception e) {
            AppLog.logException(e);
        }
        return isOk;
    }

    /**
     * 验证成功后,执行上传
     */
    final void doUploadWork() {
        AppLog.debug(logTag, "doUploadWork...");

        ToolUtil.hideKeyboard(this);

        // Upload is refused when no record was found for recordId or WorkService is not idle; the
        // activity then stays open.
        if (this.work == null || !WorkService.isIdle()) {
            this.showToast(R.string.up_work_fail);
            return;
        }
        Intent i = new Intent(KTVUploadWork.this, WorkService.class);

        i.putExtra("action", 90012);
        i.putExtra("record_id", recordId);
        i.putExtra("is_share_sina", this.isShareSina);
        i.putExtra("is_share_qqzone", this.isShareQzone);
        i.putExtra("is_share_tweibo", this.isShareTweibo);
        i.putExtra("is_share_renren", this.isShareRenren);

        // Without a decoded preview, the service gets a null image path even if the record names a
        // screenshot file.
        i.putExtra("image_path", hasImage ? imagePath : null);
        i.putExtra("head_path", UserSessionManager.getInstance()
                .getAccounts().headphoto);
        // The typed comment is trimmed; the generated summary is sent separately under "summary".
        i.putExtra("comment", this.contentEdit.getText().toString().trim());
        i.putExtra("summary", this.summary);
        // 当前是否上传
        i.putExtra("isUpload", true);
        this.startService(i);

        this.showToast(R.string.up_work_loading);
        // The activity closes as soon as the service has been started.
        finish();
    }

    final synchronized void showToast(int wordId) {
        ToastUtil.showToast(this, wordId);
    }

    /**
     * Time of the last accepted shareTo call, in milliseconds since the epoch.
     */
    long lastClickTime;

    /**
     * 从传入的参数中判断分享目标是哪个应用,如果已经绑定,则只需变更状态,
     *
     * @param account
     * @param isQzone
     */
    final void shareTo(SocialPlatform account, boolean isShareOrBind,
            boolean isQzone) {
        // 设定一个阻塞时间
        long tempTime = System.currentTimeMillis();
        // Calls within 2000 ms of the last accepted one are dropped, and they do not move
        // lastClickTime: a tap 1500 ms after an accepted one does nothing.
        if (tempTime - lastClickTime < 2000) {
            return;
        }
        lastClickTime = tempTime;

        shareAccount = account;
        // Without a ready network the call ends here; shareAccount has been updated, but no icon
        // or flag has.
        if (ensureShareReady()) {
            if (isShareOrBind) {
                // Turning sharing on requires a platform login through a LoginManager created
                // once. If login returns false, no icon is updated here.
                if (this.bindHelper == null) {
                    bindHelper = new LoginManager(this, handler);
                }
                if (isQzone) {
                    isShareQzone = true;
                }
                if (!bindHelper.login(shareAccount, true)) {
                    return;
                }
            } else if ((!isShareSina || !isShareTweibo)
                    && (shareAccount == SocialPlatform.SINA
                            || shareAccount == SocialPlatform.QQ && !isQzone)) {
                ToastUtil.showToast(this, R.string.toast_share_need_bind);
                return;
            }
        } else {
            return;
        }

        // Reached only past the debounce, the network check and the branches above; isShareOrBind
        // becomes the new on/off state.
        updateShareIcon(shareAccount, isShareOrBind, isQzone);
    }

    final void startAtPerson() {
        Intent intent = new Intent();
        intent.setClass(this, AtPerson.class);
        // Request code 1 is the one onActivityResult treats as a returned @ name.
        this.startActivityForResult(intent, 1);
    }

    /**
     * 根据已绑定的账号刷新分享按钮状态
     */
    private void refreshBindings() {
        // Only switches on icons for bound SINA and QQ accounts, and QQ here uses isQzone false,
        // so it updates tweiboButton. Nothing is switched off.
        if (UserSessionManager.isLoggedIn()) {
            userAccounts = UserSessionManager.getInstance().getAccounts();
            if (userAccounts.isBindAccount(SocialPlatform.SINA,
                    false)) {
                updateShareIcon(SocialPlatform.SINA, true, false);
            }
            if (userAccounts.isBindAccount(SocialPlatform.QQ, false)) {
                updateShareIcon(SocialPlatform.QQ, true, false);
            }
        }
    }

    static void showEmojiGrid(KTVUploadWork work) {
        if (work.emojiGrid.getAdapter() == null) {
            // The adapter is built on the first show and kept for later toggles.
            work.emojiGrid.setAdapter(new IconMapAdapter(work, EmoticonTable.emoticonNames));
        }
        work.emojiGrid.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(final int requestCode,
            final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        AppLog.verbose(logTag, "onActivityResult():requestCode=="
                + requestCode);
        // The result's "name" extra becomes "@name " inserted at the cursor. A cursor of -1, or
        // one at the end, appends instead: for text "hi" with the cursor at 2 the result is
        // "hi@name ".
        if (requestCode == 1 && data != null && data.getExtras() != null) {
            String name = data.getExtras().getString("name");
            AppLog.verbose(logTag, "onActivityResult():name==" + name);
            if (!TextUtils.isEmpty(name)) {
                String target = "@" + name + " ";
                int index = contentEdit.getSelectionStart();
                Editable edit = contentEdit.getEditableText();

                if (index < 0 || index >= edit.length()) {
                    edit.append(target);
                } else {
                    edit.insert(index, target);
                }
            }
        }
        // 判断保存更改绑定后是否成功
        else if (requestCode == 8100) {
            // Bindings are reread first, so the icons match the accounts before the pending action
            // is replayed.
            refreshBindings();
            switch (shareTarget) {
            case SINA:
                shareTo(SocialPlatform.SINA, true, false);
                break;
            case AT:
                startAtPerson();
                break;
            case PUBLIC:
                doUploadWork();
                break;
            case TWEIBO:
                shareTo(SocialPlatform.QQ, true, false);
                break;
            case QZONE:
                shareTo(SocialPlatform.QQ, true, true);
                break;
            case RENREN:
                // RENREN falls through into NONE, which only breaks, so the effect is the same as
                // breaking here.
                shareTo(SocialPlatform.RENREN, true, false);
            case NONE:
                break;
            }
        } else {
            // Other request codes go to the bind helper if one exists, otherwise to the share
            // helper; at most one of them receives each result.
            if (this.bindHelper != null) {
                bindHelper.onActivityResult(requestCode, resultCode, data);
            } else if (this.shareHelper != null) {
                shareHelper.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    private UserAccounts userAccounts;
    LoginManager bindHelper;
    private Handler handler = new UploadWorkHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ktv_upload_work);

        recordId = getIntent().getLongExtra("recordid", 0);
        RecordManager.getInstance();
        work = RecordManager.getRecord(recordId);

        titleView = (TextView) findViewById(R.id.title_label);
        leftButton = (Button) findViewById(R.id.btn_back);
        rightButton = (Button) findViewById(R.id.btn_ok);
        contentEdit = (EditText) findViewById(R.id.edit_content);
        countView = (TextView) findViewById(R.id.word_count);
        imagePreview = (ImageView) findViewById(R.id.thumbnail);
        sinaTagView = (ImageButton) findViewById(R.id.at_button);
        extraButton = (ImageButton) findViewById(R.id.extra_button);

        emojiGrid = (GridView) findViewById(R.id.emoji_grid);
        sinaShareButton = (ImageButton) findViewById(R.id.btn_share_sina);
        qqZoneButton = (ImageButton) findViewById(R.id.btn_share_qzone);
        tweiboButton = (ImageButton) findViewById(R.id.btn_share_tweibo);
        renrenButton = (ImageButton) findViewById(R.id.btn_share_renren);

        titleView.setText(getString(R.string.up_work_str));

        leftButton.setBackgroundResource(R.drawable.btn_common_selector);
        leftButton.setTextSize(16);
        leftButton.setTextColor(Color.WHITE);
        leftButton.setText(getString(R.string.cancel));
        leftButton.setVisibility(View.VISIBLE);

        rightButton.setBackgroundResource(R.drawable.btn_common_selector);
        rightButton.setTextSize(16);
        rightButton.setTextColor(Color.WHITE);
        rightButton.setText(getString(R.string.publish));
        rightButton.setVisibility(View.VISIBLE);

        refreshBindings();

        // rate is scaled to a percentage and truncated: 0.456 gives 45, and share_content gets
        // "45%". A score of 20 or less uses the score-free share_content_2 text.
        int score = work == null ? 0 : (int) (work.rate * 100);
        if (work != null && score > 20) {
            summary = this.getString(R.string.share_content, work.song.name,
                    score + "%");
        } else if (work != null) {
            summary = this.getString(R.string.share_content_2, work.song.name);
        }

        // With no record, summary is null and no hint text is set.
        contentEdit.setHint(summary);
        contentEdit.setSelection(0);
        // The counter starts at the maximum length of 40.
        countView.setText(String.valueOf(maxTextLength));
        imagePath = work == null ? null : work.screenPhotoPath;
        // The preview and hasImage depend on the file decoding; a missing or unreadable file
        // leaves hasImage false.
        if (!TextUtils.isEmpty(imagePath)) {
            Bitmap bitmap = FileUtil.decodeBitmap(imagePath);
            if (bitmap != null) {
                imagePreview.setVisibility(View.VISIBLE);
                imagePreview.setImageBitmap(bitmap);
                hasImage = true;
            }
        }

        contentEdit.setOnClickListener(new UploadWorkPanelClickListener(this));
        contentEdit
                .addTextChangedListener(new UploadWorkTextWatcher(this));

        leftButton
                .setOnClickListener(new UploadWorkCancelClickListener(this));
        rightButton
                .setOnClickListener(new UploadWorkPublishClickListener(this));
        sinaTagView.setOnClickListener(new UploadWorkAtClickListener(this));
        extraButton
                .setOnClickListener(new UploadWorkEmojiToggleClickListener(this));
        emojiGrid
                .setOnItemClickListener(new UploadWorkEmojiItemClickListener(this));
        sinaShareButton.setOnClickListener(new UploadSinaClickListener(this));
        qqZoneButton.setOnClickListener(new UploadQzoneClickListener(this));
        tweiboButton.setOnClickListener(new UploadTweiboClickListener(this));
        renrenButton.setOnClickListener(new UploadRenrenClickListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

}
