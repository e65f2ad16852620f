package ds.util.table.contextmenu.saver;

import ds.errmsg.Messages;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

/**
 * Saves a table as tab-separated UTF-16LE text, as Windows programs read it.
 */
public final class WindowsSaver extends TextExporter {

  public WindowsSaver(boolean includeIcons) {
    super(includeIcons);
  }

  @Override
  protected OutputStreamWriter createWriter(FileOutputStream outputStream)
      throws UnsupportedEncodingException {
    return new OutputStreamWriter(outputStream, "UTF-16LE");
  }

  /**
   * Writes the byte order mark, by which readers detect UTF-16LE.
   */
  @Override
  protected void writePreamble(OutputStreamWriter writer) throws IOException {
    writer.write(0xFEFF);
  }

  @Override
  public String getDescription() {
    return Messages.getString("common.fileformat.windowstext") + " (*.txt)";
  }
}
