/*
 * Modal dialog that lists storage fill-level limits in a table, lets the user add, delete and edit
 * levels, and saves the whole list. The main constructor loads the current levels with a
 * LimitBatch LOAD request into limitsModel, which the table displays and the Add, Delete and OK
 * handlers change or read. Selection changes call initialize so Delete is enabled only while a row
 * is selected. OK commits any open cell edit, rejects an empty list or adjacent equal levels, and
 * sends every level in table order with the SAVE code.
 */
package app.operator.dialogs.extendfs;

import wire.api.DoubleValue;
import wire.api.LimitBatch;
import messaging.api.abstractapi.MessageHandler;
import forms.beans.IconButton;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import ds.pictures.IconCatalog;
import util.DSUtils;
import cell.util.table.PercentCellRenderer;
import cell.util.table.SliderCellEditor;
import ds.util.windows.BaseDialog;

import java.awt.Dialog;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 *  The managed storage percent limit changing dialog.
 */
public final class EditStorageLimitsDialog extends BaseDialog {
  /**
   * Reference to the messaging interface.
   */
  MessageHandler api;
  /**
   * Row data shared by the table and by the Add, Delete and OK handlers.
   */
  LevelLimitTableModel limitsModel;
  private JScrollPane tableScroll;
  JButton deleteButton;
  JButton addButton;
  JTable limitsTable;
  private JButton cancelButton;
  private JButton okButton;

