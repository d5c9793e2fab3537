/*
 * Handles list replies for WorkHome's three tabs. Codes 20001 to 20003 deliver the hot, second and
 * third lists, and codes 3001 to 3003 ask the matching adapter to redraw. Any other code is
 * treated as an error.
 */
package voice.activity;

import android.os.Handler;
import android.os.Message;
import com.almefen.audio.NewMessageManager;
import java.util.List;
import voice.global.AppLog;
import voice.util.ToastUtil;

final class WorkHomeHandler extends Handler
{
  final WorkHome workHome;

  WorkHomeHandler(WorkHome paramWorkHome)
{
	  this.workHome = paramWorkHome;
}

  @Override
  public final void handleMessage(Message paramMessage)
  {
    super.handleMessage(paramMessage);
    try
    {
      int i = paramMessage.what;
      switch (i)
      {
      default:
        // Error toasts are throttled to one per 3000 ms through lastClickTime. For example, an
        // error at 10000 after a toast shown at 8000 gives a gap of 2000, so no toast appears.
        // cancelPendingLoad runs either way.
        if (System.currentTimeMillis() - this.workHome.lastClickTime > 3000L)
        {
          this.workHome.lastClickTime = System.currentTimeMillis();
          ToastUtil.showErrorToast(this.workHome, i);
        }
        this.workHome.cancelPendingLoad();
        return;
      case 20001:
        NewMessageManager.notifyIfPending(this.workHome);
        WorkHome.showHotList(this.workHome, (List)paramMessage.obj);
        return;
      case 20002:
        NewMessageManager.notifyIfPending(this.workHome);
        WorkHome.showSecondList(this.workHome, (List)paramMessage.obj);
        return;
      case 20003:
        NewMessageManager.notifyIfPending(this.workHome);
        WorkHome.showThirdList(this.workHome, (List)paramMessage.obj);
        return;
      case 3001:
        if (this.workHome.hotAdapter != null)
          this.workHome.hotAdapter.notifyDataSetChanged();
        return;
      case 3002:
        if (this.workHome.secondAdapter != null)
          this.workHome.secondAdapter.notifyDataSetChanged();
        return;
      // Case 3003 has no body and leaves the switch. The adapter refresh after the switch is
      // reached only by this code, because every other branch returns.
      case 3003:
      }
      if (this.workHome.thirdAdapter != null)
        this.workHome.thirdAdapter.notifyDataSetChanged();
      return;
    }
    catch (Exception localException)
    {
      AppLog.logException(localException);
    }
  }
}
