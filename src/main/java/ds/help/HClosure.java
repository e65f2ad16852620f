package ds.help;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;

/**
 * F1 in a dialog: opens the help topic stored on its root pane.
 */
final class HClosure implements ActionListener {
	private JComponent owner;

	HClosure(JComponent rootPane) {
		owner = rootPane;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		HelpLauncher.showHelp((String) owner.getClientProperty(HelpContext.TOPIC));
	}
}
