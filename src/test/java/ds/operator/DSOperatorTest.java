package ds.operator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.HashMap;

import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.BeforeClass;
import org.junit.Test;

import app.operator.dialogs.MainWindow;
import ds.main.OperatorGUI;
import ds.operator.dialogs.Ui;
import ds.operator.trees.ArchiveNode;
import ds.operator.trees.ClientNode;
import ds.operator.trees.CustomerNode;
import ds.operator.trees.ItemNode;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.EventListener2;
import messaging.api.abstractapi.MessageHandler;
import messaging.api.abstractapi.MessageHandler2;
import messaging.api.abstractapi.PacketHeader;
import messaging.api.abstractapi.PendingRequest;
import messaging.api.abstractapi.Settings;
import wire.api.AccountRecord;
import wire.api.AccountRecord8;
import wire.api.AddressRecord;
import wire.api.CounterRecord;
import wire.api.LinkRecord;
import wire.api.NamedLogRecord;
import wire.api.NamedLongPacket;
import wire.api.ProfileRecord;
import wire.api.RecordPacket;
import wire.api.TransferRecord;

public class DSOperatorTest {

	/**
	 * A connection that keeps what it is asked to send and answers with no error and no records.
	 */
	static class RecordingHandler implements MessageHandler {
		final List sent = new ArrayList();
		final List settings = new ArrayList();
		final Map properties = new HashMap();

		public void flush() {}
		public void addRequestHandler(MessageHandler2 handler) {}
		public void addListener(EventListener2 listener) {}
		public void sendMessage(AbstractMessage message, Settings s, long total) {}
		public void sendAndRemove(AbstractMessage message, Settings s) {
			sent.add(message);
			settings.add(s);
			message.responseFooter = new PacketHeader();
			message.responseFooter.name = "";
			answer(message);
		}
		void answer(AbstractMessage message) {}
		public PendingRequest sendAndWait(AbstractMessage message, Settings s, boolean wait) { return null; }
		public void removePending(PendingRequest pending) {}
		public boolean isRunning() { return true; }
		public Map getProperties() { return properties; }
	}

	@BeforeClass
	public static void loadMessages() {
		ds.errmsg.ErrorDialogs.loadLanguage("ds/errmsg/OperatorMsg");
	}

	@Test
	public void startOpensTheMainWindow() throws Exception {
		File ini = new File("oper.ini");
		boolean iniExisted = ini.exists();
		try {
			OperatorGUI.main(new String[0]);
			for (int i = 0; i < 100 && (DSOperator.instance == null || !DSOperator.instance.isShowing()); i++)
				Thread.sleep(100);
			assertNotNull(DSOperator.instance);
			assertTrue(DSOperator.instance.isShowing());
			assertTrue(DSOperator.instance.getJMenuBar().getMenuCount() > 0);
		} finally {
			if (DSOperator.instance != null)
				DSOperator.instance.dispose();
			if (!iniExisted)
				ini.delete();
		}
	}

	/** Date/time and number formats saved by File > Settings hold from the start, Settings unopened. */
	@Test
	public void startAppliesTheSavedDateAndNumberFormats() throws Exception {
		File ini = File.createTempFile("oper", ".ini");
		java.nio.file.Files.write(ini.toPath(), ("[DateFormat]\nCustomFormat=true\nMediumDateFormat=dd.MM.yyyy\n"
			+ "MediumTimeFormat=HH.mm.ss\n[NumberFormat]\nCustomFormat=true\nPositiveFormat=#,##0.00\n"
			+ "NegativeFormat=(#,##0.00)\nDecimalSeparator=;\nGroupingSeparator='\n").getBytes());
		util.ConfigManager.init(ini.getPath(), "operator");
		try {
			DSOperator.main(new String[0]);
			java.util.Calendar time = java.util.Calendar.getInstance();
			time.set(2026, 2, 4, 17, 5, 0);
			assertEquals("04.03.2026 17.05.00", new util.DateValue(time.getTimeInMillis()).toString());
			assertEquals("1'234'567;00", app.util.locale.NumberFormats.getFormat().format(1234567));
		} finally {
			for (int i = 0; i < 100 && (DSOperator.instance == null || !DSOperator.instance.isShowing()); i++)
				Thread.sleep(100);
			if (DSOperator.instance != null)
				DSOperator.instance.dispose();
			app.util.locale.DateFormatConfig.setCustomFormat(false);
			app.util.locale.NumberFormats.setUseCustom(false);
			ini.delete();
		}
	}

