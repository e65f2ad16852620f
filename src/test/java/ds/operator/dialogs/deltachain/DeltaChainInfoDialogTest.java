package ds.operator.dialogs.deltachain;

import static org.junit.Assert.assertEquals;

import ds.operator.dialogs.RecordingHandler;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.Settings;
import wire.api.CounterSample;
import wire.api.PairLongRecord;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JTable;

import org.junit.BeforeClass;
import org.junit.Test;

public class DeltaChainInfoDialogTest {

  /** The texts are read from the operator bundle, as the main window loads it. */
  @BeforeClass
  public static void loadMessages() {
    ds.errmsg.ErrorDialogs.loadLanguage("ds/errmsg/OperatorMsg");
  }

  private static JTable findTable(Container container) {
    for (Component c : container.getComponents()) {
      if (c instanceof JTable) {
        return (JTable) c;
      }
      if (c instanceof Container && findTable((Container) c) != null) {
        return findTable((Container) c);
      }
    }
    return null;
  }

  /**
   * Opened as the backup set's popup opens it, the dialog asks for the chain lengths of that
   * client and set and lists them by set type.
   */
  @Test
  public void listsTheChainLengthsOfTheSet() {
    RecordingHandler server = new RecordingHandler() {
      protected void answer(AbstractMessage message, Settings kind) {
        if (kind == CounterSample.KIND_COUNTER) {
          PairLongRecord length = new PairLongRecord();
          length.low = 1;
          length.high = 12;
          ((CounterSample) message).responses.add(length);
        }
      }
    };
    DeltaChainInfoDialog dialog = new DeltaChainInfoDialog(null, server, "Client A", 7L, 42L, 0L);
    try {
      CounterSample sent = (CounterSample) server.sent(CounterSample.KIND_COUNTER).get(0);
      assertEquals(7L, sent.count);
      assertEquals(42L, sent.total);
      assertEquals(0L, sent.peak);
      JTable table = findTable(dialog.getContentPane());
      assertEquals(1, table.getRowCount());
      assertEquals(DeltaChainSourceTable.getTypeName(1), table.getValueAt(0, 1));
      assertEquals(Long.valueOf(12), table.getValueAt(0, 2));
    } finally {
      dialog.dispose();
    }
  }
}
