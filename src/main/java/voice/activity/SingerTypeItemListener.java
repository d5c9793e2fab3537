/*
 * Opens the singer tab screen for the tapped singer type and records an analytics event with that
 * type's title.
 */
package voice.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;

import voice.entity.TopicInfo;
import voice.global.AppLog;

final class SingerTypeItemListener implements
        android.widget.AdapterView.OnItemClickListener {

    /**
     * 外部类的一个引用实例
     */
    final KTVSingerType singerType;

    SingerTypeItemListener(KTVSingerType singerType) {
        super();
        this.singerType = singerType;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read from typeListView's own adapter, not from parent, so position must
        // index that adapter. A null item starts nothing.
        TopicInfo type = (TopicInfo) singerType.typeListView.getAdapter().getItem(position);
        if (type != null) {
            Intent intent = new Intent(singerType,
                    KTVSingerTab.class);
            intent.putExtra("type", type);
            // getExtras is non-null here because putExtra has just added the type.
            AppLog.verbose(singerType.logTag, "intent --- " + intent.getExtras().toString());
            singerType.startActivity(intent);

            MobclickAgent.onEvent(singerType,"second_singers",type.topicTitle);
        }
    }

}
