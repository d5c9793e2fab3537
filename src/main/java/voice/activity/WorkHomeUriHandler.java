/*
 * Handler with two jobs for WorkHome. Code 0 opens the string in obj as a link through an
 * ACTION_VIEW intent. Code 1 runs the manager singleton's clearProcess and reports its result, and
 * other codes do nothing.
 */
package voice.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;
import com.almefen.audio.QihooManager;
import voice.global.AppLog;

final class WorkHomeUriHandler
  extends Handler
{
  final WorkHome workHome;

  WorkHomeUriHandler(WorkHome paramWorkHome)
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
      case 0:
        Uri localUri = Uri.parse((String)paramMessage.obj);
        Intent localIntent = new Intent("android.intent.action.VIEW", localUri);
        // If no installed app handles the link, startActivity throws ActivityNotFoundException,
        // which is caught and logged below.
        this.workHome.startActivity(localIntent);
        return;
      case 1:
        // The cleanup runs only when the singleton's status is 0, and otherwise nothing happens.
        if (QihooManager.getInstance().status == 0)
        {
          String str = QihooManager.getInstance().clearProcess();
          AppLog.verbose(this.workHome.logTag, str == null ? "result == null" : str);
          // Only a non-empty result is shown, as a long toast. A null result is only logged.
          if (!TextUtils.isEmpty(str))
            Toast.makeText(this.workHome, str, Toast.LENGTH_LONG).show();
        }
        return;
      }
    }
    catch (Exception localException)
    {
      AppLog.logException(localException);
    }
  }
}
