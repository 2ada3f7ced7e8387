/*
 * Forwards session queries and commands to a remote session over a binder, one numbered
 * transaction per method. State checks (isConnected 5, isConnecting 6, isResuming 9) use zzb and
 * decode a boolean from the reply with zzc.zza, and getWrappedSession 1 reads back a strong binder
 * as an IObjectWrapper. Commands (requestDisconnect 12, setSessionState 13, endSession 15) use zzc
 * and read nothing back.
 */
package app.cast.framework;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.cast.zza;
import com.google.android.gms.internal.cast.zzc;
import com.google.android.gms.dynamic.IObjectWrapper;

public final class SessionProxy extends zza implements ISession {
    public SessionProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.cast.framework.ISession");
    }

    @Override
    public final void endSession() throws RemoteException {
        Parcel parcel = zza();
        // The written 8 is fixed, not taken from the caller; requestDisconnect writes the same
        // value, so the two calls differ only in code, 15 versus 12.
        parcel.writeInt(8);
        zzc(15, parcel);
    }

    @Override
    public final boolean isConnected() throws RemoteException {
        Parcel parcel = zzb(5, zza());
        boolean result = zzc.zza(parcel);
        parcel.recycle();
        return result;
    }

    @Override
    public final boolean isConnecting() throws RemoteException {
        Parcel parcel = zzb(6, zza());
        boolean result = zzc.zza(parcel);
        parcel.recycle();
        return result;
    }

    @Override
    public final boolean isResuming() throws RemoteException {
        Parcel parcel = zzb(9, zza());
        boolean result = zzc.zza(parcel);
        parcel.recycle();
        return result;
    }

    @Override
    public final void requestDisconnect() throws RemoteException {
        Parcel parcel = zza();
        parcel.writeInt(8);
        zzc(12, parcel);
    }

    @Override
    public final void setSessionState(int state) throws RemoteException {
        Parcel parcel = zza();
        parcel.writeInt(state);
        zzc(13, parcel);
    }

    @Override
    public final IObjectWrapper getWrappedSession() throws RemoteException {
        Parcel parcel = zzb(1, zza());
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return wrapper;
    }
}
