package app.util.table.contextmenu;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.util.Date;

import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;
import javax.swing.table.TableModel;

import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.export.html.HtmlExportUtils;
import util.DSUtils;
import app.util.locale.DateFormatConfig;
import ds.util.printer.PrintController;
import ds.util.printer.PrintDialog;

public final class PrintMenuItem extends JMenuItem implements ActionListener, Printable
{
  /**
   * Total number of pages that will be printed. Basically, this
   * is equal to the number of print() calls required in order to
   * print the whole table.
   */
  public int pageCount = 0;

  /**
   * The number of the page that is currently being printed.
   */
  public int currentPage = 0;

  /**
   * The table that will be printed by this PrintMenuItem.
   */
  JTable table;

  private Container parent;

  /**
   * The printout of the table is scaled to fit the full paper width.
   * If you additionally specify a sideComponent, it will be printed
   * to the left of the table and take up a part of the paper
   * width, while the table takes up the remaining part.
   */
  public Component sideComponent = null;

  private boolean hasTitle = false;

  private String titleLine, subtitleLine;

  private int headerOffset = 0;

  private EventListenerList changeListeners = null;

  private boolean showFooter = true;

  public boolean aborted, finished;

  public PrintMenuItem (Container parentContainer, JTable table)
  {
    super (Messages.getString("popupmenu.print"));
    this.table = table;
    this.parent = parentContainer;
    addActionListener (this);

    HtmlExportUtils.applyMnemonics (this);
  }

  public PrintMenuItem (Container parentContainer, JTable table, String titleLine,
      String subtitleLine)
  {
    this (parentContainer, table);
    this.titleLine = titleLine;
    this.subtitleLine = subtitleLine;
    hasTitle = true;
    headerOffset = 30;
  }

  /**
   * Reacts on user's invocation of the PrintMenuItem. Shows the print
   * dialog and, if it was confirmed, prints the table in a background
   * thread while a PrintProgressDialog is shown.
   */
  public final void actionPerformed (ActionEvent e)
  {
    try
    {
      aborted = false;
      // -1 differs from any count countPages() can return, so the first count always fires a
      // change event.
      pageCount = -1;
      currentPage = 0;

      final PrintController controller = PrintController.getInstance ();

      Pageable pageable = new Pageable ()
      {
        public final int getNumberOfPages ()
        {
          return countPages (controller.getPageFormat ());
        }

        public final PageFormat getPageFormat (int i)
        {
          return controller.getPageFormat ();
        }

        public final Printable getPrintable (int i)
        {
          return PrintMenuItem.this;
        }
      };

      controller.pageable = pageable;

      PrintDialog printDialog;

      if (parent instanceof Dialog)
        printDialog = new PrintDialog ( (Dialog) parent, controller);
      else
        printDialog = new PrintDialog ( (Frame) parent, controller);

      printDialog.setOptionEnabled (false);

      printDialog.pageCount = countPages (controller.getPageFormat ());

      printDialog.updatePageCount ();

      if (parent != null)
        printDialog.setLocation (DSUtils.centeredOffset (parent, printDialog));
      else
        printDialog.setLocation (DSUtils.centeredOnScreen (printDialog));

      printDialog.subtitle = null;

      // show() returns when the dialog closes; a result of 0 ends the action without printing.
      printDialog.show ();
      if (printDialog.result == 0)
      {
        return;
      }

      try
      {
        finished = false;
        PrintProgressDialog progressDialog;

        if (parent instanceof Dialog)
        {
          progressDialog = new PrintProgressDialog ( (Dialog) parent, this);
        }
        else
        {
          progressDialog = new PrintProgressDialog ( (Frame) parent, this);
        }

        if (parent != null)
        {
          progressDialog.setLocation (DSUtils.centeredOffset (parent, progressDialog));
        }
        else
        {
          progressDialog.setLocation (DSUtils.centeredOnScreen (progressDialog));
        }

        // Clearing the selection keeps selection highlights out of the printed rows.
        table.getSelectionModel ().clearSelection ();

        // The job runs off the event thread, so the modal progress dialog shown below can repaint
        // and react while pages print. finished is set and listeners are told even if print()
        // throws.
        new Thread ("Table printing thread")
        {
          public void run ()
          {
            try
            {
              controller.print ();
            }
            catch (Exception ex)
            {
              ExceptionHandler.printException (ex);
            }

            finished = true;
            fireChange (new ChangeEvent (this));
          }
        }.start ();

        progressDialog.subtitle = null;
        progressDialog.show ();
      }
      catch (Exception ee)
      {
        ExceptionHandler.printException (ee);
        return;
      }
    }
    catch (Exception ee)
    {
      ExceptionHandler.printException (ee);
    }
  }

