package com.almefen.net;

/**
 * Server addresses. Every base URL comes from one setting, the system property "voice.server"
 * (default http://127.0.0.1:8780/), and ends with "/". A request URL is a base plus one of the
 * relative paths below plus its query. The bases are not final so a test can re-point them.
 */
public final class ApiConfig {
	private static final String ROOT = System.getProperty("voice.server", "http://127.0.0.1:8780/")
			.replaceFirst("/*$", "") + "/";

	// ---- bases ----
	public static String SERVER_URL = ROOT;
	public static String serverUrl = ROOT;
	public static String baseUrl = ROOT;
	public static String BASE_URL = ROOT;
	public static String BASE_URL2 = ROOT;
	public static String UPLOAD_BASE_URL = ROOT;

	// ---- SERVER_URL + ----
	public static String START_PAGE_PICS_PATH = "startpage/pics";
	public static String USER_ACTIVITY_INFO_PATH = "user/activityinfo";
	public static String INSTALL_STATISTICS_PATH = "stats/install";
	public static String ONLINE_TIME_PATH = "stats/onlinetime";
	public static String USER_STATS_COUNT_PATH = "stats/count";
	public static String ACCOUNT_LOGIN_PATH = "account/login";
	public static String ACCOUNT_BIND_PATH = "account/bind";
	public static String ACCOUNT_UNBIND_PATH = "account/unbind";
	/** Used when the user already follows the target: unfollows. */
	public static String UNFOLLOW_PATH = "user/unfollow";
	/** Sends a flower to a work at a play position. */
	public static String SUBMIT_WORK_PATH = "work/flower";
	public static String UPDATE_PROFILE_PATH = "user/update";
	public static String RANKING_LIST_PATH = "song/ranking";
	public static String SINGER_BY_TOPIC_PATH = "singer/bytopic";
	public static String TOPIC_SONG_LIST_PATH = "song/topic";

	// ---- serverUrl + ----
	public static String photoListPath = "photo/list";
	public static String uploadPhotoPath = "photo/upload";
	public static String photoStatusPath = "photo/status";
	public static String photoCountPath = "photo/count";
	public static String photoStatePath = "photo/state";
	public static String photoResultPath = "photo/result";
	public static String setPhotoCoverPath = "photo/setcover";
	public static String workPhotosPath = "work/photos";
	public static String userInfoPath = "user/levelinfo";
	public static String uidPath = "user/relation";
	public static String searchPath = "user/search";
	public static String bindDevicePath = "device/bind";
	public static String tagNameListPath = "song/tags";
	public static String rankingListPath = "song/rankings";
	public static String chartListPath = "home/banners";
	public static String commentListPath = "singer/categories";
	public static String artistSongPath = "singer/songs";
	public static String songListPath = "song/list";
	public static String singerListPath = "singer/list";

	// ---- baseUrl + ----
	public static String cachedIdListUrl = "user/achievements";
	public static String userProfileUrl = "user/profile";
	public static String followUrl = "user/follow";
	public static String userInfoUrl = "user/info";
	public static String commentListUrl = "message/comments";
	public static String pagedListUrl = "user/follows";
	public static String userListUrl = "user/fans";
	public static String HOME_TIMELINE_PATH = "user/recommend";
	public static String countUrl = "user/flowercount";
	public static String photoLikeUrl = "photo/like";
	public static String flowerListUrl = "user/flowers";
	public static String weiboUserTimelineUrl = "topic/list";
	public static String weiboHomeUrl = "topic/hot";
	public static String keywordSearchUrl = "song/search";
	public static String songScoreUrl = "song/score";
	public static String weiboUserInfoUrl = "user/backgrounds";
	public static String USER_VOICE_PATH = "work/user";
	public static String VOICE_TIMELINE_PATH = "work/timeline";
	public static String FAVORITE_VOICE_PATH = "work/favorite";
	public static String FOLLOWED_VOICE_PATH = "work/followed";
	public static String WORK_LIKE_PATH = "work/collect";
	/** Removes a work from the favourites. */
	public static String WORK_COUNT_PATH = "work/uncollect";
	public static String WORK_DELETE_PATH = "work/delete";
	/** WorkDetailTask and WorkDetailTask2 ask for the same work detail. */
	public static String WORK_DETAIL_PATH = "work/detail";
	public static String workDetailPath = "work/detail";
	public static String userProfilePath = "user/works";
	public static String userTimelinePath = "user/timeline";
	public static String userFeedPath = "user/feed";
	public static String userSongListPath = "user/songs";
	public static String userMessagePath = "chart/list";
	public static String activityPath = "match/list";
	public static String songReplyPath = "song/works";

	// ---- BASE_URL + ----
	public static String PUSH_MESSAGE_PATH = "push/messages";
	public static String WORK_USER_PATH = "work/share";
	public static String WORK_STATUS_PATH = "work/status";
	public static String TENCENT_BIND_PATH = "work/tencentbind";

	// ---- BASE_URL2 + ----
	public static String GET_WEIBO_COMMENT_LIST = "comment/list";
	public static String GET_WEIBO_COMMENT_USERINFO = "comment/users";
	public static String POST_WEIBO_COMMENT = "comment/post";

	// ---- UPLOAD_BASE_URL + ----
	public static String SONG_UPLOAD_PATH = "work/upload";

	// ---- not JSON requests ----
	/** Public page of a work: prefix + workId (three names, one link). */
	public static String WORK_SHARE_PREFIX = ROOT + "share/";
	public static String sharePrefix = ROOT + "share/";
	public static String shareUrlPrefix = ROOT + "share/";
	/** Search ping: HAO123_URL + "/?title=" + text; the reply is ignored. */
	public static String HAO123_URL = ROOT + "hao123";
	/** Page of the appended "hao123" chart entry. */
	public static String hao123RankName = ROOT + "hao123/rank";
	/** Browser page when no url is given. */
	public static String defaultUrl = ROOT + "web/home";
	/** Web pages: baseUrl + path. */
	public static String recommendPath = "web/recommend";
	public static String browsePath = "web/browse";
	/** Preference key (file "statistics_install") set once the install record was sent. */
	public static String STATISTICS_INSTALL_KEY = "first_install";

	private ApiConfig() {
	}
}
