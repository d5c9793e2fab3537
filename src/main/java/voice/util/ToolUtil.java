/*
 * Static helpers for the app's UI and storage: date parsing and relative-time text, emoticon and
 * keyword spans, pinyin and sort letters for names, mixed Chinese and Latin word counts, MD5 hex,
 * keyboard, notification and cookie control, SharedPreferences arrays, and file copying.
 * decorateText chains FileUtil.formatContent and addEmoticons, and showNotification and
 * cancelNotification share one notification id, so cancelling removes what was shown. The only
 * shared state is a single-thread executor. Most methods catch failures, print or log them, and
 * return 0, null, "" or false instead of throwing.
 */
package voice.util;

import zalveren.sina.voice.R;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.RemoteViews;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.api.FriendshipsAPI;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import voice.activity.WorkListen2;
import voice.entity.EmoticonTable;
import voice.global.AppLog;
import voice.session.UserSessionManager;

public final class ToolUtil
{
	/**
	 * With one worker thread, tasks handed to runInBackground run one at a time in the order they
	 * were submitted.
	 */
	private static Executor backgroundExecutor = Executors.newSingleThreadExecutor();

	/**
	 * 日期格式转换
	 *
	 * @param date
	 *            日期
	 * @param pattern
	 *            日期格式
	 */
	public static long parseTimeMillis(String date, String pattern)
	{
		// A null or empty date or pattern returns 0 without parsing, and so does an unparseable
		// date, so 0 cannot be told apart from the epoch.
		if ((!TextUtils.isEmpty(date)) && (!TextUtils.isEmpty(pattern)))
		{
			SimpleDateFormat sf = new SimpleDateFormat(pattern, Locale.ENGLISH);
			try
			{
				synchronized (sf)
				{
					return sf.parse(date).getTime();
				}
			}
			catch (ParseException localParseException)
			{
				localParseException.printStackTrace();
			}
		}
		return 0L;
	}

	public static SpannableString addEmoticons(CharSequence paramCharSequence, Activity paramActivity)
	{
		SpannableString localSpannableString = new SpannableString(paramCharSequence);
		// Matches a bracket, one to four characters that are neither digits nor '[', then ']':
		// "[哈哈]" matches, "[12]" does not.
		Matcher localMatcher = Pattern.compile("\\[[^0-9\\[]{1,4}\\]").matcher(localSpannableString);
		while (localMatcher.find())
		{
			String str1 = localMatcher.group();
			// Strips the brackets, so "[哈哈]" looks up the key "哈哈"; names missing from
			// EmoticonTable stay as plain text.
			String str2 = str1.substring(1, -1 + str1.length());
			if (EmoticonTable.getIconIds().containsKey(str2))
			{
				DisplayMetrics localDisplayMetrics = new DisplayMetrics();
				paramActivity.getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
				Drawable localDrawable = paramActivity.getResources().getDrawable(EmoticonTable.getIconIds().get(str2).intValue());
				// Width and height use the same value, so each icon is drawn square.
				localDrawable.setBounds(0, 0, DisplayUtils.dipToPx(localDisplayMetrics.scaledDensity), DisplayUtils.dipToPx(localDisplayMetrics.scaledDensity));
				ImageSpan localImageSpan = new ImageSpan(localDrawable);
				// 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so the image covers exactly the matched
				// bracket text.
				localSpannableString.setSpan(localImageSpan, localMatcher.start(), localMatcher.end(), 33);
			}
		}
		return localSpannableString;
	}

	public static SpannableString highlightKeyword(CharSequence paramCharSequence, String paramString)
	{
		SpannableString localSpannableString = new SpannableString(paramCharSequence);
		if (!TextUtils.isEmpty(paramString))
		{
			// The keyword is compiled as a regular expression (FileUtil.formatContent passes one),
			// so a caller quotes a plain keyword.
			Matcher localMatcher = Pattern.compile(paramString).matcher(localSpannableString);
			while (localMatcher.find())
			{
				ForegroundColorSpan localForegroundColorSpan = new ForegroundColorSpan(-5342617);
				localSpannableString.setSpan(localForegroundColorSpan, localMatcher.start(), localMatcher.end(), 33);
			}
		}
		return localSpannableString;
	}

	public static CharSequence decorateText(Activity paramActivity, CharSequence paramCharSequence)
	{
		// Null or empty text is returned unchanged, without formatting or emoticons.
		if (!TextUtils.isEmpty(paramCharSequence))
			return addEmoticons(FileUtil.formatContent(paramActivity, paramCharSequence), paramActivity);
		return paramCharSequence;
	}

