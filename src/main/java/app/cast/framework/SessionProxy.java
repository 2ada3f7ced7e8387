package app.cast.framework;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.cast.zzb;
import com.google.android.gms.internal.cast.zzd;
import wrapper.ObjectWrapper;

/**
 * Each method uses a distinct number. Reusing one number for two methods would make them send
 * identical requests.
 */
public final class SessionProxy extends zzb implements ISession {
    public SessionProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.cast.framework.ISession");
    }

    @Override
    public final void endSession() throws RemoteException {
        Parcel parcel = zza();
        // A fixed int is written here; no caller input is sent.
        parcel.writeInt(8);
        zzb(15, parcel);
    }

    @Override
    public final boolean isConnected() throws RemoteException {
        // The boolean is read before the reply Parcel is recycled, since it cannot be read
        // afterwards.
        Parcel parcel = zza(5, zza());
        boolean result = zzd.zza(parcel);
        parcel.recycle();
        return result;
    }

    @Override
    public final boolean isConnecting() throws RemoteException {
        Parcel parcel = zza(6, zza());
        boolean result = zzd.zza(parcel);
        parcel.recycle();
        return result;
    }

    @Override
    public final boolean isResuming() throws RemoteException {
        Parcel parcel = zza(9, zza());
        boolean result = zzd.zza(parcel);
        parcel.recycle();
        return result;
    }

    @Override
    public final void requestDisconnect() throws RemoteException {
        Parcel parcel = zza();
        parcel.writeInt(8);
        zzb(12, parcel);
    }

    @Override
    public final void setSessionState(int i) throws RemoteException {
        Parcel parcel = zza();
        // The state is passed through unchecked; any int is accepted.
        parcel.writeInt(i);
        zzb(13, parcel);
    }

    @Override
    public final ObjectWrapper getWrappedSession() throws RemoteException {
        return android.support.v4.media.b_2.h(zza(1, zza()));
    }
}
