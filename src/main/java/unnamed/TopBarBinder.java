/*
 * Sets the visibility of each top-bar view from the entry at the same index. For views that are
 * not gone, it makes the back view clickable with its background and back listener, and puts the
 * title into the title view. Both ids are looked up by name in the host package.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public final class TopBarBinder
{
  public static void applyTopBarViews(Context context, View[] views, int[] visibilities, String title, BackListener backListener)
  {
    int count = views.length;
    for (int i = 0; i < count; i++)
    {
      View view = views[i];
      // visibilities must be at least as long as views, or this index throws.
      view.setVisibility(visibilities[i]);
      // 8 == View.GONE
      if (8 != visibilities[i])
      {
        int id = view.getId();
        if (id == context.getResources().getIdentifier("qihoo_top_bar_back", "id", context.getPackageName()))
        {
          view.setClickable(true);
          view.setBackgroundResource(context.getResources()
              .getIdentifier("qihoo_topbar_btn", "drawable", context.getPackageName()));
          view.setOnClickListener(new BackClickListener(backListener));
        }
        else if (id == context.getResources().getIdentifier("qihoo_top_bar_title", "id", context.getPackageName()))
        {
          ((TextView)view).setText(title);
        }
      }
    }
  }
}
