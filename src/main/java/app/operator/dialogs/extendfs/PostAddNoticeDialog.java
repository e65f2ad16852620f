package app.operator.dialogs.extendfs;

import messaging.api.abstractapi.MessageHandler;
import forms.beans.IconButton;
import ds.errmsg.Messages;
import util.ConfigManager;
import ds.util.windows.BaseDialog;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Notice shown after a new extend location has been added. The user can suppress it ("don't
 * show again"); the choice is kept in the settings.
 */
public final class PostAddNoticeDialog extends BaseDialog {

	/** Settings section and key of the "don't show again" choice. */
	static final String SECTION = "ExtendLocations";
	static final String SUPPRESS_KEY = "SuppressPostAddNotice";

	MessageHandler api;
	JCheckBox dontShowCheckBox = new JCheckBox();
	private JButton okButton = new IconButton();

	public PostAddNoticeDialog(Dialog owner, MessageHandler api) {
		super(owner, true);
		this.api = api;
		setTitle(Messages.getString("common.information")); //$NON-NLS-1$
		setResizable(false);

		JLabel noticeLabel = new JLabel(Messages.getString("editextendloc.notice")); //$NON-NLS-1$
		noticeLabel.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
		getContentPane().add(noticeLabel, BorderLayout.NORTH);

		dontShowCheckBox.setText(Messages.getString("editextendloc.notice.dontshow")); //$NON-NLS-1$
		JPanel checkPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		checkPanel.add(dontShowCheckBox);
		getContentPane().add(checkPanel, BorderLayout.CENTER);

		okButton.setText(Messages.getString("button.ok")); //$NON-NLS-1$
		okButton.addActionListener(this::okButtonActionPerformed);
		JPanel buttonsPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonsPanel.add(okButton);
		getContentPane().add(buttonsPanel, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(okButton);
		pack();
	}

	/**
	 * True when the user has chosen not to see the notice again.
	 */
	public boolean isSuppressed() {
		return "true".equals(ConfigManager.current().settings.getOrDefault(SECTION, SUPPRESS_KEY, "false")); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Keeps the "don't show again" choice and closes the notice.
	 */
	final void okButtonActionPerformed(ActionEvent e) {
		if (dontShowCheckBox.isSelected()) {
			ConfigManager.current().settings.setString(SECTION, SUPPRESS_KEY, "true"); //$NON-NLS-1$
		}
		setVisible(false);
		dispose();
	}
}
