package ds.operator.reports.reportrunner;

/**
 * One client's line in the client version report.
 */
final class ClientVersionRow {
  public String clientNo;
  public String customerName;
  public String clientType;
  public String version;
  public String dbVersion;
  public String compatible;
  public String os;
  public String receivedAt;
}
