/*
 * Holds a user's fan count, friend count and follow relation read from JSON; a null object or a
 * missing key leaves the value at 0.
 */
package voice.entity;

import java.io.Serializable;

import org.json.JSONObject;

public final class RelationInfo implements Serializable {
	
	public int fansNum;
	public int friendsNum;
	public int relation; // 关注关系

	/**
	 * 构造函数
	 * @param jsonRelationInfo
	 */
	public RelationInfo(JSONObject jsonRelationInfo){
		if(jsonRelationInfo != null){
			try{
				fansNum= jsonRelationInfo.optInt("fansnum");
				friendsNum = jsonRelationInfo.optInt("friendsnum") ;
				relation = jsonRelationInfo.optInt("relation") ;
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
}
