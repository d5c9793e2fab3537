/*
 * Lets the user pick a Sina Weibo friend to mention. onCreate asks FriendshipsAPI for the user's
 * friends, passing count 100 and cursor 0. The callbacks parse the screen names, sort them with
 * PinyinComparator, and post them to resultHandler with what 100, or post what 102 on any failure.
 * showNames builds a first-letter index and the list adapter. filterNames narrows the list as the
 * search text changes. A letter overlay is added straight to the WindowManager in onCreate and
 * must be removed in onDestroy.
 */
package voice.activity;

import zalveren.sina.voice.R;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.api.FriendshipsAPI;
import com.weibo.sdk.android.net.RequestListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import voice.adapter.SectionedNameAdapter;
import voice.entity.SocialPlatform;
import voice.entity.UserAccounts;
import voice.global.AppLog;
import voice.session.UserSessionManager;
import voice.util.NetworkUtil;
import voice.util.ToolUtil;
import voice.view.LetterListView;

/**
 * "@某人"界面
 * 
 */
public class AtPerson extends BaseActivity implements RequestListener {

	private TextView titleView;
	private Button actionButton;
	private RelativeLayout searchLayout;
	private EditText searchInput;
	private Button confirmButton;
	View emptyView;

	// weibo
	private FriendshipsAPI friendshipsApi;// 新浪微博好友列表api
	private UserAccounts user;
	/**
	 * Message code whose obj carries the sorted name list.
	 */
	private final int successWhat = 100;// 获取好友列表
	private final int resultRequestCode = 200;

