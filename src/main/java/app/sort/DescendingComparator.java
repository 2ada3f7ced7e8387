/*
 * Orders non-null Comparable values largest first; reversed returns the ascending singleton.
 */
package app.sort;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

public final class DescendingComparator implements Comparator<Comparable<Object>> {

    public final static DescendingComparator instance = new DescendingComparator();
    @Override
    public int compare(Comparable<Object> a, Comparable<Object> b) {
        Intrinsics.checkNotNullParameter(a, "a");
        Intrinsics.checkNotNullParameter(b, "b");
        // The operands are swapped: comparing 2 with 5 calls 5.compareTo(2), which is positive, so
        // 5 sorts first.
        return b.compareTo(a);
    }

    @Override
    public Comparator<Comparable<Object>> reversed() {
        return AscendingComparator.instance;
    }
}
