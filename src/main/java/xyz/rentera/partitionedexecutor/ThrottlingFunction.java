package xyz.rentera.partitionedexecutor;

import java.time.Duration;

/**
 * Provides time delay between task executions for a given partition key.
 * <p>
 * This interface allows implementing rate limiting strategies per partition key.
 * When tasks are submitted for execution to a PartitionedExecutor, this function
 * determines how long to wait before executing the next task for that partition key.
 * </p>
 */
@FunctionalInterface
public interface ThrottlingFunction {
    /**
     * Returns the time duration to wait before executing the next task
     * for the specified partition key.
     *
     * @param partitionKey the key of the partition for which the interval
     *                     is being requested
     * @return the duration to wait before executing the next task
     * for the specified partition key.
     */
    Duration getThrottlingInterval(Object partitionKey);
}
