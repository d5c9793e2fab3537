/*
 * Click listener for the More screen's login/logout control. Offline it does nothing, a logged-in
 * user gets a confirmation dialog whose confirm step performs the logout, and otherwise the login
 * activity opens.
 */
package voice.activity;

import android.view.View;

import com.almefen.net.DialogUtils;
import voice.session.UserSessionManager;
import voice.util.NetworkUtil;

final class MoreLogoutListener implements android.view.View.OnClickListener {

    final More more;

    MoreLogoutListener(More more)
    {
        this.more = more;
    }

    public final void onClick(View view)
    {
        if(NetworkUtil.isNetworkUnavailable(more))
            return;
        if(UserSessionManager.isLoggedIn())
        {
			DialogUtils.showConfirmDialog(more, "退出登录", "你确定退出当前账户吗？",
					new MoreLogoutConfirmListener(this));
        } else
        {
            more.shareHelper.openLoginActivity();
            return;
        }
    }
}
