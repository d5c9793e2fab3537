/*
 * Handles replies posted to the at-person screen's handler. The message code picks one of three
 * outcomes: show a name list, hide the letter overlay, or show a short toast. Any exception raised
 * while updating the views is logged instead of thrown.
 */
package voice.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;
import java.util.ArrayList;
import voice.global.AppLog;

final class AtPersonHandler extends Handler
{
  final AtPerson atPerson;

  AtPersonHandler(AtPerson paramAtPerson)
{
	  this.atPerson = paramAtPerson;
}

  @Override
  public final void handleMessage(Message paramMessage)
  {
    super.handleMessage(paramMessage);
    try
    {
      int i = paramMessage.what;
      // The empty view is hidden for every reply, errors included.
      this.atPerson.emptyView.setVisibility(View.GONE);
      if (i == 100)
      {
        // For code 100 the list is kept in screenNames as well as shown, so later reads of the
        // field see this reply's names.
        this.atPerson.screenNames = ((ArrayList)paramMessage.obj);
        AtPerson.showNames(this.atPerson, this.atPerson.screenNames);
        return;
      }
      if (i == 200)
      {
        this.atPerson.letterOverlayView.setVisibility(View.GONE);
        return;
      }
      // Every code other than 100 and 200 shows a short toast.
      Toast.makeText(this.atPerson, this.atPerson.getString(2131296583), Toast.LENGTH_SHORT).show();
      return;
    }
    catch (Exception localException)
    {
      AppLog.logException(localException);
    }
  }
}
