package ds.util.printer;

import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

/**
 * The program's one print job: the printer and the page format chosen so far,
 * and the pages to print next.
 */
public final class PrintController {
    private static PrintController instance;

    /**
     * The pages the next print() prints
     */
    public Pageable pageable;

    private PrinterJob job = PrinterJob.getPrinterJob();

    private PageFormat pageFormat;

    public static synchronized PrintController getInstance() {
        if (instance == null)
            instance = new PrintController();
        return instance;
    }

    public final PageFormat getPageFormat() {
        if (pageFormat == null)
            pageFormat = job.defaultPage();
        return pageFormat;
    }

    /**
     * Lets the user change the page format.
     */
    public final void pageSetup() {
        pageFormat = job.pageDialog(getPageFormat());
    }

    /**
     * Lets the user choose the printer and its options.
     *
     * @return false if the user cancelled
     */
    public final boolean printerSetup() {
        job.setPageable(pageable);
        return job.printDialog();
    }

    public final String getPrinterName() {
        if (job.getPrintService() == null)
            return "";
        return job.getPrintService().getName();
    }

    /**
     * Prints the pages; returns when all are printed.
     */
    public final void print() throws PrinterException {
        job.setPageable(pageable);
        job.print();
    }

    public final void printPages() throws PrinterException {
        print();
    }
}
