/*
 * Shows three tabbed grids of voice items, each in its own RefreshLayout and ListView, and loads
 * each tab's first page only on its first visit. A load method marks the tab current, shows it
 * through selectTab and starts a list task that reports to loadHandler. The matching static show
 * method then turns the returned list into rows of cells, replaces or extends that tab's rows,
 * advances its start counter and passes the collected head-photo URLs to FileUtil.loadImages. Each
 * tab keeps its own loaded flag, task, rows, adapter, counter and mode, while headPhotoUrls and
 * currentTab are shared by all three.
 */
package voice.activity;

import zalveren.sina.voice.R;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;

import com.almefen.audio.QihooManager;
import com.almefen.net.ApiHelper;
import com.almefen.d.tasks.FavoriteVoiceListTask;
import com.almefen.d.tasks.FollowedVoiceListTask;
import com.almefen.d.tasks.UserVoiceListTask;
import com.almefen.d.tasks.VoiceTimelineTask;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.a_2;

import voice.adapter.Cell;
import voice.adapter.CellRow;
import voice.adapter.CellRowAdapter;
import voice.entity.Singer;
import voice.entity.UserAccounts;
import voice.entity.UserWork;
import voice.global.AppLog;
import voice.global.AppStatus;
import voice.session.UserSessionManager;
import voice.util.DialogHelper;
import voice.util.FileUtil;
import voice.util.NetworkUtil;
import voice.util.ToastUtil;
import voice.util.ToolUtil;
import voice.view.RefreshLayout;

public class WorkHome extends BaseActivity{
	/**
	 * Set true as soon as the hot tab's first task starts, so later visits only switch views;
	 * onCreate clears it before the first load, and the other two flags work the same way for
	 * their tabs.
	 */
	private boolean hotLoaded;
	boolean secondLoaded;
	boolean thirdLoaded;
	UserAccounts userAccount;
	long lastClickTime;
	a_2 cacheDb;
	private RadioButton hotTabButton;
	private RadioButton secondTabButton;
	private RadioButton thirdTabButton;
	RefreshLayout hotRefresh;
	RefreshLayout secondRefresh;
	RefreshLayout thirdRefresh;
	ListView hotList;
	ListView secondList;
	ListView thirdList;
	CellRowAdapter hotAdapter;
	CellRowAdapter secondAdapter;
	CellRowAdapter thirdAdapter;
	VoiceTimelineTask hotTask;
	FollowedVoiceListTask secondTask;
	FavoriteVoiceListTask thirdTask;
	// 分页起始位置
	int hotStartNum = 1;
	int secondStartNum = 1;
	int thirdStartNum = 1;
	List<CellRow> hotRows = new ArrayList<CellRow>();
	List<CellRow> secondRows = new ArrayList<CellRow>();
	List<CellRow> thirdRows = new ArrayList<CellRow>();
	List<String> headPhotoUrls = new ArrayList<String>();
	/**
	 * Holds 410001, 410002 or 410003 once a tab has been loaded; the starting 0 matches no tab, so
	 * cancelPendingLoad does nothing with it.
	 */
	int currentTab = 0;
	/**
	 * Each tab's mode decides how a result is shown: 3006 appends rows and ends load-more, 3005
	 * replaces rows and ends the pull refresh, and any other value, such as the initial 3004,
	 * replaces rows without touching either indicator.
	 */
	int hotLoadMode = 3004;
	int secondLoadMode = 3004;
	int thirdLoadMode = 3004;
	boolean switchingTab = false;
	/**
	 * 标签卡改变事件
	 */
	private CompoundButton.OnCheckedChangeListener tabCheckListener = new WorkHomeCheckedChangeListener(this);
	/**
	 * Handed to every tab's list task and to each FileUtil.loadImages call, so all their results
	 * come back through this one handler.
	 */
	Handler loadHandler = new WorkHomeHandler(this);

