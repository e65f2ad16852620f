package ds.operator.reports.reportrunner;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Method;

import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.PacketHeader;
import messaging.api.abstractapi.Settings;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.junit.BeforeClass;
import org.junit.Test;

import ds.errmsg.Messages;
import util.ConfigManager;

import ds.operator.dialogs.RecordingHandler;
import ds.operator.reports.dlg.FailoverReportOptions;
import wire.api.AccountRecord11;
import wire.api.AccountRecord3;
import wire.api.StringPairRecord;

public class FailoverToCapacityReportRunnerTest {

	@BeforeClass
	public static void loadSettings() throws Exception {
		Messages.loadBundle("ds/errmsg/OperatorMsg");
		File ini = File.createTempFile("reports", ".ini");
		ini.deleteOnExit();
		ConfigManager.init(ini.getPath(), "reports-test");
		ConfigManager.load("reports-test");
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
		File xml = File.createTempFile("failover", ".xml");
		xml.deleteOnExit();
		options.outputPath = xml.getAbsolutePath();

		FailoverToCapacityReportRunner runner = new FailoverToCapacityReportRunner(null, server, options);
		runner.run();
		Method fill = ReportThread.class.getDeclaredMethod("fillReport");
		fill.setAccessible(true);
		JasperPrint print = (JasperPrint) fill.invoke(runner);

		File html = File.createTempFile("failover", ".html");
		html.deleteOnExit();
		JasperExportManager.exportReportToHtmlFile(print, html.getPath());
		String page = new String(java.nio.file.Files.readAllBytes(html.toPath()), "UTF-8");
		assertTrue(page.contains("Acme &amp; Sons"));
		assertTrue(page.contains("CL-7"));
		assertTrue(page.contains("Backup Provider Ltd"));
		assertTrue(JasperExportManager.exportReportToPdf(print).length > 0);
	}
}
