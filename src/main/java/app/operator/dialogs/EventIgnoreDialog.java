/*
 * Lets the user build a list of event numbers by typing them in decimal or 0x-prefixed hex,
 * picking them through SelectErrorDialog, or removing them one at a time or all at once, and
 * reports OK or Cancel through result. The table model's rows list is the one store of numbers:
 * getNumbers returns it, so the add, remove, clear and select handlers all change what a caller
 * reads later. A caller builds the dialog with the starting list, shows it, then checks result and
 * reads getNumbers. The select, OK and Cancel handlers each hold operationLock while they run, and
 * a CancelledException from acquiring it just ends that handler quietly.
 */
package app.operator.dialogs;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import wire.api.ApiConnection;
import messaging.api.abstractapi.MessageHandler;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.Messages;
import app.operator.tables.EventTableModel;
import util.CancelledException;
import util.DSUtils;
import util.GlassPane;
import util.OperationLock;
import ds.util.windows.BaseDialog;

/**
 * Dialog box for selecting the event numbers to ignore.
 */
public final class EventIgnoreDialog extends ds.util.windows.BaseDialog
{
/** Lock used to sync access to various components.  */
  OperationLock operationLock = new OperationLock();

/** The table model holding the event numbers */
  EventTableModel tableModel = new EventTableModel();

/** GlassPane shown while the select dialog is open */
  GlassPane glassPane = new GlassPane();

/** UI settings */
  MessageHandler apiSettings;

/** API connection instance */
  ApiConnection  connection;

/** 
 * Status of the dialog box.
 *   1 - OK button pressed
 *   0 - Cancel button pressed
 */
  int result = 0;

/** Table entries editable? */
  boolean editable = false;

 /**
  * Creates a new EventIgnoreDialog instance.
  */
  public EventIgnoreDialog(BaseDialog parent, boolean modal, List list, MessageHandler apiSettings, ApiConnection connection, boolean editable)
  {
    // The modal argument is ignored; the dialog is always created modal.
    super(parent, true);
    initialize();
    // Captured after initialize() has packed the dialog, so the packed size becomes the minimum
    // that the resize listener enforces.
    originalSize = getSize();
    setGlassPane(glassPane);

    // Replaces the empty placeholder model set in initialize(), so every later table operation
    // goes through tableModel.
    table.setModel(tableModel);
    tableModel.setRows(list);
    // Clear starts enabled only when the starting list has at least one entry.
    clearButton.setEnabled(list.size() > 0);
    table.getColumnModel().getColumn(0).setPreferredWidth(90);
    table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // Single selection plus this listener keep Remove enabled exactly while a row is selected.
    table.getSelectionModel().addListSelectionListener(new ListSelectionListener()
    {
      public void valueChanged(ListSelectionEvent evt)
      {
        updateButtons();
      }
    });

    DSUtils.equalizeButtonWidths(new JButton[] { addButton, cancelButton, clearButton, okButton, removeButton, selectButton });

    // These three values are used only by the Select handler, which passes them on to
    // SelectErrorDialog.
    this.apiSettings = apiSettings;
    this.connection = connection;
    this.editable = editable;
    updateButtons();
  }

/** The form size under design-time conditions */
  Dimension originalSize;

/** Manage button state */
  final void updateButtons() 
  {
    // getSelectedRow returns -1 when nothing is selected, which disables Remove.
    int selected = table.getSelectedRow();
    removeButton.setEnabled(selected >= 0);
  }

