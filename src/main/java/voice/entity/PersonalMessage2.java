/*
 * Parses a personal message from JSON and attaches either a user or a work to it, depending on the
 * message type.
 */
package voice.entity;

import com.almefen.net.ApiHelper;

import org.json.JSONObject;

public final class PersonalMessage2 {
	
	public int type;				// 消息类型
	
	public long contentId;			// 消息对应内容的ID
	
	public Singer userInfo;		// 如果消息对应用户，用户信息
	
	public UserWork workInfo;		//  如果信息对应作品，作品信息
	
	public String createTime;		// 消息发送时间
	
	public PersonalMessage2(){
		
	}
	
	public PersonalMessage2(JSONObject jsonPersonalMessage){
		try {
			if(jsonPersonalMessage != null){
				type = jsonPersonalMessage.optInt("type");
				contentId = jsonPersonalMessage.optLong("contentId");
				createTime = ApiHelper.decodeText(jsonPersonalMessage.optString("time"));
				JSONObject info = jsonPersonalMessage.optJSONObject("info");
				// 类型 1 的消息对应用户，其余对应作品
				if(type == 1){
					// This runs even when info is null; Singer then keeps its default fields, so
					// userInfo is set for every type 1 message.
					userInfo = new Singer(info);
				}else {
					if(null != info){
						// For other types, a missing info leaves workInfo null, and toString then
						// prints "null" for it.
						workInfo = new UserWork(info);
					}
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	public final String toString() {
		StringBuilder pmString = new StringBuilder(); 
		pmString.append("PersonalMessage [");
		pmString.append("type="+type);
		pmString.append(", contentId="+contentId);
		pmString.append(", createTime="+createTime);
		pmString.append("userwork==" + (workInfo != null ? workInfo.toString():"null"));
		pmString.append("]");
		return pmString.toString();
	}

}