	/**
	 * 将汉字转换为全拼
	 */
	public static String toPinyin(char paramChar)
	{
		HanyuPinyinOutputFormat localHanyuPinyinOutputFormat = new HanyuPinyinOutputFormat();
		localHanyuPinyinOutputFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		localHanyuPinyinOutputFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
		localHanyuPinyinOutputFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		String[] arrayOfString = null;
		try
		{
			// 19968 to 40869 is U+4E00 to U+9FA5; any other character is returned as itself.
			if (paramChar >= 19968 && paramChar <= 40869)
			{
				arrayOfString = PinyinHelper.toHanyuPinyinStringArray(paramChar, localHanyuPinyinOutputFormat);
			}
			else
			{
				return String.valueOf(paramChar);
			}
		}
		catch (BadHanyuPinyinOutputFormatCombination e)
		{
			e.printStackTrace();
		}
		if (arrayOfString != null)
		{
			// A character with several readings yields only its first one. If the library returns
			// no readings or the format throws, the result is null.
			return arrayOfString[0];
		}
		return null;
	}

	public static String formatDuration(int paramInt)
	{
		// 125500 ms gives 125 s, 2 min and 5 s, so "02:05". Minutes are not capped: 3700000 ms
		// gives "61:40".
		int i = paramInt / 1000;
		int j = i / 60;
		int k = i % 60;
		return String.format("%02d:%02d", new Object[]
		{ Integer.valueOf(j), Integer.valueOf(k) });
	}

	public static String getDeviceId(Context paramActivity)
	{
		TelephonyManager localTelephonyManager = (TelephonyManager) paramActivity.getSystemService(Context.TELEPHONY_SERVICE);
		return localTelephonyManager.getDeviceId();
	}

	public static String md5(String paramString)
	{
		try
		{
			StringBuffer localStringBuffer = new StringBuffer();
			MessageDigest digest = MessageDigest.getInstance("MD5");
			// getBytes uses the platform default charset, so the hash of non-ASCII text depends on
			// it.
			digest.update(paramString.getBytes());
			byte[] arrayOfByte = digest.digest();
			for (int i = 0; i < arrayOfByte.length; i++)
			{
				int j = arrayOfByte[i];
				// Bytes are signed, so -1 becomes 255. Values below 16 get a leading zero, so each
				// byte gives two hex digits and the result is always 32 characters.
				if (j < 0)
					j += 256;
				if (j < 16)
					localStringBuffer.append("0");
				localStringBuffer.append(Integer.toHexString(j));
			}
			return localStringBuffer.toString();
		}
		catch (Exception localException)
		{
			localException.printStackTrace();
		}
		return null;
	}

	public static void hideKeyboard(Activity paramActivity)
	{
		try
		{
			InputMethodManager localInputMethodManager = (InputMethodManager) paramActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
			// With no focused view, getCurrentFocus returns null and the exception is caught, so
			// the call does nothing.
			localInputMethodManager.hideSoftInputFromWindow(paramActivity.getCurrentFocus().getWindowToken(), 0);
		}
		catch (Exception localException)
		{
			localException.printStackTrace();
		}
	}

	public static void showNotification(Context paramContext, String author, String title, Intent starter, String songUrl)
	{
		int i = 2130837848;
		NotificationManager manager = (NotificationManager) paramContext.getSystemService(Context.NOTIFICATION_SERVICE);
		long l = System.currentTimeMillis();
		Notification notify = new Notification(i, title, l);
		@SuppressWarnings("deprecation")
		RemoteViews views = new RemoteViews(paramContext.getPackageName(), R.layout.work_status_bar);
		views.setImageViewBitmap(R.id.avatarImage, FileUtil.loadBitmap(paramContext, songUrl));
		if (author == null)
		{
			author = "";
		}
		views.setTextViewText(R.id.author, author);
		if (title == null)
		{
			// This fallback only reaches the custom view; the Notification built above already
			// received the original, possibly null, title.
			title = paramContext.getResources().getString(R.string.notification_work_recording_description);
		}
		views.setTextViewText(R.id.work_title, title);
		notify.contentView = views;
		Intent localIntent2 = new Intent(paramContext, WorkListen2.class);
		Bundle localBundle = starter.getExtras();
		if (localBundle != null)
		{
			// Copies the starter's extras so WorkListen2 reopens with the same arguments, plus the
			// backgroundPlaying flag.
			localIntent2.putExtras(localBundle);
		}
		localIntent2.putExtra("backgroundPlaying", true);
		// 134217728 is PendingIntent.FLAG_UPDATE_CURRENT, so an existing pending intent takes the
		// newest extras.
		PendingIntent localPendingIntent = PendingIntent.getActivity(paramContext, 0, localIntent2, 134217728);
		// 2 is Notification.FLAG_ONGOING_EVENT, so the notification stays until cancelNotification
		// removes it.
		notify.flags |= 2;
		notify.contentIntent = localPendingIntent;
		// The fixed id means posting again replaces the earlier notification instead of adding
		// another.
		manager.notify(266842643, notify);
	}

