/*
 * Sends session manager calls to a remote object over a binder, one numbered transaction per
 * method: getCurrentSession 1, addSessionListener 2, removeSessionListener 3, addCastStateListener
 * 4, removeCastStateListener 5, setAutoResume 6, getCurrentSessionWrapper 7. Getters use zzb and
 * turn the returned strong binder into an IObjectWrapper before recycling the reply; the rest use
 * zzc and read nothing back.
 */
package app.cast.framework;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.cast.zza;
import com.google.android.gms.internal.cast.zzc;
import com.google.android.gms.dynamic.IObjectWrapper;

public final class SessionManagerProxy extends zza implements SessionManager {
    public SessionManagerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.cast.framework.ISessionManager");
    }

    @Override
    public final void addSessionListener(SessionListener sessionListener) throws RemoteException {
        Parcel parcel = zza();
        zzc.zze(parcel, sessionListener);
        // Add and remove write the listener identically and differ only in transaction code, 2
        // versus 3.
        zzc(2, parcel);
    }

    @Override
    public final IObjectWrapper getCurrentSession() throws RemoteException {
        Parcel parcel = zzb(1, zza());
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return wrapper;
    }

    @Override
    public final IObjectWrapper getCurrentSessionWrapper() throws RemoteException {
        Parcel parcel = zzb(7, zza());
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return wrapper;
    }

    @Override
    public final void addCastStateListener(CastStateListener castStateListener) throws RemoteException {
        Parcel parcel = zza();
        zzc.zze(parcel, castStateListener);
        // Add and remove likewise differ only in number, 4 versus 5.
        zzc(4, parcel);
    }

    @Override
    public final void removeSessionListener(SessionListener sessionListener) throws RemoteException {
        Parcel parcel = zza();
        zzc.zze(parcel, sessionListener);
        zzc(3, parcel);
    }

    @Override
    public final void setAutoResume(boolean z) throws RemoteException {
        Parcel parcel = zza();
        // A leading 1 precedes the flag, which goes as an int: setAutoResume(true) sends 1 then 1,
        // and setAutoResume(false) sends 1 then 0, both under code 6.
        parcel.writeInt(1);
        parcel.writeInt(z ? 1 : 0);
        zzc(6, parcel);
    }

    @Override
    public final void removeCastStateListener(CastStateListener castStateListener) throws RemoteException {
        Parcel parcel = zza();
        zzc.zze(parcel, castStateListener);
        zzc(5, parcel);
    }
}
