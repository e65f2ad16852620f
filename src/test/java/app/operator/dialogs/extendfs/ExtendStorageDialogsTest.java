package app.operator.dialogs.extendfs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.BeforeClass;
import org.junit.Test;

import app.operator.dialogs.panels.SelectDirectoryDialog;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.Messages;
import ds.operator.dialogs.RecordingHandler;
import ds.operator.dialogs.Ui;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.Settings;
import wire.api.ConfigRecord;
import wire.api.CounterBlock;
import wire.api.DoubleValue;
import wire.api.LimitBatch;
import wire.api.LocationBatch;
import wire.api.MessageBatch;
import wire.api.NameRecord3;
import wire.api.NamedCount;
import wire.api.ScanRequest;
import wire.api.SessionSummary;
import wire.api.StorageLocations;
import wire.api.StorageRequest;
import wire.api.TitledRecord;

/**
 * Setup > Extend locations and Setup > Extend file systems, built as the menu builds them.
 */
public class ExtendStorageDialogsTest {

  @BeforeClass
  public static void loadMessages() {
    ErrorDialogs.loadLanguage("ds/errmsg/OperatorMsg");
  }

  static CounterBlock location(long id, String path, long group) {
    CounterBlock location = new CounterBlock();
    location.createdAt = id;
    location.label = path;
    location.lastAccess = group;
    location.hits = 10L << 30;
    location.misses = 1L << 30;
    location.sizeBytes = 10;
    location.ttl = 1000;
    return location;
  }

  static DoubleValue level(double ratio) {
    DoubleValue level = new DoubleValue();
    level.ratio = ratio;
    return level;
  }

  /** Two locations, the second in storage group 4 "Fast", two fill levels and drive D:, on a Unix system. */
  static RecordingHandler locations() {
    return locations(2);
  }

  /** The same on a system of the given platform flag: 1 Windows, 2 Unix. */
  static RecordingHandler locations(final int platform) {
    return new RecordingHandler() {
      protected void answer(AbstractMessage message, Settings kind) {
        message.responses.clear();
        if (kind == StorageLocations.TYPE_LOAD) {
          message.responses.add(location(1, "/store1", 0));
          message.responses.add(location(2, "/store2", 4));
        } else if (kind == MessageBatch.TYPE_LOAD_GROUPS || kind == MessageBatch.KIND_LIST) {
          TitledRecord group = new TitledRecord();
          group.identifier = 4;
          group.title = "Fast";
          message.responses.add(group);
        } else if (kind == ConfigRecord.KIND_BASE) {
          // the drives of the system's computer
          NameRecord3 drive = new NameRecord3();
          drive.label = "D:";
          drive.weight = 3;
          message.responses.add(drive);
        } else if (kind == LimitBatch.LOAD) {
          message.responses.add(level(0.8));
          message.responses.add(level(0.5));
        } else if (kind == SessionSummary.KIND_A) {
          // the default days of an empty trash
          ((SessionSummary) message).flags = 14;
        }
      }

      public Map getProperties() {
        // as the login records it
        Map properties = new HashMap();
        properties.put("PlatformFlag", Integer.valueOf(platform));
        return properties;
      }
    };
  }

