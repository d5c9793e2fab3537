/*
 * Holds one recording's data and converts it to and from JSON. Parsing reads each field with a
 * default, derives a display time from the millisecond timestamp and parses the nested song.
 * toJson writes the same keys back and serializes the song with its own toJson.
 */
package voice.entity;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import voice.global.AppLog;

/**
 * 录音记录
 * 
 */
public final class Record implements Serializable {
	
	public long recordId = 0;
	
	public long singerId = 0; // 演唱者id
	
	public long workId = 0; // 作品id
	
	public int score = 0; // 评分
	
	public double rate ;// 准确率

	public long recordTime = 0; // 录制时间
	
	/**
	 * Fixed display text for records not built from JSON. The JSON constructor replaces it with
	 * text formatted from recordTime.
	 */
	public String strRecordTime = "2012-12-14 11:14:20";
	
	public Song song; // 歌曲信息，单首歌
	
	/**
	 * 上传状态
	 */
	public int uploadState = 0;
	
	public boolean isTimeEnough = false;
	
	public String screenPhotoPath;
	public long updateTime = 0;

	/**
	 * 构造函数。
	 */
	public Record(){
		
	}
	
	/**
	 * 录音数据解析。
	 * @param jsonRecord 录音json数据格式。
	 */
	public Record(JSONObject jsonRecord){
		if(jsonRecord == null){
			return;
		}
		
		try{
			recordId = jsonRecord.optLong("recordid");
			singerId = jsonRecord.optLong("singerid");
			workId = jsonRecord.optLong("workid");
			score = jsonRecord.optInt("score");
			// A missing "rate" is read as 0 rather than NaN.
			rate = jsonRecord.optDouble("rate", 0);
			recordTime = jsonRecord.optLong("recordtime");
			// recordTime is taken as epoch milliseconds and formatted in the default time zone. A
			// missing recordtime gives 0, so the text shows the epoch instant.
			strRecordTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(recordTime));
			// A missing song key passes null, which gives a Song with default fields rather than a
			// null song.
			song = new Song(jsonRecord.optJSONObject("song"));
			uploadState = jsonRecord.optInt("uploadstate");
			isTimeEnough = jsonRecord.optBoolean("istimeenough");
			screenPhotoPath = jsonRecord.optString("screenphotopath");
			updateTime = jsonRecord.optLong("updatetime");
		}catch(Exception e){
			AppLog.error("KaraokeApp", "parser Record error...");
		}
	}

	/**
	 * strRecordTime is not written here; it is rebuilt from recordtime when this JSON is parsed
	 * again.
	 */
	public JSONObject toJson(){
		JSONObject recordObj = new JSONObject();
		try{
			recordObj.put("recordid", recordId);
			recordObj.put("singerid",singerId);
			recordObj.put("workid", workId);
			recordObj.put("score", score);
			recordObj.put("rate", rate);
			recordObj.put("recordtime",recordTime);
			recordObj.put("song", song.toJson());
			recordObj.put("uploadstate", uploadState);
			recordObj.put("istimeenough", isTimeEnough);
			recordObj.put("screenphotopath", screenPhotoPath);
			recordObj.put("updatetime", updateTime);
		}catch(JSONException e){
			e.printStackTrace();
		}
		
		return recordObj;
	}
	
	@Override
	public String toString() {
		return "Record [recordid=" + recordId + ", singerid=" + singerId
				+ ", workid=" + workId + ", score=" + score + ", rate="+rate +", lrecordtime="+recordTime
				+", strrecordtime=" + strRecordTime+", song="+song+ ", uploadstate="+uploadState
				+ ", istimeenough=" + isTimeEnough + ", screenphotopath="+screenPhotoPath+", updatetime="+updateTime+"]";
	}
}
