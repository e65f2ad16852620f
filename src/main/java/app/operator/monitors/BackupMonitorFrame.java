/*
 * Swing monitor window for one session. The constructor lays out a "working on" panel, a grid of
 * read-only progress fields, a stop button and a status icon, and uses the mode and submode codes
 * to choose which of them are visible. Updates arrive as lists of DeviceRecord passed to
 * refreshRows, which writes values and labels into the fields and sets aside records whose
 * versionMinor is not 100. In mode 124, setTitle also fetches a SessionRecord4 for the session and
 * stores its retryCount in lastStatus; a value of 3 greys out the size widgets and makes
 * refreshRows stop writing them. The events and stop buttons share one OperationLock, and the stop
 * button sends a StopRequest for the session id given to the constructor.
 */
package app.operator.monitors;

import wire.api.DeviceRecord;
import wire.api.SessionRecord4;
import wire.api.StopRequest;
import messaging.api.abstractapi.MessageHandler;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import app.operator.dialogs.panels.UnitsPanel;
import ds.pictures.IconCatalog;
import util.LockBusyException;
import util.OperationLock;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JSeparator;
import javax.swing.JTextField;

/**
 * Mode 101 with submode 11, mode 124 and mode 166 get special handling here; any other mode gets
 * the plain layout with no progress bar, no icon and no session query.
 */
public final class BackupMonitorFrame extends MonitorFrame {
	
	/**
	 * Shared by both button handlers, so showing events and sending a stop cannot overlap; a
	 * handler whose acquire throws LockBusyException drops the click.
	 */
	OperationLock guard;	
	/**
	 * Receives every DeviceRecord whose versionMinor is not 100; refreshRows only appends to it
	 * and never removes entries.
	 */
	private ArrayList pendingEvents;
	/**
	 * Same value as the session passed to the constructor; used as sessionId in both the
	 * SessionRecord4 query and the StopRequest.
	 */
	private long requestId;
	private int monitorMode;
	private int monitorSubMode;
	/**
	 * Starts at -1 and is set only by setTitle, to 1, 2 or 3 from retryCount; refreshRows tests it
	 * against 3 before writing the size fields.
	 */
	private int lastStatus;
	
	private JButton actionButton;
	private JButton eventsButton;
	private JLabel dirLabel;
	private JLabel timeLabel;
	private JLabel sizeLabel;
	private JLabel warningsLabel;
	private JLabel progressLabel;
	private JLabel errorsLabel;
	private JLabel archiveLabel;
	private JLabel setLabel;
	private JLabel regularLabel;
	private JLabel deltaLabel;
	private JLabel libraryLabel;
	private JLabel statusLabel;
	private JLabel filesLabel;
	private JLabel totalLabel;
	private JLabel physicalLabel;
	private JPanel workingOnPanel;
	private JPanel progressPanel;
	private JPanel mainPanel;	
	private JSeparator topSeparator;
	private JSeparator bottomSeparator;
	private JLabel iconLabel;
	
	/**
	 * Grid position, not name, decides which row label a field sits beside. For example,
	 * libraryField is column 1 and sizeField is column 2 of the library row, and filesField sits
	 * beside the errors label in row 2.
	 */
	private JTextField errorBytesField;
	private JTextField errorSizeField;
	private JTextField librarySizeField;
	private JTextField deltaField;
	private JTextField dirField;
	private JTextField filesField;
	private JTextField sizeField;
	private JTextField libraryField;
	private JTextField physicalSizeField;
	private JTextField regularField;
	private JTextField deltaSizeField;
	private JTextField setField;
	private JTextField statusField;
	private JTextField timeField;
	private JTextField totalSizeField;
	private JTextField totalField;
	private JTextField warningsField;
	
	private JProgressBar progressBar;	

