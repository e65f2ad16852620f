/*
 * Runnable that tells the operator's monitor table that rows 1 through the stored last index were
 * deleted.
 */
package ds.operator;

// subclass used for deleting rows 
final class DSOperatorClosure84 implements Runnable
{
  private int lastRow;
  private DSOperator operator;

  DSOperatorClosure84(DSOperator operator, int lastIdx) {
    this.operator = operator;
    lastRow = lastIdx;
  }

  @Override
  public final void run() {
    operator.monitorTable.fireTableRowsDeleted(1, lastRow);
  }
}
