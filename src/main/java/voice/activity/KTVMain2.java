/*
 * Activity screen for searching and browsing songs, built around a search box, a banner pager with
 * an icon grid under it, a fixed four-item menu and a result list. onCreate binds the views, shows
 * banners cached in AppStatus or requests them with ChartListTask, starts the ranking and tag-name
 * tasks, and attaches listener objects that each receive this activity. Those tasks report to
 * mainHandler, a KTVMain2Handler. The static helpers take the activity as their first argument and
 * work on its package-visible fields. Results go into searchResults, the same list the
 * SongListAdapter was built with, and the last-search time throttles repeated taps.
 */
package voice.activity;

import zalveren.sina.voice.R;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import com.almefen.net.ApiConfig;
import com.almefen.net.HttpRequestTask;
import com.almefen.list.task.ChartListTask;
import com.almefen.list.task.KeywordSearchTask;
import com.almefen.list.task.PagedSongListTask;
import com.almefen.list.task.RankingListTask;
import com.almefen.list.task.TagNameListTask;
import voice.adapter.BannerImageCallback;
import voice.adapter.BannerPagerAdapter;
import voice.adapter.HotSearchAdapter;
import voice.adapter.IconGridAdapter;
import voice.adapter.IconTextAdapter;
import voice.adapter.SongListAdapter;
import voice.entity.BannerGotoParam;
import voice.entity.KtvBannerInfo;
import voice.entity.KtvContentType;
import voice.entity.Rank;
import voice.entity.Song;
import voice.entity.Singer;
import voice.entity.TopicInfo;
import voice.global.AppLog;
import voice.global.AppStatus;
import voice.session.UserSessionManager;
import voice.util.FileUtil;
import voice.util.ToastUtil;
import voice.view.MyListView;

public class KTVMain2 extends BaseActivity {
    EditText searchEditText;
    Button searchButton;
    ViewPager bannerPager;
    private GridView categoryGrid;
    private MyListView menuListView;
    ListView hotKeywordList;
    ListView searchResultList;
    private TextView emptyTip;
    RelativeLayout emptyTipLayout;
    private BannerImageCallback imageBinder;
    BannerPagerAdapter bannerAdapter;
    SongListAdapter adapter;
    List<KtvContentType> menuItems;
    IconTextAdapter categoryAdapter;
    IconGridAdapter padapter;
    private int pageIndex = 1;
    /**
     * Time in milliseconds of the last search tap that got past the throttle, compared against gap
     * in search().
     */
    private long tclicktime = 0;
    /**
     * Minimum spacing in milliseconds between two accepted search taps.
     */
    private long gap = 1000;
    /**
     * This list object is handed to the SongListAdapter in onCreate and refilled in place by
     * showSearchResults.
     */
    ArrayList<Song> searchResults = new ArrayList<>();
    List<String> hotKeywords = new ArrayList<>();
    /**
     * Holds the banners currently shown, keeping only goto types 1 to 7, and keeps its old
     * contents when initBanner gets a null or empty list.
     */
    List<KtvBannerInfo> listBanner = new ArrayList<>();
    private PagedSongListTask searchTask = null;
    /**
     * Turned on in onCreate only when the remote config value "Hao123" equals "on" in any letter
     * case, and then search() also sends the text through HttpRequestTask.
     */
    private boolean ENABLE_HAO_123 = false;

    Handler mainHandler = new KTVMain2Handler(this);
    /**
     * Replaced by startBannerTimer and released by cancelTimers, so at most one timer made through
     * those calls runs at a time.
     */
    Timer timer = null;
    TimerTask task = null;

