package voice.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;

import voice.entity.TopicInfo;

/**
 * Opens the list screen for a tapped topic and records an analytics event with its title.
 */
final class TopicTypeItemClickListener implements
        android.widget.AdapterView.OnItemClickListener {

    final KTVTopicType topicType;

    TopicTypeItemClickListener(KTVTopicType topicType) {
        super();
        this.topicType = topicType;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TopicInfo type = (TopicInfo) topicType.typeListView.getAdapter().getItem(position);
        // A null item is ignored.
        if (type != null) {
            Intent intent = new Intent(topicType,
                    KTVList.class);
            // Uses the same "content" and "isTopic" extras as TypeItemClickListener.
            intent.putExtra("content", type);
            intent.putExtra("isTopic", true);
            topicType.startActivity(intent);

            MobclickAgent.onEvent(topicType,"second_topic",type.topicTitle);
        }
    }
}
