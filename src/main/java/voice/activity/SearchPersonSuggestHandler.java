/*
 * Handler for suggestion replies: code 20102 hands its Singer list to setSuggestData, every other
 * code is only logged, and any exception is logged as well.
 */
package voice.activity;

import android.os.Handler;
import android.os.Message;
import voice.entity.Singer;
import voice.global.AppLog;

import java.util.ArrayList;

/**
 * 推荐动作监听器
 */
final class SearchPersonSuggestHandler extends Handler
{
	final SearchPerson owner;

	SearchPersonSuggestHandler(SearchPerson owner)
	{
		this.owner = owner;
	}

	public final void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		try
		{
			int command = msg.what;
			AppLog.verbose(owner.logTag, "suggest.nCommand-->" + command);
			switch (command)
			{
			case 20102: // search suggest success
				ArrayList<Singer> suggest = (ArrayList<Singer>) msg.obj;
				owner.setSuggestData(suggest);
			}
		} catch (Exception e)
		{
			AppLog.logException(e);
		}
	}
}
