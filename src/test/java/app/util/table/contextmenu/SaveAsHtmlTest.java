package app.util.table.contextmenu;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import ds.errmsg.Messages;
import ds.operator.dialogs.Ui;
import util.ComboItem;

/** The table popup's Save as, in the HTML format. */
public class SaveAsHtmlTest {

  @BeforeClass
  public static void loadMessages() {
    Messages.loadBundle("ds/errmsg/OperatorMsg");
  }

  @After
  public void closeWindows() {
    Ui.closeAll();
  }

  @Test
  public void savedPageKeepsTheAttributesInsideTheTags() throws Exception {
    final JFrame frame = new JFrame("Clients");
    JTable table = new JTable(new DefaultTableModel(new Object[][] {{"ACME-FS01", 3}}, new Object[] {"Client no", "Sets"}));
    frame.getContentPane().add(table);
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        frame.pack();
        frame.setVisible(true);
      }
    });
    final SaveAsMenuItem item = new SaveAsMenuItem(null, table, "clients");
    Ui.start(new Runnable() {
      public void run() {
        item.doClick();
      }
    });
    final SaveAsDialog dialog = (SaveAsDialog) Ui.shown(SaveAsDialog.class);
    final File file = File.createTempFile("clients", ".html");
    file.delete();
    file.deleteOnExit();
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        dialog.fileNameField.setText(file.getPath());
        for (int i = 0; i < dialog.formatCombo.getItemCount(); i++)
          if (((ComboItem) dialog.formatCombo.getItemAt(i)).exporter instanceof HtmlExporter)
            dialog.formatCombo.setSelectedIndex(i);
      }
    });
    Ui.press(Messages.getString("button.ok"));
    for (int i = 0; i < 300 && dialog.isShowing(); i++) {
      Thread.sleep(100);
    }
    String page = new String(Files.readAllBytes(file.toPath()), "UTF-16LE");
    assertTrue(page, page.contains("<th align=\"left\">Client no"));
    assertTrue(page, page.contains("ACME-FS01"));
    // no attribute text between the tags
    assertFalse(page, page.matches("(?s).*>[^<]*=\"[^<]*<.*"));
  }

  @Test
  public void choosingTheFormatKeepsTheNameInADottedFolder() throws Exception {
    final JFrame frame = new JFrame("Clients");
    JTable table = new JTable(new DefaultTableModel(new Object[][] {{"ACME-FS01", 3}}, new Object[] {"Client no", "Sets"}));
    frame.getContentPane().add(table);
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        frame.pack();
        frame.setVisible(true);
      }
    });
    final SaveAsMenuItem item = new SaveAsMenuItem(null, table, "clients");
    Ui.start(new Runnable() {
      public void run() {
        item.doClick();
      }
    });
    final SaveAsDialog dialog = (SaveAsDialog) Ui.shown(SaveAsDialog.class);
    final File dir = Files.createTempDirectory("exports.2026").toFile();
    final File file = new File(dir, "clients.html");
    dir.deleteOnExit();
    file.deleteOnExit();
    // a name without extension; the format choice appends .html
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        dialog.fileNameField.setText(new File(dir, "clients").getPath());
        for (int i = 0; i < dialog.formatCombo.getItemCount(); i++)
          if (((ComboItem) dialog.formatCombo.getItemAt(i)).exporter instanceof HtmlExporter)
            dialog.formatCombo.setSelectedIndex(i);
      }
    });
    Ui.press(Messages.getString("button.ok"));
    for (int i = 0; i < 300 && dialog.isShowing(); i++) {
      Thread.sleep(100);
    }
    assertTrue(file.getPath(), file.exists());
  }
}
