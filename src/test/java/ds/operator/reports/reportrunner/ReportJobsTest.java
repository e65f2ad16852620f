package ds.operator.reports.reportrunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.PacketHeader;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import app.operator.dialogs.ClientSelectDialog;
import ds.errmsg.Messages;
import ds.operator.dialogs.RecordingHandler;
import ds.operator.dialogs.Ui;
import ds.operator.reports.dlg.BackupSetDialog;
import ds.operator.reports.dlg.BackupStatusHtmlExporter;
import ds.operator.reports.dlg.BackupStatusSelectDialog;
import ds.operator.reports.dlg.EnabledToolsReportOptions;
import ds.operator.reports.dlg.FailoverReportOptions;
import ds.operator.reports.dlg.ReportDialog2;
import ds.operator.reports.dlg.ReportOptions;
import ds.operator.reports.dlg.StorageUsageSelectDialog;
import util.ConfigManager;
import wire.api.AccountRecord11;
import wire.api.AccountRecord3;
import wire.api.AccountRecord8;
import wire.api.AddressRecord;
import wire.api.LedgerRecord;
import wire.api.LinkRecord;
import wire.api.NamedLongPacket;
import wire.api.PairPacket;
import wire.api.BackupEntry;
import wire.api.ConnectRequest;
import wire.api.ContactRecord;
import wire.api.DatePacket;
import wire.api.ProfileRecord;
import wire.api.RecordPacket;
import wire.api.SensorRecord;
import wire.api.SessionRecord5;
import wire.api.StringPairRecord;
import wire.api.TitledRecord2;
import wire.api.TokenRecord;

/** The report menu's jobs from their options to the filled report, on a recorded connection. */
public class ReportJobsTest {

	@BeforeClass
	public static void loadSettings() throws Exception {
		Messages.loadBundle("ds/errmsg/OperatorMsg");
		File ini = File.createTempFile("reports", ".ini");
		ini.deleteOnExit();
		ConfigManager.init(ini.getPath(), "reports-test");
		ConfigManager.load("reports-test");
	}

	@After
	public void closeWindows() {
		Ui.closeAll();
	}

	/** Fills the runner's template from the data file it wrote. */
	static JasperPrint fill(ReportThread runner) throws Exception {
		Method fill = ReportThread.class.getDeclaredMethod("fillReport");
		fill.setAccessible(true);
		return (JasperPrint) fill.invoke(runner);
	}

	/** Fills the runner's template from the data file it wrote and returns the report as HTML. */
	static String html(ReportThread runner) throws Exception {
		JasperPrint print = fill(runner);
		File page = File.createTempFile("report", ".html");
		page.deleteOnExit();
		JasperExportManager.exportReportToHtmlFile(print, page.getPath());
		return new String(Files.readAllBytes(page.toPath()), "UTF-8");
	}

	static String dataFile() throws Exception {
		File xml = File.createTempFile("report", ".xml");
		xml.deleteOnExit();
		return xml.getAbsolutePath();
	}

	@Test
	public void fillsTheTemplateWithTheServersRowsAndTheCompanyHeader() throws Exception {
		RecordingHandler server = new RecordingHandler() {
			@Override
			protected void answer(AbstractMessage message, Settings kind) {
				message.responseFooter = new PacketHeader();
				if (message instanceof StringPairRecord) {
					AccountRecord11 row = new AccountRecord11();
					row.name = "Acme & Sons";
					row.description = "CL-7";
					row.author = "15.1";
					row.location = "Mail";
					row.size = 2;
					message.responses.add(row);
				} else if (message instanceof AccountRecord3) {
					((AccountRecord3) message).ownerName = "Backup Provider Ltd";
				}
			}
		};
		FailoverReportOptions options = new FailoverReportOptions(null, true, server);
		options.outputPath = dataFile();

		FailoverToCapacityReportRunner runner = new FailoverToCapacityReportRunner(null, server, options);
		runner.run();
		String page = html(runner);
		assertTrue(page.contains("Acme &amp; Sons"));
		assertTrue(page.contains("CL-7"));
		assertTrue(page.contains("Backup Provider Ltd"));
		assertTrue(JasperExportManager.exportReportToPdf(fill(runner)).length > 0);
	}

