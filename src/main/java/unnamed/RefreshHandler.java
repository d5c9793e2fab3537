/*
 * Runs adapter refreshes on this handler's looper thread: message 0 calls notifyDataSetChanged,
 * and any other what value is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class RefreshHandler extends Handler
{
  final PluginListAdapter adapter;

  RefreshHandler(PluginListAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public final void handleMessage(Message message)
  {
    switch (message.what)
    {
    case 0:
      this.adapter.notifyDataSetChanged();
      break;
    default:
      break;
    }
  }
}
