/*
 * Opens the song list for a tapped topic and records an analytics event labelled with the topic's
 * title. The TopicInfo goes in the content extra, with isTopic set to false.
 */
package voice.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;

import voice.entity.TopicInfo;

final class KTVHotTypeItemClickListener implements AdapterView.OnItemClickListener
{
    final KTVHotType type;

    KTVHotTypeItemClickListener(KTVHotType type)
    {
        this.type = type;
    }
    
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        TopicInfo topic = (TopicInfo) type.listView.getAdapter().getItem(position);
        // A null item opens nothing and records no event.
        if (topic != null)
        {
            Intent intent = new Intent(type, KTVList.class);
            intent.putExtra("content", topic);
            intent.putExtra("isTopic", false);
            type.startActivity(intent);
            MobclickAgent.onEvent(type, "second_chart", topic.topicTitle);
        }
    }
}
