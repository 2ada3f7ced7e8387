package app.graphics.color;

import android.graphics.ColorFilter;

/**
 * Wraps around a native Android ColorFilter
 */
public final class ColorFilterWrapper
{
    /**
     * The given filter is stored as passed, with no copy and no null check.
     */
    public final ColorFilter nativeFilter;

    public ColorFilterWrapper(ColorFilter nativeColorFilter)
    {
        this.nativeFilter = nativeColorFilter;
    }
}
