/*
 * Serializable mutable holder of two ids, a name and an episode count.
 */
package app.model;

import java.io.Serializable;

public final class DataRecord implements Serializable {
    public String contentId;
    public String id;
    public String name;
    public int numEpisodes;
}
