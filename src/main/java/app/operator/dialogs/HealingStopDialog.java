/*
 * Shows a modal choice of how to stop autonomic healing units and records whether the user
 * confirmed it. initialize builds four mutually exclusive radio buttons in an options panel above
 * an OK/Cancel button panel, with "all" selected at start. OK sets result to 1 and closes only
 * when DSUtils.validateRangeFields accepts the dialog. Cancel or closing the window sets result to
 * 0. A caller shows the dialog and then reads result and the public radio buttons to learn which
 * stop mode was picked.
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
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

import messaging.api.abstractapi.MessageHandler;
import forms.beans.IconButton;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import ds.pictures.IconCatalog;
import util.DSUtils;
import ds.util.windows.BaseDialog;

/**
 * Autonomic healing handler stop dialog
 * 
 */
@SuppressWarnings("serial")
public final class HealingStopDialog extends BaseDialog {

	/**
	 * Set only by the three-argument constructor; it stays null when the no-argument constructor
	 * is used.
	 */
	private MessageHandler service = null;

	// 1 when confirmed with OK, 0 when cancelled or closed
	public int result = 0;

	/**
	 * Both buttons are created in initialize and given equal widths by the constructors
	 * afterwards.
	 */
	private JButton cancelButton;
	private JButton okButton;
	/**
	 * Groups the four stop-mode radio buttons so selecting one clears the others.
	 */
	private ButtonGroup stopModeGroup;
	private JPanel optionsPanel;
	private JPanel buttonPanel;
	/**
	 * Private and selected at start, so a caller can treat "all" as chosen when none of the three
	 * public buttons below is selected.
	 */
	private JRadioButton stopAllButton;
	/**
	 * Public so the caller can read the chosen mode after the dialog has been hidden and disposed.
	 */
	public JRadioButton stopDemandButton;
	public JRadioButton stopScheduledButton;
	public JRadioButton stopSelectedButton;

	/**
	 * Constructs <code>HealingStopDialog</code>
	 */
	public HealingStopDialog() {
		super();
		initialize();
		// Must follow initialize, because the buttons passed here are only created there and would
		// still be null before it.
		DSUtils.equalizeButtonWidths(new JButton[] { this.cancelButton, this.okButton });
	}

	/**
	 * Constructs <code>HealingStopDialog</code>
	 * 
	 * @param aParent parent frame
	 * @param aModality not used, the dialog is always modal
	 * @param aService message handler
	 */
	public HealingStopDialog(final Frame aParent, final boolean aModality, MessageHandler aService) {
		// Passes true for modality, so showing the dialog blocks the caller until OK, Cancel or
		// window close hides it.
		super(aParent, true);
		this.service = aService;
		initialize();
		DSUtils.equalizeButtonWidths(new JButton[] { this.cancelButton, this.okButton });
	}

	@Override
	public final String getDefaultTitle() {
		// Supplies the help topic entry that BaseDialog uses for this dialog.
		return HelpTopics.stopAutonomicHealing;
	}

	/**
	 * Initialize dialog components
	 */
	private void initialize() {
		// Called once from each constructor; every component is created first so the configuration
		// steps below never meet a null field.
		this.stopModeGroup = new ButtonGroup();
		this.optionsPanel = new JPanel();
		this.stopAllButton = new JRadioButton();
		this.stopSelectedButton = new JRadioButton();
		this.stopScheduledButton = new JRadioButton();
		this.stopDemandButton = new JRadioButton();
		this.buttonPanel = new JPanel();
		this.okButton = new IconButton();
		this.cancelButton = new IconButton();

		this.setTitle(Messages.getString("healing.stop.option.title"));
		// Closing the window counts as a cancel, so result is 0 whenever the dialog is dismissed
		// without a successful OK.
		this.addWindowListener(new WindowAdapter() {

			@Override
			public final void windowClosing(WindowEvent e) {
				result = 0;
				setVisible(false);
				dispose();
			}
		});
		this.getContentPane().setLayout(new GridBagLayout());

		// Options panel
		final TitledBorder advancedOptionsTitledBorder = BorderFactory.createTitledBorder(Messages.getString("systemadminoptions.options"));
		this.optionsPanel.setBorder(advancedOptionsTitledBorder);
		// Equal minimum and preferred sizes make pack give the options area 400 by 200 pixels
		// whatever the localized label lengths.
		this.optionsPanel.setMinimumSize(new Dimension(400, 200));
		this.optionsPanel.setPreferredSize(new Dimension(400, 200));
		this.optionsPanel.setLayout(new GridBagLayout());

		// Stop All Healing Units
		this.stopModeGroup.add(this.stopAllButton);
		// With one button selected from the start, the group always has exactly one selected mode,
		// so the caller never sees an empty choice.
		this.stopAllButton.setSelected(true);
		this.stopAllButton.setText(Messages.getString("healing.stop.all"));
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		optionsPanel.add(this.stopAllButton, gridBagConstraints);

		// Stop Selected Healing Units
		this.stopModeGroup.add(this.stopSelectedButton);
		this.stopSelectedButton.setText(Messages.getString("healing.stop.selected"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		optionsPanel.add(this.stopSelectedButton, gridBagConstraints);

		// Stop Scheduled Healing Units
		this.stopModeGroup.add(this.stopScheduledButton);
		this.stopScheduledButton.setText(Messages.getString("healing.stop.scheduled"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		optionsPanel.add(this.stopScheduledButton, gridBagConstraints);

		// Stop Healing Units On Demand
		this.stopModeGroup.add(this.stopDemandButton);
		this.stopDemandButton.setText(Messages.getString("healing.stop.demand"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		optionsPanel.add(this.stopDemandButton, gridBagConstraints);

		// The options panel sits in row 0 of the content pane, and its weights hand it any extra
		// space when the dialog is resized.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		this.getContentPane().add(this.optionsPanel, gridBagConstraints);

		// Button panel
		this.buttonPanel.setLayout(new GridBagLayout());

		this.okButton.setIcon(IconCatalog.buttonOk);
		this.okButton.setText(Messages.getString("button.ok"));
		this.okButton.addActionListener(new ActionListener() {

			@Override
			public final void actionPerformed(ActionEvent e) {
				// If validation fails the dialog stays open and result keeps its earlier value, so
				// only a valid OK can produce 1.
				boolean valid = DSUtils.validateRangeFields(HealingStopDialog.this);
				if (valid) {
					// The caller checks for 1 to know the chosen stop mode should be acted on.
					result = 1;
					setVisible(false);
					dispose();
				}
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		this.buttonPanel.add(this.okButton, gridBagConstraints);

		this.cancelButton.setIcon(IconCatalog.buttonCancel);
		this.cancelButton.setText(Messages.getString("button.cancel"));
		this.cancelButton.addActionListener(new ActionListener() {

			@Override
			public final void actionPerformed(ActionEvent e) {
				// Same outcome as closing the window: result 0, then hide and release the dialog.
				result = 0;
				setVisible(false);
				dispose();
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		this.buttonPanel.add(this.cancelButton, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		// With no fill and default centering, the button panel sits centred in row 1 below the
		// options panel.
		this.getContentPane().add(this.buttonPanel, gridBagConstraints);

		// Sizes the dialog from the preferred sizes set above, including the fixed options panel
		// size.
		this.pack();
	}

}
