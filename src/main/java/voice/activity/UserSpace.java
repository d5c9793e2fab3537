/*
 * Runs a user profile screen: a header with avatar, name, level and follow counts, and a four-page
 * ViewPager holding three refreshable lists and an achievements page. onCreate reads the target
 * user from the "user" extra, decides whether the viewer is a guest or the owner, binds the views
 * and empty adapters, then starts background tasks through loadUserData and loadStatistics. Each
 * task is handed one of the Handler fields built around this activity, and those handlers feed
 * results back through the show, append, mark and finish methods here. Each list keeps a page
 * cursor and a loading flag: a load method sets the flag and refuses new requests until the
 * matching finish method clears it.
 */
package voice.activity;

import zalveren.sina.voice.R;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.almefen.net.ImageLoadTask;
import com.almefen.net.task.CachedIdListTask;
import com.almefen.net.task.FollowTask;
import com.almefen.net.task.UnfollowTask;
import com.almefen.net.task.GetPhotoListTask;
import com.almefen.net.task.GetUidTask;
import com.almefen.net.task.GetUserInfoTask;
import com.almefen.net.task.UserInfoTask;
import com.almefen.net.task.UserProfileTask;
import com.almefen.d.tasks.UserFeedTask;
import com.almefen.d.tasks.UserSongListTask;
import com.almefen.d.tasks.UserTimelineTask;

import voice.adapter.SpaceWorksAdapter;
import voice.adapter.StringListAdapter;
import voice.adapter.TrajectoryAdapter;
import voice.entity.Singer;
import voice.entity.UserAccounts;
import voice.entity.UserLevelInfo;
import voice.entity.UserPhoto;
import voice.entity.UserWork;
import voice.entity.PersonalMessage;
import voice.entity.PersonalMessage2;
import voice.entity.RelationInfo;
import voice.global.AppLog;
import voice.session.WeiboLoginHelper;
import voice.session.UserSessionManager;
import voice.util.ToolUtil;
import voice.util.FileUtil;
import voice.util.ImageLoader;
import voice.view.RefreshLayout;
import voice.view.RoundCornerImageView;

import java.util.ArrayList;

/**
 * Keeps all screen state in package-visible fields so the separate handler and listener classes,
 * each built with this activity, can read and change it directly.
 */
public class UserSpace extends BaseActivity {

    /**
     * First page: the works list. Its adapter is a SpaceWorksAdapter when viewing one's own space
     * and a TrajectoryAdapter otherwise, chosen by isSelf in onCreate.
     */
    ListView listView1;
    RefreshLayout refreshLayout1;
    View emptyView1;
    private RelativeLayout hintLayout1;
    private TextView workHintText;

    ListView listView2;
    RefreshLayout refreshLayout2;
    View emptyView2;
    private RelativeLayout hintLayout2;
    private TextView hintText2;

    ListView listView3;
    RefreshLayout refreshLayout3;
    View emptyView3;
    private RelativeLayout hintLayout3;
    private TextView hintText3;

    /**
     * Only one of these two is used for a given screen: workPageTask when isSelf, paged by
     * workPage, and workTask for other users, paged by the lastWorkTime cursor.
     */
    UserTimelineTask workTask;
    com.almefen.d.tasks.UserProfileTask workPageTask;
    UserFeedTask listTask2;
    UserSongListTask listTask3;

    /**
     * Shared by loadUserData (results to dataHandler) and reloadMissingInfo (results to
     * userHandler); whichever starts a new one cancels a running one first.
     */
    GetUserInfoTask userInfoTask;
    private UserInfoTask statsTask;
    private UserProfileTask profileTask;
    private GetPhotoListTask photoListTask;
    /**
     * Set by markProfileLoaded and cleared in onNewIntent; while false, reloadMissingInfo requests
     * achievementTask again.
     */
    boolean profileLoaded;

    GetUidTask relationTask;
    FollowTask followTask;
    UnfollowTask unfollowTask;
    CachedIdListTask achievementTask;

    int pageIndex = 0;
    /**
     * Cursor for the other-user timeline: starts at the current time, then becomes the parsed
     * createTime of the last item shown, and onNewIntent sets it to 0.
     */
    long lastWorkTime = System.currentTimeMillis();
    /**
     * Not a page count in practice: after a show or append it becomes the number of items held
     * plus one, so 20 loaded works make the next request pass 21.
     */
    int workPage = 1;

    /**
     * refreshing blocks refresh calls in loadWorks and is reset in onNewIntent; loadingMore is set
     * only by loadMoreWorks.
     */
    boolean refreshing = false;
    boolean loadingMore = false;

    int page2 = 1;
    boolean loadMore2 = false;
    boolean refreshing2 = false;

    int page3 = 1;
    boolean loadMore3 = false;
    boolean refreshing3 = false;

    /**
     * Cleared each time loadUserData gets past its guest and ID checks.
     */
    boolean refreshPending = false;

    boolean isFollowing = false;
    /**
     * Only resolveOwnership sets this, and only to true.
     */
    boolean isSelf = false;

    /**
     * True when the target's userId is negative; loadUserData then fetches nothing.
     */
    boolean isGuest = false;

