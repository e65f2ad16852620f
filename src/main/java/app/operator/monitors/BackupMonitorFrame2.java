/*
 * Shows live progress of one backup transfer in an internal frame. The constructor lays out a grid
 * of read-only fields. refreshRows fills those fields from DeviceRecord items whose versionMinor
 * is 100 and queues all other records in pendingEvents. When the operator is connected, a leaf
 * combo is filled with eligible transfers from a CounterRecord request; choosing another entry
 * looks up that transfer's running activity and re-targets the monitor through clearFields,
 * setMonitorId and setStartTime. startTime2 is the shared origin for the elapsed time of every
 * progress update, and initialized makes combo events count only once the constructor has
 * finished.
 */
package app.operator.monitors;

import wire.api.ActivityList;
import wire.api.ActivityRecord;
import wire.api.CounterRecord;
import wire.api.TransferRecord;
import wire.api.DeviceRecord;
import messaging.api.abstractapi.MessageHandler;
import app.operator.dialogs.panels.UnitsPanel;
import util.BusyException;
import util.DSUtils;
import util.OperationLock;
import util.ComboItem;
import ds.operator.DSOperator;
import ds.errmsg.Messages;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Uses connection, flags, setMonitorId, showDetails and formatTime, which it does not declare
 * itself; refreshRows is the override through which incoming items arrive.
 */
public final class BackupMonitorFrame2 extends MonitorFrame
{
  /**
   * Holds every control of the frame and is the only component added to the content pane.
   */
  private JPanel progressPanel = new JPanel();
  private JButton eventsButton;
  /**
   * Package-private so access$100 can read the selection; each item is a ComboItem whose value is
   * a transfer id.
   */
  JComboBox leafCombo;
  private JLabel errorsLabel;
  private JLabel filesLabel;
  private JLabel leafIdLabel;
  private JLabel libraryLabel;
  private JLabel newLibraryLabel;
  private JLabel physicalLabel;
  private JLabel regularLabel;
  private JLabel deltaLabel;
  private JLabel sizeLabel;
  private JLabel statusLabel;
  private JLabel timeLabel;
  private JLabel totalLabel;
  private JSeparator lowerSeparator;
  private JSeparator middleSeparator;
  private JSeparator topSeparator;
  private JSeparator leafSeparator;
  private JTextField errorsField;
  private JTextField filesField;
  private JTextField newLibraryField;
  private JTextField physicalFilesField;
  private JTextField physicalSizeField;
  private JTextField regularFilesField;
  private JTextField regularSizeField;
  private JTextField sizeDeltaField;
  private JTextField sizeField;
  private JTextField startTimeField;
  private JTextField statusField;
  private JTextField timeField;
  private JTextField totalFilesField;
  private JTextField totalSizeField;
  private GregorianCalendar calendar;
  /**
   * Epoch milliseconds of the monitored activity's start, subtracted from each progress record's
   * updatedAt.
   */
  private long startTime2;
  private GregorianCalendar timeCalendar;
  /**
   * Records that are not progress messages, kept in arrival order.
   */
  private ArrayList pendingEvents = new ArrayList();
  /**
   * Held by access$000 while showDetails runs.
   */
  OperationLock guard = new OperationLock();
  /**
   * Transfer id now being monitored: starts as xferId, preselects the matching combo item and is
   * compared with each new combo choice.
   */
  long selectedId;
  // Set once the constructor has filled the controls; the leaf combo listener waits for it.
  boolean initialized = false;

