package voice.activity;

import android.content.DialogInterface;

import com.almefen.d.tasks.WorkCountTask;

import voice.entity.UserWork;
import voice.util.EntityCache;

/**
 * Runs when removal is confirmed. It passes the work to removeItem, evicts it from EntityCache
 * and sends a WorkCountTask for it with no handler, so that task's reply is not observed.
 */
final class FavoritesDeleteDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    /**
     * The long-click listener passes the same work for both parameters.
     */
    FavoritesDeleteDialogListener(FavoritesItemLongClickListener favoritesitemlongclicklistener, UserWork userwork, UserWork userwork1)
    {
        outer = favoritesitemlongclicklistener;
        work = userwork;
        workCopy = userwork1;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        FavoritesActivity.removeItem(outer.activity, work);
        EntityCache.getInstance().remove(workCopy);
        (new WorkCountTask(null, String.valueOf(outer.activity.userAccount.userId), String.valueOf(workCopy.workId))).execute(new Void[0]);
    }

    private final UserWork work;
    private final UserWork workCopy;
    /**
     * Gives access to the activity through the long-click listener.
     */
    final FavoritesItemLongClickListener outer;
}
