package customreports.filter;

import app.customreports.datamanager.DatasetRecord;

/**
 * A factory for creating the right filter panels based
 * on the data field.
 * 
 */
public abstract class FilterFactory {

  /**
   * Creates the right Filter panel based on the type of the field.
   *
   * @param d the data field to filter on
   * @return the right Filter panel for the field, or null if it has none
   */
  protected static ReportFilter createFilter(DatasetRecord d) {
    ReportFilter result = null;

    // sortOrder is narrowed to int before the switch. Both 0 and any value outside 1..7 return
    // null, so callers must handle a field that has no filter.
    switch ((int) d.sortOrder) {
      case 0:
        result = null;
        break;

      // Codes 1 and 3 pass true and codes 2 and 4 pass false to the same panel types.
      case 1:
        result = new DateRangeFilterPanel(d, true);
        break;

      case 2:
        result = new DateRangeFilterPanel(d, false);
        break;

      case 3:
        result = new ChoiceFilterPanel(d, true);
        break;

      case 4:
        result = new ChoiceFilterPanel(d, false);
        break;

      case 5:
        result = new SeverityFilterPanel(d);
        break;

      case 6:
        result = new EventTypeFilterPanel(d);
        break;

      case 7:
        result = new EventUserFilterPanel(d);
        break;

      default:
        break;
    } // switch

    return result;
  } // createFilter()

  /**
  * Returns a filter panel for the desired data field.
  * 
  * @param d the DataField that the Panel will represent
  */
  public abstract ReportFilter createFilterFor(DatasetRecord d);
} // class FilterFactory
