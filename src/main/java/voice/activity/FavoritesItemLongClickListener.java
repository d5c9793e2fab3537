/*
 * Long-pressing a favorite opens a confirm dialog whose confirm action is a
 * FavoritesDeleteDialogListener for that work.
 */
package voice.activity;

import android.view.View;
import android.widget.AdapterView;

import com.almefen.net.DialogUtils;

import voice.entity.UserWork;

final class FavoritesItemLongClickListener
    implements android.widget.AdapterView.OnItemLongClickListener
{

    FavoritesItemLongClickListener(FavoritesActivity favoritesactivity)
    {
        activity = favoritesactivity;
    }

    public final boolean onItemLongClick(AdapterView adapterview, View view, int i, long l)
    {
        UserWork work = (UserWork)adapterview.getItemAtPosition(i);
        // A null item shows no dialog. The method still returns true, so the long press is
        // consumed and no click follows.
        if(work != null)
            DialogUtils.showConfirmDialog(activity, "", activity.getString(0x7f09001f), new FavoritesDeleteDialogListener(this, work, work));
        return true;
    }

    final FavoritesActivity activity;
}
