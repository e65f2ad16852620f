/*
 * Shows the frame's glass pane and merges all prints into the first by appending every page of the
 * others in list order. It then opens the result via PdfFontEmbedder.access$000. Errors are shown
 * in a dialog and logged, and the glass pane is hidden again in every case, including an empty
 * list.
 */
package util;

import java.util.ArrayList;
import java.util.List;

import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.util.windows.AppFrame;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JasperPrint;

public final class QClosure implements Runnable {
	
	private AppFrame frame;
	private ArrayList prints;

	public QClosure(AppFrame frame, ArrayList prints) {
		this.frame = frame;
		this.prints = prints;
	}

	@Override
	public final void run() {

		try {

			frame.getGlassPane().setVisible(true);
			if (prints.isEmpty())
				return;
			if (prints.size() == 1) {
				PdfFontEmbedder.access$000((JasperPrint)prints.get(0));
				return;
			}
			// For example, prints of 2, 3 and 1 pages leave the first with 6 pages. The first
			// print itself is changed.
			for (int i=1; i<prints.size(); i++) {
				List pages = ((JasperPrint)prints.get(i)).getPages();
				for (int j=0; j<pages.size(); j++)
					((JasperPrint)prints.get(0)).addPage(((JRPrintPage)pages.get(j)));
			}
			PdfFontEmbedder.access$000((JasperPrint)prints.get(0));
			
		} catch (Throwable error) {
			ErrorDialogs.showMessage(frame, error.getLocalizedMessage());
			ExceptionHandler.printException(new Exception(error));
		} finally {
			frame.getGlassPane().setVisible(false);
		}
	}


}