	@Test
	public void connectedSystemShowsItsCustomersClientsAndSets() throws Exception {
		final RecordingHandler api = new RecordingHandler() {
			void answer(AbstractMessage message) {
				if (message instanceof ProfileRecord) {
					AddressRecord customer = new AddressRecord();
					customer.firstName = "Customer";
					customer.lastName = "ACC";
					customer.lastLogin = 7;
					message.responses.add(customer);
				} else if (message instanceof RecordPacket && "ACC".equals(((RecordPacket) message).key)) {
					AccountRecord8 client = new AccountRecord8();
					client.label = "client1";
					message.responses.add(client);
				} else if (message instanceof NamedLongPacket && "client1".equals(((NamedLongPacket) message).title)) {
					LinkRecord set = new LinkRecord();
					set.note = "set1";
					message.responses.add(set);
				}
			}
		};
		DSOperator operator = new DSOperator(util.ConfigManager.load("operator-test"));
		try {
			operator.treeModel.addItem(api, operator, "localhost");
			ItemNode system = operator.treeModel.findNode(api);
			CustomerNode customer = (CustomerNode) system.getChildAt(0);
			assertEquals("ACC", customer.name);
			assertEquals(7L, customer.id);
			ClientNode client = (ClientNode) customer.getChildAt(0);
			assertEquals("client1", client.name);
			assertEquals("set1", ((ArchiveNode) client.getChildAt(0)).label);
		} finally {
			operator.dispose();
			new File("operator-test").delete();
		}
	}

