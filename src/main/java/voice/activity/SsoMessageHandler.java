/*
 * Reloads the user data of a MySpace screen when a message with what 20027 arrives, after logging
 * the code. Other codes are ignored, and any exception is logged.
 */
package voice.activity;

import android.os.Handler;
import android.os.Message;

import voice.global.AppLog;

final class SsoMessageHandler extends Handler {

		final MySpace owner;

		/**
		 * @param space the space to set
		 */
		SsoMessageHandler(final MySpace space) {
			super();
			this.owner = space;
		}

		@Override
		public final void handleMessage(final Message msg) {
			super.handleMessage(msg);

			try {
				final int nCommand = msg.what;
				AppLog.verbose(owner.logTag, "sso.nCommand-->" + nCommand);

				switch (nCommand) {
				case 20027:
					owner.reloadUserData();
					break;
				default:
					
					break;
				}
			} catch (final Exception e) {
				AppLog.logException(e);
			}
		}
	}
