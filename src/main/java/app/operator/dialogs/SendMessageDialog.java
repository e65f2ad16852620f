/*
 * Modal dialog that collects a text message of up to 255 characters. Send sets result to 1 and
 * copies the text into message. Cancel or closing the window sets result to 0 and leaves message
 * as the empty string set by the constructor. Both fields are package-private, so code in this
 * package reads them after the dialog closes. initialize builds and packs the components, then
 * swaps in a length-capping document, and only then requests focus and equalizes the button
 * widths.
 */
package app.operator.dialogs;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import forms.beans.IconButton;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import ds.pictures.IconCatalog;
import util.DSUtils;
import ds.util.windows.BaseDialog;

public final class SendMessageDialog extends BaseDialog
{
	private JLabel label;
	private JButton cancelButton;
	private JButton sendButton;
	private JScrollPane scrollPane;
	JTextArea messageArea;
	/**
	 * Stays "" unless Send is pressed; after that it holds the text area's content, read before
	 * the dialog was disposed.
	 */
	String message;
	/**
	 * 0 means cancelled or closed, 1 means sent; both constructors start it at 0.
	 */
	int result;
	private JPanel optionsPanel;

	public SendMessageDialog()
	{
		super();
		result = 0;
		message = "";
		initialize();
	}

	public SendMessageDialog( Dialog owner, boolean modal )
	{
		super(owner, true);
		result = 0;
		message = "";
		initialize();
	}

	@Override
	public String getDefaultTitle()
	{
		return HelpTopics.enterMessage;
	}

	private void initialize()
	{
		buildComponents();
		pack();
		// Replacing the document discards any earlier text, which is harmless here because the
		// area is still empty before the dialog is shown.
		messageArea.setDocument(new PlainDocument()
			{
				// cap this at 255 characters
				private int maxLength = 255;

				@Override
				public void insertString( int offset,
				                          String str,
			                              AttributeSet attr )
					throws BadLocationException
				{
					// A null insert is dropped here instead of being passed to the superclass.
					if(str == null)
					{
						return;
					}

					// clip the new string.
					String newStr = "";
					// Characters are copied only while the current length plus the count copied
					// stays below 255; getLength() is fixed during the loop. With 250 characters
					// present and a 10-character paste, i runs 0 to 4, so 5 are kept and the
					// length reaches 255. At 255, none are kept.
					for(int i=0; i < str.length() && (getLength() + i < maxLength); i++)
					{
						newStr += str.charAt( i );
					}

					// The clipped text, which may be empty, goes in at the original offset, so a
					// paste in the middle keeps its position.
					super.insertString( offset, newStr, attr );
				}
			});
		messageArea.requestFocus();

		DSUtils.equalizeButtonWidths(
			new JButton[] { cancelButton, sendButton }
		);
	}

	private void buildComponents()
	{
		label = new JLabel();
		scrollPane = new JScrollPane();
		messageArea = new JTextArea();
		optionsPanel = new JPanel();
		cancelButton = new IconButton();
		sendButton = new IconButton();
		getContentPane().setLayout(new GridBagLayout());

		setTitle(Messages.getString("sendmessage.title"));
		// The dialog is made modal here whichever constructor was used.
		setModal(true);
		setResizable(false);
		addWindowListener(new WindowAdapter()
		{

			@Override
			public void windowClosing(WindowEvent e)
			{
				result = 0;
				setVisible(false);
				dispose();
			}
		});

		label.setText(Messages.getString("sendmessage.sendmessage"));
		label.setLabelFor(messageArea);
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(5, 5, 0, 0);
		getContentPane().add(label, gridBagConstraints);

		// The scroll pane keeps a fixed 200x80 size, and setResizable(false) above stops the user
		// from changing the window around it.
		scrollPane.setMinimumSize(new Dimension(200, 80));
		scrollPane.setPreferredSize(new Dimension(200, 80));
		scrollPane.setViewportView(messageArea);
		GridBagConstraints gridbagcontrstraint3 = new GridBagConstraints();
		gridbagcontrstraint3.gridx = 0;
		gridbagcontrstraint3.gridy = 1;
		// The text area spans rows 1 to 3 of column 0. Beside it in column 1 are Send in row 1,
		// Cancel in row 2 and the empty filler panel in row 3.
		gridbagcontrstraint3.gridheight = 3;
		gridbagcontrstraint3.fill = GridBagConstraints.BOTH;
		gridbagcontrstraint3.insets = new java.awt.Insets(0, 5, 5, 0);
		getContentPane().add(scrollPane, gridbagcontrstraint3);

		// This panel holds no components; its 120-pixel preferred width keeps the button column at
		// least that wide.
		optionsPanel.setMinimumSize(new Dimension(120, 10));
		optionsPanel.setPreferredSize(new Dimension(120, 10));
		GridBagConstraints gridbagcontrstraint5 = new GridBagConstraints();
		gridbagcontrstraint5.gridx = 1;
		gridbagcontrstraint5.gridy = 3;
		gridbagcontrstraint5.fill = GridBagConstraints.BOTH;
		gridbagcontrstraint5.insets = new java.awt.Insets(5, 0, 5, 0);
		getContentPane().add(optionsPanel, gridbagcontrstraint5);

		cancelButton.setIcon(IconCatalog.buttonCancel);
		cancelButton.setText(Messages.getString("button.cancel"));
		cancelButton.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(ActionEvent e)
			{
				result = 0;
				setVisible(false);
				dispose();
			}
		});

		GridBagConstraints gridbagcontrstraint4 = new GridBagConstraints();
		gridbagcontrstraint4.gridx = 1;
		gridbagcontrstraint4.gridy = 2;
		gridbagcontrstraint4.fill = GridBagConstraints.HORIZONTAL;
		gridbagcontrstraint4.insets = new java.awt.Insets(0, 4, 4, 4);
		getContentPane().add(cancelButton, gridbagcontrstraint4);

		sendButton.setIcon(IconCatalog.buttonSendMsg);
		sendButton.setText(Messages.getString("button.send"));
		sendButton.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(ActionEvent e)
			{
				result = 1;
				// The text is copied before dispose so that message still holds it for the caller
				// after the dialog is gone.
				message = messageArea.getText();
				setVisible(false);
				dispose();
			}
		});

		GridBagConstraints gridbagcontrstraint2 = new GridBagConstraints();
		gridbagcontrstraint2.gridx = 1;
		gridbagcontrstraint2.gridy = 1;
		gridbagcontrstraint2.fill = GridBagConstraints.HORIZONTAL;
		gridbagcontrstraint2.insets = new java.awt.Insets(0, 4, 4, 4);
		getContentPane().add(sendButton, gridbagcontrstraint2);
	}
}
