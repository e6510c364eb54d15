// Stand-in for zxing's byte matrix, which the first commit's mask rules e read.
package com.google.zxing.qrcode.a;

public final class b {
    private final byte[][] bytes;

    public b(byte[][] bytes) {
        this.bytes = bytes;
    }

    public int a() {
        return bytes.length;
    }

    public int b() {
        return bytes[0].length;
    }

    public byte[][] c() {
        return bytes;
    }
}
