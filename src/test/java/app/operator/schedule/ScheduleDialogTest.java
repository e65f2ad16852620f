package app.operator.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import app.operator.schedule.panel.SysAdminPanel;
import ds.operator.dialogs.RecordingHandler;
import ds.util.dialog.TabbedDialog;

import java.util.Date;
import java.util.List;

import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.PacketHeader;
import messaging.api.abstractapi.Settings;

import org.junit.Test;

import wire.api.MapTile;
import wire.api.StatsRecord2;

public class ScheduleDialogTest {

  @Test
  public void editedScheduleIsSentBackToTheServer() {
    final StatsRecord2 stored = new StatsRecord2();
    stored.kind = 2;
    stored.offset = 5;
    stored.flags = 2;
    stored.count = 1;
    stored.total = 62;
    stored.createdAt = new Date(0L);
    stored.updatedAt = new Date(0L);
    stored.expiresAt = new Date();
    // Full and regular scan with scan type 1, plus a bit the page does not keep.
    stored.bytesOut = 0x2C1L;
    RecordingHandler api = new RecordingHandler() {
      @Override
      protected void answer(AbstractMessage message, Settings kind) {
        // A reply without error text, as the connection hands it back.
        message.responseFooter = new PacketHeader();
        if (kind == MapTile.MODE_RESET) {
          message.responses.add(stored);
        }
      }
    };
    ScheduleDialog dialog = new ScheduleDialog(null, true, api);
    StatsRecord2 si = dialog.scheduleModel.getEntry(0);
    assertSame(stored, si);

    // The edit dialog's system admin page writes its scan choice into the record, then the save
    // action sends the record.
    TabbedDialog editor = new TabbedDialog(dialog, true);
    SysAdminPanel page = new SysAdminPanel(si);
    editor.addPage("", page);
    page.isFinishable();
    new EClosure5(dialog, si, editor).actionPerformed(null);

    List saved = api.sent(MapTile.MODE_STREAM);
    assertEquals(1, saved.size());
    assertSame(si, ((MapTile) saved.get(0)).requests.get(0));
    assertEquals(0xC1L, si.bytesOut);
    dialog.dispose();
  }
}
