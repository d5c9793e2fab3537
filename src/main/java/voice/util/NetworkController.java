/*
 * Registers and unregisters a broadcast receiver for connectivity changes that forwards events to
 * the handler given at construction. startListening builds a fresh NetworkBroadcastReceiver and
 * registers it with the context for the CONNECTIVITY_CHANGE action. stopListening unregisters that
 * same stored instance, so it needs a prior startListening on the same object.
 */
package voice.util;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import voice.global.AppLog;

public final class NetworkController {
    private Context context;
    private Handler handler;
    private NetworkBroadcastReceiver networkReceiver;

    public NetworkController(Context paramContext, Handler paramHandler) {
        this.context = paramContext;
        this.handler = paramHandler;
    }

    public final void startListening() {
        // Each start replaces this field, so only the most recently created receiver can later be
        // unregistered.
        this.networkReceiver = new NetworkBroadcastReceiver(this.handler);
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        AppLog.verbose("SinaVoice", "register network listener.");
        this.context.registerReceiver(this.networkReceiver, localIntentFilter);
    }

    public final void stopListening() {
        AppLog.verbose("NetworkController", "stop listener. ");
        // Calling this twice, or without a matching register, makes unregisterReceiver fail with
        // an exception.
        this.context.unregisterReceiver(this.networkReceiver);
    }

}
