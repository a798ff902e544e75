package xyz.rentera.partitionedexecutor;

/**
 * Utility class for power-of-two calculations.
 * <p>
 * Provides the power-of-two check used when choosing a partitioner.
 * </p>
 */
class PowerOfTwo {
    /**
     * Only static helpers live here, so no instances are made.
     */
    private PowerOfTwo() {
    }

    /**
     * Checks if a number is a power of two.
     * <p>
     * Works by leveraging the binary representation property where powers of two
     * have exactly one bit set. Subtracting 1 from these numbers flips all bits
     * after that position, making them disjoint with the original number.
     * </p>
     * <p>
     * Examples:
     * <ul>
     *   <li>8 (1000) -> true  (8 & 7 (0111) = 0)</li>
     *   <li>6 (0110) -> false (6 & 5 (0101) = 4)</li>
     * </ul>
     * </p>
     *
     * @param n the number to check (non-positive values yield false)
     * @return true if n is a power of two, false otherwise
     */
    public static boolean isPowerOfTwo(int n) {
        // The n > 0 test is needed because 0 & -1 is 0, which alone would call zero a power of
        // two. Integer.MIN_VALUE is also rejected here.
        return n > 0 && (n & (n - 1)) == 0;
    }
}
