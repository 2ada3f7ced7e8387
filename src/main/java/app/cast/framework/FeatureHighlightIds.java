/*
 * Holds one compile-time integer constant for code to refer to by name.
 */
package app.cast.framework;

public final class FeatureHighlightIds {
    public static final int cast_libraries_material_featurehighlight_pulse_base_alpha = 2131427333;
}
