package app.model;

import java.util.Objects;

public final class ItemKey {
    public int duration;
    public String name, mediaFileUrl, recordStatus,id;
    public CastList cast;
    public String seasonId;
    public String landscapePosterId;
    public String description;

    // Items are identified by their id alone.
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ItemKey itemKey = (ItemKey) o;
        // Throws NullPointerException when this item's id is null. A null id on the other item
        // only gives false.
        return id.equals(itemKey.id);
    }

    @Override
    public int hashCode() {
        // Objects.hash accepts a null id. The id must not change while the item sits in a
        // hash-based set or map.
        return Objects.hash(id);
    }
}
