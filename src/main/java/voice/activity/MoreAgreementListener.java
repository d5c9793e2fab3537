/*
 * Click listener on the More screen that starts the Agreement activity, with the More activity as
 * the launching context.
 */
package voice.activity;

import android.content.Intent;
import android.view.View;

final class MoreAgreementListener implements android.view.View.OnClickListener {

    final More more;

    MoreAgreementListener(More more)
    {
        this.more = more;
    }

    public final void onClick(View view)
    {
        Intent intent = new Intent();
        intent.setClass(more, Agreement.class);
        more.startActivity(intent);
    }
}
