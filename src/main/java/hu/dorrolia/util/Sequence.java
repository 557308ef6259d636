/*
 * Process-wide counter: next returns 1, 2 and so on until reset sets it back.
 */
package hu.dorrolia.util;

public class Sequence {

    private static int value;

    public static void reset() {
        value = 0;
    }

    public static int next() {
        return ++value;
    }
}
