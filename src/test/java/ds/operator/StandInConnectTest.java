package ds.operator;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import javax.swing.JTable;

import ds.api.apihandlers.NotificationDialog;
import ds.errmsg.ErrorDialogs;
import ds.operator.dialogs.Ui;
import ds.operator.trees.CustomerNode;
import ds.operator.trees.ItemNode;
import messaging.api.abstractapi.MessageHandler;
import wire.api.AuthToken;
import wire.api.SysInfoRequest;

/**
 * The main window's own connect path against the stand-in backup server of stubs/, with the
 * example data file.
 */
public class StandInConnectTest {

	@Rule
	public Timeout timeout = Timeout.seconds(60);

	Process server;
	StringBuffer log = new StringBuffer();
	DSOperator operator;
	MessageHandler session;

	@BeforeClass
	public static void loadMessages() {
		ErrorDialogs.loadLanguage("ds/errmsg/OperatorMsg");
	}

	@Before
	public void connect() throws Exception {
		// The stand-in runs as a program of its own, as it does beside the console.
		server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
			System.getProperty("java.class.path"), "stubs.BackupServerStandIn", "0", "stubs/example.data")
			.redirectErrorStream(true).start();
		final BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
		String first = out.readLine();
		int port = Integer.parseInt(first.substring(first.lastIndexOf(':') + 1).trim());
		new Thread(new Runnable() {
			public void run() {
				try {
					for (String line; (line = out.readLine()) != null;)
						log.append(line).append('\n');
				} catch (Exception ex) {
				}
			}
		}).start();
		operator = new DSOperator(util.ConfigManager.load("operator-test"));
		session = operator.openSession("localhost", port, "operator", "secret");
	}

	@After
	public void close() throws Exception {
		session.flush();
		server.destroy();
		operator.dispose();
		Ui.closeAll();
		new File("operator-test").delete();
	}

	/** After the login, the system's tree lists the customers of the data file. */
	@Test
	public void treeShowsTheCustomersOfTheDataFile() throws Exception {
		operator.treeModel.addItem(session, operator, "localhost");
		ItemNode system = operator.treeModel.findNode(session);
		assertEquals(2, system.getChildCount());
		assertEquals("ACME", ((CustomerNode) system.getChildAt(0)).name);
		assertEquals("GLOBEX", ((CustomerNode) system.getChildAt(1)).name);
		// each customer has its own clients
		assertEquals(2, system.getChildAt(0).getChildCount());
		assertEquals(1, system.getChildAt(1).getChildCount());
		for (int i = 0; i < 50 && log.indexOf("AuthToken") < 0; i++)
			Thread.sleep(100);
		assertEquals(true, log.indexOf("AuthToken") >= 0);
	}

	/** The login's reply body, given by a body line, reaches AuthToken's readBody. */
	@Test
	public void loginReplyBodyReachesReadBody() throws Exception {
		AuthToken login = new AuthToken();
		login.userName = "operator";
		login.secret = "secret";
		session.sendAndRemove(login, AuthToken.KIND_TOKEN);
		assertEquals(true, login.enabled);
		assertEquals("Stand-in backup server", login.audience);
	}

	/** The data file's push reaches the notification handler registered at login. */
	@Test
	public void pushShowsTheNotification() throws Exception {
		JTable table = Ui.table(Ui.shown(NotificationDialog.class));
		Ui.idle();
		assertEquals("Welcome to the stand-in backup server", table.getValueAt(0, 2));
	}

	/** A request the data file does not know gets an empty reply, not an error. */
	@Test
	public void unknownRequestGetsAnEmptyReply() throws Exception {
		SysInfoRequest request = new SysInfoRequest();
		session.sendAndRemove(request, SysInfoRequest.GET_INFO);
		assertEquals(0, ErrorDialogs.reportError(null, request));
		assertEquals(0, request.responses.size());
	}

	/** The system status, from the system activities, opens for the logged in session. */
	@Test
	public void systemStatusOpensForTheSession() throws Exception {
		app.operator.dialogs.SystemStatusDialog status =
			new app.operator.dialogs.SystemStatusDialog((java.awt.Dialog) null, true, session);
		status.dispose();
	}
}