  @Test
  public void locationsShowTheServersRowsWithTheirGroupsAndATotal() throws Exception {
    final RecordingHandler api = locations();
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        ExtendLocationsDialog dialog = new ExtendLocationsDialog(null, api);
        try {
          assertEquals(3, dialog.table.getRowCount());
          assertEquals("/store2", dialog.rowModel.getValueAt(1, 2));
          assertEquals("Fast", dialog.rowModel.getValueAt(1, 0));
          assertEquals(Messages.getString("storagegroup.default.name"), dialog.rowModel.getValueAt(0, 0));
          assertEquals(20L << 30, dialog.rowModel.getLocation(2).hits);
        } finally {
          dialog.dispose();
        }
      }
    });
  }

  @Test
  public void deleteConfirmedMarksTheSelectedLocationAndReloads() throws Exception {
    final RecordingHandler api = locations();
    ExtendLocationsDialog dialog = secondSelected(api);
    try {
      api.messages.clear();
      api.settings.clear();
      // the confirmation is modal: press Delete later and answer it from here
      pressLater(dialog.getContentPane(), "extendlocations.delete");
      answerYes();
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
        }
      });
      List sent = api.sent(StorageLocations.TYPE_UPDATE);
      assertEquals(1, sent.size());
      CounterBlock deleted = (CounterBlock) ((StorageLocations) sent.get(0)).requests.get(0);
      assertEquals(2L, deleted.createdAt);
      assertEquals("/store2", deleted.label);
      assertEquals(-2L, deleted.lastAccess);
      assertEquals(1, api.sent(StorageLocations.TYPE_LOAD).size());
    } finally {
      dialog.dispose();
    }
  }

  /** Presses the named button of the dialog later, as its modal child blocks the event thread. */
  static void pressLater(final Container dialog, final String key) {
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        Ui.find(dialog, Messages.getString(key)).doClick();
      }
    });
  }

  @Test
  public void addSendsThePathChosenInTheServersDirectoryTreeWithItsSizes() throws Exception {
    RecordingHandler api = locations(1);
    ExtendLocationsDialog dialog = secondSelected(api);
    try {
      pressLater(dialog.getContentPane(), "button.add");
      final EditExtendLocationDialog add = (EditExtendLocationDialog) Ui.shown(EditExtendLocationDialog.class);
      assertNotNull(add);
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          Ui.find(add.getContentPane(), "...").doClick();
        }
      });
      final SelectDirectoryDialog browse = (SelectDirectoryDialog) Ui.shown(SelectDirectoryDialog.class);
      assertNotNull(browse);
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          try {
            java.lang.reflect.Field field = SelectDirectoryDialog.class.getDeclaredField("directoryTree");
            field.setAccessible(true);
            JTree tree = (JTree) field.get(browse);
            // the hidden root holds the computer, whose drives the server lists
            TreeNode computer = ((TreeNode) tree.getModel().getRoot()).getChildAt(0);
            TreeNode drive = computer.getChildAt(0);
            tree.setSelectionPath(new TreePath(((DefaultTreeModel) tree.getModel()).getPathToRoot(drive)));
          } catch (Exception e) {
            throw new RuntimeException(e);
          }
          Ui.find(browse.getContentPane(), Messages.getString("button.select")).doClick();
        }
      });
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          assertEquals("D:\\", add.pathField.getText());
          add.totalSizeField.setValue(100.0);
          add.guardSizeField.setValue(10.0);
          Ui.find(add.getContentPane(), Messages.getString("button.ok")).doClick();
        }
      });
      List sent = api.sent(LocationBatch.KIND_ADD);
      assertEquals(1, sent.size());
      CounterBlock location = (CounterBlock) ((LocationBatch) sent.get(0)).requests.get(0);
      assertEquals("D:\\", location.label);
      assertEquals(100L << 30, location.hits);
      assertEquals(10L << 30, location.misses);
      assertEquals(0L, location.lastAccess);
    } finally {
      dialog.dispose();
    }
  }

  @Test
  public void editSendsTheLocationBackWithItsSizesGroupAndNewFileLimit() throws Exception {
    final RecordingHandler api = locations();
    final ExtendLocationsDialog[] dialog = new ExtendLocationsDialog[1];
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        dialog[0] = new ExtendLocationsDialog(null, api);
        int view = dialog[0].tableSorter.toViewIndex(1);
        dialog[0].table.setRowSelectionInterval(view, view);
      }
    });
    try {
      pressLater(dialog[0].getContentPane(), "button.edit");
      final EditExtendLocationDialog edit = (EditExtendLocationDialog) Ui.shown(EditExtendLocationDialog.class);
      assertNotNull(edit);
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          edit.maxFilesField.setValue(500L);
          Ui.find(edit.getContentPane(), Messages.getString("button.ok")).doClick();
        }
      });
      List sent = api.sent(LocationBatch.KIND_UPDATE);
      assertEquals(1, sent.size());
      CounterBlock location = (CounterBlock) ((LocationBatch) sent.get(0)).requests.get(0);
      assertEquals(2L, location.createdAt);
      assertEquals("/store2", location.label);
      assertEquals(10L << 30, location.hits);
      assertEquals(1L << 30, location.misses);
      assertEquals(4L, location.lastAccess);
      assertEquals(500L, location.sizeBytes);
    } finally {
      dialog[0].dispose();
    }
  }

  /** Opens the extend locations dialog with the second location selected. */
  static ExtendLocationsDialog secondSelected(final RecordingHandler api) throws Exception {
    final ExtendLocationsDialog[] dialog = new ExtendLocationsDialog[1];
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        dialog[0] = new ExtendLocationsDialog(null, api);
        int view = dialog[0].tableSorter.toViewIndex(1);
        dialog[0].table.setRowSelectionInterval(view, view);
      }
    });
    return dialog[0];
  }

  /** Presses the named button of a shown modal child and waits for the event thread. */
  static void press(final Window child, final String key) throws Exception {
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        Ui.find(child, Messages.getString(key)).doClick();
      }
    });
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
      }
    });
  }

  @Test
  public void scanWithLockSendsTheSelectedLocation() throws Exception {
    RecordingHandler api = locations();
    ExtendLocationsDialog dialog = secondSelected(api);
    try {
      pressLater(dialog.getContentPane(), "extendlocations.scan");
      Window options = Ui.shown(ScanOptionsDialog.class);
      assertNotNull(options);
      press(options, "scanstorage.option.lock");
      press(options, "button.start");
      List sent = api.sent(ScanRequest.TYPE_SCAN);
      assertEquals(1, sent.size());
      ScanRequest scan = (ScanRequest) sent.get(0);
      assertEquals(2L, scan.id);
      assertEquals("/store2", scan.label);
      assertEquals(3L, scan.threads);
      assertEquals(1L, scan.lock);
    } finally {
      dialog.dispose();
    }
  }

  @Test
  public void emptyTrashSendsTheSelectedLocationWithTheServersDays() throws Exception {
    RecordingHandler api = locations();
    ExtendLocationsDialog dialog = secondSelected(api);
    try {
      pressLater(dialog.getContentPane(), "systemactivities.empty.trash.btn");
      Window empty = Ui.shown(EmptyTrashDialog.class);
      assertNotNull(empty);
      press(empty, "systemactivities.empty.trash.btn");
      List sent = api.sent(SessionSummary.EMPTY_TRASH);
      assertEquals(1, sent.size());
      SessionSummary request = (SessionSummary) sent.get(0);
      assertEquals(2L, request.endTime);
      assertEquals(14, request.width);
    } finally {
      dialog.dispose();
    }
  }

  @Test
  public void fillLevelsOkSendsTheLevelsLeftAfterADelete() throws Exception {
    RecordingHandler api = locations();
    final ExtendLocationsDialog dialog = secondSelected(api);
    try {
      java.lang.reflect.Field levels = ExtendLocationsDialog.class.getDeclaredField("browseButton");
      levels.setAccessible(true);
      final AbstractButton browse = (AbstractButton) levels.get(dialog);
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          browse.doClick();
        }
      });
      final EditStorageLimitsDialog limits = (EditStorageLimitsDialog) Ui.shown(EditStorageLimitsDialog.class);
      assertNotNull(limits);
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          limits.limitsTable.setRowSelectionInterval(0, 0);
        }
      });
      press(limits, "button.delete");
      press(limits, "button.ok");
      List sent = api.sent(LimitBatch.SAVE);
      assertEquals(1, sent.size());
      List saved = ((LimitBatch) sent.get(0)).requests;
      assertEquals(1, saved.size());
      assertEquals(0.8, ((DoubleValue) saved.get(0)).ratio, 0.0);
    } finally {
      dialog.dispose();
    }
  }

  /** Answers the shown Yes / No question with Yes. */
  static void answerYes() throws Exception {
    String yes = Messages.getString("button.yes");
    AbstractButton answer = null;
    for (int i = 0; i < 100 && answer == null; i++) {
      Thread.sleep(100);
      Window[] windows = Window.getWindows();
      for (int w = 0; w < windows.length; w++) {
        if (windows[w].isShowing() && windows[w] instanceof javax.swing.JDialog) {
          answer = Ui.find(((javax.swing.JDialog) windows[w]).getContentPane(), yes);
        }
      }
    }
    assertNotNull(answer);
    final AbstractButton pressed = answer;
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        pressed.doClick();
      }
    });
  }

  @Test
  public void retireConfirmedMarksTheLocationAndStartsTheRetireProcess() throws Exception {
    RecordingHandler api = locations();
    ExtendLocationsDialog dialog = secondSelected(api);
    try {
      pressLater(dialog.getContentPane(), "extendlocations.retire");
      answerYes();
      Window retire = Ui.shown(RetireStorageDialog.class);
      assertNotNull(retire);
      CounterBlock retired = (CounterBlock) ((StorageLocations) api.sent(StorageLocations.TYPE_UPDATE).get(0)).requests.get(0);
      assertEquals(2L, retired.createdAt);
      assertEquals(-1L, retired.lastAccess);
      pressLater(retire, "button.start");
      Window options = Ui.shown(RetireOptionsDialog.class);
      assertNotNull(options);
      press(options, "button.ok");
      List started = api.sent(StorageRequest.START);
      assertEquals(1, started.size());
      assertEquals(3, ((StorageRequest) started.get(0)).option);
      // closing the retire process closes extend locations too
      final Window process = retire;
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          process.dispose();
        }
      });
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
        }
      });
      assertEquals(false, dialog.isDisplayable());
    } finally {
      if (dialog.isDisplayable()) {
        dialog.dispose();
      }
    }
  }

  static NamedCount fileSystem(String label, int count) {
    NamedCount fs = new NamedCount();
    fs.label = label;
    fs.count = count;
    return fs;
  }

  @Test
  public void fileSystemsOkSendsEveryRowWithTheTickedOne() throws Exception {
    final RecordingHandler api = new RecordingHandler() {
      protected void answer(AbstractMessage message, Settings kind) {
        if (kind == StorageRequest.OP_QUERY) {
          message.responses.add(fileSystem("/data", 1));
          message.responses.add(fileSystem("/backup", 0));
        }
      }
    };
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        ExtendFsDialog dialog = new ExtendFsDialog((java.awt.Frame) null, api);
        try {
          int view = dialog.sorter.viewIndex(1);
          dialog.table.setRowSelectionInterval(view, view);
          Ui.find(dialog.getContentPane(), Messages.getString("button.ok")).doClick();
        } finally {
          dialog.dispose();
        }
      }
    });
    List sent = api.sent(StorageRequest.OP_SAVE);
    assertEquals(1, sent.size());
    List rows = ((StorageRequest) sent.get(0)).requests;
    assertEquals(2, rows.size());
    assertEquals("/backup", ((NamedCount) rows.get(1)).label);
    assertEquals(1, ((NamedCount) rows.get(1)).count);
    assertEquals(1, ((NamedCount) rows.get(0)).count);
  }

  /** A mouse click on an unticked file system ticks it, as choosing the row does. */
  @Test
  public void clickingARowTicksItsFileSystem() throws Exception {
    final RecordingHandler api = new RecordingHandler() {
      protected void answer(AbstractMessage message, Settings kind) {
        if (kind == StorageRequest.OP_QUERY) {
          message.responses.add(fileSystem("/data", 1));
          message.responses.add(fileSystem("/backup", 0));
        }
      }
    };
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        ExtendFsDialog dialog = new ExtendFsDialog((java.awt.Frame) null, api);
        try {
          Rectangle cell = dialog.table.getCellRect(dialog.sorter.viewIndex(1), 1, true);
          for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED }) {
            dialog.table.dispatchEvent(new MouseEvent(dialog.table, id, 0L, InputEvent.BUTTON1_DOWN_MASK,
                cell.x + 2, cell.y + 2, 1, false, MouseEvent.BUTTON1));
          }
          Ui.find(dialog.getContentPane(), Messages.getString("button.ok")).doClick();
        } finally {
          dialog.dispose();
        }
      }
    });
    List rows = ((StorageRequest) api.sent(StorageRequest.OP_SAVE).get(0)).requests;
    assertEquals("/backup", ((NamedCount) rows.get(1)).label);
    assertEquals(1, ((NamedCount) rows.get(1)).count);
  }
}
