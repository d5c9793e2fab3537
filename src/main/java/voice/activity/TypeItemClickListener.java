/*
 * Opens the list screen for the tapped topic type, with isTopic set to true and the TopicInfo as
 * content. The item comes from typeListView's adapter, and a null item starts nothing. The extras
 * match those sent by TopicTypeItemClickListener, but no analytics event is recorded.
 */
package voice.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import voice.entity.TopicInfo;

final class TypeItemClickListener implements
        android.widget.AdapterView.OnItemClickListener {

    final KTVType type;

    TypeItemClickListener(KTVType type) {
        super();
        this.type = type;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 点击事件
        TopicInfo topicType = (TopicInfo) type.typeListView.getAdapter().getItem(position);
        // 点击有效性判断
        if (topicType != null) {
            Intent intent = new Intent(type,
                    KTVList.class);
            intent.putExtra("isTopic", true);
            intent.putExtra("content", topicType);
            type.startActivity(intent);
        }
    }
}
