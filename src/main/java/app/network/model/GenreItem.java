/*
 * One genre entry with an id and title, marked Serializable for Java serialization.
 */
package app.network.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class GenreItem implements Serializable {

    @SerializedName("id")
    public String id;

    @SerializedName("title")
    public String title;

}
