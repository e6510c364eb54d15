/*
 * Scores a QR module matrix, where 1 is a dark module, for two patterns a mask should avoid. One
 * is a run of five or more same-colored modules along a row or column. The other is the
 * dark-light-dark-dark-dark-light-dark sequence of a finder pattern with four light modules on at
 * least one side. Both methods read the matrix array directly and return a penalty for the caller
 * to add up.
 */
package com.google.zxing.qrcode.a;

import com.google.zxing.qrcode.encoder.ByteMatrix;

final class e
{
    // penalty for runs of same-colored modules, in rows and columns
    static int a(ByteMatrix matrix)
    {
        return runPenalty(matrix, true) + runPenalty(matrix, false);
    }

    // penalty for finder-like 1:1:3:1:1 patterns
    static int b(ByteMatrix matrix)
    {
        byte[][] array = matrix.getArray();
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int penalty = 0;
        for (int y = 0; y < height; y++)
        {
            for (int x = 0; x < width; x++)
            {
                byte[] row = array[y];
                // Each start position is tested for both a horizontal and a vertical match, and
                // each match adds 40 to the result.
                int xEnd = x + 6;
                if (xEnd < width && row[x] == 1 && row[x + 1] == 0 && row[x + 2] == 1 && row[x + 3] == 1
                        && row[x + 4] == 1 && row[x + 5] == 0 && row[xEnd] == 1
                        && (isWhiteHorizontal(row, x - 4, x) || isWhiteHorizontal(row, x + 7, x + 11)))
                    penalty++;
                int yEnd = y + 6;
                if (yEnd < height && array[y][x] == 1 && array[y + 1][x] == 0 && array[y + 2][x] == 1 && array[y + 3][x] == 1
                        && array[y + 4][x] == 1 && array[y + 5][x] == 0 && array[yEnd][x] == 1
                        && (isWhiteVertical(array, x, y - 4, y) || isWhiteVertical(array, x, y + 7, y + 11)))
                    penalty++;
            }
        }
        return penalty * 40;
    }

    // true if the row has no dark module in [from, to)
    private static boolean isWhiteHorizontal(byte[] row, int from, int to)
    {
        int index = Math.max(from, 0);
        int end = Math.min(to, row.length);
        for (; index < end; index++)
            if (row[index] == 1)
                return false;
        return true;
    }

    // true if the column has no dark module in [from, to)
    private static boolean isWhiteVertical(byte[][] array, int column, int from, int to)
    {
        int index = Math.max(from, 0);
        int end = Math.min(to, array.length);
        for (; index < end; index++)
            if (array[index][column] == 1)
                return false;
        return true;
    }

    private static int runPenalty(ByteMatrix matrix, boolean horizontal)
    {
        int outerLimit = horizontal ? matrix.getHeight() : matrix.getWidth();
        int innerLimit = horizontal ? matrix.getWidth() : matrix.getHeight();
        byte[][] array = matrix.getArray();
        int penalty = 0;
        for (int outer = 0; outer < outerLimit; outer++)
        {
            int runLength = 0;
            // -1 matches no module value, so the first module always starts a new run.
            byte previous = -1;
            for (int inner = 0; inner < innerLimit; inner++)
            {
                byte current;
                if (horizontal)
                    current = array[outer][inner];
                else
                    current = array[inner][outer];
                if (current == previous)
                {
                    runLength++;
                }
                else
                {
                    // A run of length n of at least 5 scores n - 2: a run of 5 gives 3 and a run
                    // of 7 gives 5.
                    if (runLength >= 5)
                    {
                        runLength -= 5;
                        penalty += runLength + 3;
                    }
                    runLength = 1;
                    previous = current;
                }
            }
            // The run that reaches the end of a row or column has not been scored inside the loop,
            // so it is scored here.
            if (runLength >= 5)
            {
                runLength -= 5;
                penalty += runLength + 3;
            }
        }
        return penalty;
    }
}
