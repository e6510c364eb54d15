/*
 * Feeds hand-built one-row and one-column matrices to two penalty rules and checks scores counted
 * by hand.
 */
package com.google.zxing.qrcode.a;

import static org.junit.Assert.assertEquals;

import com.google.zxing.qrcode.encoder.ByteMatrix;

import org.junit.Test;

public class MaskPenaltyTest {

    @Test
    public void runsOfFiveOrMoreScoreLengthMinusTwoInRowsAndColumns() {
        assertEquals(5, e.a(matrix(new byte[][] {{1, 1, 1, 1, 1, 1, 1}})));
        assertEquals(0, e.a(matrix(new byte[][] {{1, 1, 1, 1, 0, 0, 0, 0}})));
        // Each of the two vertical runs of five scores 3; the rows, one cell wide, add nothing.
        assertEquals(3 + 3, e.a(matrix(new byte[][] {{0}, {0}, {0}, {0}, {0}, {1}, {1}, {1}, {1}, {1}})));
    }

    @Test
    public void finderLikePatternsScoreFortyOnlyBesideALightArea() {
        assertEquals(40, e.b(matrix(new byte[][] {{1, 0, 1, 1, 1, 0, 1, 0, 0, 0, 0}})));
        // 1 0 1 1 1 0 1 does occur at positions 4 to 10, but cells of value 1 flank it on both
        // sides, so the expected score is 0.
        assertEquals(0, e.b(matrix(new byte[][] {{1, 1, 1, 1, 1, 0, 1, 1, 1, 0, 1, 1, 1, 1, 1}})));
    }

    private static ByteMatrix matrix(byte[][] rows) {
        // ByteMatrix takes width before height and set takes x before y, so rows[y][x] lands in
        // place; every row must be as long as the first.
        ByteMatrix matrix = new ByteMatrix(rows[0].length, rows.length);
        for (int y = 0; y < rows.length; y++) {
            for (int x = 0; x < rows[y].length; x++) {
                matrix.set(x, y, rows[y][x]);
            }
        }
        return matrix;
    }
}
