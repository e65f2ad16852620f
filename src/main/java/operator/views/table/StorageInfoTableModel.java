/*
 * Shows ScheduleEntry records as a read-only JTable with fourteen columns. Numeric fields are
 * turned into display values: bit fields become letter strings, code numbers become encryption and
 * compression names, and timestamps become DateValue objects or date strings. setRows replaces the
 * list and fires row events, and getValueAt decodes one field per call. getStorageInfo returns the
 * raw entry behind a row, for callers that need more than the cells show. The static lookup arrays
 * are read in parallel by index, so each mask array must stay the same length as the letter array
 * it pairs with.
 */
package operator.views.table;

import wire.api.ScheduleEntry;
import ds.errmsg.Messages;
import util.DateValue;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

public final class StorageInfoTableModel extends AbstractTableModel {
    private ArrayList rows = new ArrayList(0);
    private int rowCount = 0;

    /**
     * Resolved once at class initialisation. The order here must match the case numbers in
     * getValueAt and the entries of columnClasses.
     */
    private static String[] columnNames = new String[] {
        Messages.getString("table.storageinfo.gen"), // Generation //$NON-NLS-1$
        Messages.getString("table.storageinfo.backuptime"), // Backup time //$NON-NLS-1$
        Messages.getString("table.storageinfo.lastmodified"), // Mtime //$NON-NLS-1$
        Messages.getString("storageinfo.filetype"), //$NON-NLS-1$
        Messages.getString("table.storageinfo.linkid"), //$NON-NLS-1$
        Messages.getString("table.storageinfo.flags"), //$NON-NLS-1$
        Messages.getString("table.storageinfo.attr"), //$NON-NLS-1$
        Messages.getString("table.storageinfo.size"), //$NON-NLS-1$
        Messages.getString("table.storageinfo.dssize"), //$NON-NLS-1$
        Messages.getString("table.storageinfo.streamsize"), //$NON-NLS-1$
        Messages.getString("storageinfo.encryption"), //$NON-NLS-1$
        Messages.getString("storageinfo.compression"), //$NON-NLS-1$
        Messages.getString("storageinfo.archiveid"), //$NON-NLS-1$
        Messages.getString("storageinfo.archivetime") //$NON-NLS-1$
    };

    /**
     * flagMasks[i] pairs with flagLetters[i], and a letter is appended whenever its mask shares
     * any bit with sequence. The value 516 has two bits set (4 and 512), so either bit alone
     * yields "P".
     */
    private static int[] flagMasks       = new int[] { 2, 516, 256, 32, 8192, 16384, 32768, 16, 64, 128    };
    private static String[] flagLetters   = new String[] { "X", "P", "E", "S", "G", "D", "M", "R", "B", "N" };

    /**
     * Both attrMasks and attrMasksAlt index attrLetters. A zero entry in attrMasksAlt means that
     * letter can never appear under the alternate decoding, because anything AND 0 is 0.
     */
    private static int[] attrMasks      = new int[] { 1, 2, 4, 32, 2048, 16   };
    private static int[] attrMasksAlt   = new int[] { 0, 0, 0, 32768, 0, 16384};
    private static String[] attrLetters  = new String[] { "R", "H", "S", "A", "C", "D" };

    private Class[] columnClasses = new Class[] {
        Long.class, String.class, String.class,
        String.class, Long.class, String.class,
        String.class, Long.class, Long.class,
        Long.class, String.class, String.class,
        String.class, String.class
    };

    //---------------------------------------------------------------------------------------------------------------------
    public final ScheduleEntry getStorageInfo(int selectedRow)
    {
        // Returns null for any index at or past rowCount. Otherwise it returns the stored object
        // itself rather than a copy.
        if(selectedRow < rowCount) return (ScheduleEntry)rows.get(selectedRow);

        return null;
    }

    //---------------------------------------------------------------------------------------------------------------------

    public final int getRowCount() { return rowCount; }
    public final String getColumnName(int column)
    {
        // A column at or past the count yields placeholder text instead of an exception.
        if(column < getColumnCount()) return columnNames[column];

        return "Error :("; //$NON-NLS-1$
    }
    public final int getColumnCount() { return columnNames.length; }

    //---------------------------------------------------------------------------------------------------------------------
    // Query, content of

