package ds.operator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.Window;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import app.operator.dialogs.ClientSelectDialog;
import app.operator.dialogs.DialogParts;
import app.operator.dialogs.LibraryStatisticsDialog;
import app.operator.dialogs.MainWindow;
import app.operator.dialogs.ViewPermissionsDialog;
import app.operator.views.BrowseFrame;
import app.operator.dialogs.InitImportOptionsDialog;
import app.operator.dialogs.InitImportSetsDialog;
import app.operator.dialogs.RestoreGenerationDialog;
import app.operator.dialogs.StorageQuotaDialog;
import app.util.locale.NumberFormats;
import ds.errmsg.Messages;
import ds.operator.dialogs.Ui;
import ds.operator.dialogs.group.ReplicationStatusDialog;
import ds.operator.trees.ArchiveNode;
import ds.operator.trees.ClientNode;
import ds.operator.trees.CustomerNode;
import ds.operator.trees.ItemNode;
import ds.operator.trees.LibraryNode;
import ds.operator.trees.ServerNode;
import ds.operator.dialogs.exportclientinfo.ExportClientInfoDialog;
import ds.util.dialog.WizardDialog;
import forms.beans.NumberSpinner;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.MessageHandler;
import wire.api.AccountRecord8;
import wire.api.AccountRecord9;
import wire.api.AuthToken;
import wire.api.ClientSizeRequest;
import wire.api.AddressRecord;
import wire.api.ConfigMessage;
import wire.api.CounterMessage;
import wire.api.CounterRecord9;
import wire.api.DatePacket;
import wire.api.ImportSettings;
import wire.api.LinkRecord;
import wire.api.Message;
import wire.api.MessageRecord2;
import wire.api.MessageRecord4;
import wire.api.ProfileRecord;
import wire.api.RecordPacket;
import wire.api.SessionRecord5;
import wire.api.SessionRecord7;
import wire.api.TimeRecord;

/**
 * The tree popup's jobs joined to the main window: each runs as the popup runs it, through
 * OperatorMenuTask, on a tree of one customer with two clients, the first with one backup set.
 */
public class PopupJobsTest {

	DSOperator operator;

	@BeforeClass
	public static void loadMessages() {
		ds.errmsg.ErrorDialogs.loadLanguage("ds/errmsg/OperatorMsg");
		// MouseEvent's class is set up before a window shows: set up on the event thread while the
		// toolkit delivers a mouse event, the two threads wait on each other
		new MouseEvent(new JButton(), MouseEvent.MOUSE_RELEASED, 0, 0, 0, 0, 1, true);
	}

	@After
	public void closeWindows() {
		for (Window window : Window.getWindows())
			window.dispose();
		new File("operator-test").delete();
	}

