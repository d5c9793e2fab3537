/*
 * Keeps per-app event counters (show, click, download, effectDown, install), an uploadStatus, a
 * packageId and a packageName in the "log" table. Rows are found by appId or packageName, mapped
 * to LogInfo by fromCursor and back by toContentValues. Each writer changes the counter named by
 * sKey and then updates or inserts. An sKey matching none of the five names changes no counter,
 * and a null sKey throws NullPointerException from equals. Public methods are static synchronized,
 * so read-modify-write sequences do not interleave.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import java.util.LinkedList;
import java.util.List;

public final class LogDatabase implements BaseColumns {
	private static final String K_TABLE_NAME = "log";
	static final String K_CREATE_TABLE_SQL = "CREATE TABLE " + K_TABLE_NAME
			+ " (" + _ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT ," + "packageId" + " INTEGER,"
			+ "appId" + " INTEGER," + "packageName" + " TEXT," + "uploadStatus"
			+ " INTEGER," + "show" + " INTEGER," + "click" + " INTEGER,"
			+ "download" + " INTEGER," + "effectDown" + " INTEGER," + "install"
			+ " INTEGER);";

	static final String K_DROP_TABLE_SQL = "DROP TABLE IF EXISTS " + K_TABLE_NAME;
	private static String dbName = "LogDB";
	/**
	 * Added to a positive logCount in recordLog; because it is 0, the stored count equals
	 * logCount.
	 */
	private static Integer defaultCount = 0;

	/**
	 * Leaves out rowId, so inserts get a new _ID, and uploadStatus is written from the LogInfo,
	 * which defaults to 1.
	 */
	private static ContentValues toContentValues(LogInfo log) {
		ContentValues values = new ContentValues();
		values.put("appId", log.getAppId());
		values.put("packageId", log.getPackageId());
		values.put("packageName", log.getPackageName());
		values.put("show", log.getShowCount());
		values.put("click", log.getClickCount());
		values.put("download", log.getDownloadCount());
		values.put("effectDown", log.getEffectDownCount());
		values.put("install", log.getInstallCount());
		values.put("uploadStatus", log.getUploadStatus());
		return values;
	}

	/**
	 * When several rows share the appId, returns the last one read; returns null when none match
	 * or the cursor is null.
	 */
	public static synchronized LogInfo getLogByAppId(Context mContext,
			int appId) {
		SQLiteDatabase database = UnionDbHelper.getDatabase(mContext);
		Cursor cursor = database.query(K_TABLE_NAME, null, "appId=?",
				new String[] { String.valueOf(appId) }, null, null, null);
		if (cursor != null) {
			LogInfo log = null;
			while (cursor.moveToNext()) {
				log = fromCursor(cursor);
			}
			cursor.close();
			return log;
		}
		return null;
	}

	/**
	 * Works like getLogByAppId but matches on packageName.
	 */
	public static synchronized LogInfo getLogByPackage(Context mContext,
			String pkg) {
		SQLiteDatabase database = UnionDbHelper.getDatabase(mContext);
		Cursor cursor = database.query(K_TABLE_NAME, null, "packageName=?",
				new String[] { pkg }, null, null, null);
		if (cursor != null) {
			LogInfo log = null;
			while (cursor.moveToNext()) {
				log = fromCursor(cursor);
			}
			cursor.close();
			return log;
		}
		return null;
	}

	private static LogInfo fromCursor(Cursor cursor) {
		LogInfo log = new LogInfo();
		log.setRowId(cursor.getInt(cursor.getColumnIndex(_ID)));
		log.setAppId(cursor.getInt(cursor.getColumnIndex("appId")));
		log.setPackageId(cursor.getInt(cursor.getColumnIndex("packageId")));
		log.setPackageName(cursor.getString(cursor.getColumnIndex("packageName")));
		log.setShowCount(cursor.getInt(cursor.getColumnIndex("show")));
		log.setClickCount(cursor.getInt(cursor.getColumnIndex("click")));
		log.setDownloadCount(cursor.getInt(cursor.getColumnIndex("download")));
		log.setEffectDownCount(cursor.getInt(cursor.getColumnIndex("effectDown")));
		log.setInstallCount(cursor.getInt(cursor.getColumnIndex("install")));
		log.setUploadStatus(cursor.getInt(cursor.getColumnIndex("uploadStatus")));
		return log;
	}

	/**
	 * 取出download或effectDown不为0且上报状态不为0的数据
	 */
	public static synchronized List<LogInfo> getPendingLogs(Context mContext) {
		List<LogInfo> list = new LinkedList<LogInfo>();
		SQLiteDatabase database = UnionDbHelper.getDatabase(mContext);
		// The uploadStatus test runs in Java after the query, so rows at 0 are read and then
		// skipped. Rows whose only counts are show, click or install are never selected.
		Cursor cursor = database.query(K_TABLE_NAME, null, "effectDown<>? or download<>?", new String[] { "0", "0" }, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				LogInfo log = fromCursor(cursor);
				if (log.getUploadStatus() != 0) {
					list.add(log);
				}
			}
			cursor.close();
		}
		return list;
	}

	/**
	 * Sets the counter named by sKey rather than adding to it, and marks the row for upload with
	 * uploadStatus 1. A packageId of -1 means none was given, and -1 in a row means none is stored
	 * yet.
	 */
	public static synchronized void recordLog(Context mContext, int appId, int logCount, int packageId, String packageName, String sKey) {
		String table = K_TABLE_NAME;
		String sql = "appId=?";
		String[] params = new String[] { String.valueOf(appId) };
		SQLiteDatabase database = UnionDbHelper.getDatabase(mContext);
		Cursor cursor = database.query(table, null, sql, params, null, null, null);
		if (cursor != null) {
			// For existing rows, a logCount of 0 or less keeps the stored counter, while the other
			// fields are still filled in and uploadStatus still becomes 1. Example: a stored show
			// count of 3 with logCount 5 gives 5, and with logCount 0 it stays 3.
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					LogInfo log = fromCursor(cursor);
					// packageName and packageId are filled in only when the row has none, so the
					// first values recorded are kept.
					if(log.getPackageName() == null){
						log.setPackageName(packageName);
					}
					if(packageId != -1 && log.getPackageId() ==  -1){
						log.setPackageId(packageId);
					}
					if (sKey.equals("show")) {
						log.setShowCount(logCount > 0 ? logCount + defaultCount : log.getShowCount());
					} else if (sKey.equals("click")) {
						log.setClickCount(logCount > 0 ? logCount + defaultCount : log.getClickCount());
					} else if (sKey.equals("download")) {
						log.setDownloadCount(logCount > 0 ? logCount + defaultCount : log.getDownloadCount());
					} else if (sKey.equals("effectDown")) {
						log.setEffectDownCount(logCount > 0 ? logCount + defaultCount : log.getEffectDownCount());
					} else if (sKey.equals("install")) {
						log.setInstallCount(logCount > 0 ? logCount + defaultCount : log.getInstallCount());
					}
					log.setUploadStatus(1);
					// The update matches by appId, so every row with that appId receives this
					// row's values.
					database.update(table, toContentValues(log), sql, params);
				}
			} else {
				// With no row yet, the counter is set to logCount as given, even 0 or a negative
				// value. A fresh LogInfo has a null packageName and packageId -1, so both checks
				// below pass unless the given packageId is -1.
				LogInfo log = new LogInfo();
				if (sKey.equals("show")) {
					log.setShowCount(logCount);
				} else if (sKey.equals("click")) {
					log.setClickCount(logCount);
				} else if (sKey.equals("download")) {
					log.setDownloadCount(logCount);
				} else if (sKey.equals("effectDown")) {
					log.setEffectDownCount(logCount);
				} else if (sKey.equals("install")) {
					log.setInstallCount(logCount);
				}
				if(log.getPackageName() == null){
					log.setPackageName(packageName);
				}
				if(packageId != -1 && log.getPackageId() ==  -1){
					log.setPackageId(packageId);
				}
				log.setAppId(appId);
				log.setUploadStatus(1);
				database.insert(table, null, toContentValues(log));
			}
			cursor.close();
		}
	}

	/**
	 * Unlike recordLog, this leaves uploadStatus as stored when it updates. It stores packageId as
	 * given, -1 included, only when it inserts a new row.
	 */
	public static synchronized void incrementLogCount(Context mContext, int packageId, int appId, String packageName, String sKey) {
		SQLiteDatabase database = UnionDbHelper.getDatabase(mContext);
		String sql = "appId=?";
		String[] params = new String[] { String.valueOf(appId) };
		Cursor cursor = database.query(K_TABLE_NAME, null, sql, params, null, null, null);
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					LogInfo log = fromCursor(cursor);
					if (sKey.equals("show")) {
						log.setShowCount(log.getShowCount() + 1);
					} else if (sKey.equals("click")) {
						log.setClickCount(log.getClickCount() + 1);
					} else if (sKey.equals("download")) {
						log.setDownloadCount(log.getDownloadCount() + 1);
					} else if (sKey.equals("effectDown")) {
						log.setEffectDownCount(log.getEffectDownCount() + 1);
					} else if (sKey.equals("install")) {
						log.setInstallCount(log.getInstallCount() + 1);
					}
					database.update(K_TABLE_NAME, toContentValues(log), sql, params);
				}
			} else {
				LogInfo log = new LogInfo();
				log.setAppId(appId);
				log.setPackageId(packageId);
				log.setPackageName(packageName);
				if (sKey.equals("show")) {
					log.setShowCount(1);
				} else if (sKey.equals("click")) {
					log.setClickCount(1);
				} else if (sKey.equals("download")) {
					log.setDownloadCount(1);
				} else if (sKey.equals("effectDown")) {
					log.setEffectDownCount(1);
				} else if (sKey.equals("install")) {
					log.setInstallCount(1);
				}
				database.insert(K_TABLE_NAME, null, toContentValues(log));
			}
			cursor.close();
		}
	}

	/**
	 * Each matched row gets uploadStatus 0, which keeps it out of getPendingLogs.
	 */
	public static synchronized void updateLogByPackage(Context mContext,
			String packageName, int logCount, String sKey) {
		SQLiteDatabase database = UnionDbHelper.getDatabase(mContext);
		String sql = "packageName=?";
		String[] params = new String[] { packageName };
		Cursor cursor = database.query(K_TABLE_NAME, null, sql, params, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				LogInfo log = fromCursor(cursor);
				// A logCount of 0 clears the counter, above 1 replaces it, and 1 or a negative
				// value adds one to the stored value. Example: with a stored 4, logCount 1 gives
				// 5, 7 gives 7, -2 gives 5 and 0 gives 0.
				if (sKey.equals("show")) {
					log.setShowCount((logCount == 0) ? 0 : (logCount > 1) ? logCount + 0 : log.getShowCount() + 1);
				} else if (sKey.equals("click")) {
					log.setClickCount((logCount == 0) ? 0 : (logCount > 1) ? logCount + 0 : log.getClickCount() + 1);
				} else if (sKey.equals("download")) {
					log.setDownloadCount((logCount == 0) ? 0 : (logCount > 1) ? logCount + 0 : log.getDownloadCount() + 1);
				} else if (sKey.equals("effectDown")) {
					log.setEffectDownCount((logCount == 0) ? 0 : (logCount > 1) ? logCount + 0 : log.getEffectDownCount() + 1);
				} else if (sKey.equals("install")) {
					log.setInstallCount((logCount == 0) ? 0 : (logCount > 1) ? logCount + 0 : log.getInstallCount() + 1);
				}
				log.setUploadStatus(0);
				database.update(K_TABLE_NAME, toContentValues(log), sql, params);
			}
			cursor.close();
		}
	}

	/**
	 * 清空effectDown与install均为0的数据
	 */
	public static synchronized void clearEmptyLogs(Context mContext) {
		// The show, click and download counts and uploadStatus are not checked, so a row that has
		// only those set is deleted.
		UnionDbHelper.getDatabase(mContext).delete(K_TABLE_NAME, "effectDown=? and install=?", new String[] { "0", "0" });
	}
}
