package voice.template;

import android.os.Handler;

/**
 * Bound to the template screen; it handles no messages itself.
 */
final class TemplateHandler extends Handler
{

    TemplateHandler(MyActivity myactivity)
    {
        super();
        activity = myactivity;
    }

    final MyActivity activity;
}
