package com.google.zxing.qrcode.a;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MaskPenaltyTest {

    @Test
    public void runsOfFiveOrMoreScoreLengthMinusTwoInRowsAndColumns() {
        assertEquals(5, e.a(new b(new byte[][] {{1, 1, 1, 1, 1, 1, 1}})));
        assertEquals(0, e.a(new b(new byte[][] {{1, 1, 1, 1, 0, 0, 0, 0}})));
        assertEquals(3 + 3, e.a(new b(new byte[][] {{0}, {0}, {0}, {0}, {0}, {1}, {1}, {1}, {1}, {1}})));
    }

    @Test
    public void finderLikePatternsScoreFortyOnlyBesideALightArea() {
        assertEquals(40, e.b(new b(new byte[][] {{1, 0, 1, 1, 1, 0, 1, 0, 0, 0, 0}})));
        assertEquals(0, e.b(new b(new byte[][] {{1, 1, 1, 1, 1, 0, 1, 1, 1, 0, 1, 1, 1, 1, 1}})));
    }
}
