/*
 * Tests PartitionedExecutor with Partition and a four-partition partitioner: keeping each key's
 * order while several threads submit, making one partition per index, waiting between tasks, and
 * going on after a task throws. Each test calls shutdown before asserting, since shutdown returns
 * only once the submitted tasks have run.
 */
package xyz.rentera.partitionedexecutor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.IntStream;
import org.junit.jupiter.api.Test;

class PartitionedExecutorTest {

    private static PartitionedTask task(Object key, Runnable work) {
        return new PartitionedTask() {
            @Override
            public Object getPartitionKey() {
                return key;
            }

            @Override
            public Runnable getDelegate() {
                return work;
            }
        };
    }

    private static final Duration SLOW = Duration.ofMillis(100);

    /**
     * Counts each partition creation under its index. Keys equal to "slow" wait SLOW after each
     * task, and all other keys wait nothing.
     */
    private static PartitionedExecutor<PartitionedTask> executor(Map<Integer, Integer> created) {
        return new PartitionedExecutor<>(Partitioner.mostSuitableFor(4), index -> {
            created.merge(index, 1, Integer::sum);
            return new Partition<>(key -> key.equals("slow") ? SLOW : Duration.ZERO);
        });
    }

    @Test
    void runsEachKeysTasksInOrderAndMakesOnePartitionPerIndex() throws InterruptedException {
        Map<Integer, Integer> created = new ConcurrentHashMap<>();
        Map<Integer, List<Integer>> ran = new ConcurrentHashMap<>();
        PartitionedExecutor<PartitionedTask> executor = executor(created);
        // One submitting thread per key, so that several threads ask for the same partition at once.
        IntStream.range(0, 8).parallel().forEach(key -> {
            List<Integer> runs = ran.computeIfAbsent(key, k -> new ArrayList<>());
            for (int i = 0; i < 50; i++) {
                int number = i;
                executor.execute(task(key, () -> runs.add(number)));
            }
        });
        executor.shutdown();

        // Each key's list must hold 0 to 49 in order, so no task was lost or ran out of submission
        // order.
        List<Integer> expected = IntStream.range(0, 50).boxed().toList();
        IntStream.range(0, 8).forEach(key -> assertEquals(expected, ran.get(key)));
        // Integer keys hash to themselves, so keys 0 to 7 land on indices 0 to 3 with two keys
        // each (key 5 gives 5 mod 4 = 1, like key 1). Each index must be created exactly once
        // despite the concurrent requests.
        assertEquals(Map.of(0, 1, 1, 1, 2, 1, 3, 1), created);
    }

    @Test
    void waitsTheKeysIntervalAfterEachTask() throws InterruptedException {
        long[] times = new long[2];
        PartitionedExecutor<PartitionedTask> executor = executor(new ConcurrentHashMap<>());
        // Both tasks share a key and so a partition, which means the second starts only after the
        // first task's 100 ms wait.
        executor.execute(task("slow", () -> times[0] = System.nanoTime()));
        executor.execute(task("slow", () -> times[1] = System.nanoTime()));
        executor.shutdown();

        assertTrue(times[1] - times[0] >= SLOW.toNanos());
    }

    @Test
    void runsTheNextTaskAfterATaskThrows() throws InterruptedException {
        AtomicBoolean ran = new AtomicBoolean();
        PartitionedExecutor<PartitionedTask> executor = executor(new ConcurrentHashMap<>());
        // The second task runs only if the partition goes on after this exception, on the same
        // thread with no wait for this key.
        executor.execute(task("key", () -> {
            throw new IllegalStateException("thrown on purpose by the test");
        }));
        executor.execute(task("key", () -> ran.set(true)));
        executor.shutdown();

        assertTrue(ran.get());
    }
}
