package app.sort;

import java.util.Comparator;

import ui.j_2;

public final class AscendingComparator implements Comparator<Comparable<Object>> {

    public final static AscendingComparator instance = new AscendingComparator();

    @Override
    public int compare(Comparable<Object> a, Comparable<Object> b) {
        j_2.e(a, "a");
        // Both arguments go through j_2.e before the comparison, which puts smaller values first.
        j_2.e(b, "b");
        return a.compareTo(b);
    }

    @Override
    public Comparator<Comparable<Object>> reversed() {
        // Returns the shared descending instance instead of wrapping this one.
        return DescendingComparator.instance;
    }
}
