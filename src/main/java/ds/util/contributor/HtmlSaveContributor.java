package ds.util.contributor;

import java.io.File;

import ds.errmsg.ErrorDialogs;
import ds.errmsg.Messages;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.view.JRSaveContributor;
import net.sf.jasperreports.view.save.JRHtmlSaveContributor;

/**
 * Saves a report from the report viewer as HTML like the viewer's own contributor, but asks
 * before overwriting a file with the program's own message.
 */
public final class HtmlSaveContributor extends JRSaveContributor {
  private JRHtmlSaveContributor contributor;
  private String overwriteKey;

  /**
   * @param contributor the viewer's contributor, which names and filters the files
   * @param overwriteKey the message asking whether to overwrite, formatted with the file's path
   */
  public HtmlSaveContributor(JRHtmlSaveContributor contributor, String overwriteKey) {
    this.contributor = contributor;
    this.overwriteKey = overwriteKey;
  }

  @Override
  public boolean accept(File file) {
    return contributor.accept(file);
  }

  @Override
  public String getDescription() {
    return contributor.getDescription();
  }

  @Override
  public void save(JasperPrint print, File file) throws JRException {
    if (!file.getName().toLowerCase().endsWith(".html"))
      file = new File(file.getPath() + ".html");
    if (file.exists()
        && ErrorDialogs.confirm(null, Messages.getFormatted(overwriteKey, file.getAbsolutePath())) != 0)
      return;
    JasperExportManager.exportReportToHtmlFile(print, file.getPath());
  }
}
