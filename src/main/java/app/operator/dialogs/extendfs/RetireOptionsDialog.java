/*
 * Asks the user for one positive whole number and keeps it in selectedOption for the opener to
 * read once the dialog closes. initialize builds a label and a number spinner, with a minimum of 1
 * and a starting value of 3, above OK and Cancel buttons. OK copies the spinner value into
 * selectedOption and closes the dialog only when that value is above zero. Cancel and the window
 * close box both set selectedOption to 0 and dispose the dialog, so a caller treats 0 as no choice
 * made.
 */
package app.operator.dialogs.extendfs;

import forms.beans.IconButton;
import forms.beans.NumberSpinner;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.pictures.IconCatalog;
import util.DSUtils;
import ds.util.windows.BaseDialog;

//START OF NEW CLASS 
///////////////////////////////////////////////////////////////////////////
/**
 * RetireOptionsDialog
 * 
 */
public final class RetireOptionsDialog extends BaseDialog
{
	/**
	 * Result read by the opener after show returns: 0 after Cancel or closing the window,
	 * otherwise the spinner value accepted by OK. Each constructor resets it to 0 after the
	 * components are built.
	 */
	int selectedOption;

	private javax.swing.JButton cancelButton;
	private javax.swing.JButton okButton;
	private javax.swing.JPanel inputPanel;
	private javax.swing.JPanel buttonPanel;
	private javax.swing.JLabel startLabel;
	/**
	 * Package-visible spinner whose numberModel value the OK handler reads; its minimum of 1 and
	 * starting value of 3 are set in initialize.
	 */
	NumberSpinner processField;

	/**
	 * Default costructor.
	 * 
	 */
	public RetireOptionsDialog()
	{
		// Initialize components
		initialize();

		selectedOption = 0;

		// Lays the dialog out before the OK and Cancel buttons are given equal widths.
		pack();

		// Equalize button sizes
		DSUtils.equalizeButtonWidths(new javax.swing.JButton[] { cancelButton, okButton });
	}// END OF METHOD

	/**
	 * Constructor.
	 * 
	 * @param pr Parent dialog
	 */
	public RetireOptionsDialog(java.awt.Dialog pr)
	{
		// Used by RetireStorageDialog, which reads selectedOption as soon as show returns on this
		// dialog.
		super(pr, true);

		// Initialize components
		initialize();

		selectedOption = 0;

		pack();

		// Equalize button sizes
		DSUtils.equalizeButtonWidths(new javax.swing.JButton[] { cancelButton, okButton });
	}// END OF METHOD

	/**
	 * Default title when non specified.
	 * 
	 * @return Help topic title
	 */
	@Override
	public final String getDefaultTitle()
	{
		return ds.help.HelpTopics.retireStorageProcess;
	}

