/*
 * Holds one leaderboard entry (activity id, name, poster URL and type), built either from explicit
 * values or by parsing JSON.
 */
package voice.entity;

import com.almefen.net.ApiHelper;

import java.io.Serializable;

import org.json.JSONObject;

// 排行榜一条目信息。对应排行榜中一行
public final class Rank implements Serializable {
	
	public int activityId;		// 活动id
	public String name;			// 活动名称
	public String img;			//排行榜 海报的url
	public int type;			// 类型
	
	@SuppressWarnings("unused")
	public String unusedName;
	
	/**
	 * 构造函数
	 */
	public Rank(){
	}
	
	/**
	 * 构造函数
	 * @param activityId 活动Id
	 * @param name 活动名称
	 * @param type 活动类型
	 */
	public Rank(int activityId, String name, int type){
		// This path leaves img null, since no poster URL is given.
		this.activityId = activityId;
		this.name = name;
		this.type = type;
	}
	
	/**
	 * 带json对象数据构造函数
	 * @param jsonObj
	 */
	public Rank(JSONObject jsonObj){

		try{
			if(jsonObj != null){
				activityId = jsonObj.optInt("activityid");
				// The name and poster URL are decoded. A missing key passes an empty string to
				// decodeText, and missing numbers give 0.
				name = ApiHelper.decodeText(jsonObj.optString("name"));
				img = ApiHelper.decodeText(jsonObj.optString("img"));
				type = jsonObj.optInt("type");
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public String toString() {
		return "Rank [activityid=" + activityId + ", name=" + name  +", img="+img + ", type=" + type + "]";
	}


}
