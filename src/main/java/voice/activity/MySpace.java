/*
 * Shows the signed-in user's personal space: a header with cover, avatar, nickname, level and
 * counts, above a four-page ViewPager holding works, photos and favourites lists plus an
 * achievement list. onCreate inflates the pages, binds the views and starts background AsyncTasks.
 * Their results come back through one Handler field per stream, and the static helpers below take
 * the activity as an argument to update adapters, page counters and loading flags. Each list keeps
 * a page counter, a loading flag that blocks a second request until it is cleared, and a task
 * field whose running instance is cancelled before a new one starts. Image picks and crops arrive
 * in onActivityResult, which writes a temp JPEG and starts an UploadPhotoTask. reloadUserData
 * resets all list state and fetches again for the session's account.
 */
package voice.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.almefen.net.ImageLoadTask;
import com.almefen.d.tasks.UserFeedTask;
import com.almefen.d.tasks.UserProfileTask;
import com.almefen.d.tasks.UserSongListTask;
import com.almefen.net.task.CachedIdListTask;
import com.almefen.net.task.GetPhotoListTask;
import com.almefen.net.task.GetUserInfoTask;
import com.almefen.net.task.NewUploadPhotoType;
import com.almefen.net.task.UploadPhotoTask;
import com.almefen.net.task.UserInfoTask;
import com.almefen.push.NotificationReceiver;

import java.io.File;
import java.util.ArrayList;

import voice.adapter.SpaceWorksAdapter;
import voice.adapter.StringListAdapter;
import voice.entity.RelationInfo;
import voice.entity.UserAccounts;
import voice.entity.UserLevelInfo;
import voice.entity.UserPhoto;
import voice.entity.UserWork;
import voice.entity.PersonalMessage;
import voice.global.AppLog;
import voice.session.UserSessionManager;
import voice.util.FileUtil;
import voice.util.ImageLoader;
import voice.view.RefreshLayout;
import voice.view.RoundCornerImageView;

