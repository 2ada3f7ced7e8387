package ui;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shrunk name of kotlin-stdlib's kotlin.jvm.internal.Intrinsics (final, so not extended): the
 * null checks the Kotlin compiler inserts, handed on to the real class.
 */
public final class j_2 {

    private j_2() {
    }

    /** Intrinsics.checkNotNullParameter */
    public static void e(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    /** Intrinsics.checkNotNullExpressionValue */
    public static void d(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }
}
