/*
 * Keeps one row per tracked app in the "app" table of the database shared through UnionDbHelper.
 * Each writer queries the matching rows and turns each into an AppInfo with fromCursor. It then
 * changes fields and writes the whole row back by _ID through updateRow, with toContentValues
 * mapping fields to columns. All public methods are static synchronized on the class, so
 * read-modify-write sequences from different threads run one at a time. Every cursor is closed
 * after its loop.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.List;

public final class AppDatabase implements BaseColumns {
	private static final String	K_TABLE_NAME		= "app";
	/**
	 * The column names must match the keys used in toContentValues and fromCursor, and
	 * UnionDbHelper.onCreate runs this statement to build the table.
	 */
	static final String			K_CREATE_TABLE_SQL	= "CREATE TABLE "
															+ K_TABLE_NAME
															+ " ("
															+ _ID + " INTEGER PRIMARY KEY AUTOINCREMENT ,"
															+ "appId" + " INTEGER,"
															+ "appName" + " TEXT,"
															+ "packageName" + " TEXT,"
															+ "versionName" + " TEXT,"
															+ "downloadStatus" + " INTEGER,"
															+ "downloadTime" + " TEXT,"
															+ "installStatus" + " INTEGER,"
															+ "uploadStatus" + " INTEGER,"
															+ "retryTimes" + " INTEGER,"
															+ "installTime" + " TEXT);";
	/**
	 * UnionDbHelper.onUpgrade runs this before it recreates the table.
	 */
	static final String			K_DROP_TABLE_SQL	= "DROP TABLE IF EXISTS " + K_TABLE_NAME;

	private static String		dbName				= "AppDB";

	/**
	 * Leaves out rowId, so an insert gets a fresh autoincrement _ID and an update never changes a
	 * row's _ID.
	 */
	private static ContentValues toContentValues(AppInfo app) {
		ContentValues values = new ContentValues();
		values.put("appId", app.getAppId());
		values.put("appName", app.getAppName());
		values.put("packageName", app.getPackageName());
		values.put("versionName", app.getVersionName());
		values.put("downloadStatus", app.getDownloadStatus());
		values.put("downloadTime", app.getDownloadTime());
		values.put("installStatus", app.getInstallStatus());
		values.put("installTime", app.getInstallTime());
		values.put("uploadStatus", app.getUploadStatus());
		values.put("retryTimes", app.getRetryTimes());
		return values;
	}

	/**
	 * Writes app back over the cursor's current row, found by its _ID.
	 */
	private static void updateRow(SQLiteDatabase database, Cursor cursor, AppInfo app) {
		// The key comes from the cursor, not from app, because toContentValues carries no _ID.
		database.update(K_TABLE_NAME, toContentValues(app), _ID + "=?",
				new String[] { String.valueOf(cursor.getLong(cursor.getColumnIndex(_ID))) });
	}

	/**
	 * Reads the cursor's current row, so the caller must have moved the cursor onto a row first.
	 */
	private static AppInfo fromCursor(Cursor cursor) {
		AppInfo app = new AppInfo();
		app.setRowId(cursor.getInt(cursor.getColumnIndex(_ID)));
		app.setAppId(cursor.getInt(cursor.getColumnIndex("appId")));
		app.setAppName(cursor.getString(cursor.getColumnIndex("appName")));
		app.setPackageName(cursor.getString(cursor.getColumnIndex("packageName")));
		app.setVersionName(cursor.getString(cursor.getColumnIndex("versionName")));
		app.setDownloadStatus(cursor.getInt(cursor.getColumnIndex("downloadStatus")));
		app.setDownloadTime(cursor.getLong(cursor.getColumnIndex("downloadTime")));
		app.setInstallStatus(cursor.getInt(cursor.getColumnIndex("installStatus")));
		app.setUploadStatus(cursor.getInt(cursor.getColumnIndex("uploadStatus")));
		app.setRetryTimes(cursor.getInt(cursor.getColumnIndex("retryTimes")));
		app.setInstallTime(cursor.getLong(cursor.getColumnIndex("installTime")));
		return app;
	}

	/**
	 * @param appId 任务id
	 * @param status 下载状态，为0时同时记录下载时间
	 */
	public static synchronized void updateStatusByAppId(Context mContext, int appId, int status) {
		// Each matched row is written back by its _ID, so rows sharing the appId keep their own
		// values.
		String sql = "appId=?";
		SQLiteDatabase database = UnionDbHelper.getDatabase(mContext);
		String[] params = new String[] { String.valueOf(appId) };
		Cursor cursor = database.query(K_TABLE_NAME, null, sql, params, null, null, null);
		if (cursor != null) {
			// When no row has this appId, the loop never runs and nothing is written.
			while (cursor.moveToNext()) {
				AppInfo app = fromCursor(cursor);
				if (status == 0) {
					app.setDownloadTime(System.currentTimeMillis());
				}
				app.setDownloadStatus(status);
				updateRow(database, cursor, app);
			}
			cursor.close();
		}
	}

	/**
	 * Adds a new row even when the appId is already stored, so callers that want one row per appId
	 * check existsAppId first.
	 */
	public static synchronized void insertApp(Context mContext, AppInfo app) {
		UnionDbHelper.getDatabase(mContext).insert(K_TABLE_NAME, null, toContentValues(app));
	}

	/**
	 * 根据包名将安装状态置为0并记录安装时间
	 */
	public static synchronized void resetDownloadByPackage(Context mContext, String pkg) {
		String sql = "packageName=?";
		SQLiteDatabase database = UnionDbHelper.getDatabase(mContext);
		String[] params = new String[] { pkg };
		Cursor cursor = database.query(K_TABLE_NAME, null, sql, params, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				AppInfo app = fromCursor(cursor);
				// Rows set to installStatus 0 here are the ones getUninstalledApps returns.
				app.setInstallStatus(0);
				app.setInstallTime(System.currentTimeMillis());
				updateRow(database, cursor, app);
			}
			cursor.close();
		}
	}

	/**
	 * True when at least one row has downloadStatus 1; a null cursor gives false.
	 */
	public static synchronized boolean hasDownloading(Context mContext) {
		SQLiteDatabase database = UnionDbHelper.getDatabase(mContext);
		Cursor cursor = database.query(K_TABLE_NAME, null, "downloadStatus=?",
				new String[] { "1" }, null, null, null);
		boolean isDownloading = false;
		if (cursor != null) {
			isDownloading = cursor.getCount() > 0;
			cursor.close();
		}
		return isDownloading;
	}

	/**
	 * Every matching row is read, but the result only depends on whether any row was found.
	 */
	public static synchronized boolean existsAppId(Context mContext, int appId) {
		SQLiteDatabase database = UnionDbHelper.getDatabase(mContext);
		Cursor cursor = database.query(K_TABLE_NAME, null, "appId=?",
				new String[] { String.valueOf(appId) }, null, null, null);
		AppInfo app = null;
		if (cursor != null) {
			while (cursor.moveToNext()) {
				app = fromCursor(cursor);
			}
			cursor.close();
		}
		return app != null;
	}

	/**
	 * 获取安装状态为0的应用
	 */
	public static synchronized List<AppInfo> getUninstalledApps(Context mContext) {
		// Returns an empty list, not null, when nothing matches or the cursor is null.
		List<AppInfo> list = new ArrayList<AppInfo>();
		SQLiteDatabase database = UnionDbHelper.getDatabase(mContext);
		Cursor cursor = database.query(K_TABLE_NAME, null, "installStatus=?",
				new String[] { "0" }, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				AppInfo app = fromCursor(cursor);
				list.add(app);
			}
			cursor.close();
		}
		return list;
	}

	/**
	 * 根据包名将上报状态置为0
	 */
	public static synchronized void resetUploadByPackage(Context mContext, String pkg) {
		String sql = "packageName=?";
		SQLiteDatabase database = UnionDbHelper.getDatabase(mContext);
		String[] params = new String[] { pkg };
		Cursor cursor = database.query(K_TABLE_NAME, null, sql, params, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				AppInfo app = fromCursor(cursor);
				// Only uploadStatus changes, and every other column is written back unchanged.
				app.setUploadStatus(0);
				updateRow(database, cursor, app);
			}
			cursor.close();
		}
	}

	/**
	 * 重试次数未达到2时加一
	 * @return false: 已达到重试上限
	 */
	public static synchronized boolean tryIncrementRetry(Context mContext, int appId) {
		String sql = "appId=?";
		SQLiteDatabase database = UnionDbHelper.getDatabase(mContext);
		String[] params = new String[] { String.valueOf(appId) };
		Cursor cursor = database.query(K_TABLE_NAME, null, sql, params, null, null, null);
		// Starts true, so an appId with no rows returns true even though nothing was written.
		boolean changed = true;
		if (cursor != null) {
			while (cursor.moveToNext()) {
				AppInfo app = fromCursor(cursor);
				int retry = app.getRetryTimes();
				// A row at 2 or more is not rewritten, and one such row makes the result false
				// even if other rows with this appId were raised. Example: a count of 1 becomes 2
				// and the call returns true; the next call finds 2 and returns false.
				if (retry >= 2) {
					changed = false;
				} else {
					retry++;
					app.setRetryTimes(retry);
					updateRow(database, cursor, app);
				}
			}
			cursor.close();
		}
		return changed;
	}

	/**
	 * 重置重试次数
	 */
	public static synchronized void resetRetryTimes(Context mContext) {
		// Only rows with a nonzero count are read, and each is written back by its _ID.
		String sql = "retryTimes<>?";
		SQLiteDatabase database = UnionDbHelper.getDatabase(mContext);
		String[] params = new String[] { "0" };
		Cursor cursor = database.query(K_TABLE_NAME, null, sql, params, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				AppInfo app = fromCursor(cursor);
				app.setRetryTimes(0);
				updateRow(database, cursor, app);
			}
			cursor.close();
		}
	}
}
