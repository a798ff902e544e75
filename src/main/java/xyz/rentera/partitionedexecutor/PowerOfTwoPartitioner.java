package xyz.rentera.partitionedexecutor;

/**
 * {@link Partitioner} for power-of-two partition counts: masks the low bits of the key's hash code.
 *
 * @see Partitioner#powerOfTwo(int)
 */
class PowerOfTwoPartitioner implements Partitioner {
    private final int maxPartitions;

    /**
     * maxPartitions must be a power of two: 6 would mask with 5, using only indices 0, 1, 4 and 5.
     */
    PowerOfTwoPartitioner(int maxPartitions) {
        this.maxPartitions = maxPartitions;
    }

    /**
     * With 4 partitions the mask is 3, and hash -7 gives 1, the same as floorMod(-7, 4).
     */
    @Override
    public int getPartition(Object partitionKey) {
        // For a power of two, the low bits are the remainder of the hash, never negative.
        return partitionKey.hashCode() & (maxPartitions - 1);
    }

    @Override
    public int getMaxNumberOfPartitions() {
        return maxPartitions;
    }
}
