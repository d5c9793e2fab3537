/*
 * Handler that refreshes the shared entity cache. The list in a 20078 reply replaces all of
 * EntityCache's contents, other codes are ignored, and exceptions are logged.
 */
package voice.activity;

import android.os.Handler;
import android.os.Message;
import java.util.ArrayList;
import voice.global.AppLog;
import voice.util.EntityCache;

final class WorkHomeCacheHandler
  extends Handler
{
  final WorkHome workHome;

  WorkHomeCacheHandler(WorkHome paramWorkHome)
{
	  this.workHome = paramWorkHome;
}

  @Override
  public final void handleMessage(Message paramMessage)
  {
    super.handleMessage(paramMessage);
    try
    {
      switch (paramMessage.what)
      {
      case 20078:
        // The cast expects obj to be an ArrayList; anything else throws and is logged below.
        EntityCache.getInstance().replaceAll((ArrayList)paramMessage.obj);
        return;
      default:
        break;
      }
    }
    catch (Exception localException)
    {
      AppLog.logException(localException);
    }
  }
}
