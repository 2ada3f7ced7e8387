/*
 * Hands an FCM message intent to the messaging service by calling FcmBroadcastProcessor's private
 * static bind method through reflection, and returns that method's Task.
 */
package messaging;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.util.PlatformVersion;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FcmBroadcastProcessor;

import java.lang.reflect.Method;

/**
 * firebase-messaging's fallback for a message intent whose service could not be started (result
 * 402): it binds to the app's messaging service and hands the intent over. The binding is
 * FcmBroadcastProcessor's own, which the library keeps private.
 */
public final class IntentForwarder {
    /** Mirrors FcmBroadcastProcessor's lock object; KeysetPrefs.then only reads it. */
    public static final Object STATE = new Object();

    private IntentForwarder() {
    }

    @SuppressWarnings("unchecked")
    public static Task<Integer> forward(Context context, Intent intent) {
        // High priority applies only on Android O and later, and only when the broadcast carries
        // the foreground flag.
        boolean highPriority = PlatformVersion.isAtLeastO() && (intent.getFlags() & Intent.FLAG_RECEIVER_FOREGROUND) != 0;
        try {
            Method bind = FcmBroadcastProcessor.class.getDeclaredMethod("bindToMessagingService", Context.class, Intent.class, boolean.class);
            bind.setAccessible(true);
            // The method is static, so the receiver is null.
            return (Task<Integer>) bind.invoke(null, context, intent, highPriority);
        } catch (ReflectiveOperationException e) {
            // Lookup and invocation failures become a failed Task instead of a throw; an exception
            // thrown inside the method arrives here too, wrapped as InvocationTargetException.
            return Tasks.forException(e);
        }
    }
}
