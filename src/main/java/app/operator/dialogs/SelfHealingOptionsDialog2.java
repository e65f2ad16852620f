/*
 * Builds an options dialog with two grouped radio buttons and a number spinner, then records the
 * user's decision in the public result field. Start sets result to 1 only when
 * DSUtils.validateRangeFields accepts the dialog; Cancel and closing the window set it to 0.
 * Either way the dialog is hidden and disposed. Callers then read result, startField and
 * selectedSetsRadio. Both constructors set result to 0 and run initialize before equalizing the
 * button widths.
 */
package app.operator.dialogs;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import messaging.api.abstractapi.MessageHandler;
import forms.beans.IconButton;
import forms.beans.NumberSpinner;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import ds.pictures.IconCatalog;
import util.DSUtils;
import ds.util.windows.BaseDialog;

public final class SelfHealingOptionsDialog2 extends BaseDialog {

	private JRadioButton defaultRadio;
	/**
	 * 0 means cancelled or closed, 1 means Start was pressed and validation passed; it is 0 until
	 * one of those actions sets it.
	 */
	public int result;
	private JButton cancelButton;

	private JButton startButton;
	private ButtonGroup buttonGroup;

	private JLabel label;

	private JPanel optionsPanel;

	/**
	 * Public so callers can read the chosen number after the dialog closes; it is limited to 1
	 * through 256 and starts at 3.
	 */
	public NumberSpinner startField;
	
	/**
	 * Public so callers can tell which grouped option was chosen; it starts unselected because
	 * defaultRadio is selected in initialize.
	 */
	public JRadioButton selectedSetsRadio;
	
	private MessageHandler owner;

	public SelfHealingOptionsDialog2()
	{
		super();
		result = 0;
		initialize();
		// This must run after initialize, because the buttons are created there and would still be
		// null before it.
		DSUtils.equalizeButtonWidths(
			new JButton[] { cancelButton, startButton }
		);
	}

	public SelfHealingOptionsDialog2( Frame parentFrame, boolean modal, MessageHandler owner )
	{
		super(parentFrame, true);
		this.owner = owner;
		result = 0;
		initialize();
		DSUtils.equalizeButtonWidths(
			new JButton[] { cancelButton, startButton }
		);
	}

	@Override
	public String getDefaultTitle()
	{
		return HelpTopics.startAutonomicHealing;
	}

	private void initialize()
	{
		// Every component is created before any is configured, so later steps such as
		// label.setLabelFor(startField) can refer to components placed further down.
		this.buttonGroup = new ButtonGroup();
		optionsPanel = new JPanel();
		label = new JLabel();
		startField = new NumberSpinner();
		defaultRadio = new JRadioButton();
		selectedSetsRadio = new JRadioButton(); 
		startButton = new IconButton();
		cancelButton = new IconButton();

		setTitle(Messages.getString("selfhealingoptions.title"));
		// Closing the window from its frame is treated like Cancel: result becomes 0 before the
		// dialog is hidden and disposed.
		addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent e) {
					result = 0;
					setVisible(false);
					dispose();
				}
			});

		getContentPane().setLayout(new GridBagLayout());

		optionsPanel.setBorder(BorderFactory.createTitledBorder(Messages.getString("systemadminoptions.options")));
		// A fixed 433x180 minimum and preferred size keeps the options panel from collapsing when
		// pack sizes the dialog.
		optionsPanel.setMinimumSize(new java.awt.Dimension(433, 180));
		optionsPanel.setPreferredSize(new java.awt.Dimension(433, 180));
		optionsPanel.setLayout(new GridBagLayout());

		label.setLabelFor(startField);
		label.setText(Messages.getString("selfhealingoptions.start"));
		// Inside the panel, the two radios occupy rows 0 and 1 across both columns, and the label
		// and spinner share row 2.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.insets = new Insets(10, 33, 10, 0);
		optionsPanel.add(label, gridBagConstraints);

		// The default of 3.0 lies inside the 1 to 256 range set here, and three integer digits are
		// enough for the largest value, 256.
		startField.setMaximum( 256.0 );
		startField.setMinimum(1.0);
		startField.setMinimumSize(new Dimension(70, 27));
		startField.setValue( 3.0 );
		startField.setIntegerDigits( 3 );

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(10, 10, 10, 10);
		optionsPanel.add(startField, gridBagConstraints);

		// The ButtonGroup makes the two radios mutually exclusive, and selecting defaultRadio
		// ensures one of them is always selected from the start.
		buttonGroup.add(defaultRadio);
		defaultRadio.setSelected(true);
		defaultRadio.setText(Messages.getString("selfhealingoptions.process.default"));
		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(10, 33, 5, 10);
		optionsPanel.add(defaultRadio, gridBagConstraints);
		
		buttonGroup.add(selectedSetsRadio);
		selectedSetsRadio.setText(Messages.getString("selfhealingoptions.process.selected.sets.only"));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(5, 33, 10, 10);
		optionsPanel.add(selectedSetsRadio, gridBagConstraints);

		// The panel takes row 0 of the content pane across both columns and takes all extra space
		// through weights of 1.0; Start and Cancel share row 1.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		getContentPane().add(optionsPanel, gridBagConstraints);

		startButton.setIcon(IconCatalog.buttonOk);
		startButton.setText(Messages.getString("button.start"));
		startButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				// If validation fails, nothing changes: the dialog stays visible and result keeps
				// its earlier value.
				if(DSUtils.validateRangeFields(SelfHealingOptionsDialog2.this)) {
					// result is set before the dialog is hidden, so code that resumes when it
					// disappears sees the final value.
					result = 1;
					setVisible(false);
					dispose();
				}
			}
		});

		GridBagConstraints gridbagcontstraint5 = new GridBagConstraints();
		gridbagcontstraint5.gridx = 0;
		gridbagcontstraint5.gridy = 1;
		gridbagcontstraint5.weightx = 1.0D;
		gridbagcontstraint5.insets = new java.awt.Insets(5, 5, 5, 5);
		getContentPane().add(startButton, gridbagcontstraint5);

		cancelButton.setIcon(IconCatalog.buttonCancel);
		cancelButton.setText(Messages.getString("button.cancel"));
		cancelButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				result = 0;
				setVisible(false);
				dispose();
			}
		});

		GridBagConstraints gridbagcontstraint6 = new GridBagConstraints();
		gridbagcontstraint6.gridx = 1;
		gridbagcontstraint6.gridy = 1;
		gridbagcontstraint6.weightx = 1.0D;
		gridbagcontstraint6.insets = new java.awt.Insets(5, 5, 5, 6);
		getContentPane().add(cancelButton, gridbagcontstraint6);

		// pack sizes the dialog from the preferred sizes set above, including the 433x180 options
		// panel.
		pack();
	}
}
