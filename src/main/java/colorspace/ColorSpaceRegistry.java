/*
 * Maps ids in 0..63 to colour spaces and back. The table is filled once when the class loads, and
 * idOf gives the id that a packed colour stores.
 */
package colorspace;

import android.graphics.ColorSpace;

/**
 * The colour spaces a packed colour can name in its low 6 bits. The ids are the platform's
 * ColorSpace ids, so a packed colour is also a valid android.graphics.Color long; the id 63 that
 * the platform leaves free marks "no colour".
 */
public final class ColorSpaceRegistry {

    /**
     * The sRGB primaries as x, y of red, green and blue.
     */
    public static final float[] primaries = {0.640f, 0.330f, 0.300f, 0.600f, 0.150f, 0.060f};

    /**
     * The space of colours that are not set: sRGB primaries with a plain 2.2 gamma, so that it is
     * not taken for sRGB and keeps its own id.
     */
    public static final ColorSpace unspecified = new ColorSpace.Rgb("None", primaries, ColorSpace.ILLUMINANT_D65, 2.2);

    public static final int UNSPECIFIED_ID = 63;

    public static final ColorSpace[] byId = new ColorSpace[64];

    static {
        // Each named platform space goes to the slot of its own id; slots that no named space has
        // stay null.
        for (ColorSpace.Named named : ColorSpace.Named.values()) {
            ColorSpace space = ColorSpace.get(named);
            byId[space.getId()] = space;
        }
        byId[UNSPECIFIED_ID] = unspecified;
    }

    private ColorSpaceRegistry() {
    }

    public static int idOf(ColorSpace space) {
        // Compared by identity, so only this exact instance gets 63; a space built elsewhere with
        // the same parameters returns its own getId.
        return space == unspecified ? UNSPECIFIED_ID : space.getId();
    }
}
