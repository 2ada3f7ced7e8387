/*
 * Converts between 32-bit floats and IEEE 754 half-precision bit patterns held in a short.
 * floatToHalfBits splits the float into sign, exponent and mantissa, then handles overflow,
 * subnormal and normal ranges separately, rounding up when the highest dropped bit is set.
 * halfBitsToFloat widens the three half fields back into a float.
 */
package app.graphics.color;

/**
 * Represents a 16-bit float
 */
public final class HalfFloat implements Comparable<HalfFloat>
{
    public static final Guard guard = new Guard();
    public static final float half;

    static
    {
        floatToHalfBits(1.0f);
        floatToHalfBits(-1.0f);
        half = Float.intBitsToFloat(1056964608);
    }

    public static short floatToHalfBits(float value)
    {
        int sign = Float.floatToRawIntBits(value) >>> 31;
        int exponent = Float.floatToRawIntBits(value) >>> 23 & 0xFF;
        int mantissa = Float.floatToRawIntBits(value) & 0x007FFFFF;
        if(exponent != 255)
        {
            exponent -= 127;
            // A rebiased exponent of 31 or more cannot be stored, so the value becomes infinity
            // with its sign kept.
            if(exponent + 15 >= 31)
            {
                mantissa = 0;
                exponent = 31;
            }
            else if(exponent + 15 <= 0)
            {
                // Values below the smallest subnormal flush to zero. Otherwise the implicit
                // leading one is restored and shifted right by the shortfall.
                if(exponent + 15 < -10)
                {
                    exponent = 0;
                    mantissa = 0;
                }
                else
                {
                    mantissa = (0x00800000 | mantissa) >> 1 - (exponent + 15);
                    if((mantissa & 0x00001000) != 0)
                    {
                        mantissa += 8192;
                    }
                    mantissa >>= 13;
                    exponent = 0;
                }
            }
            else
            {
                exponent += 15;
                if((mantissa & 0x00001000) != 0)
                {
                    // Exponent and mantissa are joined before the increment so that a mantissa
                    // carry moves into the exponent. For example, a mantissa of 1023 rounds to
                    // mantissa 0 with the exponent one higher.
                    mantissa = mantissa >> 13 | exponent << 10;
                    ++mantissa;
                    // The exponent is already part of the rounded mantissa.
                    exponent = 0;
                }
                else
                {
                    mantissa >>= 13;
                }
            }
        }
        else
        {
            if(mantissa != 0)
            {
                // Any NaN becomes one NaN pattern with the top mantissa bit set, while infinity
                // keeps a zero mantissa.
                mantissa = 512;
            }
            exponent = 31;
        }
        return (short)(mantissa | (sign << 15 | (exponent << 10)));
    }

    public static float halfBitsToFloat(short bits)
    {
        // Holds all 16 bits until the exponent is extracted.
        int exponent = bits & 0xFFFF;
        int sign = 0x00008000 & exponent;
        exponent = exponent >>> 10 & 31;
        int mantissa = 1023 & bits;
        if(exponent == 0)
        {
            if(mantissa == 0)
            {
                mantissa = 0;
            }
            else
            {
                // For a subnormal half, the mantissa fills the low fraction bits of the constant's
                // float, and subtracting the constant leaves the scaled value.
                return (Float.intBitsToFloat(mantissa + 1056964608) - half) * ((sign != 0) ? -1.0f : 1.0f);
            }
        }
        else
        {
            mantissa <<= 13;
            if(exponent == 31)
            {
                if(mantissa != 0)
                {
                    mantissa = mantissa | 4194304;
                }
                exponent = 255;
            }
            else
            {
                // 112 moves from the half exponent bias of 15 to the float bias of 127.
                exponent += 112;
            }
        }
        // Shifting sign by 16 moves half bit 15 to float bit 31, so a zero half keeps its sign.
        return Float.intBitsToFloat(mantissa | (exponent << 23 | (sign << 16)));
    }

    // Instances hold no value to compare.
    @Override
    public int compareTo(HalfFloat other)
    {
        return 0;
    }

    public static final class Guard
    {
    }
}
