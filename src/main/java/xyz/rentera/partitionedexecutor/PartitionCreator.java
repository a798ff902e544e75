package xyz.rentera.partitionedexecutor;

/**
 * Factory interface for creating {@link Partition} instances.
 *
 * <p>Implementations of this interface determine how partition instances are instantiated,
 * enabling flexible partitioning behavior. For example, implementations can create
 * partitions with custom properties or behaviors specific to their index.
 *
 * @param <T> The type of tasks that the partitions will handle, must extend {@link PartitionedTask}
 */
@FunctionalInterface
public interface PartitionCreator<T extends PartitionedTask> {

    /**
     * Creates a new {@link Partition} instance for the given partition index.
     *
     * @param index The index of the partition being created
     * @return A new {@link Partition} instance for the given index
     */
    Partition<T> create(int index);
}
