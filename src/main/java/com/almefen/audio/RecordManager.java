package com.almefen.audio;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

import voice.entity.Record;
import voice.global.AppLog;
import voice.util.FileUtil;

/**
 * The user's saved recordings, newest first, with their upload states. The list is kept in
 * RecordInfo.dat (a JSON array of Record.toJson) in the records folder of the app's directory on
 * external storage (the app's cache folder without a card), next to the mixed recordings
 * (<recordId>.aac) and the temporary voice and mix files of the recording in progress.
 */
public final class RecordManager extends FileStore {
	private static String dir;
	private static ArrayList<Record> records;
	/** Declared after the fields it sets, so their initializers do not overwrite them. */
	private static final RecordManager instance = new RecordManager();

	private RecordManager() {
		dir = FileUtil.resolvePath(FileUtil.APP_DIR + "/.Records/", "/data/data/zalveren.sina.voice/cache/Records/");
		records = new ArrayList<Record>();
		String text = readText(dir + "RecordInfo.dat");
		if (text != null) {
			try {
				JSONArray array = new JSONArray(text);
				for (int i = 0; i < array.length(); i++) {
					records.add(new Record(array.optJSONObject(i)));
				}
			} catch (JSONException e) {
				AppLog.error("RecordManager", "RecordInfo.dat unreadable: " + e.getMessage());
			}
		}
	}

	public static RecordManager getInstance() {
		return instance;
	}

	private static void write() {
		JSONArray array = new JSONArray();
		for (Record r : records) {
			array.put(r.toJson());
		}
		writeText(array.toString(), dir + "RecordInfo.dat");
	}

	/** The mixed recording of recordId. */
	public static String getRecordPath(long recordId) {
		return dir + recordId + ".aac";
	}

	/** The voice PCM of the recording in progress. */
	public static String getTempRecordPath() {
		return dir + "temp_record.pcm";
	}

	/** The voice mixed with the accompaniment, for listening before saving. */
	public static String getTempMusicPath() {
		return dir + "temp_music.pcm";
	}

	/** The saved recording of recordId, or null. */
	public static synchronized Record getRecord(long recordId) {
		for (Record r : records) {
			if (r.recordId == recordId) {
				return r;
			}
		}
		return null;
	}

	/** A copy of the list, newest first. */
	public static synchronized ArrayList<Record> getAllRecords() {
		return new ArrayList<Record>(records);
	}

	/**
	 * Replaces the saved record of the same id, or adds it first, and stores the list. Its shown
	 * date is made from recordTime, as when the list is read.
	 */
	public static synchronized void saveRecord(Record record) {
		record.strRecordTime = new Record(record.toJson()).strRecordTime;
		for (int i = 0; i < records.size(); i++) {
			if (records.get(i).recordId == record.recordId) {
				records.set(i, record);
				write();
				return;
			}
		}
		records.add(0, record);
		write();
	}

	/** Removes the record and its recording. */
	public static synchronized void deleteRecord(Record record) {
		Record saved = getRecord(record.recordId);
		if (saved != null) {
			records.remove(saved);
			write();
		}
		deleteFile(getRecordPath(record.recordId));
	}

	/**
	 * Drops the records whose recording is gone and deletes the recordings of no saved record
	 * (mixes that were never saved).
	 */
	public static synchronized void deleteOldRecords() {
		Set<String> kept = new HashSet<String>();
		boolean changed = false;
		for (Iterator<Record> it = records.iterator(); it.hasNext();) {
			Record r = it.next();
			if (new File(getRecordPath(r.recordId)).isFile()) {
				kept.add(r.recordId + ".aac");
			} else {
				it.remove();
				changed = true;
			}
		}
		if (changed) {
			write();
		}
		File[] files = new File(dir).listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			if (files[i].getName().endsWith(".aac") && !kept.contains(files[i].getName())) {
				files[i].delete();
			}
		}
	}
}
