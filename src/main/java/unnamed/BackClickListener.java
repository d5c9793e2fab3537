/*
 * Turns a click on any view into a call to the stored listener's onBack, whichever view was
 * clicked.
 */
package unnamed;

import android.view.View;

final class BackClickListener
  implements View.OnClickListener
{
  private final BackListener callback;

  BackClickListener(BackListener callback)
  {
    this.callback = callback;
  }

  @Override
  public final void onClick(View view)
  {
    this.callback.onBack();
  }
}
