package app.codec;

import kotlinx.serialization.json.internal.CharMappings;

public abstract class CodeTables {
    public static final char decodeChar(int index) {
        return index < 117 ? CharMappings.ESCAPE_2_CHAR[index] : '\u0000';
    }

    public static final byte encodeByte(char ch) {
        return ch < '~' ? CharMappings.CHAR_TO_TOKEN[ch] : (byte) 0;
    }
}
