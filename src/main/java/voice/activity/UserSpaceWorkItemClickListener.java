package voice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import voice.entity.PersonalMessage2;
import voice.entity.UserWork;
import voice.global.AppStatus;

final class UserSpaceWorkItemClickListener implements OnItemClickListener{
	final UserSpace space;

	UserSpaceWorkItemClickListener(final UserSpace space) {
		this.space = space;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View v, final int position, final long id) {
		// The playlist is set before the item is checked, so it changes even when workInfo is null
		// and nothing opens.
		// The own space lists works, another user's space a timeline of PersonalMessage2 items;
		// the null check below then decides whether WorkListen2 opens.
		AppStatus.getInstance().setPlaylist(space.isSelf ? space.workListAdapter.getWorks()
				: space.workAdapter.getWorkList(), position);
		final Object obj = parent.getItemAtPosition(position);
		final UserWork work = space.isSelf ? (UserWork) obj : ((PersonalMessage2) obj).workInfo;
		if (work == null) {
			return;
		}
		final Bundle b = new Bundle();
		b.putSerializable("work", work);
		final Intent login = new Intent();
		login.setClass(space.currentActivity, WorkListen2.class);
		login.putExtras(b);
		space.startActivity(login);
	
	}

}
