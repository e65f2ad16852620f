package ds.operator;

import static org.junit.Assert.assertEquals;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import app.operator.dialogs.panels.ClientAdvancedOptionsPanel;
import app.operator.dialogs.panels.ClientConnectionPanel2;
import app.operator.dialogs.panels.ClientQuotaPanel2;
import app.operator.dialogs.panels.ToolsPanel;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.Messages;
import ds.operator.dialogs.RecordingHandler;
import ds.operator.dialogs.Ui;
import ds.util.dialog.TabbedDialog;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.MessageHandler;
import messaging.api.abstractapi.Settings;
import util.ComboItem;
import wire.api.AccountRecord8;
import wire.api.AddressRecord;
import wire.api.HostPathRecord;
import wire.api.NameValuePacket;
import wire.api.ProfileRecord;
import wire.api.RecordPacket;
import wire.api.TokenRecord;

/**
 * The tree popup's "Edit client": its pages in a tabbed dialog, joined and saved as
 * DSOperator.editClient and saveClient do (their lines are copied here, with no main window).
 */
public class EditClientDialogTest {

	@BeforeClass
	public static void loadMessages() {
		ErrorDialogs.loadLanguage("ds/errmsg/OperatorMsg");
	}

	@Test
	public void okWritesTheRegistrationFlagIntoTheClientsAccountAndLeavesTheToolsAlone() throws Exception {
		final RecordingHandler api = new RecordingHandler() {
			protected void answer(AbstractMessage message, Settings kind) {
				if (kind == RecordPacket.ENTRY_6) {
					AccountRecord8 account = new AccountRecord8();
					account.label = "client1";
					account.address = "front desk";
					// registration required, trial client
					account.credit = 0x102L;
					message.responses.add(account);
				} else if (message instanceof ProfileRecord) {
					AddressRecord customer = new AddressRecord();
					customer.lastLogin = 7;
					message.responses.add(customer);
				} else if (kind == NameValuePacket.ENTRY_1) {
					HostPathRecord address = new HostPathRecord();
					address.host = "client1.example";
					address.path = "";
					message.responses.add(address);
				}
			}
		};
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				TabbedDialog dialog = editClient(api, "client1", "Customer", 12L);
				try {
					ClientConnectionPanel2 connection = (ClientConnectionPanel2) dialog.pages.get(1);
					connection.requireRegCheckBox.doClick();
					Ui.find(dialog.getContentPane(), Messages.getString("button.ok")).doClick();
				} finally {
					dialog.dispose();
				}
			}
		});
		List written = api.sent(RecordPacket.ENTRY_2);
		assertEquals(1, written.size());
		AccountRecord8 account = (AccountRecord8) ((RecordPacket) written.get(0)).requests.get(0);
		assertEquals(0x100L, account.credit);
		assertEquals("front desk", account.address);
		// the tools page was not changed, so it sends nothing
		assertEquals(0, api.sent(TokenRecord.NONE_TYPE).size());
	}

	/** The dialog as editClient builds it, left unshown. */
	static TabbedDialog editClient(final MessageHandler api, final String clientName, String customerName, long clientId) {
		try {
			RecordPacket packet = new RecordPacket();
			packet.owner = clientName;
			api.sendAndRemove(packet, RecordPacket.ENTRY_6);
			AccountRecord8 account = (AccountRecord8) packet.responses.get(0);
			ProfileRecord profile = new ProfileRecord();
			profile.familyName = customerName;
			profile.verified = false;
			api.sendAndRemove(profile, ProfileRecord.SEVENTH_TYPE);
			AddressRecord customer = (AddressRecord) profile.responses.get(0);

			TabbedDialog dialog = new TabbedDialog((Frame) null, true);
			final ClientConnectionPanel2 connection = new ClientConnectionPanel2(dialog, api, account);
			final ClientAdvancedOptionsPanel advanced = new ClientAdvancedOptionsPanel(dialog, api, customer, account, clientId);
			ClientQuotaPanel2 quota = new ClientQuotaPanel2(dialog, api, clientId, customer.lastLogin);
			quota.updateTrialCheck(account.credit);
			quota.emailPanel = advanced;
			advanced.policySettings = quota;
			ToolsPanel tools = new ToolsPanel(api, clientId, 0L);
			tools.setModified(false);
			dialog.addPage(Messages.getString("newclient.tools.title"), tools);
			dialog.addPage(Messages.getString("newclient.connection.title"), connection);
			dialog.addPage(Messages.getString("newclient.advanced.title"), advanced);
			dialog.addPage(Messages.getString("editclien.parameters.clientquota"), quota);
			dialog.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					saveClient(api, clientName, connection, advanced);
				}
			});
			return dialog;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** saveClient's account part. */
	static void saveClient(MessageHandler api, String clientName, ClientConnectionPanel2 connection,
			ClientAdvancedOptionsPanel advanced) {
		try {
			RecordPacket packet = new RecordPacket();
			packet.owner = clientName;
			api.sendAndRemove(packet, RecordPacket.ENTRY_6);
			AccountRecord8 account = (AccountRecord8) packet.responses.get(0);
			ToolsPanel.resetFlags(account);
			long flags = 0L;
			if (connection.requireRegCheckBox.isSelected())
				flags |= 0x2L;
			if (advanced.autoRegistrationCheckBox.isSelected()) {
				flags |= 0x4L;
				account.weight = (long) advanced.massDeploymentField.getValue();
				if (advanced.fillUpDescriptionCheckBox.isSelected())
					flags |= 0x8000000L;
			}
			if (advanced.twoFactorCheckBox.isSelected())
				flags |= 0x200L;
			if (advanced.showStoredSizeCheckBox.isSelected())
				flags |= 0x100000L;
			account.credit = (account.credit & ~0x8100206L) | flags;
			account.score = ((ComboItem) advanced.storageGroupCombo.getSelectedItem()).value;
			account.address = advanced.descriptionField.getText();
			packet.requests.add(account);
			api.sendAndRemove(packet, RecordPacket.ENTRY_2);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
