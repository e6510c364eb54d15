package com.google.zxing.common.a;

/**
 * Polynomial over field a_3 with coefficients stored from the highest degree down. After
 * construction, the array has no leading zero unless it is exactly {0}.
 */
final class b
{
    private final a a_3;
    private final int[] b;

    b(a field, int[] coefficients)
    {
        if (coefficients.length == 0)
            throw new IllegalArgumentException();
        this.a_3 = field;
        int length = coefficients.length;
        // A leading zero would make length - 1 overstate the degree, and division and degree
        // alignment rely on that degree.
        if (length > 1 && coefficients[0] == 0)
        {
            // strip leading zero coefficients
            int firstNonZero;
            for (firstNonZero = 1; firstNonZero < length && coefficients[firstNonZero] == 0; firstNonZero++)
            {
            }
            if (firstNonZero == length)
            {
                this.b = new int[] { 0 };
                return;
            }
            this.b = new int[length - firstNonZero];
            System.arraycopy(coefficients, firstNonZero, this.b, 0, this.b.length);
            return;
        }
        // The caller's array is kept as is, so it must not be changed afterwards.
        this.b = coefficients;
    }

    /**
     * Returns the internal array itself, so callers must not modify it.
     */
    final int[] a()
    {
        return this.b;
    }

    /**
     * This test is valid only because of the normalization: only {0} has a zero first element.
     */
    private boolean b()
    {
        return this.b[0] == 0;
    }

    // coefficient of x^degree
    private int a(int degree)
    {
        // Degree counts from the end of the array. For {3,0,5}, degree 0 gives 5 and degree 2
        // gives 3.
        return this.b[this.b.length - 1 - degree];
    }

    /**
     * Adds two polynomials term by term with XOR. The shorter one is aligned to the low-degree
     * end.
     */
    private b c(b other)
    {
        if (!this.a_3.equals(other.a_3))
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        if (b())
            return other;
        if (other.b())
            return this;
        int[] smaller = this.b;
        int[] larger = other.b;
        if (smaller.length > larger.length)
        {
            int[] swap = smaller;
            smaller = larger;
            larger = swap;
        }
        int[] sum = new int[larger.length];
        int lengthDifference = larger.length - smaller.length;
        // High-order terms that exist only in the longer polynomial are copied unchanged.
        System.arraycopy(larger, 0, sum, 0, lengthDifference);
        for (int index = lengthDifference; index < larger.length; index++)
            sum[index] = a.b(smaller[index - lengthDifference], larger[index]);
        // Cancellation can zero the top terms, and the constructor strips them.
        return new b(this.a_3, sum);
    }

    /**
     * Schoolbook product of m + n - 1 coefficients; lengths 2 and 3 give 4. If either factor is
     * zero, the shared zero polynomial is returned.
     */
    final b a(b other)
    {
        if (!this.a_3.equals(other.a_3))
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        if (!b() && !other.b())
        {
            int[] ownCoefficients = this.b;
            int ownLength = ownCoefficients.length;
            int[] otherCoefficients = other.b;
            int otherLength = otherCoefficients.length;
            int[] product = new int[ownLength + otherLength - 1];
            for (int ownIndex = 0; ownIndex < ownLength; ownIndex++)
            {
                int ownCoefficient = ownCoefficients[ownIndex];
                for (int otherIndex = 0; otherIndex < otherLength; otherIndex++)
                {
                    int target = ownIndex + otherIndex;
                    product[target] = a.b(product[target], this.a_3.c(ownCoefficient, otherCoefficients[otherIndex]));
                }
            }
            return new b(this.a_3, product);
        }
        return this.a_3.a();
    }

    /**
     * Multiplies by coefficient * x^degree. A zero coefficient returns the shared zero polynomial.
     */
    final b a(int degree, int coefficient)
    {
        if (degree < 0)
            throw new IllegalArgumentException();
        if (coefficient == 0)
            return this.a_3.a();
        int length = this.b.length;
        // The extra trailing slots stay 0, shifting every term up by degree.
        int[] product = new int[degree + length];
        for (int index = 0; index < length; index++)
            product[index] = this.a_3.c(this.b[index], coefficient);
        return new b(this.a_3, product);
    }

    // returns quotient and remainder
    final b[] b(b other)
    {
        if (!this.a_3.equals(other.a_3))
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        if (other.b())
            throw new IllegalArgumentException("Divide by 0");
        b quotient = this.a_3.a();
        // This is the divisor's leading coefficient, inverted once outside the loop.
        int denominatorLeading = other.a(other.b.length - 1);
        int inverseDenominatorLeading = this.a_3.c(denominatorLeading);
        b remainder;
        b term;
        for (remainder = this; remainder.b.length - 1 >= other.b.length - 1 && !remainder.b(); remainder = remainder.c(term))
        {
            int degreeDifference = remainder.b.length - 1 - (other.b.length - 1);
            int scale = this.a_3.c(remainder.a(remainder.b.length - 1), inverseDenominatorLeading);
            term = other.a(degreeDifference, scale);
            quotient = quotient.c(this.a_3.a(degreeDifference, scale));
        }
        return new b[] { quotient, remainder };
    }

    @Override
    public final String toString()
    {
        // Coefficients are printed as powers of a through the log table, with 1 for a^0.
        StringBuilder builder = new StringBuilder((this.b.length - 1) * 8);
        for (int degree = this.b.length - 1; degree >= 0; degree--)
        {
            int coefficient = a(degree);
            if (coefficient != 0)
            {
                if (coefficient < 0)
                {
                    builder.append(" - ");
                    coefficient = -coefficient;
                }
                else if (builder.length() > 0)
                {
                    builder.append(" + ");
                }
                if (degree == 0 || coefficient != 1)
                {
                    int alphaPower = this.a_3.b(coefficient);
                    if (alphaPower == 0)
                    {
                        builder.append('1');
                    }
                    else if (alphaPower == 1)
                    {
                        builder.append('a');
                    }
                    else
                    {
                        builder.append("a^");
                        builder.append(alphaPower);
                    }
                }
                if (degree != 0)
                {
                    if (degree == 1)
                    {
                        builder.append('x');
                    }
                    else
                    {
                        builder.append("x^");
                        builder.append(degree);
                    }
                }
            }
        }
        return builder.toString();
    }
}