public class MySpace
  extends BaseActivity
{
  /**
   * Work-tab views. errorLayout is shown only while logged out. loadingLayout is the panel that
   * showWorks shows when a logged-in result holds no works, toggled through setLoadingVisible.
   */
  private RelativeLayout errorLayout;
  private TextView errorText;
  private RelativeLayout loadingLayout;
  private TextView loadingText;
  /**
   * Replaced by a new adapter whenever showWorks gets a non-empty result; appendWorks adds to
   * whichever instance is current.
   */
  SpaceWorksAdapter workAdapter;
  /**
   * At most one of these runs at a time, because every start first cancels a running instance.
   */
  UserProfileTask workTask;
  View workEmptyView;
  RefreshLayout workRefresh;
  ListView workList;
  /**
   * Photo-tab views and state, laid out like the work tab. photoEmptyLayout is toggled by
   * setPhotoEmptyVisible and photoErrorLayout is shown while logged out.
   */
  SpaceWorksAdapter photoAdapter;
  ListView photoList;
  RelativeLayout photoErrorLayout;
  private TextView photoErrorText;
  private RelativeLayout photoEmptyLayout;
  private TextView photoEmptyText;
  View photoEmptyView;
  RefreshLayout photoRefresh;
  UserFeedTask photoTask;
  /**
   * Favourites-tab views and state. favLoadingLayout is the empty-result panel toggled by
   * setFavEmptyVisible, and favErrorLayout is shown while logged out.
   */
  SpaceWorksAdapter favAdapter;
  RelativeLayout favErrorLayout;
  private TextView favErrorText;
  private RelativeLayout favLoadingLayout;
  private TextView favLoadingText;
  ListView favList;
  View favEmptyView;
  RefreshLayout favRefresh;
  UserSongListTask favTask;
  
  /**
   * Hides the logout and upload buttons and then redraws the header from currentUser. onCreate and
   * reloadUserData both reach refreshUserInfo through this call.
   */
  void hideActionButtons()
  {
    this.logoutButton.setVisibility(View.GONE);
    this.uploadButton.setVisibility(View.GONE);
    refreshUserInfo();
  }
  
  /**
   * A null bitmap is ignored, so the previous cover stays on screen. The animation is loaded again
   * on every call and attached to the cover view along with the new image.
   */
  private void setCoverBitmap(Bitmap paramBitmap)
  {
    if (paramBitmap != null)
    {
      Animation localAnimation = AnimationUtils.loadAnimation(this.currentActivity, 2130968576);
      this.coverImage.setImageBitmap(paramBitmap);
      this.coverImage.setAnimation(localAnimation);
    }
  }
  
  /**
   * The view is only touched when visibility changes. The text is set each time the layout
   * becomes visible.
   */
  private void setLoadingVisible(boolean paramBoolean)
  {
    if (paramBoolean)
    {
      if (this.loadingLayout.getVisibility() != View.VISIBLE)
      {
        this.loadingLayout.setVisibility(View.VISIBLE);
        this.loadingText.setText(getString(2131296324));
      }
    }
    else if (this.loadingLayout.getVisibility() != View.GONE) {
      this.loadingLayout.setVisibility(View.GONE);
    }
  }
  
  /**
   * The four inflated pages in tab order: works 0, photos 1, favourites 2, achievements 3. The
   * index matches the number each TabClickListener is given in onCreate.
   */
  ArrayList<View> pageViews;
  ViewPager viewPager;
  private RelativeLayout profileLayout;
  private RelativeLayout headerTabLayout;
  ImageView workTabIcon;
  ImageView photoTabIcon;
  ImageView favTabIcon;
  ImageView achievementTabIcon;
  int currentPage = 0;
  /**
   * Page argument for the next work request. It starts at 1, and after each result it becomes the
   * number of works held plus one.
   */
  int workPage = 1;
  private GetUserInfoTask levelTask;
  /**
   * When set, loadWorkList(true, …) returns without fetching. reloadUserData clears it.
   */
  boolean workLoaded = false;
  boolean headerLoaded = false;
  int photoPage = 1;
  boolean photoNeedRefresh = false;
  /**
   * Read by loadPhotoList: while set, a call with skipIfLoaded true starts no photo request.
   * reloadUserData clears it.
   */
  boolean workNeedRefresh = false;
  int favPage = 1;
  boolean favNeedRefresh = false;
  /**
   * Set by setFavNeedLoad. While set, loadFavList with skipIfLoaded true starts no request.
   * reloadUserData clears it.
   */
  boolean favNeedLoad = false;
  /**
   * Shared by loadUserStatsAndWorks, which reports to mainHandler, and loadAchievementHeader,
   * which reports to achievementHandler. Starting either one cancels the other's running request.
   */
  GetUserInfoTask userStatsTask;
  private UserInfoTask statsTask;
  /**
   * Taken from the session in onCreate and reloadUserData, and replaced by the "user" extra on
   * request 103. Every task below sends its userId as both id arguments.
   */
  UserAccounts currentUser;
  
  /**
   * Handles a finished head-cover pick (101, 102) by uploading the image, or an edited account
   * (103) by redrawing the header. Other codes do nothing.
   */
  private void handleCoverResult(Intent paramIntent, int paramInt)
  {
    // The default is applied only when the path is empty, so a path set earlier by either upload
    // flow is reused unchanged.
    if (TextUtils.isEmpty(this.tempFilePath)) {
      this.tempFilePath = (this.tempDirPath + "hardcache.jpg");
    }
    switch (paramInt)
    {
    default: 
      return;
    case 101: 
    case 102: 
      // A file already present at the path is uploaded as it is. Only when the file is absent is
      // the intent's "data" bitmap written there first. If neither exists, a toast is shown and
      // nothing is uploaded.
      if (!new File(this.tempFilePath).exists())
      {
        if ((paramIntent == null) || (paramIntent.getExtras() == null))
        {
          Toast.makeText(this, getString(2131296336), Toast.LENGTH_SHORT).show();
          return;
        }
        Bitmap localBitmap1 = (Bitmap)paramIntent.getExtras().get("data");
        if (localBitmap1 == null)
        {
          Toast.makeText(this, getString(2131296336), Toast.LENGTH_SHORT).show();
          return;
        }
        FileUtil.saveBitmap(localBitmap1, this.tempFilePath);
      }
      // Only one upload is kept: a running earlier upload is cancelled before the new one starts.
      if ((this.uploadTask != null) && (this.uploadTask.getStatus() == AsyncTask.Status.RUNNING)) {
        this.uploadTask.cancel(true);
      }
      // Uploads the temp file under the name "hardcache.jpg" as the head-cover type. The result
      // goes to uploadHandler.
      this.uploadTask = new UploadPhotoTask(this.uploadHandler, String.valueOf(this.currentUser.userId), "hardcache.jpg", this.tempFilePath, NewUploadPhotoType.NewUploadPhotoTypeSetHeadCover, 0L);
      this.uploadTask.execute(new Void[0]);
      return;
    // With no extras, currentUser keeps its old value and the header is not redrawn.
    case 103: 
      if ((paramIntent != null) && (paramIntent.getExtras() != null))
      {
        this.currentUser = ((UserAccounts)paramIntent.getExtras().get("user"));
        refreshUserInfo();
      }
      return;
    }
  }
  
  /**
   * Same flow as handleCoverResult, for request codes 104 to 106: it uploads "photocache.jpg" as
   * the cover type, or shows a returned cover list.
   */
  private void handlePhotoResult(Intent paramIntent, int paramInt)
  {
    if (TextUtils.isEmpty(this.tempFilePath)) {
      this.tempFilePath = (this.tempDirPath + "photocache.jpg");
    }
    switch (paramInt)
    {
    default: 
      return;
    case 104: 
    case 105: 
      // Either the file already at the path is used, or the "data" bitmap from the intent is saved
      // there. If both are missing, a toast ends the flow before any upload.
      if (!new File(this.tempFilePath).exists())
      {
        if ((paramIntent == null) || (paramIntent.getExtras() == null))
        {
          Toast.makeText(this, getString(2131296336), Toast.LENGTH_SHORT).show();
          return;
        }
        Bitmap localBitmap1 = (Bitmap)paramIntent.getExtras().get("data");
        if (localBitmap1 == null)
        {
          Toast.makeText(this, getString(2131296336), Toast.LENGTH_SHORT).show();
          return;
        }
        FileUtil.saveBitmap(localBitmap1, this.tempFilePath);
      }
      // Only one upload runs at a time, so an upload still running is cancelled here.
      if ((this.uploadTask != null) && (this.uploadTask.getStatus() == AsyncTask.Status.RUNNING)) {
        this.uploadTask.cancel(true);
      }
      AppLog.verbose(this.logTag, "PHOTO_TEMP_NAME==photocache.jpg");
      AppLog.verbose(this.logTag, "filePath==" + this.tempFilePath);
      AppLog.verbose(this.logTag, "photoType==" + this.uploadType.toString());
      this.uploadTask = new UploadPhotoTask(this.uploadHandler, String.valueOf(this.currentUser.userId), "photocache.jpg", this.tempFilePath, NewUploadPhotoType.NewUploadPhotoTypeSetCover, 0L);
      this.uploadTask.execute(new Void[0]);
      return;
    // The "cover" list is shown only when extras are present. The photo list is requested again in
    // every case, with results going to uploadHandler.
    case 106: 
      if ((paramIntent != null) && (paramIntent.getExtras() != null)) {
        loadCoverImage((ArrayList)paramIntent.getExtras().get("cover"));
      }
      loadUserProfile(this.uploadHandler);
      return;
    }
  }
  
  /**
   * Static wrapper over the session check, so the static helpers below can test login state
   * without an instance.
   */
  static boolean isLoggedIn()
  {
    return UserSessionManager.isLoggedIn();
  }
  
  /**
   * Records the list in coverPhotos, even when it is null. A null or empty list shows the bundled
   * default cover. Otherwise only the first photo's url is used, and an empty url leaves the
   * current cover unchanged.
   */
  private void loadCoverImage(ArrayList<UserPhoto> paramArrayList)
  {
    this.coverPhotos = paramArrayList;
    if ((paramArrayList == null) || (paramArrayList.isEmpty()))
    {
      setCoverBitmap(BitmapFactory.decodeResource(getResources(), 2130837560));
      return;
    }
    String url = paramArrayList.get(0).url;
    if (!TextUtils.isEmpty(url))
    {
      AppLog.verbose(this.logTag, "CoverImage::" + url);
      // The loader singleton is fetched on first use and then kept in imageCache; refreshUserInfo
      // shares it.
      if (this.imageCache == null) {
        this.imageCache = ImageLoader.getInstance();
      }
      String filesDir = getFilesDir().getAbsolutePath();
      String photoDir = FileUtil.resolvePath("/SinaVoice/photo/", filesDir + "/photo/");
      // A cache hit is shown at once. On a miss, an ImageLoadTask using the same directory reports
      // to imageHandler. Its last argument is 1 here and 2 for the avatar in refreshUserInfo.
      Bitmap localBitmap = this.imageCache.getBitmap(url, photoDir);
      if (localBitmap != null)
      {
        setCoverBitmap(localBitmap);
        return;
      }
      new ImageLoadTask(this.imageHandler, url, photoDir, 1).execute(new Void[0]);
    }
  }
  
  /**
   * Starts a GetPhotoListTask for the current user only when logged in, after cancelling a running
   * one. The caller chooses the handler: onCreate and reloadUserData pass mainHandler, and the
   * photo-result paths pass uploadHandler.
   */
  private void loadUserProfile(Handler paramHandler)
  {
    if (UserSessionManager.isLoggedIn())
    {
      if ((this.profileTask != null) && (this.profileTask.getStatus() == AsyncTask.Status.RUNNING)) {
        this.profileTask.cancel(true);
      }
      this.profileTask = new GetPhotoListTask(paramHandler, String.valueOf(this.currentUser.userId), String.valueOf(this.currentUser.userId));
      this.profileTask.execute(new Void[0]);
    }
  }
  
  /**
   * Clears statsNeedReload, cancels the three stats-related tasks if running, and starts two fresh
   * ones that report to mainHandler. The work list is requested even when logged out; loadWorkList
   * then shows the error layout.
   */
  private void loadUserStatsAndWorks()
  {
    if (isLoggedIn())
    {
      this.statsNeedReload = false;
      if ((this.userStatsTask != null) && (this.userStatsTask.getStatus() == AsyncTask.Status.RUNNING)) {
        this.userStatsTask.cancel(true);
      }
      if ((this.levelTask != null) && (this.levelTask.getStatus() == AsyncTask.Status.RUNNING)) {
        this.levelTask.cancel(true);
      }
      if ((this.statsTask != null) && (this.statsTask.getStatus() == AsyncTask.Status.RUNNING)) {
        this.statsTask.cancel(true);
      }
      this.userStatsTask = new GetUserInfoTask(this.mainHandler, String.valueOf(this.currentUser.userId), String.valueOf(this.currentUser.userId));
      this.userStatsTask.execute(new Void[0]);
      this.statsTask = new UserInfoTask(this.mainHandler, String.valueOf(this.currentUser.userId), String.valueOf(this.currentUser.userId));
      this.statsTask.execute(new Void[0]);
    }
    // skipIfLoaded and useCache are both true here, so a list already marked loaded is not fetched
    // again.
    loadWorkList(true, true);
  }
  
  /**
   * When skipIfLoaded is set, a list that is already loaded is not fetched again. useCache is
   * passed to the task unchanged. When logged out, the error layout replaces the list and
   * any works are cleared.
   */
  private void loadWorkList(boolean skipIfLoaded, boolean useCache)
  {
    // Logged out: the error layout covers the tab, the empty view is hidden, loaded works are
    // dropped and the empty panel is hidden.
    if (!isLoggedIn())
    {
      this.errorLayout.setVisibility(View.VISIBLE);
      if (this.workEmptyView.getVisibility() == View.VISIBLE) {
        this.workEmptyView.setVisibility(View.GONE);
      }
      if (this.workAdapter != null) {
        this.workAdapter.clearWorks();
      }
      setLoadingVisible(false);
      return;
    }
    if (this.errorLayout.getVisibility() == View.VISIBLE) {
      this.errorLayout.setVisibility(View.GONE);
    }
    if ((this.workLoaded) && (skipIfLoaded))
    {
      return;
    }
    // workLoading stays set until clearWorkLoading runs, so calls made while a request is pending
    // are ignored.
    if (this.workLoading) {
      return;
    }
    // The flag is raised before the task starts, so a second call that arrives before the result
    // returns starts nothing.
    this.workLoading = true;
    if ((this.workTask != null) && (this.workTask.getStatus() == AsyncTask.Status.RUNNING)) {
      this.workTask.cancel(true);
    }
    this.workTask = new UserProfileTask(this.workHandler, String.valueOf(this.currentUser.userId), String.valueOf(this.currentUser.userId), this.workPage, useCache);
    this.workTask.execute(new Void[0]);
  }
  
  /**
   * Resets counters, flags and adapters, returns to the first tab, then reads the session account
   * again. It puts the header back to placeholders (default avatar, zero counts, default cover)
   * before redrawing it and starting new fetches. onActivityResult calls it after login succeeds,
   * and onNewIntent calls it as well.
   */
  final void reloadUserData()
  {
    this.workPage = 1;
    this.workLoaded = false;
    this.photoPage = 1;
    this.photoNeedRefresh = false;
    this.workNeedRefresh = false;
    if (this.photoAdapter != null) {
      this.photoAdapter.clearWorks();
    }
    this.favPage = 1;
    this.favNeedRefresh = false;
    this.favNeedLoad = false;
    if (this.favAdapter != null) {
      this.favAdapter.clearWorks();
    }
    this.achievementLoaded = false;
    if (this.achievementAdapter != null) {
      this.achievementAdapter.clear();
    }
    // Selects the works page and its tab icon so the pager and the tab state agree after the
    // reset.
    this.viewPager.setCurrentItem(0);
    this.workTabIcon.setSelected(true);
    // The account is read again before any fetch below, because every task uses
    // currentUser.userId.
    this.currentUser = UserSessionManager.getInstance().getAccounts();
    this.coverPhotos = null;
    this.avatarImage.setImageResource(2130837827);
    // Null arguments make both count helpers show zeros until new results arrive.
    showFollowCounts(null);
    showWorkCounts(null);
    // A null list clears coverPhotos and shows the bundled default cover.
    loadCoverImage(null);
    hideActionButtons();
    loadUserStatsAndWorks();
    loadUserProfile(this.mainHandler);
    // Sends the same action that onCreate registered notificationReceiver for, so this activity's
    // own receiver also gets it.
    sendBroadcast(new Intent("com.zalveren.sinavoice.notice.notificationReceiver"));
  }
  
  /**
   * Redraws nickname, gender icon, level label and avatar from currentUser, and does nothing when
   * there is no user. The avatar comes from the shared image cache or, on a miss, from a download
   * reported to imageHandler.
   */
  final void refreshUserInfo()
  {
    if (this.currentUser == null) {
      return;
    }
    this.nicknameText.setText(!TextUtils.isEmpty(this.currentUser.nickname) ? this.currentUser.nickname : "");
    // The gender icon is drawn only next to a non-empty nickname: gender 0 picks one drawable and
    // any other value picks the other. With no nickname, the icon is removed.
    if (!TextUtils.isEmpty(this.currentUser.nickname))
    {
      if (this.currentUser.gender == 0) {
        this.nicknameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2130837831, 0);
      } else {
        this.nicknameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2130837857, 0);
      }
    }
    else {
      this.nicknameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }
    // For example, level 5 gives "Lv.5".
    String levelLabel = "Lv." + this.currentUser.level;
    this.levelText.setText(levelLabel);
    String url = this.currentUser.getHeadPhoto100();
    // With no head-photo url, the placeholder avatar is shown and no download starts.
    if (TextUtils.isEmpty(url))
    {
      this.avatarImage.setImageResource(2130837827);
      return;
    }
    if (this.imageCache == null) {
      this.imageCache = ImageLoader.getInstance();
    }
    String filesDir = getFilesDir().getAbsolutePath();
    String iconDir = FileUtil.resolvePath("/SinaVoice/icon/", filesDir + "/icon/");
    Bitmap localBitmap = this.imageCache.getBitmap(url, iconDir);
    if (localBitmap != null)
    {
      this.avatarImage.setImageBitmap(localBitmap);
      return;
    }
    new ImageLoadTask(this.imageHandler, url, iconDir, 2).execute(new Void[0]);
  }
  
  /**
   * Same pattern as setLoadingVisible, for the favourites empty panel: visibility changes only
   * when it differs, and the text is set each time the panel appears.
   */
  final void setFavEmptyVisible(boolean paramBoolean)
  {
    if (paramBoolean)
    {
      if (this.favLoadingLayout.getVisibility() != View.VISIBLE)
      {
        this.favLoadingLayout.setVisibility(View.VISIBLE);
        this.favLoadingText.setText(getString(2131296328));
      }
    }
    else if (this.favLoadingLayout.getVisibility() != View.GONE) {
      this.favLoadingLayout.setVisibility(View.GONE);
    }
  }
  
  /**
   * Shows or hides the photo tab's empty panel, touching the view only when its visibility changes
   * and setting the text each time it appears.
   */
  final void setPhotoEmptyVisible(boolean paramBoolean)
  {
    if (paramBoolean)
    {
      if (this.photoEmptyLayout.getVisibility() != View.VISIBLE)
      {
        this.photoEmptyLayout.setVisibility(View.VISIBLE);
        this.photoEmptyText.setText(getString(2131296326));
      }
    }
    else if (this.photoEmptyLayout.getVisibility() != View.GONE) {
      this.photoEmptyLayout.setVisibility(View.GONE);
    }
  }
  
  /**
   * Switches the achievement header between the user's level info (logged in) and the login prompt
   * (logged out), changing each view only when its state differs.
   */
  final void updateLoginState()
  {
    if (UserSessionManager.isLoggedIn())
    {
      if (this.userInfoLayout.getVisibility() != View.VISIBLE) {
        this.userInfoLayout.setVisibility(View.VISIBLE);
      }
      if (this.loginPromptLayout.getVisibility() != View.GONE) {
        this.loginPromptLayout.setVisibility(View.GONE);
      }
      return;
    }
    if (this.userInfoLayout.getVisibility() != View.GONE) {
      this.userInfoLayout.setVisibility(View.GONE);
    }
    if (this.loginPromptLayout.getVisibility() != View.VISIBLE) {
      this.loginPromptLayout.setVisibility(View.VISIBLE);
    }
  }
  
  /**
   * Fills songCountText from workNum and listenCountText from listenNum through format strings. A
   * null argument formats 0 into both.
   */
  private void showFollowCounts(UserLevelInfo paramUserLevelInfo)
  {
    if (paramUserLevelInfo != null)
    {
      this.songCountText.setText(getString(2131296415, new Object[] { Integer.valueOf(paramUserLevelInfo.workNum) }));
      this.listenCountText.setText(getString(2131296416, new Object[] { Integer.valueOf(paramUserLevelInfo.listenNum) }));
      return;
    }
    this.songCountText.setText(getString(2131296415, new Object[] { Integer.valueOf(0) }));
    this.listenCountText.setText(getString(2131296416, new Object[] { Integer.valueOf(0) }));
  }
  
  /**
   * Shows friendsNum and fansNum as plain numbers; null shows "0" for both.
   */
  private void showWorkCounts(RelationInfo paramRelationInfo)
  {
    if (paramRelationInfo == null)
    {
      this.followCountText.setText("0");
      this.fansCountText.setText("0");
      return;
    }
    this.followCountText.setText(String.valueOf(paramRelationInfo.friendsNum));
    this.fansCountText.setText(String.valueOf(paramRelationInfo.fansNum));
  }
  
  /**
   * Refreshes the login state of the achievement header. When logged in, it fetches whichever
   * piece is missing: level info when levelInfo is null, and the achievement list when
   * achievementLoaded is false. Both report to achievementHandler. When both are present, nothing
   * starts.
   */
  static void loadAchievementHeader(MySpace paramMySpace)
  {
    if (!isLoggedIn())
    {
      paramMySpace.updateLoginState();
      return;
    }
    paramMySpace.updateLoginState();
    if ((paramMySpace.levelInfo == null) || (!paramMySpace.achievementLoaded))
    {
      if (paramMySpace.levelInfo == null)
      {
        if ((paramMySpace.userStatsTask != null) && (paramMySpace.userStatsTask.getStatus() == AsyncTask.Status.RUNNING)) {
          paramMySpace.userStatsTask.cancel(true);
        }
        // Reuses userStatsTask, so a stats request from loadUserStatsAndWorks that is still
        // running is cancelled here and its result never reaches mainHandler.
        paramMySpace.userStatsTask = new GetUserInfoTask(paramMySpace.achievementHandler, String.valueOf(paramMySpace.currentUser.userId), String.valueOf(paramMySpace.currentUser.userId));
        paramMySpace.userStatsTask.execute(new Void[0]);
      }
      if (!paramMySpace.achievementLoaded)
      {
        if ((paramMySpace.achievementTask != null) && (paramMySpace.achievementTask.getStatus() == AsyncTask.Status.RUNNING)) {
          paramMySpace.achievementTask.cancel(true);
        }
        paramMySpace.achievementTask = new CachedIdListTask(paramMySpace.achievementHandler, String.valueOf(paramMySpace.currentUser.userId), String.valueOf(paramMySpace.currentUser.userId));
        paramMySpace.achievementTask.execute(new Void[0]);
      }
    }
  }
  
  /**
   * Only rewinds the counter; a later request then asks for page 1.
   */
  static void resetWorkPage(MySpace paramMySpace)
  {
    paramMySpace.workPage = 1;
  }
  
  /**
   * Requests the works for the current workPage without cache and without the login or loaded
   * checks of loadWorkList. It still respects workLoading.
   */
  static void loadMoreWorks(MySpace paramMySpace)
  {
    if (!paramMySpace.workLoading)
    {
      paramMySpace.workLoading = true;
      if ((paramMySpace.workTask != null) && (paramMySpace.workTask.getStatus() == AsyncTask.Status.RUNNING)) {
        paramMySpace.workTask.cancel(true);
      }
      paramMySpace.workTask = new UserProfileTask(paramMySpace.workHandler, String.valueOf(paramMySpace.currentUser.userId), String.valueOf(paramMySpace.currentUser.userId), paramMySpace.workPage, false);
      paramMySpace.workTask.execute(new Void[0]);
    }
  }
  
  /**
   * An OK result for code 8100 is routed to reloadUserData in onActivityResult.
   */
  static void startLogin(MySpace paramMySpace)
  {
    paramMySpace.startActivityForResult(new Intent(paramMySpace, Login.class), 8100);
  }
  
  static void resetPhotoPage(MySpace paramMySpace)
  {
    paramMySpace.photoPage = 1;
  }
  
  /**
   * Like loadMoreWorks for photos. It also sets photoNeedRefresh, which reloadUserData clears
   * again.
   */
  static void loadMorePhotos(MySpace paramMySpace)
  {
    if (!paramMySpace.photoLoading)
    {
      paramMySpace.photoLoading = true;
      paramMySpace.photoNeedRefresh = true;
      if ((paramMySpace.photoTask != null) && (paramMySpace.photoTask.getStatus() == AsyncTask.Status.RUNNING)) {
        paramMySpace.photoTask.cancel(true);
      }
      paramMySpace.photoTask = new UserFeedTask(paramMySpace.photoHandler, String.valueOf(paramMySpace.currentUser.userId), String.valueOf(paramMySpace.currentUser.userId), paramMySpace.photoPage, false);
      paramMySpace.photoTask.execute(new Void[0]);
    }
  }
  
  static void resetFavPage(MySpace paramMySpace)
  {
    paramMySpace.favPage = 1;
  }
  
  /**
   * Requests the next favourites page without cache. It sets favNeedRefresh and is blocked while
   * favLoading is set.
   */
  static void loadMoreFavs(MySpace paramMySpace)
  {
    if (!paramMySpace.favLoading)
    {
      paramMySpace.favLoading = true;
      paramMySpace.favNeedRefresh = true;
      if ((paramMySpace.favTask != null) && (paramMySpace.favTask.getStatus() == AsyncTask.Status.RUNNING)) {
        paramMySpace.favTask.cancel(true);
      }
      paramMySpace.favTask = new UserSongListTask(paramMySpace.favHandler, String.valueOf(paramMySpace.currentUser.userId), String.valueOf(paramMySpace.currentUser.userId), paramMySpace.favPage, false);
      paramMySpace.favTask.execute(new Void[0]);
    }
  }
  
  /**
   * Cleared again at the start of loadUserStatsAndWorks.
   */
  static void markStatsNeedReload(MySpace paramMySpace)
  {
    paramMySpace.statsNeedReload = true;
  }
  
  static void applyCoverBitmap(MySpace paramMySpace, Bitmap paramBitmap)
  {
    paramMySpace.setCoverBitmap(paramBitmap);
  }
  
  static void requestUserProfile(MySpace paramMySpace, Handler paramHandler)
  {
    paramMySpace.loadUserProfile(paramHandler);
  }
  
  /**
   * An empty value is ignored. Otherwise the new head photo is stored in the account, written back
   * to the session, and the header is redrawn.
   */
  static void updateHeadPhoto(MySpace paramMySpace, String paramString)
  {
    if (!TextUtils.isEmpty(paramString))
    {
      paramMySpace.currentUser.headphoto = paramString;
      UserSessionManager.getInstance().setSession(paramMySpace.currentUser, false);
      paramMySpace.refreshUserInfo();
    }
  }
  
  static void applyCoverPhotos(MySpace paramMySpace, ArrayList paramArrayList)
  {
    paramMySpace.loadCoverImage(paramArrayList);
  }
  
  static void applyFollowCounts(MySpace paramMySpace, UserLevelInfo paramUserLevelInfo)
  {
    paramMySpace.showFollowCounts(paramUserLevelInfo);
  }
  
  /**
   * Forwards one changed work to the photo adapter; with no adapter, the change is dropped.
   */
  static void updatePhotoWork(MySpace paramMySpace, UserWork paramUserWork)
  {
    if (paramMySpace.photoAdapter != null) {
      paramMySpace.photoAdapter.updateWork(paramUserWork);
    }
  }
  
  /**
   * A non-empty result replaces the work adapter and sets workPage to the count plus one: 20 works
   * give 21. An empty or null work list clears any held works and shows the empty panel only when
   * logged in. The message itself must not be null, because its field is read first.
   */
  static void showWorks(MySpace paramMySpace, PersonalMessage paramWorkList)
  {
    ArrayList<UserWork> localArrayList = paramWorkList.userWorks;
    if ((localArrayList != null) && (!localArrayList.isEmpty()))
    {
      paramMySpace.setLoadingVisible(false);
      paramMySpace.workAdapter = new SpaceWorksAdapter(paramMySpace, localArrayList, true, 0);
      paramMySpace.workAdapter.resumeLoading();
      paramMySpace.workList.setAdapter(paramMySpace.workAdapter);
      paramMySpace.workPage = (localArrayList.size() + 1);
      return;
    }
    // Clearing only when items exist avoids touching an adapter that is already empty.
    if ((paramMySpace.workAdapter != null) && (paramMySpace.workAdapter.getCount() > 0)) {
      paramMySpace.workAdapter.clearWorks();
    }
    if (isLoggedIn()) {
      paramMySpace.setLoadingVisible(true);
    }
    AppLog.error(paramMySpace.logTag, "UserWork == null or isEmpty()");
  }
  
  static void applyWorkCounts(MySpace paramMySpace, RelationInfo paramRelationInfo)
  {
    paramMySpace.showWorkCounts(paramRelationInfo);
  }
  
  static void requestWorkList(MySpace paramMySpace, boolean skipIfLoaded, boolean useCache)
  {
    paramMySpace.loadWorkList(skipIfLoaded, useCache);
  }
  
  static void updateFavWork(MySpace paramMySpace, UserWork paramUserWork)
  {
    if (paramMySpace.favAdapter != null) {
      paramMySpace.favAdapter.updateWork(paramUserWork);
    }
  }
  
  /**
   * Adds a following page of works. Nothing happens when the list is null or no adapter exists.
   * The counter follows the total: 20 held plus 20 added gives 41.
   */
  static void appendWorks(MySpace paramMySpace, PersonalMessage paramWorkList)
  {
    ArrayList<UserWork> localArrayList = paramWorkList.userWorks;
    if ((localArrayList != null) && (paramMySpace.workAdapter != null))
    {
      paramMySpace.workAdapter.resumeLoading();
      paramMySpace.workAdapter.addWorks(localArrayList);
      paramMySpace.workPage = (paramMySpace.workAdapter.getCount() + 1);
    }
  }
  
  /**
   * Starts the photo-list request for photoPage, following the same logged-out handling as
   * loadWorkList.
   */
  static void loadPhotoList(MySpace paramMySpace, boolean skipIfLoaded, boolean useCache)
  {
    if (!isLoggedIn())
    {
      // Logged out: the error layout is shown, the empty view and empty panel are hidden, and held
      // photos are cleared.
      paramMySpace.photoErrorLayout.setVisibility(View.VISIBLE);
      if (paramMySpace.photoEmptyView.getVisibility() == View.VISIBLE) {
        paramMySpace.photoEmptyView.setVisibility(View.GONE);
      }
      if (paramMySpace.photoAdapter != null) {
        paramMySpace.photoAdapter.clearWorks();
      }
      paramMySpace.setPhotoEmptyVisible(false);
      return;
    }
    if (paramMySpace.photoErrorLayout.getVisibility() == View.VISIBLE) {
      paramMySpace.photoErrorLayout.setVisibility(View.GONE);
    }
    // The request is skipped while photoLoading is set, or when workNeedRefresh and skipIfLoaded
    // are both true.
    if (((!paramMySpace.workNeedRefresh) || (!skipIfLoaded)) && (!paramMySpace.photoLoading))
    {
      paramMySpace.photoLoading = true;
      if ((paramMySpace.photoTask != null) && (paramMySpace.photoTask.getStatus() == AsyncTask.Status.RUNNING)) {
        paramMySpace.photoTask.cancel(true);
      }
      paramMySpace.photoTask = new UserFeedTask(paramMySpace.photoHandler, String.valueOf(paramMySpace.currentUser.userId), String.valueOf(paramMySpace.currentUser.userId), paramMySpace.photoPage, useCache);
      paramMySpace.photoTask.execute(new Void[0]);
    }
  }
  
  /**
   * An empty result clears held items and shows the empty panel only when logged in. A non-empty
   * one replaces the adapter and sets photoPage to size plus one: 15 items give 16. The list must
   * not be null.
   */
  static void showPhotos(MySpace paramMySpace, ArrayList paramArrayList)
  {
    if (paramArrayList.isEmpty())
    {
      if ((paramMySpace.photoAdapter != null) && (paramMySpace.photoAdapter.getCount() > 0)) {
        paramMySpace.photoAdapter.clearWorks();
      }
      if (isLoggedIn()) {
        paramMySpace.setPhotoEmptyVisible(true);
      }
      AppLog.error(paramMySpace.logTag, "UserWork == null or isEmpty()");
      return;
    }
    paramMySpace.setPhotoEmptyVisible(false);
    paramMySpace.photoAdapter = new SpaceWorksAdapter(paramMySpace, paramArrayList, true, 4);
    paramMySpace.photoAdapter.resumeLoading();
    paramMySpace.photoList.setAdapter(paramMySpace.photoAdapter);
    paramMySpace.photoPage = (paramArrayList.size() + 1);
  }
  
  /**
   * Starts the favourites request for favPage, following the same logged-out handling as
   * loadPhotoList.
   */
  static void loadFavList(MySpace paramMySpace, boolean skipIfLoaded, boolean useCache)
  {
    if (!isLoggedIn())
    {
      paramMySpace.favErrorLayout.setVisibility(View.VISIBLE);
      if (paramMySpace.favEmptyView.getVisibility() == View.VISIBLE) {
        paramMySpace.favEmptyView.setVisibility(View.GONE);
      }
      if (paramMySpace.favAdapter != null) {
        paramMySpace.favAdapter.clearWorks();
      }
      paramMySpace.setFavEmptyVisible(false);
      return;
    }
    if (paramMySpace.favErrorLayout.getVisibility() == View.VISIBLE) {
      paramMySpace.favErrorLayout.setVisibility(View.GONE);
    }
    // The request is skipped while favLoading is set, or when favNeedLoad and skipIfLoaded are
    // both true.
    if (((!paramMySpace.favNeedLoad) || (!skipIfLoaded)) && (!paramMySpace.favLoading))
    {
      paramMySpace.favLoading = true;
      if ((paramMySpace.favTask != null) && (paramMySpace.favTask.getStatus() == AsyncTask.Status.RUNNING)) {
        paramMySpace.favTask.cancel(true);
      }
      paramMySpace.favTask = new UserSongListTask(paramMySpace.favHandler, String.valueOf(paramMySpace.currentUser.userId), String.valueOf(paramMySpace.currentUser.userId), paramMySpace.favPage, useCache);
      paramMySpace.favTask.execute(new Void[0]);
    }
  }
  
  /**
   * Runs after an upload finishes. For the cover type, it decodes the temp file and shows it as
   * the cover. In every case it then deletes the temp file, so the next pick falls back to the
   * intent's "data" bitmap unless a new file is written. Exceptions are only logged.
   */
  static void onUploadFinished(MySpace paramMySpace)
  {
    try
    {
      if (paramMySpace.uploadType == NewUploadPhotoType.NewUploadPhotoTypeSetCover)
      {
        Bitmap localBitmap = FileUtil.decodeBitmap(paramMySpace.tempFilePath);
        if (localBitmap != null) {
          paramMySpace.setCoverBitmap(localBitmap);
        }
      }
      else
      {
        // nothing to preview for a head cover
        NewUploadPhotoType headCoverType = NewUploadPhotoType.NewUploadPhotoTypeSetHeadCover;
      }
      try
      {
        if (!TextUtils.isEmpty(paramMySpace.tempFilePath))
        {
          // Deletion happens only for a non-empty path whose file exists; a delete failure is
          // logged and not retried.
          File localFile = new File(paramMySpace.tempFilePath);
          if (localFile.exists()) {
            localFile.delete();
          }
        }
      }
      catch (Exception localException1)
      {
        AppLog.logException(localException1);
      }
    }
    catch (Exception localException2)
    {
      AppLog.logException(localException2);
    }
  }
  
  /**
   * Appends a photo page when an adapter exists and sets photoPage to the new total plus one.
   */
  static void appendPhotos(MySpace paramMySpace, ArrayList paramArrayList)
  {
    if (paramMySpace.photoAdapter != null)
    {
      paramMySpace.photoAdapter.resumeLoading();
      paramMySpace.photoAdapter.addWorks(paramArrayList);
      paramMySpace.photoPage = (paramMySpace.photoAdapter.getCount() + 1);
    }
  }
  
  /**
   * Until this runs, loadWorkList and loadMoreWorks ignore every request.
   */
  static void clearWorkLoading(MySpace paramMySpace)
  {
    paramMySpace.workLoading = false;
  }
  
  /**
   * Same as showPhotos for favourites: an empty result clears held items and shows the empty panel
   * only when logged in. A non-empty list replaces the adapter and sets favPage to size plus one.
   * The list must not be null.
   */
  static void showFavs(MySpace paramMySpace, ArrayList paramArrayList)
  {
    if (paramArrayList.isEmpty())
    {
      if ((paramMySpace.favAdapter != null) && (paramMySpace.favAdapter.getCount() > 0)) {
        paramMySpace.favAdapter.clearWorks();
      }
      if (isLoggedIn()) {
        paramMySpace.setFavEmptyVisible(true);
      }
      AppLog.error(paramMySpace.logTag, "Fav == null or isEmpty()");
      return;
    }
    paramMySpace.setFavEmptyVisible(false);
    paramMySpace.favAdapter = new SpaceWorksAdapter(paramMySpace, paramArrayList, true, 2);
    paramMySpace.favAdapter.resumeLoading();
    paramMySpace.favList.setAdapter(paramMySpace.favAdapter);
    paramMySpace.favPage = (paramArrayList.size() + 1);
  }
  
  /**
   * Appends favourites when an adapter exists; favPage becomes the new total plus one.
   */
  static void appendFavs(MySpace paramMySpace, ArrayList paramArrayList)
  {
    if (paramMySpace.favAdapter != null)
    {
      paramMySpace.favAdapter.resumeLoading();
      paramMySpace.favAdapter.addWorks(paramArrayList);
      paramMySpace.favPage = (paramMySpace.favAdapter.getCount() + 1);
    }
  }
  
  /**
   * A non-empty list replaces the achievement adapter and attaches a fresh scroll listener. A null
   * or empty list keeps the current adapter and its items.
   */
  static void showAchievements(MySpace paramMySpace, ArrayList paramArrayList)
  {
    if ((paramArrayList != null) && (!paramArrayList.isEmpty()))
    {
      paramMySpace.achievementAdapter = new StringListAdapter(paramMySpace, paramArrayList);
      paramMySpace.achievementList.setAdapter(paramMySpace.achievementAdapter);
      paramMySpace.achievementList.setOnScrollListener(new PageScrollListener(paramMySpace));
      return;
    }
    AppLog.debug(paramMySpace.logTag, "achievement == null or isEmpty()");
  }
  
  /**
   * Until this runs, photo requests from loadPhotoList and loadMorePhotos are ignored.
   */
  static void clearPhotoLoading(MySpace paramMySpace)
  {
    paramMySpace.photoLoading = false;
  }
  
  /**
   * Until this runs, favourites requests from loadFavList and loadMoreFavs are ignored.
   */
  static void clearFavLoading(MySpace paramMySpace)
  {
    paramMySpace.favLoading = false;
  }
  
  /**
   * Makes loadFavList skip calls made with skipIfLoaded true, until reloadUserData clears the
   * flag.
   */
  static void setFavNeedLoad(MySpace paramMySpace)
  {
    paramMySpace.favNeedLoad = true;
  }
  
  /**
   * The title joins the level and the title text with no separator, for example "Lv.3" followed
   * directly by the title. Progress, rank text and score are filled only when levelInfo is
   * present.
   */
  static void showLevelInfo(MySpace paramMySpace)
  {
    paramMySpace.levelTitleText.setText("Lv." + paramMySpace.currentUser.level + paramMySpace.currentUser.title);
    if (paramMySpace.levelInfo != null)
    {
      // progress inside the current level, in percent
      int progress = (paramMySpace.levelInfo.score - paramMySpace.levelInfo.curLevelScore) * 100 / (paramMySpace.levelInfo.nextLevelScore - paramMySpace.levelInfo.curLevelScore);
      // Integer percent inside the current level: score 150, start 100, next 200 gives 50.
      // The division truncates and needs nextLevelScore to differ from curLevelScore.
      paramMySpace.levelProgressBar.setProgress(progress);
      // A beat of 1.0 or more shows a fixed string. Below that, the ratio is truncated to a whole
      // percent: 0.876 shows "87%".
      double beatRatio = paramMySpace.levelInfo.beat;
      if (beatRatio >= 1.0D) {
        paramMySpace.nextLevelText.setText(paramMySpace.getString(2131296410));
      } else {
        paramMySpace.nextLevelText.setText(paramMySpace.getString(2131296406, new Object[] { String.valueOf((int)(beatRatio * 100.0D)) + "%" }));
      }
      paramMySpace.scoreText.setText(paramMySpace.getString(2131296407, new Object[] { Integer.valueOf(paramMySpace.levelInfo.score) }));
    }
  }
  
  /**
   * Once set, loadAchievementHeader stops requesting the achievement list until reloadUserData
   * clears the flag.
   */
  static void markAchievementLoaded(MySpace paramMySpace)
  {
    paramMySpace.achievementLoaded = true;
  }
  
  /**
   * One handler per result stream, each given this activity. They are field initialisers, so they
   * exist before onCreate starts any task.
   */
  Handler mainHandler = new MySpaceHandler(this);
  Handler imageHandler = new BitmapMessageHandler(this);
  Handler uploadHandler = new UploadResultMessageHandler(this);
  Handler workHandler = new TrendMessageHandler(this);
  Handler photoHandler = new WorksMessageHandler(this);
  Handler favHandler = new FavMessageHandler(this);
  Handler achievementHandler = new AchievementMessageHandler(this);
  /**
   * Registered in onCreate and unregistered in onDestroy. It is built with notificationHandler.
   */
  private NotificationReceiver notificationReceiver = null;
  Handler notificationHandler = new NotificationMessageHandler(this);
  CachedIdListTask achievementTask;
  boolean achievementLoaded;
  /**
   * Each flag is set when its list's request starts and cleared only by the matching clear helper,
   * so each list has at most one request pending.
   */
  boolean workLoading;
  boolean photoLoading;
  boolean favLoading;
  private LinearLayout userInfoLayout;
  ListView achievementList;
  StringListAdapter achievementAdapter;
  private View headerView;
  TextView levelTitleText;
  ProgressBar levelProgressBar;
  private TextView expText;
  TextView nextLevelText;
  TextView scoreText;
  private RelativeLayout loginPromptLayout;
  private TextView loginPromptText;
  ImageView pageHeaderImage;
  private Button settingsButton;
  private RelativeLayout headerBackLayout;
  /**
   * One temp file shared by both upload flows. onUploadFinished deletes it after each upload.
   */
  String tempFilePath;
  /**
   * Set in onCreate; the two temp file names are appended to it.
   */
  String tempDirPath;
  private ImageView coverImage;
  RoundCornerImageView avatarImage;
  private Button uploadButton;
  private Button logoutButton;
  private TextView nicknameText;
  private TextView levelText;
  private TextView fansCountText;
  private TextView followCountText;
  private TextView listenCountText;
  private TextView songCountText;
  boolean statsNeedReload = false;
  private ImageLoader imageCache;
  private GetPhotoListTask profileTask;
  private UploadPhotoTask uploadTask;
  /**
   * The list last passed to loadCoverImage; null after reloadUserData.
   */
  ArrayList<UserPhoto> coverPhotos;
  /**
   * Read by loadAchievementHeader, which requests level info while it is null, and by
   * showLevelInfo.
   */
  UserLevelInfo levelInfo;
  /**
   * onUploadFinished shows the uploaded file as the cover only when this is the cover type.
   */
  NewUploadPhotoType uploadType = NewUploadPhotoType.NewUploadPhotoTypeSetHeadCover;
  
  /**
   * -1 is Activity.RESULT_OK. OK results are routed by request code: 101 to 103 to
   * handleCoverResult, 104 to 106 to handlePhotoResult, and 8100 (login) to reloadUserData. Other
   * results are handled only for 103 and 106, below.
   */
  @Override
  protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    super.onActivityResult(paramInt1, paramInt2, paramIntent);
    AppLog.verbose(this.logTag, "onActivityResult()：：requestCode==" + paramInt1 + ";resultCode->" + paramInt2);
    if (paramInt2 == -1)
    {
      switch (paramInt1)
      {
      default: 
        return;
      case 101: 
        handleCoverResult(paramIntent, 101);
        return;
      case 102: 
        handleCoverResult(paramIntent, 102);
        return;
      case 103: 
        handleCoverResult(paramIntent, 103);
        return;
      case 104: 
        handlePhotoResult(paramIntent, 104);
        return;
      case 105: 
        handlePhotoResult(paramIntent, 105);
        return;
      case 106: 
        handlePhotoResult(paramIntent, 106);
        return;
      case 8100: 
        reloadUserData();
        return;
      }
    }
    // For a result that is not OK, resultCode 101 on request 103 or 106 carries a cover list under
    // "data". Request 106 with any other resultCode fetches the photo list again.
    switch (paramInt1)
    {
    default: 
      return;
    case 103: 
      if (paramInt2 == 101) {
        loadCoverImage((ArrayList)paramIntent.getExtras().get("data"));
      }
      return;
    case 106: 
      if (paramInt2 == 101)
      {
        loadCoverImage((ArrayList)paramIntent.getExtras().get("data"));
        return;
      }
      loadUserProfile(this.uploadHandler);
      return;
    }
  }
  
  /**
   * The order matters. The receiver is registered, and currentUser is read before any task uses
   * its userId. All views are bound before hideActionButtons and updateLoginState touch them.
   * Loading starts after that, and listeners are attached last.
   */
  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(2130903077);
    this.notificationReceiver = new NotificationReceiver(this.notificationHandler);
    IntentFilter localIntentFilter = new IntentFilter();
    localIntentFilter.addAction("com.zalveren.sinavoice.notice.notificationReceiver");
    registerReceiver(this.notificationReceiver, localIntentFilter);
    this.currentUser = UserSessionManager.getInstance().getAccounts();
    // Computed once here; both temp file paths are built by appending to it.
    this.tempDirPath = FileUtil.resolvePath("/SinaVoice/temp/", getFilesDir().getAbsolutePath() + "/temp/");
    this.viewPager = ((ViewPager)findViewById(2131427635));
    this.workTabIcon = ((ImageView)findViewById(2131427631));
    this.photoTabIcon = ((ImageView)findViewById(2131427632));
    this.favTabIcon = ((ImageView)findViewById(2131427633));
    this.achievementTabIcon = ((ImageView)findViewById(2131427634));
    // Tab icons are numbered 0 to 3, matching the order of pageViews below.
    this.viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
    this.workTabIcon.setOnClickListener(new TabClickListener(this, 0));
    this.photoTabIcon.setOnClickListener(new TabClickListener(this, 1));
    this.favTabIcon.setOnClickListener(new TabClickListener(this, 2));
    this.achievementTabIcon.setOnClickListener(new TabClickListener(this, 3));
    LayoutInflater localLayoutInflater = LayoutInflater.from(this);
    // The three list pages come from the same layout, so the same view ids are looked up inside
    // each page view rather than on the activity.
    View workPageView = localLayoutInflater.inflate(2130903116, null);
    View photoPageView = localLayoutInflater.inflate(2130903116, null);
    View favPageView = localLayoutInflater.inflate(2130903116, null);
    View achievementPageView = localLayoutInflater.inflate(2130903112, null);
    this.pageViews = new ArrayList<View>();
    this.pageViews.add(workPageView);
    this.pageViews.add(photoPageView);
    this.pageViews.add(favPageView);
    this.pageViews.add(achievementPageView);
    MySpacePagerAdapter localPagerAdapter = new MySpacePagerAdapter(this);
    this.viewPager.setAdapter(localPagerAdapter);
    this.workTabIcon.setSelected(true);
    this.workRefresh = ((RefreshLayout)workPageView.findViewById(2131427657));
    this.workList = ((ListView)workPageView.findViewById(2131427658));
    this.workEmptyView = workPageView.findViewById(2131427360);
    this.loadingLayout = ((RelativeLayout)workPageView.findViewById(2131427623));
    this.loadingText = ((TextView)workPageView.findViewById(2131427624));
    this.errorLayout = ((RelativeLayout)workPageView.findViewById(2131427751));
    this.errorText = ((TextView)workPageView.findViewById(2131427752));
    // Each list gets an empty adapter at once, so it has one before any result arrives. Results
    // later replace these adapters.
    this.workAdapter = new SpaceWorksAdapter(this, new ArrayList<UserWork>(), true, 0);
    this.workList.setAdapter(this.workAdapter);
    this.photoRefresh = ((RefreshLayout)photoPageView.findViewById(2131427657));
    this.photoList = ((ListView)photoPageView.findViewById(2131427658));
    this.photoEmptyView = photoPageView.findViewById(2131427360);
    this.photoEmptyLayout = ((RelativeLayout)photoPageView.findViewById(2131427623));
    this.photoEmptyText = ((TextView)photoPageView.findViewById(2131427624));
    this.photoErrorLayout = ((RelativeLayout)photoPageView.findViewById(2131427751));
    this.photoErrorText = ((TextView)photoPageView.findViewById(2131427752));
    this.photoAdapter = new SpaceWorksAdapter(this, new ArrayList<UserWork>(), false, 4);
    this.photoList.setAdapter(this.photoAdapter);
    this.favRefresh = ((RefreshLayout)favPageView.findViewById(2131427657));
    this.favList = ((ListView)favPageView.findViewById(2131427658));
    this.favEmptyView = favPageView.findViewById(2131427360);
    this.favLoadingLayout = ((RelativeLayout)favPageView.findViewById(2131427623));
    this.favLoadingText = ((TextView)favPageView.findViewById(2131427624));
    this.favErrorLayout = ((RelativeLayout)favPageView.findViewById(2131427751));
    this.favErrorText = ((TextView)favPageView.findViewById(2131427752));
    this.favAdapter = new SpaceWorksAdapter(this, new ArrayList<UserWork>(), true, 2);
    this.favList.setAdapter(this.favAdapter);
    this.achievementList = ((ListView)achievementPageView.findViewById(2131427637));
    this.headerView = LayoutInflater.from(this).inflate(2130903109, null);
    this.userInfoLayout = ((LinearLayout)this.headerView.findViewById(2131427638));
    this.levelTitleText = ((TextView)this.headerView.findViewById(2131427640));
    this.levelProgressBar = ((ProgressBar)this.headerView.findViewById(2131427641));
    this.expText = ((TextView)this.headerView.findViewById(2131427642));
    this.nextLevelText = ((TextView)this.headerView.findViewById(2131427643));
    this.scoreText = ((TextView)this.headerView.findViewById(2131427644));
    this.loginPromptLayout = ((RelativeLayout)this.headerView.findViewById(2131427751));
    this.loginPromptText = ((TextView)this.headerView.findViewById(2131427752));
    // The header is added before setAdapter is called, which older ListView versions require.
    this.achievementList.addHeaderView(this.headerView);
    updateLoginState();
    this.achievementAdapter = new StringListAdapter(this, new ArrayList<>());
    this.achievementList.setAdapter(this.achievementAdapter);
    this.profileLayout = ((RelativeLayout)findViewById(2131427546));
    this.headerTabLayout = ((RelativeLayout)findViewById(2131427545));
    this.coverImage = ((ImageView)findViewById(2131427645));
    this.avatarImage = ((RoundCornerImageView)findViewById(2131427649));
    this.uploadButton = ((Button)findViewById(2131427646));
    this.settingsButton = ((Button)findViewById(2131427647));
    this.pageHeaderImage = ((ImageView)findViewById(2131427648));
    this.headerBackLayout = ((RelativeLayout)findViewById(2131427531));
    this.logoutButton = ((Button)findViewById(2131427650));
    this.nicknameText = ((TextView)findViewById(2131427651));
    this.levelText = ((TextView)findViewById(2131427652));
    this.fansCountText = ((TextView)findViewById(2131427653));
    this.followCountText = ((TextView)findViewById(2131427654));
    this.listenCountText = ((TextView)findViewById(2131427655));
    this.songCountText = ((TextView)findViewById(2131427656));
    // Must follow the binding above, because refreshUserInfo writes to the header text and image
    // views.
    hideActionButtons();
    loadUserStatsAndWorks();
    loadUserProfile(this.mainHandler);
    this.settingsButton.setOnClickListener(new MySpaceMoreListener(this));
    this.logoutButton.setOnClickListener(new LogoutClickListener(this));
    this.headerBackLayout.setOnClickListener(new MySpaceAvatarListener(this));
    this.coverImage.setOnClickListener(new PhotoChoiceClickListener(this));
    this.workList.setOnItemClickListener(new MyWorkItemClickListener(this));
    this.workRefresh.setOnRefreshListener(new TabRefreshCallback(this));
    this.workRefresh.setOnLoadListener(new TabLoadMoreCallback(this));
    this.errorText.setOnClickListener(new ReloadClickListener(this));
    this.photoList.setOnItemClickListener(new ListItemClickListener(this));
    this.photoList.setOnItemLongClickListener(new ItemLongClickListener(this));
    this.photoRefresh.setOnRefreshListener(new SecondTabRefreshCallback(this));
    this.photoRefresh.setOnLoadListener(new SecondTabLoadMoreCallback(this));
    this.photoErrorText.setOnClickListener(new RetryClickListener(this));
    this.favList.setOnItemClickListener(new FavItemClickListener(this));
    this.favList.setOnItemLongClickListener(new FavItemLongClickListener(this));
    this.favRefresh.setOnRefreshListener(new ThirdTabRefreshCallback(this));
    this.favRefresh.setOnLoadListener(new ThirdTabLoadMoreCallback(this));
    this.favErrorText.setOnClickListener(new EmptyRetryClickListener(this));
    this.loginPromptText.setOnClickListener(new LoginPromptClickListener(this));
  }
  
  /**
   * Balances the registerReceiver call made in onCreate.
   */
  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    unregisterReceiver(this.notificationReceiver);
  }
  
  /**
   * Key code 4 is KeyEvent.KEYCODE_BACK. Returning false without calling super reports the event
   * as not consumed and skips the superclass handling; every other key goes to super.
   */
  @Override
  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    // the back key is not handled here
    return paramInt == 4 ? false : super.onKeyDown(paramInt, paramKeyEvent);
  }
  
  /**
   * When the activity is handed a new intent, all data is reloaded for the account currently in
   * the session.
   */
  @Override
  protected void onNewIntent(Intent paramIntent)
  {
    super.onNewIntent(paramIntent);
    AppLog.verbose(this.logTag, "onNewIntent!!!");
    reloadUserData();
  }
}
