/*
 * Click listener that starts binding the RenRen platform by passing its owner and
 * SocialPlatform.RENREN to AccountSet.onBindClick.
 */
package voice.activity;

import android.view.View;
import android.view.View.OnClickListener;
import voice.entity.SocialPlatform;

/**
 * 绑定人人按钮监听器
 */
final class AccountSetRenrenListener implements OnClickListener
{
	final AccountSet owner;

	AccountSetRenrenListener(AccountSet owner)
	{
		this.owner = owner;
	}

	public final void onClick(View v)
	{
		AccountSet.onBindClick(owner, SocialPlatform.RENREN);
	}
}