    /**
     * Cancels and nulls both the timer and its task, so startBannerTimer can call it first and
     * never leave an earlier schedule running beside the new one.
     */
    final void cancelTimers() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    /**
     * Throttles taps by time: with tclicktime at 5000 ms, a tap at 5800 is only 800 ms later and
     * just shows a toast, while a tap at 6100 passes. Non-empty text starts a KeywordSearchTask
     * whose reply reaches mainHandler.
     */
    private void search(String searchText) {
        AppLog.info(logTag, "search text:" + searchText);
        if (System.currentTimeMillis() - tclicktime > gap) {
            if (searchText != null && searchText.length() > 0) {
                // Shows the empty-tip layout while updateEmptyTip(true) keeps the tip text itself
                // invisible until results or a new state arrive.
                emptyTipLayout.setVisibility(View.VISIBLE);
                updateEmptyTip(true);
                new KeywordSearchTask(mainHandler, UserSessionManager.getUserIdString(), searchText).execute();
                MobclickAgent.onEvent(this, "sing_search");

                if (ENABLE_HAO_123) {
                    String encodeTitle = HttpRequestTask.urlEncode(searchText);
                    String request = ApiConfig.HAO123_URL + "/?title=" + encodeTitle;
                    new HttpRequestTask().execute(request);
                }
            }

            // The timestamp is set even when the text was null or empty, so an empty tap also
            // restarts the one-second window.
            tclicktime = System.currentTimeMillis();
            try {
                // Hides the soft keyboard after each accepted tap, and any exception from the
                // system service is ignored so the search is not affected.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
            } catch (Exception e) {
            }

        } else {
            ToastUtil.showToast(this, R.string.more_slower_pls);
        }
    }

    /**
     * With a non-empty input, copies it into listBanner and drops entries whose goto type is not 1
     * to 7, so types 0 and 8 are removed. It then rebuilds the pager adapter, and when more than
     * one banner is left it also builds the indicator grid and loads their images.
     */
    private synchronized void initBanner(List<KtvBannerInfo> banners) {
        AppLog.info(logTag, "initViewPager.");
        if (banners != null && !banners.isEmpty()) {
            listBanner.clear();
            listBanner.addAll(banners);
            try {
                // Removing through the iterator avoids the ConcurrentModificationException that
                // removing from the list inside a for-each loop would throw.
                Iterator<KtvBannerInfo> iterator = listBanner.iterator();
                while (iterator.hasNext()) {
                    KtvBannerInfo info = iterator.next();
                    if (info.bannerGotoType <= 0 || info.bannerGotoType > 7) {
                        iterator.remove();
                    }
                }
            } catch (Exception e) {
            }
            if (AppStatus.banners == null) {
                AppStatus.banners = new ArrayList<>();
            }
            // AppStatus.banners is filled only while empty, so the first filtered list is kept and
            // later onCreate calls can show it without waiting for a new ChartListTask.
            if (AppStatus.banners.isEmpty()) {
                AppStatus.banners.addAll(listBanner);
            }
            AppLog.info(logTag, "initViewPager... bannerList:" + AppLog.joinItems(listBanner));
        }

        if (imageBinder == null) {
            imageBinder = new ImageBinder(this);
        }
        bannerAdapter = new BannerPagerAdapter(this, listBanner, imageBinder);
        bannerPager.setAdapter(bannerAdapter);
        bannerPager.setCurrentItem(0);

        // A single banner gets no indicator, and with three banners the grid gets three columns,
        // one per page.
        if (listBanner.size() > 1) {
            padapter = new IconGridAdapter(this, listBanner.size());
            categoryGrid.setNumColumns(listBanner.size());
            categoryGrid.setAdapter(padapter);
            categoryGrid.bringToFront();

            List<String> bannerUrls = new ArrayList<>();
            for (KtvBannerInfo info : listBanner) {
                // Banners with a null or empty picture URL are skipped, so the URL list can be
                // shorter than the banner list.
                if (TextUtils.isEmpty(info.bannerPicUrl) == false) {
                    bannerUrls.add(info.bannerPicUrl);
                }
            }
            FileUtil.loadImages(this, mainHandler, bannerUrls);
        }
    }

    /**
     * Positions 0 to 3 follow the order in which onCreate adds the menu items, and any other
     * position does nothing.
     */
    static void onMenuItemSelected(KTVMain2 main, int position) {
        switch (position) {
            case 0:
                MobclickAgent.onEvent(main, "sing_menu", "歌手分类");
                main.startActivity(new Intent(main, KTVSingerType.class));
                break;
            case 1:
                MobclickAgent.onEvent(main, "sing_menu", "精选专题");
                main.startActivity(new Intent(main, KTVTopicType.class));
                break;
            case 2:
                MobclickAgent.onEvent(main, "sing_menu", "热歌排行");
                main.startActivity(new Intent(main, KTVHotType.class));
                break;
            case 3:
                MobclickAgent.onEvent(main, "sing_menu", "本地列表");
                main.startActivity(new Intent(main, KTVLocalList.class));
                break;
            default:
                break;
        }
    }

    static void startSearch(KTVMain2 main, String searchText) {
        main.search(searchText);
    }

