/*
 * Receives the topic type load result. It hides the loading layout for every code, then shows the
 * topic list for code 20085 or the empty view for any other code, without an error toast.
 */
package voice.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

import voice.global.AppLog;

/**
 * 异步通信信息接收处理类
 */
final class TopicTypeHandler extends Handler {

	final KTVTopicType topicType;
	
	TopicTypeHandler(KTVTopicType topicType) {
		super();
		this.topicType = topicType;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		try {
			topicType.loadingLayout.setVisibility(View.GONE);
			
			int code = msg.what;
			switch (code) {
				case 20085: {
					List topics = (List) msg.obj;
					KTVTopicType.showTopicTypeListView(topicType, topics);
					break;
				}
				default: {
					KTVTopicType.showEmptyView(topicType);
					break;
				}
			}
		} catch (Exception e) {
			AppLog.logException(e);
		}
	}
}
