package ds.operator.reports.dlg;

import ds.errmsg.ErrorDialogs;
import ds.errmsg.Messages;
import messaging.api.abstractapi.MessageHandler;
import wire.api.ContactRecord;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;

import util.ExtensionFileFilter;

/**
 * Options of the backup status report: all, one customer or one client, whether the clients
 * (macro report) and their backup sets (micro report) show, which backup sets, and the period.
 */
public final class BackupStatusSelectDialog extends ReportOptions {

	JCheckBox showClientCheck = new JCheckBox(Messages.getString("BackupStatusSelect.showclient.status"));
	JCheckBox showBackupSetCheck = new JCheckBox(Messages.getString("BackupStatusSelect.showclient.backupset"));
	/** The backup set checks, in the order of their bits from 0x80 up. */
	JCheckBox[] setChecks = {
		new JCheckBox(Messages.getString("BackupStatusSelect.include.set.notrun")),
		new JCheckBox(Messages.getString("BackupStatusSelect.include.set.run.witherr")),
		new JCheckBox(Messages.getString("BackupStatusSelect.include.set.run.failed")),
		new JCheckBox(Messages.getString("BackupStatusSelect.include.set.runnning")),
		new JCheckBox(Messages.getString("BackupStatusSelect.include.set.run.success")),
		new JCheckBox(Messages.getString("BackupStatusSelect.include.set.run.with.warnings"))};

	public BackupStatusSelectDialog(Frame owner, boolean modal, MessageHandler api) {
		super(owner, api, "BackupStatusSelect");
		ActionListener update = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				updateChecks();
			}
		};
		showClientCheck.setSelected(true);
		showBackupSetCheck.setSelected(true);
		showClientCheck.addActionListener(update);
		showBackupSetCheck.addActionListener(update);
		addOption(null, showClientCheck);
		addOption(null, showBackupSetCheck);
		for (int i = 0; i < setChecks.length; i++) {
			setChecks[i].setSelected(true);
			addOption(null, setChecks[i]);
		}
		addPeriod();
		updateChecks();
		JButton exportButton = new JButton(Messages.getString("button.export"));
		exportButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				exportHtml();
			}
		});
		getContentPane().add(exportButton, new GridBagConstraints(1, 2, 1, 1, 0.0, 1.0, GridBagConstraints.NORTH,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 10), 0, 0));
		pack();
	}

	/** Writes the report as an HTML page to a file the user picks. */
	final void exportHtml() {
		if (!checkOptions()) {
			return;
		}
		JFileChooser fileChooser = new JFileChooser();
		fileChooser.setFileFilter(new ExtensionFileFilter(Messages.getString("common.filefiler.htmlfile"), "html"));
		if (fileChooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		File file = fileChooser.getSelectedFile();
		if (!file.getName().toLowerCase().endsWith(".html")) {
			file = new File(file.getAbsolutePath() + ".html");
		}
		ContactRecord request = new ContactRecord();
		populateReport(request);
		new BackupStatusHtmlExporter(api, request).exportToFile(file);
	}

	/** Backup sets show only with their clients, and are filtered only when they show. */
	final void updateChecks() {
		showBackupSetCheck.setEnabled(showClientCheck.isSelected());
		if (!showClientCheck.isSelected()) {
			showBackupSetCheck.setSelected(false);
		}
		for (int i = 0; i < setChecks.length; i++) {
			setChecks[i].setEnabled(showBackupSetCheck.isSelected());
		}
	}

	@Override
	boolean checkOptions() {
		if (showBackupSetCheck.isSelected() && populateSets() == 0) {
			ErrorDialogs.showMessage(this, Messages.getString("common.select.one.set.type"));
			return false;
		}
		return super.checkOptions();
	}

	private long populateSets() {
		long sets = 0;
		for (int i = 0; i < setChecks.length; i++) {
			if (setChecks[i].isSelected()) {
				sets |= 0x80L << i;
			}
		}
		return sets;
	}

	/**
	 * Fills the report request: the scope (2 all customers, 4 one customer, else the client in
	 * subtitle), 0x10 for backup sets (micro report), 0x20 for clients (macro report), the backup
	 * set bits and the period.
	 */
	public final void populateReport(ContactRecord request) {
		long sequence = 0;
		request.headline = "";
		request.subtitle = "";
		if (getScope() == 0) {
			sequence |= 2L;
		} else if (getScope() == 1) {
			sequence |= 4L;
			request.headline = selection.accountNo;
		} else {
			request.headline = selection.accountNo;
			request.subtitle = selection.clientNo;
		}
		if (showBackupSetCheck.isSelected()) {
			sequence |= 0x10L | populateSets();
		} else if (showClientCheck.isSelected()) {
			sequence |= 0x20L;
		}
		request.sequence = sequence;
		request.startDate = getStartDate();
		request.endDate = getEndDate();
	}
}
