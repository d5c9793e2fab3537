package com.almefen.net;

import android.content.Context;

import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONObject;

import voice.util.ToolUtil;

/**
 * Helpers for server calls: URLs, reply parsing, cache keys, the URL-encoded text of the
 * server's JSON, and user texts for error codes. Each role has one method; the other names that
 * callers use forward to it.
 */
public final class ApiHelper {

	private ApiHelper() {
	}

	/**
	 * Joins a base URL and a query ("?a=1&b=2"); a base that already has a query gets it with
	 * "&" instead of "?".
	 */
	public static String buildUrl(String base, String query) {
		if (query == null || query.length() == 0) {
			return base;
		}
		if (base.indexOf('?') >= 0 && query.charAt(0) == '?') {
			return base + "&" + query.substring(1);
		}
		return base + query;
	}

	public static String concatUrl(String base, String query) {
		return buildUrl(base, query);
	}

	/** The reply as a JSONObject, or null for a null or unparsable body; never throws. */
	public static JSONObject parseJson(String text) {
		if (text == null) {
			return null;
		}
		try {
			return new JSONObject(text);
		} catch (Exception e) {
			return null;
		}
	}

	public static JSONObject parseResponse(String text) {
		return parseJson(text);
	}

	/** Stable, file-safe cache key of a URL: the MD5 of its UTF-8 bytes in lower-case hex. */
	public static String toCacheKey(String url) {
		return ToolUtil.md5(String.valueOf(url));
	}

	public static String cacheKeyOf(String url) {
		return toCacheKey(url);
	}

	public static String getCacheKey(String url) {
		return toCacheKey(url);
	}

	/**
	 * Decodes server text, which is URL-encoded UTF-8. Text that is not validly encoded is
	 * returned as it is.
	 */
	public static String decodeText(String text) {
		if (text == null) {
			return null;
		}
		try {
			return URLDecoder.decode(text, "UTF-8");
		} catch (Exception e) {
			return text;
		}
	}

	public static String decodeString(String text) {
		return decodeText(text);
	}

	public static String decodeUrl(String text) {
		return decodeText(text);
	}

	/** Inverse of decodeText, for entities that write their JSON back to a cache. */
	public static String encodeText(String text) {
		if (text == null) {
			return null;
		}
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (Exception e) {
			return text;
		}
	}

	public static String encodeString(String text) {
		return encodeText(text);
	}

	public static String encodeUrl(String text) {
		return encodeText(text);
	}

	/** An id read from a JSON array as text: trimmed, and "12.0" (a number sent as double) as "12". */
	public static String parseId(String id) {
		if (id == null) {
			return null;
		}
		String s = id.trim();
		return s.matches("-?\\d+\\.0*") ? s.substring(0, s.indexOf('.')) : s;
	}

	/**
	 * Absolute URL of a song, music, lyric or image file: a relative path is taken from
	 * ApiConfig.baseUrl. Null and empty values are returned as they are.
	 */
	public static String resolveUrl(String url) {
		if (url == null || url.length() == 0 || url.indexOf("://") >= 0) {
			return url;
		}
		return ApiConfig.baseUrl + (url.startsWith("/") ? url.substring(1) : url);
	}

	public static String normalizeUrl(String url) {
		return resolveUrl(url);
	}

	/**
	 * URL of an image in a display size (0 avatar, 1-3 larger cells and photos). The server keeps
	 * one size per image, so every size gives the absolute URL of that file.
	 */
	public static String getImageUrl(String url, int size) {
		return resolveUrl(url);
	}

	public static String normalizeUrl(String url, int size) {
		return getImageUrl(url, size);
	}

	public static String buildHeadUrl(String url, int size) {
		return getImageUrl(url, size);
	}

	public static String getSizedUrl(String url, int size) {
		return getImageUrl(url, size);
	}

	public static String getPhotoUrl(String url, int size) {
		return getImageUrl(url, size);
	}

	/** Last path segment of a URL without query or fragment; null for null. */
	public static String getFileName(String url) {
		if (url == null) {
			return null;
		}
		String s = url;
		int cut = s.indexOf('?');
		if (cut >= 0) {
			s = s.substring(0, cut);
		}
		cut = s.indexOf('#');
		if (cut >= 0) {
			s = s.substring(0, cut);
		}
		return s.substring(s.lastIndexOf('/') + 1);
	}

	/** versionName of an installed package, or "" when it cannot be read. */
	public static String getAppVersion(Context context, String packageName) {
		try {
			String name = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
			return name == null ? "" : name;
		} catch (Exception e) {
			return "";
		}
	}

	/** User text for a message code or server error code. */
	public static String getErrorMessage(Context context, int code) {
		switch (code) {
		case 10000:
			return "网络不给力，请稍后再试";
		case 500:
			return "服务器繁忙，请稍后再试";
		case 30002:
			return "今天的鲜花已经送完了，明天再来吧";
		case 40001:
			return "登录已过期，请重新登录";
		default:
			return "操作失败（错误码 " + code + "）";
		}
	}

	/** Debug name of a handler message code, for logs. */
	public static String describeCode(Context context, int code) {
		return code + ": " + getErrorMessage(context, code);
	}

	public static String describeMessage(Context context, int code) {
		return describeCode(context, code);
	}

	public static String getMessageName(Context context, int code) {
		return describeCode(context, code);
	}

	public static String getCodeName(Context context, int code) {
		return describeCode(context, code);
	}
}
