/*
 * Modal dialog for changing one priority entry of a lock schedule. It shows the activity type
 * read-only and lets the user pick a number in a spinner bounded by the step and high values that
 * ActivityTableModel gives for the priority ID. The constructor builds the layout, stores the IDs
 * and the original value, sets the spinner bounds and starting value, then calls initialize.
 * initialize enables OK only for an in-range value that differs from the original. OK packs
 * scheduleId, priorityId and the chosen value into one request sent through the MessageHandler,
 * and closes the dialog unless the error check returns 1.
 */
package ds.operator.dialogs.lockschedule;

import wire.api.PairRecord3;
import wire.api.TimestampRecord;
import messaging.api.abstractapi.MessageHandler;
import forms.beans.IconButton;
import forms.beans.NumberSpinner;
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
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;

/**
 * This class defines the dialog that allows the user to specify a priority
 for a lock.
 *
 */
public final class EditLockPriorityDialog extends BaseDialog
{
	// API.
	MessageHandler api;
	
	/**
	 * Sent as the timestamp field of the update request that the OK button builds.
	 */
	long scheduleId = 0; ///< The ID of this schedule.
	
	/**
	 * Sent as the low half of the request pair, and also the key used to look up the spinner's
	 * minimum and maximum.
	 */
	long priorityId = 0; ///< The ID of this activity type.
	
	/**
	 * Compared with the spinner value in initialize, so OK stays disabled until the user moves
	 * away from it; a spinner value of 5.0 counts as equal to an original of 5.
	 */
	private long originalPriority = 0; ///< This is the priority value when the dialog is initialized.
	
