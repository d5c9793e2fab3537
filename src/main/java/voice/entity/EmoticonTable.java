/*
 * Maps emoticon names to drawable resource ids. The public name array fixes a display order, while
 * getIconIds builds a name-to-id HashMap on its first call and returns that same instance on every
 * later call, so callers can walk the array and look each name up in the map. The map is shared
 * static state, so a change one caller makes to it is seen by all others.
 */
package voice.entity;

import java.util.HashMap;

public final class EmoticonTable {
	 /**
	  * Stays null until the first getIconIds call, then holds the one shared map.
	  */
	 private static HashMap<String, Integer> iconIdCache;
		
	/**
	 * An array is used because a HashMap has no stable iteration order; this order is the one to
	 * show users, and each entry is meant as a key of the map from getIconIds. Names are matched
	 * exactly, so "good" and "ok" are lowercase keys.
	 */
	public static String[] emoticonNames = { 
		"兔子", "熊猫", "顶", "给力", "神马", "互粉", "萌", "织", "围观", "威武", "奥特曼", 
		"爱心传递", "围脖", "温暖帽子",  "手套", "雪" , "雪人", "落叶", "照相机", "浮云", "帅" , "礼物", "呵呵"
		, "嘻嘻", "哈哈", "爱你", "晕", "泪", "馋嘴", "抓狂", "哼", "可爱", "怒", "汗", 
		"害羞", "睡觉", "钱", "偷笑", "酷", "衰", "吃惊", "闭嘴", "鄙视", "挖鼻屎", "花心", 
		"鼓掌", "失望", "思考", "生病", "亲亲", "怒骂", "太开心", "懒得理你", "左哼哼", "右哼哼", 
		"嘘", "委屈", "吐", "可怜", "打哈气",  "做鬼脸", "握手", "耶", "good", "弱", "不要", "ok", 
		"赞", "来", "蛋糕", "心", "伤心", "猪头", "咖啡", "话筒", "干杯", "绿丝带","蜡烛",  "钟", "微风", "月亮"
		};
	
	 // 表情名称到 drawable 资源 id 的映射，首次调用时创建
	 public static HashMap<String, Integer> getIconIds() {
		// Once the map is built it is returned without rebuilding, so entries that callers put
		// into it persist.
		if(iconIdCache != null){
			return iconIdCache ;
		}
		iconIdCache = new HashMap<String, Integer>();
		// Keys must match the strings in emoticonNames character for character; the int values are
		// used as given, not computed.
		iconIdCache.put("给力", 2130837735);
		iconIdCache.put("神马", 2130837736);
		iconIdCache.put("互粉", 2130837747);
		iconIdCache.put("萌", 2130837746);
		iconIdCache.put("熊猫", 2130837734);
		iconIdCache.put("顶", 2130837745);
		iconIdCache.put("兔子", 2130837733);
		iconIdCache.put("织", 2130837760);
		iconIdCache.put("围观", 2130837761);
		iconIdCache.put("威武", 2130837762);
		iconIdCache.put("奥特曼", 2130837763);
		iconIdCache.put("爱心传递", 2130837764);
		iconIdCache.put("围脖", 2130837765);
		iconIdCache.put("温暖帽子", 2130837766);
		iconIdCache.put("手套", 2130837767);
		iconIdCache.put("雪", 2130837768);
		iconIdCache.put("雪人", 2130837769);
		iconIdCache.put("落叶", 2130837770);
		iconIdCache.put("照相机", 2130837771);
		iconIdCache.put("浮云", 2130837772);
		iconIdCache.put("礼物", 2130837773);
		iconIdCache.put("嘻嘻", 2130837774);
		iconIdCache.put("哈哈", 2130837775);
		iconIdCache.put("馋嘴", 2130837776);
		iconIdCache.put("抓狂", 2130837777);
		iconIdCache.put("怒", 2130837778);
		iconIdCache.put("偷笑", 2130837779);
		iconIdCache.put("酷", 2130837780);
		iconIdCache.put("闭嘴", 2130837781);
		iconIdCache.put("鄙视", 2130837782);
		iconIdCache.put("挖鼻屎", 2130837783);
		iconIdCache.put("花心", 2130837784);
		iconIdCache.put("鼓掌", 2130837785);
		iconIdCache.put("思考", 2130837786);
		iconIdCache.put("生病", 2130837787);
		iconIdCache.put("亲亲", 2130837788);
		iconIdCache.put("怒骂", 2130837789);
		iconIdCache.put("太开心", 2130837790);
		iconIdCache.put("左哼哼", 2130837791);
		iconIdCache.put("右哼哼", 2130837792);
		iconIdCache.put("嘘", 2130837793);
		iconIdCache.put("委屈", 2130837794);
		iconIdCache.put("可怜", 2130837795);
		iconIdCache.put("握手", 2130837796);
		iconIdCache.put("耶", 2130837797);
		iconIdCache.put("弱", 2130837798);
		iconIdCache.put("不要", 2130837799);
		iconIdCache.put("来", 2130837800);
		iconIdCache.put("蛋糕", 2130837801);
		iconIdCache.put("心", 2130837802);
		iconIdCache.put("伤心", 2130837803);
		iconIdCache.put("猪头", 2130837804);
		iconIdCache.put("绿丝带", 2130837805);
		iconIdCache.put("钟", 2130837806);
		iconIdCache.put("微风", 2130837807);
		iconIdCache.put("做鬼脸", 2130837808);
		iconIdCache.put("帅", 2130837813);
		iconIdCache.put("呵呵", 2130837741);
		iconIdCache.put("蜡烛", 2130837809);
		iconIdCache.put("爱你", 2130837737);
		iconIdCache.put("晕", 2130837738);
		iconIdCache.put("泪", 2130837755);
		iconIdCache.put("哼", 2130837739);
		iconIdCache.put("可爱", 2130837759);
		iconIdCache.put("汗", 2130837740);
		iconIdCache.put("害羞", 2130837756);
		iconIdCache.put("睡觉", 2130837757);
		iconIdCache.put("钱", 2130837754);
		iconIdCache.put("衰", 2130837742);
		iconIdCache.put("吃惊", 2130837743);
		iconIdCache.put("失望", 2130837744);
		iconIdCache.put("懒得理你", 2130837753);
		iconIdCache.put("吐", 2130837758);
		iconIdCache.put("打哈气", 2130837752);
		iconIdCache.put("good", 2130837748);
		iconIdCache.put("ok", 2130837749);
		iconIdCache.put("赞", 2130837750);
		iconIdCache.put("咖啡", 2130837811);
		iconIdCache.put("话筒", 2130837812);
		iconIdCache.put("干杯", 2130837810);
		iconIdCache.put("月亮", 2130837751);
		// On the first call this returns the freshly filled map; later calls return early at the
		// check above.
		return iconIdCache;
	}
}
