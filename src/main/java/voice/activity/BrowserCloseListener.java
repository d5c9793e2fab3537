/*
 * Click handler that closes the Browser activity by calling finish on it.
 */
package voice.activity;

import android.view.View;

final class BrowserCloseListener implements View.OnClickListener {

    final Browser browser;

    BrowserCloseListener(Browser browser) {
        this.browser = browser;
    }

    @Override
    public final void onClick(View view) {
        browser.finish();
    }
}
