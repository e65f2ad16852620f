package app.operator.dialogs;

import static org.junit.Assert.assertEquals;

import java.awt.Frame;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import ds.operator.dialogs.RecordingHandler;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.Settings;
import wire.api.LibraryRequest;
import wire.api.ProfileRecord3;

public class LibrariesDialogTest {

  @BeforeClass
  public static void loadMessages() {
    DialogParts.loadMessages();
  }

  /** Customer A1 has one library. */
  static final class Server extends RecordingHandler {
    protected void answer(AbstractMessage message, Settings kind) {
      if (kind == LibraryRequest.SEARCH) {
        message.responses.add(new ProfileRecord3());
      }
    }
  }

  /** Find on the customer page asks for the libraries of the account entered, largest size first, and lists them. */
  @Test
  public void findListsTheCustomersLibraries() {
    Server api = new Server();
    LibrariesDialog dialog = new LibrariesDialog((Frame) null, true, api);
    dialog.tabs.setSelectedComponent(dialog.customerTab);
    dialog.customerAccountField.setText("A1");
    dialog.customerSortCombo.setSelectedIndex(1);
    LibrariesDialog.access$600(dialog, null);

    List sent = api.sent(LibraryRequest.SEARCH);
    assertEquals(1, sent.size());
    LibraryRequest request = (LibraryRequest) sent.get(0);
    assertEquals(-4, request.searchType);
    assertEquals("A1", request.accountNo);
    assertEquals(2, request.sortOrder);
    assertEquals(1, dialog.libraryTable.getRowCount());
  }
}
