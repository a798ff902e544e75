import java.time.Duration;
import xyz.rentera.partitionedexecutor.Partition;
import xyz.rentera.partitionedexecutor.PartitionedExecutor;
import xyz.rentera.partitionedexecutor.PartitionedTask;
import xyz.rentera.partitionedexecutor.Partitioner;

/**
 * Runs one task per argument, with the argument as its partition key, over four partitions that
 * each wait 200 ms between tasks. Each task prints its number, key, partition and start time.
 */
public class Example {
    public static void main(String[] args) throws InterruptedException {
        long start = System.currentTimeMillis();
        // The same partitioner goes to the executor and to the label, so the printed partition is
        // the one the task runs on.
        Partitioner partitioner = Partitioner.mostSuitableFor(4);
        PartitionedExecutor<PartitionedTask> executor = new PartitionedExecutor<>(partitioner,
                index -> new Partition<>(key -> Duration.ofMillis(200)));
        // With arguments a b a, the keys hash to 97 and 98, giving partitions 1 and 2: tasks 1 and
        // 2 print near 0 ms, and task 3 near 200 ms.
        for (int i = 0; i < args.length; i++) {
            String key = args[i];
            String label = "task " + (i + 1) + ": key " + key + ", partition " + partitioner.getPartition(key);
            executor.execute(new PartitionedTask() {
                @Override
                public Object getPartitionKey() {
                    return key;
                }

                @Override
                public Runnable getDelegate() {
                    return () -> System.out.println(label + ", at " + (System.currentTimeMillis() - start) + " ms");
                }
            });
        }
        // Waits for every task and its pause; without it the partitions' non-daemon threads would
        // keep the JVM running.
        executor.shutdown();
    }
}
