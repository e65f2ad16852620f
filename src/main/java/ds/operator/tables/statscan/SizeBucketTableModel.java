/*
 * Labels each row of a bucket source with the size range it covers, using the startOffset of that
 * row and of the row before it. The first row is an open lower range, a startOffset of -1 marks an
 * open upper range, and the final row always shows the total label.
 */
package ds.operator.tables.statscan;

import wire.api.LevelRecord;
import app.util.locale.NumberFormats;

import java.text.NumberFormat;

/**
 * Single-column table model that labels the size ranges of a bucket source.
 * The last row is the total line.
 */
public final class SizeBucketTableModel extends cell.util.table.SortableTableModel {
    private BucketSource source;
    private static NumberFormat sizeFormat = NumberFormats.getNumberFormat();

    /**
     * @return the row count of the bucket source
     */
    public final int getRowCount() {
        return source.getRowCount();
    }

    public final String getColumnName(int col) {
        return "";
    }

    public final int getColumnCount() {
        return 1;
    }

    /**
     * Uses the largest of GB, MB and KB whose shift down and back up leaves the value unchanged,
     * meaning an exact multiple of 2^30, 2^20 or 2^10. For example, 3145728 becomes 3 with the MB
     * label, while 1536 is not a multiple of 1024 and stays in bytes.
     */
    private static final String formatSize(long size) {
        if (size == 0) {
            return "0";
        }
        if ((size >> 30) << 30 == size) {
            return sizeFormat.format(size >> 30) + " " + ds.errmsg.Messages.getString("common.gb");
        }
        if ((size >> 20) << 20 == size) {
            return sizeFormat.format(size >> 20) + " " + ds.errmsg.Messages.getString("common.mb");
        }
        if ((size >> 10) << 10 == size) {
            return sizeFormat.format(size >> 10) + " " + ds.errmsg.Messages.getString("common.kb");
        }
        return sizeFormat.format(size) + " " + ds.errmsg.Messages.getString("common.bytes");
    }

    public final Object getValueAt(int row, int col) {
        // The bucket is fetched before the total check, so the source must accept the last row
        // index too.
        LevelRecord rec = source.getBucket(row);
        if (row == source.getRowCount() - 1) {
            return ds.errmsg.Messages.getString("common.total");
        }
        if (row == 0) {
            return " < " + formatSize(rec.startOffset);
        }
        LevelRecord prec = source.getBucket(row - 1);
        if (rec.startOffset == -1) {
            return formatSize(prec.startOffset) + " < ";
        } else {
            return "[" + formatSize(prec.startOffset) + ", " + formatSize(rec.startOffset) + ")";
        }
    }

    public final Class getColumnClass(int col) {
        return String.class;
    }

    public final boolean isCellEditable(int row, int col) {
        return false;
    }

    public SizeBucketTableModel (BucketSource source) {
        this.source = source;
    }
}
