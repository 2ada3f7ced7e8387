/*
 * Switches a canvas between reordering and in-order drawing on every Android version. From Q on it
 * uses the public Z toggles in CanvasZHelper. On older versions it looks up the non-public barrier
 * methods once, caches them in static fields and invokes the matching one on each call.
 */
package app.graphics.color;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class CanvasBarrierReflection {

    public static boolean reflectionInitialized = false;
    public static Method reorderBarrierMethod;
    public static Method inorderBarrierMethod;

    @SuppressLint("SoonBlockedPrivateApi")
    public static void setCanvasReorderBarrier(final Canvas canvas, final boolean setReorder) {
        int sdkVersion = Build.VERSION.SDK_INT;

        if (sdkVersion >= Build.VERSION_CODES.Q) {
            CanvasZHelper.INSTANCE.setZEnabled(canvas, setReorder);
            return;
        }

        // The flag is set even when lookup fails, so a missing method is never searched for again
        // and later calls skip that barrier.
        if (!reflectionInitialized) {
            try {
                // On P each method is fetched by invoking Class.getDeclaredMethod reflectively
                // rather than calling it directly.
                if (sdkVersion == Build.VERSION_CODES.P) {
                    Method getMethod = Class.class.getDeclaredMethod("getDeclaredMethod", new Class[]{String.class, Class[].class});
                    reorderBarrierMethod = (Method) getMethod.invoke(Canvas.class, "insertReorderBarrier", new Class[0]);
                    inorderBarrierMethod = (Method) getMethod.invoke(Canvas.class, "insertInorderBarrier", new Class[0]);
                } else {
                    reorderBarrierMethod = Canvas.class.getDeclaredMethod("insertReorderBarrier", new Class[0]);
                    inorderBarrierMethod = Canvas.class.getDeclaredMethod("insertInorderBarrier", new Class[0]);
                }

                if (reorderBarrierMethod != null) {
                    reorderBarrierMethod.setAccessible(true);
                }
                if (inorderBarrierMethod != null) {
                    inorderBarrierMethod.setAccessible(true);
                }
            } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException ignored) {
            }
            reflectionInitialized = true;
        }

        try {
            // true inserts a reorder barrier and false an in-order barrier; invocation errors are
            // dropped so drawing carries on.
            if (setReorder && reorderBarrierMethod != null) {
                reorderBarrierMethod.invoke(canvas, new Object[0]);
            }
            if (!setReorder && inorderBarrierMethod != null) {
                inorderBarrierMethod.invoke(canvas, new Object[0]);
            }
        } catch (IllegalAccessException | InvocationTargetException ignored) {
        }
    }
}
