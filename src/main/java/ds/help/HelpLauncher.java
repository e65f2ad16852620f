package ds.help;

import java.awt.Desktop;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.util.windows.BaseDialog;

/**
 * Opens the help: the page of a topic is the file &lt;topic&gt;.htm in the directory "help"
 * of the working directory, shown in the system's browser.
 */
public final class HelpLauncher {

	private static final File HELP_DIR = new File("help");

	public static void showHelp(String topic) {
		File page = new File(HELP_DIR, topic + ".htm");
		String text = Messages.getFormatted("help.page.missing", page.getPath());
		if (page.isFile()) {
			text = Messages.getFormatted("help.page.nobrowser", page.getPath());
			try {
				if (Desktop.isDesktopSupported()) {
					Desktop.getDesktop().browse(page.toURI());
					return;
				}
			} catch (Exception e) {
				ExceptionHandler.printException(e);
				text = Messages.getFormatted("help.page.failed", page.getPath(), e.getMessage());
			}
		}
		JOptionPane.showMessageDialog(null, text, Messages.getString("menu.help"), JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Makes F1 open the dialog's help topic.
	 */
	public static void installHelpListener(BaseDialog dialog) {
		dialog.getRootPane().registerKeyboardAction(new HClosure(dialog.getRootPane()),
				KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
		HelpContext.update(dialog);
	}

	/**
	 * Points F1 at the topic of the page now shown.
	 */
	public static void toggleHelpListener(BaseDialog dialog) {
		HelpContext.update(dialog);
	}
}
