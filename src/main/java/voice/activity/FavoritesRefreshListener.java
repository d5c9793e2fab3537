package voice.activity;

import voice.view.OnFinishListener;

/**
 * Calls markNeedReload, then reloads favorites, when the view reports it has finished.
 */
final class FavoritesRefreshListener
    implements OnFinishListener
{

    FavoritesRefreshListener(FavoritesActivity favoritesactivity)
    {
        activity = favoritesactivity;
    }

    @Override
    public final void onFinish()
    {
        FavoritesActivity.markNeedReload(activity);
        activity.loadFavorites();
    }

    final FavoritesActivity activity;
}
