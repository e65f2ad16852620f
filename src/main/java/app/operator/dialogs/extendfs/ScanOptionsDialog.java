/*
 * Options dialog shown before a storage scan, collecting a thread count from a number spinner
 * (default 3) and a lock checkbox. Both constructors build the widgets in initialize, pack, then
 * give the Start and Cancel buttons equal widths. Start sets the package-visible confirmed flag to
 * true and hides the dialog. Cancel and the window close box set it to false and hide it. Callers
 * show the dialog, then read confirmed and, if it is set, getThreadCount and isLockChecked; the
 * dialog is only hidden, never disposed here, so those values stay readable afterwards.
 */
package app.operator.dialogs.extendfs;

import forms.beans.IconButton;
import forms.beans.NumberSpinner;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import ds.pictures.IconCatalog;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

final public class ScanOptionsDialog
	extends
		ds.util.windows.BaseDialog
{
	/**
	 * Becomes true only when Start is pressed; Cancel, the window close box and each constructor
	 * leave it false, so callers check it once the dialog is hidden to decide whether to use the
	 * chosen options.
	 */
	boolean confirmed = false;
	private JButton cancelButton;
	private JButton startButton;
	private JPanel optionsPanel;
	private JPanel buttonPanel;
	private JLabel threadsLabel;
	private JCheckBox lockCheckBox;
	private NumberSpinner threadSpinner;

	public ScanOptionsDialog()
	{
		super();
		initialize();
		this.pack();
		// Runs after pack, once the buttons have been laid out.
		util.DSUtils.equalizeButtonWidths( new JButton[]
		{ cancelButton, startButton } );
		this.confirmed = false;
	}

	public ScanOptionsDialog(Dialog parent)
	{
		super( parent, true );
		initialize();
		this.pack();
		util.DSUtils.equalizeButtonWidths( new JButton[]
		{ cancelButton, startButton } );
		this.confirmed = false;
	}
	
	@Override
	public final String getDefaultTitle()
	{
		return HelpTopics.scanStorageOptions;
	}

	/**
	 * Reads the spinner's value field, converts it through a Double and truncates with intValue,
	 * so the default 3.0 gives 3 and 2.9 would give 2; any exception is printed and 0 is returned,
	 * so 0 also stands for a failed read.
	 */
	public final int getThreadCount()
	{
		int ret = 0;
		try
		{
			ret = ( new Double( threadSpinner.valueField.getValue() ) ).intValue();
		}
		catch(Exception e)
		{
			ExceptionHandler.printException( e );
		}
		return ret;
	}

	/**
	 * Returns false both when the box is unchecked and when reading it throws, after printing the
	 * exception.
	 */
	public final boolean isLockChecked()
	{
		try
		{
			return this.lockCheckBox.isSelected();
		}
		catch(Exception e)
		{
			ExceptionHandler.printException( e );
		}
		return false;
	}
	
	private void initialize()
	{
		optionsPanel = new JPanel();
		threadSpinner = new NumberSpinner();
		threadsLabel = new JLabel();
		lockCheckBox = new JCheckBox();
		buttonPanel = new JPanel();
		startButton = new IconButton();
		cancelButton = new IconButton();

		// The minimum size is below the options panel's 320x160 preferred size, so pack normally
		// decides the final size; resizing is then turned off.
		this.setTitle( Messages.getString("scanstorage.option.title") ); //$NON-NLS-1$
		this.setMinimumSize( new Dimension( 280, 150 ) );
		this.setResizable( false );

		// Closing from the window frame is handled like Cancel: confirmed becomes false and the
		// dialog is hidden.
		this.addWindowListener( new java.awt.event.WindowAdapter()
		{
			public void windowClosing(java.awt.event.WindowEvent e)
			{
				confirmed = false;
				setVisible( false );
			}
		} );

		this.getContentPane().setLayout( new GridBagLayout() );

		{
			// The options panel takes row 0 of the content pane with both weights at 1.0 and fill
			// BOTH, so it absorbs spare space; inside it, the label and spinner share row 0 and
			// the checkbox spans both columns of row 1.
			optionsPanel.setBorder( BorderFactory.createTitledBorder( Messages.getString("common.options") ) ); //$NON-NLS-1$
			optionsPanel.setMinimumSize( new Dimension( 320, 160 ) );
			optionsPanel.setPreferredSize( new Dimension( 320, 160 ) );
			optionsPanel.setLayout( new GridBagLayout() );
			{
				threadSpinner.setToolTipText( Messages.getString("retirestorage.process.tooltip") ); //$NON-NLS-1$
				threadSpinner.setMinimumSize( new Dimension( 80, 27 ) );
				threadSpinner.setPreferredSize( new Dimension( 80, 27 ) );
				// Default of 3, which getThreadCount returns when the user leaves the spinner
				// untouched.
				threadSpinner.setValue( 3.0D );
				threadSpinner.setIntegerDigits( 2 );
				GridBagConstraints gridBagConstraints = new GridBagConstraints();
				gridBagConstraints.gridx = 1;
				gridBagConstraints.gridy = 0;
				gridBagConstraints.weightx = 1.0D;
				gridBagConstraints.insets = new Insets( 10, 5, 5, 10 );
				optionsPanel.add( threadSpinner,
						gridBagConstraints );
			}
			{
				threadsLabel.setLabelFor( threadSpinner );
				threadsLabel.setText( Messages.getString("scanstorage.option.threads") ); //$NON-NLS-1$
				GridBagConstraints gridBagConstraints = new GridBagConstraints();
				gridBagConstraints.gridx = 0;
				gridBagConstraints.gridy = 0;
				gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
				gridBagConstraints.insets = new Insets( 10, 10, 5, 5 );
				optionsPanel.add( threadsLabel,
						gridBagConstraints );
			}
			{
				lockCheckBox.setText( Messages.getString("scanstorage.option.lock") ); //$NON-NLS-1$
				GridBagConstraints gridBagConstraints = new GridBagConstraints();
				gridBagConstraints.gridx = 0;
				gridBagConstraints.gridy = 1;
				gridBagConstraints.gridwidth = 2;
				gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
				gridBagConstraints.insets = new Insets( 5, 10, 10, 10 );
				optionsPanel.add( lockCheckBox,
						gridBagConstraints );
			}
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
			gridBagConstraints.weightx = 1.0D;
			gridBagConstraints.weighty = 1.0D;
			gridBagConstraints.insets = new Insets( 10, 5, 10, 5 );
			this.getContentPane().add(
					optionsPanel,
					gridBagConstraints );
		}
		{
			buttonPanel.setLayout( new GridBagLayout() );
			{
				// Both buttons are fixed at 120x29 through their minimum, preferred and maximum
				// sizes before the constructor equalizes their widths.
				startButton.setIcon( IconCatalog.buttonOk );
				startButton.setText( Messages.getString("button.start") ); //$NON-NLS-1$
				startButton.setMaximumSize( new Dimension( 120, 29 ) );
				startButton.setMinimumSize( new Dimension( 120, 29 ) );
				startButton.setPreferredSize( new Dimension( 120, 29 ) );
				startButton.addActionListener( new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						confirmed = true;
						setVisible( false );
					}
				} );
				GridBagConstraints gridBagConstraints = new GridBagConstraints();
				gridBagConstraints.gridx = 0;
				gridBagConstraints.gridy = 0;
				gridBagConstraints.insets = new Insets( 5, 2, 5, 2 );
				buttonPanel.add( startButton,
						gridBagConstraints );
			}
			{
				cancelButton.setIcon( IconCatalog.buttonCancel );
				cancelButton.setText( Messages.getString("button.cancel") ); //$NON-NLS-1$
				cancelButton.setMaximumSize( new Dimension( 120, 29 ) );
				cancelButton.setMinimumSize( new Dimension( 120, 29 ) );
				cancelButton.setPreferredSize( new Dimension( 120, 29 ) );
				cancelButton.addActionListener( new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						confirmed = false;
						setVisible( false );
					}
				} );
				GridBagConstraints gridBagConstraints = new GridBagConstraints();
				gridBagConstraints.gridx = 1;
				gridBagConstraints.gridy = 0;
				gridBagConstraints.insets = new Insets( 5, 2, 5, 2 );
				buttonPanel.add( cancelButton,
						gridBagConstraints );
			}
			// The button panel sits in row 1 below the options panel and stretches only
			// horizontally.
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
			gridBagConstraints.weighty = 1.0D;
			gridBagConstraints.insets = new Insets( 10, 5, 10, 5 );
			this.getContentPane().add(
					buttonPanel,
					gridBagConstraints );
		}
		// Packs once here; each constructor packs again before equalizing the button widths.
		this.pack();
	}
}
