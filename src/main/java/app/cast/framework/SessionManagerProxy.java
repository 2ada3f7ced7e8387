package app.cast.framework;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.cast.zzb;
import com.google.android.gms.internal.cast.zzd;
import wrapper.ObjectWrapper;

/**
 * Each method sends a distinct number with its parcel. getCurrentSession and
 * getCurrentSessionWrapper differ only in that number (1 versus 7).
 */
public final class SessionManagerProxy extends zzb implements SessionManager {
    public SessionManagerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.cast.framework.ISessionManager");
    }

    @Override
    public final void addSessionListener(SessionListener sessionListener) throws RemoteException {
        Parcel parcel = zza();
        // The listener is the only thing written. Add and remove send the same payload under
        // different numbers (2 and 3).
        zzd.zza(parcel, sessionListener);
        zzb(2, parcel);
    }

    @Override
    public final ObjectWrapper getCurrentSession() throws RemoteException {
        return android.support.v4.media.b_2.h(zza(1, zza()));
    }

    @Override
    public final ObjectWrapper getCurrentSessionWrapper() throws RemoteException {
        return android.support.v4.media.b_2.h(zza(7, zza()));
    }

    @Override
    public final void registerSessionManagerListener(SessionManagerListener sessionManagerListener) throws RemoteException {
        Parcel parcel = zza();
        zzd.zza(parcel, sessionManagerListener);
        // Register and unregister likewise differ only in number, 5 versus 4.
        zzb(5, parcel);
    }

    @Override
    public final void removeSessionListener(SessionListener sessionListener) throws RemoteException {
        Parcel parcel = zza();
        zzd.zza(parcel, sessionListener);
        zzb(3, parcel);
    }

    @Override
    public final void setAutoResume(boolean z) throws RemoteException {
        Parcel parcel = zza();
        // Two booleans go out in fixed order: the first is always true, then z.
        zzd.writeBoolean(parcel, true);
        zzd.writeBoolean(parcel, z);
        zzb(6, parcel);
    }

    @Override
    public final void unregisterSessionManagerListener(SessionManagerListener sessionManagerListener) throws RemoteException {
        Parcel parcel = zza();
        zzd.zza(parcel, sessionManagerListener);
        zzb(4, parcel);
    }
}
