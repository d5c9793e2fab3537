package voice.activity;

import voice.view.OnFinishListener;

/**
 * Calls access$1700, then reloads favorites, when the view reports it has finished.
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
        FavoritesActivity.access$1700(activity);
        activity.loadFavorites();
    }

    final FavoritesActivity activity;
}
