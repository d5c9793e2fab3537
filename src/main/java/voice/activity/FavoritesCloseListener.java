/*
 * Click listener that ends the FavoritesActivity given to its constructor by calling finish on
 * each click.
 */
package voice.activity;

import android.view.View;

final class FavoritesCloseListener
    implements android.view.View.OnClickListener
{

    FavoritesCloseListener(FavoritesActivity favoritesactivity)
    {
        activity = favoritesactivity;
    }

    public final void onClick(View view)
    {
        activity.finish();
    }

    final FavoritesActivity activity;
}