    /**
     * Expects lists to hold at least two ArrayLists at indexes 0 and 1, and a shorter list or
     * another element type throws. The first group always goes into the rows, and the second group
     * follows it only when it is non-empty.
     */
    static void showSearchResults(KTVMain2 main, ArrayList lists) {
        ArrayList firstList = (ArrayList) lists.get(0);
        ArrayList secondList = (ArrayList) lists.get(1);
        AppLog.verbose(main.logTag, "list1.size() : " + firstList.size() + ", list2.size() : " + secondList.size());
        main.searchResults.clear();
        main.searchResults.addAll(firstList);
        // The separator sits at index firstList.size(). For example, 3 first-group and 2
        // second-group songs give 6 rows with the separator at index 3. With an empty second
        // group, no separator is added.
        // -1 is no song index: it clears the separator of an earlier search.
        main.adapter.showProgressAt(-1);
        if (secondList.size() > 0) {
            // an empty song separates the two result groups
            Song separator = new Song();
            main.searchResults.add(separator);
            main.adapter.showProgressAt(firstList.size());
            main.searchResults.addAll(secondList);
        }
        main.adapter.setSongs(main.searchResults);
        main.adapter.notifyDataSetChanged();
        // After both groups are placed, the result list is shown, the empty layout is hidden, and
        // the tip stays visible only if both groups were empty.
        main.searchResultList.setVisibility(View.VISIBLE);
        main.emptyTipLayout.setVisibility(View.GONE);
        main.updateEmptyTip(false);
    }

