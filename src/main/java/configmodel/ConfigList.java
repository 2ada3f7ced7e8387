/*
 * Wrapper for the stored config list; items starts as an empty list that callers change in place.
 */
package configmodel;

import java.util.ArrayList;
import java.util.List;

/**
 * The bank configs Paytm assist keeps in its preferences, newest first.
 */
public class ConfigList {
    private List<ConfigItem> items = new ArrayList<>();

    public List<ConfigItem> getItems() {
        return items;
    }
}
