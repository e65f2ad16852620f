package app.customreports.exportdata;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.customreports.datamanager.ApiDataManager;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.Messages;
import ds.operator.DSOperator;
import ds.operator.dialogs.RecordingHandler;
import ds.operator.reports.custom.FilterPanelFactory;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import util.ConfigFile2;
import util.ConfigManager;
import wire.api.CounterRecord3;
import wire.api.EmptyRecord2;
import wire.api.FlagRecord3;
import wire.api.NamedValueRecord;
import wire.api.RowsRecord;
import wire.api.TokenRecord4;

public class ExportDataWizardTest {

  @BeforeClass
  public static void loadMessages() {
    ErrorDialogs.loadLanguage("ds/errmsg/OperatorMsg");
  }

  /** The first showing component of the type (and button text, when given) in any window. */
  private static Component find(Class type, String text) {
    Window[] windows = Window.getWindows();
    for (int i = 0; i < windows.length; i++) {
      if (windows[i].isShowing()) {
        Component found = find(windows[i], type, text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  private static Component find(Container parent, Class type, String text) {
    for (int i = 0; i < parent.getComponentCount(); i++) {
      Component child = parent.getComponent(i);
      if (child.isShowing() && type.isInstance(child)
          && (text == null || text.equals(((AbstractButton) child).getText()))) {
        return child;
      }
      if (child instanceof Container) {
        Component found = find((Container) child, type, text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  private static Component await(Class type, String text) throws Exception {
    for (int i = 0; i < 100; i++) {
      SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
      Component found = find(type, text);
      if (found != null) {
        return found;
      }
      Thread.sleep(100);
    }
    throw new AssertionError("not shown: " + type.getName() + " " + text);
  }

  private static void click(final String key) throws Exception {
    final AbstractButton button = (AbstractButton) await(AbstractButton.class, Messages.getString(key));
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        button.doClick();
      }
    });
  }

  private final RecordingHandler api = new RecordingHandler() {
    @Override
    protected void answer(AbstractMessage message, Settings kind) {
      if (message instanceof EmptyRecord2) {
        NamedValueRecord view = new NamedValueRecord();
        view.id = 5;
        view.first = "events";
        message.responses.add(view);
      } else if (message instanceof CounterRecord3) {
        message.responses.add(field(11, "client"));
        message.responses.add(field(12, "size"));
      } else if (kind == RowsRecord.COUNT_LAYOUT) {
        ((RowsRecord) message).count = 1;
      } else if (kind == RowsRecord.LAYOUT) {
        message.responses.add(line("client,size", true));
        message.responses.add(line("acme,", false));
        message.responses.add(line("42", true));
      }
    }
  };
  private DSOperator operator;

  @Before
  public void openWizard() throws Exception {
    File ini = File.createTempFile("export", ".ini");
    ini.deleteOnExit();
    ConfigManager.init(ini.getPath(), "export-test");
    operator = new DSOperator(ConfigManager.load("export-test"));
    // as the main window's export data command (menu id 17) opens it
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        new ExportDataWizard(operator, new ApiDataManager(api, new FilterPanelFactory(api)), operator.closeHandlers).run();
      }
    });
    // the view the server lists, then both of its columns, up to the page that names the dataset
    click("button.next");
    final SelectColumnsPanel columns = (SelectColumnsPanel) await(SelectColumnsPanel.class, null);
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        columns.availableList.setSelectionInterval(0, 1);
        columns.addButton.doClick();
      }
    });
    click("button.next");
    await(ColumnOrderPanel.class, null);
    click("button.next");
    await(ColumnFilterPanel.class, null);
    click("button.next");
    await(DatasetNamePanel.class, null);
  }

  @After
  public void closeOperator() {
    operator.dispose();
  }

  private static void finish() throws Exception {
    click("button.next");
    await(CustomizedDataSummaryPanel.class, null);
    click("button.finish");
  }

  private static void awaitClosed() throws Exception {
    for (int i = 0; i < 100 && find(CustomizedDataSummaryPanel.class, null) != null; i++) {
      Thread.sleep(100);
    }
  }

  @Test(timeout = 60000)
  public void finishedWizardWritesTheServersExportLinesToTheChosenFile() throws Exception {
    File dir = Files.createTempDirectory("export").toFile();
    final File target = new File(dir, "events");
    File written = new File(dir, "events.csv");
    try {
      // export only, without saving the dataset
      final AbstractButton save = (AbstractButton) await(AbstractButton.class, Messages.getString("reports.customized.data.savedataset"));
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          save.doClick();
        }
      });
      finish();

      // the file chooser: a name without extension and the csv filter chosen
      final JFileChooser chooser = (JFileChooser) await(JFileChooser.class, null);
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          FileFilter[] filters = chooser.getChoosableFileFilters();
          for (int i = 0; i < filters.length; i++) {
            if (filters[i].getDescription().equals(Messages.getString("reports.customized.data.csv.file"))) {
              chooser.setFileFilter(filters[i]);
            }
          }
          chooser.setSelectedFile(target);
          chooser.approveSelection();
        }
      });
      awaitClosed();

      RowsRecord rows = (RowsRecord) api.sent(RowsRecord.LAYOUT).get(0);
      assertEquals(5, rows.viewId);
      assertEquals("11,12", rows.columns);
      assertEquals("csv", rows.format);
      String lineSep = System.getProperty("line.separator");
      assertTrue(written.exists());
      assertEquals("\uFEFFclient,size" + lineSep + "acme,42" + lineSep,
          new String(Files.readAllBytes(written.toPath()), "UTF-16LE"));
    } finally {
      written.delete();
      dir.delete();
    }
  }

  @Test(timeout = 60000)
  public void savedDatasetKeepsItsNameViewAndColumns() throws Exception {
    // save only, without exporting
    final JTextField name = (JTextField) await(JTextField.class, null);
    final AbstractButton export = (AbstractButton) await(AbstractButton.class, Messages.getString("reports.customized.data.exportdata"));
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        name.setText(" weekly ");
        export.setSelected(false);
      }
    });
    finish();
    awaitClosed();

    ExportDataset[] saved = ExportDataset.readAll();
    assertEquals(1, saved.length);
    assertEquals("weekly", saved[0].name);
    assertEquals(5, saved[0].viewId);
    assertArrayEquals(new String[] { "client", "size" }, saved[0].displayColumns);
  }

  @Test(timeout = 60000)
  public void savingBesideABrokenStoredDatasetKeepsTheStoredOnes() throws Exception {
    // two datasets counted, but the second one's keys are missing
    ConfigFile2 data = ConfigManager.getConfig().dataFile;
    data.setValue("CUSTOM REPORT", "DatasetCount", "2");
    data.setValue("CUSTOM REPORT", "DatasetID0", "1");
    data.setValue("CUSTOM REPORT", "DatasetViewID0", "5");
    data.setValue("CUSTOM REPORT", "DatasetName0", "monthly");
    data.setValue("CUSTOM REPORT", "DisplayColumnsName0", "client");
    data.setValue("CUSTOM REPORT", "OrderByColumnsName0", "");
    final JTextField name = (JTextField) await(JTextField.class, null);
    final AbstractButton export = (AbstractButton) await(AbstractButton.class, Messages.getString("reports.customized.data.exportdata"));
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        name.setText("weekly");
        export.setSelected(false);
      }
    });
    finish();
    awaitClosed();

    assertEquals("2", data.getValue("CUSTOM REPORT", "DatasetCount"));
    assertEquals("monthly", data.getValue("CUSTOM REPORT", "DatasetName0"));
  }

  private static TokenRecord4 field(long id, String code) {
    TokenRecord4 field = new TokenRecord4();
    field.issuedAt = id;
    field.token = code;
    field.issuer = "Events";
    field.revoked = true;
    field.version = 1;
    return field;
  }

  private static FlagRecord3 line(String text, boolean endsLine) {
    FlagRecord3 line = new FlagRecord3();
    line.text = text;
    line.enabled = endsLine;
    return line;
  }
}
