package app.codec;

public abstract class CodeTables {
    public static final char decodeChar(int index) {
        return index < 117 ? CodeTableData.charTable[index] : '\u0000';
    }

    public static final byte encodeByte(char ch) {
        return ch < '~' ? CodeTableData.byteTable[ch] : (byte) 0;
    }
}
