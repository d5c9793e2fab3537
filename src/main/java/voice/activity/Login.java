/*
 * Offers login through two login buttons and a cancel button, with a WeiboLoginHelper built around
 * LoginHandler. onLoginSuccess dismisses the helper's progress. It then either sends a first-time
 * user to LoginModify with request 8000 or returns RESULT_OK at once. onActivityResult forwards
 * every result to the helper. For request 8000 it also passes LoginModify's outcome on as this
 * activity's result before finishing.
 */
package voice.activity;

import zalveren.sina.voice.R;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import voice.session.UserSessionManager;
import voice.session.WeiboLoginHelper;

public class Login extends BaseActivity {

    private View cancelButton;
    private View qqLoginButton;
    private View weiboLoginButton;

    WeiboLoginHelper loginHelper;
    private Handler handler = new LoginHandler(this);

    static void onLoginSuccess(Login login) {
        // Relies on loginHelper, which onCreate sets before any button listener is attached.
        login.loginHelper.dismissProgress();
        // 首次登录时先去完善资料
        if (UserSessionManager.getInstance().getAccounts().isfirstlogin) {
            login.startActivityForResult(new Intent(login, LoginModify.class), 8000);
        } else {
            login.setResult(Activity.RESULT_OK);
            login.finish();
        }
    }

    /**
     * 第三方登录验证
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (loginHelper != null) {
            // Forwarded for every request code, 8000 included.
            loginHelper.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == 8000) {
            // Anything but RESULT_OK from LoginModify, such as leaving it with back, is reported
            // as RESULT_CANCELED.
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK);
            } else {
                setResult(Activity.RESULT_CANCELED);
            }
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ktv_login);

        TextView titleView = (TextView) findViewById(R.id.title_text);
        titleView.setText(R.string.action_login);

        cancelButton = findViewById(R.id.btn_title_left);
        qqLoginButton = findViewById(R.id.login_button);
        weiboLoginButton = findViewById(R.id.login_weibo_button);
        // Created before the listeners are attached, so it is set by the time any button is
        // handled.
        loginHelper = new WeiboLoginHelper(this, handler);

        cancelButton.setOnClickListener(new LoginCancelClickListener(this));
        qqLoginButton.setOnClickListener(new LoginQqClickListener(this));
        weiboLoginButton.setOnClickListener(new LoginWeiboClickListener(this));
    }
}
