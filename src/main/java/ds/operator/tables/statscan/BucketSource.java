/*
 * Supplies the ordered bucket records, row count and total record that a bucket table reads.
 */
package ds.operator.tables.statscan;

import wire.api.LevelRecord;

public interface BucketSource {
    public abstract int getRowCount();

    public abstract LevelRecord getBucket(int row);

    public abstract LevelRecord getTotal();
}
