package ds.operator.reports.reportrunner;

import wire.api.AccountRecord8;
import wire.api.AddressRecord;
import wire.api.SessionStats;

/**
 * row inside the report
 */
final class ReportRow {
  /**
   * 0 for a client row, 1 for a subtotal row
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
  public AccountRecord8                     account;
  /**
   * the account's statistics, or the sums of a subtotal or total row
   */
  public SessionStats                       stats;
  
  /**
   * create new row
   */
  ReportRow() {
  }

  /**
   * create new row of the given type (0 = client row, 1 = subtotal row)
   */
  ReportRow(byte type) {
    this.type = type;
  }
}
