/*
 * Builds and reads 64-bit colour values. sRGB goes in the high 32 bits with id 0 in the low bits.
 * Other three-component spaces hold half-float channels, a 10-bit alpha and a 6-bit id from
 * ColorSpaceRegistry. toComponents reads the channels back through PackedColor.
 */
package colors;

import android.graphics.ColorSpace;

import app.graphics.color.HalfFloat;
import app.graphics.color.PackedColor;
import colorspace.ColorSpaceRegistry;

/**
 * Packs colours into the 64-bit form PackedColor reads, and unpacks them.
 */
public final class Colors {

    private Colors() {
    }

    /**
     * An sRGB colour from 0xAARRGGBB in the low 32 bits of argb.
     */
    public static long fromArgb(long argb) {
        // The mask clears the sign extension that an int argb with alpha above 0x7f brings when
        // widened; 0xFF112233 becomes 0xFF11223300000000.
        return (argb & 0xffffffffL) << 32;
    }

    /**
     * sRGB keeps 8 bits a channel in the high 32 bits (id 0); any other space keeps half-float
     * red, green and blue, a 10-bit alpha and the space's id.
     */
    public static long fromComponents(float red, float green, float blue, float alpha, ColorSpace colorSpace) {
        if (colorSpace.isSrgb()) {
            // Rounds each 0..1 channel to a byte: 1.0 gives 255, 0.5 gives 128.
            int argb = ((int) (alpha * 255.0f + 0.5f) << 24) | ((int) (red * 255.0f + 0.5f) << 16)
                    | ((int) (green * 255.0f + 0.5f) << 8) | (int) (blue * 255.0f + 0.5f);
            return fromArgb(argb);
        }
        if (colorSpace.getComponentCount() != 3) {
            throw new IllegalArgumentException("Color only works with ColorSpaces with 3 components");
        }
        int id = ColorSpaceRegistry.idOf(colorSpace);
        // A space the platform does not name reports MIN_ID, unless it is the registry's
        // unspecified space, which maps to 63.
        if (id == ColorSpace.MIN_ID) {
            throw new IllegalArgumentException("Unknown color space, please use a color space in ColorSpaceRegistry");
        }
        long r = HalfFloat.floatToHalfBits(red) & 0xffffL;
        long g = HalfFloat.floatToHalfBits(green) & 0xffffL;
        long b = HalfFloat.floatToHalfBits(blue) & 0xffffL;
        // Alpha is clamped to 0..1 and scaled to 10 bits: 0.5 gives 512.
        long a = (int) (Math.max(0.0f, Math.min(alpha, 1.0f)) * 1023.0f + 0.5f) & 0x3ffL;
        // Bits 63–48 hold red, 47–32 green, 31–16 blue, 15–6 alpha and 5–0 the id; a nonzero id
        // tells the value apart from sRGB.
        return (r << 48) | (g << 32) | (b << 16) | (a << 6) | (id & 0x3fL);
    }

    /**
     * Red, green, blue and alpha of a packed colour.
     */
    public static float[] toComponents(long color) {
        return new float[]{PackedColor.red(color), PackedColor.green(color), PackedColor.blue(color), PackedColor.alpha(color)};
    }
}
