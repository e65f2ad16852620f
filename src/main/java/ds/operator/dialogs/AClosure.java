package ds.operator.dialogs;

import wire.api.TransferRecord;

import java.util.Comparator;

/**
 * Orders the systems of the system combo by their id.
 */
final class AClosure implements Comparator {
  private ActivityLogDialog dialog;

  AClosure(ActivityLogDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final int compare(Object first, Object second) {
    long id1 = ((TransferRecord) first).transferId;
    long id2 = ((TransferRecord) second).transferId;
    return id1 < id2 ? -1 : (id1 == id2 ? 0 : 1);
  }
}