  /**
   * operId goes to the superclass, xferId picks the combo entry to preselect, and oldDate is the
   * elapsed-time origin, which must not be null because setStartTime calls getTime on it.
   */
  public BackupMonitorFrame2(MessageHandler commMessages, long operId, long xferId, Date oldDate)
  {
    super(commMessages, operId);
    this.selectedId = xferId;
    this.timeCalendar = new GregorianCalendar();
    this.calendar = new GregorianCalendar();
    this.libraryLabel = new JLabel();
    this.deltaLabel = new JLabel();
    this.sizeLabel = new JLabel();
    this.regularLabel = new JLabel();
    this.filesLabel = new JLabel();
    this.totalLabel = new JLabel();
    this.newLibraryLabel = new JLabel();
    this.topSeparator = new JSeparator();
    this.middleSeparator = new JSeparator();
    this.lowerSeparator = new JSeparator();
    this.statusField = new JTextField();
    this.timeLabel = new JLabel();
    this.physicalLabel = new JLabel();
    this.errorsLabel = new JLabel();
    this.statusLabel = new JLabel();
    this.eventsButton = new JButton();
    this.startTimeField = new JTextField();
    this.sizeField = new JTextField();
    this.regularSizeField = new JTextField();
    this.regularFilesField = new JTextField();
    this.filesField = new JTextField();
    this.sizeDeltaField = new JTextField();
    this.newLibraryField = new JTextField();
    this.physicalFilesField = new JTextField();
    this.totalFilesField = new JTextField();
    this.physicalSizeField = new JTextField();
    this.timeField = new JTextField();
    this.totalSizeField = new JTextField();
    this.errorsField = new JTextField();
    this.leafIdLabel = new JLabel();
    this.leafCombo = new JComboBox();
    this.leafSeparator = new JSeparator();

    setClosable(true);
    setIconifiable(true);
    setTitle(Messages.getString("SysBackupMonitor.title"));  //$NON-NLS-1$
    getContentPane().setLayout(new GridBagLayout());
    // Column 0 holds row captions, row 0 holds the size, files and time headers, and columns 1 to
    // 3 hold values; column 0 cells get a left inset of 4 and column 3 cells a right inset of 4 to
    // pad the panel edges.
    progressPanel.setBorder(BorderFactory.createTitledBorder(Messages.getString("SysBackupMonitor.progress")));  //$NON-NLS-1$
    this.progressPanel.setLayout(new GridBagLayout());
    this.libraryLabel.setText(Messages.getString("SysBackupMonitor.library"));  //$NON-NLS-1$
    GridBagConstraints con8;
    (con8 = new GridBagConstraints()).gridx = 0;
    con8.gridy = 1;
    con8.anchor = GridBagConstraints.WEST;
    con8.insets = new Insets(2, 4, 2, 2);
    this.progressPanel.add(this.libraryLabel, con8);

    this.deltaLabel.setText(Messages.getString("SysBackupMonitor.delta"));  //$NON-NLS-1$
    (con8 = new GridBagConstraints()).gridx = 0;
    con8.gridy = 2;
    con8.anchor = GridBagConstraints.WEST;
    con8.insets = new Insets(2, 4, 2, 2);
    this.progressPanel.add(this.deltaLabel, con8);

    this.sizeLabel.setText(Messages.getString("SysBackupMonitor.size"));  //$NON-NLS-1$
    (con8 = new GridBagConstraints()).gridx = 1;
    con8.gridy = 0;
    con8.fill = GridBagConstraints.HORIZONTAL;
    con8.anchor = GridBagConstraints.WEST;
    con8.insets = new Insets(2, 2, 2, 2);
    this.progressPanel.add(this.sizeLabel, con8);

    this.regularLabel.setText(Messages.getString("SysBackupMonitor.regular"));  //$NON-NLS-1$
    (con8 = new GridBagConstraints()).gridx = 0;
    con8.gridy = 3;
    con8.anchor = GridBagConstraints.WEST;
    con8.insets = new Insets(2, 4, 2, 2);
    this.progressPanel.add(this.regularLabel, con8);

    this.filesLabel.setText(Messages.getString("SysBackupMonitor.files"));  //$NON-NLS-1$
    (con8 = new GridBagConstraints()).gridx = 2;
    con8.gridy = 0;
    con8.anchor = GridBagConstraints.WEST;
    con8.insets = new Insets(2, 2, 2, 2);
    this.progressPanel.add(this.filesLabel, con8);

    this.totalLabel.setText(Messages.getString("SysBackupMonitor.total"));  //$NON-NLS-1$
    (con8 = new GridBagConstraints()).gridx = 0;
    con8.gridy = 5;
    con8.anchor = GridBagConstraints.WEST;
    con8.insets = new Insets(2, 4, 2, 2);
    this.progressPanel.add(this.totalLabel, con8);

    this.newLibraryLabel.setText(Messages.getString("SysBackupMonitor.newlibrary"));  //$NON-NLS-1$
    (con8 = new GridBagConstraints()).gridx = 0;
    con8.gridy = 8;
    con8.anchor = GridBagConstraints.WEST;
    con8.insets = new Insets(2, 4, 2, 2);
    this.progressPanel.add(this.newLibraryLabel, con8);

    // Equal minimum, preferred and maximum sizes pin the rule's requested size; fill HORIZONTAL
    // still lets it widen to its cell.
    this.topSeparator.setMaximumSize(new Dimension(90, 5));
    this.topSeparator.setMinimumSize(new Dimension(90, 5));
    this.topSeparator.setPreferredSize(new Dimension(90, 5));
    (con8 = new GridBagConstraints()).gridx = 1;
    con8.gridy = 4;
    con8.fill = GridBagConstraints.HORIZONTAL;
    con8.insets = new Insets(0, 2, 0, 2);
    this.progressPanel.add(this.topSeparator, con8);

    this.middleSeparator.setMaximumSize(new Dimension(80, 5));
    this.middleSeparator.setMinimumSize(new Dimension(80, 5));
    this.middleSeparator.setPreferredSize(new Dimension(80, 5));
    (con8 = new GridBagConstraints()).gridx = 2;
    con8.gridy = 4;
    con8.fill = GridBagConstraints.HORIZONTAL;
    con8.insets = new Insets(0, 2, 0, 2);
    this.progressPanel.add(this.middleSeparator, con8);

    // The large maximum width together with gridwidth 4 lets this rule stretch across all columns
    // of row 7.
    this.lowerSeparator.setMaximumSize(new Dimension(32767, 5));
    this.lowerSeparator.setMinimumSize(new Dimension(40, 5));
    this.lowerSeparator.setPreferredSize(new Dimension(40, 5));
    (con8 = new GridBagConstraints()).gridx = 0;
    con8.gridy = 7;
    con8.gridwidth = 4;
    con8.fill = GridBagConstraints.HORIZONTAL;
    this.progressPanel.add(this.lowerSeparator, con8);

    this.statusField.setEditable(false);
    (con8 = new GridBagConstraints()).gridx = 1;
    con8.gridy = 9;
    con8.gridwidth = 3;
    con8.fill = GridBagConstraints.HORIZONTAL;
    con8.anchor = GridBagConstraints.WEST;
    con8.insets = new Insets(2, 2, 2, 4);
    this.progressPanel.add(this.statusField, con8);

    this.timeLabel.setText(Messages.getString("SysBackupMonitor.time"));  //$NON-NLS-1$
    (con8 = new GridBagConstraints()).gridx = 3;
    con8.gridy = 0;
    con8.anchor = GridBagConstraints.WEST;
    con8.insets = new Insets(2, 2, 2, 4);
    this.progressPanel.add(this.timeLabel, con8);

    this.physicalLabel.setText(Messages.getString("SysBackupMonitor.physical"));  //$NON-NLS-1$
    (con8 = new GridBagConstraints()).gridx = 0;
    con8.gridy = 6;
    con8.anchor = GridBagConstraints.WEST;
    con8.insets = new Insets(2, 4, 2, 2);
    this.progressPanel.add(this.physicalLabel, con8);

    this.errorsLabel.setText(Messages.getString("SysBackupMonitor.errors"));  //$NON-NLS-1$
    (con8 = new GridBagConstraints()).gridx = 3;
    con8.gridy = 2;
    con8.anchor = GridBagConstraints.WEST;
    con8.insets = new Insets(2, 2, 2, 4);
    this.progressPanel.add(this.errorsLabel, con8);

    this.statusLabel.setText(Messages.getString("SysBackupMonitor.status"));  //$NON-NLS-1$
    (con8 = new GridBagConstraints()).gridx = 0;
    con8.gridy = 9;
    con8.anchor = GridBagConstraints.WEST;
    con8.insets = new Insets(2, 4, 2, 3);
    this.progressPanel.add(this.statusLabel, con8);

    this.eventsButton.setText(Messages.getString("button.events"));  //$NON-NLS-1$
    this.eventsButton.setDefaultCapable(false);
    this.eventsButton.setMargin(new Insets(2, 4, 2, 4));
    // The listener is given the frame itself so it can act on this monitor.
    this.eventsButton.addActionListener(new FirstActionListener(this));
    (con8 = new GridBagConstraints()).gridx = 3;
    con8.gridy = 8;
    con8.fill = GridBagConstraints.HORIZONTAL;
    con8.insets = new Insets(3, 2, 3, 4);
    this.progressPanel.add(this.eventsButton, con8);

    // Each value field gets equal minimum, preferred and maximum sizes, 100 by 28 in columns 1 and
    // 3 and 80 by 28 in column 2, so the grid columns line up; trailing alignment right-aligns the
    // values.
    this.startTimeField.setEditable(false);
    this.startTimeField.setHorizontalAlignment(SwingConstants.TRAILING);
    this.startTimeField.setMaximumSize(new Dimension(100, 28));
    this.startTimeField.setMinimumSize(new Dimension(100, 28));
    this.startTimeField.setPreferredSize(new Dimension(100, 28));
    (con8 = new GridBagConstraints()).gridx = 3;
    con8.gridy = 1;
    con8.fill = GridBagConstraints.HORIZONTAL;
    con8.insets = new Insets(2, 2, 2, 4);
    this.progressPanel.add(this.startTimeField, con8);

    this.sizeField.setEditable(false);
    this.sizeField.setHorizontalAlignment(SwingConstants.TRAILING);
    this.sizeField.setMaximumSize(new Dimension(100, 28));
    this.sizeField.setMinimumSize(new Dimension(100, 28));
    this.sizeField.setPreferredSize(new Dimension(100, 28));
    (con8 = new GridBagConstraints()).gridx = 1;
    con8.gridy = 1;
    con8.fill = GridBagConstraints.HORIZONTAL;
    con8.insets = new Insets(2, 2, 2, 2);
    this.progressPanel.add(this.sizeField, con8);

    this.regularSizeField.setEditable(false);
    this.regularSizeField.setHorizontalAlignment(SwingConstants.TRAILING);
    this.regularSizeField.setMaximumSize(new Dimension(100, 28));
    this.regularSizeField.setMinimumSize(new Dimension(100, 28));
    this.regularSizeField.setPreferredSize(new Dimension(100, 28));
    (con8 = new GridBagConstraints()).gridx = 1;
    con8.gridy = 2;
    con8.fill = GridBagConstraints.HORIZONTAL;
    con8.insets = new Insets(2, 2, 2, 2);
    this.progressPanel.add(this.regularSizeField, con8);

    this.regularFilesField.setEditable(false);
    this.regularFilesField.setHorizontalAlignment(SwingConstants.TRAILING);
    this.regularFilesField.setMaximumSize(new Dimension(100, 28));
    this.regularFilesField.setMinimumSize(new Dimension(100, 28));
    this.regularFilesField.setPreferredSize(new Dimension(100, 28));
    (con8 = new GridBagConstraints()).gridx = 1;
    con8.gridy = 3;
    con8.fill = GridBagConstraints.HORIZONTAL;
    con8.insets = new Insets(2, 2, 2, 2);
    this.progressPanel.add(this.regularFilesField, con8);

    this.filesField.setEditable(false);
    this.filesField.setHorizontalAlignment(SwingConstants.TRAILING);
    this.filesField.setMaximumSize(new Dimension(80, 28));
    this.filesField.setMinimumSize(new Dimension(80, 28));
    this.filesField.setPreferredSize(new Dimension(80, 28));
    (con8 = new GridBagConstraints()).gridx = 2;
    con8.gridy = 1;
    con8.fill = GridBagConstraints.HORIZONTAL;
    con8.insets = new Insets(2, 2, 2, 2);
    this.progressPanel.add(this.filesField, con8);

    this.sizeDeltaField.setEditable(false);
    this.sizeDeltaField.setHorizontalAlignment(SwingConstants.TRAILING);
    this.sizeDeltaField.setMaximumSize(new Dimension(80, 28));
    this.sizeDeltaField.setMinimumSize(new Dimension(80, 28));
    this.sizeDeltaField.setPreferredSize(new Dimension(80, 28));
    (con8 = new GridBagConstraints()).gridx = 2;
    con8.gridy = 2;
    con8.fill = GridBagConstraints.HORIZONTAL;
    con8.insets = new Insets(2, 2, 2, 2);
    this.progressPanel.add(this.sizeDeltaField, con8);

    this.newLibraryField.setEditable(false);
    this.newLibraryField.setHorizontalAlignment(SwingConstants.TRAILING);
    this.newLibraryField.setMaximumSize(new Dimension(100, 28));
    this.newLibraryField.setMinimumSize(new Dimension(100, 28));
    this.newLibraryField.setPreferredSize(new Dimension(100, 28));
    (con8 = new GridBagConstraints()).gridx = 1;
    con8.gridy = 5;
    con8.fill = GridBagConstraints.HORIZONTAL;
    con8.insets = new Insets(2, 2, 2, 2);
    this.progressPanel.add(this.newLibraryField, con8);

    this.physicalFilesField.setEditable(false);
    this.physicalFilesField.setHorizontalAlignment(SwingConstants.TRAILING);
    this.physicalFilesField.setMaximumSize(new Dimension(80, 28));
    this.physicalFilesField.setMinimumSize(new Dimension(80, 28));
    this.physicalFilesField.setPreferredSize(new Dimension(80, 28));
    (con8 = new GridBagConstraints()).gridx = 2;
    con8.gridy = 3;
    con8.fill = GridBagConstraints.HORIZONTAL;
    con8.insets = new Insets(2, 2, 2, 2);
    this.progressPanel.add(this.physicalFilesField, con8);

    this.totalFilesField.setEditable(false);
    this.totalFilesField.setHorizontalAlignment(SwingConstants.TRAILING);
    this.totalFilesField.setMaximumSize(new Dimension(80, 28));
    this.totalFilesField.setMinimumSize(new Dimension(80, 28));
    this.totalFilesField.setPreferredSize(new Dimension(80, 28));
    (con8 = new GridBagConstraints()).gridx = 2;
    con8.gridy = 5;
    con8.fill = GridBagConstraints.HORIZONTAL;
    con8.insets = new Insets(2, 2, 2, 2);
    this.progressPanel.add(this.totalFilesField, con8);

    this.physicalSizeField.setEditable(false);
    this.physicalSizeField.setHorizontalAlignment(SwingConstants.TRAILING);
    this.physicalSizeField.setMaximumSize(new Dimension(100, 28));
    this.physicalSizeField.setMinimumSize(new Dimension(100, 28));
    this.physicalSizeField.setPreferredSize(new Dimension(100, 28));
    (con8 = new GridBagConstraints()).gridx = 1;
    con8.gridy = 8;
    con8.fill = GridBagConstraints.HORIZONTAL;
    con8.insets = new Insets(2, 2, 2, 2);
    this.progressPanel.add(this.physicalSizeField, con8);

    this.timeField.setEditable(false);
    this.timeField.setHorizontalAlignment(SwingConstants.TRAILING);
    this.timeField.setMaximumSize(new Dimension(100, 28));
    this.timeField.setMinimumSize(new Dimension(100, 28));
    this.timeField.setPreferredSize(new Dimension(100, 28));
    // Keeps a mouse click from moving keyboard focus into this field.
    this.timeField.setRequestFocusEnabled(false);
    (con8 = new GridBagConstraints()).gridx = 3;
    con8.gridy = 3;
    con8.fill = GridBagConstraints.HORIZONTAL;
    con8.insets = new Insets(2, 2, 2, 4);
    this.progressPanel.add(this.timeField, con8);

    this.totalSizeField.setEditable(false);
    this.totalSizeField.setHorizontalAlignment(SwingConstants.TRAILING);
    this.totalSizeField.setMaximumSize(new Dimension(100, 28));
    this.totalSizeField.setMinimumSize(new Dimension(100, 28));
    this.totalSizeField.setPreferredSize(new Dimension(100, 28));
    (con8 = new GridBagConstraints()).gridx = 1;
    con8.gridy = 6;
    con8.fill = GridBagConstraints.HORIZONTAL;
    con8.insets = new Insets(2, 2, 2, 2);
    this.progressPanel.add(this.totalSizeField, con8);

    this.errorsField.setEditable(false);
    this.errorsField.setHorizontalAlignment(SwingConstants.TRAILING);
    this.errorsField.setMaximumSize(new Dimension(80, 28));
    this.errorsField.setMinimumSize(new Dimension(80, 28));
    this.errorsField.setPreferredSize(new Dimension(80, 28));
    (con8 = new GridBagConstraints()).gridx = 2;
    con8.gridy = 8;
    con8.fill = GridBagConstraints.HORIZONTAL;
    con8.insets = new Insets(2, 2, 2, 2);
    this.progressPanel.add(this.errorsField, con8);

    this.leafIdLabel.setLabelFor(this.leafCombo);
    this.leafIdLabel.setText(Messages.getString("SysBackupMonitor.leafid"));  //$NON-NLS-1$
    (con8 = new GridBagConstraints()).gridx = 0;
    con8.gridy = 11;
    con8.anchor = GridBagConstraints.WEST;
    con8.insets = new Insets(2, 4, 2, 4);
    this.progressPanel.add(this.leafIdLabel, con8);

    // Registered before the combo is filled, so the listener fires during adjustStartTime's
    // addItem and setSelectedItem calls while initialized is still false.
    this.leafCombo.addActionListener(new SecondActionListener(this));
    (con8 = new GridBagConstraints()).gridx = 1;
    con8.gridy = 11;
    con8.gridwidth = 2;
    con8.fill = GridBagConstraints.HORIZONTAL;
    con8.anchor = GridBagConstraints.WEST;
    con8.insets = new Insets(2, 2, 2, 4);
    this.progressPanel.add(this.leafCombo, con8);

    this.leafSeparator.setMaximumSize(new Dimension(32767, 5));
    this.leafSeparator.setMinimumSize(new Dimension(40, 5));
    this.leafSeparator.setPreferredSize(new Dimension(40, 5));
    (con8 = new GridBagConstraints()).gridx = 0;
    con8.gridy = 10;
    con8.gridwidth = 4;
    con8.fill = GridBagConstraints.HORIZONTAL;
    this.progressPanel.add(this.leafSeparator, con8);

    (con8 = new GridBagConstraints()).gridx = 0;
    con8.gridy = 0;
    con8.gridwidth = 2;
    getContentPane().add(this.progressPanel, con8);

    // Sizes the frame with the plain size caption; the caption then grows by the unit name and the
    // leaf row may be hidden, so pack runs again after those changes.
    pack();

    // append the current unit to the size label
    this.sizeLabel.setText(Messages.getString("SysBackupMonitor.size") +"(" +UnitsPanel.activitiesUnitName() +")");        //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$

    // Only a connected operator gets the leaf combo filled; offline, the label, combo and their
    // separator are hidden and take no space after the next pack.
    boolean isOnline = DSOperator.isConnected(commMessages);
    if (isOnline)
    {
      adjustStartTime();  
    }      
    else
    {
      this.leafIdLabel.setVisible(false);
      this.leafCombo.setVisible(false);
      this.leafSeparator.setVisible(false);
    }

    pack();

    // Runs after the combo is filled and before initialized is set.
    setStartTime(oldDate);
    // Combo action events are acted on only from this point on.
    this.initialized = true;
  }