	@Test
	public void unlockClientSendsTheLockStateRequest() throws Exception {
		final RecordingHandler api = new RecordingHandler();
		final DSOperator operator = new DSOperator(util.ConfigManager.load("operator-test"));
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					operator.treeModel.addItem(api, operator, "localhost");
					ItemNode system = operator.treeModel.findNode(api);
					CustomerNode customer = new CustomerNode(system, api, "Customer", "ACC", 1L);
					system.insert(customer, 0);
					AccountRecord8 entry = new AccountRecord8();
					entry.label = "client1";
					entry.kind = 2;
					ClientNode client = new ClientNode(customer, api, entry);
					customer.insert(client, 0);
					operator.treeModel.nodeStructureChanged(system);
					operator.tree.setSelectionPath(new TreePath(operator.treeModel.getPathToRoot(client)));
				}
			});
			api.sent.clear();
			new OperatorMenuTask(operator.menuActions, 24, "").run();
			assertEquals(1, api.sent.size());
			RecordPacket packet = (RecordPacket) api.sent.get(0);
			assertEquals(RecordPacket.LOCK_STATE, api.settings.get(0));
			assertEquals("client1", packet.owner);
			assertEquals(1, packet.mode);
		} finally {
			operator.dispose();
			new File("operator-test").delete();
		}
	}

	@Test
	public void backupSetActivitiesAskForTheActivitiesOfThatSet() throws Exception {
		final RecordingHandler api = new RecordingHandler();
		final DSOperator operator = new DSOperator(util.ConfigManager.load("operator-test"));
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					operator.treeModel.addItem(api, operator, "localhost");
					ItemNode system = operator.treeModel.findNode(api);
					CustomerNode customer = new CustomerNode(system, api, "Customer", "ACC", 1L);
					system.insert(customer, 0);
					AccountRecord8 entry = new AccountRecord8();
					entry.label = "client1";
					entry.weight = 12;
					ClientNode client = new ClientNode(customer, api, entry);
					customer.insert(client, 0);
					LinkRecord set = new LinkRecord();
					set.note = "set1";
					set.userKey = 34;
					ArchiveNode archive = new ArchiveNode(client, api, set);
					client.insert(archive, 0);
					operator.treeModel.nodeStructureChanged(system);
					operator.tree.setSelectionPath(new TreePath(operator.treeModel.getPathToRoot(archive)));
				}
			});
			api.sent.clear();
			// The activity log is modal: the popup command runs on the event thread, as its background task does.
			Ui.start(new OperatorMenuTask(operator.menuActions, 86, ""));
			for (int i = 0; i < 100 && api.sent.isEmpty(); i++)
				Thread.sleep(100);
			AccountRecord request = (AccountRecord) api.sent.get(0);
			assertEquals(AccountRecord.TERTIARY_TYPE, api.settings.get(0));
			assertEquals("12", request.summary);
			assertEquals("", request.title);
			assertEquals(34L, request.weight);
		} finally {
			for (java.awt.Window window : java.awt.Window.getWindows())
				window.dispose();
			new File("operator-test").delete();
		}
	}

	/** Finds the first component of the type whose text is the given one, below the container. */
	static java.awt.Component find(java.awt.Container container, Class type, String text) {
		for (java.awt.Component child : container.getComponents()) {
			if (type.isInstance(child) && text.equals(((javax.swing.AbstractButton) child).getText()))
				return child;
			if (child instanceof java.awt.Container) {
				java.awt.Component found = find((java.awt.Container) child, type, text);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	@Test
	public void settingsKeepTheUnitsChosen() throws Exception {
		File ini = new File("oper.ini");
		boolean iniExisted = ini.exists();
		util.ConfigManager.init("oper.ini", "operator");
		final DSOperator operator = new DSOperator(util.ConfigManager.load("operator"));
		boolean defaults = ds.util.windows.AppFrame.enabled;
		try {
			Thread settings = Ui.start(new Runnable() {
				public void run() {
					operator.showSettings();
				}
			});
			ds.util.dialog.TabbedDialog dialog = null;
			for (int i = 0; i < 100 && dialog == null; i++) {
				Thread.sleep(100);
				for (java.awt.Window window : java.awt.Window.getWindows())
					if (window instanceof ds.util.dialog.TabbedDialog && window.isShowing())
						dialog = (ds.util.dialog.TabbedDialog) window;
			}
			assertEquals(5, dialog.pages.size());
			final ds.util.dialog.TabbedDialog shown = dialog;
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					((javax.swing.JCheckBox) find(shown, javax.swing.JCheckBox.class,
						ds.errmsg.Messages.getString("Units.default"))).doClick();
					((javax.swing.JButton) find(shown, javax.swing.JButton.class,
						ds.errmsg.Messages.getString("button.ok"))).doClick();
				}
			});
			settings.join(10000);
			assertTrue(!settings.isAlive());
			assertEquals(!defaults, ds.util.windows.AppFrame.enabled);
		} finally {
			ds.util.windows.AppFrame.enabled = defaults;
			operator.dispose();
			if (!iniExisted)
				ini.delete();
		}
	}

	/** Shows customer Customer (account ACC) with its client client1 on the connection's system and selects the client. */
	static void selectClient(final DSOperator operator, final RecordingHandler api) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				operator.treeModel.addItem(api, operator, "localhost");
				ItemNode system = operator.treeModel.findNode(api);
				CustomerNode customer = new CustomerNode(system, api, "Customer", "ACC", 1L);
				system.insert(customer, 0);
				AccountRecord8 entry = new AccountRecord8();
				entry.label = "client1";
				ClientNode client = new ClientNode(customer, api, entry);
				customer.insert(client, 0);
				operator.treeModel.nodeStructureChanged(system);
				operator.tree.setSelectionPath(new TreePath(operator.treeModel.getPathToRoot(client)));
			}
		});
	}

	@Test
	public void clientValidationSendsTheOptionsChosenForThatClient() throws Exception {
		final RecordingHandler api = new RecordingHandler() {
			void answer(AbstractMessage message) {
				if (message instanceof CounterRecord) {
					TransferRecord leaf = new TransferRecord();
					leaf.transferId = 5;
					leaf.routeCode = 4;
					message.responses.add(leaf);
				}
			}
		};
		// a replicating system, whose nodes the options offer
		api.properties.put("Replication", Integer.valueOf(1));
		final DSOperator operator = new DSOperator(util.ConfigManager.load("operator-test"));
		try {
			selectClient(operator, api);
			Thread popup = Ui.start(new OperatorMenuTask(operator.menuActions, 84, ""));
			java.awt.Window options = null;
			for (int i = 0; i < 100 && options == null; i++) {
				Thread.sleep(100);
				for (java.awt.Window window : java.awt.Window.getWindows())
					if (window instanceof app.operator.dialogs.ValidationOptionsDialog && window.isShowing())
						options = window;
			}
			final java.awt.Window shown = options;
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					((javax.swing.JButton) find((java.awt.Container) shown, javax.swing.JButton.class,
						ds.errmsg.Messages.getString("button.ok"))).doClick();
				}
			});
			popup.join(10000);
			NamedLogRecord request = (NamedLogRecord) api.sent.get(api.sent.size() - 1);
			assertEquals("client1", request.title);
			assertEquals(5L, request.revision);
		} finally {
			for (java.awt.Window window : java.awt.Window.getWindows())
				window.dispose();
			new File("operator-test").delete();
		}
	}

	@Test
	public void systemConfigurationOpensWithItsPages() throws Exception {
		final RecordingHandler api = new RecordingHandler();
		final DSOperator operator = new DSOperator(util.ConfigManager.load("operator-test"));
		operator.api = api;
		try {
			Ui.start(new Runnable() {
				public void run() {
					operator.runMenuCommand(31);
				}
			});
			ds.util.dialog.TabbedDialog dialog = null;
			for (int i = 0; i < 100 && dialog == null; i++) {
				Thread.sleep(100);
				for (java.awt.Window window : java.awt.Window.getWindows())
					if (window instanceof ds.operator.dialogs.sysconfig.SysConfigDialog && window.isShowing())
						dialog = (ds.util.dialog.TabbedDialog) window;
			}
			// defaults, notification, SNMP (the server's reply is not -1), tools, SOAP, client
			// settings and key management; no web portal without its feature
			assertEquals(7, dialog.pages.size());
		} finally {
			for (java.awt.Window window : java.awt.Window.getWindows())
				window.dispose();
			new File("operator-test").delete();
		}
	}

	/** The item of the main window's menu bar with that text; the menus are searched in turn. */
	static javax.swing.JMenuItem menuItem(DSOperator operator, String text) {
		javax.swing.JMenuBar bar = operator.getJMenuBar();
		for (int i = 0; i < bar.getMenuCount(); i++) {
			java.awt.Component found = find(bar.getMenu(i).getPopupMenu(), javax.swing.JMenuItem.class, text);
			if (found != null)
				return (javax.swing.JMenuItem) found;
		}
		throw new AssertionError("no menu item " + text);
	}

	@Test
	public void connectingToAPortThatIsNoNumberSaysSo() throws Exception {
		DSOperator operator = new DSOperator(util.ConfigManager.load("operator-test"));
		try {
			MainWindow.press(menuItem(operator, ds.errmsg.Messages.getString("menu.file.connect")));
			final java.awt.Window address = Ui.shown(ds.ui.panel.connect.AddressEditDialog.class);
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					((javax.swing.JTextField) Ui.first(address, javax.swing.JTextField.class)).setText("localhost:abc");
				}
			});
			Ui.press(ds.errmsg.Messages.getString("button.ok"));
			java.awt.Window message = PopupJobsTest.waitFor(javax.swing.JDialog.class, address);
			assertEquals(ds.errmsg.Messages.getString("InvalidSystemAddress"),
				((javax.swing.JOptionPane) Ui.first((java.awt.Container) message, javax.swing.JOptionPane.class)).getMessage());
		} finally {
			Ui.closeAll();
			new File("operator-test").delete();
		}
	}

	@Test
	public void monitorShownAgainHasItsHeight() throws Exception {
		final DSOperator operator = new DSOperator(util.ConfigManager.load("operator-test"));
		try {
			final javax.swing.JMenuItem monitor = menuItem(operator, ds.errmsg.Messages.getString("menu.view.monitor"));
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					operator.setVisible(true);
				}
			});
			// off and on again, each laid out as the window does
			for (int i = 0; i < 2; i++) {
				Ui.idle();
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						monitor.doClick();
					}
				});
			}
			Ui.idle();
			java.awt.Component pane = operator.table.getParent().getParent();
			assertTrue(pane.isVisible());
			assertTrue(pane.getHeight() > 50);
		} finally {
			operator.dispose();
			new File("operator-test").delete();
		}
	}

	@Test
	public void customerMenuClientInfoIsTitledWithTheClient() throws Exception {
		final RecordingHandler api = new RecordingHandler();
		// the dialog's empty answers are logged to operator.err, its place kept in oper.ini
		File ini = new File("oper.ini"), log = new File("operator.err");
		boolean kept = ini.exists() || log.exists();
		final DSOperator operator = new DSOperator(util.ConfigManager.load("operator-test"));
		try {
			selectClient(operator, api);
			MainWindow.press(menuItem(operator, ds.errmsg.Messages.getString("popupmenu.customer.clientinfo")));
			java.awt.Dialog info = (java.awt.Dialog) Ui.shown(app.operator.dialogs.ClientInfoDialog.class);
			assertEquals(ds.errmsg.Messages.getFormatted("dsclientinfo.title", "client1"), info.getTitle());
		} finally {
			Ui.closeAll();
			if (!kept) {
				ini.delete();
				log.delete();
			}
			new File("operator-test").delete();
		}
	}

	@Test
	public void customerMenuListsEachItemOnce() throws Exception {
		DSOperator operator = new DSOperator(util.ConfigManager.load("operator-test"));
		try {
			java.util.Set texts = new java.util.HashSet();
			for (java.awt.Component item : operator.getJMenuBar().getMenu(2).getPopupMenu().getComponents())
				if (item instanceof javax.swing.JMenuItem)
					assertTrue(((javax.swing.JMenuItem) item).getText(), texts.add(((javax.swing.JMenuItem) item).getText()));
			assertTrue(texts.contains(ds.errmsg.Messages.getString("popupmenu.customer.newcustomer")));
		} finally {
			operator.dispose();
			new File("operator-test").delete();
		}
	}

	@Test
	public void reportsMenuShowsTheReportsItsItemsName() throws Exception {
		final DSOperator operator = new DSOperator(util.ConfigManager.load("operator-test"));
		operator.api = new RecordingHandler();
		operator.updateActionStates();
		String[] items = { "menu.reports.backup", "menu.reports.restore", "menu.reports.storage",
			"menu.reports.license", "menu.reports.log" };
		Class[] shown = { ds.operator.reports.dlg.BackupStatusSelectDialog.class, ds.operator.reports.dlg.ReportDialog3.class,
			ds.operator.reports.dlg.StorageUsageSelectDialog.class, app.operator.misc.SysInfoDialog.class,
			ds.operator.dialogs.ActivityLogDialog.class };
		try {
			for (int i = 0; i < items.length; i++) {
				MainWindow.press(menuItem(operator, ds.errmsg.Messages.getString(items[i])));
				final java.awt.Window report = Ui.shown(shown[i]);
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						report.dispose();
					}
				});
			}
		} finally {
			Ui.closeAll();
			new File("operator-test").delete();
		}
	}
}
