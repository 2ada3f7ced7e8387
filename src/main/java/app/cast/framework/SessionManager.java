package app.cast.framework;

import android.os.IInterface;
import android.os.RemoteException;
import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * Listeners come in pairs: each add call has a matching remove for the same listener type. Every
 * call can throw RemoteException.
 */
public interface SessionManager extends IInterface {
    void addSessionListener(SessionListener sessionListener) throws RemoteException;

    IObjectWrapper getCurrentSession() throws RemoteException;

    IObjectWrapper getCurrentSessionWrapper() throws RemoteException;

    void addCastStateListener(CastStateListener castStateListener) throws RemoteException;

    void removeSessionListener(SessionListener sessionListener) throws RemoteException;

    void setAutoResume(boolean z) throws RemoteException;

    void removeCastStateListener(CastStateListener castStateListener) throws RemoteException;
}
