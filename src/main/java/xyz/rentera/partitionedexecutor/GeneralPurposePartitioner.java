package xyz.rentera.partitionedexecutor;

/**
 * {@link Partitioner} for any partition count: takes the key's hash code modulo the count.
 *
 * @see Partitioner#generalPurpose(int)
 */
class GeneralPurposePartitioner implements Partitioner {
    private final int maxPartitions;

    /**
     * maxPartitions must be positive, since zero makes floorMod throw ArithmeticException. A null
     * key throws NullPointerException.
     */
    GeneralPurposePartitioner(int maxPartitions) {
        this.maxPartitions = maxPartitions;
    }

    /**
     * With 6 partitions, key -7 (hash -7) goes to 5, where -7 % 6 would give -1.
     */
    @Override
    public int getPartition(Object partitionKey) {
        // floorMod is never negative, unlike % on a negative hash code.
        return Math.floorMod(partitionKey.hashCode(), maxPartitions);
    }

    @Override
    public int getMaxNumberOfPartitions() {
        return maxPartitions;
    }
}
