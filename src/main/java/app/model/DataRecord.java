package app.model;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so a field change stops older serialized copies
 * from loading.
 */
public final class DataRecord implements Serializable {
    public String label;
    public String name;
    public String value;
    public int count;
}