  /**
   * Constructor.
   *
   * @param parent Parent dialog
   * @param api Reference to the messaging interface
   */
  public EditStorageLimitsDialog(Dialog parent, MessageHandler api) {
    super(parent, true);
    // The model is created before initComponents, which installs it as the table model;
    // JTable.setModel rejects null with IllegalArgumentException.
    this.limitsModel = new LevelLimitTableModel();
    this.api = api;
    initComponents();
    DSUtils.equalizeButtonWidths(new JButton[]{addButton, cancelButton, deleteButton, okButton});

   limitsTable.getColumnModel().getColumn(0).setPreferredWidth(100);
   // Cells of Number columns are edited with a slider and shown through a percent renderer.
   SliderCellEditor ed = new SliderCellEditor(2, 2, 10);
   limitsTable.setDefaultEditor(Number.class, ed);
   PercentCellRenderer render = new PercentCellRenderer(true);
   limitsTable.setDefaultRenderer(Number.class, render);
   try {
      LimitBatch he = new LimitBatch();
      // The LOAD result is shown by ErrorDialogs.reportError, but its return value is not checked;
      // the model is cleared and refilled from whatever responses came back.
      this.api.sendAndRemove(he, LimitBatch.LOAD);
      ErrorDialogs.reportError(this, he);
      this.limitsModel.clear();
      // Each response is cast to DoubleValue and its ratio added as one row, in response order.
      for (int i = 0; i < he.responses.size(); ++i) {
         DoubleValue dv = (DoubleValue) he.responses.get(i);
         this.limitsModel.addLevel(dv.ratio);
      }
   } catch (Exception e) {
      ExceptionHandler.printException(e);
   }
   this.limitsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
   this.limitsTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        initialize();
      }
    });
   // Called once here so Delete starts disabled, since no row is selected yet.
   initialize();
  }

  /**
   *  Constructor.
   *
   */
 public EditStorageLimitsDialog() {
   this.limitsModel = new LevelLimitTableModel();
    initComponents();
    DSUtils.equalizeButtonWidths(new JButton[]{addButton, cancelButton, deleteButton, okButton});
  }

  /**
   * Enables Delete only while a row is selected (getSelectedRow is -1 otherwise) and moves focus
   * to the table's scroll pane.
   */
  final void initialize() {
    int row = this.limitsTable.getSelectedRow();
    this.deleteButton.setEnabled(row >= 0);
    this.tableScroll.requestFocusInWindow();
  }

  /**
   * Returns the help topic constant for updating storage fill levels.
   */
  @Override
  public final String getDefaultTitle() {
    return HelpTopics.updateStorageFillLevels;
  }

  /** This method is called from within the constructor to
   * initialize the form.
   */
  private void initComponents()
  {
    java.awt.GridBagConstraints gridBagConstraints;

    tableScroll = new javax.swing.JScrollPane();
    limitsTable = new javax.swing.JTable();
    okButton = new IconButton();
    cancelButton = new IconButton();
    addButton = new IconButton();
    deleteButton = new IconButton();

    getContentPane().setLayout(new java.awt.GridBagLayout());

    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    setTitle(Messages.getString("editstoragelimits.title"));
    addWindowListener(new java.awt.event.WindowAdapter() {
      public void windowClosing(java.awt.event.WindowEvent evt) {
        EditStorageLimitsDialog chosen = EditStorageLimitsDialog.this;
        chosen.setVisible(false);
        chosen.dispose();
      }
    });

    limitsTable.setModel(this.limitsModel);
    // Auto-resize is off, so columns keep their set widths inside the 130 by 250 viewport.
    limitsTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
    limitsTable.setPreferredScrollableViewportSize(new java.awt.Dimension(130, 250));
    tableScroll.setViewportView(limitsTable);

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    // The table spans all four button rows in column 0 and takes all extra space.
    gridBagConstraints.gridheight = 4;
    gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
    getContentPane().add(tableScroll, gridBagConstraints);

    okButton.setIcon(IconCatalog.buttonOk);
    okButton.setText(Messages.getString("button.ok"));
    okButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        EditStorageLimitsDialog unused = EditStorageLimitsDialog.this;
        try {
          // The glass pane is shown for the whole save and hidden in finally on every path,
          // including the early returns.
          unused.getGlassPane().setVisible(true);
          // An open editor is stopped first so its pending value reaches the model before the
          // levels are read.
          if (unused.limitsTable.isEditing()) {
            int row = unused.limitsTable.getEditingRow();
            int col = unused.limitsTable.getEditingColumn();
            javax.swing.table.TableCellEditor tce = unused.limitsTable.getCellEditor(row, col);
            tce.stopCellEditing();
          }

          if (unused.limitsModel.getRowCount() <= 0) {
            ErrorDialogs.showMessage(unused, Messages.getString("editstoragelimits.enter.fillup.limit"));
            unused.addButton.requestFocus();
            return;
          }

          // maxVal holds the previous row's level, not a maximum, so only adjacent equal levels
          // are rejected: 0.5, 0.5 stops at row 1 and selects it, while 0.5, 0.7, 0.5 passes.
          // Starting at -1.0, the first row matches only if its level is exactly -1.0.
          double maxVal = -1.0D;
          LimitBatch he = new LimitBatch();
          for (int i = 0; i < unused.limitsModel.getRowCount(); ++i) {
            DoubleValue dv = new DoubleValue();
            dv.ratio = unused.limitsModel.getLevel(i);
            if (dv.ratio == maxVal) {
              ErrorDialogs.showMessage(unused, Messages.getString("editstoragelimits.duplicated.fillup.limit"));
              unused.limitsTable.getSelectionModel().setSelectionInterval(i, i);
              unused.deleteButton.requestFocus();
              return;
            }
            maxVal = dv.ratio;
            he.requests.add(dv);
          }
          // Every level goes out in one SAVE batch; when reportError returns 1 the dialog stays
          // open, otherwise it closes.
          unused.api.sendAndRemove(he, LimitBatch.SAVE);
          if (ErrorDialogs.reportError(unused, he) == 1)
            return;
          unused.setVisible(false);
          unused.dispose();
        } catch (Exception e) {
          ExceptionHandler.printException(e);
        } finally {
          unused.getGlassPane().setVisible(false);
        }
      }
    });
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
    getContentPane().add(okButton, gridBagConstraints);

    cancelButton.setIcon(IconCatalog.buttonCancel);
    cancelButton.setText(Messages.getString("button.cancel"));
    cancelButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        EditStorageLimitsDialog canceled = EditStorageLimitsDialog.this;
        canceled.setVisible(false);
        canceled.dispose();
      }
    });
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
    // Cancel, in the last button row, takes all vertical weight and anchors to the top, so the
    // four buttons stay stacked together.
    gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
    gridBagConstraints.weighty = 1.0;
    getContentPane().add(cancelButton, gridBagConstraints);

    addButton.setIcon(IconCatalog.buttonAdd);
    addButton.setText(Messages.getString("button.add"));
    addButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        EditStorageLimitsDialog added = EditStorageLimitsDialog.this;
        // 0 / 100.0D is 0.0, so each Add adds a level of zero; two zeros in adjacent rows fail the
        // duplicate check on OK.
        added.limitsModel.addLevel(0 / 100.0D);
      }
    });
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
    getContentPane().add(addButton, gridBagConstraints);

    deleteButton.setIcon(IconCatalog.buttonRemove);
    deleteButton.setText(Messages.getString("button.delete"));
    deleteButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        EditStorageLimitsDialog deleted = EditStorageLimitsDialog.this;
        int row;
        // Without a selected row (getSelectedRow is -1) the click does nothing.
        if ((row = deleted.limitsTable.getSelectedRow()) >= 0)
          deleted.limitsModel.removeLevel(row);
      }
    });
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
    getContentPane().add(deleteButton, gridBagConstraints);

    pack();
  }
}
