package app.sort;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

public final class AscendingComparator implements Comparator<Comparable<Object>> {

    public final static AscendingComparator instance = new AscendingComparator();

    @Override
    public int compare(Comparable<Object> a, Comparable<Object> b) {
        Intrinsics.checkNotNullParameter(a, "a");
        // Both arguments go through Intrinsics.checkNotNullParameter before the comparison, which
        // puts smaller values first.
        Intrinsics.checkNotNullParameter(b, "b");
        return a.compareTo(b);
    }

    @Override
    public Comparator<Comparable<Object>> reversed() {
        // Returns the shared descending instance instead of wrapping this one.
        return DescendingComparator.instance;
    }
}
