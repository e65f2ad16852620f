/*
 * Picks a report filter panel for a dataset from its numeric sortOrder. Codes 0 to 7 go to the
 * inherited createFilter, a few fixed codes get a dedicated panel class, and any other code yields
 * null. The MessageHandler given at construction is passed to the panels that take one. Every
 * non-null result has HtmlExportUtils.applyMnemonics run on its panel before it is returned.
 */
package ds.operator.reports.custom;

import app.customreports.datamanager.DatasetRecord;
import customreports.filter.FilterFactory;
import customreports.filter.ReportFilter;
import ds.export.html.HtmlExportUtils;
import messaging.api.abstractapi.MessageHandler;

/**
 * Factory for creating custom report filters.
 */
public final class FilterPanelFactory extends FilterFactory
{

  ///////////////////////////////////////////////////////////////////
  // public methods  /////////////////////////////////////////////
  //////////////////////////////////////////////////////////////////

  /**
   * Constructor.
   * @param api API interface passed to the filter panels.
   */
  public FilterPanelFactory(MessageHandler api)
  {
    super();
    this.api = api;
  }

  /**
   * Return a customized filter for the specified dataset.
   */
  public ReportFilter createFilterFor(DatasetRecord dataset)
  {
    ReportFilter filt = null;

    // sortOrder is narrowed to int before matching, so only its int value picks the case.
    switch((int) dataset.sortOrder) {
      case 0:
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
      case 6:
      case 7:
        filt = createFilter(dataset);
        break;
      case 2013:
        filt = new SessionTypeFilterPanel(dataset);
        break;
      case 2004:
        filt = new ClientFilterPanel(dataset, api);
        break;
      case 2005:
        filt = new ClientStatusFilterPanel(dataset, api);
        break;
      case 2006:
        filt = new ClientTypeFilterPanel(dataset);
        break;
      case 2010:
        filt = new BackupSetFilterPanel(dataset, api);
        break;
      case 2012:
        filt = new ClusterFilterPanel(dataset, api);
        break;

      case 2014:
        filt = new CustomerFilterPanel(dataset, api);
        break;
      // An unmatched code leaves filt null, so the caller receives null and no mnemonics are
      // applied.
      default:
        break;
    }
    if (filt != null)
      HtmlExportUtils.applyMnemonics(filt.getPanel());

    return filt;
  }

  /**
   * Used only to build the panels for codes 2004, 2005, 2010, 2012 and 2014.
   */
  private MessageHandler api;
}