	/** The set of client1 (client number 12, id 7; set id 34); client2 has the number 13. */
	ArchiveNode buildTree(final MessageHandler api) throws Exception {
		operator = new DSOperator(util.ConfigManager.load("operator-test"));
		final ArchiveNode[] set = new ArchiveNode[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				operator.treeModel.addItem(api, operator, "localhost");
				ItemNode system = operator.treeModel.findNode(api);
				// named by its account number, as the system node names the customers it loads
				CustomerNode customer = new CustomerNode(system, api, "ACC", "ACC", 1L);
				system.insert(customer, 0);
				for (int i = 0; i < 2; i++) {
					AccountRecord8 entry = new AccountRecord8();
					entry.label = "client" + (i + 1);
					entry.weight = 12 + i;
					entry.sequence = 7 + i;
					customer.insert(new ClientNode(customer, api, entry), i);
				}
				LinkRecord record = new LinkRecord();
				record.note = "set1";
				record.userKey = 34;
				ClientNode client = (ClientNode) customer.getChildAt(0);
				set[0] = new ArchiveNode(client, api, record);
				client.insert(set[0], 0);
				operator.treeModel.nodeStructureChanged(system);
			}
		});
		return set[0];
	}

	void select(final TreeNode node) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				operator.tree.setSelectionPath(new TreePath(operator.treeModel.getPathToRoot(node)));
			}
		});
	}

	Thread popup(int code) {
		return Ui.start(new OperatorMenuTask(operator.menuActions, code, ""));
	}

	/** Waits up to ten seconds for a window of the type to show. */
	/** A shown window of the type other than the one given. */
	static Window waitFor(Class type, Window other) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			for (Window window : Window.getWindows())
				if (type.isInstance(window) && window.isShowing() && window != other)
					return window;
			Thread.sleep(100);
		}
		throw new AssertionError(type.getName() + " did not show");
	}

	/** Presses the button of that text below the container, on the event thread. */
	static void press(final Container container, final String text) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				((JButton) DSOperatorTest.find(container, JButton.class, text)).doClick();
			}
		});
	}

	/** Selects the table's row whose given column holds the value. */
	static void selectRow(final JTable table, final int column, final Object value) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				for (int row = 0; row < table.getRowCount(); row++)
					if (value.equals(table.getValueAt(row, column)))
						table.setRowSelectionInterval(row, row);
			}
		});
	}

	@Test
	public void initialBackupSendsTheOptionsAndTheSetChosen() throws Exception {
		final DSOperatorTest.RecordingHandler api = new DSOperatorTest.RecordingHandler() {
			void answer(AbstractMessage message) {
				if (message instanceof ImportSettings && message.responses.isEmpty()) {
					ImportSettings settings = (ImportSettings) message;
					settings.activities = 4;
					settings.moveSize = 100;
					settings.sourceSize = 500;
					for (int id = 2; id > 0; id--) {
						MessageRecord4 set = new MessageRecord4();
						set.id = id;
						set.title = "import" + id;
						set.body = "";
						message.responses.add(set);
					}
				}
			}
		};
		select(buildTree(api));
		Thread job = popup(46);
		final Window options = Ui.shown(InitImportOptionsDialog.class);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				((NumberSpinner) Ui.first(options, NumberSpinner.class)).setText("2");
			}
		});
		press(options, Messages.getString("button.start"));
		Window sets = Ui.shown(InitImportSetsDialog.class);
		selectRow((JTable) Ui.first(sets, JTable.class), 0, 1L);
		press(sets, ">>>");
		press(sets, Messages.getString("button.ok"));
		job.join(10000);
		ImportSettings request = (ImportSettings) api.sent.get(api.sent.size() - 1);
		// asked for, then sent back with the choices
		assertEquals(2, countOf(api, request));
		assertEquals(2L, request.activities);
		assertEquals(3L, request.threads);
		// free capacity offers Move, which moves the whole source size
		assertEquals(500L, request.moveSize);
		assertEquals(1, request.selectedSets.size());
		assertEquals(1L, ((MessageRecord4) request.selectedSets.get(0)).id);
	}

	static int countOf(DSOperatorTest.RecordingHandler api, Object message) {
		int count = 0;
		for (Object sent : api.sent)
			if (sent == message)
				count++;
		return count;
	}

	@Test
	public void restoreVdrSendsTheSetAndTheGenerationPicked() throws Exception {
		final DSOperatorTest.RecordingHandler api = new DSOperatorTest.RecordingHandler() {
			boolean listed;
			void answer(AbstractMessage message) {
				// the first one asks for the generations
				if (message instanceof TimeRecord && !listed) {
					listed = true;
					for (long total = 1000; total <= 2000; total += 1000) {
						CounterRecord9 generation = new CounterRecord9();
						generation.total = total;
						message.responses.add(generation);
					}
				}
			}
		};
		select(buildTree(api));
		Thread job = popup(95);
		final RestoreGenerationDialog dialog = (RestoreGenerationDialog) Ui.shown(RestoreGenerationDialog.class);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// newest first: the older generation is the second item
				dialog.generationCombo.setSelectedIndex(1);
			}
		});
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				((JButton) DSOperatorTest.find(dialog, JButton.class,
					Messages.getString("dialogs.restore.generation.restore"))).doClick();
			}
		});
		// the restore is confirmed first
		Window question = waitFor(javax.swing.JDialog.class, dialog);
		press((Container) question, Messages.getString("button.yes"));
		job.join(10000);
		TimeRecord request = (TimeRecord) api.sent.get(api.sent.size() - 1);
		assertEquals(TimeRecord.DESCRIPTOR, api.settings.get(api.settings.size() - 1));
		assertEquals(12L, request.started);
		assertEquals(7L, request.stopped);
		assertEquals(34L, request.elapsed);
		assertEquals(1000L, request.idle);
	}

	@Test
	public void findClientSelectsTheClientPicked() throws Exception {
		final DSOperatorTest.RecordingHandler api = new DSOperatorTest.RecordingHandler() {
			void answer(AbstractMessage message) {
				if (message instanceof DatePacket) {
					for (int i = 0; i < 2; i++) {
						SessionRecord5 client = new SessionRecord5();
						client.userName = String.valueOf(12 + i);
						client.locale = "Customer";
						client.deviceId = "ACC";
						client.token = "";
						client.nickname = "";
						message.responses.add(client);
					}
				}
			}
		};
		ArchiveNode set = buildTree(api);
		select(set.getParent().getParent().getParent());
		Thread job = popup(1);
		Window dialog = Ui.shown(ClientSelectDialog.class);
		selectRow((JTable) Ui.first(dialog, JTable.class), 0, "13");
		press(dialog, Messages.getString("button.select"));
		job.join(10000);
		assertSame(set.getParent().getParent().getChildAt(1), operator.tree.getLastSelectedPathComponent());
	}

	@Test
	public void storageQuotasListTheCustomersClients() throws Exception {
		final DSOperatorTest.RecordingHandler api = new DSOperatorTest.RecordingHandler() {
			void answer(AbstractMessage message) {
				if (message instanceof ConfigMessage) {
					AccountRecord9 client = new AccountRecord9();
					client.accountName = "client1";
					client.balance = 1;
					message.responses.add(client);
				} else if (message instanceof ProfileRecord && settings.get(settings.size() - 1) == ProfileRecord.FOURTH_TYPE) {
					AddressRecord customer = new AddressRecord();
					customer.lastLogin = 1;
					customer.lastName = "ACC";
					message.responses.add(customer);
				}
			}
		};
		select(buildTree(api).getParent().getParent());
		Thread job = popup(4);
		Window dialog = Ui.shown(StorageQuotaDialog.class);
		final JTabbedPane tabs = (JTabbedPane) Ui.first(dialog, JTabbedPane.class);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				tabs.setSelectedIndex(1);
			}
		});
		Container clients = (Container) tabs.getComponentAt(1);
		press(clients, Messages.getString("button.find"));
		ConfigMessage request = null;
		for (Object sent : api.sent)
			if (sent instanceof ConfigMessage)
				request = (ConfigMessage) sent;
		assertEquals("ACC", request.realm);
		JTable table = (JTable) Ui.first(clients, JTable.class);
		assertEquals(1, table.getRowCount());
		assertEquals("client1", table.getValueAt(0, 1));
		assertEquals("ACC", table.getValueAt(0, 2));
	}

	/** Shows the window and opens the tree's popup on the node, as a right click does; returns the popup. */
	JPopupMenu rightClick(final TreeNode node) throws Exception {
		final JPopupMenu popup = (JPopupMenu) DialogParts.get(operator, "treePopup");
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// an open popup takes the next click for itself
				popup.setVisible(false);
				operator.setVisible(true);
				TreePath path = new TreePath(operator.treeModel.getPathToRoot(node));
				operator.tree.makeVisible(path);
				Rectangle row = operator.tree.getPathBounds(path);
				operator.tree.dispatchEvent(new MouseEvent(operator.tree, MouseEvent.MOUSE_RELEASED, 0, 0,
					row.x + 2, row.y + 2, 1, true));
			}
		});
		return popup;
	}

	static List texts(JPopupMenu popup) {
		List texts = new ArrayList();
		for (Component item : popup.getComponents())
			if (item instanceof JMenuItem)
				texts.add(((JMenuItem) item).getText());
		return texts;
	}

	@Test
	public void popupListsEachItemOnceAndTheSetsItemsOnTheSet() throws Exception {
		DSOperatorTest.RecordingHandler api = new DSOperatorTest.RecordingHandler();
		ArchiveNode set = buildTree(api);
		TreeNode client = set.getParent();
		TreeNode customer = client.getParent();
		String refresh = Messages.getString("popupmenu.refresh");
		for (TreeNode node : new TreeNode[] { customer.getParent(), customer, client, set }) {
			List texts = texts(rightClick(node));
			for (Object text : texts)
				assertEquals(node + ": " + text, 1, Collections.frequency(texts, text));
			assertTrue(texts.contains(refresh));
		}
		List onClient = texts(rightClick(client));
		List onSet = texts(rightClick(set));
		for (String key : new String[] { "popupmenu.customer.permissions", "popupmenu.customer.owner", "popupmenu.customer.runoptimize" }) {
			assertTrue(onSet.contains(Messages.getString(key)));
			assertTrue(!onClient.contains(Messages.getString(key)));
		}
		// the set's Run optimize asks with the set's ids
		final JMenuItem optimize = (JMenuItem) Ui.find(rightClick(set), Messages.getString("popupmenu.customer.runoptimize"));
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				optimize.doClick();
			}
		});
		ClientSizeRequest sizes = (ClientSizeRequest) sentOf(api, ClientSizeRequest.class);
		assertEquals(12L, sizes.clientNo);
		assertEquals(7L, sizes.clientId);
		assertEquals(34L, sizes.archiveId);
		// the customer's Refresh reloads that customer's clients
		final JMenuItem reload = (JMenuItem) Ui.find(rightClick(customer), refresh);
		api.sent.clear();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				reload.doClick();
			}
		});
		assertEquals("ACC", ((RecordPacket) sentOf(api, RecordPacket.class)).key);
	}

	@Test
	public void refreshOfANodeLeftWithNoChildrenDropsTheirRows() throws Exception {
		DSOperatorTest.RecordingHandler api = new DSOperatorTest.RecordingHandler();
		buildTree(api);
		// the system's storage view, shown expanded with one library that its reload no longer gives
		final ServerNode server = new ServerNode(null, api, "Storage");
		final LibraryNode library = new LibraryNode(server, api, "Library1", 5L);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				ItemNode system = operator.treeModel.findNode(api);
				server.setParent(system);
				system.insert(server, 1);
				server.insert(library, 0);
				operator.treeModel.nodeStructureChanged(system);
				operator.tree.expandPath(new TreePath(operator.treeModel.getPathToRoot(server)));
			}
		});
		assertTrue(operator.tree.getRowForPath(new TreePath(operator.treeModel.getPathToRoot(library))) >= 0);
		select(server);
		popup(12).join(10000);
		final boolean[] shown = new boolean[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				for (int row = 0; row < operator.tree.getRowCount(); row++)
					shown[0] |= operator.tree.getPathForRow(row).getLastPathComponent() == library;
			}
		});
		assertFalse(shown[0]);
	}

	/** Waits up to ten seconds for a request of the type and returns the last one sent. */
	static Object sentOf(DSOperatorTest.RecordingHandler api, Class type) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			for (int j = api.sent.size() - 1; j >= 0; j--)
				if (type.isInstance(api.sent.get(j)))
					return api.sent.get(j);
			Thread.sleep(100);
		}
		throw new AssertionError("no " + type.getName() + " sent");
	}

	@Test
	public void browseAndFastBrowseOpenTheSetByItsIds() throws Exception {
		final DSOperatorTest.RecordingHandler api = new DSOperatorTest.RecordingHandler() {
			void answer(AbstractMessage message) {
				// the listing is complete at once
				if (message instanceof Message)
					((Message) message).code = 100;
			}
		};
		select(buildTree(api));
		popup(25).join(10000);
		assertEquals("12\\7\\34", ((AuthToken) sentOf(api, AuthToken.class)).userName);
		assertEquals(10, ((AuthToken) sentOf(api, AuthToken.class)).retries);
		popup(26).join(10000);
		// the fast form has the server list the set first
		assertEquals("12\\7\\34", ((Message) sentOf(api, Message.class)).rootPath);
		assertEquals(2, operator.desktop.getAllFrames().length);
		assertTrue(operator.desktop.getAllFrames()[0] instanceof BrowseFrame);
	}

	@Test
	public void permissionsAndOwnerAskForTheSetsIds() throws Exception {
		final DSOperatorTest.RecordingHandler api = new DSOperatorTest.RecordingHandler() {
			void answer(AbstractMessage message) {
				if (message instanceof AuthToken) {
					MessageRecord2 entry = new MessageRecord2();
					entry.headline = "Administrators";
					entry.author = "root";
					message.responses.add(entry);
				}
			}
		};
		ArchiveNode set = buildTree(api);
		// the dialogs are placed on the shown window
		MainWindow.press(Ui.find(rightClick(set), Messages.getString("popupmenu.customer.permissions")));
		ViewPermissionsDialog permissions = (ViewPermissionsDialog) Ui.shown(ViewPermissionsDialog.class);
		assertEquals("Administrators", Ui.table(permissions).getValueAt(0, 0));
		press(permissions, Messages.getString("button.close"));
		AuthToken request = (AuthToken) sentOf(api, AuthToken.class);
		assertEquals("12\\7\\34", request.userName);
		assertEquals(32768L, request.issuedAt);
		MainWindow.press(Ui.find(rightClick(set), Messages.getString("popupmenu.customer.owner")));
		Window owner = waitFor(javax.swing.JDialog.class, permissions);
		assertEquals(Messages.getString("ShowBackupSetOwner.title"), ((javax.swing.JDialog) owner).getTitle());
		assertEquals("12\\7\\34", ((AuthToken) sentOf(api, AuthToken.class)).userName);
		assertEquals(16384L, ((AuthToken) sentOf(api, AuthToken.class)).issuedAt);
	}

	@Test
	public void exportRegInfoOpensTheExportOfTheClientsRegistration() throws Exception {
		select(buildTree(new DSOperatorTest.RecordingHandler()).getParent());
		popup(5);
		Ui.shown(ExportClientInfoDialog.class);
	}

	@Test
	public void configureVdrOfAHyperVSetShowsItsPage() throws Exception {
		ArchiveNode set = buildTree(new DSOperatorTest.RecordingHandler());
		set.type = 24;
		select(set);
		popup(94);
		Window wizard = Ui.shown(WizardDialog.class);
		assertTrue(wizard.getHeight() > 200);
	}

	@Test
	public void libraryStatisticsShowTheSetsLibraryFigures() throws Exception {
		final DSOperatorTest.RecordingHandler api = new DSOperatorTest.RecordingHandler() {
			void answer(AbstractMessage message) {
				// the client's sets 33 and 34; set 34 has 7 library files of 3000 bytes, 1200 stored
				if (message instanceof AuthToken && "client1".equals(((AuthToken) message).userName))
					for (int id = 33; id <= 34; id++) {
						MessageRecord2 set = new MessageRecord2();
						set.published = id;
						ByteBuffer counters = ByteBuffer.allocate(108).order(ByteOrder.LITTLE_ENDIAN);
						if (id == 34)
							counters.putLong(0, 3000).putLong(40, 1200).putInt(80, 7);
						set.payload = counters.array();
						message.responses.add(set);
					}
			}
		};
		select(buildTree(api));
		popup(55);
		LibraryStatisticsDialog dialog = (LibraryStatisticsDialog) Ui.shown(LibraryStatisticsDialog.class);
		assertEquals("7", dialog.filesNumberField.getText());
		assertEquals(NumberFormats.getNumberFormat().format(3000), dialog.totalSizeField.getText());
		assertEquals(NumberFormats.getNumberFormat().format(1200), dialog.dsSizeField.getText());
	}

	@Test
	public void replicationCheckSendsTheSetsClientAndShowsItsStatus() throws Exception {
		final DSOperatorTest.RecordingHandler api = new DSOperatorTest.RecordingHandler() {
			void answer(AbstractMessage message) {
				if (message instanceof CounterMessage) {
					SessionRecord7 row = new SessionRecord7();
					row.title = "12";
					row.owner = "set1";
					row.length = 1;
					row.createdAt = new Date();
					message.responses.add(row);
				}
			}
		};
		ArchiveNode set = buildTree(api);
		// the customer's account id
		((CustomerNode) set.getParent().getParent()).id = 5L;
		select(set);
		popup(82);
		Window dialog = Ui.shown(ReplicationStatusDialog.class);
		CounterMessage request = (CounterMessage) api.sent.get(api.sent.size() - 1);
		assertEquals(CounterMessage.SEQUENCE_FIELD, api.settings.get(api.settings.size() - 1));
		SessionRecord7 client = (SessionRecord7) request.requests.get(0);
		assertEquals(5L, client.sequence);
		assertEquals(7L, client.flags);
		assertEquals("12", client.title);
		JTable table = Ui.table(dialog);
		Ui.render(table);
		assertEquals(1, table.getRowCount());
	}

	/** A deactivation whose update the server refuses leaves the main window usable. */
	@Test
	public void refusedDeactivationClearsTheBusyState() throws Exception {
		final DSOperatorTest.RecordingHandler api = new DSOperatorTest.RecordingHandler() {
			void answer(AbstractMessage message) {
				// the client's account is asked for first, then sent back deactivated
				if (message instanceof RecordPacket && message.requests.isEmpty())
					message.responses.add(new AccountRecord8());
				else if (message instanceof RecordPacket)
					message.responseFooter.name = "Refused";
			}
		};
		ArchiveNode set = buildTree(api);
		select(set.getParent());
		Thread job = popup(31);
		Window question = Ui.shown(javax.swing.JDialog.class);
		press((Container) question, Messages.getString("button.yes"));
		Window refused = waitFor(javax.swing.JDialog.class, question);
		press((Container) refused, Messages.getString("button.ok"));
		job.join(10000);
		assertFalse(operator.getGlassPane().isVisible());
	}
}
