/*
 * Lets the user tick any number of entries in checkModel and then confirm with OK or dismiss with
 * Cancel. The Select All, Deselect All and Invert buttons change each entry's selected flag
 * directly and refresh column 0 of that row. Every model change runs initialize through a table
 * model listener. initialize enables OK only while getSelectedIds returns at least one id. OK and
 * Cancel set result to 1 or 0 and then hide and dispose the dialog.
 */
package app.operator.dialogs;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import ds.errmsg.Messages;
import ds.help.HelpTopics;
import app.operator.tables.BackupSetTableModel;
import ds.pictures.IconCatalog;
import ds.util.windows.BaseDialog;

public final class SelectSetTypeDialog extends BaseDialog {
   @Override
   public final String helpTopic () {
      return HelpTopics.selectSetType;
   }

   /**
    * Holds both the table rows and each entry's selected state; the bulk buttons write its entries
    * array directly.
    */
   BackupSetTableModel checkModel = new BackupSetTableModel();

   /**
    * 1 after OK; it stays 0 in every other case.
    */
   int result = 0;

   private JPanel selectionPanel = new JPanel();
   private JScrollPane tableScrollPane = new JScrollPane();
   private JTable table = new JTable();

   private JButton selectAllButton = new JButton();
   private JButton deselectAllButton = new JButton();
   private JButton invertButton = new JButton();
   private JButton okButton = new JButton();
   private JButton cancelButton = new JButton();