	/**
	 * 初始化列表数据
	 */
	final List<CellRow> buildRows(List<UserWork> dataRows, boolean isBigIconList) {
		// With isBigIconList, item 0 gets a full-width row of its own, items 1 and 2 share a
		// half-width row, and from item 3 on each row holds three third-width cells; without it
		// every row holds up to three. For example, five works in big mode give rows [0], [1,2],
		// [3,4]. An empty list yields no rows but still clears headPhotoUrls.
		List<CellRow> rows = new ArrayList<CellRow>();
		int windowWidth = this.getWindowManager().getDefaultDisplay().getWidth();
		List<Cell> cells = new ArrayList<Cell>();
		int endIndex = 0;
		// Every item is shown. Trailing items that do not fill a row of three form a shorter last row.
		endIndex = dataRows.size();
		headPhotoUrls.clear();
		for (int i = 0; i < endIndex; i++) {
			UserWork work = dataRows.get(i);
			Cell cell;
			if (i == 0 && isBigIconList) {
				// On a 480-pixel-wide display the first cell is 480 by 222.
				int iconHeight = windowWidth * 222 / 480;
				cell = new Cell(work, windowWidth, iconHeight);
				if (work != null && work.singer != null
						&& !TextUtils.isEmpty(work.singer.headphoto)) {
					cell.type = 3;
					cell.imageUrl = ApiHelper.buildHeadUrl(work.singer.headphoto,
							cell.type).trim();
					headPhotoUrls.add(cell.imageUrl);
				}
				cells.add(cell);
				rows.add(new CellRow(cells));
			} else {
				// A new cell list starts at item 1 in big mode and at every multiple of three,
				// which is where each later row begins.
				if ((i == 1 && isBigIconList) || i % 3 == 0) {
					cells = new ArrayList<Cell>();
				}
				// On a 480-pixel display a half-width cell is 240 by 189 (45360 / 239, truncated),
				// and a third-width cell is a 160 by 160 square.
				int iconWidth = (i <= 2 && isBigIconList) ? windowWidth / 2
						: windowWidth / 3;
				int iconHeight = (i <= 2 && isBigIconList) ? iconWidth * 189
						/ 239
						: iconWidth;
				cell = new Cell(work, iconWidth, iconHeight);
				// A URL is built and queued only when the work has a singer with a non-empty head
				// photo; the type is 3 for the top cell, 2 for the half-width pair and 1 for the
				// rest.
				if (work != null && work.singer != null
						&& !TextUtils.isEmpty(work.singer.headphoto)) {
					cell.type = (i <= 2 && isBigIconList) ? 2
							: 1;
					cell.imageUrl = ApiHelper.buildHeadUrl(work.singer.headphoto,
							cell.type).trim();
					headPhotoUrls.add(cell.imageUrl);
				}
				cells.add(cell);
				if (i % 3 == 2) {
					rows.add(new CellRow(cells));
				}
			}
		}
		// Flushes a partly filled last row; the single-item big case is left out because item 0's
		// row was already added in the loop.
		if (endIndex % 3 != 0 && !(endIndex == 1 && isBigIconList)) {
			rows.add(new CellRow(cells));
		}
		return rows;
	}

	/**
	 * 加载热门列表
	 */
	final void loadHotList() {
		// Always switches to the hot tab and resets its footer, but starts a VoiceTimelineTask for
		// the signed-in user only while hotLoaded is false. Mode 3004 is set right after
		// execute(), so showHotList treats the result as a fresh load with the large first cell.
		currentTab = 410001;
		selectTab(currentTab);
		hotRefresh.resetFooter();
		if (!hotLoaded) {
			cancelPendingLoad();
			hotTask = new VoiceTimelineTask(loadHandler,
					String.valueOf(userAccount.userId));
			hotTask.execute();
			hotLoadMode = 3004;
			hotStartNum = 1;
			hotLoaded = true;
		}
	}