	/**
	 * Every component is created before any layout code runs, so each field is non-null when its
	 * constraints are set. The parent and session go to the superclass; mode and submode only
	 * affect visibility here and in later updates.
	 */
	public BackupMonitorFrame(MessageHandler parent, final long session, final int mode, final int submode) {
		super(parent, session);
		guard = new OperationLock();
		pendingEvents = new ArrayList();
		monitorSubMode = 0;
		// -1 matches none of the statuses setTitle can store, so refreshRows writes the size
		// fields until setTitle reports status 3.
		lastStatus = -1;
		requestId = session;
		monitorMode = mode;
		monitorSubMode = submode;
		mainPanel = new JPanel();
		workingOnPanel = new JPanel();
		dirLabel = new JLabel();
		setLabel = new JLabel();
		dirField = new JTextField();
		setField = new JTextField();
		progressPanel = new JPanel();
		regularLabel = new JLabel();
		deltaLabel = new JLabel();
		libraryLabel = new JLabel();
		statusLabel = new JLabel();
		filesLabel = new JLabel();
		totalLabel = new JLabel();
		physicalLabel = new JLabel();
		timeLabel = new JLabel();
		sizeLabel = new JLabel();
		warningsLabel = new JLabel();
		sizeField = new JTextField();
		libraryField = new JTextField();
		deltaField = new JTextField();
		timeField = new JTextField();
		statusField = new JTextField();
		filesField = new JTextField();
		deltaSizeField = new JTextField();
		totalSizeField = new JTextField();
		librarySizeField = new JTextField();
		regularField = new JTextField();
		totalField = new JTextField();
		physicalSizeField = new JTextField();
		eventsButton = new JButton();
		topSeparator = new JSeparator();
		bottomSeparator = new JSeparator();
		progressLabel = new JLabel();
		errorSizeField = new JTextField();
		errorBytesField = new JTextField();
		errorsLabel = new JLabel();
		warningsField = new JTextField();
		progressBar = new JProgressBar();
		archiveLabel = new JLabel();
		actionButton = new JButton();
		iconLabel = new JLabel();		
		setClosable(true);
		setIconifiable(true);
		setFrameIcon(IconCatalog.dsuser);
		// The content pane holds only mainPanel, so the frame's size follows mainPanel's preferred
		// size when pack runs.
		getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.LINE_AXIS));
		mainPanel.setRequestFocusEnabled(false);
		mainPanel.setLayout(new GridBagLayout());
		// Two rows: labels in column 0 and fields in column 1. The fields have weightx 1.0, so any
		// extra width goes to them rather than to the labels.
		workingOnPanel.setBorder(BorderFactory.createTitledBorder(Messages.getString("GeneralMonitor.workingon")));
		workingOnPanel.setLayout(new GridBagLayout());
		dirLabel.setText(Messages.getString("GeneralMonitor.dir"));
		final GridBagConstraints dirLabelConstraints;
		(dirLabelConstraints = new GridBagConstraints()).anchor = GridBagConstraints.WEST;
		dirLabelConstraints.insets = new Insets(0, 2, 2, 4);
		workingOnPanel.add(dirLabel, dirLabelConstraints);
		setLabel.setText(Messages.getString("GeneralMonitor.set"));
		final GridBagConstraints setLabelConstraints;
		(setLabelConstraints = new GridBagConstraints()).gridx = 0;
		setLabelConstraints.gridy = 1;
		setLabelConstraints.anchor = GridBagConstraints.WEST;
		setLabelConstraints.insets = new Insets(2, 2, 0, 4);
		workingOnPanel.add(setLabel, setLabelConstraints);
		dirField.setEditable(false);
		// Fixing minimum, preferred and maximum at 270x30 keeps long directory labels from
		// widening the panel; the full text is also set as the tooltip in refreshRows.
		dirField.setMaximumSize(new Dimension(270, 30));
		dirField.setMinimumSize(new Dimension(270, 30));
		dirField.setPreferredSize(new Dimension(270, 30));
		dirField.setRequestFocusEnabled(false);
		final GridBagConstraints dirFieldConstraints;
		(dirFieldConstraints = new GridBagConstraints()).fill = GridBagConstraints.HORIZONTAL;
		dirFieldConstraints.weightx = 1.0;
		dirFieldConstraints.insets = new Insets(0, 4, 2, 2);
		workingOnPanel.add(dirField, dirFieldConstraints);
		setField.setEditable(false);
		setField.setMaximumSize(new Dimension(270, 30));
		setField.setMinimumSize(new Dimension(270, 30));
		setField.setPreferredSize(new Dimension(270, 30));
		final GridBagConstraints setFieldConstraints;
		(setFieldConstraints = new GridBagConstraints()).gridx = 1;
		setFieldConstraints.gridy = 1;
		setFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
		setFieldConstraints.weightx = 1.0;
		setFieldConstraints.insets = new Insets(2, 4, 0, 2);
		workingOnPanel.add(setField, setFieldConstraints);
		final GridBagConstraints workingOnPanelConstraints;
		(workingOnPanelConstraints = new GridBagConstraints()).gridx = 0;
		workingOnPanelConstraints.gridy = 0;
		// Spanning rows 0 and 1 puts this panel beside both actionButton (row 0) and iconLabel
		// (row 1) in column 1 of mainPanel.
		workingOnPanelConstraints.gridheight = 2;
		workingOnPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
		workingOnPanelConstraints.weightx = 1.0;
		mainPanel.add(workingOnPanel, workingOnPanelConstraints);
		// Grid of the progress panel: row 0 holds the column headers; rows 1 to 3 are library,
		// delta and regular; row 4 is archive; row 5 holds separators; row 6 is totals; row 7 is
		// the progress bar; and row 8 is status. Columns 3 and 4 hold the time, errors, warnings,
		// events button and physical entries.
		progressPanel.setBorder(BorderFactory.createTitledBorder(Messages.getString("SysBackupMonitor.progress")));
		progressPanel.setLayout(new GridBagLayout());
		regularLabel.setText(Messages.getString("SysBackupMonitor.regular"));
		final GridBagConstraints regularLabelConstraints;
		(regularLabelConstraints = new GridBagConstraints()).gridx = 0;
		regularLabelConstraints.gridy = 3;
		regularLabelConstraints.anchor = GridBagConstraints.WEST;
		regularLabelConstraints.insets = new Insets(2, 0, 2, 3);
		progressPanel.add(regularLabel, regularLabelConstraints);
		deltaLabel.setText(Messages.getString("SysBackupMonitor.delta"));
		final GridBagConstraints deltaLabelConstraints;
		(deltaLabelConstraints = new GridBagConstraints()).gridx = 0;
		deltaLabelConstraints.gridy = 2;
		deltaLabelConstraints.anchor = GridBagConstraints.WEST;
		deltaLabelConstraints.insets = new Insets(2, 0, 2, 3);
		progressPanel.add(deltaLabel, deltaLabelConstraints);
		libraryLabel.setText(Messages.getString("SysBackupMonitor.library"));
		final GridBagConstraints libraryLabelConstraints;
		(libraryLabelConstraints = new GridBagConstraints()).gridx = 0;
		libraryLabelConstraints.gridy = 1;
		libraryLabelConstraints.anchor = GridBagConstraints.WEST;
		libraryLabelConstraints.insets = new Insets(1, 0, 2, 3);
		progressPanel.add(libraryLabel, libraryLabelConstraints);
		statusLabel.setText(Messages.getString("SysBackupMonitor.status"));
		final GridBagConstraints statusLabelConstraints;
		(statusLabelConstraints = new GridBagConstraints()).gridx = 0;
		statusLabelConstraints.gridy = 8;
		statusLabelConstraints.anchor = GridBagConstraints.WEST;
		statusLabelConstraints.insets = new Insets(2, 0, 0, 3);
		progressPanel.add(statusLabel, statusLabelConstraints);
		filesLabel.setText(Messages.getString("SysBackupMonitor.files"));
		final GridBagConstraints filesLabelConstraints;
		(filesLabelConstraints = new GridBagConstraints()).gridx = 2;
		filesLabelConstraints.gridy = 0;
		// SOUTHWEST keeps the header text at the bottom of its row-0 cell, directly above the
		// column of values it names.
		filesLabelConstraints.anchor = GridBagConstraints.SOUTHWEST;
		filesLabelConstraints.insets = new Insets(0, 3, 0, 3);
		progressPanel.add(filesLabel, filesLabelConstraints);
		totalLabel.setText(Messages.getString("SysBackupMonitor.total"));
		final GridBagConstraints totalLabelConstraints;
		(totalLabelConstraints = new GridBagConstraints()).gridx = 0;
		totalLabelConstraints.gridy = 6;
		totalLabelConstraints.anchor = GridBagConstraints.WEST;
		totalLabelConstraints.insets = new Insets(2, 0, 2, 3);
		progressPanel.add(totalLabel, totalLabelConstraints);
		physicalLabel.setText(Messages.getString("GeneralMonitor.physical"));
		final GridBagConstraints physicalLabelConstraints;
		(physicalLabelConstraints = new GridBagConstraints()).gridx = 3;
		physicalLabelConstraints.gridy = 6;
		physicalLabelConstraints.anchor = GridBagConstraints.WEST;
		physicalLabelConstraints.insets = new Insets(2, 3, 2, 3);
		progressPanel.add(physicalLabel, physicalLabelConstraints);
		timeLabel.setText(Messages.getString("GeneralMonitor.time"));
		final GridBagConstraints timeLabelConstraints;
		(timeLabelConstraints = new GridBagConstraints()).gridx = 3;
		timeLabelConstraints.gridy = 1;
		timeLabelConstraints.anchor = GridBagConstraints.WEST;
		timeLabelConstraints.insets = new Insets(1, 3, 2, 3);
		progressPanel.add(timeLabel, timeLabelConstraints);
		sizeLabel.setText(Messages.getString("SysBackupMonitor.size"));
		final GridBagConstraints sizeLabelConstraints;
		(sizeLabelConstraints = new GridBagConstraints()).gridx = 1;
		sizeLabelConstraints.gridy = 0;
		sizeLabelConstraints.fill = GridBagConstraints.HORIZONTAL;
		sizeLabelConstraints.anchor = GridBagConstraints.SOUTHWEST;
		sizeLabelConstraints.insets = new Insets(0, 3, 0, 3);
		progressPanel.add(sizeLabel, sizeLabelConstraints);
		warningsLabel.setText(Messages.getString("GeneralMonitor.warnings"));
		final GridBagConstraints warningsLabelConstraints;
		(warningsLabelConstraints = new GridBagConstraints()).gridx = 3;
		warningsLabelConstraints.gridy = 3;
		warningsLabelConstraints.anchor = GridBagConstraints.WEST;
		warningsLabelConstraints.insets = new Insets(2, 3, 2, 3);
		progressPanel.add(warningsLabel, warningsLabelConstraints);
		sizeField.setEditable(false);
		// Numeric fields are right-aligned so values in the same column line up by their last
		// digit.
		sizeField.setHorizontalAlignment(JTextField.RIGHT);
		sizeField.setMaximumSize(new Dimension(85, 28));
		sizeField.setMinimumSize(new Dimension(85, 28));
		sizeField.setPreferredSize(new Dimension(85, 28));
		final GridBagConstraints sizeFieldConstraints;
		(sizeFieldConstraints = new GridBagConstraints()).gridx = 2;
		sizeFieldConstraints.gridy = 1;
		sizeFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
		sizeFieldConstraints.insets = new Insets(1, 3, 2, 3);
		progressPanel.add(sizeField, sizeFieldConstraints);
		libraryField.setEditable(false);
		libraryField.setHorizontalAlignment(JTextField.RIGHT);
		libraryField.setMaximumSize(new Dimension(110, 28));
		libraryField.setMinimumSize(new Dimension(110, 28));
		libraryField.setPreferredSize(new Dimension(110, 28));
		final GridBagConstraints libraryFieldConstraints;
		(libraryFieldConstraints = new GridBagConstraints()).gridx = 1;
		libraryFieldConstraints.gridy = 1;
		libraryFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
		libraryFieldConstraints.insets = new Insets(1, 3, 2, 3);
		progressPanel.add(libraryField, libraryFieldConstraints);
		deltaField.setEditable(false);
		deltaField.setHorizontalAlignment(JTextField.RIGHT);
		deltaField.setMaximumSize(new Dimension(110, 28));
		deltaField.setMinimumSize(new Dimension(110, 28));
		deltaField.setPreferredSize(new Dimension(110, 28));
		final GridBagConstraints deltaFieldConstraints;
		(deltaFieldConstraints = new GridBagConstraints()).gridx = 1;
		deltaFieldConstraints.gridy = 2;
		deltaFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
		deltaFieldConstraints.insets = new Insets(2, 3, 2, 3);
		progressPanel.add(deltaField, deltaFieldConstraints);
		timeField.setEditable(false);
		timeField.setHorizontalAlignment(JTextField.CENTER);
		timeField.setMaximumSize(new Dimension(115, 23));
		timeField.setMinimumSize(new Dimension(115, 28));
		timeField.setPreferredSize(new Dimension(115, 28));
		final GridBagConstraints timeFieldConstraints;
		(timeFieldConstraints = new GridBagConstraints()).gridx = 4;
		timeFieldConstraints.gridy = 1;
		timeFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
		timeFieldConstraints.insets = new Insets(1, 3, 2, 0);
		progressPanel.add(timeField, timeFieldConstraints);
		statusField.setEditable(false);
		final GridBagConstraints statusFieldConstraints;
		(statusFieldConstraints = new GridBagConstraints()).gridx = 1;
		statusFieldConstraints.gridy = 8;
		// The status text spans columns 1 to 4, the full width beside its label, because its
		// labels can be long.
		statusFieldConstraints.gridwidth = 4;
		statusFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
		statusFieldConstraints.insets = new Insets(2, 3, 0, 0);
		progressPanel.add(statusField, statusFieldConstraints);
		filesField.setEditable(false);
		filesField.setHorizontalAlignment(JTextField.RIGHT);
		filesField.setMaximumSize(new Dimension(115, 28));
		filesField.setMinimumSize(new Dimension(115, 28));
		filesField.setPreferredSize(new Dimension(115, 28));
		final GridBagConstraints filesFieldConstraints;
		(filesFieldConstraints = new GridBagConstraints()).gridx = 4;
		filesFieldConstraints.gridy = 2;
		filesFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
		filesFieldConstraints.insets = new Insets(2, 3, 2, 0);
		progressPanel.add(filesField, filesFieldConstraints);
		deltaSizeField.setEditable(false);
		deltaSizeField.setHorizontalAlignment(JTextField.RIGHT);
		deltaSizeField.setMaximumSize(new Dimension(110, 28));
		deltaSizeField.setMinimumSize(new Dimension(110, 28));
		deltaSizeField.setPreferredSize(new Dimension(110, 28));
		final GridBagConstraints deltaSizeFieldConstraints;
		(deltaSizeFieldConstraints = new GridBagConstraints()).gridx = 1;
		deltaSizeFieldConstraints.gridy = 3;
		deltaSizeFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
		deltaSizeFieldConstraints.insets = new Insets(2, 3, 2, 3);
		progressPanel.add(deltaSizeField, deltaSizeFieldConstraints);
		totalSizeField.setEditable(false);
		totalSizeField.setHorizontalAlignment(JTextField.RIGHT);
		totalSizeField.setMaximumSize(new Dimension(85, 28));
		totalSizeField.setMinimumSize(new Dimension(85, 28));
		totalSizeField.setPreferredSize(new Dimension(85, 28));
		final GridBagConstraints totalSizeFieldConstraints;
		(totalSizeFieldConstraints = new GridBagConstraints()).gridx = 2;
		totalSizeFieldConstraints.gridy = 6;
		totalSizeFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
		totalSizeFieldConstraints.insets = new Insets(2, 3, 2, 3);
		progressPanel.add(totalSizeField, totalSizeFieldConstraints);
		librarySizeField.setEditable(false);
		librarySizeField.setHorizontalAlignment(JTextField.RIGHT);
		librarySizeField.setMaximumSize(new Dimension(85, 28));
		librarySizeField.setMinimumSize(new Dimension(85, 28));
		librarySizeField.setPreferredSize(new Dimension(85, 28));
		final GridBagConstraints librarySizeFieldConstraints;
		(librarySizeFieldConstraints = new GridBagConstraints()).gridx = 2;
		librarySizeFieldConstraints.gridy = 2;
		librarySizeFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
		librarySizeFieldConstraints.insets = new Insets(2, 3, 2, 3);
		progressPanel.add(librarySizeField, librarySizeFieldConstraints);
		regularField.setEditable(false);
		regularField.setHorizontalAlignment(JTextField.RIGHT);
		regularField.setMaximumSize(new Dimension(85, 28));
		regularField.setMinimumSize(new Dimension(85, 28));
		regularField.setPreferredSize(new Dimension(85, 28));
		final GridBagConstraints regularFieldConstraints;
		(regularFieldConstraints = new GridBagConstraints()).gridx = 2;
		regularFieldConstraints.gridy = 3;
		regularFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
		regularFieldConstraints.insets = new Insets(2, 3, 2, 3);
		progressPanel.add(regularField, regularFieldConstraints);
		totalField.setEditable(false);
		totalField.setHorizontalAlignment(JTextField.RIGHT);
		totalField.setMaximumSize(new Dimension(110, 28));
		totalField.setMinimumSize(new Dimension(110, 28));
		totalField.setPreferredSize(new Dimension(110, 28));
		final GridBagConstraints totalFieldConstraints;
		(totalFieldConstraints = new GridBagConstraints()).gridx = 1;
		totalFieldConstraints.gridy = 6;
		totalFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
		totalFieldConstraints.insets = new Insets(2, 3, 2, 3);
		progressPanel.add(totalField, totalFieldConstraints);
		physicalSizeField.setEditable(false);
		physicalSizeField.setHorizontalAlignment(JTextField.RIGHT);
		physicalSizeField.setMaximumSize(new Dimension(115, 28));
		physicalSizeField.setMinimumSize(new Dimension(115, 28));
		physicalSizeField.setPreferredSize(new Dimension(115, 28));
		final GridBagConstraints physicalSizeFieldConstraints;
		(physicalSizeFieldConstraints = new GridBagConstraints()).gridx = 4;
		physicalSizeFieldConstraints.gridy = 6;
		physicalSizeFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
		physicalSizeFieldConstraints.insets = new Insets(2, 3, 2, 0);
		progressPanel.add(physicalSizeField, physicalSizeFieldConstraints);
		eventsButton.setText(Messages.getString("button.events"));
		eventsButton.setDefaultCapable(false);
		eventsButton.setMargin(new Insets(2, 4, 2, 4));
		// Events button handler; margins are trimmed so the text fits the narrow column-4 cell.
		eventsButton.addActionListener(new BClosure(this));
		final GridBagConstraints eventsButtonConstraints;
		(eventsButtonConstraints = new GridBagConstraints()).gridx = 4;
		eventsButtonConstraints.gridy = 4;
		eventsButtonConstraints.insets = new Insets(2, 3, 2, 0);
		progressPanel.add(eventsButton, eventsButtonConstraints);
		topSeparator.setMinimumSize(new Dimension(10, 2));
		topSeparator.setPreferredSize(new Dimension(10, 2));
		final GridBagConstraints topSeparatorConstraints;
		(topSeparatorConstraints = new GridBagConstraints()).gridx = 1;
		topSeparatorConstraints.gridy = 5;
		topSeparatorConstraints.fill = GridBagConstraints.HORIZONTAL;
		topSeparatorConstraints.insets = new Insets(0, 3, 0, 3);
		progressPanel.add(topSeparator, topSeparatorConstraints);
		bottomSeparator.setMinimumSize(new Dimension(10, 2));
		bottomSeparator.setPreferredSize(new Dimension(10, 2));
		final GridBagConstraints bottomSeparatorConstraints;
		(bottomSeparatorConstraints = new GridBagConstraints()).gridx = 2;
		bottomSeparatorConstraints.gridy = 5;
		bottomSeparatorConstraints.fill = GridBagConstraints.HORIZONTAL;
		bottomSeparatorConstraints.insets = new Insets(0, 3, 0, 3);
		progressPanel.add(bottomSeparator, bottomSeparatorConstraints);
		progressLabel.setText(Messages.getString("SysBackupMonitor.progress2"));
		final GridBagConstraints progressLabelConstraints;
		(progressLabelConstraints = new GridBagConstraints()).gridx = 0;
		progressLabelConstraints.gridy = 7;
		progressLabelConstraints.anchor = GridBagConstraints.WEST;
		progressLabelConstraints.insets = new Insets(2, 0, 2, 3);
		progressPanel.add(progressLabel, progressLabelConstraints);
		errorSizeField.setEditable(false);
		errorSizeField.setHorizontalAlignment(JTextField.RIGHT);
		errorSizeField.setMaximumSize(new Dimension(110, 28));
		errorSizeField.setMinimumSize(new Dimension(110, 28));
		errorSizeField.setPreferredSize(new Dimension(110, 28));
		// Archive row field for the value from formatActivitySize; it is hidden below and revealed
		// by refreshRows only when a record's tail is non-zero.
		final GridBagConstraints errorSizeFieldConstraints;
		(errorSizeFieldConstraints = new GridBagConstraints()).gridx = 1;
		errorSizeFieldConstraints.gridy = 4;
		errorSizeFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
		errorSizeFieldConstraints.insets = new Insets(2, 3, 2, 3);
		progressPanel.add(errorSizeField, errorSizeFieldConstraints);
		errorBytesField.setEditable(false);
		errorBytesField.setHorizontalAlignment(JTextField.RIGHT);
		errorBytesField.setMaximumSize(new Dimension(85, 28));
		errorBytesField.setMinimumSize(new Dimension(85, 28));
		errorBytesField.setPreferredSize(new Dimension(85, 28));
		final GridBagConstraints errorBytesFieldConstraints;
		(errorBytesFieldConstraints = new GridBagConstraints()).gridx = 2;
		errorBytesFieldConstraints.gridy = 4;
		errorBytesFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
		errorBytesFieldConstraints.insets = new Insets(2, 3, 2, 3);
		progressPanel.add(errorBytesField, errorBytesFieldConstraints);
		errorsLabel.setText(Messages.getString("GeneralMonitor.errors"));
		final GridBagConstraints errorsLabelConstraints;
		(errorsLabelConstraints = new GridBagConstraints()).gridx = 3;
		errorsLabelConstraints.gridy = 2;
		errorsLabelConstraints.anchor = GridBagConstraints.WEST;
		errorsLabelConstraints.insets = new Insets(2, 3, 2, 3);
		progressPanel.add(errorsLabel, errorsLabelConstraints);
		warningsField.setEditable(false);
		warningsField.setHorizontalAlignment(JTextField.RIGHT);
		warningsField.setMaximumSize(new Dimension(115, 28));
		warningsField.setMinimumSize(new Dimension(115, 28));
		warningsField.setPreferredSize(new Dimension(115, 28));
		final GridBagConstraints warningsFieldConstraints;
		(warningsFieldConstraints = new GridBagConstraints()).gridx = 4;
		warningsFieldConstraints.gridy = 3;
		warningsFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
		warningsFieldConstraints.insets = new Insets(2, 3, 2, 0);
		progressPanel.add(warningsField, warningsFieldConstraints);
		// setStringPainted draws the percentage text on the bar itself; only mode 166 shows the
		// bar, and only refreshRows moves it.
		progressBar.setForeground(Color.blue);
		progressBar.setStringPainted(true);
		final GridBagConstraints progressBarConstraints;
		(progressBarConstraints = new GridBagConstraints()).gridx = 1;
		progressBarConstraints.gridy = 7;
		progressBarConstraints.gridwidth = 4;
		progressBarConstraints.fill = GridBagConstraints.HORIZONTAL;
		progressBarConstraints.insets = new Insets(2, 3, 0, 0);
		progressPanel.add(progressBar, progressBarConstraints);
		archiveLabel.setText(Messages.getString("SysBackupMonitor.archive"));
		final GridBagConstraints archiveLabelConstraints;
		(archiveLabelConstraints = new GridBagConstraints()).gridx = 0;
		archiveLabelConstraints.gridy = 4;
		archiveLabelConstraints.anchor = GridBagConstraints.WEST;
		archiveLabelConstraints.insets = new Insets(2, 0, 2, 3);
		progressPanel.add(archiveLabel, archiveLabelConstraints);
		final GridBagConstraints progressPanelConstraints;
		(progressPanelConstraints = new GridBagConstraints()).gridx = 0;
		progressPanelConstraints.gridy = 2;
		// The progress panel sits in row 2 of mainPanel and spans both columns, below the working
		// panel and the button/icon column.
		progressPanelConstraints.gridwidth = 2;
		progressPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
		mainPanel.add(progressPanel, progressPanelConstraints);
		// Stop button: Alt+S triggers it through the mnemonic, and the fixed 45x42 size fits the
		// large icon. refreshRows disables it when a record with versionMajor 2 arrives.
		actionButton.setIcon(IconCatalog.bigStopButton);
		actionButton.setMnemonic('s');
		actionButton.setMaximumSize(new Dimension(45, 42));
		actionButton.setMinimumSize(new Dimension(45, 42));
		actionButton.setPreferredSize(new Dimension(45, 42));
		actionButton.addActionListener(new BClosure2(this));
		final GridBagConstraints actionButtonConstraints;
		(actionButtonConstraints = new GridBagConstraints()).gridx = 1;
		actionButtonConstraints.gridy = 0;
		actionButtonConstraints.weightx = 1.0;
		actionButtonConstraints.insets = new Insets(7, 5, 3, 5);
		mainPanel.add(actionButton, actionButtonConstraints);
		iconLabel.setIcon(IconCatalog.iconCdpAnimated);
		// The label is disabled, but its disabled icon is the same animated icon, so the animation
		// shows anyway. refreshRows case 2 clears the disabled icon to swap in the stop image.
		iconLabel.setDisabledIcon(IconCatalog.iconCdpAnimated);
		iconLabel.setEnabled(false);
		final GridBagConstraints iconLabelConstraints;
		(iconLabelConstraints = new GridBagConstraints()).gridx = 1;
		iconLabelConstraints.gridy = 1;
		mainPanel.add(iconLabel, iconLabelConstraints);
		getContentPane().add(mainPanel);
		// Replaces the header set earlier with the header text followed by the activity unit name
		// in parentheses. refreshRows repeats this for every record, so a changed unit choice
		// shows up on the next update.
		sizeLabel.setText(Messages.getString("SysBackupMonitor.size") + "(" + UnitsPanel.activitiesUnitName() + ")");
		// Mode 101 with submode 11 shows the animated icon in place of a progress bar.
		if (monitorMode == 101 && monitorSubMode == 11) {
			iconLabel.setVisible(true);
			progressBar.setVisible(false);
			progressLabel.setVisible(false);
		}
		else if (monitorMode == 166) {
			iconLabel.setVisible(false);
			progressBar.setVisible(true);
			archiveLabel.setVisible(false);
		}
		else {
			iconLabel.setVisible(false);
			progressBar.setVisible(false);
			progressLabel.setVisible(false);
		}
		// The archive fields start hidden in every mode; only refreshRows, outside mode 166, makes
		// them visible.
		errorBytesField.setVisible(false);
		errorSizeField.setVisible(false);
		// pack runs after the visibility choices; GridBagLayout skips invisible components, so
		// hidden widgets take no space in the packed size.
		pack();
		// timeField is handed to the inherited flags before its first update; refreshRows later
		// calls flags.update with each record's serial time.
		flags.target = timeField;
		flags.update();
		// frameClosed is set last, after pack and the flags setup, so the frame counts as closed until
		// something outside this constructor changes it.
		frameClosed = true;
	}

	/**
	 * Sets the title first, then, only in mode 124, queries the session's SessionRecord4 and uses
	 * its retryCount to set lastStatus and possibly grey out the working and size widgets.
	 */
	@Override
	public final void setTitle(final String title) {
		super.setTitle(title);
		if (monitorMode != 124) {
			return;
		}
		final SessionRecord4 sessionRecord4;
		(sessionRecord4 = new SessionRecord4()).sessionId = requestId;
		try {
			connection.sendAndRemove(sessionRecord4, SessionRecord4.DESCRIPTOR);
			ErrorDialogs.reportError(this, sessionRecord4);
		}
		catch (Exception e) {
			ExceptionHandler.printException(e);
		}
		if (monitorMode == 101 && monitorSubMode == 11) {
			iconLabel.setVisible(true);
		}
		else {
			iconLabel.setVisible(false);
		}
		// Status 3 disables the working panel and the library, delta, regular and total widgets.
		// Because lastStatus is now 3, refreshRows stops writing those size fields, and they keep
		// their last values. The status, time, errors and warnings fields are not disabled and
		// keep updating.
		if (sessionRecord4.retryCount == 3) {
			lastStatus = sessionRecord4.retryCount;
			dirLabel.setEnabled(false);
			setLabel.setEnabled(false);
			dirField.setEnabled(false);
			setField.setEnabled(false);
			workingOnPanel.setEnabled(false);
			regularLabel.setEnabled(false);
			deltaLabel.setEnabled(false);
			libraryLabel.setEnabled(false);
			filesLabel.setEnabled(false);
			totalLabel.setEnabled(false);
			physicalLabel.setEnabled(false);
			sizeLabel.setEnabled(false);
			sizeField.setEnabled(false);
			libraryField.setEnabled(false);
			librarySizeField.setEnabled(false);
			deltaField.setEnabled(false);
			regularField.setEnabled(false);
			deltaSizeField.setEnabled(false);
			totalSizeField.setEnabled(false);
			physicalSizeField.setEnabled(false);
		}
		else if (sessionRecord4.retryCount == 1 || sessionRecord4.retryCount == 2) {
			lastStatus = sessionRecord4.retryCount;
		}
	}

	/**
	 * Each list element must be a DeviceRecord, or the cast throws ClassCastException; an empty
	 * list changes nothing. Records with versionMinor 100 update fields and route their label by
	 * versionMajor, and all other records go to pendingEvents.
	 */
	@Override
	protected final void refreshRows(final ArrayList array) {
		for (int i = 0; i < array.size(); ++i) {
			final DeviceRecord deviceRecord = (DeviceRecord) array.get(i);
			sizeLabel.setText(Messages.getString("SysBackupMonitor.size") + "(" + UnitsPanel.activitiesUnitName() + ")");
			// Every record tagged 100 updates the two column-4 counters, even while lastStatus is
			// 3.
			if (deviceRecord.versionMinor == 100) {
				filesField.setText(this.formatTime(deviceRecord.head));
				warningsField.setText(this.formatTime(deviceRecord.last));
				// Column 1 gets values from formatActivitySize and column 2 gets values from
				// formatTime. For example, quota goes to library column 1 and peak goes to library
				// column 2.
				if (lastStatus != 3) {
					sizeField.setText(this.formatTime(deviceRecord.peak));
					libraryField.setText(UnitsPanel.formatActivitySize(deviceRecord.quota));
					regularField.setText(this.formatTime(deviceRecord.low));
					deltaSizeField.setText(UnitsPanel.formatActivitySize(deviceRecord.usage));
					librarySizeField.setText(this.formatTime(deviceRecord.high));
					deltaField.setText(UnitsPanel.formatActivitySize(deviceRecord.size));
					// The bar value is the bar's minimum plus free, cast to int. For example, with
					// a minimum of 0 and free of 250, the value is 250; with free of 0, the value
					// stays at the minimum. The default model clamps a result above the maximum.
					if (monitorMode == 166) {
						progressBar.getMaximum();
						int minimum = progressBar.getMinimum();
						if (deviceRecord.free != 0L) {
							minimum = (int) (minimum + deviceRecord.free);
						}
						progressBar.setValue(minimum);
					}
					else if (deviceRecord.tail != 0L) {
						progressLabel.setVisible(true);
						errorBytesField.setVisible(true);
						errorSizeField.setVisible(true);
						errorBytesField.setText(this.formatTime(deviceRecord.tail));
						errorSizeField.setText(UnitsPanel.formatActivitySize(deviceRecord.free));
					}
					physicalSizeField.setText(UnitsPanel.formatActivitySize(deviceRecord.capacity));
					// Totals are the sums of rows 1 to 3. For example, peak 2, low 3 and high 5
					// give formatTime(10), and quota 10, usage 5 and size 3 give
					// formatActivitySize(18).
					totalSizeField.setText(this.formatTime(deviceRecord.peak + deviceRecord.low + deviceRecord.high));
					totalField.setText(UnitsPanel.formatActivitySize(deviceRecord.quota + deviceRecord.usage + deviceRecord.size));
				}
				// serial is multiplied by 1000 because Date takes milliseconds; serial 60 becomes
				// 60000 ms after the epoch. This runs even when the size fields are frozen.
				flags.update(new Date(deviceRecord.serial * 1000L));
			}
			if (deviceRecord.versionMinor == 100) {
				// versionMajor picks the field that gets the label: 4 is directory, 3 is set, and
				// 0 and 2 are status. The continue statements only end this iteration early; any
				// other major value gets no label.
				switch (deviceRecord.versionMajor) {
					case 4: {
						dirField.setText(deviceRecord.label);
						dirField.setToolTipText(deviceRecord.label);
						continue;
					}
					case 3: {
						setField.setText(deviceRecord.label);
						setField.setToolTipText(deviceRecord.label);
						continue;
					}
					case 0: {
						statusField.setText(deviceRecord.label);
						statusField.setToolTipText(deviceRecord.label);
						continue;
					}
					// Major 2 also ends the session's controls: the stop button is disabled, and
					// the icon switches to the stop image. Clearing the disabled icon lets Swing
					// draw a greyed version of that image.
					case 2: {
						statusField.setText(deviceRecord.label);
						statusField.setToolTipText(deviceRecord.label);
						actionButton.setEnabled(false);
						iconLabel.setIcon(IconCatalog.iconCdpStop);
						iconLabel.setDisabledIcon(null);
						iconLabel.setEnabled(false);
						flags.active = false;
						continue;
					}
				}
			}
			else {
				// Records not tagged 100 skip all field updates and are only stored.
				pendingEvents.add(deviceRecord);
			}
		}
	}

	// Events button handler: shows the events while holding the operation lock.
	static void access$000(BackupMonitorFrame frame, ActionEvent event) {
		// acquire is inside the try, so a busy lock ends the click without showing anything; the
		// finally block calls release on every exit.
		try {
			frame.guard.acquire();
			frame.showDetails();
		}
		catch (LockBusyException e) {
			return;
		}
		finally {
			frame.guard.release();
		}
	}

	// Stop button handler: sends a stop request for the monitored session.
	static void access$100(BackupMonitorFrame frame, ActionEvent event) {
		try {
			frame.guard.acquire();
			// The inner try catches send and report failures and prints them, so they never reach
			// the LockBusyException handler, and the finally still releases the guard.
			try {
				final StopRequest stopRequest;
				(stopRequest = new StopRequest()).sessionId = frame.requestId;
				frame.connection.sendAndRemove(stopRequest, StopRequest.DESCRIPTOR);
				ErrorDialogs.reportError(frame, stopRequest);
			}
			catch (Exception e) {
				ExceptionHandler.printException(e);
			}
		}
		catch (LockBusyException e) {
			return;
		}
		finally {
			frame.guard.release();
		}
	}
}
