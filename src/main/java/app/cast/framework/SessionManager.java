package app.cast.framework;

import android.os.IInterface;
import android.os.RemoteException;
import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * Listeners come in pairs: each add or register call has a matching remove or unregister for the
 * same listener type. Every call can throw RemoteException.
 */
public interface SessionManager extends IInterface {
    void addSessionListener(SessionListener sessionListener) throws RemoteException;

    IObjectWrapper getCurrentSession() throws RemoteException;

    IObjectWrapper getCurrentSessionWrapper() throws RemoteException;

    void registerSessionManagerListener(SessionManagerListener sessionManagerListener) throws RemoteException;

    void removeSessionListener(SessionListener sessionListener) throws RemoteException;

    void setAutoResume(boolean z) throws RemoteException;

    void unregisterSessionManagerListener(SessionManagerListener sessionManagerListener) throws RemoteException;
}
