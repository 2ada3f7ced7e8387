/*
 * One static field shared across the process; it stays null until a request stores a message.
 */
package app.graphics.color;

/** The last error message a Paykun request reported, kept for a later error that comes without one. */
public final class SharedState {
    public static String errorMessage;
}
