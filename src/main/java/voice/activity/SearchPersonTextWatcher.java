/*
 * Text watcher that swaps the suggestion list for the loading view as soon as the search box has
 * text, and back once it is empty; only afterTextChanged acts.
 */
package voice.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 文本框输入框监听器
 */
final class SearchPersonTextWatcher implements TextWatcher
{
	final SearchPerson owner;

	SearchPersonTextWatcher(SearchPerson owner)
	{
		this.owner = owner;
	}

	public final void afterTextChanged(Editable s)
	{
		// 如果输入框有内容，那么隐藏推荐
		if (s != null && s.length() > 0)
		{
			owner.setSuggestVisible(false);
			owner.setLoadingVisible(true);
		} else
		{
			// A null or empty Editable brings the suggestions back and hides loading.
			owner.setSuggestVisible(true);
			owner.setLoadingVisible(false);
		}
	}

	public final void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	public final void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}

}
