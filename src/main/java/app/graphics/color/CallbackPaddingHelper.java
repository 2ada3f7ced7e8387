/*
 * Acts as several unrelated helpers that share one untyped state field, whose type depends on the
 * constructor used. The no-argument form holds a one-count latch that any task success, failure or
 * cancel callback releases. The int form holds an ActivityHolder that getDelegate returns, and the
 * Context form holds a context or shared preferences. The padding methods need init first, which
 * puts a SecureRandom in state for addPadding to draw from.
 */
package app.graphics.color;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.wallet.callback.CallbackOutput;

import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.paddings.BlockCipherPadding;

import java.security.SecureRandom;
import java.util.concurrent.CountDownLatch;

public final class CallbackPaddingHelper implements OnSuccessListener<Object>, OnFailureListener, OnCanceledListener, BlockCipherPadding {
    /**
     * Each method casts this to the type it expects, so calling it on an instance built for
     * another role throws ClassCastException; addPadding alone also accepts null.
     */
    public Object state;

    public final ActivityHolder getDelegate() {
        return (ActivityHolder) this.state;
    }

    public CallbackPaddingHelper(CallbackOutput callbackOutput) {
        this.state = callbackOutput;
    }
    public CallbackPaddingHelper(Context context, int mode) throws PackageManager.NameNotFoundException {
        // Mode 2 keeps the caller's application context. Any other mode reads a shared-preferences
        // file from the com.google.android.gms package and leaves state null if that package is
        // missing or anything is thrown.
        if (mode == 2) {
            Preconditions.checkNotNull(context);
            Context applicationContext = context.getApplicationContext();
            Preconditions.checkNotNull(applicationContext);
            this.state = applicationContext;
        } else {
            try {
                Context gmsContext = null;
                try {
                    gmsContext = context.createPackageContext("com.google.android.gms", 3);
                } catch (PackageManager.NameNotFoundException ignored) {
                }
                this.state = gmsContext == null ? null : gmsContext.getSharedPreferences("google_ads_flags", Context.MODE_PRIVATE);
            } catch (Throwable e) {
                Log.w("GmscoreFlag", "Error while getting SharedPreferences ", e);
                this.state = null;
            }
        }
    }
    /**
     * Mode 5 leaves state null, which addPadding treats as zero fill; every other mode creates a
     * fresh ActivityHolder.
     */
    public CallbackPaddingHelper(int mode) {
        if (mode != 5) {
            this.state = new ActivityHolder();
        } else {
            this.state = null;
        }
    }

    public CallbackPaddingHelper() {
        this.state = new CountDownLatch(1);
    }

    @Override
    public void onCanceled() {
        ((CountDownLatch)this.state).countDown();
    }

    @Override
    public void onFailure(Exception e) {
        ((CountDownLatch)this.state).countDown();
    }

    @Override
    public void onSuccess(Object result) {
        ((CountDownLatch)this.state).countDown();
    }

    @Override
    public void init(SecureRandom random) {
        this.state = random;
    }

    @Override
    public int addPadding(byte[] block, int offset) {
        // Example: a 16-byte block whose data ends at offset 10 gets filler bytes at 10 through
        // 14, and the value 6 in the last byte; 6 is returned.
        byte padLength = (byte)(block.length - offset);
        while (offset < block.length - 1) {
            SecureRandom sr = (SecureRandom) this.state;
            if (sr == null) {
                block[offset] = 0;
            } else {
                block[offset] = (byte) sr.nextInt();
            }
            offset++;
        }
        block[offset] = padLength;
        return padLength;
    }

    @Override
    public int padCount(byte[] block) throws InvalidCipherTextException {
        // The last byte, read unsigned, is the pad length; a length larger than the block cannot
        // have come from addPadding.
        int count = block[block.length - 1] & 255;
        if (count > block.length) {
            throw new InvalidCipherTextException("pad block corrupted");
        }
        return count;
    }

    @Override
    public String getPaddingName() {
        return "ISO10126-2";
    }
}
