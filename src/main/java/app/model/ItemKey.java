package app.model;

import java.util.Objects;

public final class ItemKey {
    public int version;
    public String name, extra, source,key;
    public CastList loader;
    public String label;
    public String path;
    public String artist;

    // Items are identified by their key alone.
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ItemKey itemKey = (ItemKey) o;
        // Throws NullPointerException when this item's key is null. A null key on the other item
        // only gives false.
        return key.equals(itemKey.key);
    }

    @Override
    public int hashCode() {
        // Objects.hash accepts a null key. The key must not change while the item sits in a
        // hash-based set or map.
        return Objects.hash(key);
    }
}
