/*
 * Opens a work from the hot works list: the whole list from listAdapter3 becomes the app playlist
 * at the tapped position, then WorkListen2 starts with the tapped UserWork under the key work. The
 * item must be a UserWork or the cast throws, and that exception is not caught here.
 */
package voice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import voice.entity.UserWork;
import voice.global.AppStatus;

final class UserSpaceHotWorkItemClickListener implements OnItemClickListener{
	final UserSpace space;

	UserSpaceHotWorkItemClickListener(final UserSpace space) {
		this.space = space;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View v, final int position, final long id) {
		AppStatus.getInstance().setPlaylist(
				space.listAdapter3.getWorks(), position);
		final Object obj = parent.getItemAtPosition(position);
		final UserWork work = (UserWork) obj;
		final Bundle b = new Bundle();
		b.putSerializable("work", work);
		final Intent login = new Intent();
		login.setClass(space.currentActivity, WorkListen2.class);
		login.putExtras(b);
		space.startActivity(login);
	
	}

}
