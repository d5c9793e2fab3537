/*
 * Static helpers for logging and small string formatting. The level wrappers over android.util.Log
 * log the text "null" in place of a null message. There is also a formatter for millisecond times,
 * a filler for "$Ns" placeholders and comma joiners for lists.
 */
package voice.global;

import android.text.TextUtils;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import voice.entity.KtvBannerInfo;
import voice.entity.Notice;

public final class AppLog
{
	public static String formatTime(long time, String format)
	{
		String ret = "";
		// Non-positive times and an empty pattern give "", as does any formatting failure caught
		// below; month and day names are rendered in English.
		if (time > 0 && !TextUtils.isEmpty(format))
		{
			try
			{
				Calendar cal = Calendar.getInstance();
				cal.setTimeInMillis(time);
				SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.ENGLISH);
				ret = sdf.format(cal.getTime());
			}
			catch (Exception e)
			{
			}
		}
		return ret;
	}

	public static String formatArgs(String raw, String[] values)
	{
		if (raw != null 
				&& raw.length() > 0 
				&& values != null 
				&& values.length > 0)
		{
			// Placeholders are numbered from 1: for "a $1s b $2s" and values {"x","y"}, the result
			// is "a x b y".
			int count = values.length;
			for (int i = 0; i < count; i++){
				String key = new StringBuilder("$").append(i + 1).append("s").toString();
				raw = raw.replace(key, values[i]);
			}
		}
		return raw;
	}

	/**
	 * A null list gives "null" and an empty list gives "", so the two cases stay distinguishable
	 * in logs.
	 */
	public static String joinStrings(List<String> list)
	{
		if (list == null)
		{
			return "null";
		}
		if (list.isEmpty())
		{
			return "";
		}
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < list.size(); i++){
			buffer.append(new StringBuilder(String.valueOf(list.get(i))).append(",").toString());
		}
		// Each element was appended with a trailing comma, so removing the last character strips
		// the final one: ["a","b"] gives "a,b".
		buffer.delete(buffer.length() - 1, buffer.length());
		return buffer.toString();
	}

	public static String joinModels(List<Notice> list)
	{
		if (list == null)
		{
			return "null";
		}
		if (list.isEmpty())
		{
			return "";
		}
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < list.size(); i++){
			buffer.append(new StringBuilder(String.valueOf(list.get(i).toString())).append(",").toString());
		}
		buffer.delete(buffer.length() - 1, buffer.length());
		return buffer.toString();
	}

	public static String joinItems(List<KtvBannerInfo> list)
	{
		if (list == null)
		{
			return "null";
		}
		if (list.isEmpty())
		{
			return "";
		}
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < list.size(); i++){
			buffer.append(new StringBuilder(String.valueOf(list.get(i).toString())).append(",").toString());
		}
		buffer.delete(buffer.length() - 1, buffer.length());
		return buffer.toString();
	}

	public static void logException(Exception e)
	{
		if (e == null)
		{
			// A null exception is logged as the text "null" under the ChorusApp tag.
			error("ChorusApp", null);
		}
		else
		{
			e.printStackTrace();
		}
	}

	public static void verbose(String tag, String msg)
	{
		Log.v(tag, msg == null ? "null" : msg);
	}

	public static void debug(String tag, String msg)
	{
		Log.d(tag, msg == null ? "null" : msg);
	}

	public static void info(String tag, String msg)
	{
		Log.i(tag, msg == null ? "null" : msg);
	}

	public static void warn(String tag, String msg)
	{
		Log.w(tag, msg == null ? "null" : msg);
	}

	public static void error(String tag, String msg)
	{
		Log.e(tag, msg == null ? "null" : msg);
	}
}
