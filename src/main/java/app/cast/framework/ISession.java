/*
 * Describes a cast session reached through a binder. It offers queries for connecting, connected
 * and resuming state, requests to end, disconnect or change state, and access to a wrapped session
 * object. Stub is the abstract base that a local implementation extends, tied to the session
 * interface descriptor.
 */
package app.cast.framework;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.cast.zzb;

public interface ISession extends IInterface {
    void endSession() throws RemoteException;

    boolean isConnected() throws RemoteException;

    boolean isConnecting() throws RemoteException;

    boolean isResuming() throws RemoteException;

    void requestDisconnect() throws RemoteException;

    void setSessionState(int state) throws RemoteException;

    IObjectWrapper getWrappedSession() throws RemoteException;

    public static abstract class Stub extends zzb implements ISession {
        public static final int DEFAULT_VALUE = 0;

        /**
         * Subclasses supply the behaviour; the superclass is given the interface descriptor.
         */
        protected Stub() {
            super("com.google.android.gms.cast.framework.ISession");
        }
    }
}
