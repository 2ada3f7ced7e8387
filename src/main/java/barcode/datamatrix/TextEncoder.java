package barcode.datamatrix;

public final class TextEncoder extends C40Encoder {
    @Override
    public final int encodeChar(char symbol, StringBuilder buffer) {
        char c;
        if (symbol == ' ') {
            c = 3;
        } else if (symbol >= '0' && symbol <= '9') {
            c = (char) ((symbol - 48) + 4);
        } else if (symbol >= 'a' && symbol <= 'z') {
            c = (char) ((symbol - 'a') + 14);
        } else {
            // Characters outside the basic set are written after a shift value
            if (symbol < ' ') {
                buffer.append('\0');
                c = symbol;
            } else if (symbol >= '!' && symbol <= '/') {
                buffer.append('\u0001');
                c = (char) (symbol - '!');
            } else if (symbol >= ':' && symbol <= '@') {
                buffer.append('\u0001');
                c = (char) ((symbol - ':') + 15);
            } else if (symbol >= '[' && symbol <= '_') {
                buffer.append('\u0001');
                c = (char) ((symbol - '[') + 22);
            } else if (symbol == '`') {
                buffer.append('\u0002');
                c = 0;
            } else if (symbol >= 'A' && symbol <= 'Z') {
                buffer.append('\u0002');
                c = (char) ((symbol - 'A') + 1);
            } else if (symbol < '{' || symbol > 127) {
                buffer.append("\u0001\u001e");
                return encodeChar((char) (symbol - 128), buffer) + 2;
            } else {
                buffer.append('\u0002');
                c = (char) ((symbol - '{') + 27);
            }
            buffer.append(c);
            return 2;
        }
        buffer.append(c);
        return 1;
    }

    @Override
    public final int getEncodingMode() {
        return 2;
    }
}
