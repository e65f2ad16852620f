/*
 * Lets the user pick a repeat interval in weeks and a set of weekdays, and translates between
 * those controls and the record's count and total fields. onSelect pushes rec.count into the
 * spinner and one bit of rec.total into each day box. canSelect validates the spinner and the
 * boxes, and only when both pass does it write flags 2, the interval and the rebuilt mask back
 * into rec. Spinner edits and accepted box clicks are reported through notifyListeners to the
 * ChangeListener handed to the constructor. A click that would clear the last checked day is
 * reverted instead of reported.
 */
package app.operator.schedule.panel;

import wire.api.StatsRecord2;
import forms.beans.NumberSpinner;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.Messages;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Edits a weekly schedule: a repeat interval in weeks plus a set of weekdays kept as a bit mask in
 * rec.total. At least one day must stay selected.
 */
public final class WeeklyBackupPanel extends JPanel implements SchedulePanelListener {
   /**
    * Holds ChangeListener objects in a raw list. Only the constructor adds to it, and
    * notifyListeners casts each element back before calling it.
    */
   private ArrayList listeners;

   /**
    * The seven day boxes are package-private fields, and every checkbox listener reads all of them
    * together to find out whether any day remains checked.
    */
   JCheckBox fridayBox;

   JCheckBox mondayBox;

   JCheckBox saturdayBox;

   JCheckBox sundayBox;

   JCheckBox thursdayBox;

   JCheckBox tuesdayBox;

   JCheckBox wednesdayBox;

