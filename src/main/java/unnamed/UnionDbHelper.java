/*
 * Opens the shared "union.db" SQLite database at version 1, which holds the app and log tables,
 * and gives its writable handle to AppDatabase and LogDatabase.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class UnionDbHelper extends SQLiteOpenHelper {
	public static UnionDbHelper instance = null;
	public static SQLiteDatabase writableDatabase = null;

	private UnionDbHelper(Context mContext) {
		super(mContext,"union.db" , null, 1);
	}

	/**
	 * A preset writableDatabase is returned as it is. Otherwise the first call builds the helper
	 * with its own context, and opening a new file runs onCreate.
	 */
	public static synchronized SQLiteDatabase getDatabase(Context mContext) {
		if(writableDatabase != null){
			return writableDatabase;
		}
		if (instance == null) {
			instance = new UnionDbHelper(mContext);
		}
		return instance.getWritableDatabase();
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		db.execSQL(AppDatabase.K_CREATE_TABLE_SQL);
		db.execSQL(LogDatabase.K_CREATE_TABLE_SQL);
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade from version 1 keeps both tables and their data; from any other version both
		// tables are dropped and recreated empty.
		if (oldVersion == 1) {
			return;
		}
		db.execSQL(AppDatabase.K_DROP_TABLE_SQL);
		db.execSQL(LogDatabase.K_DROP_TABLE_SQL);
		onCreate(db);
	}
}
