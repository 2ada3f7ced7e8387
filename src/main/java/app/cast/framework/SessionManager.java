package app.cast.framework;

import android.os.IInterface;
import android.os.RemoteException;
import wrapper.ObjectWrapper;

/**
 * Listeners come in pairs: each add or register call has a matching remove or unregister for the
 * same listener type. Every call can throw RemoteException.
 */
public interface SessionManager extends IInterface {
    void addSessionListener(SessionListener sessionListener) throws RemoteException;

    ObjectWrapper getCurrentSession() throws RemoteException;

    ObjectWrapper getCurrentSessionWrapper() throws RemoteException;

    void registerSessionManagerListener(SessionManagerListener sessionManagerListener) throws RemoteException;

    void removeSessionListener(SessionListener sessionListener) throws RemoteException;

    void setAutoResume(boolean z) throws RemoteException;

    void unregisterSessionManagerListener(SessionManagerListener sessionManagerListener) throws RemoteException;
}
