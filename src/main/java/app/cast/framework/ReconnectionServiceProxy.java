/*
 * Forwards the four service lifecycle calls to a remote reconnection service over a binder, each
 * as a numbered transaction: onCreate 1, onStartCommand 2, onBind 3, onDestroy 4. Calls that need
 * an answer send through zzb and read the returned parcel; the others send through zzc and return
 * nothing.
 */
package app.cast.framework;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.cast.zza;
import com.google.android.gms.internal.cast.zzc;

public final class ReconnectionServiceProxy extends zza implements IReconnectionService {
    public ReconnectionServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.cast.framework.IReconnectionService");
    }

    @Override
    public final IBinder onBind(Intent intent) throws RemoteException {
        Parcel parcel = zza();
        zzc.zzc(parcel, intent);
        parcel = zzb(3, parcel);
        // The reply must be read before recycle, which hands the parcel back for reuse.
        IBinder readStrongBinder = parcel.readStrongBinder();
        parcel.recycle();
        return readStrongBinder;
    }

    @Override
    public final void onCreate() throws RemoteException {
        zzc(1, zza());
    }

    @Override
    public final void onDestroy() throws RemoteException {
        zzc(4, zza());
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) throws RemoteException {
        Parcel parcel = zza();
        zzc.zzc(parcel, intent);
        parcel.writeInt(flags);
        parcel.writeInt(startId);
        parcel = zzb(2, parcel);
        int result = parcel.readInt();
        parcel.recycle();
        return result;
    }
}
