package x;

import androidx.collection.ArrayMap;

/** androidx.collection's ArrayMap under its shrunk name and short members. */
public class b_2<K, V> extends ArrayMap<K, V> {

    public b_2() {
    }

    public b_2(int capacity) {
        super(capacity);
    }

    public K i(int index) {
        return keyAt(index);
    }

    public V m(int index) {
        return valueAt(index);
    }
}