  /**
   * Stores time's epoch milliseconds in startTime2 and hands startTimeField to flags before
   * calling flags.update(); a null time throws NullPointerException.
   */
  private void setStartTime(Date time)
  {
    GregorianCalendar calendar = new GregorianCalendar();
    calendar.setTime(time);
    this.startTime2 = time.getTime();
    this.flags.timeField = this.startTimeField;
    this.flags.update();
  }

  /**
   * Fills the leaf combo from a CounterRecord request sent with SECOND_TYPE. Each qualifying
   * TransferRecord becomes one ComboItem, and the item matching selectedId is selected.
   */
  private void adjustStartTime()
  {
    try
    {
      CounterRecord xferResender = new CounterRecord();
     
      this.connection.sendAndRemove(xferResender, CounterRecord.SECOND_TYPE);
      ErrorDialogs.reportError(this, xferResender);
      // Responses are sorted with TimestampComparator first, so combo order follows that
      // comparator.
      DSUtils.sortList(xferResender.responses, new TimestampComparator(this));

      // With no responses the combo keeps whatever it held; otherwise it is emptied and rebuilt.
      if (xferResender.responses.size() > 0)
      {
        this.leafCombo.removeAllItems();
        
        for (int i = 0; i < xferResender.responses.size(); i++)
        {
          TransferRecord tmpRec = (TransferRecord)xferResender.responses.get(i);
          
          // Only transfers with a positive id and routeCode 3 or 4 are listed; a record with
          // transferId 0, or with routeCode 2, is skipped.
          if ((tmpRec.transferId>0) && ((tmpRec.routeCode==4)||(tmpRec.routeCode==3)))
          { 
            // The caption joins the id and the source account, for example transferId 42 and
            // sourceAccount db1 give "42 (db1)" with value 42.
            ComboItem anItem =  new ComboItem(tmpRec.transferId + " (" + tmpRec.sourceAccount + ")", tmpRec.transferId);  //$NON-NLS-1$ //$NON-NLS-2$
              this.leafCombo.addItem(anItem);
            
            // If no item matches selectedId, the combo keeps the first added item selected, as a
            // DefaultComboBoxModel does when its first element is added to an empty model.
            if (tmpRec.transferId==this.selectedId)
              this.leafCombo.setSelectedItem(anItem);           
          }
        }
      }
    }
    catch (Exception exc)
    { 
      // Failures are printed, not rethrown, so the constructor goes on with whatever the combo
      // holds.
      ExceptionHandler.printException(exc);
    }
  }