    Singer targetUser;

    ArrayList<UserPhoto> recentWorks;
    /**
     * While null, reloadMissingInfo refetches user info and showLevelInfo skips everything but the
     * level line.
     */
    UserLevelInfo levelInfo;

    /**
     * One in-flight guard per list, set by the load methods and cleared only by
     * finishWorksLoading, finishPage2Loading and finishPage3Loading.
     */
    boolean loadingWorks;
    boolean loadingList2;
    boolean loadingList3;

    SpaceWorksAdapter workListAdapter;
    TrajectoryAdapter workAdapter;

    SpaceWorksAdapter listAdapter2;
    SpaceWorksAdapter listAdapter3;
    StringListAdapter achievementAdapter;

    WeiboLoginHelper activityHelper;

    ListView achievementList;

    private View headerView;
    TextView levelText;
    ProgressBar levelProgress;
    TextView titleText;
    TextView progressText;
    TextView scoreText;

    private ImageView avatarView;

    private ImageView coverView;

    RoundCornerImageView avatarImage;

    private Button chatButton;
    private Button actionButton;
    Button relationButton;

    private RelativeLayout relationLayout;

    private TextView nameText;
    private TextView levelText2;
    TextView followingText;
    TextView fansText;
    TextView followerCountText;

    TextView likeCountText;

    /**
     * Obtained lazily from ImageLoader.getInstance the first time an image is looked up.
     */
    ImageLoader imageLoader;

    /**
     * Session account of the viewer, passed as the first ID to every task; re-read in
     * resolveOwnership and onNewIntent.
     */
    UserAccounts currentUser;

    private RelativeLayout topBar;
    private RelativeLayout bottomBar;

    ViewPager pager;
    ImageView tabIcon1;
    ImageView tabIcon2;
    ImageView tabIcon3;
    ImageView tabIcon4;
    ArrayList<View> pageViews;

    /**
     * Receives the results of the header tasks started by loadUserData and of the photo list task
     * started by loadStatistics.
     */
    Handler dataHandler = new UserSpaceHandler(this);

    /**
     * imageHandler gets ImageLoadTask results, tagged 1 for the photo and 2 for the head icon; the
     * other three get the results of the three list pages.
     */
    Handler imageHandler = new UserSpaceImageHandler(this);
    Handler workHandler = new UserSpaceWorksHandler(this);
    Handler feedHandler = new UserSpaceFeedHandler(this);
    Handler favHandler = new UserSpaceFavHandler(this);

    /**
     * Receives the results started by reloadMissingInfo, kept apart from dataHandler's.
     */
    Handler userHandler = new UserSpaceAchHandler(this);

    /**
     * Refetches only what is still missing: user info when levelInfo is null, and the achievement
     * ID list while profileLoaded is false. Both results go to userHandler. When both are present,
     * it does nothing.
     */
    void reloadMissingInfo() {
        if (levelInfo == null || !profileLoaded) {
            if (levelInfo == null) {
                // A running request of the same kind is cancelled before its field is overwritten,
                // so at most one of each is live.
                if (userInfoTask != null &&
                        userInfoTask.getStatus() == AsyncTask.Status.RUNNING) {
                    userInfoTask.cancel(true);
                }
                userInfoTask = new GetUserInfoTask(userHandler,
                        String.valueOf(currentUser.userId),
                        String.valueOf(targetUser.userId));
                userInfoTask.execute();
            }
            if (!profileLoaded) {
                if (achievementTask != null &&
                        achievementTask.getStatus() == AsyncTask.Status.RUNNING) {
                    achievementTask.cancel(true);
                }
                achievementTask = new CachedIdListTask(userHandler,
                        String.valueOf(currentUser.userId),
                        String.valueOf(targetUser.userId));
                achievementTask.execute();
            }
        }
    }

