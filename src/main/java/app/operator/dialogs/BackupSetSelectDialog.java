/*
 * Shows the backup sets returned by one handler request in a single-selection table and lets the
 * user confirm one of them or close. The constructor builds the layout and packs the dialog. It
 * then calls loadBackupSets, which stores the handler, sets up selection, sorting, column widths
 * and an export context menu, records the packed size as the smallest size allowed, and fills the
 * model from the request's responses. The Select and Close buttons set result to 1 or 0 under
 * operationLock, then hide and dispose the dialog.
 */
package app.operator.dialogs;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import wire.api.ServiceRecord;
import messaging.api.abstractapi.MessageHandler;
import forms.beans.IconButton;
import forms.beans.MaxRestoreButton;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.export.html.HtmlExportUtils;
import ds.help.HelpTopics;
import app.operator.tables.SelfHealingMonitorTableModel;
import ds.pictures.IconCatalog;
import util.CancelledException;
import util.OperationLock;
import ds.util.table.allsorter.TableSorter;
import ds.util.windows.BaseDialog;

/**
 * Presents the backup sets in a dialog.
 * Allows the user to select one of them.
 */
public final class BackupSetSelectDialog extends BaseDialog {
   /**
    * Assigned in loadBackupSets and used there to send the backup-set request.
    */
   private MessageHandler api;
   OperationLock operationLock = new OperationLock();

   /**
    * The table is bound to sorter, which wraps this model; rows are loaded into this model, not
    * into the sorter.
    */
   SelfHealingMonitorTableModel tableModel = new SelfHealingMonitorTableModel();
   TableSorter sorter = new TableSorter(tableModel);

   /**
    * Set to 1 by Select and 0 by Close; it stays at 0 when the window is closed from the title
    * bar, because DISPOSE_ON_CLOSE does not touch it.
    */
   int result = 0;

   /**
    * Captured in loadBackupSets after its pack; the resize listener will not let the dialog shrink
    * below it.
    */
   Dimension originalSize;

   private JScrollPane tableScrollPane = new JScrollPane();
   JTable table = new JTable();
   private MaxRestoreButton infoPanel;
   private JPanel buttonPanel = new JPanel();
   private JPanel spacerPanel = new JPanel();
   JButton selectButton = new IconButton();
   private JButton closeButton = new IconButton();

   @Override
   public final String helpTopic () {
      return HelpTopics.selfHealingFindSet;
   }
   
   public BackupSetSelectDialog (Dialog inframe, boolean modal, MessageHandler handler) {
      super(inframe, true);
      Object self = this;
      infoPanel = new MaxRestoreButton();
      getContentPane().setLayout(new GridBagLayout());
      setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      setTitle(ResourceBundle.getBundle("ds/errmsg/OperatorMsg").getString("selectSet.title"));
      addComponentListener(new ComponentAdapter() {
         public final void componentResized (ComponentEvent e) {
            Dimension dim = ((Component) self).getSize();
            // Clamps each side separately: with an original size of 640x380 and a drag to 500x420,
            // the size is reset to 640x420. setSize is skipped when neither side is too small, so
            // an enlarging resize is left alone.
            if(dim.height < originalSize.height || dim.width < originalSize.width) {
               if(dim.height < originalSize.height) dim.height = originalSize.height;
               if(dim.width < originalSize.width)   dim.width = originalSize.width;
               ((Component) self).setSize(dim);
            }
         }
      });
      tableScrollPane.setMinimumSize(new Dimension(400, 300));
      tableScrollPane.setPreferredSize(new Dimension(620, 300));
      table.setModel(sorter);
      // With auto-resize off, the column widths set in loadBackupSets are kept, and the scroll
      // pane scrolls sideways when they are wider than the viewport.
      table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      tableScrollPane.setViewportView(table);
      // The table spans both grid columns of row 0 and takes all the extra space; row 1 holds
      // infoPanel on the left and buttonPanel on the right.
      getContentPane().add(tableScrollPane, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0
         ,GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
      buttonPanel.setLayout(new GridBagLayout());
      buttonPanel.setMinimumSize(new Dimension(400, 26));
      buttonPanel.setPreferredSize(new Dimension(620, 26));
      // The spacer takes all the horizontal weight in buttonPanel, which pushes Select and Close
      // to its right end.
      buttonPanel.add(spacerPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
         ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
      selectButton.setIcon(IconCatalog.buttonOk);
      selectButton.setText(ResourceBundle.getBundle("ds/errmsg/OperatorMsg").getString("button.select"));
      selectButton.setMargin(new Insets(2, 2, 2, 2));
      selectButton.addActionListener(new java.awt.event.ActionListener() {
         public final void actionPerformed(ActionEvent e) {
            try {
               // If acquire throws CancelledException, result is not set and the dialog stays
               // open.
               operationLock.acquire();
               result = 1;
               ((Component) self).setVisible(false);
               ((Window) self).dispose();
            }
            catch (CancelledException f) {}
            finally {
               operationLock.release();
            }
         }
      });
      buttonPanel.add(selectButton
                     ,new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                     ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
      closeButton.setIcon(IconCatalog.buttonCancelAlt);
      closeButton.setText(ResourceBundle.getBundle("ds/errmsg/OperatorMsg").getString("button.close"));
      closeButton.setMargin(new Insets(2, 2, 2, 2));
      closeButton.addActionListener(new java.awt.event.ActionListener() {
         public final void actionPerformed(ActionEvent e) {
            try {
               // Same lock handling as Select; a cancelled acquire leaves the dialog open.
               operationLock.acquire();
               result = 0;
               ((Component) self).setVisible(false);
               ((Window) self).dispose();
            }
            catch (CancelledException f) {}
            finally {
               operationLock.release();
            }
         }
      });
      buttonPanel.add(closeButton
                     ,new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
                     ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
      getContentPane().add(buttonPanel, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
         ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
      getContentPane().add(infoPanel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
         ,GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

      pack();

      // loadBackupSets packs again and then records originalSize, so any layout change must be
      // made before this call.
      loadBackupSets(handler);

   }

   private void loadBackupSets (MessageHandler handler) {
      int[] widths = { 200, 50, 110, 90, 80, 80 }; // 610 total
      api = handler;
      pack();
      table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      table.getSelectionModel().setSelectionInterval(0, 0);
      sorter.install(table);

      HtmlExportUtils.addContextMenu(this, table, "backupsets.txt", null);

      table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
         public void valueChanged (ListSelectionEvent e) {
            // Select is enabled only while a row is selected; the same check is repeated at the
            // end of loading, for the state after the rows arrive.
            selectButton.setEnabled(table.getSelectedRowCount() > 0);
         }
      });

      // Needs at least six model columns, because getColumn throws for an index that does not
      // exist.
      for (int i = 0; i < widths.length; i++) {
         table.getColumnModel().getColumn(i).setPreferredWidth(widths[i]);
      }
      originalSize = getSize();

      Object self = this;
      try {
         ServiceRecord s = new ServiceRecord();
         ((BackupSetSelectDialog) self).api.sendAndRemove(s, ServiceRecord.kBackupSets);
         ErrorDialogs.reportError(((BackupSetSelectDialog) self), s);
         ((BackupSetSelectDialog) self).tableModel.setRows(s.responses);
      } catch (Exception e) {
         ExceptionHandler.printException(e);
      }
      selectButton.setEnabled(table.getSelectedRowCount() > 0);
   }

}
