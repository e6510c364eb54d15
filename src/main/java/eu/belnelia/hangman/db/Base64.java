package eu.belnelia.hangman.db;

/**
 * Base64-Kodierung und -Dekodierung.
 */
public final class Base64 {
    /**
     * Zeichentabelle für die Kodierung
     */
    private static final char[] RADIX64_CHARS;
    /**
     * Zeilentrenner des Systems
     */
    private static final String LINE_SEPARATOR = System.getProperty("line.separator");

    /**
     * Zeichentabelle füllen: A-Z, a-z, 0-9, '+', '/'
     */
    static {
        RADIX64_CHARS = new char[64];
        for (int i = 0; i < 26; i++) {
            RADIX64_CHARS[i] = (char) (65 + i);
        }
        for (int i = 26; i < 52; i++) {
            RADIX64_CHARS[i] = (char) (97 + (i - 26));
        }
        for (int i = 52; i < 62; i++) {
            RADIX64_CHARS[i] = (char) (48 + (i - 52));
        }
        RADIX64_CHARS[62] = '+';
        RADIX64_CHARS[63] = '/';
    }

    /**
     * Kodiert ein Byte-Array in Base64, aufgefüllt mit '='.
     *
     * @param src zu kodierende Bytes
     * @return Base64-Zeichen
     */
    public static char[] encode(byte[] src) {

        int off = 0;
        int len = src.length;
        // This is the number of non-padding output chars. With 4 bytes it is 18/3 = 6 of 8 chars,
        // so two '='. With 5 bytes it is 22/3 = 7 of 8, so one '='. Empty input gives an empty
        // array.
        int destLen = ((len * 4 + 2) / 3);
        // The output length is always a multiple of 4, and no line breaks are inserted.
        char[] out = new char[(((len + 2) / 3) * 4)];
        int ip = off;
        int iEnd = off + len;
        int op = 0;

        while (ip < iEnd) {
            int i0 = src[ip++] & 0xff;
            // Missing bytes of the last group count as 0, so the unused bits are zero.
            int i1 = (ip < iEnd) ? src[ip++] & 0xff : 0;
            int i2 = (ip < iEnd) ? src[ip++] & 0xff : 0;
            int o0 = i0 >>> 2;
            int o1 = ((i0 & 3) << 4) | (i1 >>> 4);
            int o2 = ((i1 & 0xf) << 2) | (i2 >>> 6);
            int o3 = i2 & 0x3f;

            out[op++] = RADIX64_CHARS[o0];
            out[op++] = RADIX64_CHARS[o1];
            // Positions from destLen onwards become '='.
            out[op] = (op < destLen ? RADIX64_CHARS[o2] : '=');
            op++;

            out[op] = (op < destLen ? RADIX64_CHARS[o3] : '=');
            op++;
        }
        return out;
    }

    /**
     * Dekodiert einen Base64-String in das ursprüngliche Byte-Array.
     *
     * @param s Base64-String, dessen Länge ein Vielfaches von 4 ist
     * @return dekodierte Bytes
     * @throws IllegalArgumentException bei ungültiger Länge oder ungültigen Zeichen
     */
    public static byte[] decode(String s) {
        char[] ChArr = s.toCharArray();
        int slen = ChArr.length;

        //Länge prüfen und Füllzeichen '=' am Ende abziehen
        if ((slen % 4) != 0) {
            throw new IllegalArgumentException("Length of Base64 encoded input string is not a multiple of 4.");
        }
        // Trailing '=' are not counted. An '=' anywhere else fails through the table lookup.
        while ((slen > 0) && (ChArr[0 + slen - 1] == '=')) {
            slen--;
        }

        //Anzahl der tatsächlich enthaltenen Bytes
        int len = (slen * 3) / 4;
        byte[] out = new byte[len];

        int ip = 0;
        int op = 0;
        int iEnd = 0 + slen;
        int o0, o1, o2, o3;

        while (ip < iEnd) {
            int i0 = ChArr[ip++];
            int i1 = ChArr[ip++];
            // Chars missing after padding removal are filled with 'A', whose value is 0, so they
            // add no bits.
            int i2 = (ip < iEnd) ? ChArr[ip++] : 'A';
            int i3 = (ip < iEnd) ? ChArr[ip++] : 'A';

            // This check comes before the table lookup because the table covers only codes 0 to
            // 127.
            if (i0 > 127 || i1 > 127 || i2 > 127 || i3 > 127) {
                throw new IllegalArgumentException("Illegal character in Base64 encoded data.");
            }

            o0 = DECODE_TABLE[i0];
            o1 = DECODE_TABLE[i1];
            o2 = DECODE_TABLE[i2];
            o3 = DECODE_TABLE[i3];
            if (o0 < 0 || o1 < 0 || o2 < 0 || o3 < 0) {
                throw new IllegalArgumentException("Illegal character in Base64 encoded data.");
            }

            int q0 = (o0 << 2) | (o1 >>> 4);
            int q1 = ((o1 & 0xf) << 4) | (o2 >>> 2);
            int q2 = ((o2 & 3) << 6) | o3;
            out[op++] = (byte) q0;

            // Stops at len so that bytes made only of fill bits are not written.
            if (op < len) {
                out[op++] = (byte) q1;
            }
            if (op < len) {
                out[op++] = (byte) q2;
            }
        }
        return out;
    }

    /**
     * Dekodiertabelle: ASCII-Zeichen auf 6-Bit-Wert, -1 für ungültige Zeichen
     */
    private static final byte[] DECODE_TABLE = {

        //0   1   2   3   4   5   6   7   8   9   a   b   c   d   e   f
        -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,// 0x0X
        -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,// 0x1X
        -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, 62, -1, -1, -1, 63,// 0x2X
        52, 53, 54, 55, 56, 57, 58, 59, 60, 61, -1, -1, -1, -1, -1, -1,// 0x3X
        -1, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14,// 0x4X
        15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, -1, -1, -1, -1, -1,// 0x5X
        -1, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40,// 0x6X
        41, 42, 43, 44, 45, 46, 47, 48, 49, 50, 51, -1, -1, -1, -1, -1 // 0x7X
    };
}
