package app.cast.framework;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.cast.zza;
import wrapper.ObjectWrapper;

/**
 * Every call may cross a process boundary, so each method can fail with RemoteException.
 */
public interface ISession extends IInterface {
    void endSession() throws RemoteException;

    boolean isConnected() throws RemoteException;

    boolean isConnecting() throws RemoteException;

    boolean isResuming() throws RemoteException;

    void requestDisconnect() throws RemoteException;

    void setSessionState(int i) throws RemoteException;

    ObjectWrapper getWrappedSession() throws RemoteException;

    public static abstract class Stub extends zza implements ISession {
        public static final int DEFAULT_VALUE = 0;

        /**
         * Subclasses supply the behaviour; the superclass constructor is given null.
         */
        protected Stub() {
            super(null);
        }
    }
}
