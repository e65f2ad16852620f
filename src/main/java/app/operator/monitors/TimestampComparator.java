/*
 * Orders TransferRecord objects by ascending transferId: ids 7 and 3 compare as 1, so 3 sorts
 * first, and equal ids give 0.
 */
package app.operator.monitors;

import wire.api.TransferRecord;

import java.util.Comparator;

final class TimestampComparator implements Comparator {
  private BackupMonitorFrame2 creator;

  TimestampComparator(BackupMonitorFrame2 creator) {
    this.creator = creator;
  }

  /**
   * Both arguments must be TransferRecord instances; any other type fails the cast with
   * ClassCastException.
   */
  public final int compare(Object o1, Object o2) {
    TransferRecord rec1 = (TransferRecord) o1;
    TransferRecord rec2 = (TransferRecord) o2;

    if (rec1.transferId < rec2.transferId) {
      return -1;
    } else if (rec1.transferId > rec2.transferId) {
      return 1;
    } else {
      return 0;
    }
  }
}
