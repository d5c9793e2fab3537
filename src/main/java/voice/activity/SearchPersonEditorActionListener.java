/*
 * Editor action listener that submits the search when the search action or action id 0 arrives,
 * either as a key-down or without any key event.
 */
package voice.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import voice.global.AppLog;

/**
 * 点击搜索监听器
 */
final class SearchPersonEditorActionListener implements OnEditorActionListener
{
	final SearchPerson owner;

	SearchPersonEditorActionListener(SearchPerson owner)
	{
		this.owner = owner;
	}

	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		AppLog.verbose(owner.logTag, "actionId == " + actionId);
		// Key-down events trigger a search, as do editor actions that carry no key event.
		if (event == null || event.getAction() == KeyEvent.ACTION_DOWN)
		{
			// Action id 0 is EditorInfo.IME_NULL, which the Enter key produces, so both Enter and
			// the search key submit.
			if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == 0)
			{
				owner.submitSearch();
			}
		}
		// Returning false leaves the event unconsumed, so the editor's default handling still
		// runs.
		return false;
	}
}
