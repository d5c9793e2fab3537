/*
 * Android ServiceConnection that publishes the bound service's interface through UnionManager's
 * static setter and clears it on disconnect.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.qihoo360.union.sdk.UnionManager;

/**
 * 连接到Service.
 */
public final class UnionServiceConnection implements ServiceConnection {

    final UnionManager manager;

    public UnionServiceConnection(final UnionManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onServiceConnected(final ComponentName name,
            final IBinder service) {
        // Setting the service and calling notify under the same lock wakes one thread waiting on
        // it; notify outside the lock would throw IllegalMonitorStateException.
        synchronized (UnionManager.getLock()) {
            UnionManager.setService(UnionServiceBase.asInterface(service));
            UnionManager.getLock().notify();
        }
    }

    @Override
    public final void onServiceDisconnected(final ComponentName name) {
        UnionManager.setService((IUnionService) null);
    }

}
