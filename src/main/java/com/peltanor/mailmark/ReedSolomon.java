package com.peltanor.mailmark;

/*
 * Generates Reed-Solomon ecc codewords.
 */
public class ReedSolomon {

    public static void main(String[] args) {
        int B = 5; // log base 2 of gf, e.g., GF(32) is 5
        int primeModulus = 37; // prime modulus for galois field
        int errorCorrectionCount = 7;
        int[] finalCodeWords = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 4, 0, 0, 0, 0, 0, 0,
                0, 0 };
        reed(finalCodeWords, 19, errorCorrectionCount, (int) Math.pow(2.0, B), primeModulus);

        B = 5;
        primeModulus = 37;
        errorCorrectionCount = 7;
        int[] finalCodeWords2 = { 0, 8, 21, 10, 29, 1, 29, 21, 2, 24, 15, 2, 19, 1, 4, 15, 11, 4, 16, 0, 0, 0,
                0, 0, 0, 0, 0 };
        reed(finalCodeWords2, 19, errorCorrectionCount, (int) Math.pow(2.0, B), primeModulus);

        B = 5;
        primeModulus = 37;
        errorCorrectionCount = 6;
        int[] finalCodeWords3 = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 4, 0, 0, 0, 0, 0, 0, 0 };
        reed(finalCodeWords3, 16, errorCorrectionCount, (int) Math.pow(2.0, B), primeModulus);

        B = 5;
        primeModulus = 37;
        errorCorrectionCount = 6;
        int[] finalCodeWords4 = { 15, 22, 3, 25, 23, 26, 7, 3, 20, 14, 1, 4, 16, 3, 9, 28, 0, 0, 0, 0, 0, 0, 0 };
        reed(finalCodeWords4, 16, errorCorrectionCount, (int) Math.pow(2.0, B), primeModulus);
    }

    /*
     * function: reed--generate reed-solomon ecc blocks.
     * returns: nothing.
     * args: wd = <int> data array that receives the reed-solomon
     * appended data blocks. nd = number of data words in wd[]. nc =
     * number of checkwords to generate. gf = order (size) of the
     * galois field to use. pp = prime polynomial to use for galois
     * field generation.
     * globals: none.
     */

    public static void reed(int[] wd, int nd, int nc, int gf, int pp) {

        // Tables for GF(gf) are built by doubling and reducing with pp once a value reaches gf.
        // log[0] is filler: mult returns before looking up a zero operand.
        int[] log = new int[gf];
        int[] alog = new int[gf];
        int i, j, k;

        // Initialize lookup tables for log and antilog

        log[0] = 1 - gf;
        alog[0] = 1;
        for (i = 1; i < gf; i++) {
            alog[i] = alog[i - 1] * 2;
            if (alog[i] >= gf)
                alog[i] ^= pp;
            log[alog[i]] = i;
        }

        // Algorithm for computing the error correction codes:

        int[] c = new int[nc + 1];

        c[0] = 1;
        for (i = 1; i <= nc; i++) {
            c[i] = 0;
        }
        // Builds the generator polynomial as the product of (x + alpha^i) for i = 1..nc; field
        // addition is XOR.
        for (i = 1; i <= nc; i++) {
            c[i] = c[i - 1];
            for (j = i - 1; j >= 1; j--) {
                c[j] = c[j - 1] ^ mult(c[j], alog[i], log, alog, gf);
            }
            c[0] = mult(c[0], alog[i], log, alog, gf);
        }
        // wd needs at least nd + nc + 1 entries, since wd[nd + nc] is cleared and read; the
        // samples use 19 + 7 + 1 = 27 and 16 + 6 + 1 = 23.
        for (i = nd; i <= nd + nc; i++) {
            wd[i] = 0;
        }
        // Polynomial division as a shift register; the check words end in wd[nd] to wd[nd + nc -
        // 1], and wd[nd + nc] stays 0.
        for (i = 0; i < nd; i++) {
            k = wd[nd] ^ wd[i];
            for (j = 0; j < nc; j++) {
                // Ascending j reads wd[nd + j + 1] before it is overwritten, shifting the register
                // down one place.
                wd[nd + j] = wd[nd + j + 1] ^ mult(k, c[nc - j - 1], log, alog, gf);
            }
        }
    }

    /*
     * function: mult--to multiply two values using the log and antilog
     * galois field lookup-tables.
     *
     * returns: product of x * y.
     *
     * args: x, y = <int> values to be multiplied. log =
     * the log lookup table which is parallel-
     * indexed to values in the alog table. alog = the
     * antilog lookup table. gf = order (size) of galois
     * field to use.
     *
     * globals: none.
     */

    private static int mult(int x, int y, int[] log, int[] alog, int gf) {

        // Operands must lie in 0..gf-1. Exponents add modulo gf - 1 because alog repeats with that
        // period, e.g. 31 for GF(32).
        if (x == 0 || y == 0)
            return 0;
        return alog[(log[x] + log[y]) % (gf - 1)];
    }
}
