package ds.util.table.contextmenu.saver;

import app.util.locale.NumberFormats;
import app.util.table.contextmenu.TableExporter;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.text.NumberFormat;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * Writes a table as tab-separated text, one line per model row ending in CRLF. Subclasses choose
 * the encoding and may write a preamble first.
 */
public abstract class TextExporter implements TableExporter {

  /** The column indices set through setAlignments. */
  private int[] columnIndices;

  /** Whether icons should be included. */
  private boolean includeIcons = false;

  /**
   * Create a new <code>TextExporter</code>.
   *
   * @param includeIcons whether to include icons
   */
  public TextExporter(boolean includeIcons) {
    this.includeIcons = includeIcons;
  }

  /**
   * Create a new <code>OutputStreamWriter</code> of the appropriate encoding.
   *
   * @param outputStream the output stream
   * @return a new <code>OutputStreamWriter</code> of the appropriate encoding
   */
  protected abstract OutputStreamWriter createWriter(FileOutputStream outputStream)
      throws UnsupportedEncodingException;

  @Override
  public final String getExtension() {
    return "txt";
  }

  @Override
  public final void export(File file, JTable table, JTable headerTable) throws IOException {
    OutputStreamWriter writer = createWriter(new FileOutputStream(file));

    writePreamble(writer);

    TableModel dataModel = null;
    // Determine header and row counts
    int columnCount = (dataModel = table.getModel()).getColumnCount();
    int rowCount = dataModel.getRowCount();

    // Generate column index maps for ordinal-based access and only include
    // columns that are visible.
    int[] columnIndexMaps = new int[columnCount];
    for (int i = 0; i < columnCount; i++) {
      columnIndexMaps[i] = table.getColumnModel().getColumn(i).getModelIndex();
    }
    boolean[] includeColumn = new boolean[columnCount];
    for (int i = 0; i < columnCount; i++) {
      // A column whose view width is zero counts as hidden and is left out of both the header line
      // and the data rows.
      includeColumn[i] = table.getColumnModel().getColumn(i).getWidth() > 0;
    }

    NumberFormat numberFormat = NumberFormats.getInstance();
    // Numbers are written with at most three fraction digits, so 2.71828 comes out as 2.718 in the
    // current locale's format.
    numberFormat.setMaximumFractionDigits(3);

    // Write out a separate column header value if necessary
    if (headerTable != null) {
      writer.write(headerTable.getColumnName(0) + "\t");
    }

    // Dump out headers
    for (int k = 0; k < columnCount; k++) {
      if (includeColumn[k]) {
        int logicalI = columnIndexMaps[k];
        // The tab is keyed on view position 0, not on the first included column, so a hidden first
        // column leaves a leading tab on every line.
        if (k != 0) {
          writer.write("\t");
        }

        Object columnHeader = null;
        if ((columnHeader = dataModel.getColumnName(logicalI)) != null) {
          writer.write(columnHeader.toString());
        } else {
          writer.write(" ");
        }
      }
    }
    writer.write("\r\n");

    // Dump out results
    for (int k = 0; k < rowCount; k++) {
      if (headerTable != null) {
        // The row-header table is read at the same row index as the model, so both tables need the
        // same row order.
        writer.write(headerTable.getValueAt(k, 0) + "\t");
      }

      for (int i = 0; i < columnCount; i++) {
        if (includeColumn[i]) {
          int logicalI = columnIndexMaps[i];
          if (i != 0) {
            writer.write("\t");
          }

          Object result = null;
          // Icons are written only when includeIcons is set and colours are never written, yet the
          // tab before a skipped cell is still written, so columns stay aligned.
          if ((!((result = dataModel.getValueAt(k, logicalI)) instanceof Icon) || this.includeIcons)
              && !(result instanceof Color)) {
            if (result instanceof Number) {
              Number resultNum = (Number) result;
              writer.write(numberFormat.format(resultNum.doubleValue()));
            } else if (result != null) {
              writer.write(result.toString());
            } else {
              writer.write(" ");
            }
          }
        }
      }
      writer.write("\r\n");
    }

    // The writer is closed only when no write fails, because there is no finally block.
    writer.flush();
    writer.close();
  }

  @Override
  public final void setAlignments(int[] indices) {
    columnIndices = indices;
  }

  /**
   * Perform any pre-processing necessary before data is written out.
   *
   * @param writer the writer to write out data
   */
  protected abstract void writePreamble(OutputStreamWriter writer) throws IOException;
}
