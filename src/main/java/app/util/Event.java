/*
 * Both fields are public; the flag starts false, and only code outside this class changes it.
 */
package app.util;

/** A value handed to an observer once; the observer sets {@link #hasBeenHandled} when it takes it. */
public class Event<T> {
    public boolean hasBeenHandled;
    public T content;

    public Event(T content) {
        this.content = content;
    }
}