  /**
   * Handles each received item in order, first refreshing the size caption so a changed unit shows
   * up.
   */
  @Override
  protected final void refreshRows(ArrayList receivedItems)
  {

    DeviceRecord record;
    
    for (int i = 0; i < receivedItems.size(); i++)
    {
      // append the current unit to the size label
      this.sizeLabel.setText(Messages.getString("SysBackupMonitor.size") +"(" +UnitsPanel.activitiesUnitName() +")");        //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
      
      // Every item must be a DeviceRecord; any other type throws ClassCastException out of the
      // loop, and the remaining items are not processed.
      record = (DeviceRecord) receivedItems.get(i);

      if (record.versionMinor == 100) // if it is a progress message
      {
       
        // Row 1 shows quota and peak, row 2 size and high, and row 3 usage and low; sizes go
        // through UnitsPanel.formatActivitySize and the other values through formatTime.
        this.sizeField.setText(UnitsPanel.formatActivitySize(record.quota) +""); //$NON-NLS-1$
        this.filesField.setText(formatTime(record.peak) + ""); //$NON-NLS-1$
 
        this.regularSizeField.setText(UnitsPanel.formatActivitySize(record.size) +""); //$NON-NLS-1$
        this.sizeDeltaField.setText(formatTime(record.high) + ""); //$NON-NLS-1$
 
        this.regularFilesField.setText(UnitsPanel.formatActivitySize(record.usage) +""); //$NON-NLS-1$
        this.physicalFilesField.setText(formatTime(record.low) + ""); //$NON-NLS-1$
 
        // Row 5 holds the sums of rows 1 to 3 in each column: usage 10, size 20 and quota 5 give
        // 35 before formatting, and low, high and peak are added the same way.
        this.newLibraryField.setText(UnitsPanel.formatActivitySize(record.usage + record.size + record.quota) + ""); //$NON-NLS-1$
        this.totalFilesField.setText(formatTime(record.low + record.high + record.peak) + ""); //$NON-NLS-1$
 
        this.errorsField.setText(formatTime(record.middle) + ""); //$NON-NLS-1$
 
        this.physicalSizeField.setText(UnitsPanel.formatActivitySize(record.used) +""); //$NON-NLS-1$
        this.totalSizeField.setText(UnitsPanel.formatActivitySize(record.capacity) +""); //$NON-NLS-1$
 
        this.timeField.setText(formatTime(record.head) + ""); //$NON-NLS-1$
     
        // Elapsed time is updatedAt minus startTime2: a start of 1000000 ms and an update at
        // 1090000 ms give Date(90000), which is 90 seconds counted from the epoch and is handed to
        // flags as a duration.
        this.flags.setTimeValue(new Date(record.updatedAt.getTime() - this.startTime2));
      }

      // A progress record with versionMajor 0 also sets the status text from its label; other
      // versionMajor values only update the numbers, and every non-progress record is queued.
      switch (record.versionMinor)
      {
      case 100:
        switch (record.versionMajor)
        {
        case 0:
          this.statusField.setText(record.label);
          break;
        }
        break;
      default:
        // Queued records are not shown in any field.
        this.pendingEvents.add(record);
      }
    }
  }