  /**
   * Computes the index of the first row of the next page, given the
   * index of the first row of the current page.
   *
   * @param start int Index of the first row of the current page.
   * @param scale double Scale to apply to the logical page coordinates.
   * @param height double The available printable page height, logical units.
   * @param rowHeight int Table row height, logical units.
   * @return int Index of the row just below the last fully contained row.
   */
  private static int nextPageStart (int start, double scale, double height, int rowHeight)
  {
    // Integer division keeps only rows that fit whole. With height 500, rowHeight 16 and scale
    // 0.5, (int)(500 / 8) = 62 rows per page. If the page holds no full row, start never advances.
    return start + (int) (height / (rowHeight * scale));
  }

  /**
   * Using the data specified through the current PageFormat, determines
   * the number of pages that will be printed as a result of the
   * current print job. Fires a ChangeEvent to all attached listeners
   * if this count is different from the previously specified page count.
   */
  public final int countPages (PageFormat pageFormat)
  {
    TableModel tableModel = table.getModel ();
    int rowHeight = table.getRowHeight ();
    double availablePageWidth = pageFormat.getImageableWidth ();
    double availablePageHeight;
    // Reserves 30 units for the footer line and text, plus headerOffset (30 when a title was
    // given, else 0) for the title lines; print() subtracts the same amounts, so both methods must
    // stay in step.
    double printableHeight = pageFormat.getImageableHeight () - 30 - headerOffset;
    if (printableHeight < 0)
    {
      // Not enough room for the footer: use the whole height without it.
      availablePageHeight = pageFormat.getImageableHeight ();
      // showFooter is set here and read by print(), so countPages() must run before a page is
      // drawn for the footer decision to match the page layout.
      showFooter = false;
    }
    else
    {
      availablePageHeight = printableHeight;
      showFooter = true;
    }
    double scale = scaleFor (availablePageWidth, availablePageHeight, rowHeight);
    // The table header is repeated on every page, so its scaled height is taken off the room left
    // for rows.
    double pageHeight = availablePageHeight - scale * table.getTableHeader ().getHeight ();

    int pages = 0;

    int start = 0;
    int end = nextPageStart (0, scale, pageHeight, rowHeight);
    // The loop runs while start <= row count, so it counts one page past the last one that begins
    // before the end. With 100 rows and 40 rows per page, starts 0, 40, 80, 120 give 4 pages
    // although print() draws only 3. An empty model still counts 1 page.
    while (start <= tableModel.getRowCount ())
    {
      start = end;
      end = nextPageStart (end, scale, pageHeight, rowHeight);
      pages++;
    }

    // Listeners are told only when the count changes; print() calls this on every page, so steady
    // counts raise no extra events.
    if (pageCount != pages)
    {
      pageCount = pages;
      fireChange (new ChangeEvent (this));
    }

    return pageCount;
  }

