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

    private final int primitive;
    private final int size;
    private final int generatorBase;
    private final int[] expTable;
    private final int[] logTable;
    private final b zero;
    private final b one;

    private a(int primitive, int size, int generatorBase)
    {
        this.primitive = primitive;
        this.size = size;
        this.generatorBase = generatorBase;
        this.expTable = new int[size];
        this.logTable = new int[size];
        int value = 1;
        for (int index = 0; index < size; index++)
        {
            this.expTable[index] = value;
            value <<= 1;
            // Doubling past the field size reduces by the primitive polynomial. For example, with
            // size 16 and polynomial 19, 8 doubles to 16, and (16 ^ 19) & 15 = 3.
            if (value >= size)
                value = (value ^ primitive) & size - 1;
        }
        // The loop stops before size - 1, so the power that wraps back to 1 does not overwrite
        // logTable[1]. logTable[0] stays unset because zero has no logarithm.
        for (int index = 0; index < size - 1; index++)
            this.logTable[this.expTable[index]] = index;
        this.zero = new b(this, new int[] { 0 });
        this.one = new b(this, new int[] { 1 });
    }

    final b a()
    {
        return this.zero;
    }

    // monomial coefficient * x^degree
    final b a(int degree, int coefficient)
    {
        if (degree < 0)
            throw new IllegalArgumentException();
        if (coefficient == 0)
            return this.zero;
        int[] coefficients = new int[degree + 1];
        // Coefficients run from the highest degree down, so index 0 holds the leading term and the
        // rest stay 0.
        coefficients[0] = coefficient;
        return new b(this, coefficients);
    }

    // 2 to the power of the argument
    final int a(int power)
    {
        return this.expTable[power];
    }

    // base 2 logarithm
    final int b(int value)
    {
        if (value == 0)
            throw new IllegalArgumentException();
        return this.logTable[value];
    }

    // multiplicative inverse
    final int c(int value)
    {
        if (value == 0)
            throw new ArithmeticException();
        // The inverse of a^k is a^(size - 1 - k). In size 16, logTable[2] = 1 gives expTable[14].
        return this.expTable[this.size - this.logTable[value] - 1];
    }

    // product of two field elements
    final int c(int left, int right)
    {
        if (left != 0 && right != 0)
            return this.expTable[(this.logTable[left] + this.logTable[right]) % (this.size - 1)];
        return 0;
    }

    public final int b()
    {
        return this.generatorBase;
    }

    @Override
    public final String toString()
    {
        return "GF(0x" + Integer.toHexString(this.primitive) + "," + this.size + ")";
    }

    // addition and subtraction are both XOR in this field
    static int b(int left, int right)
    {
        return left ^ right;
    }
}
