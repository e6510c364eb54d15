/*
 * Represents polynomials whose coefficients are elements of field a, kept in an int array from
 * highest degree down, and does their arithmetic: addition, full multiplication, multiplication by
 * a monomial and long division with remainder. Every result goes through the constructor, which
 * strips leading zeros, so the array length is always the degree plus one. Coefficient sums use
 * a.b, which is XOR, and products and inverses use the field's c methods. Mixing polynomials from
 * two different fields throws.
 */
package com.google.zxing.common.a;

/**
 * Polynomial over the field a with coefficients stored from the highest degree down. After
 * construction, the array has no leading zero unless it is exactly {0}.
 */
final class b
{
    private final a field;
    private final int[] coefficients;

    b(a field, int[] coefficients)
    {
        if (coefficients.length == 0)
            throw new IllegalArgumentException();
        this.field = field;
        int length = coefficients.length;
        // Example: {0, 0, 3, 1} becomes {3, 1} and {0, 0} becomes {0}. An array with no leading
        // zero is kept as given, not copied.
        if (length > 1 && coefficients[0] == 0)
        {
            // strip leading zero coefficients
            int firstNonZero;
            for (firstNonZero = 1; firstNonZero < length && coefficients[firstNonZero] == 0; firstNonZero++)
            {
            }
            if (firstNonZero == length)
            {
                this.coefficients = new int[] { 0 };
                return;
            }
            this.coefficients = new int[length - firstNonZero];
            System.arraycopy(coefficients, firstNonZero, this.coefficients, 0, this.coefficients.length);
            return;
        }
        this.coefficients = coefficients;
    }

    final int[] a()
    {
        // Returns the internal array itself, so a caller that writes into it changes this
        // polynomial.
        return this.coefficients;
    }

    private boolean isZero()
    {
        // Relies on the constructor's rule that only the zero polynomial has a leading 0.
        return this.coefficients[0] == 0;
    }

    private int getCoefficient(int degree)
    {
        // Degree counts from the end of the array: for {3, 1}, degree 0 gives 1 and degree 1 gives
        // 3.
        return this.coefficients[this.coefficients.length - 1 - degree];
    }

    private b addOrSubtract(b other)
    {
        if (!this.field.equals(other.field))
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        // When one side is zero, the other operand itself is returned rather than a new
        // polynomial.
        if (isZero())
            return other;
        if (other.isZero())
            return this;
        int[] smaller = this.coefficients;
        int[] larger = other.coefficients;
        if (smaller.length > larger.length)
        {
            int[] swap = smaller;
            smaller = larger;
            larger = swap;
        }
        // Aligns both arrays at their low-degree end, and the top lengthDifference entries come
        // from the larger one unchanged. Example: {1, 2, 3} + {5, 6} gives {1, 2^5, 3^6} = {1, 7,
        // 5}. Any top terms that cancel to 0 are stripped by the constructor.
        int[] sum = new int[larger.length];
        int lengthDifference = larger.length - smaller.length;
        System.arraycopy(larger, 0, sum, 0, lengthDifference);
        for (int index = lengthDifference; index < larger.length; index++)
            sum[index] = a.b(smaller[index - lengthDifference], larger[index]);
        return new b(this.field, sum);
    }

    final b a(b other)
    {
        if (!this.field.equals(other.field))
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        if (!isZero() && !other.isZero())
        {
            int[] ownCoefficients = this.coefficients;
            int ownLength = ownCoefficients.length;
            int[] otherCoefficients = other.coefficients;
            int otherLength = otherCoefficients.length;
            // Schoolbook product: each pair of terms adds its field product into index ownIndex +
            // otherIndex, so degrees add, and XOR accumulates terms of equal degree.
            int[] product = new int[ownLength + otherLength - 1];
            for (int ownIndex = 0; ownIndex < ownLength; ownIndex++)
            {
                int ownCoefficient = ownCoefficients[ownIndex];
                for (int otherIndex = 0; otherIndex < otherLength; otherIndex++)
                {
                    int target = ownIndex + otherIndex;
                    product[target] = a.b(product[target], this.field.c(ownCoefficient, otherCoefficients[otherIndex]));
                }
            }
            return new b(this.field, product);
        }
        return this.field.a();
    }

    final b a(int degree, int coefficient)
    {
        if (degree < 0)
            throw new IllegalArgumentException();
        if (coefficient == 0)
            return this.field.a();
        int length = this.coefficients.length;
        // Multiplies by coefficient times x^degree: each coefficient is scaled and degree zeros
        // are appended at the low end. Example: {3, 1} with degree 2 and coefficient c gives {3c,
        // c, 0, 0}.
        int[] product = new int[degree + length];
        for (int index = 0; index < length; index++)
            product[index] = this.field.c(this.coefficients[index], coefficient);
        return new b(this.field, product);
    }

    // returns quotient and remainder
    final b[] b(b other)
    {
        if (!this.field.equals(other.field))
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        if (other.isZero())
            throw new IllegalArgumentException("Divide by 0");
        b quotient = this.field.a();
        // This is the divisor's highest-degree coefficient, coefficients[0]. Its inverse is
        // computed once and reused by every step.
        int denominatorLeading = other.getCoefficient(other.coefficients.length - 1);
        int inverseDenominatorLeading = this.field.c(denominatorLeading);
        b remainder;
        b term;
        // Each pass cancels the remainder's leading term, and the constructor strips that zero, so
        // the remainder's degree strictly falls until it is below the divisor's degree or the
        // remainder is zero. The subtraction of term runs after the body has built it.
        for (remainder = this; remainder.coefficients.length - 1 >= other.coefficients.length - 1 && !remainder.isZero(); remainder = remainder.addOrSubtract(term))
        {
            int degreeDifference = remainder.coefficients.length - 1 - (other.coefficients.length - 1);
            // scale is the quotient coefficient that makes the divisor times
            // scale·x^degreeDifference match the remainder's leading coefficient.
            int scale = this.field.c(remainder.getCoefficient(remainder.coefficients.length - 1), inverseDenominatorLeading);
            term = other.a(degreeDifference, scale);
            quotient = quotient.addOrSubtract(this.field.a(degreeDifference, scale));
        }
        return new b[] { quotient, remainder };
    }

    @Override
    public final String toString()
    {
        StringBuilder builder = new StringBuilder((this.coefficients.length - 1) * 8);
        for (int degree = this.coefficients.length - 1; degree >= 0; degree--)
        {
            int coefficient = getCoefficient(degree);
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
                // Coefficients print as powers of the field generator through the log table, and a
                // coefficient of 1 is left out except on the constant term. Example: {1, 0, 2}
                // prints "x^2 + a", since the zero term is skipped and log 2 is 1.
                if (degree == 0 || coefficient != 1)
                {
                    int alphaPower = this.field.b(coefficient);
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