  /**
   * Resets the frame before it is pointed at another activity.
   */
  final void clearFields()
  {
    // running is cleared first, then the loop yields until busy reads false, so the fields are not
    // blanked while flags is mid-update; the method returns only once busy drops.
    this.flags.running = false;
    while (this.flags.busy)
    {
      Thread.yield();
    }

    // Blanks all fourteen value fields, including status and start time; labels and the combo are
    // left as they are.
    this.sizeField.setText(""); //$NON-NLS-1$
    this.filesField.setText(""); //$NON-NLS-1$
    this.regularSizeField.setText(""); //$NON-NLS-1$
    this.sizeDeltaField.setText(""); //$NON-NLS-1$
    this.regularFilesField.setText(""); //$NON-NLS-1$
    this.physicalFilesField.setText(""); //$NON-NLS-1$
    this.newLibraryField.setText(""); //$NON-NLS-1$
    this.totalFilesField.setText(""); //$NON-NLS-1$
    this.errorsField.setText(""); //$NON-NLS-1$
    this.physicalSizeField.setText(""); //$NON-NLS-1$
    this.totalSizeField.setText(""); //$NON-NLS-1$
    this.timeField.setText(""); //$NON-NLS-1$
    this.statusField.setText(""); //$NON-NLS-1$
    this.startTimeField.setText(""); //$NON-NLS-1$
  }

