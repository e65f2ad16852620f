package app.util.table.contextmenu;

import java.io.File;
import java.io.IOException;

import javax.swing.JTable;

import jxl.write.WriteException;

/**
 * A file format a table can be saved in.
 */
public interface TableExporter {

    /**
     * @return the format's name as the Save As dialog lists it
     */
    String getDescription();

    /**
     * @return the file name extension, without the dot
     */
    String getExtension();

    /**
     * Writes the table's visible columns to the file.
     *
     * @param keyColumn a table whose first column is written before the others, or null
     */
    void export(File file, JTable table, JTable keyColumn) throws IOException, WriteException;

    void setAlignments(int[] alignments);
}
