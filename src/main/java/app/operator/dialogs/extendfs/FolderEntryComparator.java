package app.operator.dialogs.extendfs;

import wire.api.TransferRecord;

import java.util.Comparator;

/**
 * Orders TransferRecord objects by ascending transferId; the stored dialog is not used by compare.
 */
final class FolderEntryComparator implements Comparator {

  /**
   * The dialog object.
   */
  private EmptyTrashDialog dialog;

  /**
   * Construct a new FolderEntryComparator.
   *
   * @param d The dialog.
   */
  FolderEntryComparator(EmptyTrashDialog d) {
    dialog = d;
  }

  /**
   * Compare two TransferRecord objects.
   */
  @Override
  public final int compare(Object o1, Object o2) {
    TransferRecord a = (TransferRecord) o1;
    TransferRecord b = (TransferRecord) o2;

    // Long.compareTo avoids the overflow that subtracting two long ids could cause.
    return Long.valueOf(a.transferId).compareTo(Long.valueOf(b.transferId));
  }
}