   public WeeklyBackupPanel(ChangeListener cl) {
      listeners = new ArrayList();
      daysPanel = new JPanel();
      intervalPanel = new JPanel();
      everyLabel = new JLabel();
      intervalField = new NumberSpinner();
      weeksLabel = new JLabel();
      spacerPanel = new JPanel();
      mondayBox = new JCheckBox();
      tuesdayBox = new JCheckBox();
      wednesdayBox = new JCheckBox();
      thursdayBox = new JCheckBox();
      fridayBox = new JCheckBox();
      saturdayBox = new JCheckBox();
      sundayBox = new JCheckBox();
      spacerLabel = new JLabel();
      fillPanel = new JPanel();

      setLayout(new GridBagLayout());

      // daysPanel puts the interval row in row 0 across three columns. Monday to Wednesday sit in
      // column 0 and Thursday to Saturday in column 1, rows 1 to 3. Sunday sits alone in column 2
      // of row 1, and a spacer label fills row 4.
      daysPanel.setLayout(new GridBagLayout());

      intervalPanel.setLayout(new GridBagLayout());

      everyLabel.setLabelFor(intervalField);
      everyLabel.setText(Messages.getString("schedule.details.every"));
      GridBagConstraints gridBagConstraints;
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.anchor = GridBagConstraints.SOUTH;
      gridBagConstraints.insets = new Insets(2, 2, 2, 2);
      intervalPanel.add(everyLabel, gridBagConstraints);

      // The spinner allows values from 1 upward with at most two integer digits. canSelect puts
      // its minimum and maximum into the error text when the entry is invalid.
      intervalField.setColumns(2);
      intervalField.setMinimum(1.0);
      intervalField.setIntegerDigits(2);
      // Both the spinner's action events and its item events lead to notifyListeners, so either
      // kind of change reaches the registered listener.
      intervalField.addActionListener(new ActionListener() {
         public final void actionPerformed(ActionEvent e) {
            notifyListeners();
         }
      });
      intervalField.addItemListener(new ItemListener() {
         public final void itemStateChanged(ItemEvent e) {
            notifyListeners();
         }
      });
      GridBagConstraints gridBagConstraints1;
      gridBagConstraints1 = new GridBagConstraints();
      gridBagConstraints1.anchor = GridBagConstraints.SOUTH;
      gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
      intervalPanel.add(intervalField, gridBagConstraints1);

      weeksLabel.setText(Messages.getString("schedule.details.weeks"));
      GridBagConstraints gridBagConstraints2;
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.anchor = GridBagConstraints.SOUTH;
      gridBagConstraints2.insets = new Insets(2, 2, 2, 2);
      intervalPanel.add(weeksLabel, gridBagConstraints2);

      // spacerPanel has weightx 1 and takes the row's spare width, which keeps the "every" label,
      // spinner and weeks label packed to the left.
      GridBagConstraints gridBagConstraints3;
      gridBagConstraints3 = new GridBagConstraints();
      gridBagConstraints3.weightx = 1.0;
      intervalPanel.add(spacerPanel, gridBagConstraints3);

      GridBagConstraints gridBagConstraints4;
      gridBagConstraints4 = new GridBagConstraints();
      gridBagConstraints4.gridx = 0;
      gridBagConstraints4.gridy = 0;
      gridBagConstraints4.gridwidth = 3;
      gridBagConstraints4.anchor = GridBagConstraints.NORTHWEST;
      daysPanel.add(intervalPanel, gridBagConstraints4);

      mondayBox.setText(Messages.getString("schedule.details.monday"));
      mondayBox.addActionListener(new ActionListener() {
         public final void actionPerformed(ActionEvent e) {
            // This listener runs after the click has already toggled the box. If all seven boxes
            // are clear, this click unchecked the last selected day, so the box is checked again,
            // a message is shown and listeners are not notified. Any other click is reported
            // normally.
            if ((!sundayBox.isSelected()) && (!mondayBox.isSelected()) && (!tuesdayBox.isSelected()) &&
                  (!wednesdayBox.isSelected()) && (!thursdayBox.isSelected()) && (!fridayBox.isSelected()) &&
                  (!saturdayBox.isSelected())) {
               ErrorDialogs.showMessage(WeeklyBackupPanel.this,
                                        Messages.getString("schedule.details.MustSpecifyBackupDay"));
               mondayBox.setSelected(true);
            } else {
               notifyListeners();
            }
         }
      });
      GridBagConstraints gridBagConstraints5;
      gridBagConstraints5 = new GridBagConstraints();
      gridBagConstraints5.gridx = 0;
      gridBagConstraints5.gridy = 1;
      gridBagConstraints5.anchor = GridBagConstraints.WEST;
      daysPanel.add(mondayBox, gridBagConstraints5);

      tuesdayBox.setText(Messages.getString("schedule.details.tuesday"));
      tuesdayBox.addActionListener(new ActionListener() {
         public final void actionPerformed(ActionEvent e) {
            // Same guard as Monday's, except that it restores tuesdayBox, the box that was just
            // clicked.
            if ((!sundayBox.isSelected()) && (!mondayBox.isSelected()) && (!tuesdayBox.isSelected()) &&
                  (!wednesdayBox.isSelected()) && (!thursdayBox.isSelected()) && (!fridayBox.isSelected()) &&
                  (!saturdayBox.isSelected())) {
               ErrorDialogs.showMessage(WeeklyBackupPanel.this,
                                        Messages.getString("schedule.details.MustSpecifyBackupDay"));
               tuesdayBox.setSelected(true);
            } else {
               notifyListeners();
            }
         }
      });
      GridBagConstraints gridBagConstraints6;
      gridBagConstraints6 = new GridBagConstraints();
      gridBagConstraints6.gridx = 0;
      gridBagConstraints6.gridy = 2;
      gridBagConstraints6.anchor = GridBagConstraints.WEST;
      gridBagConstraints6.insets = new Insets(0, 1, 0, 1);
      daysPanel.add(tuesdayBox, gridBagConstraints6);

      wednesdayBox.setText(Messages.getString("schedule.details.wednesday"));
      wednesdayBox.addActionListener(new ActionListener() {
         public final void actionPerformed(ActionEvent e) {
            if ((!sundayBox.isSelected()) && (!mondayBox.isSelected()) && (!tuesdayBox.isSelected()) &&
                  (!wednesdayBox.isSelected()) && (!thursdayBox.isSelected()) && (!fridayBox.isSelected()) &&
                  (!saturdayBox.isSelected())) {
               ErrorDialogs.showMessage(WeeklyBackupPanel.this,
                                        Messages.getString("schedule.details.MustSpecifyBackupDay"));
               wednesdayBox.setSelected(true);
            } else {
               notifyListeners();
            }
         }
      });
      GridBagConstraints gridBagConstraints7;
      gridBagConstraints7 = new GridBagConstraints();
      gridBagConstraints7.gridx = 0;
      gridBagConstraints7.gridy = 3;
      gridBagConstraints7.anchor = GridBagConstraints.WEST;
      daysPanel.add(wednesdayBox, gridBagConstraints7);

      thursdayBox.setText(Messages.getString("schedule.details.thursday"));
      thursdayBox.addActionListener(new ActionListener() {
         public final void actionPerformed(ActionEvent e) {
            if ((!sundayBox.isSelected()) && (!mondayBox.isSelected()) && (!tuesdayBox.isSelected()) &&
                  (!wednesdayBox.isSelected()) && (!thursdayBox.isSelected()) && (!fridayBox.isSelected()) &&
                  (!saturdayBox.isSelected())) {
               ErrorDialogs.showMessage(WeeklyBackupPanel.this,
                                        Messages.getString("schedule.details.MustSpecifyBackupDay"));
               thursdayBox.setSelected(true);
            } else {
               notifyListeners();
            }
         }
      });
      GridBagConstraints gridBagConstraints8;
      gridBagConstraints8 = new GridBagConstraints();
      gridBagConstraints8.gridx = 1;
      gridBagConstraints8.gridy = 1;
      gridBagConstraints8.anchor = GridBagConstraints.WEST;
      gridBagConstraints8.weightx = 1.0;
      daysPanel.add(thursdayBox, gridBagConstraints8);

      fridayBox.setText(Messages.getString("schedule.details.friday"));
      fridayBox.addActionListener(new ActionListener() {
         public final void actionPerformed(ActionEvent e) {
            if ((!sundayBox.isSelected()) && (!mondayBox.isSelected()) && (!tuesdayBox.isSelected()) &&
                  (!wednesdayBox.isSelected()) && (!thursdayBox.isSelected()) && (!fridayBox.isSelected()) &&
                  (!saturdayBox.isSelected())) {
               ErrorDialogs.showMessage(WeeklyBackupPanel.this,
                                        Messages.getString("schedule.details.MustSpecifyBackupDay"));
               fridayBox.setSelected(true);
            } else {
               notifyListeners();
            }
         }
      });
      GridBagConstraints gridBagConstraints9;
      gridBagConstraints9 = new GridBagConstraints();
      gridBagConstraints9.gridx = 1;
      gridBagConstraints9.gridy = 2;
      gridBagConstraints9.anchor = GridBagConstraints.WEST;
      gridBagConstraints9.weightx = 1.0;
      daysPanel.add(fridayBox, gridBagConstraints9);

      saturdayBox.setText(Messages.getString("schedule.details.saturday"));
      saturdayBox.addActionListener(new ActionListener() {
         public final void actionPerformed(ActionEvent e) {
            if ((!sundayBox.isSelected()) && (!mondayBox.isSelected()) && (!tuesdayBox.isSelected()) &&
                  (!wednesdayBox.isSelected()) && (!thursdayBox.isSelected()) && (!fridayBox.isSelected()) &&
                  (!saturdayBox.isSelected())) {
               ErrorDialogs.showMessage(WeeklyBackupPanel.this,
                                        Messages.getString("schedule.details.MustSpecifyBackupDay"));
               saturdayBox.setSelected(true);
            } else {
               notifyListeners();
            }
         }
      });
      GridBagConstraints gridBagConstraints10;
      gridBagConstraints10 = new GridBagConstraints();
      gridBagConstraints10.gridx = 1;
      gridBagConstraints10.gridy = 3;
      gridBagConstraints10.anchor = GridBagConstraints.WEST;
      gridBagConstraints10.weightx = 1.0;
      daysPanel.add(saturdayBox, gridBagConstraints10);

      sundayBox.setText(Messages.getString("schedule.details.sunday"));
      sundayBox.addActionListener(new ActionListener() {
         public final void actionPerformed(ActionEvent e) {
            // Sunday's guard matches the others. When the last box is cleared, no particular day
            // is preferred; the clicked box is simply restored.
            if ((!sundayBox.isSelected()) && (!mondayBox.isSelected()) && (!tuesdayBox.isSelected()) &&
                  (!wednesdayBox.isSelected()) && (!thursdayBox.isSelected()) && (!fridayBox.isSelected()) &&
                  (!saturdayBox.isSelected())) {
               ErrorDialogs.showMessage(WeeklyBackupPanel.this,
                                        Messages.getString("schedule.details.MustSpecifyBackupDay"));
               sundayBox.setSelected(true);
            } else {
               notifyListeners();
            }
         }
      });
      GridBagConstraints gridBagConstraints11;
      gridBagConstraints11 = new GridBagConstraints();
      gridBagConstraints11.gridx = 2;
      gridBagConstraints11.gridy = 1;
      gridBagConstraints11.anchor = GridBagConstraints.WEST;
      gridBagConstraints11.weightx = 1.0;
      daysPanel.add(sundayBox, gridBagConstraints11);

      // spacerLabel in row 4 spans the three columns with weighty 1, so it soaks up spare height
      // and keeps the day rows at the top.
      GridBagConstraints gridBagConstraints12;
      gridBagConstraints12 = new GridBagConstraints();
      gridBagConstraints12.gridx = 0;
      gridBagConstraints12.gridy = 4;
      gridBagConstraints12.gridwidth = 3;
      gridBagConstraints12.weighty = 1.0;
      daysPanel.add(spacerLabel, gridBagConstraints12);

      // The outer grid puts daysPanel at (0,0), anchored top-left. fillPanel at (1,1) has both
      // weights 1 and fill BOTH, so it takes all spare room and the day controls keep their
      // natural size in the corner.
      GridBagConstraints gridBagConstraints13;
      gridBagConstraints13 = new GridBagConstraints();
      gridBagConstraints13.gridx = 0;
      gridBagConstraints13.gridy = 0;
      gridBagConstraints13.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints13.insets = new Insets(5, 5, 5, 5);
      add(daysPanel, gridBagConstraints13);

      GridBagConstraints gridBagConstraints14;
      gridBagConstraints14 = new GridBagConstraints();
      gridBagConstraints14.gridx = 1;
      gridBagConstraints14.gridy = 1;
      gridBagConstraints14.fill = GridBagConstraints.BOTH;
      gridBagConstraints14.weightx = 1.0;
      gridBagConstraints14.weighty = 1.0;
      add(fillPanel, gridBagConstraints14);

      // cl is registered after every control is wired. It is the only listener this class adds.
      listeners.add(cl);
   }

