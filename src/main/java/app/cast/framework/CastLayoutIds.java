/*
 * Holds integer identifiers for the cast screen layouts as compile-time constants, so code names
 * each layout instead of repeating its number.
 */
package app.cast.framework;

public final class CastLayoutIds {
    public static final int cast_expanded_controller_activity = 2131558455;
    public static final int cast_help_text = 2131558456;
    public static final int cast_intro_overlay = 2131558457;
    public static final int cast_mini_controller = 2131558458;
    public static final int cast_tracks_chooser_dialog_layout = 2131558459;
    public static final int cast_tracks_chooser_dialog_row_layout = 2131558460;
}
