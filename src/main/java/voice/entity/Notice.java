/*
 * Parses a notification from JSON in one of two shapes, chosen by whether noticeid is present: a
 * system notice with capitalized keys, or a user notice with lowercase keys whose type is derived
 * from its type name.
 */
package voice.entity;

import com.almefen.net.ApiHelper;

import java.io.Serializable;

import org.json.JSONObject;

public final class Notice implements Serializable{
	
	/**
	 * Stays 0 for system notices, which carry no noticeid.
	 */
	public long noticeId;				// 通知编号
	
	// 发送者信息
	public String headPhoto;			// 发送者头像
	
	// 消息类型
	// 1-关注 2-评论 3-系统通知
	public int type;					
	public String typeName;				// 消息类型名称
	
	public String createTime;			// 消息发送时间
	
	public String content;				// 消息内容字段
	
	public long actionId;
	
	public long workStatusId;
	
	public long status;
	
	public String extra;				// 扩展用字段
	
	/**
	 * 默认构造函数
	 */
	public Notice(){
		
	}
	
	/**
	 * 传入json数据对象的构造函数
	 * @param jsonNotice
	 */
	public Notice(JSONObject jsonNotice){
		try {
			if(jsonNotice != null){
				// isNull is true both when noticeid is absent and when it is JSON null. Such an
				// object becomes a system notice (type 3), and only its name, time and content are
				// read.
				if(jsonNotice.isNull("noticeid")){
					type = 3;
					typeName = ApiHelper.decodeText(jsonNotice.optString("TypeName"));
					createTime = jsonNotice.optString("CreateTime");
					content = ApiHelper.decodeText(jsonNotice.optString("Content"));
				}else {
					noticeId = jsonNotice.optLong("noticeid");
					headPhoto = ApiHelper.decodeText(jsonNotice.optString("headphoto"));
					typeName = ApiHelper.decodeText(jsonNotice.optString("type_name"));
					// The type comes from the decoded name: "关注" gives 1, "作品评论" gives 2, and any
					// other name leaves type at 0.
					if("关注".equals(typeName)){
						type = 1;
					}else if("作品评论".equals(typeName)){
						type = 2;
					}
					actionId = jsonNotice.optLong("actionid");
					createTime = jsonNotice.optString("time");
					content = ApiHelper.decodeText(jsonNotice.optString("content"));
					extra = jsonNotice.optString("extra");
					status = jsonNotice.optLong("status");
					workStatusId = jsonNotice.optLong("workstatusid");
				}
			}
			
		} catch (Exception e) {
			
			e.printStackTrace();
		}
	}

	@Override
	public final String toString() {
		return "Notice:[ headphoto="+headPhoto +", typeid="+type +
				", typename="+typeName +", time="+createTime +
				", content="+content+
				", actionid="+actionId+
				", workstatusid="+workStatusId +
				", extra=" + extra +
				" ]";
	}
}
