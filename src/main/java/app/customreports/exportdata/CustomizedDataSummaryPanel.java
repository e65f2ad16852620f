package app.customreports.exportdata;

import ds.util.dialog.DefaultWizardPage;
import ds.errmsg.Messages;
import app.customreports.datamanager.DataManager;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Last page of the export wizard: lists what the earlier pages chose before the wizard finishes.
 */
public final class CustomizedDataSummaryPanel extends DefaultWizardPage
{
  private ExportSettings settings;
  private JTextArea summaryArea = new JTextArea();

  public CustomizedDataSummaryPanel(JDialog owner, DataManager dataManager,
      ExportSettings settings)
  {
    this.settings = settings;
    setLayout(new GridBagLayout());
    summaryArea.setEditable(false);
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    add(new JScrollPane(summaryArea), gridBagConstraints);
  }

  /**
   * The text is rebuilt each time the page is shown, so it follows changes made on earlier pages.
   */
  @Override
  public boolean isValidPage()
  {
    StringBuilder text = new StringBuilder();
    line(text, "reports.customized.data.dataset", settings.selection.name);
    line(text, "reports.customized.data.view", settings.view == null ? "" : settings.view.name);
    line(text, "reports.customized.data.selected.columns", join(settings.selection.displayColumns));
    line(text, "reports.customized.data.order.desc", join(settings.selection.orderByColumns));
    line(text, "reports.customized.data.filter.desc", String.valueOf(settings.filters.size()));
    line(text, "reports.customized.data.savedataset", Messages.getString(settings.saveSettings ? "common.yes" : "common.no"));
    line(text, "reports.customized.data.exportdata", Messages.getString(settings.exportToFile ? "common.yes" : "common.no"));
    summaryArea.setText(text.toString());
    return true;
  }

  private static void line(StringBuilder text, String key, String value)
  {
    text.append(Messages.getString(key)).append(": ").append(value == null ? "" : value).append('\n');
  }

  private static String join(String[] columns)
  {
    return columns == null ? "" : String.join(", ", columns);
  }

  @Override
  public String getDescription()
  {
    return Messages.getString("reports.customized.report.summary");
  }
}