    /**
     * Creates the login helper once, bound to helperHandler, and sets helperReady so
     * onActivityResult forwards unmatched results to it. Any exception from the network check is
     * logged and not rethrown.
     */
    void startActivityHelper() {
        if (activityHelper == null) {
            activityHelper = new WeiboLoginHelper(this, helperHandler);
        }
        helperReady = true;
        try {
            activityHelper.checkNetworkOrPrompt();
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * Stops whichever follow or unfollow request is still running; finished or never-started tasks
     * are left alone.
     */
    void cancelFollowTasks() {
        if (followTask != null &&
                followTask.getStatus() == AsyncTask.Status.RUNNING) {
            followTask.cancel(true);
        }
        if (unfollowTask != null &&
                unfollowTask.getStatus() == AsyncTask.Status.RUNNING) {
            unfollowTask.cancel(true);
        }
    }

    void resetWorkPage() {
        workPage = 1;
    }

    /**
     * Next-page counterpart of loadWorks: always sends isFirst false, also sets loadingMore, and
     * ignores the refreshing flag, so it is held back only by loadingWorks. Own works page by
     * workPage, others by lastWorkTime.
     */
    void loadMoreWorks() {
        if (!loadingWorks) {
            loadingWorks = true;
            loadingMore = true;
            if (isSelf) {
                if (workPageTask != null &&
                        workPageTask.getStatus() == AsyncTask.Status.RUNNING) {
                    workPageTask.cancel(true);
                }
                workPageTask = new com.almefen.d.tasks.UserProfileTask(workHandler,
                        String.valueOf(currentUser.userId),
                        String.valueOf(targetUser.userId),
                        workPage,
                        false);
                workPageTask.execute();
            } else {
                if (workTask != null &&
                        workTask.getStatus() == AsyncTask.Status.RUNNING) {
                    workTask.cancel(true);
                }
                workTask = new UserTimelineTask(workHandler,
                        String.valueOf(currentUser.userId),
                        String.valueOf(targetUser.userId),
                        lastWorkTime,
                        false);
                workTask.execute();
            }
        }
    }

    void resetPage2() {
        page2 = 1;
    }

    /**
     * Next-page request for the second list at page2 with isFirst false. It does nothing while
     * loadingList2 is set, and that flag stays set until finishPage2Loading.
     */
    void loadMorePage2() {
        if (!loadingList2) {
            loadingList2 = true;
            loadMore2 = true;
            if (listTask2 != null &&
                    listTask2.getStatus() == AsyncTask.Status.RUNNING) {
                listTask2.cancel(true);
            }
            listTask2 = new UserFeedTask(feedHandler,
                    String.valueOf(currentUser.userId),
                    String.valueOf(targetUser.userId),
                    page2,
                    false);
            listTask2.execute();
        }
    }

    void resetPage3() {
        page3 = 1;
    }

    /**
     * Next-page request for the third list at page3 with isFirst false, guarded by loadingList3 in
     * the same way as the second list.
     */
    void loadMorePage3() {
        if (!loadingList3) {
            loadingList3 = true;
            loadMore3 = true;
            if (listTask3 != null &&
                    listTask3.getStatus() == AsyncTask.Status.RUNNING) {
                listTask3.cancel(true);
            }
            listTask3 = new UserSongListTask(favHandler,
                    String.valueOf(currentUser.userId),
                    String.valueOf(targetUser.userId),
                    page3,
                    false);
            listTask3.execute();
        }
    }

    /**
     * Reloads the header and the first works page. Guests, a missing target and targets with
     * userId zero or below are skipped entirely. Running header tasks are cancelled first, then
     * info and stats are fetched, and the follow relation is fetched only when viewing someone
     * else while logged in.
     */
    private void loadUserData() {
        if (isGuest || targetUser == null || targetUser.userId <= 0) {
            return;
        }
        refreshPending = false;
        if (userInfoTask != null &&
                userInfoTask.getStatus() == AsyncTask.Status.RUNNING) {
            userInfoTask.cancel(true);
        }
        if (relationTask != null &&
                relationTask.getStatus() == AsyncTask.Status.RUNNING) {
            relationTask.cancel(true);
        }
        if (profileTask != null &&
                profileTask.getStatus() == AsyncTask.Status.RUNNING) {
            profileTask.cancel(true);
        }
        if (statsTask != null &&
                statsTask.getStatus() == AsyncTask.Status.RUNNING) {
            statsTask.cancel(true);
        }

        userInfoTask = new GetUserInfoTask(dataHandler,
                String.valueOf(currentUser.userId),
                String.valueOf(targetUser.userId));
        userInfoTask.execute();

        statsTask = new UserInfoTask(dataHandler,
                String.valueOf(currentUser.userId),
                String.valueOf(targetUser.userId));
        statsTask.execute();

        if (!isSelf && UserSessionManager.isLoggedIn()) {
            relationTask = new GetUidTask(dataHandler,
                    String.valueOf(currentUser.userId),
                    String.valueOf(targetUser.userId));
            relationTask.execute();
        }
        // This still goes through loadWorks' guards, so if a works load is already in flight this
        // first-page request is dropped.
        loadWorks(true, true);
    }

    /**
     * Fades the bitmap into avatarView, the large image, not the round avatarImage; a null bitmap
     * leaves the view as it is.
     */
    private void showAvatar(Bitmap img) {
        if (img != null) {
            Animation anim = AnimationUtils.loadAnimation(currentActivity,
                    R.anim.alpha_in);
            avatarView.setImageBitmap(img);
            avatarView.setAnimation(anim);
        }
    }

    // 0 and 1 mean not following; anything else means following when logged in
    void setRelation(int relation) {
        AppLog.verbose(logTag, "setRelation()--->>>>" + relation);
        if (relation == 0) {
            relationButton.setBackgroundResource(2130837726);
            isFollowing = false;
        } else if (relation == 1) {
            relationButton.setBackgroundResource(2130837726);
            isFollowing = false;
        } else if (UserSessionManager.isLoggedIn()) {
            relationButton.setBackgroundResource(2130837727);
            isFollowing = true;
        }
    }

    void onPhotoLoaded(Bitmap bitmap) {
        showAvatar(bitmap);
    }

    /**
     * Stores the list even when null or empty, but only the first photo's URL is used. The bitmap
     * is taken from the loader's cache when present; otherwise an ImageLoadTask fetches it and
     * reports to imageHandler with tag 1.
     */
    void showRecentPhotos(ArrayList<UserPhoto> photos) {
        recentWorks = photos;
        if (photos != null && !photos.isEmpty()) {
            String url = photos.get(0).url;
            if (!TextUtils.isEmpty(url)) {
                if (imageLoader == null) {
                    imageLoader = ImageLoader.getInstance();
                }
                String root = getFilesDir().getAbsolutePath();
                // The same folder string goes to both the cache lookup and the download task, so
                // both use one location.
                String folder = FileUtil.resolvePath("/ExampleApp/photo/", root + "/photo/");
                Bitmap photo = imageLoader.getBitmap(url, folder);
                if (photo != null) {
                    showAvatar(photo);
                } else {
                    new ImageLoadTask(imageHandler,
                            url, folder, 1).execute();
                }
            }
        }
    }

    /**
     * Expects a non-null info; fans and friends counts are shown as plain numbers.
     */
    void showFollowCounts(RelationInfo info) {
        fansText.setText(String.valueOf(info.fansNum));
        followingText.setText(String.valueOf(info.friendsNum));
    }

    /**
     * Replaces the works adapter with a new one on every first-page result rather than adding to
     * the old one. An empty or null list clears any shown works and shows the hint instead. The
     * page object itself must not be null.
     */
    void showOwnWorks(PersonalMessage page) {
        ArrayList<UserWork> works = page.userWorks;
        if (works != null && !works.isEmpty()) {
            setWorkHintVisible(false);
            workListAdapter = new SpaceWorksAdapter(this, works, true, 4);
            workListAdapter.resumeLoading();
            listView1.setAdapter(workListAdapter);
            workPage = works.size() + 1;
        } else {
            if (workListAdapter != null && workListAdapter.getCount() > 0) {
                workListAdapter.clearWorks();
            }
            setWorkHintVisible(true);
            AppLog.error(logTag, "UserWork == null or isEmpty()");
        }
    }

    /**
     * Fills two formatted labels with the work and listen counts; a null argument leaves both
     * labels unchanged.
     */
    void showSpaceCounts(UserLevelInfo counts) {
        if (counts != null) {
            likeCountText.setText(getString(2131296415, Integer.valueOf(counts.workNum)));
            followerCountText.setText(getString(2131296416, Integer.valueOf(counts.listenNum)));
        }
    }

    /**
     * The hint text is chosen only when the layout turns visible, so a hint already showing keeps
     * the text it was given.
     */
    private void setWorkHintVisible(boolean isVisible) {
        if (isVisible) {
            if (hintLayout1.getVisibility() != View.VISIBLE) {
                hintLayout1.setVisibility(View.VISIBLE);
                if (isSelf) {
                    workHintText.setText(getString(R.string.user_space_news_hint_self));
                } else {
                    workHintText.setText(getString(R.string.user_space_news_hint_other));
                }
            }
        } else {
            if (hintLayout1.getVisibility() != View.GONE) {
                hintLayout1.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Skips a refresh while one is marked as running, and any call while a load is in flight.
     * loadingWorks stays set until finishWorksLoading.
     */
    final void loadWorks(boolean isRefresh, boolean isFirst) {
        if (refreshing && isRefresh) {
            return;
        }
        if (loadingWorks) {
            return;
        }
        loadingWorks = true;
        // isFirst is passed through to the task unchanged; only the choice of task and of cursor
        // differs between the two branches.
        if (isSelf) {
            if (workPageTask != null &&
                    workPageTask.getStatus() == AsyncTask.Status.RUNNING) {
                workPageTask.cancel(true);
            }
            workPageTask = new com.almefen.d.tasks.UserProfileTask(workHandler,
                    String.valueOf(currentUser.userId),
                    String.valueOf(targetUser.userId),
                    workPage,
                    isFirst);
            workPageTask.execute();
        } else {
            if (workTask != null &&
                    workTask.getStatus() == AsyncTask.Status.RUNNING) {
                workTask.cancel(true);
            }
            workTask = new UserTimelineTask(workHandler,
                    String.valueOf(currentUser.userId),
                    String.valueOf(targetUser.userId),
                    lastWorkTime,
                    isFirst);
            workTask.execute();
        }
    }

    /**
     * Despite its name it requests the target's photo list, reported to dataHandler; a running
     * request is cancelled first.
     */
    void loadStatistics() {
        if (photoListTask != null &&
                photoListTask.getStatus() == AsyncTask.Status.RUNNING) {
            photoListTask.cancel(true);
        }
        photoListTask = new GetPhotoListTask(dataHandler,
                String.valueOf(currentUser.userId),
                String.valueOf(targetUser.userId));
        photoListTask.execute();
    }

    /**
     * Must run after every works load ends, successfully or not; otherwise loadWorks and
     * loadMoreWorks ignore every later call.
     */
    void finishWorksLoading() {
        loadingWorks = false;
    }

    /**
     * Expects a non-null list. An empty list clears the adapter and shows the hint. Otherwise a
     * new adapter replaces the old one, and the last item's createTime, parsed with the given
     * pattern, becomes the cursor for the next loadMoreWorks.
     */
    void showTrajectories(ArrayList<PersonalMessage2> list) {
        if (list.isEmpty()) {
            if (workAdapter != null && workAdapter.getCount() > 0) {
                workAdapter.clearItems();
            }
            setWorkHintVisible(true);
            AppLog.error(logTag, "UserWork == null or isEmpty()");
        } else {
            setWorkHintVisible(false);
            workAdapter = new TrajectoryAdapter(this, list, targetUser);
            workAdapter.resumeLoading();
            listView1.setAdapter(workAdapter);
            lastWorkTime = ToolUtil.parseTimeMillis(list.get(list.size() - 1).createTime, "yyyy-MM-dd HH:mm:ss");
        }
    }

    /**
     * Adds a further page of own works. It is ignored when the list is null or no adapter exists.
     * workPage becomes the total plus one, so 20 shown works plus 10 new ones give 31.
     */
    void appendOwnWorks(PersonalMessage page) {
        ArrayList<UserWork> works = page.userWorks;
        if (works != null && workListAdapter != null) {
            workListAdapter.resumeLoading();
            workListAdapter.addWorks(works);
            workPage = workListAdapter.getCount() + 1;
        }
    }

    /**
     * Runs only when no second-list load is in flight, and then when either this is not a refresh
     * or refreshing2 is false. For example, with refreshing2 true, a refresh is skipped but a
     * load-more still goes ahead.
     */
    void loadPage2(boolean isRefresh, boolean isFirst) {
        if ((!refreshing2 || !isRefresh) && !loadingList2) {
            loadingList2 = true;
            if (listTask2 != null &&
                    listTask2.getStatus() == AsyncTask.Status.RUNNING) {
                listTask2.cancel(true);
            }
            listTask2 = new UserFeedTask(feedHandler,
                    String.valueOf(currentUser.userId),
                    String.valueOf(targetUser.userId),
                    page2,
                    isFirst);
            listTask2.execute();
        }
    }

    /**
     * Same pattern as setWorkHintVisible for the second page; the text is set only when the hint
     * becomes visible.
     */
    final void setSecondHintVisible(boolean isVisible) {
        if (isVisible) {
            if (hintLayout2.getVisibility() != View.VISIBLE) {
                hintLayout2.setVisibility(View.VISIBLE);
                if (isSelf) {
                    hintText2.setText(getString(R.string.user_space_fav_hint_self));
                } else {
                    hintText2.setText(getString(R.string.user_space_fav_hint_other));
                }
            }
        } else {
            if (hintLayout2.getVisibility() != View.GONE) {
                hintLayout2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * currentUser is read from the session even when logged out; isSelf turns true only for a
     * logged-in viewer whose userId equals the target's, and is never set back to false here.
     */
    final void resolveOwnership() {
        currentUser = UserSessionManager.getInstance().getAccounts();
        if (UserSessionManager.isLoggedIn()) {
            if (targetUser != null && currentUser.userId == targetUser.userId) {
                isSelf = true;
            }
        }
    }

    /**
     * Appends more timeline items. The cursor moves only for a non-empty list, so an empty page
     * leaves lastWorkTime where it was. Nothing happens without an adapter.
     */
    void appendTrajectories(ArrayList<PersonalMessage2> list) {
        if (workAdapter != null) {
            workAdapter.resumeLoading();
            workAdapter.addItems(list);
            if (list != null && list.size() > 0) {
                lastWorkTime = ToolUtil.parseTimeMillis(list.get(list.size() - 1).createTime, "yyyy-MM-dd HH:mm:ss");
            }
        }
    }

    /**
     * Same guard as loadPage2, using refreshing3 and loadingList3.
     */
    void loadPage3(boolean isRefresh, boolean isFirst) {
        if ((!refreshing3 || !isRefresh) && !loadingList3) {
            loadingList3 = true;
            if (listTask3 != null &&
                    listTask3.getStatus() == AsyncTask.Status.RUNNING) {
                listTask3.cancel(true);
            }
            listTask3 = new UserSongListTask(favHandler,
                    String.valueOf(currentUser.userId),
                    String.valueOf(targetUser.userId),
                    page3,
                    isFirst);
            listTask3.execute();
        }
    }

    /**
     * Same pattern as setWorkHintVisible for the third page.
     */
    final void setThirdHintVisible(boolean isVisible) {
        if (isVisible) {
            if (hintLayout3.getVisibility() != View.VISIBLE) {
                hintLayout3.setVisibility(View.VISIBLE);
                if (isSelf) {
                    hintText3.setText(getString(R.string.user_space_song_hint_self));
                } else {
                    hintText3.setText(getString(R.string.user_space_song_hint_other));
                }
            }
        } else {
            if (hintLayout3.getVisibility() != View.GONE) {
                hintLayout3.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Expects a non-null list. An empty one clears the adapter and shows the hint. Otherwise a new
     * adapter replaces the old one and page2 becomes the item count plus one, for example 15 items
     * give 16.
     */
    void showPage2(ArrayList<UserWork> list) {
        if (list.isEmpty()) {
            if (listAdapter2 != null && listAdapter2.getCount() > 0) {
                listAdapter2.clearWorks();
            }
            setSecondHintVisible(true);
            AppLog.error(logTag, "UserWork == null or isEmpty()");
        } else {
            setSecondHintVisible(false);
            listAdapter2 = new SpaceWorksAdapter(this, list, false, 4);
            listAdapter2.resumeLoading();
            listView2.setAdapter(listAdapter2);
            page2 = list.size() + 1;
        }
    }

    /**
     * Adds items and moves page2 to the new total plus one. It does nothing without an adapter.
     */
    void appendPage2(ArrayList<UserWork> list) {
        if (listAdapter2 != null) {
            listAdapter2.resumeLoading();
            listAdapter2.addWorks(list);
            page2 = listAdapter2.getCount() + 1;
        }
    }

    void finishPage2Loading() {
        loadingList2 = false;
    }

    /**
     * Built with the constructor that takes targetUser, not the (false, 2) form used for this list
     * in onCreate; page3 becomes the item count plus one.
     */
    void showPage3(ArrayList<UserWork> list) {
        if (list.isEmpty()) {
            if (listAdapter3 != null && listAdapter3.getCount() > 0) {
                listAdapter3.clearWorks();
            }
            setThirdHintVisible(true);
            AppLog.error(logTag, "Fav == null or isEmpty()");
        } else {
            setThirdHintVisible(false);
            listAdapter3 = new SpaceWorksAdapter(this, list, targetUser);
            listAdapter3.resumeLoading();
            listView3.setAdapter(listAdapter3);
            page3 = list.size() + 1;
        }
    }

    /**
     * Adds items and moves page3 to the new total plus one. It does nothing without an adapter.
     */
    void appendPage3(ArrayList<UserWork> list) {
        if (listAdapter3 != null) {
            listAdapter3.resumeLoading();
            listAdapter3.addWorks(list);
            page3 = listAdapter3.getCount() + 1;
        }
    }

    /**
     * A null list is only logged and the old adapter stays; any non-null list, even an empty one,
     * replaces the adapter.
     */
    void showAchievements(ArrayList list) {
        if (list == null) {
            AppLog.debug(logTag, "achievement == null or isEmpty()");
        } else {
            achievementAdapter = new StringListAdapter(this, list);
            achievementList.setAdapter(achievementAdapter);
        }
    }

    void finishPage3Loading() {
        loadingList3 = false;
    }

    /**
     * Setting refreshing3 makes loadPage3 drop refresh requests from then on, until onNewIntent
     * clears it.
     */
    void markPage3Loaded() {
        refreshing3 = true;
    }

    /**
     * Always shows the level line. The name, progress, rank and score are filled only when
     * levelInfo is present. Nicknames longer than six characters are cut and marked, so
     * "abcdefghij" becomes "abcdef...", and an empty nickname gives an empty name.
     */
    void showLevelInfo() {
        levelText.setText("Lv." + targetUser.level + targetUser.title);
        if (levelInfo != null) {
            String name;
            if (TextUtils.isEmpty(targetUser.nickname)) {
                name = "";
            } else {
                name = targetUser.nickname;
            }
            String shortName = name.length() > 6 ? name.substring(0, 6) + "..." : name;
            titleText.setText(getString(2131296405, shortName));
            // Integer percentage of the way through the current level, multiplied before dividing
            // so it is not truncated to 0. Example: start 100, next 300, score 150 gives (50 *
            // 100) / 200 = 25.
            int progress = (levelInfo.score - levelInfo.curLevelScore) * 100
                    / (levelInfo.nextLevelScore - levelInfo.curLevelScore);
            levelProgress.setProgress(progress);
            // At 1.0 or more a fixed string is used. Otherwise the ratio is shown as a truncated
            // percent, so 0.876 shows as "87%".
            double ratio = levelInfo.beat;
            if (ratio >= 1.0) {
                progressText.setText(getString(2131296410));
            } else {
                progressText.setText(getString(2131296406, (int) (ratio * 100.0) + "%"));
            }
            scoreText.setText(getString(2131296407, Integer.valueOf(levelInfo.score)));
        }
    }

    void markProfileLoaded() {
        profileLoaded = true;
    }

    void finishActivityHelper() {
        helperReady = false;
    }

    /**
     * Only RESULT_OK results are handled. Codes 101 to 104 are ignored, and any other code reaches
     * the login helper only after startActivityHelper has set helperReady and before
     * finishActivityHelper clears it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppLog.verbose(logTag, "onActivityResult():requestCode:" + requestCode +
                ";resultCode:" + resultCode);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 101:
                case 102:
                case 103:
                case 104:
                    break;
                // The sign-in from this screen's own prompt (startActivityHelper), taken up as the
                // helper's login (20027).
                case 8100:
                    helperHandler.sendEmptyMessage(20027);
                    break;
                default: {
                    if (helperReady) {
                        if (activityHelper != null) {
                            activityHelper.onActivityResult(requestCode, resultCode, data);
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * Order matters here: targetUser must be read before resolveOwnership, and isSelf must be
     * known before the first-page adapter and the button visibility are chosen. All views must be
     * bound before loadUserData and loadStatistics start tasks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_space);
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            targetUser = (Singer) extras.getSerializable("user");
        }
        // A userId of zero is not treated as a guest, but loadUserData still skips it.
        if (targetUser != null && targetUser.userId < 0) {
            isGuest = true;
        }
        resolveOwnership();
        pager = (ViewPager) findViewById(R.id.pager);
        tabIcon1 = (ImageView) findViewById(R.id.tab_icon1);
        tabIcon2 = (ImageView) findViewById(R.id.tab_icon2);
        tabIcon3 = (ImageView) findViewById(R.id.tab_icon3);
        tabIcon4 = (ImageView) findViewById(R.id.tab_icon4);
        pager.setOnPageChangeListener(new UserSpacePageChangeListener(this));
        // The index given to each tab listener matches the order in which the pages are added to
        // pageViews below.
        tabIcon1.setOnClickListener(new UserSpaceTabClickListener(this, 0));
        tabIcon2.setOnClickListener(new UserSpaceTabClickListener(this, 1));
        tabIcon3.setOnClickListener(new UserSpaceTabClickListener(this, 2));
        tabIcon4.setOnClickListener(new UserSpaceTabClickListener(this, 3));
        LayoutInflater mInflater = LayoutInflater.from(this);
        // The three list pages use the same layout, so their child views are looked up through
        // each page's own view rather than through the activity.
        View page1 = mInflater.inflate(R.layout.fragment_ls_work_list, null);
        View page2 = mInflater.inflate(R.layout.fragment_ls_work_list, null);
        View page3 = mInflater.inflate(R.layout.fragment_ls_work_list, null);
        View page4 = mInflater.inflate(R.layout.user_space_awards, null);
        pageViews = new ArrayList<View>();
        pageViews.add(page1);
        pageViews.add(page2);
        pageViews.add(page3);
        pageViews.add(page4);
        UserSpacePagerAdapter adapter = new UserSpacePagerAdapter(this);
        pager.setAdapter(adapter);
        tabIcon1.setSelected(true);
        refreshLayout1 = (RefreshLayout) page1.findViewById(R.id.refresh_layout);
        listView1 = (ListView) page1.findViewById(2131427658);
        emptyView1 = page1.findViewById(2131427360);

        hintLayout1 = (RelativeLayout) page1.findViewById(R.id.fragment_hint_layout);
        workHintText = (TextView) page1.findViewById(R.id.fragment_hint_text);
        // The empty adapter matches the kind that showOwnWorks or showTrajectories later puts in
        // its place.
        if (isSelf) {
            workListAdapter = new SpaceWorksAdapter(this,
                    new ArrayList<UserWork>(),
                    true, 4);
            listView1.setAdapter(workListAdapter);
        } else {
            workAdapter = new TrajectoryAdapter(this,
                    new ArrayList<PersonalMessage2>(), targetUser);
            listView1.setAdapter(workAdapter);
        }

        refreshLayout2 = (RefreshLayout) page2.findViewById(R.id.refresh_layout);
        listView2 = (ListView) page2.findViewById(2131427658);
        emptyView2 = page2.findViewById(2131427360);

        hintLayout2 = (RelativeLayout) page2.findViewById(R.id.fragment_hint_layout);
        hintText2 = (TextView) page2.findViewById(R.id.fragment_hint_text);
        listAdapter2 = new SpaceWorksAdapter(this,
                new ArrayList<UserWork>(),
                false, 4);
        listView2.setAdapter(listAdapter2);

        refreshLayout3 = (RefreshLayout) page3.findViewById(R.id.refresh_layout);
        listView3 = (ListView) page3.findViewById(2131427658);
        emptyView3 = page3.findViewById(2131427360);

        hintLayout3 = (RelativeLayout) page3.findViewById(R.id.fragment_hint_layout);
        hintText3 = (TextView) page3.findViewById(R.id.fragment_hint_text);
        listAdapter3 = new SpaceWorksAdapter(this,
                new ArrayList<UserWork>(),
                false, 2);
        listView3.setAdapter(listAdapter3);

        achievementList = (ListView) page4.findViewById(R.id.achievement_list);
        headerView = LayoutInflater.from(this)
                .inflate(R.layout.ls_view_level_info, null);
        levelText = (TextView) headerView.findViewById(R.id.level_text);
        levelProgress = (ProgressBar) headerView.findViewById(R.id.progress_level);
        titleText = (TextView) headerView.findViewById(R.id.title_text);
        progressText = (TextView) headerView.findViewById(R.id.progress_text);
        scoreText = (TextView) headerView.findViewById(R.id.score_text);
        // The header is added before setAdapter, which older Android ListView versions require.
        achievementList.addHeaderView(headerView);
        achievementAdapter = new StringListAdapter(this, new ArrayList<>());
        achievementList.setAdapter(achievementAdapter);

        bottomBar = (RelativeLayout) findViewById(R.id.bottom_bar);
        topBar = (RelativeLayout) findViewById(R.id.top_bar);
        avatarView = (ImageView) findViewById(R.id.blurred_avatar);

        avatarImage = (RoundCornerImageView) findViewById(R.id.avatar);

        chatButton = (Button) findViewById(R.id.chat_btn);
        actionButton = (Button) findViewById(R.id.action_btn);

        coverView = (ImageView) findViewById(R.id.user_cover);

        relationLayout = (RelativeLayout) findViewById(R.id.relation_layout);

        relationButton = (Button) findViewById(R.id.relation_btn);

        nameText = (TextView) findViewById(R.id.user_name);
        levelText2 = (TextView) findViewById(R.id.user_level);
        followingText = (TextView) findViewById(R.id.following_txt);
        fansText = (TextView) findViewById(R.id.follower_txt);

        followerCountText = (TextView) findViewById(R.id.label_follow_count);
        likeCountText = (TextView) findViewById(R.id.label_like_count);
        // The owner never sees the follow button; other users' spaces hide the action button, and
        // guests also lose the follow button.
        if (isSelf) {
            relationButton.setVisibility(View.GONE);
        } else {
            if (isGuest) {
                relationButton.setVisibility(View.GONE);
            }
            actionButton.setVisibility(View.GONE);
        }
        if (targetUser != null) {
            nameText.setText(TextUtils.isEmpty(targetUser.nickname) ?
                    "" : targetUser.nickname);
            // Gender 0 gets one label, and every other value gets the second label.
            if (targetUser.gender == 0) {
                nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.label_boy, 0);
            } else {
                nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.label_girl, 0);
            }
            String levelStr = "Lv." + targetUser.level;
            levelText2.setText(levelStr);
            // Guests use the raw headphoto; for everyone else the 100-pixel variant from
            // getHeadPhoto100 is used.
            String iconPath = targetUser.headphoto;
            if (!isGuest) {
                iconPath = targetUser.getHeadPhoto100();
            }
            if (!TextUtils.isEmpty(iconPath)) {
                if (imageLoader == null) {
                    imageLoader = ImageLoader.getInstance();
                }
                String root = getFilesDir().getAbsolutePath();
                String folder = FileUtil.resolvePath("/ExampleApp/icon/", root + "/icon/");
                Bitmap icon = imageLoader.getBitmap(iconPath, folder);
                if (icon != null) {
                    avatarImage.setImageBitmap(icon);
                } else {
                    // On a cache miss the icon is downloaded and reported to imageHandler with tag
                    // 2, which keeps it apart from the tag-1 photo.
                    new ImageLoadTask(imageHandler,
                            iconPath, folder, 2).execute();
                }
            }
        }

        // Both loads start only after every view above is bound.
        loadUserData();
        loadStatistics();

        chatButton.setOnClickListener(new UserSpaceCloseListener(this));
        actionButton.setOnClickListener(new UserSpaceMoreClickListener(this));
        // The follow button and the whole relation area each get their own listener of the same
        // kind, so tapping either does the same thing.
        relationButton.setOnClickListener(new UserSpaceFollowClickListener(this));
        relationLayout.setOnClickListener(new UserSpaceFollowClickListener(this));

        avatarView.setOnClickListener(new UserSpacePhotosClickListener(this));

        listView1.setOnItemClickListener(new UserSpaceWorkItemClickListener(this));
        refreshLayout1.setOnRefreshListener(new UserSpaceRefreshListener(this));
        refreshLayout1.setOnLoadListener(new UserSpaceLoadMoreListener(this));

        listView2.setOnItemClickListener(new UserSpaceNewWorkItemClickListener(this));
        refreshLayout2.setOnRefreshListener(new UserSpaceRefreshListenerTwo(this));
        refreshLayout2.setOnLoadListener(new UserSpaceLoadMoreListenerTwo(this));

        listView3.setOnItemClickListener(new UserSpaceHotWorkItemClickListener(this));
        refreshLayout3.setOnRefreshListener(new UserSpaceRefreshListenerThree(this));
        refreshLayout3.setOnLoadListener(new UserSpaceLoadMoreListenerThree(this));
    }

    /**
     * Back always ends this screen here instead of going through the superclass handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Resets paging and refresh state for all three lists, clears the second and third lists and
     * the achievements, returns to the first tab, and reloads for the current targetUser, which is
     * not re-read from the new intent. The loading flags and the first page's adapter are not
     * touched, so an in-flight works load still blocks loadWorks.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AppLog.verbose(logTag, "onNewIntent!!!");
        // Unlike the field's starting value, the timeline cursor is reset to 0 here.
        lastWorkTime = 0;
        workPage = 1;
        refreshing = false;

        page2 = 1;
        loadMore2 = false;
        refreshing2 = false;
        if (listAdapter2 != null) {
            listAdapter2.clearWorks();
        }

        page3 = 1;
        loadMore3 = false;
        refreshing3 = false;
        if (listAdapter3 != null) {
            listAdapter3.clearWorks();
        }

        profileLoaded = false;
        if (achievementAdapter != null) {
            achievementAdapter.clear();
        }

        pager.setCurrentItem(0);
        tabIcon1.setSelected(true);

        currentUser = UserSessionManager.getInstance().getAccounts();
        loadUserData();
        loadStatistics();
    }

    /**
     * True between startActivityHelper and finishActivityHelper; onActivityResult forwards
     * unmatched results only while it is set.
     */
    boolean helperReady = false;
    /**
     * Passed to the login helper and also sent message 20027 when request 8100 returns.
     */
    Handler helperHandler = new UserSpaceLoginHandler(this);
}
