package app.operator.dialogs;

import static org.junit.Assert.assertEquals;

import java.awt.Frame;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

import ds.operator.dialogs.RecordingHandler;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.Settings;
import wire.api.FlagRecord2;
import wire.api.TextFieldsRecord;

public class StoragePathConverterDialogTest {

  @BeforeClass
  public static void loadMessages() {
    DialogParts.loadMessages();
  }

  /** A Windows server that resolves the path to customer Alpha's account A1. */
  static final class Server extends RecordingHandler {
    public Map getProperties() {
      Map properties = new HashMap();
      properties.put("PlatformFlag", Integer.valueOf(1));
      return properties;
    }

    protected void answer(AbstractMessage message, Settings kind) {
      if (kind == FlagRecord2.KIND) {
        TextFieldsRecord owner = new TextFieldsRecord();
        owner.label = "Alpha";
        owner.code = "A1";
        message.responses.add(owner);
      }
    }
  }

  /** Resolve sends the path from its first number on and shows whose storage it is. */
  @Test
  public void resolveShowsTheOwnerOfThePath() {
    Server api = new Server();
    StoragePathConverterDialog dialog = new StoragePathConverterDialog((Frame) null, true, api);
    dialog.physicalPathField.setText("E:\\storage\\12\\34\\f1");
    dialog.initialize();

    FlagRecord2 request = (FlagRecord2) api.sent(FlagRecord2.KIND).get(0);
    assertEquals("12\\34\\f1", ((TextFieldsRecord) request.requests.get(0)).name);
    assertEquals("Alpha", ((JTextField) DialogParts.get(dialog, "customerNameField")).getText());
    assertEquals("A1", ((JTextField) DialogParts.get(dialog, "accountNoField")).getText());
  }
}
