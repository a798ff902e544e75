package xyz.rentera.partitionedexecutor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Executes {@link PartitionedTask}s by partition: the {@link Partitioner} maps each task's
 * partition key to an index, and the {@link Partition} at that index runs the task after the
 * earlier tasks it was given. Different partitions run at the same time.
 *
 * @param <T> The type of tasks to execute, must extend {@link PartitionedTask}
 */
public class PartitionedExecutor<T extends PartitionedTask> {
    private final Partitioner partitioner;
    private final PartitionCreator<T> partitionCreator;
    /**
     * Keyed by partition index. Each entry holds a thread until shutdown.
     */
    private final Map<Integer, Partition<T>> partitions = new ConcurrentHashMap<>();

    /**
     * Creates an executor; its partitions are made by the creator as their indices first get a task.
     *
     * @param partitioner      maps partition keys to partition indices
     * @param partitionCreator makes the partition for an index
     */
    public PartitionedExecutor(Partitioner partitioner, PartitionCreator<T> partitionCreator) {
        this.partitioner = partitioner;
        this.partitionCreator = partitionCreator;
    }

    /**
     * Hands the task to the partition for its key, without waiting for it to run.
     *
     * @param task the task to execute
     */
    public void execute(T task) {
        // Keys with the same index share one partition, so a slow key delays the others. Order
        // holds only among tasks submitted from one thread.
        int index = partitioner.getPartition(task.getPartitionKey());
        // computeIfAbsent makes each partition once, even when several threads ask for it.
        partitions.computeIfAbsent(index, partitionCreator::create).submit(task);
    }

    /**
     * Shuts every partition down, and returns once every task executed before has run.
     *
     * @throws InterruptedException if interrupted while waiting for the tasks
     */
    public void shutdown() throws InterruptedException {
        // The other partitions keep running while one is awaited, so the total wait is about that
        // of the slowest partition, not the sum.
        for (Partition<T> partition : partitions.values()) {
            partition.shutdown();
        }
    }
}
