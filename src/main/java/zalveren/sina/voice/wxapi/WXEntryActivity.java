/*
 * Receives callbacks from the WeChat SDK. onCreate and onNewIntent hand the launching intent to
 * the API, which calls onReq for requests coming from WeChat and onResp for the results of earlier
 * shares. Requests of type 3 or 4 and every response finish the activity. Each response also shows
 * a toast and logs a share event.
 */
package zalveren.sina.voice.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import voice.activity.Start;
import voice.global.AppLog;

public class WXEntryActivity extends Activity
  implements IWXAPIEventHandler
{
  private IWXAPI wxApi;

  @Override
  public final void onReq(BaseReq req)
  {
    AppLog.verbose("WXEntryActivity", "onReq ... ");
    switch (req.getType())
    {
    // Type 3 passes the incoming extras on to the Start activity so that it can answer the
    // request.
    case 3:
    {
      AppLog.info("WXEntryActivity", "COMMAND_GETMESSAGE_FROM_WX");
      Intent intent = new Intent(this, Start.class);
      intent.putExtras(getIntent());
      startActivity(intent);
      finish();
      break;
    }
    // Type 4 is only logged before the activity finishes.
    case 4:
      AppLog.info("WXEntryActivity", "COMMAND_SHOWMESSAGE_FROM_WX");
      finish();
      break;
    // Other request types leave the activity open.
    default:
      break;
    }
  }

  @Override
  public final void onResp(BaseResp resp)
  {
    int messageId;
    // Only errCode 0 counts as a successful share. Codes -4 and -2, and any other code, are logged
    // as failures, each with its own message resource.
    switch (resp.errCode)
    {
    case -4:
      messageId = 2131296483;
      MobclickAgent.onEvent(this, "share", "weixin_fail");
      break;
    case -2:
      messageId = 2131296482;
      MobclickAgent.onEvent(this, "share", "weixin_fail");
      break;
    case 0:
      messageId = 2131296481;
      MobclickAgent.onEvent(this, "share", "weixin_success");
      break;
    default:
      messageId = 2131296484;
      MobclickAgent.onEvent(this, "share", "weixin_fail");
      break;
    }
    AppLog.verbose("WXEntryActivity", "onResp ... " + messageId);
    Toast.makeText(this, messageId, Toast.LENGTH_LONG).show();
    finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(2130903161);
    AppLog.info("WXEntryActivity", "onCreate ... ");
    // The API must be created before handleIntent is called, and onNewIntent reuses this same
    // instance.
    this.wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
    this.wxApi.handleIntent(getIntent(), this);
  }

  @Override
  protected void onNewIntent(Intent intent)
  {
    super.onNewIntent(intent);
    AppLog.info("WXEntryActivity", "onNewIntent ... ");
    // setIntent makes later getIntent calls, such as the extras copy in onReq, see the newest
    // intent.
    setIntent(intent);
    this.wxApi.handleIntent(intent, this);
  }
}
