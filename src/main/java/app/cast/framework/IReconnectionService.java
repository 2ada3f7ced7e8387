/*
 * Declares the reconnection service's lifecycle calls as Binder methods, mirroring a Service's
 * bind, create, destroy and start-command callbacks; each can fail with RemoteException when the
 * call cannot reach the other process.
 */
package app.cast.framework;

import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The Cast framework's reconnection service interface (descriptor
 * com.google.android.gms.cast.framework.IReconnectionService), spoken by ReconnectionServiceProxy.
 */
public interface IReconnectionService extends IInterface {
    IBinder onBind(Intent intent) throws RemoteException;

    void onCreate() throws RemoteException;

    void onDestroy() throws RemoteException;

    int onStartCommand(Intent intent, int flags, int startId) throws RemoteException;
}
