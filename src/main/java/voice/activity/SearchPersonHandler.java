/*
 * Handler for search replies: each message first hides progress and suggestions and calls
 * allowLoadMore, then code 20072 shows its users as a new list on page 1 or appends them on later
 * pages; any other code becomes an error toast.
 */
package voice.activity;

import android.os.Handler;
import android.os.Message;
import voice.entity.Singer;
import voice.global.AppLog;
import voice.util.ToastUtil;

import java.util.ArrayList;

/**
 * 搜索用户请求动作监听器
 */
final class SearchPersonHandler extends Handler
{
	final SearchPerson owner;

	SearchPersonHandler(SearchPerson owner)
	{
		this.owner = owner;
	}

	public final void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		try
		{
			ArrayList<Singer> users = null;
			int command = msg.what;
			// These steps run before the switch so error replies also reset the screen for another
			// request.
			owner.hideProgress();
			owner.setSuggestVisible(false);

			// 重置加载状态
			owner.allowLoadMore();

			switch (command)
			{
			case 20072: // 查询用户
				users = (ArrayList<Singer>) msg.obj;
				if (owner.page == 1)
				{
					owner.showResults(users);
				} else
				{
					owner.appendResults(users);
				}
				break;
			default: // 兼容所有错误
				ToastUtil.showErrorToast(owner, command);
				break;
			}
		} catch (Exception e)
		{
			AppLog.logException(e);
		}
	}
}