  // shows the events unless the lock is already held
  static void access$000(BackupMonitorFrame2 monitor, ActionEvent event)
  {
    // guard.acquire throws BusyException when the guard cannot be taken; showDetails is then
    // skipped and the method returns without a message.
    try
    {
      monitor.guard.acquire();
      monitor.showDetails();
    }
    catch (BusyException exc)
    {
      return;
    }
    finally
    {
      // Runs on every exit from the try, whether showDetails returns or throws.
      monitor.guard.release();
    }
  }

  // switches the monitor to the running activity of the selected leaf
  static void access$100(BackupMonitorFrame2 monitor, ActionEvent event)
  {
    // Ignoring events until the constructor finishes keeps the combo's own filling from starting
    // lookups.
    if (monitor.initialized)
    {
      ComboItem selectedItem = (ComboItem) monitor.leafCombo.getSelectedItem();
      // Choosing the transfer that is already monitored does nothing.
      if (selectedItem.value != monitor.selectedId)
      {
        // The wait cursor is set on the main frame and reset in the finally block.
        DSOperator.mainFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        // Updated before the lookup, so it holds the new choice even when no running activity is
        // found or the request fails, and choosing that item again then does nothing.
        monitor.selectedId = selectedItem.value;
        try
        {
          ActivityList activities = new ActivityList();
          // Fetches the full activity list on each change of selection.
          monitor.connection.sendAndRemove(activities, ActivityList.REQUEST_TYPE);
          for (int i = 0; i < activities.responses.size(); i++)
          {
            ActivityRecord activity = (ActivityRecord) activities.responses.get(i);
            // The first activity for the chosen transfer whose state is 109 wins; later matches
            // are not looked at.
            if (activity.transferId == monitor.selectedId && activity.state == 109L)
            {
              // clearFields runs first so old values are gone before the monitor id changes;
              // setStartTime then resets the elapsed-time origin to the activity's start.
              monitor.clearFields();
              monitor.setMonitorId(activity.operationId);
              monitor.setStartTime(activity.startTime);
              return;
            }
          }
          // With no running match, the fields still show the previous activity while the combo and
          // selectedId show the new one.
          return;
        }
        catch (Exception exc)
        {
          // Errors are printed and swallowed, leaving the fields unchanged.
          ExceptionHandler.printException(exc);
          return;
        }
        finally
        {
          // Runs on every return path, so the default cursor comes back after success, no match or
          // an exception.
          DSOperator.mainFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
      }
    }
  }

}
