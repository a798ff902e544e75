/*
 * Checks which partitioner mostSuitableFor returns for 8, 6 and 0 partitions. For 8 and 6 it also
 * checks that every sample key maps to a stable index within range.
 */
package xyz.rentera.partitionedexecutor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import org.junit.jupiter.api.Test;

class PartitionerTest {

    @Test
    void mostSuitableForPicksAPartitionerThatKeepsEveryKeyInRange() {
        assertInstanceOf(PowerOfTwoPartitioner.class, Partitioner.mostSuitableFor(8));
        assertInstanceOf(GeneralPurposePartitioner.class, Partitioner.mostSuitableFor(6));
        assertInstanceOf(GeneralPurposePartitioner.class, Partitioner.mostSuitableFor(0));
        for (int count : new int[] {8, 6}) {
            Partitioner partitioner = Partitioner.mostSuitableFor(count);
            assertEquals(count, partitioner.getMaxNumberOfPartitions());
            // The negative keys, Integer.MIN_VALUE among them, check that neither masking nor
            // floorMod gives a negative index.
            for (Object key : List.of("alice", -7, 12345, Integer.MIN_VALUE, Integer.MAX_VALUE)) {
                int index = partitioner.getPartition(key);
                assertTrue(index >= 0 && index < count, key + " -> " + index);
                // A repeated call must give the same index, so that a key's tasks keep reaching
                // one partition.
                assertEquals(index, partitioner.getPartition(key));
            }
        }
    }
}
