/*
 * Builds a wizard page for choosing when a schedule runs: a row of mutually exclusive frequency
 * radio buttons, a details area whose per-frequency sub-panels share one grid cell, and start and
 * end time controls. setSchedule copies a StatsRecord2 into the widgets: it hides buttons and
 * end-time controls according to the record's kind, and it selects the button and sub-panel that
 * match its flags. isFinishable works the other way: it parses the time fields into the record,
 * then lets the selected sub-panel check and fill the rest through canSelect. A modified flag is
 * raised by widget events and cleared at the end of setSchedule. It decides whether
 * validateForNext and keep run that check at all.
 */
package app.operator.schedule.panel;

import wire.api.StatsRecord2;
import forms.beans.NumberSpinner;
import forms.beans.TimeField;
import util.DSUtils;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import ds.util.dialog.DefaultPage;
import app.operator.schedule.ReportDates;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.SoftBevelBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public final class ScheduleDetailsPanel extends DefaultPage implements ChangeListener, DocumentListener
{
	/**
	 * The record the page loads from and writes back into; it is set only through setSchedule and
	 * stays null if only the no-argument constructor runs.
	 */
	private StatsRecord2 schedule;
	
	/**
	 * Holds all seven frequency buttons, so selecting one clears the others and the if-chain in
	 * isFinishable sees at most one of them selected.
	 */
	private ButtonGroup buttonGroup1 = new ButtonGroup();
	JCheckBox afterCheckBox;
	JLabel afterLabel;
	JLabel afterLabel2;
	private JLabel atLabel;
	private JPanel spacerPanel;
	private JPanel behaviorPanel;
	private JPanel behaviorOptionsPanel;
	private JPanel detailsPanel;
	JPanel dailyPanel;
	private JPanel scheduleTimePanel;
	JPanel monthlyPanel;
	JPanel nonPanel;
	JPanel onAssociationPanel;
	JPanel onReplicationPanel;
	JPanel oneTimePanel;
	JPanel weeklyPanel;
	private JRadioButton periodicRadioButton;
	private JRadioButton monthlyRadioButton;
	private JRadioButton nonePeriodicRadioButton;
	private JRadioButton onAssociationRadioButton;
	private JRadioButton onReplicationRadioButton;
	private JRadioButton oneTimeRadioButton;
	private JRadioButton weeklyRadioButton;
	NumberSpinner afterSpinner;
	TimeField afterTimeField;
	private TimeField atTimeField;
	
	public ScheduleDetailsPanel()
	{
		behaviorPanel = new JPanel();
		behaviorOptionsPanel = new JPanel();
		onAssociationRadioButton = new JRadioButton();
		oneTimeRadioButton = new JRadioButton();
		weeklyRadioButton = new JRadioButton();
		periodicRadioButton = new JRadioButton();
		monthlyRadioButton = new JRadioButton();
		onReplicationRadioButton = new JRadioButton();
		nonePeriodicRadioButton = new JRadioButton();
		spacerPanel = new JPanel();
		detailsPanel = new JPanel();
		// Each sub-panel is given this page; getFrequencyPanel later casts these fields to
		// SchedulePanelListener, so every panel assigned here must implement it.
		oneTimePanel = new DatePanel(this);
		dailyPanel = new RepeatIntervalPanel(this);
		weeklyPanel = new WeeklyBackupPanel(this);
		monthlyPanel = new MonthlyPanel(this);
		onReplicationPanel = new DailyPanel(this);
		onAssociationPanel = new WeeklyPanel(this);
		nonPanel = new HourlyPanel(this);
		scheduleTimePanel = new JPanel();
		atLabel = new JLabel();
		afterCheckBox = new JCheckBox();
		atTimeField = new TimeField();
		afterTimeField = new TimeField();
		afterLabel = new JLabel();
		afterLabel2 = new JLabel();
		afterSpinner = new NumberSpinner();
		setLayout(new GridBagLayout());
		behaviorPanel.setBorder(BorderFactory.createTitledBorder(Messages.getString("schedule.details.type")));
		behaviorPanel.setLayout(new GridBagLayout());
		behaviorOptionsPanel.setLayout(new GridBagLayout());
		// Buttons are placed in row 0 by gridx, not by the order they are added: nonePeriodic at
		// 0, oneTime at 1, periodic at 2, weekly at 3, monthly at 4, onReplication at 5,
		// onAssociation at 6.
		buttonGroup1.add(onAssociationRadioButton);
		onAssociationRadioButton.setText(Messages.getString("schedule.details.onBackup"));
		onAssociationRadioButton.addActionListener(new IClosure(this));
		GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
		gridBagConstraints10.gridx = 6;
		gridBagConstraints10.gridy = 0;
		behaviorOptionsPanel.add(onAssociationRadioButton, gridBagConstraints10);
		buttonGroup1.add(oneTimeRadioButton);
		oneTimeRadioButton.setText(Messages.getString("schedule.details.onetime"));
		oneTimeRadioButton.addActionListener(new IClosure2(this));
		GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
		gridBagConstraints11.gridx = 1;
		gridBagConstraints11.gridy = 0;
		gridBagConstraints11.anchor = GridBagConstraints.WEST;
		behaviorOptionsPanel.add(oneTimeRadioButton, gridBagConstraints11);
		buttonGroup1.add(weeklyRadioButton);
		// Weekly starts selected, so the group already holds one selection before any schedule is
		// loaded.
		weeklyRadioButton.setSelected(true);
		weeklyRadioButton.setText(Messages.getString("schedule.details.weekly"));
		weeklyRadioButton.addActionListener(new IClosure3(this));
		GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
		gridBagConstraints12.gridx = 3;
		gridBagConstraints12.gridy = 0;
		gridBagConstraints12.anchor = GridBagConstraints.WEST;
		behaviorOptionsPanel.add(weeklyRadioButton, gridBagConstraints12);
		buttonGroup1.add(periodicRadioButton);
		periodicRadioButton.setText(Messages.getString("schedule.details.daily"));
		periodicRadioButton.addActionListener(new IClosure4(this));
		GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
		gridBagConstraints13.gridx = 2;
		gridBagConstraints13.gridy = 0;
		gridBagConstraints13.anchor = GridBagConstraints.WEST;
		behaviorOptionsPanel.add(periodicRadioButton, gridBagConstraints13);
		buttonGroup1.add(monthlyRadioButton);
		monthlyRadioButton.setText(Messages.getString("schedule.details.monthly"));
		monthlyRadioButton.addActionListener(new IClosure5(this));
		GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
		gridBagConstraints14.gridx = 4;
		gridBagConstraints14.gridy = 0;
		gridBagConstraints14.anchor = GridBagConstraints.WEST;
		behaviorOptionsPanel.add(monthlyRadioButton, gridBagConstraints14);
		buttonGroup1.add(onReplicationRadioButton);
		onReplicationRadioButton.setText(Messages.getString("schedule.details.onReboot"));
		onReplicationRadioButton.addActionListener(new IClosure6(this));
		GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
		gridBagConstraints15.gridx = 5;
		gridBagConstraints15.gridy = 0;
		gridBagConstraints15.anchor = GridBagConstraints.WEST;
		behaviorOptionsPanel.add(onReplicationRadioButton, gridBagConstraints15);
		buttonGroup1.add(nonePeriodicRadioButton);
		nonePeriodicRadioButton.setText(Messages.getString("schedule.details.none"));
		nonePeriodicRadioButton.addActionListener(new IClosure7(this));
		GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
		gridBagConstraints16.gridx = 0;
		gridBagConstraints16.gridy = 0;
		behaviorOptionsPanel.add(nonePeriodicRadioButton, gridBagConstraints16);
		GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
		gridBagConstraints17.gridx = 5;
		gridBagConstraints17.gridy = 0;
		gridBagConstraints17.fill = GridBagConstraints.BOTH;
		gridBagConstraints17.anchor = GridBagConstraints.WEST;
		gridBagConstraints17.weightx = 1.0;
		behaviorOptionsPanel.add(spacerPanel, gridBagConstraints17);
		GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
		gridBagConstraints18.gridx = 0;
		gridBagConstraints18.gridy = 0;
		gridBagConstraints18.anchor = GridBagConstraints.WEST;
		gridBagConstraints18.insets = new Insets(5, 5, 0, 5);
		behaviorPanel.add(behaviorOptionsPanel, gridBagConstraints18);
		detailsPanel.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
		detailsPanel.setLayout(new GridBagLayout());
		GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
		gridBagConstraints19.gridx = 0;
		gridBagConstraints19.gridy = 0;
		gridBagConstraints19.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints19.weightx = 1.0;
		gridBagConstraints19.weighty = 1.0;
		gridBagConstraints19.insets = new Insets(5, 5, 5, 5);
		// All seven sub-panels go into gridx 0, gridy 0 of detailsPanel and overlap; once a show
		// method or access$600 runs, exactly one of them is visible and occupies the cell.
		detailsPanel.add(oneTimePanel, gridBagConstraints19);
		GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
		gridBagConstraints20.gridx = 0;
		gridBagConstraints20.gridy = 0;
		gridBagConstraints20.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints20.weightx = 1.0;
		gridBagConstraints20.weighty = 1.0;
		gridBagConstraints20.insets = new Insets(5, 5, 5, 5);
		detailsPanel.add(dailyPanel, gridBagConstraints20);
		GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
		gridBagConstraints21.gridx = 0;
		gridBagConstraints21.gridy = 0;
		gridBagConstraints21.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints21.weightx = 1.0;
		gridBagConstraints21.weighty = 1.0;
		gridBagConstraints21.insets = new Insets(5, 5, 5, 5);
		detailsPanel.add(weeklyPanel, gridBagConstraints21);
		GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
		gridBagConstraints22.gridx = 0;
		gridBagConstraints22.gridy = 0;
		gridBagConstraints22.weightx = 1.0;
		gridBagConstraints22.weighty = 1.0;
		gridBagConstraints22.insets = new Insets(5, 5, 5, 5);
		detailsPanel.add(monthlyPanel, gridBagConstraints22);
		GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
		gridBagConstraints24.gridx = 0;
		gridBagConstraints24.gridy = 0;
		gridBagConstraints24.weightx = 1.0;
		gridBagConstraints24.weighty = 1.0;
		gridBagConstraints24.insets = new Insets(5, 5, 5, 5);
		detailsPanel.add(onReplicationPanel, gridBagConstraints24);
		GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
		gridBagConstraints25.gridx = 0;
		gridBagConstraints25.gridy = 0;
		detailsPanel.add(onAssociationPanel, gridBagConstraints25);
		GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
		gridBagConstraints26.gridx = 0;
		gridBagConstraints26.gridy = 0;
		gridBagConstraints26.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints26.weightx = 1.0;
		gridBagConstraints26.weighty = 1.0;
		gridBagConstraints26.insets = new Insets(5, 5, 5, 5);
		detailsPanel.add(nonPanel, gridBagConstraints26);
		GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
		gridBagConstraints23.gridx = 0;
		gridBagConstraints23.gridy = 1;
		gridBagConstraints23.weightx = 1.0;
		gridBagConstraints23.insets = new Insets(5, 5, 5, 5);
		behaviorPanel.add(detailsPanel, gridBagConstraints23);
		GridBagConstraints gridBagConstraints45 = new GridBagConstraints();
		gridBagConstraints45.gridx = 0;
		gridBagConstraints45.gridy = 0;
		gridBagConstraints45.insets = new Insets(5, 5, 5, 5);
		add(behaviorPanel, gridBagConstraints45);
		// Time area: row 0 holds the start label and field; row 1 holds the end checkbox, end
		// field, after label, day spinner at gridx 3 and a trailing label at gridx 4 whose weightx
		// pushes the row to the left.
		scheduleTimePanel.setBorder(BorderFactory.createTitledBorder(Messages.getString("schedule.details.frequency")));
		scheduleTimePanel.setLayout(new GridBagLayout());
		atLabel.setLabelFor(atTimeField);
		atLabel.setText(Messages.getString("schedule.details.startAt"));
		GridBagConstraints gridBagConstraints47 = new GridBagConstraints();
		gridBagConstraints47.gridx = 0;
		gridBagConstraints47.gridy = 0;
		gridBagConstraints47.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints47.anchor = GridBagConstraints.WEST;
		gridBagConstraints47.insets = new Insets(0, 8, 0, 5);
		scheduleTimePanel.add(atLabel, gridBagConstraints47);
		afterCheckBox.setText(Messages.getString("schedule.details.endAt"));
		afterCheckBox.addActionListener(new IClosure8(this));
		GridBagConstraints gridBagConstraints48 = new GridBagConstraints();
		gridBagConstraints48.gridx = 0;
		gridBagConstraints48.gridy = 1;
		gridBagConstraints48.insets = new Insets(0, 5, 0, 5);
		scheduleTimePanel.add(afterCheckBox, gridBagConstraints48);
		atTimeField.setShowSeconds(false);
		// Defaults are set before the document listeners are attached at the end of the
		// constructor, so these texts do not mark the page modified.
		atTimeField.setTimeText("8:00");
		GridBagConstraints gridBagConstraints49 = new GridBagConstraints();
		gridBagConstraints49.gridx = 1;
		gridBagConstraints49.gridy = 0;
		gridBagConstraints49.insets = new Insets(0, 2, 0, 2);
		scheduleTimePanel.add(atTimeField, gridBagConstraints49);
		afterTimeField.setShowSeconds(false);
		afterTimeField.setTimeText("18:00");
		GridBagConstraints gridBagConstraints50 = new GridBagConstraints();
		gridBagConstraints50.gridx = 1;
		gridBagConstraints50.gridy = 1;
		gridBagConstraints50.insets = new Insets(0, 2, 0, 2);
		scheduleTimePanel.add(afterTimeField, gridBagConstraints50);
		afterLabel.setLabelFor(afterSpinner);
		afterLabel.setText(Messages.getString("schedule.details.after"));
		GridBagConstraints gridBagConstraints51 = new GridBagConstraints();
		gridBagConstraints51.gridx = 2;
		gridBagConstraints51.gridy = 1;
		gridBagConstraints51.insets = new Insets(0, 2, 0, 2);
		scheduleTimePanel.add(afterLabel, gridBagConstraints51);
		afterLabel2.setText(Messages.getString("schedule.details.daysFromStartDay"));
		GridBagConstraints gridBagConstraints52 = new GridBagConstraints();
		gridBagConstraints52.gridx = 4;
		gridBagConstraints52.gridy = 1;
		gridBagConstraints52.anchor = GridBagConstraints.WEST;
		gridBagConstraints52.weightx = 1.0;
		gridBagConstraints52.insets = new Insets(0, 2, 0, 2);
		scheduleTimePanel.add(afterLabel2, gridBagConstraints52);
		// The day offset is capped at 99 with two integer digits; isFinishable quotes the
		// spinner's own minimum and maximum when hasValidValue fails.
		afterSpinner.setMaximum(99.0D);
		afterSpinner.setPreferredSize(new Dimension(60, 27));
		afterSpinner.setIntegerDigits(2);
		afterSpinner.addActionListener(new IClosure9(this));
		GridBagConstraints gridBagConstraints53 = new GridBagConstraints();
		gridBagConstraints53.gridx = 3;
		gridBagConstraints53.gridy = 1;
		gridBagConstraints53.insets = new Insets(0, 2, 0, 2);
		scheduleTimePanel.add(afterSpinner, gridBagConstraints53);
		GridBagConstraints gridBagConstraints54 = new GridBagConstraints();
		gridBagConstraints54.gridx = 0;
		gridBagConstraints54.gridy = 1;
		gridBagConstraints54.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints54.insets = new Insets(0, 5, 5, 5);
		add(scheduleTimePanel, gridBagConstraints54);
		// Runs after every sub-panel is built and added, so the details area keeps one size
		// whichever sub-panel is shown.
		notifyListeners();
		// Listening on the underlying text documents means each typed or deleted character in
		// either time field marks the page modified.
		atTimeField.textField.getDocument().addDocumentListener(this);
		afterTimeField.textField.getDocument().addDocumentListener(this);
	}
	
	/**
	 * Builds the widgets, then loads the record; setSchedule ends by clearing the modified flag
	 * that its own show calls raise.
	 */
	public ScheduleDetailsPanel(StatsRecord2 schedule)
	{
		this();
		setSchedule(schedule);
	}
	
	/**
	 * Any edit to a time field document flags the page as modified, so the next validateForNext or
	 * keep runs the full isFinishable check.
	 */
	@Override
	public final void changedUpdate(DocumentEvent documentevent)
	{
		setModified(true);
	}
	
	@Override
	public final void insertUpdate(DocumentEvent documentevent)
	{
		setModified(true);
	}
	
	@Override
	public final void removeUpdate(DocumentEvent documentevent)
	{
		setModified(true);
	}
	
	// Sizes the details panel to fit the largest of the option panels.
	private void notifyListeners()
	{
		// Width and height are maximised separately across the layouts' preferred sizes; for
		// example, sizes 200x80 and 150x120 give 200x120.
		Vector<Dimension> dimensions = new Vector<Dimension>();
		dimensions.add(dailyPanel.getLayout().preferredLayoutSize(dailyPanel));
		dimensions.add(weeklyPanel.getLayout().preferredLayoutSize(weeklyPanel));
		dimensions.add(onReplicationPanel.getLayout().preferredLayoutSize(onReplicationPanel));
		dimensions.add(monthlyPanel.getLayout().preferredLayoutSize(monthlyPanel));
		dimensions.add(oneTimePanel.getLayout().preferredLayoutSize(oneTimePanel));
		dimensions.add(onAssociationPanel.getLayout().preferredLayoutSize(onAssociationPanel));
		dimensions.add(onAssociationPanel.getLayout().preferredLayoutSize(onAssociationPanel));
		dimensions.add(onAssociationPanel.getLayout().preferredLayoutSize(nonPanel));
		
		int prefW = 0;
		int prefH = 0;
		ListIterator<Dimension> iter = dimensions.listIterator();
		Dimension dimension;
		int w, h;
		while (iter.hasNext())
		{
			dimension = iter.next();
			w = dimension.width;
			h = dimension.height;
			if (w > prefW)
			{
				prefW = w;
			}
			if (h > prefH)
			{
				prefH = h;
			}
		}
		
		// Setting the minimum as well as the preferred size keeps GridBagLayout from shrinking the
		// details area below the largest sub-panel when space is short.
		detailsPanel.setPreferredSize(new Dimension(prefW, prefH));
		detailsPanel.setMinimumSize(new Dimension(prefW, prefH));
	}
	
	/**
	 * Fills the widgets in three passes: button visibility by kind, then selected button and
	 * sub-panel by flags, then start and end times by kind. The record is kept by reference, so
	 * isFinishable later writes into the caller's object.
	 */
	private void setSchedule(StatsRecord2 schedule)
	{
		this.schedule = schedule;
		
		// Update behavior panel display based on schedule type
		
		switch (schedule.kind)
		{
			// kind 1 offers onReplication and hides oneTime and onAssociation; kind 2 hides all
			// three; kinds 3 and 6 to 10 offer oneTime only; kind 11 offers onAssociation and
			// leaves the oneTime button as it was; any other kind changes none of them.
			case 1:
				oneTimeRadioButton.setVisible(false);
				oneTimeRadioButton.setEnabled(false);
				onReplicationRadioButton.setVisible(true);
				onReplicationRadioButton.setEnabled(true);
				onAssociationRadioButton.setVisible(false);
				onAssociationRadioButton.setEnabled(false);
				break;
			case 2:
				oneTimeRadioButton.setVisible(false);
				oneTimeRadioButton.setEnabled(false);
				onReplicationRadioButton.setVisible(false);
				onReplicationRadioButton.setEnabled(false);
				onAssociationRadioButton.setVisible(false);
				onAssociationRadioButton.setEnabled(false);
				break;
			case 3:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
				oneTimeRadioButton.setVisible(true);
				oneTimeRadioButton.setEnabled(true);
				onReplicationRadioButton.setVisible(false);
				onReplicationRadioButton.setEnabled(false);
				onAssociationRadioButton.setVisible(false);
				onAssociationRadioButton.setEnabled(false);
				break;
			case 11:
				onReplicationRadioButton.setVisible(false);
				onReplicationRadioButton.setEnabled(false);
				onAssociationRadioButton.setVisible(true);
				onAssociationRadioButton.setEnabled(true);
				break;
			default:
				break;
		}
		
		// flags picks the selected button and the visible sub-panel; for example, flags 3 selects
		// monthly and shows monthlyPanel. A flags value outside 0 to 6 leaves the current
		// selection alone.
		switch (schedule.flags)
		{
			case 0:
				nonePeriodicRadioButton.setSelected(true);
				showOnBackup();
				break;
			case 1:
				periodicRadioButton.setSelected(true);
				showDaily();
				break;
			case 2:
				weeklyRadioButton.setSelected(true);
				showWeekly();
				break;
			case 3:
				monthlyRadioButton.setSelected(true);
				showMonthly();
				break;
			case 4:
				onReplicationRadioButton.setSelected(true);
				showOnReboot();
				break;
			case 5:
				oneTimeRadioButton.setSelected(true);
				showOneTime();
				break;
			case 6:
				onAssociationRadioButton.setSelected(true);
				showOnBackup();
				break;
			default:
				break;
		}
		
		// The sub-panel for the same flags code loads its own part of the record through onSelect;
		// getFrequencyPanel uses the same 0 to 6 codes as the switch above.
		SchedulePanelListener periodicPanel = getFrequencyPanel(schedule.flags);
		periodicPanel.onSelect(schedule);
		
		// Update time and after fields based on schedule type
		
		atTimeField.setTime(schedule.createdAt);
		
		// kinds 1, 2, 3, 7, 8, 10 and 11 show the end-time controls, and kinds 6 and 9 hide them;
		// other kinds leave their visibility unchanged.
		switch (schedule.kind)
		{
			case 1:
			case 2:
			case 3:
			case 7:
			case 8:
			case 10:
			case 11:
				afterCheckBox.setVisible(true);
				afterTimeField.setVisible(true);
				afterLabel.setVisible(true);
				afterSpinner.setVisible(true);
				afterLabel2.setVisible(true);
				
				// An updatedAt equal to the epoch, Date(0), means no end time. isFinishable writes
				// exactly this value when the end checkbox is off, so loading and saving agree.
				Date enumeration = new Date(0L);
				if (schedule.updatedAt.equals(enumeration))
				{
					afterCheckBox.setSelected(false);
					afterTimeField.setEnabled(false);
					afterLabel.setEnabled(false);
					afterSpinner.setEnabled(false);
					afterLabel2.setEnabled(false);
				}
				else
				{
					afterCheckBox.setSelected(true);
					afterTimeField.setEnabled(true);
					afterTimeField.setTime(schedule.updatedAt);
					afterLabel.setEnabled(true);
					afterSpinner.setEnabled(true);
					// bytesIn is shown as the spinner's day count, turned into text by string
					// concatenation.
					afterSpinner.setText(schedule.bytesIn + "");
					afterLabel2.setEnabled(true);
				}
				break;
			case 6:
			case 9:
				afterCheckBox.setVisible(false);
				afterTimeField.setVisible(false);
				afterLabel.setVisible(false);
				afterSpinner.setVisible(false);
				afterLabel2.setVisible(false);
				break;
			default:
				break;
		}
		
		// Must come last: the show calls above set modified to true. Clearing it here lets an
		// untouched page pass validateForNext and keep without being checked again.
		setModified(false);
	}
	
	/**
	 * Maps a flags code to its sub-panel: 0 nonPanel, 1 dailyPanel, 2 weeklyPanel, 3 monthlyPanel,
	 * 4 onReplicationPanel, 5 oneTimePanel, 6 onAssociationPanel; any other code yields null.
	 */
	private SchedulePanelListener getFrequencyPanel(int period)
	{
		SchedulePanelListener schedulePanel;
		switch (period)
		{
			case 5:
				schedulePanel = (SchedulePanelListener) oneTimePanel;
				break;
			case 4:
				schedulePanel = (SchedulePanelListener) onReplicationPanel;
				break;
			case 6:
				schedulePanel = (SchedulePanelListener) onAssociationPanel;
				break;
			case 1:
				schedulePanel = (SchedulePanelListener) dailyPanel;
				break;
			case 2:
				schedulePanel = (SchedulePanelListener) weeklyPanel;
				break;
			case 3:
				schedulePanel = (SchedulePanelListener) monthlyPanel;
				break;
			case 0:
				schedulePanel = (SchedulePanelListener) nonPanel;
				break;
			default:
				schedulePanel = null;
				break;
		}
		return schedulePanel;
	}
	
	@Override
	public final String getTitle()
	{
		return HelpTopics.scheduleSelectScheduleTime;
	}
	
	@Override
	public final String getPageTitle()
	{
		return Messages.getString("schedule.page.scheduletime.title");
	}
	
	/**
	 * The start controls follow the argument directly. When enabling, the four end-time controls
	 * follow the end checkbox, so an unticked end time stays greyed out; when disabling, all four
	 * are turned off.
	 */
	final void setTimeFieldsEnabled(boolean enabled)
	{
		atLabel.setEnabled(enabled);
		atTimeField.setEnabled(enabled);
		afterCheckBox.setEnabled(enabled);
		if (enabled)
		{
			afterLabel.setEnabled(afterCheckBox.isSelected());
			afterLabel2.setEnabled(afterCheckBox.isSelected());
			afterTimeField.setEnabled(afterCheckBox.isSelected());
			afterSpinner.setEnabled(afterCheckBox.isSelected());
		}
		else
		{
			afterLabel.setEnabled(enabled);
			afterLabel2.setEnabled(enabled);
			afterTimeField.setEnabled(enabled);
			afterSpinner.setEnabled(enabled);
		}
	}
	
	/**
	 * Checks the widgets and writes them into the record as it goes, so a later failure can leave
	 * earlier fields already updated. It returns false after showing an error dialog and focusing
	 * the faulty field; otherwise it returns the selected sub-panel's canSelect result.
	 */
	@Override
	public final boolean isFinishable()
	{
		// None needs no times: only flags is reset to 0, and the other record fields keep their
		// values.
		if (nonePeriodicRadioButton.isSelected())
		{
			schedule.flags = 0;
			return true;
		}
		
		GregorianCalendar forBaseDateCalendar = new GregorianCalendar();
		try
		{
			// Only the hour and minute come from the text; the date and the remaining fields come
			// from ReportDates.baseDate. For example, 8:00 gives baseDate's day at 08:00. Any
			// exception during parsing is reported as an out-of-range time.
			GregorianCalendar calendar = DSUtils.parseShortTime(atTimeField.textField.getText());
			forBaseDateCalendar.setTime(ReportDates.baseDate);
			forBaseDateCalendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY));
			forBaseDateCalendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE));
			schedule.createdAt = forBaseDateCalendar.getTime();
		}
		catch (Exception exception)
		{
			ErrorDialogs.showMessage(this, Messages.getString("DSUtils.shorttime.must.be.in.range"));
			atTimeField.requestFocus();
			return false;
		}
		
		// The end time is read only when its checkbox is ticked and onReplication is not selected;
		// for that choice showOnReboot has disabled the time fields.
		if (afterCheckBox.isSelected() && !onReplicationRadioButton.isSelected())
		{
			try
			{
				GregorianCalendar tempCalendar = DSUtils.parseShortTime(afterTimeField.textField.getText());
				// The calendar is reset to baseDate again, so start and end share one date and
				// compare by time of day alone.
				forBaseDateCalendar.setTime(ReportDates.baseDate);
				forBaseDateCalendar.set(Calendar.HOUR_OF_DAY, tempCalendar.get(Calendar.HOUR_OF_DAY));
				forBaseDateCalendar.set(Calendar.MINUTE, tempCalendar.get(Calendar.MINUTE));
				schedule.updatedAt = forBaseDateCalendar.getTime();
			}
			catch (Exception exception1)
			{
				ErrorDialogs.showMessage(this, Messages.getString("DSUtils.shorttime.must.be.in.range"));
				afterTimeField.requestFocus();
				return false;
			}
			if (!afterSpinner.hasValidValue())
			{
				String minimum = String.valueOf((int) afterSpinner.getMinimum());
				String maximum = String.valueOf((int) afterSpinner.getMaximum());
				ErrorDialogs.showMessage(this, Messages.getFormatted("Please_enter_interger_range", minimum, maximum));
				afterSpinner.requestFocus();
				return false;
			}
			// The spinner value is truncated to int before it is stored in bytesIn.
			schedule.bytesIn = (int) afterSpinner.numberField.getValue();
			
			// An end before the start is rejected only with a zero day offset. For example, start
			// 18:00 and end 08:00 fail with 0 days, while the same times with 1 day pass this
			// check.
			if ((schedule.bytesIn == 0L) && schedule.updatedAt.before(schedule.createdAt))
			{
				ErrorDialogs.showMessage(this, Messages.getString("schedule.details.endTimeBeforeStartTime"));
				afterTimeField.requestFocus();
				return false;
			}
		}
		else
		{
			// Clearing to the epoch and zero matches what setSchedule reads as no end time.
			schedule.updatedAt = new Date(0L);
			schedule.bytesIn = 0L;
		}
		
		// The selected button's sub-panel decides the result; canSelect sees the record with the
		// start and end values already written.
		if (oneTimeRadioButton.isSelected())
		{
			if (getFrequencyPanel(5).canSelect(schedule))
			{
				return true;
			}
			return false;
		}
		else if (periodicRadioButton.isSelected())
		{
			if (getFrequencyPanel(1).canSelect(schedule))
			{
				return true;
			}
			return false;
		}
		else if (weeklyRadioButton.isSelected())
		{
			if (getFrequencyPanel(2).canSelect(schedule))
			{
				return true;
			}
			return false;
		}
		else if (monthlyRadioButton.isSelected())
		{
			if (getFrequencyPanel(3).canSelect(schedule))
			{
				return true;
			}
			return false;
		}
		else if (onAssociationRadioButton.isSelected())
		{
			if (getFrequencyPanel(6).canSelect(schedule))
			{
				return true;
			}
			return false;
		}
		else
		{
			// Reached when none of the buttons tested above is selected; nonePeriodic returned
			// earlier and the group holds one selection, so this is onReplication, code 4.
			if (getFrequencyPanel(4).canSelect(schedule))
			{
				return true;
			}
			return false;
		}
	}
	
	@Override
	public final boolean isResizable()
	{
		return true;
	}
	
	/**
	 * An unmodified page passes without checking, so a freshly loaded schedule is not parsed
	 * again; otherwise the full isFinishable check runs.
	 */
	@Override
	public final boolean validateForNext()
	{
		if (!isModified())
		{
			return true;
		}
		if (isFinishable())
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Same rule as validateForNext: only a modified page is checked and written back into the
	 * record.
	 */
	@Override
	public final boolean keep()
	{
		if (!isModified())
		{
			return true;
		}
		if (isFinishable())
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Reloads the widgets from the record on every call and clears the modified flag. Values
	 * already written by isFinishable reappear, and edits not yet written are replaced.
	 */
	@Override
	public final boolean isValidPage()
	{
		setSchedule(schedule);
		return true;
	}
	
	/**
	 * Each show method makes exactly one sub-panel visible, sets the time fields' enabled state
	 * and marks the page modified.
	 */
	final void showOneTime()
	{
		nonPanel.setVisible(false);
		oneTimePanel.setVisible(true);
		dailyPanel.setVisible(false);
		weeklyPanel.setVisible(false);
		monthlyPanel.setVisible(false);
		onReplicationPanel.setVisible(false);
		onAssociationPanel.setVisible(false);
		setTimeFieldsEnabled(true);
		setModified(true);
	}
	
	/**
	 * This is the only show method that disables the time fields. The dialog appears only while
	 * the page is on screen, so loading a reboot schedule before the page is displayed shows no
	 * message.
	 */
	final void showOnReboot()
	{
		nonPanel.setVisible(false);
		oneTimePanel.setVisible(false);
		dailyPanel.setVisible(false);
		weeklyPanel.setVisible(false);
		monthlyPanel.setVisible(false);
		onReplicationPanel.setVisible(true);
		onAssociationPanel.setVisible(false);
		setTimeFieldsEnabled(false);
		setModified(true);
		if (isShowing())
		{
			ErrorDialogs.showMessage(this, Messages.getString("schedule.details.onRebootSelected"));
		}
	}
	
	final void showMonthly()
	{
		nonPanel.setVisible(false);
		oneTimePanel.setVisible(false);
		dailyPanel.setVisible(false);
		weeklyPanel.setVisible(false);
		monthlyPanel.setVisible(true);
		onReplicationPanel.setVisible(false);
		onAssociationPanel.setVisible(false);
		setTimeFieldsEnabled(true);
		setModified(true);
	}
	
	final void showDaily()
	{
		nonPanel.setVisible(false);
		oneTimePanel.setVisible(false);
		dailyPanel.setVisible(true);
		weeklyPanel.setVisible(false);
		monthlyPanel.setVisible(false);
		onReplicationPanel.setVisible(false);
		onAssociationPanel.setVisible(false);
		setTimeFieldsEnabled(true);
		setModified(true);
	}
	
	final void showWeekly()
	{
		nonPanel.setVisible(false);
		oneTimePanel.setVisible(false);
		dailyPanel.setVisible(false);
		weeklyPanel.setVisible(true);
		monthlyPanel.setVisible(false);
		onReplicationPanel.setVisible(false);
		onAssociationPanel.setVisible(false);
		setTimeFieldsEnabled(true);
		setModified(true);
	}
	
	/**
	 * Shows onAssociationPanel alone with the time fields enabled.
	 */
	final void showOnBackup()
	{
		nonPanel.setVisible(false);
		oneTimePanel.setVisible(false);
		dailyPanel.setVisible(false);
		weeklyPanel.setVisible(false);
		monthlyPanel.setVisible(false);
		onReplicationPanel.setVisible(false);
		onAssociationPanel.setVisible(true);
		setTimeFieldsEnabled(true);
		setModified(true);
	}
	
	/**
	 * Any change event delivered here marks the page modified, the same way document edits do.
	 */
	@Override
	public final void stateChanged(ChangeEvent changeevent)
	{
		setModified(true);
	}
	
	// Entry points for the listener classes.
	
	static void access$000(ScheduleDetailsPanel panel, ActionEvent event)
	{
		panel.showOnBackup();
	}
	
	static void access$100(ScheduleDetailsPanel panel, ActionEvent event)
	{
		panel.showOneTime();
	}
	
	static void access$200(ScheduleDetailsPanel panel, ActionEvent event)
	{
		panel.showWeekly();
	}
	
	static void access$300(ScheduleDetailsPanel panel, ActionEvent event)
	{
		panel.showDaily();
	}
	
	static void access$400(ScheduleDetailsPanel panel, ActionEvent event)
	{
		panel.showMonthly();
	}
	
	static void access$500(ScheduleDetailsPanel panel, ActionEvent event)
	{
		panel.showOnReboot();
	}
	
	static void access$600(ScheduleDetailsPanel panel, ActionEvent event)
	{
		// Shows nonPanel alone with the time fields enabled; no show method covers this case, so
		// the same steps are written out here.
		panel.nonPanel.setVisible(true);
		panel.oneTimePanel.setVisible(false);
		panel.dailyPanel.setVisible(false);
		panel.weeklyPanel.setVisible(false);
		panel.monthlyPanel.setVisible(false);
		panel.onReplicationPanel.setVisible(false);
		panel.onAssociationPanel.setVisible(false);
		panel.setTimeFieldsEnabled(true);
		panel.setModified(true);
	}
	
	static void access$700(ScheduleDetailsPanel panel, ActionEvent event)
	{
		// Ticking or clearing the end checkbox switches the end field, both labels and the day
		// spinner together, matching the enabled branch of setTimeFieldsEnabled.
		panel.afterTimeField.setEnabled(panel.afterCheckBox.isSelected());
		panel.afterLabel.setEnabled(panel.afterCheckBox.isSelected());
		panel.afterLabel2.setEnabled(panel.afterCheckBox.isSelected());
		panel.afterSpinner.setEnabled(panel.afterCheckBox.isSelected());
		panel.setModified(true);
	}
	
	static void access$800(ScheduleDetailsPanel panel, ActionEvent event)
	{
		// Only marks the page modified, without touching any widget; values are read later by
		// isFinishable.
		panel.setModified(true);
	}
};
