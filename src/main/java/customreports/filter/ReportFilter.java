package customreports.filter;

import javax.swing.JPanel;
import javax.swing.event.ChangeListener;

/**
 * A panel with which the user restricts one data field of a custom report.
 */
public interface ReportFilter {

  /**
   * Gets the panel that edits this filter.
   */
  JPanel getPanel();

  /**
   * Returns the SQL condition for the filter, or "" when it is empty.
   */
  String getSqlCondition();

  /**
   * Returns the text that describes the filter to the user.
   */
  String getDescription();

  /**
   * Tells whether the user left the filter unset.
   */
  boolean isEmpty();

  /**
   * Sets the one listener told of every change of the filter.
   */
  void setChangeListener(ChangeListener cl);
}