	/**
	 * The full name set that filterNames searches. It is never replaced by the filtered result.
	 */
	ArrayList<String> screenNames=new ArrayList<>();
    private WindowManager windowManager;
    /**
     * Letter shown over the list; it is its own window, not part of the layout.
     */
    TextView letterOverlayView;
	ListView contactList;
	SectionedNameAdapter contactAdapter;
    /**
     * One slot per name position. A slot is non-null only where a new first-letter group starts.
     */
    String[] sectionLetters;
    /**
     * Maps each first letter to the position of the first name in its group.
     */
    HashMap<String, Integer> letterIndexMap;
	LetterListView letterSideBar;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_at_person);
		this.user = UserSessionManager.getInstance().getAccounts();
		this.friendshipsApi = new FriendshipsAPI(UserSessionManager.getInstance()
				.getWeiboToken());
		// 控件绑定
		this.titleView = (TextView) this.findViewById(R.id.titleTextView);
		this.actionButton = (Button) this
				.findViewById(R.id.action_left_button2);
		this.confirmButton = (Button) this.findViewById(R.id.confirm_button);
		this.searchLayout = (RelativeLayout) this
				.findViewById(R.id.search_layout);
		this.searchInput = (EditText) this.findViewById(R.id.search_input);
		this.emptyView = this.findViewById(R.id.no_at_list_area);
		this.contactList = (ListView) this
				.findViewById(R.id.contact_list);
		this.letterSideBar = (LetterListView) this
				.findViewById(R.id.letters);

		// 顶部
		this.titleView.setText(this.getString(R.string.comment_at_person_title));
		this.actionButton.setVisibility(View.VISIBLE);
		this.searchLayout.setVisibility(View.VISIBLE);
		this.searchInput.setHint(this
				.getString(R.string.comment_at_person_hint));
		this.emptyView.setVisibility(View.VISIBLE);

		// 联系人列表
        letterIndexMap=new HashMap<>();
        // The overlay is inflated with no parent and added as its own window. It is not focusable
        // and not touchable, so it floats over the list without taking input. It starts invisible.
        letterOverlayView = (TextView) LayoutInflater.from(this).inflate(R.layout.alpha_overlay, null);
        letterOverlayView.setVisibility(View.INVISIBLE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams. WRAP_CONTENT, WindowManager
                .LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT
        );
        this.windowManager=(WindowManager) getSystemService(WINDOW_SERVICE);
        windowManager.addView(letterOverlayView, params);
		
		// 标题关闭按钮
		this.actionButton.setOnClickListener(new AtPersonFinishClick(this));
		this.confirmButton.setOnClickListener(new AtPersonClickListener(this));
		// 联系人列表快速查询
        this.letterSideBar.setOnLetterChangeListener(new AlphaIndexerListener(this));
		this.contactList.setOnItemClickListener(new AtPersonItemClickListener(this));
		// 搜索监听器
		this.searchInput.addTextChangedListener(new AtPersonTextWatcher(this));
		// With no network no request is made and the empty area is hidden.
		if (NetworkUtil.isNetworkUnavailable(this)) {
			// 无网络
			this.emptyView.setVisibility(View.GONE);
		} else
			this.friendshipsApi.friends(
					this.user.get3PartyID(SocialPlatform.SINA),
					100, 0, true, this);
	}


	/**
	 * A friend entry without screen_name is logged and skipped. If the top-level "users" array
	 * cannot be read, the result is an empty list. Whatever is collected is sorted before it is
	 * returned.
	 */
	private ArrayList<String> parseScreenNames(String result) {
        ArrayList<String> names=new ArrayList<String>();
        try {
        
			JSONObject usersObj = new JSONObject(result);
			// 得到用户列表
			JSONArray friends = usersObj.getJSONArray("users");
			int length = friends.length();
			for (int i = 0; i < length; i++) {
				try {
					JSONObject tmp = friends.getJSONObject(i);
					names.add(tmp.getString("screen_name"));
				} catch (Exception e) {
					AppLog.logException(e);
				}
			}

		} catch (Exception e) {
			AppLog.logException(e);
		}
        Collections.sort(names, new PinyinComparator(this));

        return names;
	}

	/**
	 * 按输入内容过滤好友
	 */
	static void filterNames(AtPerson person, Editable editable) {
		if (person.contactAdapter != null) {
			ArrayList<String> matched = new ArrayList<>();
			for (String name : person.screenNames) {
				if (name.contains(editable.toString().trim())) {
					matched.add(name);
				}
			}
			person.contactAdapter.setNames(matched);
			return;
		}
	}

	/**
	 * 建立首字母索引并显示好友列表
	 */
	static void showNames(AtPerson person, ArrayList<String> names) {
		// A null or empty list leaves the screen as it is. For example, if the first letters come
		// out A, A, B, then position 0 differs from the " " sentinel and is recorded (A→0).
		// Position 1 matches its predecessor and is skipped. Position 2 is recorded (B→2).
		if (names != null && names.size() > 0) {
			person.sectionLetters = new String[names.size() > 0 ? names.size() : 1];
			for (int i = 0; i < names.size(); i++) {
				if (!TextUtils.isEmpty(names.get(i))) {
					String letter = ToolUtil.getSortLetter(ToolUtil.toPinyin(names.get(i).charAt(0)));
					// 与前一项首字母不同时记录分组位置
					if (!(i - 1 >= 0 ? ToolUtil.getSortLetter(ToolUtil.toPinyin(names.get(i - 1).charAt(0))) : " ")
							.equals(letter)) {
						person.letterIndexMap.put(letter, i);
						person.sectionLetters[i] = letter;
					}
				}
			}
			// An existing adapter is reused by swapping its names rather than being recreated.
			if (person.contactAdapter != null) {
				person.contactAdapter.setNames(names);
				return;
			}
			person.contactAdapter = new SectionedNameAdapter(person, names);
			person.contactList.setAdapter(person.contactAdapter);
			return;
		}
	}

	@Override
	public void onComplete(String arg0) {
		try {
			ArrayList<String> names = this.parseScreenNames(arg0);
			this.resultHandler.sendMessage(this.resultHandler
					.obtainMessage(successWhat, names));
		} catch (Exception e) {
			AppLog.logException(e);
			this.resultHandler.sendEmptyMessage(this.errorWhat);
		}
	}

	@Override
	public void onError(WeiboException arg0) {
		AppLog.logException(arg0);
		this.resultHandler.sendEmptyMessage(this.errorWhat);
	}

	@Override
	public void onIOException(IOException arg0) {
		AppLog.error(this.logTag, "IOException:" + arg0.toString());
		this.resultHandler.sendEmptyMessage(this.errorWhat);
	}

	/**
	 * Message code for any failure: an API error, an IO error or a parse exception.
	 */
	private final int errorWhat = 102;// 失败

	Handler resultHandler=new AtPersonHandler(this);

	

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Needed because the overlay was added directly to the WindowManager, not to the layout.
		this.windowManager.removeView(this.letterOverlayView);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);

	}

}
