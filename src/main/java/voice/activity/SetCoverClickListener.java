/*
 * Asks for the shown WorkShowPhoto photo to become the work's cover. The photo and its index are
 * saved in currentPhoto and selectedIndex, and a GetPhotoResultTask runs with the user, photo and
 * work ids. The button stays disabled and progress stays shown until the reply arrives.
 */
package voice.activity;

import android.view.View;

import com.almefen.net.task.GetPhotoResultTask;
import voice.global.AppLog;
import voice.session.UserSessionManager;

final class SetCoverClickListener implements View.OnClickListener {
    final WorkShowPhoto owner;

    SetCoverClickListener(final WorkShowPhoto showPhoto) {
        this.owner = showPhoto;
    }

    @Override
    public void onClick(final View view) {
        // Without a positive workId nothing is sent and only an error is logged.
        if (this.owner.workId <= 0L) {
            AppLog.error(this.owner.logTag, "setCover error::workId <= 0");
        } else {
            this.owner.currentPhoto = this.owner.photos.get(this.owner.index);
            this.owner.selectedIndex = this.owner.index;
            this.owner.deleteTask = new GetPhotoResultTask(this.owner.handler, UserSessionManager.getUserIdString(), String.valueOf(this.owner.currentPhoto.photoId), this.owner.workId);
            this.owner.deleteTask.execute(new Void[0]);
            this.owner.setCoverButton.setEnabled(false);
            this.owner.progressLayout.setVisibility(View.VISIBLE);
        }
    }
}