	private void initialize()
	{
		inputPanel = new javax.swing.JPanel();
		processField = new NumberSpinner();
		startLabel = new javax.swing.JLabel();
		buttonPanel = new javax.swing.JPanel();
		okButton = new IconButton();
		cancelButton = new IconButton();
		setTitle(Messages.getString("retirestorage.option.title"));
		setMinimumSize(new java.awt.Dimension(280, 150));
		setResizable(false);
		// Closing the window counts as cancelling, so selectedOption is reset to 0 before the
		// dialog is disposed.
		addWindowListener(new java.awt.event.WindowAdapter()
		{
			public void windowClosing(java.awt.event.WindowEvent evt)
			{
				selectedOption = 0;
				setVisible(false);
				dispose();
			}
		});

		getContentPane().setLayout(new java.awt.GridBagLayout());

		java.awt.GridBagConstraints gridBagConstraints1;
		inputPanel.setMinimumSize(new java.awt.Dimension(200, 32));
		inputPanel.setPreferredSize(new java.awt.Dimension(200, 32));
		inputPanel.setLayout(new java.awt.GridBagLayout());

		java.awt.GridBagConstraints gridBagConstraints2;
		processField.setToolTipText(Messages.getString("retirestorage.process.tooltip"));
		// With this lower bound and the starting value of 3 set below, OK normally yields a
		// positive option; for example, leaving the spinner untouched returns 3.
		processField.setMinimum(1.0);
		processField.setMinimumSize(new java.awt.Dimension(50, 27));
		processField.setPreferredSize(new java.awt.Dimension(50, 27));
		processField.setValue(3.0);
		processField.setIntegerDigits(2);
		gridBagConstraints2 = new java.awt.GridBagConstraints();
		gridBagConstraints2.gridx = 1;
		gridBagConstraints2.gridy = 0;
		gridBagConstraints2.insets = new java.awt.Insets(6, 18, 6, 4);
		inputPanel.add(processField, gridBagConstraints2);

		java.awt.GridBagConstraints gridBagConstraints3;
		startLabel.setLabelFor(processField);
		startLabel.setText(Messages.getString("selfhealingoptions.start"));
		gridBagConstraints3 = new java.awt.GridBagConstraints();
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.gridy = 0;
		gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints3.insets = new java.awt.Insets(5, 4, 5, 4);
		inputPanel.add(startLabel, gridBagConstraints3);

		gridBagConstraints1 = new java.awt.GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTH;
		gridBagConstraints1.insets = new java.awt.Insets(10, 5, 10, 5);
		getContentPane().add(inputPanel, gridBagConstraints1);

		java.awt.GridBagConstraints gridBagConstraints4;
		buttonPanel.setLayout(new java.awt.GridBagLayout());

		okButton.setIcon(IconCatalog.buttonOk);
		okButton.setText(Messages.getString("button.ok"));
		okButton.setMaximumSize(new java.awt.Dimension(120, 29));
		okButton.setMinimumSize(new java.awt.Dimension(120, 29));
		okButton.setPreferredSize(new java.awt.Dimension(120, 29));
		okButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				try
				{
					// If reading or casting the model value throws, the assignment never happens,
					// so selectedOption keeps its earlier value; the exception is printed and the
					// dialog stays open.
					selectedOption = (int) processField.numberModel.getValue();

					// A value of 0 or less is already stored in selectedOption, but the dialog is
					// left open so the user can change it or cancel.
					if (selectedOption <= 0)
						return;
				}
				catch (Exception e)
				{
					ExceptionHandler.printException(e);
					return;
				}

				setVisible(false);
				dispose();
			}
		});

		gridBagConstraints4 = new java.awt.GridBagConstraints();
		gridBagConstraints4.gridx = 0;
		gridBagConstraints4.gridy = 0;
		gridBagConstraints4.insets = new java.awt.Insets(5, 2, 5, 2);
		buttonPanel.add(okButton, gridBagConstraints4);

		java.awt.GridBagConstraints gridBagConstraints5;
		cancelButton.setIcon(IconCatalog.buttonCancel);
		cancelButton.setText(Messages.getString("button.cancel"));
		cancelButton.setMaximumSize(new java.awt.Dimension(120, 29));
		cancelButton.setMinimumSize(new java.awt.Dimension(120, 29));
		cancelButton.setPreferredSize(new java.awt.Dimension(120, 29));
		cancelButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				// Cancel resets the result to 0 before disposing, which the opener reads as no
				// option chosen.
				selectedOption = 0;
				setVisible(false);
				dispose();
			}
		});

		gridBagConstraints5 = new java.awt.GridBagConstraints();
		gridBagConstraints5.gridx = 1;
		gridBagConstraints5.gridy = 0;
		gridBagConstraints5.insets = new java.awt.Insets(5, 2, 5, 2);
		buttonPanel.add(cancelButton, gridBagConstraints5);

		gridBagConstraints1 = new java.awt.GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTH;
		gridBagConstraints1.weighty = 1.0;
		gridBagConstraints1.insets = new java.awt.Insets(10, 5, 10, 5);
		getContentPane().add(buttonPanel, gridBagConstraints1);

		pack();
	}

}// END OF CLASS

// END OF NEW CLASS