    // Ask for cell
    public final Object getValueAt(int row, int column)
    {
        if(row <= rowCount && column >= 0 && column < getColumnCount()) {

            ScheduleEntry entry = (ScheduleEntry)rows.get(row);

            switch(column) {
                // The value is boxed as a Long to match the first entry of columnClasses.
                case 0: return new Long(entry.flags);

                case 1: { // Backup time
                    // No format is assigned to this DateValue, unlike the date column in
                    // ClientTableModel.
                    return new DateValue(entry.startDate.getTime());
                }

                case 2: { // Modification time
                    return new DateValue(entry.endDate.getTime());
                }

                case 3: { // File type
                    String string;

                    // The order of the tests sets priority. A positive revision wins over every
                    // sequence bit, and the masks are then tried in turn. For example, a sequence
                    // with both 0x8000 and 0x4000 set shows the master label, and 0x21000 matches
                    // if either of its two bits is set.
                    if(entry.revision > 0 ) {
                        string = Messages.getString("backupset.type.archive"); //$NON-NLS-1$

                    } else
                    if((entry.sequence & 0x21000L) != 0) {
                        string = Messages.getString("library.place.public"); //$NON-NLS-1$

                    } else
                    if((entry.sequence & 0x40000L) != 0) {
                        string = Messages.getString("library.place.client"); //$NON-NLS-1$

                    } else
                    if((entry.sequence & 0x80000L) != 0) {
                        string = Messages.getString("library.place.customer"); //$NON-NLS-1$

                    } else
                    if((entry.sequence & 0x8000L) != 0) {
                        string = Messages.getString("storageinfo.filetype.master"); //$NON-NLS-1$

                    } else
                    if((entry.sequence & 0x4000L) != 0) {
                        string = Messages.getString("storageinfo.filetype.delta"); //$NON-NLS-1$

                    } else {
                        string = Messages.getString("backupset.type.regular"); //$NON-NLS-1$
                    }

                    return string;
                }

                // If checksum is wider than int, the cast keeps only its low 32 bits as a signed
                // value, so 0xFFFFFFFFL shows as -1.
                case 4: return new Long((int)entry.checksum);

                case 5: { // Flags
                    String flagsStr = ""; //$NON-NLS-1$

                    // For sequence 18 (bits 2 and 16), mask 2 adds "X" and mask 16 adds "R",
                    // giving "XR", because letters follow array order and not bit order.
                    for(int i = 0; i < flagMasks.length; i++) {
                        if((entry.sequence & flagMasks[i]) != 0) flagsStr += flagLetters[i];
                    }

                    return flagsStr;
                }

                case 6: { // Attributes, decoded with the second mask set when flag 2 is set
                    String attrStr = ""; //$NON-NLS-1$

                    // Bit 2 is the same bit that produces "X" in the flags column. With offset
                    // 0x8021, a clear bit 2 gives "RA" (masks 1 and 32), while a set bit 2 gives
                    // only "A" (alternate mask 32768).
                    if((2L & entry.sequence) == 0) {

                        for(int i = 0; i < attrMasks.length; i++) {
                            if((entry.offset & attrMasks[i]) != 0) attrStr += attrLetters[i];
                        }

                    } else {

                        for(int i = 0; i < attrMasksAlt.length; i++) {
                            if((entry.offset & attrMasksAlt[i]) != 0) attrStr += attrLetters[i];
                        }
                    }

                    return attrStr;
                }

                case 7: return entry.interval;
                case 8: return entry.lastSeen;
                case 9: return entry.firstSeen;

                case 10: {
                    String encryption;

                    // Codes 1..8 are named, and 1 means none. Any other code, including 0, shows
                    // as "? (n)", so unknown values stay visible instead of blank.
                    switch(entry.priority) {
                        case 1: encryption = Messages.getString("common.none"); break; //$NON-NLS-1$
                        case 2: encryption = "DES"; break; //$NON-NLS-1$
                        case 3: encryption = "AES128"; break; //$NON-NLS-1$
                        case 4: encryption = "AES192"; break; //$NON-NLS-1$
                        case 5: encryption = "AES256"; break; //$NON-NLS-1$
                        case 6: encryption = "AES128/CBC/RNGIV"; break; //$NON-NLS-1$
                        case 7: encryption = "AES192/CBC/RNGIV"; break; //$NON-NLS-1$
                        case 8: encryption = "AES256/CBC/RNGIV"; break; //$NON-NLS-1$
                        default: encryption = "? (" + new Long(entry.priority).toString() + ")"; //$NON-NLS-1$   //$NON-NLS-2$
                    }

                    return encryption;
                }

                case 11: {
                    String compression;

                    // Here none is code 0. Code 1 is not listed, so it falls to the default and
                    // shows "? (1)".
                    switch(entry.retries) {
                        case 0 : compression = Messages.getString("common.none"); break; //$NON-NLS-1$
                        case 2 : compression = "ZLIB"; break; //$NON-NLS-1$
                        case 3 : compression = "LZOP"; break; //$NON-NLS-1$
                        case 4 : compression = "MULTI-LZOP"; break; //$NON-NLS-1$
                        default: compression = "? (" + new Long(entry.retries).toString() + ")"; //$NON-NLS-1$   //$NON-NLS-2$
                    }

                    return compression;
                }

                case 12: { // Archive id
                    String revisionStr = ""; //$NON-NLS-1$

                    // A revision of zero or less leaves the cell empty, which matches the archive
                    // test in column 3.
                    if(entry.revision > 0) {
                        revisionStr = Long.valueOf(entry.revision).toString();
                    }

                    return revisionStr;
                }

                case 13: { // Archive time
                    String dateStr = ""; //$NON-NLS-1$

                    // A timestamp at or before the epoch is treated as no archive time. The result
                    // is a String, whereas columns 1 and 2 return DateValue objects.
                    if(entry.expiresAt.getTime() > 0) {
                        dateStr = new DateValue(entry.expiresAt.getTime()).toString();
                    }

                    return dateStr;
                }
            }

            // Reached only if a column in range has no case; all fourteen are handled above.
            return null;
        }

        return null;
    }

    //---------------------------------------------------------------------------------------------------------------------
    public final void setRows(ArrayList newRows)
    {
        int previousRowCount = rowCount;

        rowCount = newRows.size();

        rows = newRows;

        // Shrinking from 10 rows to 6 reports rows 6..9 as deleted.
        if(rowCount < previousRowCount) {
            fireTableRowsDeleted(rowCount, previousRowCount - 1);
        }

        // Growing from 6 rows to 10 reports rows 6..9 as inserted.
        if(rowCount > previousRowCount) {
            fireTableRowsInserted(previousRowCount, rowCount - 1);
        }

        // Fired in every call, even when the count is unchanged, so cells that reuse an index are
        // refreshed.
        fireTableDataChanged();
    }

    /**
     * An index of 14 or more throws ArrayIndexOutOfBoundsException, because the array is read
     * unchecked.
     */
    public final Class getColumnClass(int column) { return columnClasses[column]; }

    //---------------------------------------------------------------------------------------------------------------------
    // Query, whether column is editable

    public final boolean isCellEditable(int row, int column) { return false; }

    //---------------------------------------------------------------------------------------------------------------------
}
