package ds.util.table.contextmenu.saver;

import ds.errmsg.Messages;

import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

/**
 * Saves a table as tab-separated UTF-8 text.
 */
public final class UnixSaver extends TextExporter {

  public UnixSaver(boolean includeIcons) {
    super(includeIcons);
  }

  @Override
  protected OutputStreamWriter createWriter(FileOutputStream outputStream)
      throws UnsupportedEncodingException {
    return new OutputStreamWriter(outputStream, "UTF-8");
  }

  @Override
  protected void writePreamble(OutputStreamWriter writer) {
  }

  @Override
  public String getDescription() {
    return Messages.getString("common.fileformat.unixtext") + " (*.txt)";
  }
}
