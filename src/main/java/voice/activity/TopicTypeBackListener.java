/*
 * Closes the topic type screen when its back view is clicked. It sets no result and cancels
 * nothing.
 */
package voice.activity;

import android.view.View;

final class TopicTypeBackListener implements
        android.view.View.OnClickListener {

    final KTVTopicType topicType;

    TopicTypeBackListener(KTVTopicType topicType) {
        super();
        this.topicType = topicType;
    }

    @Override
    public void onClick(View v) {
        topicType.finish();
    }
}
