package ds.operator.dialogs.exportclientinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import ds.errmsg.Messages;
import ds.operator.DSOperator;
import ds.operator.dialogs.RecordingHandler;
import ds.operator.dialogs.Ui;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.Settings;
import wire.api.AddressListRequest;
import wire.api.EventRecord;
import wire.api.KeyInfoRequest;
import wire.api.TokenRecord6;

import org.junit.BeforeClass;
import org.junit.Test;

public class ExportClientInfoDialogTest {

  /** The texts are read from the operator bundle, as the main window loads it. */
  @BeforeClass
  public static void loadMessages() {
    ds.errmsg.ErrorDialogs.loadLanguage("ds/errmsg/OperatorMsg");
  }

  /**
   * The client's registration file holds the server addresses, the registration codes and, when
   * chosen, the client's keys.
   */
  @Test
  public void okWritesTheRegistrationFileWithTheKeys() throws Exception {
    RecordingHandler server = new RecordingHandler() {
      protected void answer(AbstractMessage message, Settings kind) {
        // each reply holds its own records, as the connection gives them
        message.responses.clear();
        EventRecord record = new EventRecord();
        if (kind == AddressListRequest.GET_ADDRESSES) {
          TokenRecord6 addresses = new TokenRecord6();
          addresses.value = "host2, host1";
          message.responses.add(addresses);
        } else if (kind == KeyInfoRequest.GET_OPTIONS) {
          ((KeyInfoRequest) message).flags = 1;
        } else if (kind == KeyInfoRequest.GET_KEY_TYPES || kind == KeyInfoRequest.EXPORT_KEYS) {
          record.priorityLevel = 2;
          record.code = "SECRET";
          message.responses.add(record);
        } else if (kind == KeyInfoRequest.GET_REGISTRATION_INFO) {
          record.startOffset = 49;
          message.responses.add(record);
        }
      }
    };
    File file = File.createTempFile("client", ".CRI");
    file.delete();
    ExportClientInfoDialog dialog =
        new ExportClientInfoDialog((DSOperator) null, server, null, "Customer", "ACC1", "7", 42L);
    try {
      assertEquals("host1;host2", dialog.systemAddressField.getText());
      dialog.saveAsField.setText(file.getPath());
      Ui.find(dialog, Messages.getString("exportclientreg.export.enckey")).doClick();
      Ui.find(dialog, Messages.getString("button.ok")).doClick();

      assertEquals(42L, ((KeyInfoRequest) server.sent(KeyInfoRequest.EXPORT_KEYS).get(0)).clientId);
      String text = new String(Files.readAllBytes(file.toPath()), "UTF-16LE");
      assertTrue(text, text.contains("AccountName=ACC1\r\nClientNumber=7\r\nSystemAddress=host1;host2\r\n"));
      assertTrue(text, text.contains("CountryCode=49\r\n"));
      assertTrue(text, text.contains("PrivateEncType=2\r\nPrivateEncKey=SECRET\r\n"));
    } finally {
      dialog.dispose();
      file.delete();
    }
  }
}