	public static void savePreferences(Context paramContext, String fileName, String[] constant, String[] value)
	{
		int len = constant.length;
		SharedPreferences localSharedPreferences = paramContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		for (int i = 0; i < len; i++)
		{
			// value must be at least as long as constant, and extra values are ignored. Each key
			// is committed separately, so a failure partway leaves the earlier keys saved.
			localSharedPreferences.edit().putString(constant[i], value[i]).commit();
		}
	}

	/**
	 * 关注官方微博
	 */
	public static void followOfficialAccount(Oauth2AccessToken paramOauth2AccessToken)
	{

		try
		{

			FriendshipsAPI sinaApi = new FriendshipsAPI(paramOauth2AccessToken);
			if (UserSessionManager.isLoggedIn())
			{
				// The request is only sent when a user is logged in, and its result goes to
				// FollowOfficialListener, which only logs it.
				sinaApi.create(2938485602L, "", new FollowOfficialListener());
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	public static final void runInBackground(Runnable paramRunnable)
	{
		backgroundExecutor.execute(paramRunnable);
	}

	/**
	 * 判断当前手机是否安装了SD卡
	 */
	public static boolean isExternalStorageMounted()
	{
		// "mounted" is Environment.MEDIA_MOUNTED, so read-only or absent storage returns false.
		if (Environment.getExternalStorageState().equals("mounted"))
			return true;
		return false;
	}

	/**
	 * 从SharedPreferences读数据
	 */
	public static String[] loadPreferences(Context paramContext, String paramString, String[] paramArrayOfString)
	{
		int i = paramArrayOfString.length;
		String[] value = new String[i];
		SharedPreferences localSharedPreferences = paramContext.getSharedPreferences(paramString, Context.MODE_PRIVATE);
		for (int c = 0; c < i; c++)
			value[c] = localSharedPreferences.getString(paramArrayOfString[c], null);
		return value;
	}

	/**
	 * @param paramString
	 *            计算字符串的中英文字数
	 */
	public static float countWords(String paramString)
	{
		float f = 0.0F;
		if ((!TextUtils.isEmpty(paramString)) && (!TextUtils.isEmpty(paramString.trim())))
		{
			// CJK ideographs, CJK and general punctuation and full-width forms count 1 each, and
			// every other character, spaces included, counts 0.5. For example, "ab中" gives 0.5 +
			// 0.5 + 1 = 2.0, and whitespace-only text gives 0.
			for (int i = -1 + paramString.length(); i >= 0; i--)
			{
				char c = paramString.charAt(i);
				Character.UnicodeBlock localUnicodeBlock = Character.UnicodeBlock.of(c);
				if ((localUnicodeBlock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS) || (localUnicodeBlock == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS) || (localUnicodeBlock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A) || (localUnicodeBlock == Character.UnicodeBlock.GENERAL_PUNCTUATION) || (localUnicodeBlock == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION) || (localUnicodeBlock == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS))
					f += 1.0F;
				else
					f = (float) (f + 0.5D);
			}
			AppLog.debug("SinaVoice", "countWords--" + f);
			return f;
		}
		return 0.0F;
	}

	public static Date parseDate(String date, String pattern)
	{
		// Unlike parseTimeMillis, nothing is checked first, so a null pattern or date throws out
		// of this method; only ParseException is caught and turned into null.
		SimpleDateFormat sf = new SimpleDateFormat(pattern, Locale.ENGLISH);
		try
		{
			synchronized (sf)
			{
			return sf.parse(date);
			}
		}
		catch (ParseException localParseException)
		{
			localParseException.printStackTrace();
		}
		return null;
	}

	public static void showKeyboard(Activity activity)
	{
		try
		{
			InputMethodManager m = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			m.showSoftInput(activity.getCurrentFocus(), 1);
		}
		catch (Exception localException)
		{
			localException.printStackTrace();
		}
	}

	public static void clearCookies(Context context)
	{
		// The CookieSyncManager singleton is created first because older platform versions need it
		// before CookieManager is used.
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();
	}

	public static boolean isGingerbreadOrLater()
	{
		int currentApiVersion;
		currentApiVersion = FileUtil.getSdkVersion();
		// The result is true for SDK level 10 and above.
		if (currentApiVersion >= 10)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	public static String getSortLetter(String name)
	{
		String letter = "#";
		if (name == null)
		{
			return letter;
		}
		name = name.trim();
		if (name.length() == 0)
		{
			return letter;
		}

		// Only the first character after trimming counts: " bob" gives "B", while "张三" or "9x"
		// gives "#".
		String sortString = name.trim().substring(0, 1);
		// 正则表达式，判断首字母是否是英文字母
		Pattern pattern = Pattern.compile("^[A-Za-z]+$");
		if (pattern.matcher(sortString).matches())
		{
			letter = sortString.toUpperCase();
		}
		return letter;
	}

	public static String formatRelativeTime(String date, String pattern)
	{
		SimpleDateFormat sf = new SimpleDateFormat(pattern, Locale.ENGLISH);
		try
		{
			synchronized (sf)
			{
			  Date localDate = sf.parse(date);
				long l1 = Calendar.getInstance().getTime().getTime();
				long l2 = l1 - localDate.getTime();
				// Times more than a day ago, or in the future, show as "MM-dd HH:mm". For example,
				// 2 h 30 min ago gives "2小时前", and exactly 3600000 ms is not over an hour, so it
				// shows "60分钟前". One minute or less gives "刚刚".
				if ((l2 > 86400000L) || (l2 < 0L))
					return new SimpleDateFormat("MM-dd HH:mm", Locale.ENGLISH).format(localDate);
				if (l2 > 3600000L)
				{
					return String.valueOf(l2 / 3600000L) + "小时前";
				}
				if (l2 > 60000L)
				{
					return String.valueOf(l2 / 60000L) + "分钟前";
				}
				return "刚刚";
			}
		}
		catch (ParseException localParseException)
		{
			localParseException.printStackTrace();
		}
		// An unparseable date gives an empty string.
		return "";
	}

	@SuppressWarnings("deprecation")
	public static void cancelNotification(Context paramContext)
	{
		((NotificationManager) paramContext.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(266842643);
	}

	public static boolean isAppInForeground(Activity activity)
	{
		String packageName = null;
		ActivityManager am = (ActivityManager) activity.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
		packageName = activity.getApplicationContext().getPackageName();
		List<RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
		if (appProcesses == null)
		{
			return false;
		}
		for (RunningAppProcessInfo appProcess : appProcesses)
		{
			// The name of the process that this object is associated with.
			if (appProcess.processName.equals(packageName) && appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
			{
				return true;
			}
		}
		return false;
	}

	public static String reformatDate(String date, String pattern)
	{
		SimpleDateFormat sourceFormat = new SimpleDateFormat(pattern, Locale.ENGLISH);
		// 去掉时区偏移，如 " +0800 "
		String dateStr = Pattern.compile(" \\+\\d{4} ").matcher(date).replaceAll(" ");
		try
		{
			Date initDate;
			synchronized (sourceFormat)
			{
				initDate = sourceFormat.parse(dateStr);
			}
			SimpleDateFormat targetFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
			// Any parse failure, including a null date or pattern, is caught below and yields "".
			return targetFormat.format(initDate);
		}
		catch (Exception localException)
		{
			localException.printStackTrace();
			return "";
		}
	}

	public static boolean copyFile(String oldPath, String newPath)
	{
		// Copies in 1024-byte steps, and the last step shrinks to the remainder: 2500 bytes go as
		// 1024, 1024 and 452.
		int singleLen = 1024;
		File oldfile = new File(oldPath);
		if (!oldfile.exists())
		{
			AppLog.error("ToolUtil", "复制文件 旧的文件不存在.");
			return false;
		}
		else
		{

			File newfile = new File(newPath);
			if (newfile.exists())
			{
				// An existing target is deleted before copying; the result of the delete is not
				// checked.
				newfile.delete();
				AppLog.warn("ToolUtil", "复制文件 新的文件已存在，删除之.");
			}

			FileInputStream fis = null;
			FileOutputStream fos = null;
			FileChannel fci = null;
			FileChannel fco = null;
			try
			{
				fis = new FileInputStream(oldfile);
				fos = new FileOutputStream(newfile);
				fci = fis.getChannel();
				fco = fos.getChannel();
				while (fci.position() < fci.size())
				{
					if (fci.size() - fci.position() < singleLen)
					{
						singleLen = (int) (fci.size() - fci.position());
					}

					fci.transferTo(fci.position(), singleLen, fco);
					// transferTo with an explicit position does not move the channel's own
					// position, so it is advanced here to end the loop.
					fci.position(fci.position() + singleLen);
				}

				fci.close();
				fco.close();
				fis.close();
				fos.close();

				// Success closes everything above and returns true; any exception skips to the
				// cleanup below and returns false.
				return true;
			}
			catch (FileNotFoundException e)
			{
				AppLog.error("ToolUtil", "复制文件 文件不存在.");
			}
			catch (IOException e1)
			{
				AppLog.error("ToolUtil", "复制文件 IOException.");
			}

			try
			{
				if (fci != null)
					fci.close();
				if (fco != null)
					fco.close();
				if (fis != null)
					fis.close();
				if (fos != null)
					fos.close();
			}
			catch (IOException e)
			{
				AppLog.error("ToolUtil", "复制文件 IOException.");
			}
		}

		return false;
	}
}
