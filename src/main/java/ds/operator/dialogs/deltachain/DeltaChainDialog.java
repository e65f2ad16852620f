/*
 * Modal dialog that lists the records returned for a client by a SessionClose notice request in a
 * sortable three-column table. Apply sends the selected rows back in a SessionClose request and
 * then reloads. Refresh reloads on its own. Each selection change re-evaluates whether Apply is
 * enabled. api and clientId are assigned before the constructor's final refresh, which depends on
 * them.
 */
package ds.operator.dialogs.deltachain;

import wire.api.SessionClose;
import wire.api.TagRecord;
import messaging.api.abstractapi.MessageHandler;
import forms.beans.IconButton;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.export.html.HtmlExportUtils;
import ds.pictures.IconCatalog;
import util.DSUtils;
import ds.util.table.allsorter.TableSorter;
import ds.util.windows.BaseDialog;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/*
 * Dialog for assigning clients to a delta chain.
 */

public final class DeltaChainDialog extends BaseDialog {

  private JPanel outerPanel = new JPanel();
  private JPanel tablePanel = new JPanel();
  private JScrollPane tableScroll = new JScrollPane();
  DeltaChainTableModel tableModel = new DeltaChainTableModel();
  TableSorter sorter = new TableSorter(tableModel);
  JTable table = new JTable();
  private JPanel buttonPanel = new JPanel();
  private JButton applyButton = new IconButton();
  private JButton refreshButton = new IconButton();
  private JButton closeButton = new IconButton();

  MessageHandler api;
  /**
   * -1 marks a missing client and keeps Apply disabled through initialize.
   */
  long clientId = -1;

