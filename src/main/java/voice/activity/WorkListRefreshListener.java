/*
 * Calls loadWorks on the work list screen each time onFinish fires.
 */
package voice.activity;

import voice.view.OnFinishListener;

final class WorkListRefreshListener implements OnFinishListener
{
	final KTVWorkList list;
	
	WorkListRefreshListener(KTVWorkList list)
	{
		this.list = list;
	}
	
	@Override
	public void onFinish()
	{
		list.loadWorks();
	}
}
