/*
 * Wizard page that lets the user build a list of size intervals, held as rows of a
 * SizeRangeTableModel and shown in a single table. The Add button opens a GetLimitDialog, turns
 * the entered number and unit into one long size and appends it as a row. The Remove button
 * deletes the selected row. Callers read or replace the whole list through getSelectedIntervals
 * and setSelectedIntervals, and the page finishes only once at least one row exists. Key and mouse
 * listeners on the table keep the Remove button enabled only while a row is selected.
 */
package app.operator.dialogs.panels;

import ds.operator.tables.statscan.SizeRangeTableModel;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.Messages;
import ds.export.html.HtmlExportUtils;
import ds.pictures.IconCatalog;
import ds.util.dialog.DefaultWizardPage;
import ds.util.dialog.WizardDialog;
import forms.beans.IconButton;
import forms.beans.NumberSpinner;
import util.CancelledException;
import util.ComboItem;
import util.DSUtils;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import java.awt.event.KeyAdapter;
import java.awt.event.MouseAdapter;

public final class ScaleSelectionPanel extends DefaultWizardPage {
   /**
    * Backing model for scaleTable; its row count is the number of intervals, and its sizes array
    * holds their values in row order.
    */
   SizeRangeTableModel scaleModel = new SizeRangeTableModel();
   public String title;
   private String name;
   /**
    * Owner for the lazily created GetLimitDialog. The Add handler uses it as a Dialog if it is one
    * and otherwise casts it to Frame, so it must be one of the two.
    */
   Container parentContainer;
   /**
    * Created on the first Add click and reused afterwards, so the same dialog instance is shown on
    * every later click.
    */
   GetLimitDialog scaleDialog = null;
   JButton addButton;
   JButton removeButton;
   private JScrollPane scrollPane;
   JTable scaleTable;

   @Override
   public final String getTitle() {
      return this.title == null ? super.getTitle() : this.title;
   }

   @Override
   public final boolean isFinishable() {
      // With no rows, the user is told to enter an interval and focus moves to Add so it can be
      // used at once; the method then returns false below.
      if(this.scaleModel.getRowCount() == 0) {
         ErrorDialogs.showMessage(this.getParent(), Messages.getString("SelectScales.enter.interval"));
         this.addButton.requestFocus();
      }

      // Once rows exist, the wizard's info label has its mnemonic and label target cleared. Any
      // failure, such as the top-level ancestor not being a WizardDialog, is printed, and the page
      // still reports that it can finish.
      if(this.scaleModel.getRowCount() > 0) {
         try {
            WizardDialog dialog = (WizardDialog)this.getTopLevelAncestor();
            dialog.infoLabel.setDisplayedMnemonic(0);
            dialog.infoLabel.setLabelFor(null);
         } catch (Exception ex) {
            ex.printStackTrace();
         }
      }

      if(this.scaleModel.getRowCount() > 0) {
         return true;
      } else {
         return false;
      }
   }

   @Override
   public final void close() {
   }

   @Override
   public final String getPageDescription() {
      // Null when the no-argument constructor was used, since only the three-argument constructor
      // sets name.
      return this.name;
   }

   public ScaleSelectionPanel() {
      // Leaves name, parentContainer and the intervals label unset; only this constructor applies
      // mnemonics.
      this.initComponents();
      HtmlExportUtils.applyMnemonics((Component)this);
   }

   public ScaleSelectionPanel(String name, String intervalsLabel, Container parentContainer) {
      this.name = name;
      this.parentContainer = parentContainer;
      this.initComponents();
      // Single selection keeps getSelectedRow meaningful for the Remove handler, which deletes
      // exactly that one row.
      this.scaleTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      this.scaleModel.intervalsLabel = intervalsLabel;
   }

   @Override
   public final boolean isValidPage() {
      return true;
   }

