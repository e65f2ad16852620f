/*
 * Shows fourteen check boxes in three bordered groups (backup time, files, amount) from which the
 * user picks data series, and exposes each box as a public field. The field result records whether
 * the dialog ended through OK (1) or through Cancel or the window's close control (0).
 * createComponents creates and lays out every component and wires the handlers. initialize then
 * packs the dialog and collects the boxes into seriesChecks. The OK handler walks seriesChecks in
 * order to keep at most seven selections, so the array's order decides which boxes survive.
 */
package app.operator.dialogs;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import forms.beans.IconButton;
import util.DSUtils;
import ds.util.windows.BaseDialog;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import ds.pictures.IconCatalog;

/**
* Dialog for choosing which series to show; at most seven may be selected.
*/
public final class SeriesSelectDialog extends BaseDialog {
   /**
    * Set to 1 by the OK handler and to 0 by Cancel and window closing; it starts at 0, so a dialog
    * that no handler has closed also reads as not accepted.
    */
   public int result = 0;
   /**
    * Filled by initialize only after createComponents has created the boxes. When more than seven
    * are checked, boxes earlier in this array keep their selection.
    */
   JCheckBox[] seriesChecks;

   private JButton cancelButton;
   private JButton okButton;

   /**
    * Public so callers can preset and read the selections; every box is created in
    * createComponents, so none is null once a constructor returns.
    */
   public JCheckBox backupTimeActual;
   public JCheckBox filesTotal; 
   public JCheckBox amountIncTransmitted; 
   public JCheckBox amountOnlineBackup; 
   public JCheckBox amountIncOnlineBackup; 
   public JCheckBox amountDssize; 
   public JCheckBox filesInc;
   public JCheckBox filesNew;
   public JCheckBox filesBackup;
   public JCheckBox incBackup;
   public JCheckBox amountTotalOnline;
   public JCheckBox amountIncOnline;
   public JCheckBox amountNewOnline;
   public JCheckBox amountTransmitted;
   /**
    * The three bordered group panels stack in column 0 of the content pane, with buttonPanel in
    * column 1. spacerPanel and fillerPanel hold nothing and only absorb spare space.
    */
   private JPanel backupPanel; 
   private JPanel filesPanel;
   private JPanel amountPanel;
   private JPanel buttonPanel;
   private JPanel spacerPanel;
   private JPanel fillerPanel;

   @Override
   public final String getDefaultTitle() {
      return HelpTopics.storageSummarySeries;
   }

   /**
    * Builds the dialog with no owner and, unlike the other constructor, leaves it resizable.
    */
   public SeriesSelectDialog() {
      super();
      initialize();
      // Must come after initialize, because createComponents calls setResizable(false), which
      // would otherwise win.
      setResizable(true);
   }

   /**
    * Builds the dialog for an owner dialog, passing true to BaseDialog; it keeps the non-resizable
    * setting from createComponents.
    */
   public SeriesSelectDialog(Dialog parent, boolean modal) {
      super(parent, true);
      initialize();
   }

   /**
    * Order matters: the components must exist before pack, the button width step and the
    * seriesChecks array can use them.
    */
   private void initialize() {
      createComponents();
      // pack sizes the dialog from its components before both buttons are handed to
      // DSUtils.equalizeButtonWidths.
      pack();
      DSUtils.equalizeButtonWidths( new JButton[]{ cancelButton, okButton });

      // The order is backup time, then the five files boxes, then the eight amount boxes. This
      // matches neither the field order nor the on-screen order, and changing it changes which
      // boxes the OK limit clears.
      seriesChecks = new JCheckBox[] {
         backupTimeActual, 
         filesTotal,
         filesInc,
         filesNew,
         filesBackup,
         incBackup,
         amountTotalOnline,
         amountIncOnline,
         amountNewOnline,
         amountTransmitted,
         amountIncTransmitted,
         amountOnlineBackup,
         amountIncOnlineBackup,
         amountDssize
      };
   }

