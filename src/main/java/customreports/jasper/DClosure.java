package customreports.jasper;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DClosure implements ActionListener {
	private ReportTemplatePage page;

	DClosure(ReportTemplatePage page) {
		this.page = page;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		ReportTemplatePage.access$000(page, e);
	}
}
