package ds.ui.panel.connect;

import ds.errmsg.Messages;
import ds.help.HelpLauncher;
import ds.util.windows.CloseAction;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Asks for one address (a host name or IP address, optionally followed by ":port"). getAddress
 * returns what was entered when OK was pressed, and null when the dialog was cancelled.
 */
public final class AddressEditDialog extends JDialog implements ActionListener, CloseAction
{
	private JTextField addressField = new JTextField(24);
	private JButton okButton = new JButton(Messages.getString("button.ok"));
	private JButton cancelButton = new JButton(Messages.getString("button.cancel"));
	private String address;
	private String helpTopic;

	public AddressEditDialog(Window parent, boolean modal, String prompt, String title, String helpTopic)
	{
		super(parent, title, modal ? ModalityType.APPLICATION_MODAL : ModalityType.MODELESS);
		this.helpTopic = helpTopic;
		JPanel fields = new JPanel(new BorderLayout(4, 4));
		fields.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		fields.add(new JLabel(prompt), BorderLayout.NORTH);
		fields.add(addressField, BorderLayout.CENTER);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(okButton);
		buttons.add(cancelButton);
		getContentPane().add(fields, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		addressField.addActionListener(this);
		addressField.addKeyListener(new KeyAdapter()
		{
			@Override
			public final void keyReleased(KeyEvent e)
			{
				if (e.getKeyCode() == KeyEvent.VK_F1)
					HelpLauncher.showHelp(AddressEditDialog.this.helpTopic);
				else if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
					cancelButton.doClick();
			}
		});
		getRootPane().setDefaultButton(okButton);
		pack();
	}

	/**
	 * OK (or Enter in the field) keeps the trimmed address; Cancel keeps none.
	 */
	public final void actionPerformed(ActionEvent e)
	{
		address = e.getSource() == cancelButton ? null : addressField.getText().trim();
		setVisible(false);
		dispose();
	}

	public final void setAddress(String address)
	{
		addressField.setText(address);
		addressField.selectAll();
	}

	public final String getAddress()
	{
		return address;
	}

	/**
	 * Closes the dialog with its owner, as cancel does.
	 */
	@Override
	public final void close()
	{
		address = null;
		dispose();
	}
}
