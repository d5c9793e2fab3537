/*
 * Holds one flower-gift record parsed from a JSON object: the work, the sender, the gift id, the
 * count and a decoded time string.
 */
package voice.entity;

import com.almefen.net.ApiHelper;

import org.json.JSONObject;

public final class FlowerInfo{  
	public UserWork work;							// 作品信息
	public Singer user;
	public long flowerInfoId;						// 送花编号
	public int flowerNum;							// 送花数目
	public String time;
	
	/** 
	 * 构造函数。
	 */
	public FlowerInfo(){
		
	}
	
	/**
	 * 带json数据的构造函数
	 * @param jsonFlowerInfoOfWork 传入的json数据
	 */
	public FlowerInfo(JSONObject jsonFlowerInfoOfWork){
		if(jsonFlowerInfoOfWork == null){
			return;
		}
		try{
			// Nested objects are read with optJSONObject, so an absent key passes null to the
			// nested constructors; Singer then keeps its default fields.
			work = new UserWork(jsonFlowerInfoOfWork.optJSONObject("work"));
			user = new Singer(jsonFlowerInfoOfWork.optJSONObject("user"));
			flowerInfoId = jsonFlowerInfoOfWork.optLong("Id");
			flowerNum = jsonFlowerInfoOfWork.optInt("num");
			time = ApiHelper.decodeText(jsonFlowerInfoOfWork.optString("time"));
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public final String toString() {
		return "FlowerInfoOfWork [ flowerinfoid=" + flowerInfoId  
				+ ", flowernum=" + flowerNum + ", time=" + time + "]";
	}
}
