/*
 * Starts deleting the photo shown in WorkShowPhoto. The photo is kept in photoToDelete, and a
 * GetPhotoStateTask runs with the user, photo and work ids. The delete button stays disabled and
 * progress stays shown until the reply is handled.
 */
package voice.activity;

import android.view.View;

import com.almefen.net.task.GetPhotoStateTask;
import voice.session.UserSessionManager;

final class DeletePhotoClickListener implements View.OnClickListener {
    final WorkShowPhoto owner;

    DeletePhotoClickListener(final WorkShowPhoto showPhoto) {
        this.owner = showPhoto;
    }

    @Override
    public void onClick(final View view) {
        this.owner.photoToDelete = this.owner.photos.get(this.owner.index);
        this.owner.pendingTask = new GetPhotoStateTask(this.owner.handler, UserSessionManager.getUserIdString(), String.valueOf(this.owner.photoToDelete.photoId), this.owner.workId);
        this.owner.pendingTask.execute(new Void[0]);
        // Disabling deleteImage stops a second click from starting another task while this one
        // runs.
        this.owner.deleteImage.setEnabled(false);
        this.owner.progressLayout.setVisibility(View.VISIBLE);
    }
}
