/*
 * An AutoValue value type that pairs a config source with a name.
 */
package app.model2;

import com.google.auto.value.AutoValue;

import app.util.ConfigSource;

@AutoValue
public abstract class AuthorizedRequest {

    public abstract ConfigSource getSource();

    public abstract String getName();

}
