package xyz.rentera.partitionedexecutor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Processes the tasks of one partition on a thread of its own: one at a time, in the order they
 * were submitted, waiting the interval given by its {@link ThrottlingFunction} after each task.
 *
 * @param <T> The type of tasks this partition runs, must extend {@link PartitionedTask}
 * @see PartitionCreator
 */
public class Partition<T extends PartitionedTask> {
    /**
     * One thread is what keeps tasks one at a time and in order. Its queue is unbounded, so submit
     * never blocks.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final ThrottlingFunction throttlingFunction;

    /**
     * Creates a partition that waits after each task as the given function says.
     *
     * @param throttlingFunction gives the wait after a task, by the task's partition key
     */
    public Partition(ThrottlingFunction throttlingFunction) {
        this.throttlingFunction = throttlingFunction;
    }

    /**
     * Queues the task to run after the tasks submitted before it, without waiting for it.
     *
     * @param task the task to run
     */
    public void submit(T task) {
        // Once shutdown has been called, this throws RejectedExecutionException.
        executor.execute(() -> {
            // The wait follows a failing task too; its exception then goes to the thread's
            // uncaught exception handler, and the executor goes on with the next task.
            try {
                task.run();
            } finally {
                pause(task.getPartitionKey());
            }
        });
    }

    /**
     * Takes no more tasks, and returns once the tasks already submitted have run.
     *
     * @throws InterruptedException if interrupted while waiting for the tasks
     */
    public void shutdown() throws InterruptedException {
        executor.shutdown();
        // Long.MAX_VALUE nanoseconds is about 292 years, so this waits in effect until every
        // queued task and pause is done.
        executor.awaitTermination(Long.MAX_VALUE, TimeUnit.NANOSECONDS);
    }

    private void pause(Object partitionKey) {
        try {
            // A zero or negative interval does not wait at all.
            TimeUnit.NANOSECONDS.sleep(throttlingFunction.getThrottlingInterval(partitionKey).toNanos());
        } catch (InterruptedException e) {
            // An interrupt cuts the wait short, and the status is set again rather than lost.
            Thread.currentThread().interrupt();
        }
    }
}
