package ds.operator;

import static org.junit.Assert.assertEquals;

import java.awt.Window;
import java.io.File;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import ds.operator.dialogs.Ui;
import ds.operator.dialogs.group.ReplicationStatusDialog;
import ds.operator.trees.ArchiveNode;
import ds.operator.trees.ClientNode;
import ds.operator.trees.CustomerNode;
import ds.operator.trees.ItemNode;
import messaging.api.abstractapi.AbstractMessage;
import wire.api.AccountRecord8;
import wire.api.CounterMessage;
import wire.api.LinkRecord;
import wire.api.SessionRecord7;

/**
 * The set popup's Replication check asks the replication status of the set's client, as the
 * group's clients status check does, and shows the answer in the replication status dialog.
 */
public class ReplicationCheckTest {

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
		final DSOperator operator = new DSOperator(util.ConfigManager.load("operator-test"));
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				operator.treeModel.addItem(api, operator, "localhost");
				ItemNode system = operator.treeModel.findNode(api);
				CustomerNode customer = new CustomerNode(system, api, "ACC", "ACC", 5L);
				system.insert(customer, 0);
				AccountRecord8 entry = new AccountRecord8();
				entry.label = "client1";
				entry.weight = 12;
				entry.sequence = 7;
				ClientNode client = new ClientNode(customer, api, entry);
				customer.insert(client, 0);
				LinkRecord record = new LinkRecord();
				record.note = "set1";
				record.userKey = 34;
				ArchiveNode set = new ArchiveNode(client, api, record);
				client.insert(set, 0);
				operator.treeModel.nodeStructureChanged(system);
				operator.tree.setSelectionPath(new TreePath(operator.treeModel.getPathToRoot(set)));
			}
		});
		Ui.start(new OperatorMenuTask(operator.menuActions, 82, ""));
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
}
