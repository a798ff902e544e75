package xyz.rentera.partitionedexecutor;

/**
 * Maps task partition keys to partition indices. Implementations must:
 * <ul>
 *   <li>Override {@link #getPartition(Object)} to implement the distribution strategy
 *   <li>Provide a maximum number of partitions to distribute between
 *   <li>Ensure consistent hashing (same key -> same partition)
 * </ul>
 *
 * Offers built-in implementations through static helpers:
 * <ul>
 *   <li>{@link #powerOfTwo(int)} - For power-of-two partition counts
 *   <li>{@link #generalPurpose(int)} - For general partitioning needs
 *   <li>{@link #mostSuitableFor(int)} - Auto-selects best strategy
 * </ul>
 */
public interface Partitioner {
    /**
     * Determines partition index for given key. Should:
     * <ul>
     *   <li>Return value between 0 and maxPartitions-1
     *   <li>Use partitionKey.hashCode() as base for distribution
     *   <li>Maintain consistency across calls
     * </ul>
     *
     * @param partitionKey to map (non-null)
     * @return partition index (0-based)
     */
    int getPartition(Object partitionKey);

    /**
     * @return the maximum number of partitions keys are distributed between
     */
    int getMaxNumberOfPartitions();

    // static helpers

    static Partitioner mostSuitableFor(int maxPartitions) {
        // Zero and negative counts are never powers of two, so they always fall through to the
        // general-purpose partitioner. For example, 8 picks powerOfTwo and 6 picks generalPurpose.
        return PowerOfTwo.isPowerOfTwo(maxPartitions)
                ? powerOfTwo(maxPartitions)
                : generalPurpose(maxPartitions);
    }

    /**
     * The count is handed on unchecked, so a count that is not a power of two can still reach this
     * partitioner when called directly.
     */
    static Partitioner powerOfTwo(int maxPartitions) {
        return new PowerOfTwoPartitioner(maxPartitions);
    }

    /**
     * Takes any count, and is the only one chosen by mostSuitableFor when the count is not a power
     * of two.
     */
    static Partitioner generalPurpose(int maxPartitions) {
        return new GeneralPurposePartitioner(maxPartitions);
    }
}
