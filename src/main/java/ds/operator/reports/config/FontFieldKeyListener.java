/*
 * On each key release in the font path field, calls PdfFontConfigPanel.access$000, which refreshes
 * the tooltip and marks the panel modified.
 */
package ds.operator.reports.config;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class FontFieldKeyListener extends KeyAdapter {

  private PdfFontConfigPanel creator;

  FontFieldKeyListener(PdfFontConfigPanel creator) {
    super();

    this.creator = creator;
  }

  public final void keyReleased(KeyEvent e) {
    PdfFontConfigPanel.access$000(this.creator, e);
  }
}
