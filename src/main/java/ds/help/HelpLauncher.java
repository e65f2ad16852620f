package ds.help;

import java.awt.Desktop;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import ds.errmsg.ExceptionHandler;
import ds.util.windows.BaseDialog;

/**
 * Opens the help: the page of a topic is the file &lt;topic&gt;.htm in the directory "help"
 * of the working directory, shown in the system's browser.
 */
public final class HelpLauncher {

	private static final File HELP_DIR = new File("help");

	public static void showHelp(String topic) {
		File page = new File(HELP_DIR, topic + ".htm");
		String text = "No help page is installed for the topic " + topic + ".";
		if (page.isFile()) {
			text = "The help page " + page + " could not be opened: no browser is available.";
			try {
				if (Desktop.isDesktopSupported()) {
					Desktop.getDesktop().browse(page.toURI());
					return;
				}
			} catch (Exception e) {
				ExceptionHandler.printException(e);
				text = "The help page " + page + " could not be opened: " + e.getMessage();
			}
		}
		JOptionPane.showMessageDialog(null, text, "Help", JOptionPane.INFORMATION_MESSAGE);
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
