/*
 * Holds one song's metadata and converts it to and from JSON. The JSON constructor decodes text
 * fields with decodeText and link fields with decodeUrl, and toJson applies encodeText or
 * encodeUrl to the same fields, so both methods must change together when a field is added.
 * fileName is set only through its setter and is neither read from nor written to JSON.
 */
package voice.entity;

import com.almefen.net.ApiHelper;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 歌曲类
 * 
 * 
 */
public final class Song implements Serializable {
	
	public long songId;

	public String name;

	public String artist; // 歌手名

	public String songUrl;

	public String musicUrl;

	public String dat;
	public String ksc;

	/**
	 * Read from and written to the camel-case key totalTime, unlike the lowercase keys of the
	 * other fields.
	 */
	public int totalTime;//歌曲总共时间

	public String fileName;

	public String pinyin; // 歌名拼音

	public long lastActiveTime;
	
	// 上传者
	public String uploader;

	// 歌曲被唱过的次数
	public int singCount;
	
	// 歌曲标签
	public String tag;
	
	// 歌曲类型
	public int songType;
	
	public Song() {

	}
	
	/**
	 * json对象构造函数。
	 * @param jsonSong json对象参数。
	 */
	public Song(JSONObject jsonSong){
		if(jsonSong != null){
			try {
				songId = jsonSong.optLong("songid");
				name = ApiHelper.decodeText(jsonSong.optString("name"));
				artist = ApiHelper.decodeText(jsonSong.optString("artist"));
				// songurl, musicurl and dat go through decodeUrl, while ksc, pinyin and tag are
				// stored raw. Missing keys give empty strings or 0.
				songUrl = ApiHelper.decodeUrl(jsonSong.optString("songurl"));
				musicUrl = ApiHelper.decodeUrl(jsonSong.optString("musicurl"));
				dat = ApiHelper.decodeUrl(jsonSong.optString("dat"));
				ksc = jsonSong.optString("ksc");
				pinyin = jsonSong.optString("pinyin");
				uploader = ApiHelper.decodeText(jsonSong.optString("uploader"));
				singCount = jsonSong.optInt("singcount");
				tag = jsonSong.optString("tag");
				lastActiveTime = jsonSong.optLong("lastactivetime");
				songType = jsonSong.optInt("songtype");
				totalTime = jsonSong.optInt("totalTime");

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 复位歌曲id
	 */
	public final void resetSongId() {
		// Sets -1, which differs from the 0 that a missing songid gives when parsing.
		this.songId = -1;
	}

	/**
	 * 设置歌曲名称。
	 * @param name 歌曲名称。
	 */
	public final void setName(String name) {
		this.name = name;
	}

	/**
	 * 获取歌曲的名称。
	 * @return
	 */
	public final String getName() {
		return name;
	}

	/**
	 * 设置歌手名字。
	 * @param artist
	 */
	public final void setArtist(String artist) {
		this.artist = artist;
	}
	
	/**
	 * 转换为json数据
	 * @return
	 */
	public final JSONObject toJson(){
		// The keys and encodings mirror the JSON constructor, so Song(song.toJson()) rebuilds the
		// same JSON-backed fields as long as each encode call undoes its decode.
		JSONObject songObj = new JSONObject();
		try{
			songObj.put("songid", songId);
			songObj.put("name", ApiHelper.encodeText(name));
			songObj.put("artist", ApiHelper.encodeText(artist));
			songObj.put("songurl", ApiHelper.encodeUrl(songUrl));
			songObj.put("musicurl", ApiHelper.encodeUrl(musicUrl));
			songObj.put("dat", ApiHelper.encodeUrl(dat));
			// ksc, pinyin and tag are written without encoding, matching how they are read.
			songObj.put("ksc", ksc);
			songObj.put("pinyin", pinyin);
			songObj.put("uploader", ApiHelper.encodeText(uploader));
			songObj.put("singcount", singCount);
			songObj.put("tag", tag);
			songObj.put("lastactivetime", lastActiveTime);
			songObj.put("songtype", songType);
			songObj.put("totalTime", totalTime);
		}catch(JSONException e){
			e.printStackTrace();
		}
		
		return songObj;
	}

	public final void setMusicUrl(String musicUrl) {
		this.musicUrl = musicUrl;
	}
	
	public final void setFileName(String fileName) {
		this.fileName = fileName;
	}

	@Override
	public final String toString() {
		return "Song [songid=" + songId + ", name=" + name + ", artist="
				+ artist + ", songurl=" + songUrl + ", musicurl=" + musicUrl
				+ ", dat=" + dat + ", ksc=" + ksc + ", pinyin=" + pinyin
				+ ", uploader=" + uploader + ", singcount=" + singCount
				+ ", tag=" + tag + ", lastactivetime=" + lastActiveTime 
				+ ", fileName=" + fileName+", songtype=" + songType
				+ ", totalTime=" + totalTime + "]";
				
	}

}
