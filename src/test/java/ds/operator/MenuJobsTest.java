package ds.operator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;

import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import ds.errmsg.Messages;
import ds.operator.dialogs.Ui;
import ds.operator.dialogs.group.ShareCustomersDialog;
import ds.util.dialog.WizardDialog;
import messaging.api.abstractapi.AbstractMessage;
import util.FocusHelper;
import wire.api.HeartbeatMessage;
import wire.api.TaggedLink;
import wire.api.TrackedEntry;

/**
 * The menu bar's jobs joined to the main window, run as its menu handlers run them.
 */
public class MenuJobsTest {

	@BeforeClass
	public static void loadMessages() {
		ds.errmsg.ErrorDialogs.loadLanguage("ds/errmsg/OperatorMsg");
	}

	@After
	public void closeWindows() {
		for (Window window : Window.getWindows())
			window.dispose();
		new File("operator-test").delete();
	}

	Thread menu(DSOperatorTest.RecordingHandler api, final int command) {
		final DSOperator operator = new DSOperator(util.ConfigManager.load("operator-test"));
		operator.api = api;
		return Ui.start(new Runnable() {
			public void run() {
				operator.runMenuCommand(command);
			}
		});
	}

	@Test
	public void archiverRegistrationSendsTheAddressPortAndAccountChosen() throws Exception {
		final DSOperatorTest.RecordingHandler api = new DSOperatorTest.RecordingHandler() {
			void answer(AbstractMessage message) {
				if (message instanceof TrackedEntry && settings.get(settings.size() - 1) == TrackedEntry.plainKind) {
					FocusHelper account = new FocusHelper();
					account.stamp = 77;
					account.message = "account";
					message.responses.add(account);
				}
			}
		};
		Thread job = menu(api, 25);
		final Window wizard = Ui.shown(WizardDialog.class);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				((JTextField) Ui.first(wizard, JTextField.class)).setText("archiver.test");
				((JSpinner) Ui.first(wizard, JSpinner.class)).setValue(Integer.valueOf(4500));
			}
		});
		PopupJobsTest.press(wizard, Messages.getString("button.refresh"));
		PopupJobsTest.selectRow((JTable) Ui.first(wizard, JTable.class), 0, 77L);
		PopupJobsTest.press(wizard, Messages.getString("button.finish"));
		job.join(10000);
		TrackedEntry request = (TrackedEntry) api.sent.get(api.sent.size() - 1);
		assertEquals(TrackedEntry.linkKind, api.settings.get(api.settings.size() - 1));
		assertEquals("archiver.test", request.path);
		assertEquals(4500, request.mode);
		assertEquals(77L, request.size);
	}

	/** Help > Contents with no page in the working directory names the file it looked for. */
	@Test
	public void helpWithoutItsPageNamesTheFileLookedFor() throws Exception {
		DSOperator operator = new DSOperator(util.ConfigManager.load("operator-test"));
		app.operator.dialogs.MainWindow.press(DSOperatorTest.menuItem(operator, Messages.getString("menu.help.contents")));
		Window message = Ui.shown(javax.swing.JDialog.class);
		String text = (String) ((javax.swing.JOptionPane) Ui.first(message, javax.swing.JOptionPane.class)).getMessage();
		String page = new File("help", "Contents.htm").getPath();
		assertEquals(Messages.getFormatted("help.page.missing", page), text);
		assertTrue(text.contains(page));
	}

	@Test
	public void shareCustomersSendsTheCustomerSelected() throws Exception {
		final DSOperatorTest.RecordingHandler api = new DSOperatorTest.RecordingHandler() {
			void answer(AbstractMessage message) {
				if (message instanceof HeartbeatMessage && settings.get(settings.size() - 1) == HeartbeatMessage.SEQUENCE_FIELD) {
					for (int key = 5; key <= 6; key++) {
						TaggedLink customer = new TaggedLink();
						customer.key = key;
						customer.source = "ACC" + key;
						customer.target = "Customer " + key;
						message.responses.add(customer);
					}
				}
			}
		};
		Thread job = menu(api, 26);
		Window dialog = Ui.shown(ShareCustomersDialog.class);
		PopupJobsTest.selectRow((JTable) Ui.first(dialog, JTable.class), 0, 6L);
		PopupJobsTest.press(dialog, Messages.getString("button.share"));
		job.join(10000);
		HeartbeatMessage request = (HeartbeatMessage) api.sent.get(api.sent.size() - 1);
		assertEquals(HeartbeatMessage.PAYLOAD_FIELD, api.settings.get(api.settings.size() - 1));
		assertEquals(1, request.requests.size());
		TaggedLink shared = (TaggedLink) request.requests.get(0);
		assertEquals(6L, shared.key);
		assertEquals("ACC6", shared.source);
		assertEquals("Customer 6", shared.target);
	}
}
