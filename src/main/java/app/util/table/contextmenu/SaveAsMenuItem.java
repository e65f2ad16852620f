/*
 * A popup menu item that, when activated, opens a SaveAsDialog for its table, owned by the given
 * parent container or else by the table's window, and hands the dialog the stored file name,
 * target table and selected rows.
 */
package app.util.table.contextmenu;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.export.html.HtmlExportUtils;
import util.DSUtils;

public final class SaveAsMenuItem extends JMenuItem implements ActionListener
{
  private JTable table;
  private Container parent;
  private String fileName;

  /**
   * Read only when the item is activated, so setting this before the user picks the item decides
   * which rows reach the new dialog.
   */
  public int[] selectedRows;

  public JTable targetTable = null;
  private boolean includeHeaders = false;

  private String title = null;

  public SaveAsMenuItem (Container parent, JTable table, String fileName)
  {
    super (Messages.getString("popupmenu.saveas"));
    this.table = table;
    this.parent = parent;
    this.fileName = fileName;
    addActionListener (this);

    HtmlExportUtils.applyMnemonics (this);
  }

  public final void actionPerformed (ActionEvent  e)
  {
    try
    {
      Container win = parent;
      // Without a parent, the window holding the table becomes the owner.
      if(win==null)
        win=SwingUtilities.getWindowAncestor(table);

      SaveAsDialog saveTable;
      // Any owner that is not a Frame is cast to Dialog, so another kind of container throws
      // ClassCastException here.
      if (win instanceof Frame)
      {
        saveTable = new SaveAsDialog ((Frame) win,
                                                true, table, fileName, targetTable, false);
      }
      else
      {
        saveTable = new SaveAsDialog ( (Dialog) win,
                                                true, table, fileName, targetTable, false);
      }

      saveTable.selectedRows = selectedRows;

      saveTable.setLocation(DSUtils.centeredOffset(win, saveTable));
      saveTable.subtitle = null;
      saveTable.show ();
    }
    catch (Exception ee)
    {
      // Failures are reported here and not rethrown, so the menu action just ends.
      ExceptionHandler.printException (ee);
    }
  }
}
