/*
 * Modal dialog that adds or edits one weekly time window for the lock given by lockId. Seven day
 * checkboxes form a bit mask, from Monday 0x01 to Sunday 0x40, and two time fields give the start
 * and end as minutes since midnight. The edit constructor unpacks an existing QuadRecord into
 * these controls; the add constructor starts from Monday to Friday, 09:00 to 17:00. Every checkbox
 * event and every time-field event calls updateSaveButton, which reads the controls back through
 * getDayMask, initialize and getEndMinutes and enables OK only for a valid window. OK packs the
 * same three values into a QuadRecord inside a CounterRecord2, sends it through the
 * MessageHandler, and closes unless reportError returns 1.
 */
package ds.operator.dialogs.lockschedule;

import forms.beans.IconButton;
import forms.beans.TimeField;
import messaging.api.abstractapi.MessageHandler;
import wire.api.CounterRecord2;
import wire.api.QuadRecord;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import ds.pictures.IconCatalog;
import util.DSUtils;
import ds.util.windows.BaseDialog;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public final class LockDetailDialog extends BaseDialog {
  /**
   * Used only by the OK handler. It is assigned after initComponents, so it is not needed while
   * the controls are built.
   */
  MessageHandler apiClient;
  /**
   * Record being edited, or null in add mode. Its second, third and fourth fields hold the day
   * mask, start minutes and end minutes, and its first field is copied into the outgoing record on
   * edit.
   */
  QuadRecord existingLock;
  /**
   * Sent as the count of every CounterRecord2 request, in add and edit mode alike.
   */
  long lockId = 0;

  /**
   * Add mode: existingLock stays null, so OK sends KIND_A, and the save check only needs one day
   * and a start before the end.
   */
  public LockDetailDialog(Dialog parent, MessageHandler handler, long _lockId) {
    super(parent, true);
    // Must run first, because it creates every checkbox, field and button used below and sets the
    // 09:00 and 17:00 defaults.
    initComponents();
    apiClient = handler;
    lockId = _lockId;
    setTitle(Messages.getString("lock.detail.add.title"));

    // Preselect Monday through Friday
    mondayBox.setSelected(true);
    tuesdayBox.setSelected(true);
    wednesdayBox.setSelected(true);
    thursdayBox.setSelected(true);
    fridayBox.setSelected(true);

    DSUtils.equalizeButtonWidths(new JButton[] { okButton, cancelButton });
    // Programmatic setSelected does not fire the checkboxes' action listeners, so the OK state is
    // computed here. With Monday to Friday and 540 to 1020 minutes, OK starts enabled.
    updateSaveButton();
  }

  /**
   * Edit mode: the controls are filled from the existing record, and updateSaveButton keeps OK
   * disabled until the mask, the start or the end differs from it.
   */
  public LockDetailDialog(Dialog parent, MessageHandler handler, long _lockId,
                          QuadRecord _existing) {
    super(parent, true);
    initComponents();
    apiClient = handler;
    existingLock = _existing;
    lockId = _lockId;
    setTitle(Messages.getString("lock.detail.edit.title"));

    // Each bit of second checks one day; a mask of 0x41 checks only Monday and Sunday. Bits above
    // 0x40 are not read.
    if ((_existing.second & 0x01) != 0)
      mondayBox.setSelected(true);
    if ((_existing.second & 0x02) != 0)
      tuesdayBox.setSelected(true);
    if ((_existing.second & 0x04) != 0)
      wednesdayBox.setSelected(true);
    if ((_existing.second & 0x08) != 0)
      thursdayBox.setSelected(true);
    if ((_existing.second & 0x10) != 0)
      fridayBox.setSelected(true);
    if ((_existing.second & 0x20) != 0)
      saturdayBox.setSelected(true);
    if ((_existing.second & 0x40) != 0)
      sundayBox.setSelected(true);

    // Splits the minutes into hours and minutes without zero padding: 545 becomes "9:5" and 1020
    // becomes "17:0".
    String st = Long.toString((_existing.third / 60)) + ":"
                + Long.toString((_existing.third % 60));
    String en = Long.toString((_existing.fourth / 60)) + ":"
                + Long.toString((_existing.fourth % 60));
    // These overwrite the 09:00 and 17:00 defaults set in initComponents.
    startTimeField.setTime(st);
    endTimeField.setTime(en);

    DSUtils.equalizeButtonWidths(new JButton[] { okButton, cancelButton });
    updateSaveButton();
  }

  /**
   * Uses the same bits the edit constructor reads. The bits are distinct, so the additions act
   * like bitwise OR: Monday to Friday gives 0x1F (31), all seven days give 0x7F (127), and no days
   * give 0.
   */
  final long getDayMask() {
    long ldays = 0;
    if (mondayBox.isSelected())
      ldays += 0x01;
    if (tuesdayBox.isSelected())
      ldays += 0x02;
    if (wednesdayBox.isSelected())
      ldays += 0x04;
    if (thursdayBox.isSelected())
      ldays += 0x08;
    if (fridayBox.isSelected())
      ldays += 0x10;
    if (saturdayBox.isSelected())
      ldays += 0x20;
    if (sundayBox.isSelected())
      ldays += 0x40;
    return ldays;
  }

  /**
   * Start time in minutes since midnight, taken from the start field's text rather than from a
   * time value; "09:00" gives 540.
   */
  final long initialize() {
    return parseMinutes(startTimeField.textField.getText());
  }

  /**
   * End time, read the same way as the start; "17:00" gives 1020.
   */
  final long getEndMinutes() {
    return parseMinutes(endTimeField.textField.getText());
  }

  // Converts "HH:MM" into minutes since midnight; anything not five characters long gives 0
  private static long parseMinutes(String text) {
    long minutes = 0;
    // Example: "09:30" splits into "09" and "30" and gives 9 * 60 + 30 = 570.
    if (text.trim().length() == 5) {
      List<String> list = Arrays.asList(text.split(":"));
      // Each part is parsed on its own, and a part that is not a number adds 0. So "ab:15" gives
      // 15 and "08:xx" gives 480.
      try {
        minutes = Long.parseLong(list.get(0).trim()) * 60;
      } catch (NumberFormatException nfe) {
      }
      try {
        minutes += Long.parseLong(list.get(1));
      } catch (NumberFormatException nfe) {
      }
    }
    return minutes;
  }

  /**
   * OK is enabled only when at least one day is checked and the start is strictly before the end.
   * Equal times, or 17:00 to 09:00, therefore disable it.
   */
  final void updateSaveButton() {
    long dayMask = getDayMask();
    long startTime = initialize();
    long endTime = getEndMinutes();

    boolean state = (dayMask != 0) && (startTime < endTime);

    // In edit mode a valid window must also differ from the stored record in mask, start or end.
    // Reopening a record and changing nothing leaves OK disabled.
    if (state && existingLock != null) {
      state = (dayMask != existingLock.second)
              || (startTime != existingLock.third)
              || (endTime != existingLock.fourth);
    }
    if (state) {
      okButton.setEnabled(true);
    } else {
      okButton.setEnabled(false);
    }
  }

  @Override
  public final String getDefaultTitle() {
    return HelpTopics.editLockDetail;
  }

  /**
   * Content pane grid: the days panel sits in row 0 across two columns, the start and end panels
   * sit side by side in row 1, and the buttons sit in row 3 across both columns. The title set
   * here is replaced by each constructor.
   */
  private void initComponents() {
    buttonPanel = new JPanel();
    okButton = new IconButton();
    cancelButton = new IconButton();
    daysPanel = new JPanel();
    mondayBox = new JCheckBox();
    tuesdayBox = new JCheckBox();
    wednesdayBox = new JCheckBox();
    thursdayBox = new JCheckBox();
    fridayBox = new JCheckBox();
    saturdayBox = new JCheckBox();
    sundayBox = new JCheckBox();
    startPanel = new JPanel();
    startTimeField = new TimeField();
    endPanel = new JPanel();
    endTimeField = new TimeField();

    setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    setTitle(Messages.getString("lock.detail.edit.title"));
    setModal(true);
    setName("EditLockDetail");
    // Closing from the window frame hides and disposes the dialog just like Cancel, and sends
    // nothing.
    addWindowListener(new WindowAdapter() {
      @Override
      public final void windowClosing(WindowEvent evt) {
        setVisible(false);
        dispose();
      }
    });
    getContentPane().setLayout(new GridBagLayout());

    buttonPanel.setLayout(new GridBagLayout());

    okButton.setIcon(IconCatalog.buttonOk);
    okButton.setText(Messages.getString("button.ok"));
    okButton.addActionListener(new ActionListener() {
      @Override
      public final void actionPerformed(ActionEvent evt) {
        try {
          // The glass pane is shown while the request is sent. The finally block hides it on every
          // path, including the early return and exceptions.
          getGlassPane().setVisible(true);
          // Each request wraps exactly one QuadRecord. Its count carries lockId, and the three
          // values are read from the controls at click time.
          CounterRecord2 c = new CounterRecord2();
          c.count = lockId;
          QuadRecord l = new QuadRecord();
          l.second = getDayMask();
          l.third = initialize();
          l.fourth = getEndMinutes();
          // Editing keeps the existing record's first value and sends KIND_C. Adding sets no first
          // value here and sends KIND_A.
          if (existingLock != null) {
            l.first = existingLock.first;
            c.requests.add(l);
            apiClient.sendAndRemove(c, CounterRecord2.KIND_C);
          } else {
            c.requests.add(l);
            apiClient.sendAndRemove(c, CounterRecord2.KIND_A);
          }
          // A result of 1 from reportError keeps the dialog open with its current values; any
          // other result closes it.
          if (ErrorDialogs.reportError(LockDetailDialog.this, c) == 1) {
            return;
          }
          setVisible(false);
          dispose();
        } catch (Exception e) {
          // An exception is only printed, and the dialog stays open.
          ExceptionHandler.printException(e);
        } finally {
          getGlassPane().setVisible(false);
        }
      }

    });
    GridBagConstraints gridBagConstraints = new GridBagConstraints();

    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    buttonPanel.add(okButton, gridBagConstraints);
    cancelButton.setIcon(IconCatalog.buttonCancel);
    cancelButton.setText(Messages.getString("button.cancel"));
    cancelButton.addActionListener(new ActionListener() {
      @Override
      public final void actionPerformed(ActionEvent evt) {
        setVisible(false);
        dispose();
      }
    });
    GridBagConstraints gridBagConstraints1 = new GridBagConstraints();

    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 0;
    gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
    buttonPanel.add(cancelButton, gridBagConstraints1);
    GridBagConstraints gridBagConstraints21 = new GridBagConstraints();

    gridBagConstraints21.gridx = 0;
    gridBagConstraints21.gridy = 3;
    gridBagConstraints21.gridwidth = 2;
    gridBagConstraints21.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints21.insets = new Insets(5, 5, 5, 5);
    getContentPane().add(buttonPanel, gridBagConstraints21);

    // Day labels and panel borders come from this bundle, while the title and button texts come
    // from Messages.
    ResourceBundle rb = ResourceBundle.getBundle("ds/errmsg/OperatorMsg");
    daysPanel.setBorder(BorderFactory.createTitledBorder(rb.getString("weekdays")));
    daysPanel.setLayout(new GridBagLayout());
    mondayBox.setText(rb.getString("monday"));
    // Each of the seven day checkboxes re-evaluates OK on click through the same kind of listener.
    mondayBox.addActionListener(new ActionListener() {
      @Override
      public final void actionPerformed(ActionEvent evt) {
        updateSaveButton();
      }
    });
    GridBagConstraints gridBagConstraints3 = new GridBagConstraints();

    // Monday to Thursday fill rows 0 to 3 of column 0, and Friday to Sunday fill rows 0 to 2 of
    // column 1.
    gridBagConstraints3.gridx = 0;
    gridBagConstraints3.gridy = 0;
    gridBagConstraints3.anchor = GridBagConstraints.WEST;
    gridBagConstraints3.insets = new Insets(1, 20, 1, 3);
    daysPanel.add(mondayBox, gridBagConstraints3);
    tuesdayBox.setText(rb.getString("tuesday"));
    tuesdayBox.addActionListener(new ActionListener() {
      @Override
      public final void actionPerformed(ActionEvent evt) {
        updateSaveButton();
      }
    });
    GridBagConstraints gridBagConstraints4 = new GridBagConstraints();

    gridBagConstraints4.gridx = 0;
    gridBagConstraints4.gridy = 1;
    gridBagConstraints4.anchor = GridBagConstraints.WEST;
    gridBagConstraints4.insets = new Insets(1, 20, 1, 3);
    daysPanel.add(tuesdayBox, gridBagConstraints4);
    wednesdayBox.setText(rb.getString("wednesday"));
    wednesdayBox.addActionListener(new ActionListener() {
      @Override
      public final void actionPerformed(ActionEvent evt) {
        updateSaveButton();
      }
    });
    GridBagConstraints gridBagConstraints5 = new GridBagConstraints();

    gridBagConstraints5.gridx = 0;
    gridBagConstraints5.gridy = 2;
    gridBagConstraints5.anchor = GridBagConstraints.WEST;
    gridBagConstraints5.insets = new Insets(1, 20, 1, 3);
    daysPanel.add(wednesdayBox, gridBagConstraints5);
    thursdayBox.setText(rb.getString("thursday"));
    thursdayBox.addActionListener(new ActionListener() {
      @Override
      public final void actionPerformed(ActionEvent evt) {
        updateSaveButton();
      }
    });
    GridBagConstraints gridBagConstraints6 = new GridBagConstraints();

    gridBagConstraints6.gridx = 0;
    gridBagConstraints6.gridy = 3;
    gridBagConstraints6.anchor = GridBagConstraints.WEST;
    // Thursday, in the last row, gets a 10-pixel bottom inset.
    gridBagConstraints6.insets = new Insets(1, 20, 10, 3);
    daysPanel.add(thursdayBox, gridBagConstraints6);
    fridayBox.setText(rb.getString("friday"));
    fridayBox.addActionListener(new ActionListener() {
      @Override
      public final void actionPerformed(ActionEvent evt) {
        updateSaveButton();
      }
    });
    GridBagConstraints gridBagConstraints7 = new GridBagConstraints();

    gridBagConstraints7.gridx = 1;
    gridBagConstraints7.gridy = 0;
    gridBagConstraints7.anchor = GridBagConstraints.WEST;
    gridBagConstraints7.insets = new Insets(1, 30, 1, 20);
    daysPanel.add(fridayBox, gridBagConstraints7);
    saturdayBox.setText(rb.getString("saturday"));
    saturdayBox.addActionListener(new ActionListener() {
      @Override
      public final void actionPerformed(ActionEvent evt) {
        updateSaveButton();
      }
    });
    GridBagConstraints gridBagConstraints8 = new GridBagConstraints();

    gridBagConstraints8.gridx = 1;
    gridBagConstraints8.gridy = 1;
    gridBagConstraints8.anchor = GridBagConstraints.WEST;
    gridBagConstraints8.insets = new Insets(1, 30, 1, 20);
    daysPanel.add(saturdayBox, gridBagConstraints8);
    sundayBox.setText(rb.getString("sunday"));
    sundayBox.addActionListener(new ActionListener() {
      @Override
      public final void actionPerformed(ActionEvent evt) {
        updateSaveButton();
      }
    });
    GridBagConstraints gridBagConstraints9 = new GridBagConstraints();

    gridBagConstraints9.gridx = 1;
    gridBagConstraints9.gridy = 2;
    gridBagConstraints9.anchor = GridBagConstraints.WEST;
    gridBagConstraints9.insets = new Insets(1, 30, 1, 20);
    daysPanel.add(sundayBox, gridBagConstraints9);
    GridBagConstraints gridBagConstraints10 = new GridBagConstraints();

    gridBagConstraints10.gridx = 0;
    gridBagConstraints10.gridy = 0;
    gridBagConstraints10.gridwidth = 2;
    getContentPane().add(daysPanel, gridBagConstraints10);

    startPanel.setBorder(BorderFactory.createTitledBorder(rb.getString("startingat")));
    startPanel.setLayout(new GridBagLayout());
    startTimeField.setEditable(false);
    // Default start of 540 minutes. Add mode keeps it; edit mode overwrites it.
    startTimeField.setTime("09:00");
    // Change and action events both re-run updateSaveButton, which reads the field's text.
    startTimeField.addChangeListener(new ChangeListener() {
      @Override
      public final void stateChanged(ChangeEvent evt) {
        updateSaveButton();
      }

    });
    startTimeField.addActionListener(new ActionListener() {
      @Override
      public final void actionPerformed(ActionEvent evt) {
        updateSaveButton();
      }
    });
    GridBagConstraints gridBagConstraints11 = new GridBagConstraints();

    gridBagConstraints11.gridx = 0;
    gridBagConstraints11.gridy = 0;
    gridBagConstraints11.insets = new Insets(5, 5, 5, 5);
    startPanel.add(startTimeField, gridBagConstraints11);
    GridBagConstraints gridBagConstraints22 = new GridBagConstraints();

    gridBagConstraints22.gridx = 0;
    gridBagConstraints22.gridy = 1;
    gridBagConstraints22.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints22.weightx = 1.0;
    getContentPane().add(startPanel, gridBagConstraints22);

    endPanel.setBorder(BorderFactory.createTitledBorder(rb.getString("endingat")));
    endPanel.setLayout(new GridBagLayout());
    endTimeField.setEditable(false);
    // Default end of 1020 minutes, which makes the add-mode default window valid.
    endTimeField.setTime("17:00");
    endTimeField.addChangeListener(new ChangeListener() {
      @Override
      public final void stateChanged(ChangeEvent evt) {
        updateSaveButton();
      }

    });
    endTimeField.addActionListener(new ActionListener() {
      @Override
      public final void actionPerformed(ActionEvent evt) {
        updateSaveButton();
      }
    });
    GridBagConstraints gridBagConstraints16 = new GridBagConstraints();

    gridBagConstraints16.gridx = 0;
    gridBagConstraints16.gridy = 0;
    gridBagConstraints16.insets = new Insets(5, 5, 5, 5);
    endPanel.add(endTimeField, gridBagConstraints16);
    GridBagConstraints gridBagConstraints23 = new GridBagConstraints();

    // Column 1 of row 1 puts the end panel beside the start panel.
    gridBagConstraints23.gridx = 1;
    gridBagConstraints23.gridy = 1;
    gridBagConstraints23.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints23.weightx = 1.0;
    getContentPane().add(endPanel, gridBagConstraints23);

    // Sizes the dialog to these components before the constructors set titles and values.
    pack();
  }

  // Variables declaration
  private JButton cancelButton;
  /**
   * Enabled and disabled only by updateSaveButton.
   */
  private JButton okButton;
  private JPanel buttonPanel;
  private JPanel endPanel;
  private TimeField endTimeField;
  private JCheckBox fridayBox;
  private JCheckBox mondayBox;
  private JCheckBox saturdayBox;
  private JPanel startPanel;
  private TimeField startTimeField;
  private JCheckBox sundayBox;
  private JCheckBox thursdayBox;
  private JCheckBox tuesdayBox;
  private JCheckBox wednesdayBox;
  private JPanel daysPanel;
  // End of variables declaration

}
