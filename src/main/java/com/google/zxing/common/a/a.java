package com.google.zxing.common.a;

public final class a
{
    /**
     * Each field takes its primitive polynomial, its size and the generator base. Size must be a
     * power of two, because the constructor reduces values with & (size - 1).
     */
    public static final a a = new a(4201, 4096, 1);
    public static final a b = new a(1033, 1024, 1);
    public static final a c = new a(67, 64, 1);
    public static final a d = new a(19, 16, 1);
    public static final a e = new a(285, 256, 0);
    public static final a f = new a(301, 256, 1);
    /**
     * These are aliases of existing instances, so polynomials built over g and f pass the
     * same-field check in b.
     */
    public static final a g = f;
    public static final a h = c;

    // primitive polynomial
    private final int n;
    // field size
    private final int m;
    // generator base
    private final int o;
    // exponent table
    private final int[] i;
    // logarithm table
    private final int[] j;
    // zero polynomial
    private final b k;
    // one polynomial
    private final b l;

    private a(int primitive, int size, int generatorBase)
    {
        this.n = primitive;
        this.m = size;
        this.o = generatorBase;
        this.i = new int[size];
        this.j = new int[size];
        int value = 1;
        for (int index = 0; index < size; index++)
        {
            this.i[index] = value;
            value <<= 1;
            // Doubling past the field size reduces by the primitive polynomial. For example, with
            // size 16 and polynomial 19, 8 doubles to 16, and (16 ^ 19) & 15 = 3.
            if (value >= size)
                value = (value ^ primitive) & size - 1;
        }
        // The loop stops before size - 1, so the power that wraps back to 1 does not overwrite
        // j[1]. j[0] stays unset because zero has no logarithm.
        for (int index = 0; index < size - 1; index++)
            this.j[this.i[index]] = index;
        this.k = new b(this, new int[] { 0 });
        this.l = new b(this, new int[] { 1 });
    }

    final b a()
    {
        return this.k;
    }

    // monomial coefficient * x^degree
    final b a(int degree, int coefficient)
    {
        if (degree < 0)
            throw new IllegalArgumentException();
        if (coefficient == 0)
            return this.k;
        int[] coefficients = new int[degree + 1];
        // Coefficients run from the highest degree down, so index 0 holds the leading term and the
        // rest stay 0.
        coefficients[0] = coefficient;
        return new b(this, coefficients);
    }

    // 2 to the power of the argument
    final int a(int power)
    {
        return this.i[power];
    }

    // base 2 logarithm
    final int b(int value)
    {
        if (value == 0)
            throw new IllegalArgumentException();
        return this.j[value];
    }

    // multiplicative inverse
    final int c(int value)
    {
        if (value == 0)
            throw new ArithmeticException();
        // The inverse of a^k is a^(size - 1 - k). In size 16, j[2] = 1 gives i[14].
        return this.i[this.m - this.j[value] - 1];
    }

    // product of two field elements
    final int c(int left, int right)
    {
        if (left != 0 && right != 0)
            return this.i[(this.j[left] + this.j[right]) % (this.m - 1)];
        return 0;
    }

    public final int b()
    {
        return this.o;
    }

    @Override
    public final String toString()
    {
        return "GF(0x" + Integer.toHexString(this.n) + "," + this.m + ")";
    }

    // addition and subtraction are both XOR in this field
    static int b(int left, int right)
    {
        return left ^ right;
    }
}