	@Test
	public void oneClientPickedInTheOptionsReachesTheRequestAndTheHeader() throws Exception {
		RecordingHandler server = new RecordingHandler() {
			@Override
			protected void answer(AbstractMessage message, Settings kind) {
				if (message instanceof DatePacket) {
					SessionRecord5 client = new SessionRecord5();
					client.userName = "ACME-FS01";
					client.locale = "Acme Corporation";
					client.deviceId = "ACME";
					client.token = "";
					client.nickname = "";
					message.responses.add(client);
				} else if (message instanceof StringPairRecord) {
					AccountRecord11 row = new AccountRecord11();
					row.name = "Acme Corporation";
					row.description = "ACME-FS01";
					message.responses.add(row);
				}
			}
		};
		final FailoverReportOptions options = new FailoverReportOptions(null, true, server);
		Thread shown = Ui.start(new Runnable() {
			public void run() {
				options.setVisible(true);
			}
		});
		Ui.shown(FailoverReportOptions.class);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				options.clientOption.doClick();
			}
		});
		Ui.press("...");
		Window picker = Ui.shown(ClientSelectDialog.class);
		final JTable table = Ui.table(picker);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				table.setRowSelectionInterval(0, 0);
			}
		});
		Ui.press(Messages.getString("button.select"));
		for (int i = 0; i < 300 && picker.isShowing(); i++) {
			Thread.sleep(100);
		}
		assertEquals("ACME-FS01", options.selectionField.getText());
		Ui.press(Messages.getString("button.view"));
		shown.join(10000);

		options.outputPath = dataFile();
		FailoverToCapacityReportRunner runner = new FailoverToCapacityReportRunner(null, server, options);
		runner.run();
		StringPairRecord request = (StringPairRecord) server.sent(StringPairRecord.LAYOUT).get(0);
		assertEquals("ACME-FS01", request.headerText);
		assertEquals("ACME", request.footerText);
		assertTrue(html(runner).contains(Messages.getFormatted("report.accclnt.client", "ACME-FS01")));
	}

	@Test
	public void enabledToolsListsTheToolsOfEachClientAndSaysWhenThereAreNone() throws Exception {
		RecordingHandler server = new RecordingHandler() {
			@Override
			protected void answer(AbstractMessage message, Settings kind) {
				if (message instanceof ProfileRecord) {
					for (int i = 1; i <= 2; i++) {
						AddressRecord client = new AddressRecord();
						client.country = "CL-" + i;
						client.firstName = "Acme";
						message.responses.add(client);
					}
				} else if (message instanceof ConnectRequest) {
					TitledRecord2 tools = new TitledRecord2();
					tools.version = "CL-1".equals(((ConnectRequest) message).payload) ? 7 : 8;
					message.responses.add(tools);
				} else if (message instanceof TokenRecord && ((TokenRecord) message).value == 7) {
					SensorRecord settings = new SensorRecord();
					// bit 13: the BLM tool
					settings.payloadBytes = new byte[] {0, 0x20, 0, 0, 0, 0};
					message.responses.add(settings);
				}
			}
		};
		EnabledToolsReportOptions options = new EnabledToolsReportOptions(null, true, server);
		options.outputPath = dataFile();
		EnabledToolsReportRunner runner = new EnabledToolsReportRunner(null, server, options);
		runner.run();

		assertEquals(7L, ((TokenRecord) server.sent(TokenRecord.THIRD_TYPE).get(0)).value);
		String page = html(runner);
		assertTrue(page.contains(Messages.getString("configuration.tools.blm")));
		assertTrue(page.contains("CL-2"));
		assertTrue(page.contains(Messages.getString("report.enbaledtools.notoolsenabled")));
	}

	/** Each entry travels as bytes: written as the server writes it, read back as the console reads it. */
	static BackupEntry overTheWire(BackupEntry sent) throws Exception {
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		final int[] position = new int[1];
		WireStream stream = new WireStream() {
			public byte readByte() { return bytes.toByteArray()[position[0]++]; }
			public void readBytes(byte[] buff, int off, int len) { for (int i = 0; i < len; i++) buff[off + i] = readByte(); }
			public void writeByte(byte b) { bytes.write(b); }
			public void unreadByte(byte b) { position[0]--; }
			public void flush() { }
			public void close() { }
			public void abort() { }
		};
		sent.contact.headline = "ACME";
		sent.writeBody(stream);
		BackupEntry read = new BackupEntry();
		read.readBody(stream);
		return read;
	}

	static BackupEntry entry(long kind, String accountName, String clientNo, String setName) {
		BackupEntry entry = new BackupEntry();
		entry.kind = kind;
		entry.accountName = accountName;
		entry.clientNo = clientNo;
		entry.clientVersion = "15.1";
		entry.clientStatus = 1;
		entry.setName = setName;
		entry.lastBackup = new Date(86400000L * 20000);
		return entry;
	}

	@Test
	public void backupStatusShowsTheServersRowsInTheViewerAndTheHtmlExport() throws Exception {
		RecordingHandler server = new RecordingHandler() {
			@Override
			protected void answer(AbstractMessage message, Settings kind) {
				if (message instanceof AccountRecord3) {
					((AccountRecord3) message).ownerName = "Backup Provider Ltd";
					((AccountRecord3) message).email = "";
				} else if (message instanceof ContactRecord) {
					try {
						message.responses.add(overTheWire(entry(3, "Acme Corporation", "", "")));
						message.responses.add(overTheWire(entry(2, "", "ACME-FS01", "")));
						message.responses.add(overTheWire(entry(1, "", "", "Documents")));
					} catch (Exception e) {
						throw new IllegalStateException(e);
					}
				}
			}
		};
		BackupStatusSelectDialog options = new BackupStatusSelectDialog(null, true, server);
		options.outputPath = dataFile();
		BackupStatusReportRunner runner = new BackupStatusReportRunner(null, server, options);
		runner.run();
		String page = html(runner);
		for (String text : new String[] {"Acme Corporation", "ACME-FS01", "15.1", "Documents",
				Messages.getString("BackupStatusReport.completion"), Messages.getString("BackupStatusReport.clientstatus.active")})
			assertTrue(text, page.contains(text));

		File export = File.createTempFile("status", ".html");
		export.deleteOnExit();
		ContactRecord request = new ContactRecord();
		options.populateReport(request);
		new BackupStatusHtmlExporter(server, request).exportToFile(export);
		String saved = new String(Files.readAllBytes(export.toPath()), "UTF-16LE");
		for (String text : new String[] {"Acme Corporation", "ACME-FS01", "15.1", "Documents",
				Messages.getString("BackupStatusReport.clientstatus.active")})
			assertTrue(text, saved.contains(text));
	}

	@Test
	public void templatesShowTheValuesTheFieldsAreForWithTheirHeadsInFull() throws Exception {
		RecordingHandler server = new RecordingHandler() {
			@Override
			protected void answer(AbstractMessage message, Settings kind) {
				if (message instanceof AccountRecord3 && "A".equals(((AccountRecord3) message).secondaryId)) {
					LedgerRecord client = new LedgerRecord();
					client.name = "ACME-FS01";
					client.tag = "ACME";
					client.birthDate = new Date(0);
					message.responses.add(client);
				} else if (message instanceof ProfileRecord) {
					AddressRecord client = new AddressRecord();
					client.country = "ACME-FS01";
					message.responses.add(client);
				} else if (message instanceof RecordPacket) {
					AccountRecord8 client = new AccountRecord8();
					client.code = "";
					client.label = "ACME-FS01";
					message.responses.add(client);
				} else if (message instanceof NamedLongPacket) {
					LinkRecord set = new LinkRecord();
					set.tagName = "ACME-FS01";
					set.note = "Documents";
					message.responses.add(set);
				}
			}
		};
		ReportDialog2 period = new ReportDialog2(null, true, server);
		period.outputPath = dataFile();
		BackupRestoreReportRunner backupRestore = new BackupRestoreReportRunner(null, server, period);
		backupRestore.run();
		String page = html(backupRestore);
		assertTrue(page.contains("ACME-FS01"));
		assertTrue(page.contains(Messages.getString("report.backuprestore.numberoffiles")));
		assertFalse(page.contains("client_total"));
		assertFalse(page.contains("customer_start"));
		// the grand totals stand in one row with their label, under their columns
		String totalRow = page.substring(page.lastIndexOf("<tr", page.indexOf(Messages.getString("report.storageusage.grandtotal"))));
		totalRow = totalRow.substring(0, totalRow.indexOf("</tr>"));
		assertEquals(10, totalRow.split("<span").length);

		BackupSetDialog sets = new BackupSetDialog(null, true, server);
		sets.outputPath = dataFile();
		BackupSetReportRunner setReport = new BackupSetReportRunner(null, server, sets);
		setReport.run();
		page = html(setReport);
		assertTrue(page.contains("Documents"));
		assertFalse(page.contains(">true<") || page.contains(">false<"));

		ReportOptions versions = new ReportOptions(null, true, server);
		versions.outputPath = dataFile();
		ClientVersionReportRunner versionReport = new ClientVersionReportRunner(null, server, versions);
		versionReport.run();
		page = html(versionReport);
		assertTrue(page.contains(Messages.getString("report.clientversion.running.on.windows") + " 0"));
		assertTrue(page.contains(Messages.getString("report.clientversion.redhat.clients") + " 0"));

		StorageUsageSelectDialog usage = new StorageUsageSelectDialog(null, true, server);
		usage.outputPath = dataFile();
		StorageUsageReportRunner usageReport = new StorageUsageReportRunner(null, server, usage);
		usageReport.run();
		page = html(usageReport);
		// the grand total labels the closing row (client row 1, subtotal row 2), which takes no row number
		int label = page.indexOf(Messages.getString("report.storageusage.grandtotal"));
		assertTrue(label > page.indexOf(Messages.getString("report.storageusage.customersubtotal")));
		totalRow = page.substring(page.lastIndexOf("<tr", label));
		assertFalse(totalRow.substring(0, totalRow.indexOf("</tr>")).contains(">2<"));
		// each size column is headed with its whole text: six columns fill the first template, eight the second
		String[] heads = {"storagetrend.protected.average", "storagetrend.protected.peak", "storagetrend.stored.average",
				"storagetrend.stored.peak", "storagetrend.native.average", "storagetrend.native.peak"};
		javax.swing.JCheckBox[] sizes = {usage.protectedSizeAverage, usage.protectedSizePeak, usage.storedSizeAverage,
				usage.storedSizePeak, usage.nativeSizeAverage, usage.nativeSizePeak};
		for (int count = 4; count <= 6; count += 2) {
			for (int i = 0; i < count; i++)
				sizes[i].setSelected(true);
			usageReport = new StorageUsageReportRunner(null, server, usage);
			usageReport.run();
			page = html(usageReport);
			for (int i = 0; i < count; i++)
				assertTrue(heads[i], page.contains(Messages.getString(heads[i])));
		}
	}

	/** A client whose info the server refuses is left out of the client version report. */
	@Test
	public void clientVersionLeavesOutAClientWhoseInfoIsRefused() throws Exception {
		RecordingHandler server = new RecordingHandler() {
			@Override
			protected void answer(AbstractMessage message, Settings kind) {
				if (message instanceof ProfileRecord) {
					for (int i = 1; i <= 2; i++) {
						AddressRecord client = new AddressRecord();
						client.country = "CL-" + i;
						message.responses.add(client);
					}
				} else if (message instanceof PairPacket && "CL-1".equals(((PairPacket) message).second)) {
					message.responseFooter.name = "No such client";
				}
			}
		};
		ReportOptions versions = new ReportOptions(null, true, server);
		versions.outputPath = dataFile();
		ClientVersionReportRunner versionReport = new ClientVersionReportRunner(null, server, versions);
		versionReport.start();
		Ui.press(Messages.getString("button.ok"));
		versionReport.join(10000);
		String page = html(versionReport);
		assertTrue(page.contains("CL-2"));
		assertFalse(page.contains("CL-1"));
	}
}
