package app.operator.dialogs;

import static org.junit.Assert.assertEquals;

import java.awt.Frame;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.BeforeClass;
import org.junit.Test;

import app.util.locale.NumberFormats;
import ds.operator.dialogs.RecordingHandler;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.Settings;
import wire.api.AuthToken;
import wire.api.MessageRecord2;

public class LibraryStatisticsDialogTest {

  @BeforeClass
  public static void loadMessages() {
    DialogParts.loadMessages();
  }

  /** The statistics of the client's sets 101 and 102; set 102 has 7 library files of 3000 bytes, 1200 stored. */
  static final class Server extends RecordingHandler {
    protected void answer(AbstractMessage message, Settings kind) {
      if (kind == AuthToken.KIND_SMALL && "ACME-FS01".equals(((AuthToken) message).userName)) {
        message.responses.add(set(101, 0, 0, 0));
        message.responses.add(set(102, 3000, 1200, 7));
      }
    }
  }

  static MessageRecord2 set(long id, long size, long dsSize, int files) {
    MessageRecord2 set = new MessageRecord2();
    set.published = id;
    ByteBuffer counters = ByteBuffer.allocate(108).order(ByteOrder.LITTLE_ENDIAN);
    counters.putLong(0, size).putLong(40, dsSize).putInt(80, files);
    set.payload = counters.array();
    return set;
  }

  /** Opened for a backup set, the dialog shows that set's library figures. */
  @Test
  public void showsTheLibraryFiguresOfTheSet() {
    LibraryStatisticsDialog dialog = new LibraryStatisticsDialog((Frame) null, true);
    dialog.load(new Server(), "ACME-FS01", 102);
    assertEquals("7", dialog.filesNumberField.getText());
    assertEquals(NumberFormats.getNumberFormat().format(3000), dialog.totalSizeField.getText());
    assertEquals(NumberFormats.getNumberFormat().format(1200), dialog.dsSizeField.getText());
    dialog.dispose();
  }
}