   public final long[] getSelectedIntervals() {
      // Copies one value per table row, in row order. For two rows holding 1024 and 4096 the
      // result is {1024, 4096}; with no rows it is an empty array.
      long[] intervals = new long[this.scaleModel.getRowCount()];

      for(int row = 0; row < this.scaleModel.getRowCount(); ++row) {
         intervals[row] = this.scaleModel.sizes[row];
      }

      return intervals;
   }

   public final void setSelectedIntervals(long[] intervals) {
      // Rows are removed from the front until none remain, so the model is empty before the new
      // values are appended. A null array then fails with a NullPointerException at the length
      // check, after the old rows are already gone.
      while(this.scaleModel.getRowCount() > 0) {
         this.scaleModel.removeRow(0);
      }

      for(int index = 0; index < intervals.length; ++index) {
         this.scaleModel.addSize(intervals[index]);
      }

      // Resynchronises Remove with the table selection, since the listeners react only to key and
      // mouse input on the table.
      this.removeButton.setEnabled(this.scaleTable.getSelectedRow() >= 0);
   }

   private void initComponents() {
      this.scrollPane = new JScrollPane();
      this.scaleTable = new JTable();
      this.addButton = new IconButton();
      this.removeButton = new IconButton();
      this.setLayout(new GridBagLayout());
      // Each time the panel gains an ancestor, Add and Remove are given equal widths; a failure
      // there is printed and ignored.
      this.addAncestorListener(new AncestorListener() {
         @Override
         public final void ancestorMoved(AncestorEvent event) {
         }

         @Override
         public final void ancestorAdded(AncestorEvent event) {
            try {
               DSUtils.equalizeButtonWidths(new JButton[]{ScaleSelectionPanel.this.addButton, ScaleSelectionPanel.this.removeButton});
            } catch (Exception ex) {
               ex.printStackTrace();
            }

         }

         @Override
         public final void ancestorRemoved(AncestorEvent event) {
         }
      });
      this.scrollPane.setPreferredSize(new Dimension(200, 120));
      this.scaleTable.setModel(this.scaleModel);
      // Key and mouse handlers recheck the selection after each press, release or click, so Remove
      // is enabled exactly while a row is selected.
      this.scaleTable.addKeyListener(new KeyAdapter() {
         @Override
         public final void keyPressed(KeyEvent event) {
            ScaleSelectionPanel.this.removeButton.setEnabled(ScaleSelectionPanel.this.scaleTable.getSelectedRow() >= 0);
         }

         @Override
         public final void keyReleased(KeyEvent event) {
            ScaleSelectionPanel.this.removeButton.setEnabled(ScaleSelectionPanel.this.scaleTable.getSelectedRow() >= 0);
         }
      });
      this.scaleTable.addMouseListener(new MouseAdapter() {
         @Override
         public final void mouseClicked(MouseEvent event) {
            ScaleSelectionPanel.this.removeButton.setEnabled(ScaleSelectionPanel.this.scaleTable.getSelectedRow() >= 0);
         }

         @Override
         public final void mousePressed(MouseEvent event) {
            ScaleSelectionPanel.this.removeButton.setEnabled(ScaleSelectionPanel.this.scaleTable.getSelectedRow() >= 0);
         }

         @Override
         public final void mouseReleased(MouseEvent event) {
            ScaleSelectionPanel.this.removeButton.setEnabled(ScaleSelectionPanel.this.scaleTable.getSelectedRow() >= 0);
         }
      });
      this.scrollPane.setViewportView(this.scaleTable);
      // The table's scroll pane sits in the first column, spans three rows and takes all spare
      // space in both directions.
      GridBagConstraints constraints;
      (constraints = new GridBagConstraints()).gridheight = 3;
      constraints.fill = GridBagConstraints.BOTH;
      constraints.weightx = 1.0D;
      constraints.weighty = 1.0D;
      constraints.insets = new Insets(5, 5, 5, 5);
      this.add(this.scrollPane, constraints);
      this.addButton.setIcon(IconCatalog.buttonAdd);
      this.addButton.setText(Messages.getString("button.add"));
      this.addButton.addActionListener(new ActionListener() {
         @Override
         public final void actionPerformed(ActionEvent event) {
            // In both button handlers the work runs between guard.acquire and a guard.release in
            // finally, so release happens even if the handler throws. A CancelledException is
            // swallowed and simply ends the click.
            try {
               guard.acquire();
               // First click only: the dialog is built with the container as its owner, as a
               // Dialog if it is one and otherwise through a cast to Frame.
               if(ScaleSelectionPanel.this.scaleDialog == null) {
                  if(ScaleSelectionPanel.this.parentContainer instanceof Dialog) {
                     ScaleSelectionPanel.this.scaleDialog = new GetLimitDialog((Dialog)ScaleSelectionPanel.this.parentContainer, true);
                  } else {
                     ScaleSelectionPanel.this.scaleDialog = new GetLimitDialog((Frame)ScaleSelectionPanel.this.parentContainer, true);
                  }
               }

               // The position is recomputed on every show, so the dialog is centred on the
               // parent's current place and size.
               ScaleSelectionPanel.this.scaleDialog.setLocation(DSUtils.centeredOffset(ScaleSelectionPanel.this.parentContainer, ScaleSelectionPanel.this.scaleDialog));
               ScaleSelectionPanel.this.scaleDialog.pack();
               ScaleSelectionPanel.this.scaleDialog.show();
               // accepted is read right after show returns; when it is false, nothing is added.
               if(ScaleSelectionPanel.this.scaleDialog.accepted) {
                  NumberSpinner valueField = ScaleSelectionPanel.this.scaleDialog.valueField;
                  ComboItem unit = (ComboItem)ScaleSelectionPanel.this.scaleDialog.unitCombo.getSelectedItem();
                  // the selected unit is a power-of-two shift applied to the entered value
                  ScaleSelectionPanel.this.scaleModel.addSize((long)(valueField.textField.getNumber() * (1L << (int)unit.shift)));
                  ScaleSelectionPanel.this.removeButton.setEnabled(ScaleSelectionPanel.this.scaleTable.getSelectedRow() >= 0);
               }
            } catch (CancelledException ex) {
               ;
            } finally {
               guard.release();
            }

         }
      });
      // Add goes in the next free cell of the first row, to the right of the list, and is
      // stretched horizontally.
      GridBagConstraints addConstraints;
      (addConstraints = new GridBagConstraints()).fill = GridBagConstraints.HORIZONTAL;
      addConstraints.insets = new Insets(5, 5, 5, 5);
      this.add(this.addButton, addConstraints);
      this.removeButton.setIcon(IconCatalog.buttonRemove);
      this.removeButton.setText(Messages.getString("button.remove"));
      this.removeButton.addActionListener(new ActionListener() {
         @Override
         public final void actionPerformed(ActionEvent event) {
            try {
               guard.acquire();
               // Relies on Remove being enabled only while a row is selected, so the selected
               // index names the row to delete.
               ScaleSelectionPanel.this.scaleModel.removeRow(ScaleSelectionPanel.this.scaleTable.getSelectedRow());
               ScaleSelectionPanel.this.removeButton.setEnabled(ScaleSelectionPanel.this.scaleTable.getSelectedRow() >= 0);
            } catch (CancelledException ex) {
               ;
            } finally {
               guard.release();
            }

         }
      });
      // Remove is placed explicitly at column 1, row 1, directly under Add.
      GridBagConstraints removeConstraints;
      (removeConstraints = new GridBagConstraints()).gridx = 1;
      removeConstraints.gridy = 1;
      removeConstraints.fill = GridBagConstraints.HORIZONTAL;
      removeConstraints.insets = new Insets(5, 5, 5, 5);
      this.add(this.removeButton, removeConstraints);
   }
}
