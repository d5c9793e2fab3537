/*
 * Dialog button callback that asks the owning AccountSet's binder to unbind the platform account
 * captured at construction, whichever dialog button fired it.
 */
package voice.activity;

import android.content.DialogInterface;

import voice.entity.SocialPlatform;

final class AccountSetClickListener implements DialogInterface.OnClickListener {
	final AccountSet accountSet;
	private final SocialPlatform entity;

	AccountSetClickListener(final AccountSet accountSet, final SocialPlatform entity) {
		this.accountSet = accountSet;
		this.entity = entity;
	}

	@Override
	public void onClick(final DialogInterface arg0, final int arg1) {
		accountSet.accountBinder.unbindAccount(entity);
	}

}