	/**
	 * 选中标签
	 */
	final void selectTab(int checkedID){
		// Unchecks, recolours and hides all three tabs, then checks, highlights and shows only the
		// one matching checkedID; an unknown id leaves every tab hidden. Each setChecked call can
		// fire tabCheckListener while switchingTab is true.
		switchingTab = true;
		hotTabButton.setChecked(false);
		secondTabButton.setChecked(false);
		thirdTabButton.setChecked(false);
		hotTabButton.setTextColor(this.getResources().getColor(R.color.txt_profile_name));
		secondTabButton.setTextColor(this.getResources().getColor(R.color.txt_profile_name));
		thirdTabButton.setTextColor(this.getResources().getColor(R.color.txt_profile_name));
		hotRefresh.setVisibility(View.GONE);
		secondRefresh.setVisibility(View.GONE);
		thirdRefresh.setVisibility(View.GONE);
		switch (checkedID) {
		case 410001:
			hotTabButton.setChecked(true);
			hotTabButton.setTextColor(this.getResources().getColor(R.color.txt_profile_name_selected));
			hotRefresh.setVisibility(View.VISIBLE);
			break;
		case 410002:
			secondTabButton.setChecked(true);
			secondTabButton.setTextColor(this.getResources().getColor(R.color.txt_profile_name_selected));
			secondRefresh.setVisibility(View.VISIBLE);
			break;
		case 410003:
			thirdTabButton.setChecked(true);
			thirdTabButton.setTextColor(this.getResources().getColor(R.color.txt_profile_name_selected));
			thirdRefresh.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		switchingTab = false;
	}

	/**
	 * 关闭正在加载的事件任务
	 */
	final void cancelPendingLoad(){
		// Cancels the task of the tab named by currentTab if it exists and isn't cancelled, then
		// ends whichever indicator that tab's mode points to.
		switch (currentTab) {
		case 410001:
			if (hotTask != null && !hotTask.isCancelled()) {
				hotTask.cancel(true);
			}
			if (hotLoadMode == 3005)
				hotRefresh.onRefreshComplete();
			else if (hotLoadMode == 3006) {
				hotRefresh.onLoadMoreComplete();
			}
			break;
		case 410002:
			if (secondTask != null && !secondTask.isCancelled()) {
				secondTask.cancel(true);
			}
			if (secondLoadMode == 3005)
				secondRefresh.onRefreshComplete();
			else if (secondLoadMode == 3006) {
				secondRefresh.onLoadMoreComplete();
			}
			break;
		case 410003:
			if (thirdTask != null && !thirdTask.isCancelled()) {
				thirdTask.cancel(true);
			}
			if (thirdLoadMode == 3005)
				thirdRefresh.onRefreshComplete();
			else if (thirdLoadMode == 3006) {
				thirdRefresh.onLoadMoreComplete();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 显示热门列表数据
	 */
	static void showHotList(WorkHome home, List list) {
		// Any mode but 3006 clears hotRows and lays the batch out in big mode; 3006 appends it as
		// plain rows of three. Each batch starts rows of its own, so a short last row from an
		// earlier batch stays short, and four appended works become one row of three and one of
		// one.
		if (list != null && list.size() != 0) {
			boolean isBigIconList;
			if (home.hotLoadMode != 3006) {
				home.hotRows.clear();
				isBigIconList = true;
			} else {
				isBigIconList = false;
			}
			home.hotRows.addAll(home.buildRows(list, isBigIconList));
			// Counts every item received. Starting at 1, a batch of 10 moves it to 11.
			home.hotStartNum += list.size();
			AppLog.verbose(home.logTag, "hot_start_num--" + home.hotStartNum);
			CellRowAdapter.enableCache = false;
			// The adapter is made once from the hotRows list itself; later batches change that
			// list in place and notifyDataSetChanged redraws it.
			if (home.hotAdapter == null) {
				home.hotAdapter = new CellRowAdapter(home, home.hotRows, 410001);
				home.hotList.setAdapter(home.hotAdapter);
			} else {
				home.hotAdapter.notifyDataSetChanged();
			}
			if (home.hotLoadMode == 3005) {
				home.hotRefresh.onRefreshComplete();
			} else if (home.hotLoadMode == 3006) {
				home.hotRefresh.onLoadMoreComplete();
			}
			FileUtil.loadImages(home, home.loadHandler, home.headPhotoUrls, 3001, false);
		} else {
			// A null or empty batch keeps the current rows and only ends the active indicator with
			// a toast, and a 3006 load also resets the footer; in mode 3004 nothing visible
			// happens.
			AppLog.verbose(home.logTag, "list == null || list.size() == 0");
			if (home.hotLoadMode == 3005) {
				home.hotRefresh.onRefreshComplete();
				ToastUtil.showToast(home, 2131296433);
			} else if (home.hotLoadMode == 3006) {
				home.hotRefresh.onLoadMoreComplete();
				ToastUtil.showToast(home, 2131296434);
				home.hotRefresh.resetFooter();
			}
		}
	}

	/**
	 * 显示第二个标签的列表数据
	 */
	static void showSecondList(WorkHome home, List list) {
		// Repeats the buildRows layout for Singer items, so every element must be a Singer or
		// null, or the cast fails. The batch is laid out in a local list and added to secondRows
		// only once complete.
		if (list != null && list.size() != 0) {
			boolean isBigIconList;
			if (home.secondLoadMode != 3006) {
				home.secondRows.clear();
				isBigIconList = true;
			} else {
				isBigIconList = false;
			}
			List<CellRow> rows = new ArrayList<CellRow>();
			int windowWidth = home.getWindowManager().getDefaultDisplay().getWidth();
			List<Cell> cells = new ArrayList<Cell>();
			int endIndex = list.size();
			home.headPhotoUrls.clear();
			for (int i = 0; i < endIndex; i++) {
				Singer singer = (Singer) list.get(i);
				Cell cell;
				if (i == 0 && isBigIconList) {
					int iconHeight = windowWidth * 222 / 480;
					cell = new Cell(singer, windowWidth, iconHeight);
					if (singer != null && !TextUtils.isEmpty(singer.headphoto)) {
						cell.type = 3;
						cell.imageUrl = ApiHelper.buildHeadUrl(singer.headphoto,
								cell.type).trim();
						home.headPhotoUrls.add(cell.imageUrl);
					}
					cells.add(cell);
					rows.add(new CellRow(cells));
				} else {
					if ((i == 1 && isBigIconList) || i % 3 == 0) {
						cells = new ArrayList<Cell>();
					}
					int iconWidth = (i <= 2 && isBigIconList) ? windowWidth / 2
							: windowWidth / 3;
					int iconHeight = (i <= 2 && isBigIconList) ? iconWidth * 189
							/ 239
							: iconWidth;
					cell = new Cell(singer, iconWidth, iconHeight);
					if (singer != null && !TextUtils.isEmpty(singer.headphoto)) {
						cell.type = (i <= 2 && isBigIconList) ? 2
								: 1;
						cell.imageUrl = ApiHelper.buildHeadUrl(singer.headphoto,
								cell.type).trim();
						home.headPhotoUrls.add(cell.imageUrl);
					}
					cells.add(cell);
					if (i % 3 == 2) {
						rows.add(new CellRow(cells));
					}
				}
			}
			if (endIndex % 3 != 0 && !(endIndex == 1 && isBigIconList)) {
				rows.add(new CellRow(cells));
			}
			home.secondRows.addAll(rows);
			home.secondStartNum += list.size();
			CellRowAdapter.enableCache = false;
			if (home.secondAdapter == null) {
				home.secondAdapter = new CellRowAdapter(home, home.secondRows, 410002);
				home.secondList.setAdapter(home.secondAdapter);
			} else {
				home.secondAdapter.notifyDataSetChanged();
			}
			if (home.secondLoadMode == 3005) {
				home.secondRefresh.onRefreshComplete();
			} else if (home.secondLoadMode == 3006) {
				home.secondRefresh.onLoadMoreComplete();
			}
			FileUtil.loadImages(home, home.loadHandler, home.headPhotoUrls, 3002, false);
			return;
		}
		AppLog.verbose(home.logTag, "list == null || list.size() == 0");
		if (home.secondLoadMode == 3005) {
			home.secondRefresh.onRefreshComplete();
			ToastUtil.showToast(home, 2131296433);
		} else if (home.secondLoadMode == 3006) {
			home.secondRefresh.onLoadMoreComplete();
			ToastUtil.showToast(home, 2131296434);
			home.secondRefresh.resetFooter();
		}
	}

	/**
	 * 加载第二个标签的列表
	 */
	static void loadSecondList(WorkHome home) {
		// Same steps as loadHotList, with a FollowedVoiceListTask and the activity passed in as an
		// argument.
		home.currentTab = 410002;
		home.selectTab(home.currentTab);
		home.secondRefresh.resetFooter();
		if (!home.secondLoaded) {
			home.cancelPendingLoad();
			home.secondTask = new FollowedVoiceListTask(home.loadHandler,
					String.valueOf(home.userAccount.userId));
			home.secondTask.execute();
			home.secondStartNum = 1;
			home.secondLoadMode = 3004;
			home.secondLoaded = true;
		}
	}

	/**
	 * 显示第三个标签的列表数据
	 */
	static void showThirdList(WorkHome home, List list) {
		// Unlike the other tabs, this one always uses plain rows, even on a fresh load.
		if (list != null && list.size() != 0) {
			// A fresh load, meaning any mode but 3006, clears thirdRows; seven works then give
			// rows of 3, 3 and 1.
			if (home.thirdLoadMode != 3006) {
				home.thirdRows.clear();
			}
			home.thirdRows.addAll(home.buildRows(list, false));
			home.thirdStartNum += list.size();
			CellRowAdapter.enableCache = false;
			if (home.thirdAdapter == null) {
				home.thirdAdapter = new CellRowAdapter(home, home.thirdRows, 410003);
				home.thirdList.setAdapter(home.thirdAdapter);
			} else {
				home.thirdAdapter.notifyDataSetChanged();
			}
			if (home.thirdLoadMode == 3005) {
				home.thirdRefresh.onRefreshComplete();
			} else if (home.thirdLoadMode == 3006) {
				home.thirdRefresh.onLoadMoreComplete();
			}
			FileUtil.loadImages(home, home.loadHandler, home.headPhotoUrls, 3003, false);
		} else {
			AppLog.verbose(home.logTag, "list == null || list.size() == 0");
			if (home.thirdLoadMode == 3005) {
				home.thirdRefresh.onRefreshComplete();
				ToastUtil.showToast(home, 2131296433);
			} else if (home.thirdLoadMode == 3006) {
				home.thirdRefresh.onLoadMoreComplete();
				ToastUtil.showToast(home, 2131296434);
				home.thirdRefresh.resetFooter();
			}
		}
	}

	/**
	 * 加载第三个标签的列表
	 */
	static void loadThirdList(WorkHome home) {
		home.currentTab = 410003;
		home.selectTab(home.currentTab);
		home.thirdRefresh.resetFooter();
		if (!home.thirdLoaded) {
			home.cancelPendingLoad();
			home.thirdTask = new FavoriteVoiceListTask(home.loadHandler,
					String.valueOf(home.userAccount.userId));
			home.thirdTask.execute();
			home.thirdStartNum = 1;
			home.thirdLoadMode = 3004;
			home.thirdLoaded = true;
		}
	}

	/**
	 * Puts the hot tab's paging counter back to 1; the second and third tabs have matching helpers
	 * below.
	 */
	static void resetHotStartNum(WorkHome home) {
		home.hotStartNum = 1;
	}

	static void showNoMoreData(WorkHome home) {
		ToastUtil.showToast(home, 2131296434);
	}

	static void resetSecondStartNum(WorkHome home) {
		home.secondStartNum = 1;
	}

	static void resetThirdStartNum(WorkHome home) {
		home.thirdStartNum = 1;
	}

	Handler delayedHandler = new WorkHomeUriHandler(this);
	private Handler feedHandler = new WorkHomeCacheHandler(this);

	/**
	 * 创建WorkHome
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Every view must be found before loadHotList, which uses the tab buttons and refresh
		// layouts. The tab listeners are attached only afterwards, so the setChecked calls in that
		// first selectTab run before tabCheckListener is registered.
		super.onCreate(savedInstanceState);
		// 制作列表主页
		setContentView(R.layout.activity_work_home);
		cacheDb = a_2.b(WorkHome.this,
				FileUtil.getCachePath(WorkHome.this,
						"/cash/"));
		AppStatus.addActivity(this);
		userAccount = UserSessionManager.getInstance().getAccounts();
		boolean hasSaveStatus = ToolUtil.isExternalStorageMounted();
		if (hasSaveStatus) {
			boolean hasSDCard = ToolUtil.isGingerbreadOrLater();
			if (!hasSDCard) {
				DialogHelper.showUploadFailedDialog(WorkHome.this);
			}
		} else {// 没有sd卡
			DialogHelper.showSaveFailedDialog(WorkHome.this);
		}
		// A network type of 1 shows the save-failed dialog, and 0 or below shows the no-network
		// dialog; the two checks are independent.
		int networkType = NetworkUtil.getNetworkType(this);
		if (networkType == 1) {
			DialogHelper.showSaveFailedDialog(WorkHome.this);
		}

		if (networkType <= 0) {
			DialogHelper.showNoNetworkDialog(WorkHome.this);
		}
		hotTabButton = (RadioButton) findViewById(R.id.tab_hot);
		secondTabButton = (RadioButton) findViewById(R.id.tab_intro);
		thirdTabButton = (RadioButton) findViewById(R.id.tab_relative);
		hotList = (ListView) findViewById(R.id.listen_list);
		secondList = (ListView) findViewById(R.id.listen_list_second);
		thirdList = (ListView) findViewById(R.id.listen_list_third);
		hotRefresh = (RefreshLayout) findViewById(R.id.listen_list_refresh_layout);
		secondRefresh = (RefreshLayout) findViewById(R.id.listen_list_refresh_layout_second);
		thirdRefresh = (RefreshLayout) findViewById(R.id.listen_list_refresh_layout_third);
		// 加载列表
		hotLoaded = false;
		secondLoaded = false;
		thirdLoaded = false;
		loadHotList();
		hotTabButton.setOnCheckedChangeListener(tabCheckListener);
		secondTabButton.setOnCheckedChangeListener(tabCheckListener);
		thirdTabButton.setOnCheckedChangeListener(tabCheckListener);
		hotRefresh.setOnRefreshListener(new WorkHomeHotRefreshListener(this));
		hotRefresh.setOnLoadListener(new WorkHomeHotLoadMoreListener(this));
		secondRefresh.setOnRefreshListener(new WorkHomeSecondRefreshListener(this));
		secondRefresh.setOnLoadListener(new WorkHomeSecondLoadMoreListener(this));
		thirdRefresh.setOnRefreshListener(new WorkHomeThirdRefreshListener(this));
		thirdRefresh.setOnLoadListener(new WorkHomeLoadMoreListener(this));
		hotList.setOnScrollListener(new WorkHomeListScrollListener(this));
		secondList.setOnScrollListener(new WorkHomeSecondListScrollListener(this));
		thirdList.setOnScrollListener(new WorkHomeThirdListScrollListener(this));
		// 加载数据
		UserVoiceListTask userdetailTask = new UserVoiceListTask(feedHandler,
				String.valueOf(userAccount.userId),1,50);
		// Requests the user's own voice list with arguments 1 and 50 and reports to feedHandler,
		// kept apart from the tab tasks' loadHandler.
		userdetailTask.execute();
		if (AppStatus.qihooEnabled) {
			delayedHandler.sendMessageDelayed(delayedHandler.obtainMessage(1), 1000);
		}
	}

	/**
	 * Back returns false without reaching super.onKeyDown, so the base class's key-down handling
	 * of back is skipped; other keys go to super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStart() {
		super.onStart();
		QihooManager.getInstance().bind(this);
	}

	/**
	 * Pairs with the bind in onStart; an exception from unbind is logged so onStop still returns
	 * normally.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		try {
			QihooManager.getInstance().unbind(this);
		} catch (Exception e) {
			AppLog.logException(e);
		}
	}

}
