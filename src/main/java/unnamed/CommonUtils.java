/*
 * Static helpers that share no state and can be called in any order. The string decoding and
 * number parsing return defaults instead of throwing. The others read an HTTP response body, list
 * installed packages, start the package installer for a file, and percent-encode runs of CJK
 * characters.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

public final class CommonUtils
{
  /**
   * Decodes the first length bytes as UTF-8, and a null array gives an empty result. A length
   * larger than the array is not caught and raises an index exception from the String constructor.
   */
  public static String bytesToString(byte[] bytes, int length)
  {
    String result = "";
    try
    {
      result = bytes == null ? "" : new String(bytes, 0, length, "UTF-8");
    }
    catch (UnsupportedEncodingException e)
    {
    }
    return result;
  }

  /**
   * Returns null when the response has no entity or reading it fails. Failures are only logged, so
   * callers must check for null.
   */
  public static String getResponseString(HttpResponse response)
  {
    String result = null;
    if (response.getEntity() != null)
    {
      try
      {
        result = EntityUtils.toString(response.getEntity());
      }
      catch (ParseException e)
      {
        Log.d("Utils", "getStringResponse meet ParseException", e);
      }
      catch (IOException e)
      {
        Log.d("Utils", "getStringResponse meet IOException", e);
      }
    }
    return result;
  }

  public static Object getSystemServiceSafe(Context context, String name)
  {
    return context.getApplicationContext().getSystemService(name);
  }

  // non-system installed packages followed by the union host package names
  public static List<String> getUnionPackageNames(Context context)
  {
    List<PackageInfo> installedPackages = context.getPackageManager().getInstalledPackages(0);
    List<String> packageNames = new ArrayList<String>();
    for (PackageInfo packageInfo : installedPackages)
    {
      // 0x1 is ApplicationInfo.FLAG_SYSTEM, so only packages without that flag are collected.
      if ((packageInfo.applicationInfo.flags & 0x1) == 0)
        packageNames.add(packageInfo.packageName);
    }
    // The base name and then names with suffixes 1 to 19 are appended, so 20 host names always
    // follow the installed list, whether or not any of them is installed.
    packageNames.add("com.example.qihoo360.union");
    for (int i = 1; i < 20; i++)
      packageNames.add("com.example.qihoo360.union" + i);
    return packageNames;
  }

  public static void installApk(Context context, String path)
  {
    try
    {
      Intent intent = new Intent("android.intent.action.VIEW");
      intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
      // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which lets a non-Activity context start the
      // installer. Any failure, such as no matching handler, is printed and swallowed.
      intent.addFlags(268435456);
      context.startActivity(intent);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Returns 0 for null, empty or unparsable text. For example, " 42 " gives 42 after trimming and
   * "4x" gives 0.
   */
  public static int parseInt(String value)
  {
    int result = 0;
    if (!TextUtils.isEmpty(value))
    {
      try
      {
        result = Integer.parseInt(value.trim(), 10);
      }
      catch (NumberFormatException e)
      {
      }
    }
    return result;
  }

  /**
   * Null gives 0. Empty or unparsable text also ends at 0, because Long.parseLong throws and the
   * exception is swallowed.
   */
  public static long parseLong(String value)
  {
    long result = 0L;
    if (value != null)
    {
      try
      {
        result = Long.parseLong(value.trim());
      }
      catch (NumberFormatException e)
      {
      }
    }
    return result;
  }

  public static String urlEncodeChinese(String text)
  {
    // Each run of characters in U+4E00–U+9FA5 is replaced by its UTF-8 percent-encoding and
    // everything else is kept, so "a中b" becomes "a%E4%B8%ADb".
    Matcher matcher = Pattern.compile("([\u4e00-\u9fa5]+)").matcher(text);
    StringBuffer buffer = new StringBuffer();
    while (matcher.find())
    {
      try
      {
        matcher.appendReplacement(buffer, URLEncoder.encode(matcher.group(), "UTF-8"));
      }
      catch (UnsupportedEncodingException e)
      {
        e.printStackTrace();
      }
    }
    matcher.appendTail(buffer);
    return buffer.toString();
  }
}
