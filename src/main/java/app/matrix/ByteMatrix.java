/*
 * Holds a byte grid stored as bits[y][x]: height rows of width cells, read and written by (x, y).
 * toString prints 0 and 1 as digits and any other value as a blank.
 */
package app.matrix;

import java.lang.reflect.Array;

public final class ByteMatrix {
    public final byte[][] bits;
    public final int width;
    public final int height;

    public ByteMatrix(int width, int height) {
        this.bits = (byte[][]) Array.newInstance(byte.class, height, width);
        this.width = width;
        this.height = height;
    }

    public final byte get(int x, int y) {
        return this.bits[y][x];
    }

    public final void set(int x, int y, int value) {
        // The int is narrowed to a byte, so set(0, 0, 300) stores 44.
        this.bits[y][x] = (byte) value;
    }

    public final void setBit(int x, int y, boolean value) {
        this.bits[y][x] = value ? (byte) 1 : (byte) 0;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder((this.width * 2 * this.height) + 2);
        for (byte[] row : this.bits) {
            for (byte b : row) {
                sb.append(b != 0 ? b != 1 ? "  " : " 1" : " 0");
            }
            sb.append('\n');
        }
        return sb.toString();
    }
}
