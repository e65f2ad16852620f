/*
 * Shows the media records from a message service in a single-selection table and lets the user
 * add, delete or modify them. reloadMedia fetches the list through api into tableModel. Add and
 * Modify open EditCdMediaDialog, send the edited record, reopen the editor while the reply reports
 * an error, and reload once a send goes through; Delete sends the selected record's name and
 * always reloads. Each button handler runs between busyState.acquire and busyState.release, and a
 * selection listener enables Delete and Modify only while a row is selected. The no-arg
 * constructor leaves api null and skips the loading, column setup and listener.
 */
package app.operator.dialogs;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

import wire.api.ItemRecord2;
import wire.api.TextPacket;
import messaging.api.abstractapi.MessageHandler;
import forms.beans.IconButton;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.export.html.HtmlExportUtils;
import ds.help.HelpTopics;
import app.operator.tables.MediaTableModel;
import app.operator.tables.ZeroBlankNumberRenderer;
import ds.pictures.IconCatalog;
import util.CancelledException;
import util.DSUtils;
import util.OperationLock;
import ds.util.windows.BaseDialog;

/**
 * Dialog that lists the disc/tape media in the media table.
 * The user can add, delete or select a record and invoke a dialog to modify it.
 */

public final class DiscTapeMediaDialog extends BaseDialog
  {
  /**
   * Each button handler acquires this first and releases it in a finally block, so the release
   * still runs after an early return or a CancelledException.
   */
  OperationLock busyState = new OperationLock();
  MediaTableModel tableModel = new MediaTableModel();
  /**
   * Preferred pixel widths for columns 0 to 4 in order; with AUTO_RESIZE_OFF the table keeps these
   * widths and scrolls sideways when they exceed the view.
   */
  private int[] columnWidths = {100, 80, 100, 100, 120};
  /**
   * Carries every request this dialog sends and is passed to each EditCdMediaDialog it opens.
   */
  MessageHandler api;

  private JButton addButton;
  private JButton deleteButton;
  private JButton closeButton;
  private JButton modifyButton;

  private JScrollPane tableScroll;
  private JPanel buttonPanel;

  JTable table;

  /**************************************************************************/

  public DiscTapeMediaDialog()
    {
    initComponents();
    pack();
    }

  /**************************************************************************/

  public DiscTapeMediaDialog(Frame parent, boolean modal, MessageHandler api)
    {
    super(parent, true);
    // api has to be set before reloadMedia runs further down, because reloadMedia sends through
    // it.
    this.api = api;

    initComponents();
    pack();

    DSUtils.equalizeButtonWidths(new JButton[]{addButton, deleteButton, closeButton, modifyButton});

    /* resize the table columns */
    for (int x = 0; x < columnWidths.length && x < tableModel.getColumnCount(); x++)
      {
      // The loop stops at the shorter of columnWidths and the model's column count, so a
      // three-column model gets only the first three widths.
      TableColumn column = table.getColumnModel().getColumn(x);
      column.setPreferredWidth(columnWidths[x]);
      }

    /* one shared renderer for the last three columns */
    ZeroBlankNumberRenderer zeroBlankNumberRenderer = new ZeroBlankNumberRenderer();
    // These fixed indices need at least five columns, and getColumn throws for a missing index
    // even though the width loop above accepts fewer; one renderer instance serves all three
    // columns.
    table.getColumnModel().getColumn(2).setCellRenderer(zeroBlankNumberRenderer);
    table.getColumnModel().getColumn(3).setCellRenderer(zeroBlankNumberRenderer);
    table.getColumnModel().getColumn(4).setCellRenderer(zeroBlankNumberRenderer);

    reloadMedia();
    HtmlExportUtils.addContextMenu(this, table, "media.txt", null);
    DSUtils.installLocationTracking(this);

    table.getSelectionModel().addListSelectionListener(new ListSelectionListener()
      {
      public void valueChanged(ListSelectionEvent e)
        {
        // Skips the events fired while a selection is still being adjusted, so the button states
        // update once per finished change.
        if (!e.getValueIsAdjusting())
          initialize();
        }
      });
    // Called directly because no selection event has fired yet; with no row selected, Delete and
    // Modify start disabled.
    initialize();
    table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

  /**************************************************************************/

  public final void initialize()
    {
    // getSelectedRow returns -1 when nothing is selected, which disables both row-dependent
    // buttons.
    int selectedRow = table.getSelectedRow();
    deleteButton.setEnabled(selectedRow >= 0);
    modifyButton.setEnabled(selectedRow >= 0);
    }

  /**************************************************************************/

  final void reloadMedia()
    {
    try
      {
      // An empty packet sent with ENTRY_3; the records come back in packet.responses.
      TextPacket packet = new TextPacket();
      api.sendAndRemove(packet, TextPacket.ENTRY_3);
      // When reportError returns 1 the reload stops and the table keeps its rows; any other value
      // hands the new records to the model.
      if (ErrorDialogs.reportError(this, packet) == 1)
        return;

      tableModel.setMedia(packet.responses);
      }
    catch (Exception e)
      {
      // Any exception, including one caused by a null api, is only printed, and the table stays
      // unchanged.
      ExceptionHandler.printException(e);
      }
    }

  /**************************************************************************/

  private void initComponents()
    {
    buttonPanel = new JPanel();
    tableScroll = new JScrollPane();
    table = new JTable();
    addButton = new IconButton();
    deleteButton = new IconButton();
    modifyButton = new IconButton();
    closeButton = new IconButton();

    getContentPane().setLayout(new GridBagLayout());

    setTitle(Messages.getString("disctapemedia.title"));
    setModal(true);
    addWindowListener(new WindowAdapter()
      {
      public void windowClosing(WindowEvent evt)
        {
        setVisible(false);
        dispose();
        }
      });

    buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));

    // The empty panel in row 4 takes all the spare vertical weight, which pushes the four buttons
    // in rows 0 to 3 to the top of the right-hand column.
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 4;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    getContentPane().add(buttonPanel, gridBagConstraints);

    tableScroll.setPreferredSize(new Dimension(400, 330));
    table.setModel(tableModel);
    table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    tableScroll.setViewportView(table);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    // The table spans the five rows used by the buttons and the panel, and its weights make it
    // take any extra width and height.
    gridBagConstraints.gridheight = 5;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    getContentPane().add(tableScroll, gridBagConstraints);

    addButton.setIcon(IconCatalog.buttonAdd);
    addButton.setText(Messages.getString("button.add"));
    addButton.addActionListener(new ActionListener()
      {
      public void actionPerformed(ActionEvent evt)
        {
        try
          {
          // acquire comes before the wait cursor, so a CancelledException skips the cursor change;
          // finally still restores the default cursor and calls release.
          busyState.acquire();
          setCursor(new Cursor(Cursor.WAIT_CURSOR));

          EditCdMediaDialog dialog = new EditCdMediaDialog(DiscTapeMediaDialog.this, true, api, true);
          dialog.setLocation(DSUtils.centeredOffset(DiscTapeMediaDialog.this, dialog));
          // The same editor object is shown again on each pass of the loop.
          boolean tryAgain = true;
          while (tryAgain)
            {
            tryAgain = false;
            addCloseHandler(dialog);
            dialog.show();
            removeCloseHandler(dialog);
            // A result of 0 returns without sending anything; the finally block still restores the
            // cursor and releases busyState.
            if (dialog.result == 0)
              return;

            try
              {
              TextPacket packet = new TextPacket();
              packet.requests.add(dialog.media);
              api.sendAndRemove(packet, TextPacket.ENTRY_0);

              // A reportError result of 1 sets tryAgain, so the loop reopens the editor; any other
              // value reloads the table and ends the loop. An exception also ends the loop,
              // because tryAgain was reset to false at the top of the pass.
              if (ErrorDialogs.reportError(DiscTapeMediaDialog.this, packet) == 1)
                tryAgain = true;
              else
                reloadMedia();
              }
            catch (Exception exception)
              {
              ExceptionHandler.printException(exception);
              }
            }
          }
        catch (CancelledException e)
          {
          // operation cancelled
          }
        finally
          {
          setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
          busyState.release();
          }
        }
      });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.insets = new Insets(8, 8, 8, 8);
    getContentPane().add(addButton, gridBagConstraints);

    deleteButton.setIcon(IconCatalog.buttonRemove);
    deleteButton.setText(Messages.getString("button.delete"));
    deleteButton.addActionListener(new ActionListener()
      {
      public void actionPerformed(ActionEvent evt)
        {
        try
          {
          busyState.acquire();
          setCursor(new Cursor(Cursor.WAIT_CURSOR));

          int selectedRow = table.getSelectedRow();
          if (selectedRow >= 0)
            {
            // Only the record's name goes out, as the request text sent with ENTRY_1.
            ItemRecord2 item = tableModel.getMedia(table.getSelectedRow());
            try
              {
              TextPacket delPacket = new TextPacket();
              delPacket.text = item.name;
              api.sendAndRemove(delPacket, TextPacket.ENTRY_1);
              // The reportError result is ignored, so the table reloads whether or not the delete
              // went through.
              ErrorDialogs.reportError(DiscTapeMediaDialog.this, delPacket);
              reloadMedia();
              }
            catch (Exception e)
              {
              ExceptionHandler.printException(e);
              }
            }
          }
        catch (CancelledException e)
          {
          // operation cancelled
          }
        finally
          {
          setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
          busyState.release();
          }
        }
      });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.insets = new Insets(8, 8, 8, 8);
    getContentPane().add(deleteButton, gridBagConstraints);

    modifyButton.setIcon(IconCatalog.buttonModify);
    modifyButton.setText(Messages.getString("button.modify"));
    modifyButton.addActionListener(new ActionListener()
      {
      public void actionPerformed(ActionEvent evt)
        {
        try
          {
          busyState.acquire();
          setCursor(new Cursor(Cursor.WAIT_CURSOR));

          int selectedRow = table.getSelectedRow();
          if (selectedRow >= 0)
            {
            ItemRecord2 item = tableModel.getMedia(table.getSelectedRow());
            EditCdMediaDialog dialog = new EditCdMediaDialog(DiscTapeMediaDialog.this, true, api, false);
            // Unlike Add, the editor is built with false as its last argument and filled from the
            // selected record before it is shown.
            dialog.loadMedia(item);
            dialog.setLocation(DSUtils.centeredOffset(DiscTapeMediaDialog.this, dialog));
            boolean tryAgain = true;
            while (tryAgain)
              {
              tryAgain = false;
              addCloseHandler(dialog);
              dialog.show();
              removeCloseHandler(dialog);
              if (dialog.result == 0)
                return;

              try
                {
                TextPacket packet = new TextPacket();
                packet.requests.add(dialog.media);
                // Same retry loop as Add, but the edited record is sent with ENTRY_2.
                api.sendAndRemove(packet, TextPacket.ENTRY_2);

                if (ErrorDialogs.reportError(DiscTapeMediaDialog.this, packet) == 1)
                  tryAgain = true;
                else
                  reloadMedia();
                }
              catch (Exception exception)
                {
                ExceptionHandler.printException(exception);
                }
              }
            }
          }
        catch (CancelledException e)
          {
          // operation cancelled
          }
        finally
          {
          setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
          busyState.release();
          }
        }
      });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.insets = new Insets(8, 8, 8, 8);
    getContentPane().add(modifyButton, gridBagConstraints);

    closeButton.setIcon(IconCatalog.buttonCancelAlt);
    closeButton.setText(Messages.getString("button.close"));
    closeButton.addActionListener(new ActionListener()
      {
      public void actionPerformed(ActionEvent evt)
        {
        try
          {
          // Close also goes through busyState; a CancelledException from this try leaves the
          // dialog open.
          busyState.acquire();

          setVisible(false);
          dispose();
          }
        catch (CancelledException ce)
          {
          // operation cancelled
          }
        finally
          {
          busyState.release();
          }
        }
      });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.insets = new Insets(8, 8, 8, 8);
    getContentPane().add(closeButton, gridBagConstraints);

    } // end  method initComponents()

  /**************************************************************************/

  @Override
  public final String getDefaultTitle()
    {
    // Supplies BaseDialog with a HelpTopics value; the window title itself comes from a message
    // key in initComponents.
    return HelpTopics.discTapeMedia;
    }

  } // end class DiscTapeMediaDialog