   private JLabel everyLabel;

   private JLabel weeksLabel;

   private JLabel spacerLabel;

   private JPanel fillPanel;

   private JPanel daysPanel;

   private JPanel intervalPanel;

   private JPanel spacerPanel;

   private NumberSpinner intervalField;

   @Override
   public final void onSelect(StatsRecord2 rec) {
      // The interval is pushed as a double through setInt, and bits of total above 0x40 are
      // ignored. setSelected fires no action events, so loading a record skips the last-day guard,
      // and a mask of 0 leaves every box clear. Example: total 0x22 (34) checks Monday and Friday
      // and clears the rest.
      intervalField.setInt((double) rec.count);
      // Day mask: bit 0 is Sunday through bit 6 for Saturday
      sundayBox.setSelected((rec.total & 1L) != 0L);
      mondayBox.setSelected((rec.total & 2L) != 0L);
      tuesdayBox.setSelected((rec.total & 4L) != 0L);
      wednesdayBox.setSelected((rec.total & 8L) != 0L);
      thursdayBox.setSelected((rec.total & 0x10L) != 0L);
      fridayBox.setSelected((rec.total & 0x20L) != 0L);
      saturdayBox.setSelected((rec.total & 0x40L) != 0L);
   }

   @Override
   public final boolean canSelect(StatsRecord2 rec) {
      // An invalid interval stops validation before rec is touched. The message shows the
      // spinner's range as whole numbers.
      if (!intervalField.isInputValid()) {
         ErrorDialogs.showMessage(this,
                                  Messages.getFormatted("Please_enter_interger_range",
                                                        String.valueOf((int) intervalField.getMinimum()),
                                                        String.valueOf((int) intervalField.getMaximum())));
         intervalField.requestFocus();

         return false;
      }

      // Rebuilds the mask from the boxes, one bit per day. Example: Sunday and Wednesday checked
      // give 1 | 8 = 9.
      int backupDays = 0;

      // Sunday assigns instead of ORing. That works only because it is tested first, while
      // backupDays is still 0; moving it after another day would drop that day's bit.
      if (sundayBox.isSelected()) backupDays = 1;

      if (mondayBox.isSelected()) {
         backupDays = backupDays | 0x2;
      }

      if (tuesdayBox.isSelected()) {
         backupDays = backupDays | 0x4;
      }

      if (wednesdayBox.isSelected()) {
         backupDays = backupDays | 0x8;
      }

      if (thursdayBox.isSelected()) {
         backupDays = backupDays | 0x10;
      }

      if (fridayBox.isSelected()) {
         backupDays = backupDays | 0x20;
      }

      if (saturdayBox.isSelected()) {
         backupDays = backupDays | 0x40;
      }

      // Reached when no box is checked, for instance after onSelect loaded a record with none of
      // the low seven bits set and the user clicked no day. rec is left unchanged.
      if (backupDays == 0) {
         ErrorDialogs.showMessage(this,
                                  Messages.getString("schedule.details.MustSpecifyBackupDay"));
         return false;
      }

      // All three fields are written only after both checks have passed, so a false return never
      // leaves rec half-updated.
      rec.flags = 2;
      // The spinner's value-model result is cast to int to become the interval in weeks.
      rec.count = (int) intervalField.valueModel.getValue();
      rec.total = backupDays;
      return true;
   }

   /**
    * Called from the spinner and checkbox listeners. Each registered listener gets its own new
    * ChangeEvent whose source is this panel, in registration order.
    */
   final void notifyListeners() {
      for (int i = 0; i < listeners.size(); i++) {
         ChangeListener l;
         (l = (ChangeListener) listeners.get(i)).stateChanged(new ChangeEvent(WeeklyBackupPanel.this));
      }
   }

   @Override
   public final void setLayout(LayoutManager mgr) {
      // Calls are ignored once a GridBagLayout is installed, so the constructor's grid cannot be
      // swapped out later. The call made during JPanel construction still passes, because no
      // layout exists yet.
      if (!(getLayout() instanceof GridBagLayout)) {
         super.setLayout(mgr);
      }
   }
}