  public DeltaChainDialog(Dialog parent, MessageHandler api, long clientId, String name) {
    super(parent, true);

    // 2 is the standard DISPOSE_ON_CLOSE value, so closing the window also releases it; the
    // listener below hides and disposes it as well.
    this.setDefaultCloseOperation(2);
    this.setTitle(Messages.getString("delta.chain.client.assign.title"));
    this.setMinimumSize(new Dimension(500, 400));
    this.setModal(true);
    this.setName("DeltaChainClient");
    this.addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent e) {
        setVisible(false);
        dispose();
      }
    });
    this.getContentPane().setLayout(new GridBagLayout());
    outerPanel.setBorder(BorderFactory.createEtchedBorder());
    outerPanel.setLayout(new GridBagLayout());
    tablePanel.setBorder(null);
    tablePanel.setLayout(new GridBagLayout());
    tableScroll.setPreferredSize(new Dimension(320, 400));
    // The table shows the sorter's view of tableModel, so row indexes from the table must be
    // mapped before tableModel is read.
    table.setModel(sorter);
    table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    table.setEditingColumn(0);
    table.setRowHeight(22);
    tableScroll.setViewportView(table);

    GridBagConstraints gridBagConstraints;

    // The scroll pane, tablePanel and outerPanel are nested, each filling both ways with weight 1,
    // so the table grows with the window.
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.insets = new Insets(3, 3, 3, 3);
    tablePanel.add(tableScroll, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.insets = new Insets(0, 0, 5, 0);
    outerPanel.add(tablePanel, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    this.getContentPane().add(outerPanel, gridBagConstraints);

    buttonPanel.setLayout(new GridBagLayout());
    applyButton.setIcon(IconCatalog.buttonApply);
    applyButton.setText(Messages.getString("button.apply"));
    applyButton.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent e) {
        // Blocks input through the glass pane while the request is sent; the finally block below
        // always takes it away again.
        int[] selected;
        int index;
        TagRecord tr;

        try {
          getGlassPane().setVisible(true);
          SessionClose sc = new SessionClose();

          sc.sessionId = clientId;
          selected = table.getSelectedRows();

          for (int i = 0; i < selected.length; i++) {
            index = selected[i];
            // Example: if sorting puts model row 4 first on screen, a selected view row 0 maps to
            // model row 4.
            index = sorter.modelIndex(index);     // convert view index to model index
            tr = tableModel.getRow(index);
            sc.requests.add(tr);
          }

          // With no rows selected nothing is sent, though the table is still reloaded below.
          if (sc.requests.size() > 0) {
            api.sendAndRemove(sc, SessionClose.KIND_REQUEST);
            ErrorDialogs.reportError(DeltaChainDialog.this, sc);
          }
        } catch (Exception ex) {
          ExceptionHandler.printException(ex);
          // Failures are logged and their text is shown in a message box titled with the dialog's
          // title.
          ErrorDialogs.showMessage(DeltaChainDialog.this, ex.toString(), getTitle());
        } finally {
          getGlassPane().setVisible(false);
        }

        // Reloads whether or not the request succeeded, so the table matches the server either
        // way.
        refresh();
      }
    });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.EAST;
    // Only Apply takes spare width, so the three east-anchored buttons stay together at the right.
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    buttonPanel.add(applyButton, gridBagConstraints);

    refreshButton.setIcon(IconCatalog.buttonRefresh);
    refreshButton.setText(Messages.getString("button.schedule.refresh"));
    refreshButton.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent e) {
        refresh();
      }
    });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.EAST;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    buttonPanel.add(refreshButton, gridBagConstraints);

    closeButton.setIcon(IconCatalog.buttonCancel);
    closeButton.setText(Messages.getString("button.close"));
    closeButton.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent e) {
        setVisible(false);
        dispose();
      }
    });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.EAST;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    buttonPanel.add(closeButton, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    this.getContentPane().add(buttonPanel, gridBagConstraints);

    pack();

    // Replaces the plain title set earlier with one formatted with the client name.
    this.setTitle(Messages.getFormatted("delta.chain.client.assign.title", name));

    // These are set after the listeners are built, which is safe because the listeners read the
    // fields when they run, but they must come before the refresh call below.
    this.api = api;
    this.clientId = clientId;

    // The context menu is registered under the same "DeltaChainClient" key used for the window
    // name.
    HtmlExportUtils.addContextMenu(this, table, "DeltaChainClient", null);

    // The three widths match the three columns of DeltaChainTableModel.
    sorter.install(table);
    table.getColumnModel().getColumn(0).setPreferredWidth(240);
    table.getColumnModel().getColumn(1).setPreferredWidth(100);
    table.getColumnModel().getColumn(2).setPreferredWidth(120);
    table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
      @Override
      public void valueChanged(ListSelectionEvent event) {
        initialize();
      }
    });

    DSUtils.equalizeButtonWidths(new JButton[] {applyButton, refreshButton, closeButton});

    // Initial load; without it the table stays empty until Refresh is pressed.
    refresh();
  }

  @Override
  public String getDefaultTitle() {
    return "Delta_Chain_Configuration_Assign_Client";
  }

  final void initialize() {
    // Apply is enabled only for a client id of 0 or more and one or more selected rows.
    applyButton.setEnabled((clientId >= 0) && (table.getSelectedRowCount() > 0));
  }

  /**
   * Asks for the client's current records with a notice request and replaces all table rows with
   * the responses.
   */
  final void refresh() {
    try {
      getGlassPane().setVisible(true);
      SessionClose sc = new SessionClose();

      sc.sessionId = clientId;

      api.sendAndRemove(sc, SessionClose.KIND_NOTICE);
      ErrorDialogs.reportError(DeltaChainDialog.this, sc);
      tableModel.setRows(sc.responses);

      // With exactly one row it is selected, so Apply can be pressed straight away.
      if (tableModel.getRowCount() == 1) { // select client if one available
        table.selectAll();
      }
    } catch (Exception ex) {
      // On failure the error is only logged and the table keeps its previous rows.
      ExceptionHandler.printException(ex);
    } finally {
      getGlassPane().setVisible(false);
    }

    // Runs after the rows are replaced, so Apply's state reflects the new data and selection.
    initialize();
  }
}