   public SelectSetTypeDialog (Dialog owner, boolean modal) {
      super(owner, true);
      Object self = this;
      setTitle(ResourceBundle.getBundle("ds/errmsg/OperatorMsg").getString("dialogs.SelectSetType.Title"));
      setMinimumSize(new Dimension(540, 109));
      getContentPane().setLayout(new GridBagLayout());
      selectionPanel.setBorder(BorderFactory.createTitledBorder(Messages.getString("dialogs.SelectSetType.Title")));
      selectionPanel.setMinimumSize(new Dimension(500, 400));
      selectionPanel.setPreferredSize(new Dimension(500, 400));
      selectionPanel.setLayout(new GridBagLayout());
      tableScrollPane.setPreferredSize(new Dimension(450, 350));
      table.setModel(checkModel);
      tableScrollPane.setViewportView(table);
      // The table is the first component in selectionPanel, so RELATIVE places it at row 0, column
      // 0. Spanning three columns puts it above all three selection buttons.
      selectionPanel.add(tableScrollPane
                        ,new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 3, 1, 1.0, 1.0
                        ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
      selectAllButton.setIcon(IconCatalog.buttonSelectAll);
      selectAllButton.setText(Messages.getString("button.selectall"));
      selectAllButton.setMargin(new Insets(2, 2, 2, 2));
      selectAllButton.setMaximumSize(new Dimension(140, 30));
      selectAllButton.setMinimumSize(new Dimension(140, 30));
      selectAllButton.setPreferredSize(new Dimension(140, 30));
      selectAllButton.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed (java.awt.event.ActionEvent e) {
            // Each entry gets its own cell update at column 0, and each update reaches the
            // listener added below, so initialize runs once per entry. With an empty entries array
            // nothing fires and OK keeps its current state.
            for (int i = 0; i < checkModel.entries.length; i++) {
               checkModel.entries[i].selected = true;
               checkModel.fireTableCellUpdated(i, 0);
            }
         }
      });
      // The three selection buttons sit in row 1 under the table, each with weightx 1.0, so they
      // share the panel's width evenly. Fill NONE keeps their fixed widths of 140, 150 and 170
      // pixels.
      selectionPanel.add(selectAllButton
                        ,new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
                        ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 3, 5, 3), 0, 0));
      deselectAllButton.setIcon(IconCatalog.buttonUnselectAll);
      deselectAllButton.setText(Messages.getString("button.deselectall"));
      deselectAllButton.setMargin(new Insets(2, 2, 2, 2));
      deselectAllButton.setMaximumSize(new Dimension(150, 30));
      deselectAllButton.setMinimumSize(new Dimension(150, 30));
      deselectAllButton.setPreferredSize(new Dimension(150, 30));
      deselectAllButton.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed (java.awt.event.ActionEvent e) {
            for (int i = 0; i < checkModel.entries.length; i++) {
               checkModel.entries[i].selected = false;
               checkModel.fireTableCellUpdated(i, 0);
            }
         }
      });
      selectionPanel.add(deselectAllButton
                        ,new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                        ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 3, 5, 3), 0, 0));
      invertButton.setIcon(IconCatalog.buttonInvertSelection);
      invertButton.setText(Messages.getString("button.invertSelection"));
      invertButton.setMargin(new Insets(2, 2, 2, 2));
      invertButton.setMaximumSize(new Dimension(170, 30));
      invertButton.setMinimumSize(new Dimension(170, 30));
      invertButton.setPreferredSize(new Dimension(170, 30));
      invertButton.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed (java.awt.event.ActionEvent e) {
            for (int i = 0; i < checkModel.entries.length; i++) {
               // Flips each flag: entries true, false, false become false, true, true. This can
               // enable OK even when nothing was selected before.
               checkModel.entries[i].selected = !checkModel.entries[i].selected;
               checkModel.fireTableCellUpdated(i, 0);
            }
         }
      });
      selectionPanel.add(invertButton
                        ,new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0
                        ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 3, 5, 3), 0, 0));
      // selectionPanel fills grid column 0 across three rows; OK and Cancel sit in rows 0 and 1 of
      // column 1 beside it.
      getContentPane().add(selectionPanel
                          ,new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 3, 1.0, 1.0
                          ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
      okButton.setIcon(IconCatalog.buttonOk);
      okButton.setText(Messages.getString("button.ok"));
      okButton.setMargin(new Insets(2, 2, 2, 2));
      okButton.setMaximumSize(new Dimension(120, 30));
      okButton.setMinimumSize(new Dimension(120, 30));
      okButton.setPreferredSize(new Dimension(120, 30));
      // OK is enabled only while initialize last found at least one selected id, so result 1 comes
      // with a non-empty selection.
      okButton.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed (java.awt.event.ActionEvent e) {
            ((SelectSetTypeDialog) self).result = 1;
            ((Component) self).setVisible(false);
            ((Window) self).dispose();
         }
      });
      getContentPane().add(okButton
                          ,new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                          ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(12, 3, 3, 3), 0, 0));
      cancelButton.setIcon(IconCatalog.buttonCancel);
      cancelButton.setText(Messages.getString("button.cancel"));
      cancelButton.setMargin(new Insets(2, 2, 2, 2));
      cancelButton.setMaximumSize(new Dimension(120, 30));
      cancelButton.setMinimumSize(new Dimension(120, 30));
      cancelButton.setPreferredSize(new Dimension(120, 30));
      cancelButton.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed (java.awt.event.ActionEvent e) {
            ((SelectSetTypeDialog) self).result = 0;
            ((Component) self).setVisible(false);
            ((Window) self).dispose();
         }
      });
      // Cancel's weighty of 1.0 and NORTH anchor let it take the spare vertical space while
      // staying directly under OK, so both buttons stay at the top of the column.
      getContentPane().add(cancelButton
                          ,new GridBagConstraints(1, 1, 1, 1, 0.0, 1.0
                          ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));

      pack();
      // Widths are set after pack. Column 0 is fixed at 20 pixels by equal minimum, maximum and
      // preferred widths, and column 1 prefers 350. The model must have at least two columns.
      table.getColumnModel().getColumn(0).setPreferredWidth(20);
      table.getColumnModel().getColumn(0).setMinWidth(20);
      table.getColumnModel().getColumn(0).setMaxWidth(20);
      table.getColumnModel().getColumn(1).setPreferredWidth(350);
      // Any change event from checkModel, including each per-row update from the bulk buttons,
      // re-checks whether OK should be enabled.
      checkModel.addTableModelListener(new TableModelListener() {
         public void tableChanged (TableModelEvent e) {
            initialize();
         }
      });
      // Called once directly so OK matches the selection the model starts with, before any change
      // event arrives.
      initialize();
   }

   // Enables OK only while at least one entry is selected.
   void initialize() {
      okButton.setEnabled(checkModel.getSelectedIds().length > 0);
   }

}