	/**
	 * This contructor initializes the EditLockPriorityDialog.
	 */
	public EditLockPriorityDialog(
		Dialog dialog,
		MessageHandler api,
		long scheduleId,
		long priorityId,
		long originalPriority,
		String activityType)
	{
		super(dialog, true);

		formPanel = new javax.swing.JPanel();
		activityTypeLabel = new javax.swing.JLabel();
		activityTypeField = new javax.swing.JTextField();
		priorityLabel = new javax.swing.JLabel();
		prioritySlider = new NumberSpinner();
		rangeLabel = new javax.swing.JLabel();
		buttonPanel = new javax.swing.JPanel();
		okButton = new IconButton();
		cancelButton = new IconButton();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle(Messages.getString("lock.priority.edit.title")); // $NON-NLS-1$
		setModal(true);
		setName("EditLockPriority"); // $NON-NLS-1$
		// Closing from the window frame only hides and disposes, sending nothing, the same as
		// Cancel.
		addWindowListener(new WindowAdapter() 
		{
			public final void windowClosing(WindowEvent evt)
			{
				setVisible(false);
				dispose();
			}
		});

		getContentPane().setLayout(new GridBagLayout());
		GridBagConstraints gridBagConstraints;

		formPanel.setBorder(BorderFactory.createEtchedBorder());
		formPanel.setLayout(new GridBagLayout());

		ResourceBundle rb = ResourceBundle.getBundle("ds/errmsg/OperatorMsg"); 
		
		activityTypeLabel.setText(rb.getString("activitylog.activitytype")); // $NON-NLS-1$
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		formPanel.add(activityTypeLabel, gridBagConstraints);

		activityTypeField.setEditable(false);
		activityTypeField.setEnabled(false);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(5, 0, 5, 5);
		formPanel.add(activityTypeField, gridBagConstraints);


		priorityLabel.setText(rb.getString("selfhealingmonitor.setpriority.priority.p")); // $NON-NLS-1$
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		formPanel.add(priorityLabel, gridBagConstraints);

		// This tooltip is replaced at the end of the constructor by the formatted range text.
		prioritySlider.setToolTipText(rb.getString("lock.priority.slider.tooltips")); // $NON-NLS-1$
		prioritySlider.setColumns(2);
		// Each action event from the spinner re-runs initialize, so the OK button follows the
		// current value.
		prioritySlider.addActionListener(new ActionListener()
		{
			public final void actionPerformed(ActionEvent e)
			{
				initialize();
			}
		});

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(5, 0, 5, 5);
		formPanel.add(prioritySlider, gridBagConstraints);

		// The range label spans both columns under the label and spinner; it stays empty until the
		// constructor fills it once the bounds are known.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		formPanel.add(rangeLabel, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		getContentPane().add(formPanel, gridBagConstraints);

		buttonPanel.setLayout(new GridBagLayout());

		okButton.setIcon(IconCatalog.buttonOk);
		okButton.setText(Messages.getString("button.ok")); // $NON-NLS-1$
		okButton.addActionListener(new ActionListener() 
		{
			public final void actionPerformed(ActionEvent e)
			{
                try
                {
                    // The glass pane is shown while the request is sent; the finally block hides
                    // it again on every exit, including the early return and an exception.
                    getGlassPane().setVisible(true);

                    TimestampRecord req = new TimestampRecord();
                    req.timestamp = scheduleId;

                    PairRecord3 pair = new PairRecord3();
                    pair.low = priorityId;

                    NumberSpinner priority = prioritySlider; 
                    // The spinner value is a double; longValue truncates toward zero, so 3.7 would
                    // be sent as 3.
                    pair.high = new Double(priority.textField.getValue()).longValue();

                    req.requests.add(pair);
                    api.sendAndRemove(req, TimestampRecord.KIND_C);
                    // When reportError returns 1 the handler returns and the dialog stays open, so
                    // the user can change the value or cancel.
                    if (ErrorDialogs.reportError(EditLockPriorityDialog.this, req) == 1) return;

                    setVisible(false);
                    dispose();
                }
                catch (Exception e1)
                {
                    // Any exception is printed and the dialog stays open.
                    ExceptionHandler.printException(e1);
                }
                finally
                {
                    getGlassPane().setVisible(false);
                }
			}
		});

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		buttonPanel.add(okButton, gridBagConstraints);

		cancelButton.setIcon(IconCatalog.buttonCancel);
		cancelButton.setText(Messages.getString("button.cancel")); // $NON-NLS-1$
		cancelButton.addActionListener(new ActionListener() 
		{
			public final void actionPerformed(ActionEvent e)
			{
                setVisible(false);
                dispose();
			}
		});

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		buttonPanel.add(cancelButton, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		getContentPane().add(buttonPanel, gridBagConstraints);

		// This first pack sizes the window before the activity type and range text are filled in.
		pack();

		// These must be set before initialize runs at the end, because it compares against
		// originalPriority.
		this.api = api;
		this.scheduleId = scheduleId;
		this.priorityId = priorityId;
		this.originalPriority = originalPriority;

		activityTypeLabel.setDisplayedMnemonic(-1);
		activityTypeField.setText(activityType);

		// Set the min and max values for the slider.
		long step = ActivityTableModel.getStep(priorityId);
		// With a step of 1 and a high value of 10, the spinner accepts 1 through 10, and the range
		// text is built from the strings "1" and "10".
		long high = ActivityTableModel.getHighValue(priorityId);
		prioritySlider.setMinimum(step);
		prioritySlider.setMaximum(high);
		
		rangeLabel.setText(Messages.getFormatted("lock.priority.slider.tooltips", String.valueOf(step), String.valueOf(high))); // $NON-NLS-1$
		prioritySlider.setToolTipText(rangeLabel.getText());
		
		// Starting at the original priority means initialize at first sees no change and disables
		// OK.
		prioritySlider.setValue(originalPriority);
		
		DSUtils.equalizeButtonWidths(new JButton[] {okButton, cancelButton});

		initialize();

		// This second pack resizes the dialog now that the range label and activity type field
		// hold text.
		pack();
	}


	/**
	 * This method updates the state of the ok button.
	 */
	final void initialize()
	{
		// Update the ok button's status to match the value of the spinners.
		double value = prioritySlider.textField.getValue();
		// OK is enabled only when the value differs from originalPriority and lies within the
		// spinner bounds, inclusive; with bounds 1 to 10 and an original of 4, the values 4 and 12
		// disable it and 7 enables it.
		okButton.setEnabled(
			value != originalPriority
			&& value >= prioritySlider.getMinimum()
			&& value <= prioritySlider.getMaximum());
	}
	
	
	/* (non-Javadoc)
	 * @see ds.util.windows.BaseDialog#getDefaultTitle()
	 */
	@Override
	public final String getDefaultTitle()
	{
		// Returns a help topic constant, not the title text set in the constructor.
		return HelpTopics.editLockPriority;
	}
	
	
	// Variables declaration - do not modify
	private javax.swing.JButton cancelButton;
	private javax.swing.JButton okButton;
	private javax.swing.JPanel buttonPanel;
	private javax.swing.JPanel formPanel;
	private javax.swing.JLabel activityTypeLabel;
	private javax.swing.JLabel priorityLabel;
	private javax.swing.JLabel rangeLabel;
	/**
	 * Unlike most components here it has package access, so other classes in this package can
	 * reach it.
	 */
	NumberSpinner prioritySlider;
	private javax.swing.JTextField activityTypeField;
	// End of variables declaration
}