  private void initialize()
  {
    inputPanel = new JPanel();
    eventNoLabel = new JLabel();
    eventNoField = new forms.beans.NumberField();
    tableScroll = new JScrollPane();
    table = new JTable();
    buttonPanel = new JPanel();
    addButton = new forms.beans.IconButton();
    removeButton = new forms.beans.IconButton();
    clearButton = new forms.beans.IconButton();
    selectButton = new forms.beans.IconButton();
    okButton = new forms.beans.IconButton();
    cancelButton = new forms.beans.IconButton();

    setTitle(Messages.getString("ignoreerror.title"));
    // Clamps each dimension separately, so the dialog cannot shrink below its packed size; with a
    // packed size of 300x250, a drag to 200x400 is reset to 300x400.
    addComponentListener(new ComponentAdapter()
    {
      public void componentResized(ComponentEvent evt)
      {
        Dimension size = getSize();
        if (size.height < originalSize.height || size.width < originalSize.width)
        {
          if (size.height < originalSize.height)
            size.height = originalSize.height;
          if (size.width < originalSize.width)
            size.width = originalSize.width;
          setSize(size);
        }
      }
    });
    // Closing by the window frame leaves result unchanged, so it stays 0 unless something else set
    // it.
    addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent evt)
      {
        setVisible(false);
        dispose();
      }
    });

    getContentPane().setLayout(new GridBagLayout());

    inputPanel.setLayout(new GridBagLayout());

    eventNoLabel.setLabelFor(eventNoField);
    eventNoLabel.setText(Messages.getString("ignoreerror.eventno"));
    GridBagConstraints c = new GridBagConstraints();
    c.insets = new Insets(5, 5, 5, 5);
    inputPanel.add(eventNoLabel, c);

    eventNoField.setMinimumSize(new Dimension(80, 20));
    eventNoField.setPreferredSize(new Dimension(80, 20));
    eventNoField.setIntegerDigits(9);
    c = new GridBagConstraints();
    c.insets = new Insets(5, 5, 5, 5);
    inputPanel.add(eventNoField, c);

    c = new GridBagConstraints();
    c.gridx = 0;
    c.gridy = 0;
    c.fill = GridBagConstraints.VERTICAL;
    c.anchor = GridBagConstraints.WEST;
    c.insets = new Insets(5, 5, 5, 5);
    getContentPane().add(inputPanel, c);

    tableScroll.setPreferredSize(new Dimension(120, 180));
    // Empty placeholder model that the constructor swaps for tableModel.
    table.setModel(new DefaultTableModel(
      new Object [][]
      {
      },
      new String []
      {
      }
    ));
    table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
    tableScroll.setViewportView(table);

    c = new GridBagConstraints();
    c.gridx = 0;
    c.gridy = 1;
    c.fill = GridBagConstraints.BOTH;
    c.weightx = 1.0;
    c.weighty = 1.0;
    c.insets = new Insets(5, 5, 5, 5);
    getContentPane().add(tableScroll, c);

    buttonPanel.setLayout(new GridBagLayout());

    addButton.setIcon(ds.pictures.IconCatalog.buttonAdd);
    addButton.setText(Messages.getString("button.add"));
    addButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        String eventStr = eventNoField.getText().trim().toUpperCase();
        Long number;
        // Text counts as hex only when it is longer than two characters and starts with 0X after
        // upper-casing; anything else, such as "123", is parsed as a decimal Long.
        if (eventStr.length() <= 2 || eventStr.substring(0, 2).compareTo("0X") != 0)
        {
          number = new Long(eventStr);
        }
        else
        {
          long value = 0;
          try
          {
            // Reads hex digits after the prefix, four bits each, and stops at the first non-hex
            // character; "0x1F" gives 1, then 1*16+15 = 31, and "0x1G2" stops at G and gives 1.
            for (int i = 2; i < eventStr.length(); ++i)
            {
              char ch = eventStr.charAt(i);
              if (ch >= '0' && ch <= '9') value = (value << 4) + (ch - '0');
              else if (ch >= 'A' && ch <= 'F') value = (value << 4) + (ch - 'A') + 10;
              else break;
            }
          }
          catch (Exception ex)
          {
          }
          number = new Long(value);
        }
        // Any successful add leaves at least one row, so Clear is enabled.
        tableModel.addEvent(number);
        clearButton.setEnabled(true);
      }
    });
    c = new GridBagConstraints();
    c.gridx = 0;
    c.gridy = 0;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.insets = new Insets(5, 5, 5, 5);
    buttonPanel.add(addButton, c);

    removeButton.setIcon(ds.pictures.IconCatalog.buttonRemove);
    removeButton.setText(Messages.getString("button.remove"));
    removeButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        int selected = table.getSelectedRow();
        if (selected >= 0)
        {
          // Guards the list removal against a selection index beyond the current rows.
          if (selected < tableModel.rows.size())
          {
            tableModel.rows.remove(selected);
            tableModel.rowCount--;
            tableModel.fireTableRowsDeleted(tableModel.rowCount, tableModel.rowCount);
            tableModel.fireTableDataChanged();
          }
          // Re-selects the row now at the same index, or the new last row when the last was
          // removed; with three rows and row 2 removed, count is 2, so selected drops to 1.
          int count = getNumbers().size();
          clearButton.setEnabled(count > 0);
          removeButton.setEnabled(count > 0);
          if (count > 0)
          {
            if (selected >= count) --selected;
            table.changeSelection(selected, 0, false, false);
          }
        }
      }
    });
    c = new GridBagConstraints();
    c.gridx = 0;
    c.gridy = 1;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.insets = new Insets(5, 5, 5, 5);
    buttonPanel.add(removeButton, c);

    clearButton.setIcon(ds.pictures.IconCatalog.deleteDetail);
    clearButton.setText(Messages.getString("ignoreerror.clear"));
    clearButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        clearButton.setEnabled(false);
        tableModel.rows.clear();
        // The deletion event is fired before rowCount is reset, so its range covers the old rows 0
        // to rowCount-1.
        tableModel.fireTableRowsDeleted(0, tableModel.rowCount - 1);
        tableModel.rowCount = 0;
        tableModel.fireTableDataChanged();
      }
    });
    c = new GridBagConstraints();
    c.gridx = 0;
    c.gridy = 2;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.insets = new Insets(5, 5, 5, 5);
    buttonPanel.add(clearButton, c);

    selectButton.setIcon(ds.pictures.IconCatalog.buttonFind);
    selectButton.setMnemonic('s');
    selectButton.setText(Messages.getString("button.select"));
    selectButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // The glass pane blocks input on this dialog while the nested selector is open; the
        // finally block hides it and releases the lock on every path.
        glassPane.setVisible(true);
        try
        {
          operationLock.acquire();
          SelectErrorDialog dialog = new SelectErrorDialog(EventIgnoreDialog.this, true, getNumbers(), apiSettings, connection, editable);
          dialog.setLocation(DSUtils.centeredOffset(EventIgnoreDialog.this, dialog));
          addCloseHandler(dialog);
          // Blocks until the modal selector closes, after which its close handler is removed
          // again.
          dialog.show();
          removeCloseHandler(dialog);
          // Only an OK from the selector replaces the table's rows with its selectedEventIds; a
          // cancel keeps the current list.
          if (dialog.result == 1)
          {
            List list = dialog.model.selectedEventIds;
            tableModel.setRows(list);
            clearButton.setEnabled(list.size() > 0);
          }
        }
        catch (CancelledException ex)
        {
        }
        finally
        {
          glassPane.setVisible(false);
          operationLock.release();
        }
      }
    });
    c = new GridBagConstraints();
    c.gridx = 0;
    c.gridy = 3;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.insets = new Insets(5, 5, 5, 5);
    buttonPanel.add(selectButton, c);

    okButton.setIcon(ds.pictures.IconCatalog.buttonOk);
    okButton.setMnemonic('o');
    okButton.setText(Messages.getString("button.ok"));
    okButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // Calc the number of characters for this list.
        List list = getNumbers();
        // Totals the characters of the comma-joined list; numbers 12 and 345 give 2 + 1 + 3 = 6.
        int length = 0;
        for (int i = 0; i < list.size(); ++i)
        {
          if (i > 0) length += ",".length(); // separator char
          // Each number is cast to int before being formatted, and the digit count of that int is
          // what is added.
          length += Integer.toString((int)((Long)list.get(i)).longValue()).length();
        }
        // Over 3500 characters the error dialog is shown and the dialog stays open with result
        // unchanged.
        if (length > 3500)
        {
          // populate error message and show it
          ErrorDialogs.showMessage(EventIgnoreDialog.this, Messages.getFormatted("dsconnect.passwordcannotexceed", String.valueOf(length), "3500"));
          return;
        }

        try
        {
          operationLock.acquire();
          // Set before dispose so that result already reads 1 when the caller's show call returns.
          result = 1;
          setVisible(false);
          dispose();
        }
        catch (CancelledException ex)
        {
        }
        finally
        {
          operationLock.release();
        }
      }
    });
    c = new GridBagConstraints();
    c.gridx = 0;
    c.gridy = 4;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.insets = new Insets(5, 5, 5, 5);
    buttonPanel.add(okButton, c);

    cancelButton.setIcon(ds.pictures.IconCatalog.buttonCancel);
    cancelButton.setMnemonic('c');
    cancelButton.setText(Messages.getString("button.cancel"));
    cancelButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        try
        {
          operationLock.acquire();
          // Explicitly resets result to 0, so Cancel always reports as cancelled.
          result = 0;
          setVisible(false);
          dispose();
        }
        catch (CancelledException ex)
        {
        }
        finally
        {
          operationLock.release();
        }
      }
    });
    c = new GridBagConstraints();
    c.gridx = 0;
    c.gridy = 5;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.insets = new Insets(5, 5, 5, 5);
    buttonPanel.add(cancelButton, c);

    c = new GridBagConstraints();
    c.gridx = 1;
    c.gridy = 0;
    c.gridheight = 2;
    c.anchor = GridBagConstraints.NORTH;
    c.insets = new Insets(5, 5, 5, 5);
    getContentPane().add(buttonPanel, c);

    pack();
  }
  
  /**
   * Returns selected event numbers.
   *
   * @return A list of <code>Long</code> instances representing 
   * the event numbers of the selected events.
   */
  public final List getNumbers()
  {
    // Returns the model's own rows list, the same list that the add, remove, clear and select
    // handlers change.
    return tableModel.rows;
  }

  @Override
  public final String getDefaultTitle()
  {
    return ds.help.HelpTopics.excludeErrorId;
  }

  private JPanel buttonPanel;
  private forms.beans.IconButton addButton;
  private forms.beans.IconButton cancelButton;
  forms.beans.IconButton clearButton;
  private forms.beans.IconButton okButton;
  forms.beans.IconButton removeButton;
  private forms.beans.IconButton selectButton;
  private JLabel eventNoLabel;
  private JPanel inputPanel;
  private JScrollPane tableScroll;
  forms.beans.NumberField eventNoField;
  JTable table;
}