  /**
   * Implementation of the Printable interface. Called by the printing
   * machinery several times to print the table.
   *
   * @param g Graphics ;; printout canvas.
   * @param pageFormat PageFormat ;; PageFormat to use for the current
   *  printing job.
   *
   * @return int ;; The page status (PAGE_EXISTS|NO_SUCH_PAGE)
   *  needed to continue (or terminate) the print job.
   */
  public final int print (Graphics g, PageFormat pageFormat, int pageIndex)
  {
    // aborted is checked before each page, so setting it stops the job at the next page.
    if (aborted == true)
      return Printable.NO_SUCH_PAGE;

    TableModel tableModel = table.getModel ();
    int rowHeight = table.getRowHeight ();
    double availablePageWidth = pageFormat.getImageableWidth ();
    double availablePageHeight;
    if (showFooter == true)
    {
      availablePageHeight = pageFormat.getImageableHeight () - 30 - headerOffset;
    }
    else
    {
      availablePageHeight = pageFormat.getImageableHeight ();
    }

    double scale = scaleFor (availablePageWidth, availablePageHeight, rowHeight);

    // countPages() has a side effect of computing the total number of
    // pages needed to finish the printout. That number is stored in
    // the pageCount variable and will be used at the end of this method.
    countPages (pageFormat);

    double pageHeight = availablePageHeight - scale *
        table.getTableHeader ().getHeight ();

    currentPage = pageIndex;
    fireChange (new ChangeEvent (this));

    try
    {
      int start = 0;
      int end = nextPageStart (0, scale, pageHeight, rowHeight);

      // Page starts are found again from row 0, so any page index can be printed alone or printed
      // twice.
      for (int p = 0; p < pageIndex; p++)
      {
        start = end;
        end = nextPageStart (end, scale, pageHeight, rowHeight);
      }

      // Past the last row the printing machinery is told to stop. This also covers the extra page
      // counted by countPages().
      if (start >= tableModel.getRowCount ())
      {
        return Printable.NO_SUCH_PAGE;
      }

      // Move the origin to the top left corner of the imageable area.
      Graphics2D g2 = (Graphics2D) g;
      g2.translate (pageFormat.getImageableX (), pageFormat.getImageableY ());

      if (hasTitle == true)
      {
        g2.setColor (Color.black);

        g2.setFont (new Font ("Dialog", Font.PLAIN, 10));
        g2.drawString (titleLine,
                       (int) (availablePageWidth -
                              g2.getFontMetrics ().getStringBounds (titleLine, g).getWidth ()) / 2, 10);
        g2.drawString (subtitleLine,
                       (int) (availablePageWidth -
                              g2.getFontMetrics ().getStringBounds (subtitleLine, g).getWidth ()) / 2, 25);

        // The footer and table are drawn below the title block, which is headerOffset high.
        g2.translate (0, headerOffset);

      }
      if (showFooter == true)
      {
        g2.setColor (Color.black);
        g2.setFont (new Font ("Dialog", Font.ITALIC, 9));
        String printTime = Messages.getString("PagePrintTime");
        printTime += " ";
        printTime += DateFormatConfig.getDateTimeFormat ().
            format (new Date ());

        String indexStr = Messages.getFormatted("PageNumber", String.
            valueOf(pageIndex+1), String.valueOf(pageCount));

        Rectangle2D bound1 = g2.getFontMetrics ().getStringBounds (printTime,
            g);
        int maxHeight = (int) bound1.getHeight ();

        Rectangle2D bound2 = g2.getFontMetrics ().getStringBounds (indexStr, g);
        if (maxHeight < bound2.getHeight ())
        {
          maxHeight = (int) bound2.getHeight ();
        }

        // The footer is drawn in unscaled page units, 10 units below the row area; the later
        // scale() call affects only the table.
        g2.drawLine (0, (int) availablePageHeight + 10, (int) availablePageWidth,
                     (int) availablePageHeight + 10);
        g2.drawString (printTime, 0,
                       (int) (availablePageHeight + 10 + 2 + maxHeight));
        g2.drawString (indexStr,
                       (int) ( (availablePageWidth - bound2.getWidth ()) - 5),
                       (int) (availablePageHeight + 10 + 2 + maxHeight));
      }

      // After this call, everything is in table coordinates: one table pixel equals scale page
      // units.
      g2.scale (scale, scale);

      if (sideComponent != null)
        g2.translate (sideComponent.getWidth (), 0);
      table.getTableHeader ().paint (g2);
      int headerHeight = table.getTableHeader ().getHeight ();
      // The rendering methods (table.paint(), sideComponent.print())
      // paint the component from (0,0) to (component.width, component.height).
      // Therefore, a pre-translation is needed if only a portion of the
      // component has to be rendered.
      double trans = -rowHeight * start + headerHeight;
      g2.translate (0, trans);
      g2.getClip ();

      // Provides a clip rect that ends exactly on row ends.
      g2.setClip (new Rectangle2D.Double (0, -trans + headerHeight,
                                          availablePageWidth / scale,
                                          rowHeight * (end - start)));

      java.awt.Color bgcolor = table.getBackground ();
      // Table painting runs on the event thread, and this thread waits until it is done. The
      // translated and clipped g2 is passed along with the table background.
      SwingUtilities.invokeAndWait (new GClosure3 (this, g2, bgcolor));
      if (sideComponent != null)
      {
        // The side component is drawn at the left, in the space the table was moved over for, with
        // the same row offset and clip.
        g2.translate ( -sideComponent.getWidth (), 0);
        sideComponent.print (g2);
      }
      return PAGE_EXISTS;
    }
    catch (Exception e)
    {
      ExceptionHandler.printException (e);
      // finished is set on failure so waiters do not hang, and the job ends after this page.
      finished = true;
      return NO_SUCH_PAGE;
    }
  }

