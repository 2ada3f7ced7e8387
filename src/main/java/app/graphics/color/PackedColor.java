/*
 * Packs a color into one long whose low 6 bits index a color space in ColorSpaceRegistry. With
 * index 0, the top 32 bits hold 8-bit alpha, red, green and blue from the highest byte down. With
 * any other index, red, green and blue are half floats in the top three 16-bit fields, and a
 * 10-bit alpha sits just above the index. The static accessors decode either layout, and the
 * instance wrapper lets a long be compared and printed.
 */
package app.graphics.color;

import android.graphics.ColorSpace;

import java.util.Objects;

import colors.Colors;
import colorspace.ColorSpaceRegistry;
import kotlin.UnsignedKt;
import ui.CommonUtils;

public final class PackedColor {

    public final long packedValue;

    public static final int Unset = 0;
    public static final long Black = Colors.fromArgb(4278190080L);
    public static final long DarkGray = Colors.fromArgb(4282664004L);
    public static final long Gray = Colors.fromArgb(4287137928L);
    public static final long LightGray = Colors.fromArgb(4291611852L);
    public static final long White = Colors.fromArgb(4294967295L);
    public static final long Red = Colors.fromArgb(4294901760L);
    public static final long Green = Colors.fromArgb(4278255360L);
    public static final long Blue = Colors.fromArgb(4278190335L);

    // Computed but not kept.
    static {
        Colors.fromArgb(4294967040L);
        Colors.fromArgb(4278255615L);
        Colors.fromArgb(4294902015L);
    }

    /**
     * All bits zero: the index-0 layout with every channel and alpha at zero.
     */
    public static final long Transparent = (0L) << 32;
    public static final long Unspecified = Colors.fromComponents(0f, 0f, 0f, 0f, ColorSpaceRegistry.unspecified);

    public static final long convertColorSpace(long color, final ColorSpace colorSpace) {
        if (Objects.equals(colorSpace, colorSpaceOf(color))) {
            return color;
        }
        // When the spaces differ, components are unpacked to floats, transformed in place by a
        // connector and repacked in the target space.
        ColorSpace.Connector connector = CommonUtils.connect(colorSpaceOf(color), colorSpace, 2);
        float[] components = Colors.toComponents(color);
        connector.transform(components);
        return Colors.fromComponents(components[0], components[1], components[2], components[3], colorSpace);
    }

    public static final ColorSpace colorSpaceOf(long color) {
        // Masking to 6 bits keeps the index between 0 and 63.
        return ColorSpaceRegistry.byId[(int) (color & 63)];
    }

    public static String describe(long color) {
        StringBuilder builder = new StringBuilder("Color(");
        builder.append(red(color));
        builder.append(", ");
        builder.append(green(color));
        builder.append(", ");
        builder.append(blue(color));
        builder.append(", ");
        builder.append(alpha(color));
        builder.append(", ");
        return builder.append(colorSpaceOf(color).getName()).append(')').toString();
    }

    public PackedColor(long packedValue) {
        super();
        this.packedValue = packedValue;
    }

    /**
     * Rebuilds through fromComponents instead of patching bits, so the new alpha is packed the
     * same way as in any freshly made color.
     */
    public static long withAlpha(long color, float alpha) {
        return Colors.fromComponents(
                red(color),
                green(color),
                blue(color),
                alpha,
                colorSpaceOf(color)
        );
    }

    public static final boolean sameValue(long first, long second) {
        return first == second;
    }

    public static final float alpha(final long color) {
        float alpha;
        float scale;
        // Example: an 8-bit alpha of 255 gives 255/255 = 1.0; in the other layout, a 10-bit field
        // of 1023 gives 1.0 and 511 gives about 0.4995.
        if ((0x3FL & color) == 0L) {
            alpha = (float)UnsignedKt.ulongToDouble(color >>> 0x38 & 0xFF);
            scale = 255.0f;
        } else {
            alpha = (float)UnsignedKt.ulongToDouble(color >>> 6 & 0x3FF);
            scale = 1023f;
        }
        return alpha / scale;
    }

    public static final float blue(final long color) {
        if ((color & 0x3FL) == 0L) {
            long channel = (color >>> 0x20 & 0xFF);
            return ((float)UnsignedKt.ulongToDouble(channel)) / 255.0f;
        }
        short halfBits = (short)(color >>> 16 & 0xFFFFL);
        return HalfFloat.halfBitsToFloat(halfBits);
    }

    public static final float green(long color) {
        if ((0x3FL & color) == 0L) {
            return (float)UnsignedKt.ulongToDouble(color >>> 0x28 & 0xFF) / 255.0f;
        }
        return HalfFloat.halfBitsToFloat((short)(color >>> 32 & 0xFFFFL));
    }

    public static final float red(long color) {
        // Red starts at bit 48 in both layouts, so one shift serves both and only the mask width
        // differs.
        long shifted = color >>> 0x30;
        if ((0x3FL & color) == 0L) {
            return ((float)UnsignedKt.ulongToDouble(shifted & 0xFF)) / 255.0f;
        }
        return HalfFloat.halfBitsToFloat((short)(shifted & 0xFFFFL));
    }

    @Override
    public final boolean equals(Object other) {
        long value = this.packedValue;
        // Equality and hashing use the raw bits, so the same visible color in two spaces or
        // layouts counts as different.
        return other instanceof PackedColor && value == ((PackedColor) other).packedValue;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.packedValue);
    }

    @Override
    public final String toString() {
        return describe(this.packedValue);
    }
}