   /**
    * Creates every component first, then sets the title, modality and close handler. It then fills
    * buttonPanel, backupPanel, filesPanel and amountPanel in turn, adding each to the content pane
    * grid.
    */
   private void createComponents() {
      buttonPanel = new JPanel();
      okButton = new IconButton();
      cancelButton = new IconButton();
      spacerPanel = new JPanel();
      backupPanel = new JPanel();
      fillerPanel = new JPanel();
      backupTimeActual = new JCheckBox();
      filesPanel = new JPanel();
      filesTotal = new JCheckBox();
      filesInc = new JCheckBox();
      filesNew = new JCheckBox();
      filesBackup = new JCheckBox();
      incBackup = new JCheckBox();
      amountPanel = new JPanel();
      amountTotalOnline = new JCheckBox();
      amountIncOnline = new JCheckBox();
      amountNewOnline = new JCheckBox();
      amountTransmitted = new JCheckBox();
      amountIncTransmitted = new JCheckBox();
      amountOnlineBackup = new JCheckBox();
      amountIncOnlineBackup = new JCheckBox();
      amountDssize = new JCheckBox();
      getContentPane().setLayout(new GridBagLayout());
      // The key becomes "SelectSeries.title"; every label below builds its key the same way, from
      // the "SelectSeries" prefix plus dotted parts.
      setTitle(Messages.getString("SelectSeries" + ".title"));
      setModal(true);
      setResizable(false);
      // Closing through the window frame counts as Cancel: result is reset to 0 before the dialog
      // is hidden and disposed.
      addWindowListener(new WindowAdapter() {
         public final void windowClosing(WindowEvent e) {
            result = 0;
            setVisible(false);
            dispose();
         }
      });
      buttonPanel.setLayout(new GridBagLayout());
      okButton.setIcon(IconCatalog.buttonOk);
      okButton.setText(Messages.getString("button.ok"));
      okButton.setMargin(new Insets(2, 2, 2, 2));
      okButton.addActionListener(new ActionListener() {
         public final void actionPerformed(ActionEvent e) {
            // Set before the limit check, so OK still counts as accepted even when boxes are
            // cleared and the warning is shown.
            result = 1;
            
         // enforce max 7 checked series
            int stopAt       = 0;
            // stopAt starts at seriesChecks.length, so the clearing loop below does nothing when
            // seven or fewer boxes are checked.
            int checkedCount = 0;
         
            stopAt = seriesChecks.length;
            // Counts checked boxes in array order and stops at the eighth. For example, with
            // indices 0, 2, 3, 5, 6, 8, 9, 11 and 12 checked, the count reaches 8 at i = 11, so
            // stopAt = 11.
            for (int i = 0; i < seriesChecks.length; i++) {
               if (seriesChecks[i].isSelected())
                  checkedCount++;
               if (checkedCount > 7) {
                  stopAt = i;
                  break;
               }
            }
               
            // The warning appears only when more than seven were checked; afterwards the dialog
            // still closes with result 1.
            if (checkedCount > 7)
               ErrorDialogs.showMessage(SeriesSelectDialog.this, Messages.getString("SelectSeries" + ".too.many.series"));
            // Clears every box from stopAt onward, checked or not, including the eighth checked
            // one. In the example above, 11, 12 and 13 are cleared and the first seven checked
            // boxes remain.
            for (int i = stopAt; i < seriesChecks.length; i++) 
               seriesChecks[i].setSelected(false);
               
            setVisible(false);              
            dispose();
         }
      });
      // OK sits in row 0 with a 12-pixel top inset and Cancel in row 1; both fill horizontally so
      // they take the column's width.
      GridBagConstraints gridBagConstraints;
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.insets = new Insets(12, 5, 5, 5);
      buttonPanel.add(okButton, gridBagConstraints);
      cancelButton.setIcon(IconCatalog.buttonCancel);
      cancelButton.setText(Messages.getString("button.cancel"));
      cancelButton.setMargin(new Insets(2, 2, 2, 2));
      cancelButton.addActionListener(new ActionListener() {
         public final void actionPerformed(ActionEvent e) {
            result = 0; 
            setVisible(false);              
            dispose();
         }
      });
      GridBagConstraints gridBagConstraints_2;
      gridBagConstraints_2 = new GridBagConstraints();
      gridBagConstraints_2.gridx = 0;
      gridBagConstraints_2.gridy = 1;
      gridBagConstraints_2.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints_2.insets = new Insets(5, 5, 5, 5);
      buttonPanel.add(cancelButton, gridBagConstraints_2);
      GridBagConstraints gridBagConstraints_3;
      gridBagConstraints_3 = new GridBagConstraints();
      gridBagConstraints_3.gridx = 0;
      gridBagConstraints_3.gridy = 2;
      // The spacer's weighty of 1 takes all extra height, keeping both buttons at the top when
      // buttonPanel is stretched.
      gridBagConstraints_3.weighty = 1.0;
      buttonPanel.add(spacerPanel, gridBagConstraints_3);
      GridBagConstraints gridBagConstraints_4;
      gridBagConstraints_4 = new GridBagConstraints();
      gridBagConstraints_4.gridx = 1;
      gridBagConstraints_4.gridy = 0;
      // buttonPanel spans the three group rows in column 1 and fills vertically, so it is as tall
      // as the three groups together.
      gridBagConstraints_4.gridheight = 3;
      gridBagConstraints_4.fill = GridBagConstraints.VERTICAL;
      getContentPane().add(buttonPanel, gridBagConstraints_4);
      backupPanel.setLayout(new GridBagLayout());
      backupPanel.setBorder(new TitledBorder(Messages.getString("SelectSeries" + ".backuptime")));
      GridBagConstraints gridBagConstraints_5;
      gridBagConstraints_5 = new GridBagConstraints();
      gridBagConstraints_5.gridx = 1;
      gridBagConstraints_5.gridy = 0;
      // The filler at column 1 takes all spare width, so backupTimeActual stays at the left edge
      // of its border.
      gridBagConstraints_5.weightx = 1.0;
      backupPanel.add(fillerPanel, gridBagConstraints_5);
      backupTimeActual.setText(Messages.getString("SelectSeries" + ".backuptime" + ".actual"));
      GridBagConstraints gridBagConstraints_6;
      gridBagConstraints_6 = new GridBagConstraints();
      gridBagConstraints_6.gridx = 0;
      gridBagConstraints_6.gridy = 0;
      // A 4-pixel left inset, repeated on each column-0 box in the other panels, lines up the
      // first column across all three groups.
      gridBagConstraints_6.insets = new Insets(0, 4, 0, 0);
      backupPanel.add(backupTimeActual, gridBagConstraints_6);
      GridBagConstraints gridBagConstraints_7;
      gridBagConstraints_7 = new GridBagConstraints();
      gridBagConstraints_7.gridx = 0;
      gridBagConstraints_7.gridy = 0;
      gridBagConstraints_7.fill = GridBagConstraints.BOTH;
      // Each group panel fills its cell with weightx 1, so all three widen together with the
      // dialog and share one width.
      gridBagConstraints_7.weightx = 1.0;
      gridBagConstraints_7.insets = new Insets(5, 5, 5, 5);
      getContentPane().add(backupPanel, gridBagConstraints_7);
      filesPanel.setLayout(new GridBagLayout());
      filesPanel.setBorder(new TitledBorder(Messages.getString("SelectSeries" + ".files")));
      filesTotal.setText(Messages.getString("SelectSeries" + ".files.total"));
      // Minimum, preferred and maximum are set to the same size so each column keeps a fixed width
      // whatever the label's length. 135 by 24 is the usual size, and longer labels get 150, 185
      // or 200.
      filesTotal.setMaximumSize(new Dimension(135, 24));
      filesTotal.setMinimumSize(new Dimension(135, 24));
      filesTotal.setPreferredSize(new Dimension(135, 24));
      // The variable gets a new object here; GridBagLayout clones constraints when a component is
      // added, so backupPanel's placement is not affected.
      gridBagConstraints_7 = new GridBagConstraints();
      gridBagConstraints_7.gridx = 0;
      gridBagConstraints_7.gridy = 0;
      gridBagConstraints_7.anchor = GridBagConstraints.WEST;
      gridBagConstraints_7.insets = new Insets(0, 4, 0, 0);
      filesPanel.add(filesTotal, gridBagConstraints_7);
      filesInc.setText(Messages.getString("SelectSeries"    + ".files" + ".inc"));
      filesInc.setMaximumSize(new Dimension(135, 24));
      filesInc.setMinimumSize(new Dimension(135, 24));
      filesInc.setPreferredSize(new Dimension(135, 24));
      GridBagConstraints gridBagConstraints_8;
      gridBagConstraints_8 = new GridBagConstraints();
      gridBagConstraints_8.gridx = 1;
      gridBagConstraints_8.gridy = 0;
      gridBagConstraints_8.anchor = GridBagConstraints.WEST;
      filesPanel.add(filesInc, gridBagConstraints_8);
      filesNew.setText(Messages.getString("SelectSeries"    + ".files" + ".new"));
      filesNew.setMaximumSize(new Dimension(135, 24));
      filesNew.setMinimumSize(new Dimension(135, 24));
      filesNew.setPreferredSize(new Dimension(135, 24));
      GridBagConstraints gridBagConstraints_9;
      gridBagConstraints_9 = new GridBagConstraints();
      gridBagConstraints_9.gridx = 2;
      gridBagConstraints_9.gridy = 0;
      gridBagConstraints_9.anchor = GridBagConstraints.WEST;
      filesPanel.add(filesNew, gridBagConstraints_9);
      filesBackup.setText(Messages.getString("SelectSeries"   + ".files" + ".backup"));
      filesBackup.setMaximumSize(new Dimension(185, 24));
      filesBackup.setMinimumSize(new Dimension(185, 24));
      filesBackup.setPreferredSize(new Dimension(185, 24));
      GridBagConstraints gridBagConstraints_10;
      gridBagConstraints_10 = new GridBagConstraints();
      gridBagConstraints_10.gridx = 3;
      gridBagConstraints_10.gridy = 0;
      gridBagConstraints_10.anchor = GridBagConstraints.WEST;
      filesPanel.add(filesBackup, gridBagConstraints_10);
      // incBackup is the only box in row 1 of the files grid, under filesTotal.
      incBackup.setText(Messages.getString("SelectSeries" + ".inc" + ".backup"));
      incBackup.setMaximumSize(new Dimension(150, 24));
      incBackup.setMinimumSize(new Dimension(150, 24));
      incBackup.setPreferredSize(new Dimension(150, 24));
      GridBagConstraints gridBagConstraints_11;
      gridBagConstraints_11 = new GridBagConstraints();
      gridBagConstraints_11.gridx = 0;
      gridBagConstraints_11.gridy = 1;
      gridBagConstraints_11.anchor = GridBagConstraints.WEST;
      gridBagConstraints_11.insets = new Insets(0, 4, 0, 0);
      filesPanel.add(incBackup, gridBagConstraints_11);
      GridBagConstraints gridBagConstraints_12;
      gridBagConstraints_12 = new GridBagConstraints();
      gridBagConstraints_12.gridx = 0;
      gridBagConstraints_12.gridy = 1;
      gridBagConstraints_12.fill = GridBagConstraints.BOTH;
      gridBagConstraints_12.weightx = 1.0;
      gridBagConstraints_12.insets = new Insets(5, 5, 5, 5);
      getContentPane().add(filesPanel, gridBagConstraints_12);
      amountPanel.setLayout(new GridBagLayout());
      amountPanel.setBorder(new TitledBorder(Messages.getString("SelectSeries" + ".amount")));
      // In the amount grid, row 0 holds total online, inc online, transmitted and inc transmitted
      // in columns 0 to 3. Row 1 holds new online, dssize, online backup and inc online backup.
      amountTotalOnline.setText(Messages.getString("SelectSeries" + ".amount" + ".total" + ".online"));
      amountTotalOnline.setMaximumSize(new Dimension(135, 24));
      amountTotalOnline.setMinimumSize(new Dimension(135, 24));
      amountTotalOnline.setPreferredSize(new Dimension(135, 24));
      gridBagConstraints_12 = new GridBagConstraints();
      gridBagConstraints_12.gridx = 0;
      gridBagConstraints_12.gridy = 0;
      gridBagConstraints_12.anchor = GridBagConstraints.WEST;
      gridBagConstraints_12.insets = new Insets(0, 4, 0, 0);
      amountPanel.add(amountTotalOnline, gridBagConstraints_12);
      amountIncOnline.setText(Messages.getString("SelectSeries"      + ".amount" + ".inc"  + ".online"));
      amountIncOnline.setMaximumSize(new Dimension(150, 24));
      amountIncOnline.setMinimumSize(new Dimension(150, 24));
      amountIncOnline.setPreferredSize(new Dimension(150, 24));
      GridBagConstraints gridBagConstraints_13;
      gridBagConstraints_13 = new GridBagConstraints();
      gridBagConstraints_13.gridx = 1;
      gridBagConstraints_13.gridy = 0;
      gridBagConstraints_13.anchor = GridBagConstraints.WEST;
      amountPanel.add(amountIncOnline, gridBagConstraints_13);
      amountNewOnline.setText(Messages.getString("SelectSeries"      + ".amount" + ".new"  + ".online"));
      amountNewOnline.setMaximumSize(new Dimension(135, 24));
      amountNewOnline.setMinimumSize(new Dimension(135, 24));
      amountNewOnline.setPreferredSize(new Dimension(135, 24));
      GridBagConstraints gridBagConstraints_14;
      gridBagConstraints_14 = new GridBagConstraints();
      gridBagConstraints_14.gridx = 0;
      gridBagConstraints_14.gridy = 1;
      gridBagConstraints_14.anchor = GridBagConstraints.WEST;
      gridBagConstraints_14.insets = new Insets(0, 4, 0, 0);
      amountPanel.add(amountNewOnline, gridBagConstraints_14);
      amountTransmitted.setText(Messages.getString("SelectSeries"    + ".amount" + ".transmitted"));
      amountTransmitted.setMaximumSize(new Dimension(135, 24));
      amountTransmitted.setMinimumSize(new Dimension(135, 24));
      amountTransmitted.setPreferredSize(new Dimension(135, 24));
      GridBagConstraints gridBagConstraints_15;
      gridBagConstraints_15 = new GridBagConstraints();
      gridBagConstraints_15.gridx = 2;
      gridBagConstraints_15.gridy = 0;
      gridBagConstraints_15.anchor = GridBagConstraints.WEST;
      amountPanel.add(amountTransmitted, gridBagConstraints_15);
      amountIncTransmitted.setText(Messages.getString("SelectSeries" + ".amount" + ".inc.transmitted"));
      amountIncTransmitted.setMaximumSize(new Dimension(185, 24));
      amountIncTransmitted.setMinimumSize(new Dimension(185, 24));
      amountIncTransmitted.setPreferredSize(new Dimension(185, 24));
      GridBagConstraints gridBagConstraints_16;
      gridBagConstraints_16 = new GridBagConstraints();
      gridBagConstraints_16.gridx = 3;
      gridBagConstraints_16.gridy = 0;
      gridBagConstraints_16.anchor = GridBagConstraints.WEST;
      amountPanel.add(amountIncTransmitted, gridBagConstraints_16);
      amountOnlineBackup.setText(Messages.getString("SelectSeries" +      ".amount" + ".online"  + ".backup"));
      amountOnlineBackup.setMaximumSize(new Dimension(135, 24));
      amountOnlineBackup.setMinimumSize(new Dimension(135, 24));
      amountOnlineBackup.setPreferredSize(new Dimension(135, 24));
      GridBagConstraints gridBagConstraints_17;
      gridBagConstraints_17 = new GridBagConstraints();
      gridBagConstraints_17.gridx = 2;
      gridBagConstraints_17.gridy = 1;
      gridBagConstraints_17.anchor = GridBagConstraints.WEST;
      amountPanel.add(amountOnlineBackup, gridBagConstraints_17);
      amountIncOnlineBackup.setText(Messages.getString("SelectSeries" + ".amount" + ".inc.online.backup"));
      amountIncOnlineBackup.setMaximumSize(new Dimension(200, 24));
      amountIncOnlineBackup.setMinimumSize(new Dimension(200, 24));
      amountIncOnlineBackup.setPreferredSize(new Dimension(200, 24));
      GridBagConstraints gridBagConstraints_18;
      gridBagConstraints_18 = new GridBagConstraints();
      gridBagConstraints_18.gridx = 3;
      gridBagConstraints_18.gridy = 1;
      gridBagConstraints_18.anchor = GridBagConstraints.WEST;
      amountPanel.add(amountIncOnlineBackup, gridBagConstraints_18);
      amountDssize.setText(Messages.getString("SelectSeries" +         ".amount" + ".dssize"));
      amountDssize.setMaximumSize(new Dimension(135, 24));
      amountDssize.setMinimumSize(new Dimension(135, 24));
      amountDssize.setPreferredSize(new Dimension(135, 24));
      GridBagConstraints gridBagConstraints_19;
      gridBagConstraints_19 = new GridBagConstraints();
      gridBagConstraints_19.gridx = 1;
      gridBagConstraints_19.gridy = 1;
      gridBagConstraints_19.anchor = GridBagConstraints.WEST;
      amountPanel.add(amountDssize, gridBagConstraints_19);
      GridBagConstraints gridBagConstraints_20;
      gridBagConstraints_20 = new GridBagConstraints();
      gridBagConstraints_20.gridx = 0;
      gridBagConstraints_20.gridy = 2;
      gridBagConstraints_20.fill = GridBagConstraints.BOTH;
      gridBagConstraints_20.weightx = 1.0;
      gridBagConstraints_20.insets = new Insets(5, 5, 5, 5);
      // amountPanel takes row 2 of column 0, under filesPanel and beside the lower part of
      // buttonPanel.
      getContentPane().add(amountPanel, gridBagConstraints_20);
   }
}
