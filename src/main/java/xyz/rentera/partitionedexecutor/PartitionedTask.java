package xyz.rentera.partitionedexecutor;

/**
 * A runnable task that can be assigned to a partition based on a key.
 * <p>
 * This interface extends {@link Runnable} and adds a key-based partitioning mechanism.
 * Tasks with the same partition key will be executed
 * by the same partition processor, ensuring sequential execution of related tasks.
 * </p>
 * <p>
 * Example usage:
 * <pre>
 * PartitionedTask task = new PartitionedTask() {
 *     &#64;Override
 *     public Object getPartitionKey() {
 *         return "user-123";
 *     }
 *
 *     &#64;Override
 *     public Runnable getDelegate() {
 *         return () -> System.out.println("Processing task for user-123");
 *     }
 * };
 * </pre>
 * </p>
 *
 * @see PartitionedExecutor
 * @see Partitioner
 */
public interface PartitionedTask extends Runnable {
    /**
     * Returns the partition key that determines which partition will
     * process this task.
     *
     * @return the partition key
     */
    Object getPartitionKey();

    /**
     * Returns the runnable that performs the actual work of this task.
     *
     * @return the underlying runnable
     */
    Runnable getDelegate();

    /**
     * Executes the task by delegating to the underlying runnable from {@link #getDelegate()}.
     * <p>
     * This method is called when the task is processed by its assigned partition,
     * and its execution is controlled by the partition's scheduling and throttling mechanisms.
     * </p>
     *
     * @throws RuntimeException if the underlying delegate throws an exception
     */
    @Override
    default void run() {
        // The delegate is fetched anew on every run, so an implementation returning a fresh
        // runnable each time gets a fresh one per execution. A null delegate ends in a
        // NullPointerException here, and any exception from the delegate reaches the caller
        // unchanged.
        getDelegate().run();
    }
}
