/*
 * Checks PackedColor's packed long colors, with Robolectric supplying android.graphics.ColorSpace.
 * It covers component and alpha reads, alpha replacement, conversion to and from Display P3,
 * toString and the Unspecified color. It also checks HalfFloat's float-to-half-bits encoding at
 * its edges: overflow, the smallest subnormal, negative underflow and NaN.
 */
package app.graphics.color;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.ColorSpace;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PackedColorTest {

    @Test
    public void srgbComponentsAndAlpha() {
        assertEquals(1f, PackedColor.red(PackedColor.Red), 0f);
        assertEquals(0f, PackedColor.green(PackedColor.Red), 0f);
        assertEquals(1f, PackedColor.alpha(PackedColor.Blue), 0f);
        long halfBlue = PackedColor.withAlpha(PackedColor.Blue, 0.5f);
        // Alpha is kept in 8-bit steps for this sRGB color: 0.5 × 255 = 127.5 is stored as 128, so
        // it reads back as 128/255 and not 0.5.
        assertEquals(128 / 255f, PackedColor.alpha(halfBlue), 1e-6f);
        assertEquals(1f, PackedColor.blue(halfBlue), 0f);
    }

    @Test
    public void convertsBetweenColorSpacesAndDescribes() {
        ColorSpace p3 = ColorSpace.get(ColorSpace.Named.DISPLAY_P3);
        long red = PackedColor.convertColorSpace(PackedColor.Red, p3);
        assertEquals(p3, PackedColor.colorSpaceOf(red));
        // Pure sRGB red seen in the wider P3 gamut has red below 1 and a nonzero green. The 1e-3
        // tolerance absorbs rounding in the stored components.
        assertEquals(0.9175f, PackedColor.red(red), 1e-3f);
        assertEquals(0.2003f, PackedColor.green(red), 1e-3f);
        assertEquals(1f, PackedColor.alpha(red), 0f);
        long back = PackedColor.convertColorSpace(red, ColorSpace.get(ColorSpace.Named.SRGB));
        // Converting back must give the identical packed value, so the P3 round trip loses nothing
        // visible in the sRGB encoding.
        assertEquals(PackedColor.Red, back);
        assertEquals("Color(1.0, 0.0, 0.0, 1.0, sRGB IEC61966-2.1)", new PackedColor(PackedColor.Red).toString());
        // Unspecified must not collide with Transparent, and its color space reports the name
        // None.
        assertNotEquals(PackedColor.Unspecified, PackedColor.Transparent);
        assertEquals("None", PackedColor.colorSpaceOf(PackedColor.Unspecified).getName());
    }

    @Test
    public void halfFloatRoundTripsIncludingOverflowAndSubnormals() {
        // 0x3C00 is the IEEE 754 half-precision pattern for 1.0.
        assertEquals((short) 0x3C00, HalfFloat.floatToHalfBits(1f));
        assertEquals(-2.5f, HalfFloat.halfBitsToFloat(HalfFloat.floatToHalfBits(-2.5f)), 0f);
        // 70000 exceeds the largest finite half, 65504, so it saturates to infinity and keeps its
        // sign in the top bit.
        assertEquals((short) 0x7C00, HalfFloat.floatToHalfBits(70000f));
        assertEquals((short) 0xFC00, HalfFloat.floatToHalfBits(-70000f));
        assertEquals(Float.POSITIVE_INFINITY, HalfFloat.halfBitsToFloat(HalfFloat.floatToHalfBits(70000f)), 0f);
        // 2^-24 is the smallest positive subnormal half, the pattern with only the lowest bit set.
        float smallest = (float) Math.pow(2, -24);
        assertEquals((short) 0x0001, HalfFloat.floatToHalfBits(smallest));
        assertEquals(smallest, HalfFloat.halfBitsToFloat((short) 0x0001), 0f);
        // A negative value too small even for a subnormal underflows to negative zero, not
        // positive zero.
        assertEquals((short) 0x8000, HalfFloat.floatToHalfBits(-1e-10f));
        // NaN must survive as some NaN; the exact payload bits are not checked.
        assertEquals(true, Float.isNaN(HalfFloat.halfBitsToFloat(HalfFloat.floatToHalfBits(Float.NaN))));
    }
}
