/*
 * Calls loadSingers on the hot list screen each time onFinish fires.
 */
package voice.activity;

import voice.view.OnFinishListener;

final class SingersHotListRefreshListener implements OnFinishListener
{
	final KTVSingersHotList hotList;
	
	SingersHotListRefreshListener(KTVSingersHotList hotList)
	{
		this.hotList = hotList;
	}
	
	@Override
	public void onFinish()
	{
		hotList.loadSingers();
	}
}
