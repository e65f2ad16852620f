/*
 * Shows the live progress of one monitored job in a frame. refreshRows takes batches of
 * DeviceRecord objects and writes counts, sizes, status text and elapsed time into read-only
 * fields, then derives a weighted percentage for the bar and an estimate of the time remaining.
 * The constructor builds the grid in initComponents, puts the activity unit in the size header,
 * sets the bar range and starts the inherited flags with the elapsed field, keeping the progress
 * widgets hidden until a record yields a positive ratio. The Stop and Events buttons both run
 * under one OperationLock. Stop sends an ArchiveRequest for this monitor id over the connection
 * and then passes the request to ErrorDialogs.
 */
package app.operator.monitors;

import wire.api.ArchiveRequest;
import wire.api.DeviceRecord;
import messaging.api.abstractapi.MessageHandler;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import app.operator.dialogs.panels.UnitsPanel;
import ds.pictures.IconCatalog;
import util.CancelledException;
import util.OperationLock;
import util.ProgressTracker;
import app.util.locale.NumberFormats;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public final class ProgressMonitor extends WriteBufferMonitorFrame {
  /**
   * Order matters here: initComponents creates every widget used below and sets the plain size
   * header text that the next line replaces. The bar range of 0..1000 gives one step per tenth of
   * a percent, which matches the ×10 scale refreshRows uses.
   */
  public ProgressMonitor(MessageHandler connection, long monitorId) {
    super(connection, monitorId);

    taskId = monitorId;

    initComponents();

    // The header gains the activity unit in parentheses because column 1 shows sizes formatted by
    // UnitsPanel in that unit.
    sizeLabel.setText(Messages.getString("SysBackupMonitor.size") + "(" + UnitsPanel.activitiesUnitName() + ")");

    pack();

    progressBar.setMinimum(0);
    progressBar.setMaximum(1000);

    percentFormat = NumberFormats.getNumberFormat();
    // Two fraction digits let the bar text read, for example, 23.45%.
    percentFormat.setMaximumFractionDigits(2);

    // The elapsed field is handed to flags before start is called. refreshRows later feeds flags
    // each record's elapsed time, and it clears flags.running when a record reports status 2.
    flags.timeField = elapsedField;
    flags.start();

    // This call really hides the widgets, because progressVisible starts out true and the guard in
    // setProgressVisible does not skip it.
    setProgressVisible(false);

    frameClosed = true;
  }

  /**
   * Shared by both button handlers. If acquire throws CancelledException, the handler returns
   * without acting.
   */
  OperationLock busyLock = new OperationLock();

  /**
   * Shows or hides the bar, the progress label and the remaining label and field as one group. The
   * equality guard skips the Swing calls when nothing changes, so refreshRows can call this for
   * every record.
   */
  private void setProgressVisible(boolean visible) {
    if (visible == progressVisible) {
      return;
    }
    progressVisible = visible;
    progressBar.setVisible(visible);
    remainingField.setVisible(visible);
    progressLabel.setVisible(visible);
    remainingLabel.setVisible(visible);
  }

  @Override
  protected final void refreshRows(ArrayList records) {
    for (int index = 0; index < records.size(); index++) {
      DeviceRecord record = (DeviceRecord)records.get(index);

      switch (record.versionMinor) {
        case 100:
          // head goes to the errors field. peak and low fill the done and total cells of the files
          // column, and quota and usage fill those of the size column. A total of zero or less
          // shows the unknown text instead.
          errorsField.setText(formatTime(record.head));
          filesField.setText(formatTime(record.peak));
          if (record.low > 0) {
            sizeField.setText(formatTime(record.low));
          }
          else {
            sizeField.setText(Messages.getString("common.unknown"));
          }
          writtenField.setText(UnitsPanel.formatActivitySize(record.quota));
          if (record.usage > 0) {
            totalField.setText(UnitsPanel.formatActivitySize(record.usage));
          }
          else {
            totalField.setText(Messages.getString("common.unknown"));
          }
          // serial is read as seconds and scaled to milliseconds for the Date. The same seconds
          // value drives the remaining-time estimate below.
          flags.setElapsed(new Date(record.serial * 1000L));
          break;
        default:
          // The continue makes a deferred record bypass the rest of the loop body, so it never
          // changes the status or the progress.
          pendingRecords.add(record);
          continue;
      }

      // Status 0 only updates the text. Status 2 also disables Stop and clears flags.running. Any
      // other status value leaves both the status text and Stop unchanged.
      switch (record.versionMajor) {
        case 0:
          statusField.setText(record.label);
          break;
        case 2:
          statusField.setText(record.label);

          stopButton.setEnabled(false);
          flags.running = false;
          break;
      }

      // proportion1 is the done/total count (peak/low) and proportion2 the done/total size
      // (quota/usage). A total of zero or less gives 0 rather than dividing by zero. When one
      // ratio is missing it borrows the other. For example, quota 50 of usage 200 with no count
      // total makes both ratios 0.25.
      double proportion1 = (record.low > 0) ? ((double)record.peak / (double)record.low) : 0.0;
      double proportion2 = (record.usage > 0) ? ((double)record.quota / (double)record.usage) : 0.0;
      if (proportion1 <= 0.0) {
        proportion1 = (proportion2 > 0.0) ? proportion2 : 0.0;
      }
      if (proportion2 <= 0.0) {
        proportion2 = proportion1;
      }

      // When both ratios end up 0 the progress widgets are hidden rather than shown at 0%.
      if ((proportion1 > 0.0) || (proportion2 > 0.0)) {
        setProgressVisible(true);

        // overall percentage: the first ratio weighs 10%, the second 90%
        int progress = (int)((proportion1 * 10.0 + proportion2 * 90.0) * 10.0);
        // Worked example: with proportion1 at 0.5 and proportion2 at 0.2, the bar value is (5 +
        // 18) × 10 = 230 out of 1000. The text is (0.5 + 1.8) × 10 = 23, shown as 23%. Both
        // expressions give the same percentage on different scales.
        progressBar.setValue(progress);
        progressBar.setString(percentFormat.format((proportion1 + proportion2 * 9.0) * 10.0) + "%");

        // A progress above 0 means the percentage is at least 0.1, so the division below never
        // divides by zero.
        if (progress > 0) {
          try {
            double percent = proportion1 * 10.0 + proportion2 * 90.0;
            // The elapsed seconds are extrapolated by the share still to do. With serial at 230
            // and 23% done, 230 × 77 / 23 = 770. That product is truncated to an int and
            // multiplied by 1000 before formatDuration.
            remainingField.setText(ProgressTracker.formatDuration((int)(record.serial * ((100.0 - percent) / percent)) * 1000));
          }
          catch (Exception exception) {
            // A failure here is only logged, and the loop goes on with the next record.
            ExceptionHandler.printException(exception);
          }
        }
      }
      else {
        setProgressVisible(false);
      }
    }
  }

  /**
   * Builds the GridBagLayout grid. Row 0 holds the size, files and elapsed headers. Rows 1 to 4
   * pair a left-hand label with read-only fields, and the bar spans columns 1 and 2 of row 3. Row
   * 5 is a separator and row 6 the status line.
   */
  private void initComponents() {
    detailsPanel = new JPanel();
    separator = new JSeparator();
    totalLabel = new JLabel();
    progressLabel = new JLabel();
    writtenLabel = new JLabel();
    sizeLabel = new JLabel();
    errorsLabel = new JLabel();
    remainingLabel = new JLabel();
    elapsedLabel = new JLabel();
    filesLabel = new JLabel();
    stopButton = new JButton();
    eventsButton = new JButton();
    writtenField = new JTextField();
    filesField = new JTextField();
    totalField = new JTextField();
    sizeField = new JTextField();
    elapsedField = new JTextField();
    remainingField = new JTextField();
    errorsField = new JTextField();
    progressBar = new JProgressBar();
    statusLabel = new JLabel();
    statusField = new JTextField();

    setClosable(true);
    setIconifiable(true);
    setFrameIcon(IconCatalog.dsuser);
    getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.LINE_AXIS));

    detailsPanel.setBorder(BorderFactory.createTitledBorder(Messages.getString("SysBackupMonitor.progress")));
    detailsPanel.setLayout(new GridBagLayout());

    separator.setMinimumSize(new Dimension(20, 1));
    separator.setPreferredSize(new Dimension(20, 2));
    GridBagConstraints constraints;
    constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 5;
    constraints.gridwidth = 5;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    detailsPanel.add(separator, constraints);

    totalLabel.setText(Messages.getString("SysBackupMonitor.total"));
    constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 2;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.insets = new Insets(4, 4, 4, 4);
    detailsPanel.add(totalLabel, constraints);

    progressLabel.setText(Messages.getString("DiscTapeMonitor.progress"));
    constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 3;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.insets = new Insets(4, 4, 4, 4);
    detailsPanel.add(progressLabel, constraints);

    writtenLabel.setText(Messages.getString("DiscTapeMonitor.written"));
    constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 1;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.insets = new Insets(4, 4, 4, 4);
    detailsPanel.add(writtenLabel, constraints);

    // The constructor later replaces this text with the same string plus the activity unit.
    sizeLabel.setText(Messages.getString("SysBackupMonitor.size"));
    constraints = new GridBagConstraints();
    constraints.gridx = 1;
    constraints.gridy = 0;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.insets = new Insets(0, 4, 0, 4);
    detailsPanel.add(sizeLabel, constraints);

    errorsLabel.setText(Messages.getString("GeneralMonitor.errors"));
    constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 4;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.insets = new Insets(4, 4, 4, 4);
    detailsPanel.add(errorsLabel, constraints);

    remainingLabel.setText(Messages.getString("DiscTapeMonitor.remaining"));
    constraints = new GridBagConstraints();
    constraints.gridx = 3;
    constraints.gridy = 2;
    constraints.anchor = GridBagConstraints.SOUTHWEST;
    constraints.insets = new Insets(4, 4, 2, 4);
    detailsPanel.add(remainingLabel, constraints);

    elapsedLabel.setText(Messages.getString("DiscTapeMonitor.elapsed"));
    constraints = new GridBagConstraints();
    constraints.gridx = 3;
    constraints.gridy = 0;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.insets = new Insets(0, 4, 0, 4);
    detailsPanel.add(elapsedLabel, constraints);

    filesLabel.setText(Messages.getString("SysBackupMonitor.files"));
    constraints = new GridBagConstraints();
    constraints.gridx = 2;
    constraints.gridy = 0;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.insets = new Insets(0, 4, 0, 4);
    detailsPanel.add(filesLabel, constraints);

    stopButton.setText(Messages.getString("button.stop"));
    stopButton.setDefaultCapable(false);
    // The monitorId sent here is the constructor's parameter. reportError is called with the
    // request only when sendAndRemove returns normally. A send that throws is logged, not shown.
    stopButton.addActionListener(new ActionListener() {
      public final void actionPerformed(ActionEvent event) {
        try {
          busyLock.acquire();
          try {
            ArchiveRequest request = new ArchiveRequest();
            request.monitorId = monitorId;
            connection.sendAndRemove(request, ArchiveRequest.TYPE);

            ErrorDialogs.reportError(ProgressMonitor.this, request);
          }
          catch (Exception exception) {
            ExceptionHandler.printException(exception);
          }
        }
        catch (CancelledException exception) {
          return;
        }
        finally {
          busyLock.release();
        }
      }
    });
    constraints = new GridBagConstraints();
    constraints.gridx = 3;
    constraints.gridy = 4;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.insets = new Insets(4, 4, 4, 4);
    detailsPanel.add(stopButton, constraints);

    eventsButton.setMnemonic('e');
    eventsButton.setText(Messages.getString("button.events"));
    eventsButton.setDefaultCapable(false);
    // Takes the same busyLock as Stop before calling showDetails.
    eventsButton.addActionListener(new ActionListener() {
      public final void actionPerformed(ActionEvent event) {
        try {
          busyLock.acquire();
          showDetails();
        }
        catch (CancelledException exception) {
          return;
        }
        finally {
          busyLock.release();
        }
      }
    });
    constraints = new GridBagConstraints();
    constraints.gridx = 2;
    constraints.gridy = 4;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.insets = new Insets(4, 4, 4, 4);
    detailsPanel.add(eventsButton, constraints);

    writtenField.setColumns(10);
    writtenField.setEditable(false);
    writtenField.setHorizontalAlignment(SwingConstants.RIGHT);
    constraints = new GridBagConstraints();
    constraints.gridx = 1;
    constraints.gridy = 1;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.insets = new Insets(4, 4, 4, 4);
    detailsPanel.add(writtenField, constraints);

    filesField.setColumns(10);
    filesField.setEditable(false);
    filesField.setHorizontalAlignment(SwingConstants.RIGHT);
    constraints = new GridBagConstraints();
    constraints.gridx = 2;
    constraints.gridy = 1;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.insets = new Insets(4, 4, 4, 4);
    detailsPanel.add(filesField, constraints);

    totalField.setEditable(false);
    totalField.setHorizontalAlignment(SwingConstants.RIGHT);
    constraints = new GridBagConstraints();
    constraints.gridx = 1;
    constraints.gridy = 2;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.insets = new Insets(4, 4, 4, 4);
    detailsPanel.add(totalField, constraints);

    sizeField.setEditable(false);
    sizeField.setHorizontalAlignment(SwingConstants.RIGHT);
    constraints = new GridBagConstraints();
    constraints.gridx = 2;
    constraints.gridy = 2;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.insets = new Insets(4, 4, 4, 4);
    detailsPanel.add(sizeField, constraints);

    elapsedField.setColumns(6);
    elapsedField.setEditable(false);
    elapsedField.setHorizontalAlignment(SwingConstants.CENTER);
    constraints = new GridBagConstraints();
    constraints.gridx = 3;
    constraints.gridy = 1;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.insets = new Insets(4, 4, 4, 4);
    detailsPanel.add(elapsedField, constraints);

    remainingField.setEditable(false);
    remainingField.setHorizontalAlignment(SwingConstants.CENTER);
    constraints = new GridBagConstraints();
    constraints.gridx = 3;
    constraints.gridy = 3;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.insets = new Insets(4, 4, 4, 4);
    detailsPanel.add(remainingField, constraints);

    errorsField.setEditable(false);
    errorsField.setHorizontalAlignment(SwingConstants.RIGHT);
    constraints = new GridBagConstraints();
    constraints.gridx = 1;
    constraints.gridy = 4;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.insets = new Insets(4, 4, 4, 4);
    detailsPanel.add(errorsField, constraints);

    // String painting is on so that the percentage text from refreshRows is drawn on the bar.
    progressBar.setStringPainted(true);
    constraints = new GridBagConstraints();
    constraints.gridx = 1;
    constraints.gridy = 3;
    constraints.gridwidth = 2;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.insets = new Insets(4, 4, 4, 4);
    detailsPanel.add(progressBar, constraints);

    statusLabel.setText(Messages.getString("SysBackupMonitor.status"));
    constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 6;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.insets = new Insets(4, 4, 4, 4);
    detailsPanel.add(statusLabel, constraints);

    statusField.setEditable(false);
    constraints = new GridBagConstraints();
    constraints.gridx = 1;
    constraints.gridy = 6;
    constraints.gridwidth = 4;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.insets = new Insets(4, 4, 4, 4);
    detailsPanel.add(statusField, constraints);

    getContentPane().add(detailsPanel);
  }

  /**
   * Receives each record whose versionMinor is not 100. refreshRows only appends to it.
   */
  private ArrayList pendingRecords = new ArrayList();

  private long taskId;

  private NumberFormat percentFormat;

  private GregorianCalendar calendar = new GregorianCalendar();

  /**
   * Starts true so the hide call in the constructor is not skipped as a no-op.
   */
  private boolean progressVisible = true;

  private JButton eventsButton;

  private JButton stopButton;

  private JLabel totalLabel;

  private JLabel progressLabel;

  private JLabel writtenLabel;

  private JLabel sizeLabel;

  private JLabel errorsLabel;

  private JLabel remainingLabel;

  private JLabel elapsedLabel;

  private JLabel filesLabel;

  private JLabel statusLabel;

  private JPanel detailsPanel;

  private JSeparator separator;

  /**
   * Its range is 0..1000, so a value of 230 means 23.0%.
   */
  private JProgressBar progressBar;

  private JTextField elapsedField;

  private JTextField errorsField;

  private JTextField remainingField;

  private JTextField statusField;

  private JTextField sizeField;

  private JTextField totalField;

  private JTextField filesField;

  private JTextField writtenField;
}
