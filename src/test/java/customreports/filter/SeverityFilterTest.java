package customreports.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;

import javax.swing.JComboBox;

import org.junit.BeforeClass;
import org.junit.Test;

import ds.errmsg.Messages;

import app.customreports.datamanager.DatasetRecord;
import ds.operator.reports.custom.FilterPanelFactory;

public class SeverityFilterTest {

	@BeforeClass
	public static void loadMessages() {
		Messages.loadBundle("ds/errmsg/OperatorMsg");
	}

	@Test
	public void theChosenSeverityBuildsTheConditionItDescribes() {
		DatasetRecord column = new DatasetRecord();
		column.code = "severity";
		column.value = "ev.severity";
		column.extra = "Severity";
		column.sortOrder = 5;
		ReportFilter filter = new FilterPanelFactory(null).createFilterFor(column);
		assertTrue(filter.isEmpty());
		assertEquals("", filter.getSqlCondition());

		for (Component c : filter.getPanel().getComponents()) {
			if (c instanceof JComboBox) {
				((JComboBox) c).setSelectedIndex(2);
			}
		}
		assertFalse(filter.isEmpty());
		assertEquals(" (ev.severity=1) ", filter.getSqlCondition());
		assertTrue(filter.getDescription().contains("severity = 1"));
	}
}
