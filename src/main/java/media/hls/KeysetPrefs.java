/*
 * Holds two untyped fields whose meaning depends on the constructor, and each method casts them to
 * what it needs. readKeyset expects SharedPreferences and a String name, interceptEvent expects an
 * event handler and a measurement host, and then expects a Context and an Intent. A method called
 * on an instance built for another use fails with ClassCastException, which only readKeyset turns
 * into its own exception.
 */
package media.hls;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.RemoteException;

import callbacks.ResultContinuation;

import com.google.android.gms.internal.measurement.zzdq;
import com.google.android.gms.measurement.internal.zzhw;

import com.google.crypto.tink.subtle.Hex;

import java.io.CharConversionException;
import java.io.FileNotFoundException;
import java.util.concurrent.Executor;

import com.google.android.gms.measurement.api.AppMeasurementSdk.EventInterceptor;

import messaging.IntentForwarder;

import com.google.android.gms.common.util.PlatformVersion;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public final class KeysetPrefs implements EventInterceptor, Continuation {
    public final Object keysetName;
    public final Object prefs;

    public KeysetPrefs(Object prefs, Object keysetName) {
        this.prefs = prefs;
        this.keysetName = keysetName;
    }

    public KeysetPrefs(Context context, String name) {
        keysetName = name;
        // Pairs the private app-wide preferences file with the keyset name, for use by readKeyset.
        prefs = context.getApplicationContext().getSharedPreferences("com.dalretec.android.global_pref", Context.MODE_PRIVATE);
    }

    public KeysetPrefs(zzhw measurementHost, zzdq eventHandler) {
        this.keysetName = measurementHost;
        this.prefs = eventHandler;
    }

    public final byte[] readKeyset() throws CharConversionException, FileNotFoundException {
        try {
            SharedPreferences prefs = (SharedPreferences)this.prefs;
            String keysetName = (String)this.keysetName;
            String keysetInHex = prefs.getString(keysetName, null);
            if (keysetInHex == null) {
                // A missing pref surfaces as FileNotFoundException rather than as null.
                throw new FileNotFoundException(String.format("can't read keyset; the pref value %s does not exist", keysetName));
            }
            // The pref holds hex text, so 0aff decodes to two bytes; bad hex or a wrong field type
            // ends up as CharConversionException.
            return Hex.decode(keysetInHex);
        }
        catch (ClassCastException | IllegalArgumentException e) {
            throw new CharConversionException(String.format("can't read keyset; the pref value %s is not a valid hex string", (String)this.keysetName));
        }
    }

    public final void interceptEvent(String origin, String name, Bundle params, long timestamp) {
        // A RemoteException from the handler is logged through the host when one is set, and is
        // otherwise dropped.
        try {
            ((zzdq)this.prefs).zza(origin, name, params, timestamp);
        }
        catch (RemoteException e) {
            zzhw host = (zzhw)this.keysetName;
            if (host != null) {
                host.zzj().zzu().zza("Event interceptor threw exception", e);
            }
        }
    }

    @Override
    public final Object then(Task task) {
        Context context = (Context) this.prefs;
        Intent intent = (Intent) this.keysetName;
        Object obj = IntentForwarder.STATE;
        // The intent is forwarded and its task continued only on Android O or later with an
        // Integer task result of 402; otherwise the given task is returned unchanged.
        return (PlatformVersion.isAtLeastO() && ((Integer) task.getResult()).intValue() == 402) ? IntentForwarder.forward(context, intent).continueWith(new Executor() {
            // Runs each continuation step on the calling thread.
            @Override
            public final void execute(Runnable runnable) {
                runnable.run();
            }
        }, ResultContinuation.INSTANCE) : task;
    }
}
