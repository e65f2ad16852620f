/*
 * Modal dialog that either creates a new lock schedule or renames an existing one, depending on
 * whether the constructor receives a schedule record or null. The constructor lays out a name
 * field with OK and Cancel, sets the add or edit title, and pre-fills the current name when
 * editing. initialize runs after every key release in the field and enables OK only for a
 * non-blank name that, when editing, differs from the current name ignoring case. OK sends a
 * single record carrying the trimmed name, plus the existing code when editing, through the
 * MessageHandler, and closes unless the error check returns 1.
 */
package ds.operator.dialogs.lockschedule;

import wire.api.LabelRecord6;
import wire.api.NullRecordC;
import messaging.api.abstractapi.MessageHandler;
import forms.beans.IconButton;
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

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JTextField;

/**
 * This class defines the Edit schedule dialog.
 *
 */
public final class EditLockScheduleDialog extends BaseDialog
{
	// API.
	MessageHandler api;
	
	// Variables needed by the dialog to manipulate the lock schedules.
	LabelRecord6 lockSchedule; ///< The current schedule for the screen.
	
	
	/**
	 * This contructor initializes the EditLockScheduleDialog.
	 */
	public EditLockScheduleDialog(
		Dialog parentComponent,
		MessageHandler api,
		LabelRecord6 lockSchedule)
	{
		super(parentComponent, true);
		
		formPanel = new javax.swing.JPanel();
		nameLabel = new javax.swing.JLabel();
		nameField = new javax.swing.JTextField();
		buttonPanel = new javax.swing.JPanel();
		okButton = new IconButton();
		cancelButton = new IconButton();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle(Messages.getString("lock.schedule.edit.title")); // $NON-NLS-1$ // Set dynamically.
		setModal(true);
		setName("EditLockSchedule"); // $NON-NLS-1$
		// Closing from the window frame hides and disposes without sending anything, as Cancel
		// does.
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
		// The 400 by 100 preferred size sets the form panel's packed size; the BOTH fill below
		// lets it grow with the dialog.
		formPanel.setPreferredSize(new java.awt.Dimension(400, 100));
		formPanel.setLayout(new GridBagLayout());
		
		
		nameLabel.setLabelFor(nameField);
		nameLabel.setText(Messages.getString("lock.schedule.name.label")); // $NON-NLS-1$
		nameLabel.setMaximumSize(new java.awt.Dimension(65536, 65536));
		nameLabel.setMinimumSize(new java.awt.Dimension(170, 20));
		nameLabel.setPreferredSize(new java.awt.Dimension(170, 27));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		formPanel.add(nameLabel, gridBagConstraints);


		nameField.setPreferredSize(new java.awt.Dimension(200, 27));
		// Re-checks the OK state after each key release, so typing, deleting or entering spaces
		// updates it at once.
		nameField.addKeyListener(new java.awt.event.KeyAdapter()
		{
			public final void keyReleased(java.awt.event.KeyEvent e)
			{
				initialize();
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(5, 0, 5, 5);
		formPanel.add(nameField, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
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
                    // The glass pane is shown during the send; finally hides it on every exit,
                    // including the early return.
                    getGlassPane().setVisible(true);

                    NullRecordC req = new NullRecordC();
                    LabelRecord6 rec = new LabelRecord6();
                    // The name is trimmed before sending, matching the trimmed text that
                    // initialize checks, so surrounding spaces never reach the request.
                    rec.label = nameField.getText().trim();

                    // With an existing schedule the record reuses its code and is sent as KIND_C;
                    // with null the code keeps its default and the request goes as KIND_A.
                    if (lockSchedule != null)
                    {
                        rec.code = lockSchedule.code;

                        req.requests.add(rec);
                        api.sendAndRemove(req, NullRecordC.KIND_C);
                    }
                    else
                    {
                        req.requests.add(rec);
                        api.sendAndRemove(req, NullRecordC.KIND_A);
                    }
                    // A return of 1 from reportError leaves the dialog open for another try.
                    if (ErrorDialogs.reportError(EditLockScheduleDialog.this, req) == 1) return;
                    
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
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		getContentPane().add(buttonPanel, gridBagConstraints);

		pack();

		
		this.api = api;
		this.lockSchedule = lockSchedule;
		
		// A null schedule means add mode: the add title replaces the one set earlier and the name
		// field starts empty.
		if (lockSchedule != null)
		{
			setTitle(Messages.getString("lock.schedule.edit.title")); // $NON-NLS-1$
			nameField.setText(lockSchedule.label);
		}
		else
		{
			setTitle(Messages.getString("lock.schedule.add.title")); // $NON-NLS-1$
		}

		DSUtils.equalizeButtonWidths(new JButton[] {okButton, cancelButton});

		// Run last so OK starts disabled: the field is empty in add mode, and the name is
		// unchanged in edit mode.
		initialize();
	}
	

	/**
	 * This method updates the state of the ok button.
	 */
	final void initialize()
	{
		// Make sure there is a name.
		boolean enableOk = nameField.getText().trim().length() > 0;

		// If the name is the same as the current schedule's name, disable ok.
		if (enableOk && lockSchedule != null)
		{
			// In edit mode a name that matches the current one ignoring case counts as unchanged;
			// with label Night and field text " night ", the trimmed text compares as 0 and OK
			// stays disabled.
			enableOk = lockSchedule.label.compareToIgnoreCase(nameField.getText().trim()) != 0;
		}
		
		// Update the ok button's status.
		okButton.setEnabled(enableOk);
	}
	
	
	/* (non-Javadoc)
	 * @see ds.util.windows.BaseDialog#getDefaultTitle()
	 */
	@Override
	public final String getDefaultTitle()
	{
		// Returns a help topic constant, not the add or edit title set in the constructor.
		return HelpTopics.editLockSchedule;
	}
	
	
	// Variables declaration - do not modify
	private javax.swing.JButton cancelButton;
	private javax.swing.JButton okButton;
	private javax.swing.JPanel buttonPanel;
	private javax.swing.JPanel formPanel;
	private javax.swing.JLabel nameLabel;
	/**
	 * Unlike the other components it has package access, so other classes in this package can
	 * reach it.
	 */
	JTextField nameField;
	// End of variables declaration
}