    /**
     * Both branches clear the adapter's songs, so entering or leaving search mode starts from an
     * empty list. Leaving also hides the search button, the result list and the keyboard.
     */
    static void changeSearchView(KTVMain2 main, boolean isSearching) {
        AppLog.debug(main.logTag, "changeSearchView === " + isSearching);
        if (isSearching) {
            main.searchEditText.setBackgroundResource(2130837523);
            main.searchButton.setVisibility(View.VISIBLE);
            main.searchResultList.setVisibility(View.VISIBLE);
            main.adapter.setSongs(null);
            main.adapter.notifyDataSetChanged();
        } else {
            main.searchEditText.setBackgroundResource(2130837522);
            main.searchButton.setVisibility(View.GONE);
            main.searchResultList.setVisibility(View.GONE);
            main.adapter.setSongs(null);
            main.adapter.notifyDataSetChanged();
            try {
                ((InputMethodManager) main.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(main.searchEditText.getWindowToken(), 0);
            } catch (Exception e) {
            }
        }
        // Entering search mode passes false, so the tip shows only while searchResults is empty,
        // and leaving passes true, which always hides it.
        main.updateEmptyTip(!isSearching);
    }

    /**
     * INVISIBLE rather than GONE keeps the tip's layout space, and a null searchResults counts as
     * empty, so the tip is shown.
     */
    void updateEmptyTip(boolean isHide) {
        AppLog.info(logTag, "showOrHideEmptyTip isHide:" + isHide);
        if (isHide || (searchResults != null && searchResults.size() > 0)) {
            emptyTip.setVisibility(View.INVISIBLE);
        } else {
            emptyTip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the intent from the banner's goto type and parameter, but returns true only for type
     * 1. Types 2 to 7 set the target class and extras yet still return false, and a null parameter
     * or an unknown type leaves the intent untouched.
     */
    static boolean setupBannerIntent(KTVMain2 main, Intent intent, KtvBannerInfo info) {
        BannerGotoParam target = info.bannerGotoParam;
        if (target != null) {
            switch (info.bannerGotoType) {
                case 1: {
                    intent.setClass(main, MatchActivity.class);
                    intent.putExtra("id", target.paramId);
                    MobclickAgent.onEvent(main, "sing_banner", "活动页面");
                    return true;
                }
                case 2:
                case 3: {
                    // Type 3 builds the Rank with 0 as its third argument, and type 2 with 1.
                    // Both go to ChartContent.
                    Rank rank = info.bannerGotoType == 3
                            ? new Rank(Integer.valueOf(target.paramId).intValue(), target.paramName, 0)
                            : new Rank(Integer.valueOf(target.paramId).intValue(), target.paramName, 1);
                    intent.setClass(main, ChartContent.class);
                    intent.putExtra("rank", rank);
                    MobclickAgent.onEvent(main, "sing_banner", target.paramName);
                    break;
                }
                case 4: {
                    // Integer.valueOf throws NumberFormatException when paramId is not a decimal
                    // integer, and this method does not catch it.
                    TopicInfo category = new TopicInfo(Integer.valueOf(target.paramId).intValue(), target.paramName);
                    intent.setClass(main, KTVSingerTab.class);
                    intent.putExtra("type", category);
                    MobclickAgent.onEvent(main, "sing_banner", target.paramName);
                    break;
                }
                case 5: {
                    TopicInfo category = new TopicInfo(Integer.valueOf(target.paramId).intValue(), target.paramName);
                    intent.setClass(main, KTVList.class);
                    intent.putExtra("content", category);
                    intent.putExtra("isTopic", true);
                    MobclickAgent.onEvent(main, "sing_banner", target.paramName);
                    break;
                }
                case 6: {
                    Singer user = new Singer();
                    // Long.valueOf throws NumberFormatException here as well when paramId is not a
                    // decimal number.
                    user.userId = Long.valueOf(target.paramId);
                    user.nickname = target.paramName;
                    intent.setClass(main, UserSpace.class);
                    intent.putExtra("user", user);
                    MobclickAgent.onEvent(main, "sing_banner", target.paramName);
                    break;
                }
                case 7: {
                    // Types 5 and 7 build the same TopicInfo for KTVList and differ only in the
                    // isTopic extra, true for 5 and false for 7.
                    TopicInfo category = new TopicInfo(Integer.valueOf(target.paramId).intValue(), target.paramName);
                    intent.setClass(main, KTVList.class);
                    intent.putExtra("content", category);
                    intent.putExtra("isTopic", false);
                    MobclickAgent.onEvent(main, "sing_banner", target.paramName);
                    break;
                }
                default:
                    break;
            }
        }
        return false;
    }

    /**
     * A null or empty keyword list keeps whatever adapter the hot keyword list already had.
     */
    static void initSearchHotKeywords(KTVMain2 main, List keywords) {
        AppLog.debug(main.logTag, "initSearchHotKeywords" + AppLog.joinStrings(keywords));
        if (keywords != null && !keywords.isEmpty()) {
            HotSearchAdapter keywordAdapter = new HotSearchAdapter(main, keywords);
            main.hotKeywordList.setAdapter(keywordAdapter);
        }
    }

    /**
     * Does nothing before initBanner has made an adapter or while no banner is held.
     */
    static void refreshBanner(KTVMain2 main) {
        if (main.bannerAdapter != null && main.listBanner.size() > 0) {
            main.bannerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Timer(true) runs on a daemon thread, so it does not keep the process alive. The task first
     * runs 50 ms after scheduling and then every 600 ms on the timer thread, not the UI thread.
     */
    static void startBannerTimer(KTVMain2 main) {
        main.cancelTimers();
        main.task = new KTVMain2PrefetchTask(main);
        main.timer = new Timer(true);
        main.timer.schedule(main.task, 50L, 600L);
    }

    static void showBanners(KTVMain2 main, List banners) {
        main.initBanner(banners);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must be bound before initBanner, which uses bannerPager and categoryGrid.
        setContentView(R.layout.activity_ktv_search);

        searchEditText = (EditText) findViewById(R.id.ktv_search_edittext);
        searchButton = (Button) findViewById(R.id.ktv_search_btn);
        bannerPager = (ViewPager) findViewById(R.id.ktv_banner_pager);
        categoryGrid = (GridView) findViewById(R.id.ktv_indicator_grid);
        menuListView = (MyListView) findViewById(R.id.popular_smartbar_list);
        hotKeywordList = (ListView) findViewById(R.id.popular_key_words);
        searchResultList = (ListView) findViewById(R.id.popular_search_result_list);
        emptyTip = (TextView) findViewById(R.id.popular_empty_tip);
        emptyTipLayout = (RelativeLayout) findViewById(R.id.empty_tip_layout);

        // AppStatus.banners may still be null or empty here, and then initBanner only sets an
        // adapter over whatever listBanner holds.
        initBanner(AppStatus.banners);

        // Banners are fetched from the network only when nothing is cached, and the result is
        // expected back through mainHandler.
        if (AppStatus.banners == null || AppStatus.banners.isEmpty()) {
            new ChartListTask(mainHandler, UserSessionManager.getUserIdString()).execute();
        }

        // The order of these items must stay in step with the position switch in
        // onMenuItemSelected.
        menuItems = new ArrayList<>();
        KtvContentType itemA = new KtvContentType();
        itemA.typeId = 0;
        itemA.contentName = "歌手分类";
        itemA.contentSubInfo = "人气歌手一网打尽";
        menuItems.add(itemA);

        KtvContentType itemB = new KtvContentType();
        itemB.typeId = 1;
        itemB.contentName = "精选专题";
        itemB.contentSubInfo = "邂逅最美丽的声音";
        menuItems.add(itemB);

        KtvContentType itemC = new KtvContentType();
        itemC.typeId = 2;
        itemC.contentName = "热歌排行";
        itemC.contentSubInfo = "全球最权威的乐坛流行风向标";
        menuItems.add(itemC);

        KtvContentType itemD = new KtvContentType();
        itemD.typeId = 3;
        itemD.contentName = "本地歌曲";
        itemD.contentSubInfo = "演唱手机里的歌曲";
        menuItems.add(itemD);

        categoryAdapter = new IconTextAdapter(this, menuItems);
        menuListView.setAdapter(categoryAdapter);
        new RankingListTask(mainHandler, UserSessionManager.getUserIdString()).execute();

        AppLog.debug(logTag, "initSearch.");
        new TagNameListTask(mainHandler, UserSessionManager.getUserIdString()).execute();

        // The adapter is created before the listeners are attached, since showSearchResults and
        // changeSearchView use it through main.adapter.
        adapter = new SongListAdapter(this, mainHandler, searchResults);
        adapter.useParentActivity = true;
        searchResultList.setAdapter(adapter);

        bannerPager.setOnPageChangeListener(new PageChangeListener(this));
        categoryGrid.setOnItemClickListener(new GridItemClickListener(this));
        menuListView.setOnItemClickListener(new MenuItemClickListener(this));
        searchEditText.setOnFocusChangeListener(new SearchFocusListener(this));
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));
        hotKeywordList.setOnItemClickListener(new HistoryItemClickListener(this));
        searchButton.setOnClickListener(new SearchClickListener(this));
        searchEditText.setOnEditorActionListener(new KTVMain2EditorActionListener(this));
        searchResultList.setOnItemClickListener(new KTVMain2ItemClickListener(this));
        searchResultList.setOnItemLongClickListener(new KTVMain2ItemLongClickListener(this));

        String hao123 = MobclickAgent.getConfigParams(this, "Hao123");
        // TextUtils.isEmpty covers a null config value, so equalsIgnoreCase never runs on null.
        if (!TextUtils.isEmpty(hao123) && hao123.equalsIgnoreCase("on")) {
            ENABLE_HAO_123 = true;
        }
    }

    /**
     * Back undoes the search UI one layer per press: first it clears the text, then it hides the
     * result list, then it hides the hot keywords and drops focus. With none of these left, it
     * returns false without passing the key to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean goon = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                if (searchEditText.getText().length() > 0) {
                    goon = true;
                    searchEditText.setText("");
                    return goon;
                }

                if (searchResultList.getVisibility() == View.VISIBLE) {
                    if (emptyTip.getVisibility() == View.VISIBLE) {
                        // The empty tip is hidden together with the result list, so it does not
                        // stay on screen alone.
                        emptyTip.setVisibility(View.GONE);
                    }
                    goon = true;
                    searchResultList.setVisibility(View.GONE);
                    return goon;
                }

                if (hotKeywordList.getVisibility() == View.VISIBLE) {
                    goon = true;
                    hotKeywordList.setVisibility(View.GONE);
                    searchEditText.clearFocus();
                    return goon;
                }

                return false;

            } catch (NullPointerException e) {
                // A NullPointerException from an unbound view is printed and the key then falls
                // through to the superclass.
                e.printStackTrace();
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Posts message 20063 to mainHandler on every pause, then cancels searchTask if it is set.
        mainHandler.sendEmptyMessage(20063);
        if (searchTask != null) {
            searchTask.cancel(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posts message 20061 to mainHandler on every resume, before any pending tag search runs.
        mainHandler.sendEmptyMessage(20061);

        if (!TextUtils.isEmpty(Tab.pendingTabTag)) {
            String tag = Tab.pendingTabTag;
            // The pending tag is cleared before searching, so a later resume does not repeat the
            // same search. The search is still subject to the one-second throttle and may only
            // show a toast.
            Tab.pendingTabTag = null;
            AppLog.info(logTag, "showMyWantSong:" + tag);
            searchEditText.setText(tag);
            search(tag);
        }
    }
}
