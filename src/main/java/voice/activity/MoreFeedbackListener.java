/*
 * Click listener that opens the UMeng feedback screen from the More activity, making its go-back
 * button visible first.
 */
package voice.activity;

import android.view.View;

import com.umeng.fb.UMFeedbackService;

final class MoreFeedbackListener implements android.view.View.OnClickListener {

    final More more;

    MoreFeedbackListener(More more)
    {
        this.more = more;
    }

    public final void onClick(View view)
    {
        UMFeedbackService.setGoBackButtonVisible();
        UMFeedbackService.openUmengFeedbackSDK(more);
    }
}
