/*
 * Checks field and polynomial results against values computed by hand. In characteristic 2,
 * addition and subtraction are both XOR, and every expected number below relies on that.
 */
package com.google.zxing.common.a;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GaloisFieldTest {

    @Test
    public void fieldTablesInverseAndProductFollowThePrimitivePolynomial() {
        a field = a.d; // GF(16), x^4 + x + 1
        // x^4 reduces to x + 1, written 3; x times x^3 + 1 gives x^4 + x = 1, so 2 and 9 are
        // inverses; 6 is 3 XOR 5.
        assertEquals(3, field.a(4));
        assertEquals(4, field.b(3));
        assertEquals(9, field.c(2));
        assertEquals(1, field.c(2, field.c(2)));
        assertEquals(0, field.c(0, 7));
        assertEquals(6, a.b(3, 5));
    }

    @Test
    public void polynomialProductAndDivisionGiveTheKnownQuotientAndRemainder() {
        a field = a.d;
        b xPlusOne = new b(field, new int[] {1, 1});
        // Coefficients are read from the highest power: (x^2 + 1)(x + 1) = x^3 + x^2 + x + 1.
        b product = new b(field, new int[] {1, 0, 1}).a(xPlusOne);
        assertArrayEquals(new int[] {1, 1, 1, 1}, product.a());

        // (x + 1)^2 is x^2 + 1, and 3 XOR 1 is 2, so x^2 + 3 = (x + 1)(x + 1) + 2.
        b[] division = new b(field, new int[] {1, 0, 3}).b(xPlusOne);
        assertArrayEquals(new int[] {1, 1}, division[0].a());
        assertArrayEquals(new int[] {2}, division[1].a());
        assertArrayEquals(new int[] {0}, product.b(xPlusOne)[1].a());
    }
}
