/*
 * Hands each browse button click, with its panel, to PdfFontConfigPanel.access$100, which opens a
 * .ttf chooser and copies the chosen path.
 */
package ds.operator.reports.config;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FontBrowseListener implements ActionListener {

  private PdfFontConfigPanel creator;

  FontBrowseListener(PdfFontConfigPanel creator) {
    this.creator = creator;
  }

  public final void actionPerformed(ActionEvent e) {
    PdfFontConfigPanel.access$100(this.creator, e);
  }
}
