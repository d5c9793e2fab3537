/*
 * Handles clicks on a WorkAdapter row's comment button and avatar. The comment button opens
 * WorkCommentOther with the work, and the avatar opens UserSpace with its singer. The row comes
 * from the position captured at bind time, and the clicked child from comparing its id with the
 * ids in the adapter's latest holder.
 */
package voice.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import voice.activity.UserSpace;
import voice.activity.WorkCommentOther;

final class WorkClickListener implements View.OnClickListener {
    final WorkAdapter adapter;
    private int position;

    WorkClickListener(WorkAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    // 点击事件
    @Override
    public final void onClick(View view) {
        int viewId = view.getId();
        // 如果是点击了评论部分
        if (viewId == adapter.holder.commentButton.getId()) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("work", adapter.works.get(position));// 注意里面键值对的传值方式，要序列化
            Intent intent = new Intent();
            intent.setClass(adapter.activity, WorkCommentOther.class);
            intent.putExtras(bundle);
            adapter.activity.startActivity(intent);
        } else if (viewId == adapter.holder.photo.getId()) {// 头像点击
            Bundle bundle = new Bundle();
            // The work's singer goes in the "user" extra, the same key UserClickListener uses.
            bundle.putSerializable("user", adapter.works.get(position).singer);
            Intent intent = new Intent();
            intent.setClass(adapter.activity, UserSpace.class);
            intent.putExtras(bundle);
            adapter.activity.startActivity(intent);
        }

    }
}