  /**
   * Scales the table printout to fit the page width. Additionally
   * limits the scale so that the header and one row fit the page height.
   *
   * @param availablePageWidth double ;; Available page width, in output coordinates.
   * @param availablePageHeight double ;; Available page height, in output coordinates.
   * @param rowHeight double ;; Height of the row in pixels.
   *
   * @return double ;; The final scale (<b>s</b>) that has to be applied to
   *  output coordinates to obtain device (printer) coordinates. The same
   *  scale is used in both directions.
   */
  private double scaleFor (double availablePageWidth, double availablePageHeight,
                           double rowHeight)
  {
    double scale;
    if (sideComponent == null)
      scale = availablePageWidth / table.getWidth ();
    else
      scale = availablePageWidth / (table.getWidth () + sideComponent.getWidth ());

    // The table is never enlarged; narrow tables print at their natural size.
    if (scale > 1)
    {
      scale = 1;
    }

    // The scale is also capped so the header plus one row fit the page height; otherwise
    // nextPageStart would yield 0 rows and paging would never move forward.
    double yscale = availablePageHeight / (table.getTableHeader ().getHeight () + rowHeight);
    if (scale > yscale)
    {
      scale = yscale;
    }

    return scale;
  }

  /**
   * Attaches a ChangeListener to this PrintMenuItem.
   */
  public final synchronized void addChangeListener (ChangeListener listener)
  {
    if (changeListeners == null)
    {
      changeListeners = new EventListenerList ();
    }

    changeListeners.add (ChangeListener.class, listener);
  }

  /**
   * Removes a ChangeListener from this PrintMenuItem.
   */
  public final synchronized void removeChangeListener (ChangeListener listener)
  {
    if (changeListeners == null)
      return;

    changeListeners.remove (ChangeListener.class, listener);
  }

  /**
   * Passes the given event to all attached ChangeListeners.
   */
  private void fireChange (ChangeEvent evt)
  {
    if (changeListeners == null)
      return;

    Object[] listeners = changeListeners.getListenerList ();

    // The listener list stores class and listener in pairs. Going backwards calls the most
    // recently added listener first.
    for (int i = listeners.length - 2; i >= 0; i -= 2)
    {
      if (listeners[i] == ChangeListener.class)
        ((ChangeListener) listeners[i + 1]).stateChanged (evt);
    }
  }
}
