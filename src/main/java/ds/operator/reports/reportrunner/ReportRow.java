package ds.operator.reports.reportrunner;

import wire.api.AccountRecord8;
import wire.api.AddressRecord;
import wire.api.SessionStats;

/**
 * row inside the report
 */
final class ReportRow {
  /**
   * The shown code neither sets nor reads this field.
   */
  public int                                        type;
  /**
   * customer details (address record)
   */
  public AddressRecord                      customer;
  /**
   * customer quota data
   */
  public AccountRecord8                     quota;
  /**
   * account data
   */
  public SessionStats                        account;
  
  /**
   * create new row
   */
  ReportRow() {
  }
}
