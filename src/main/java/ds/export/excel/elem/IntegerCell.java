/*
 * A type-2 record holding alignment, row, column and an integer value.
 */
package ds.export.excel.elem;

public final class IntegerCell extends Record {

 public Alignment2 alignment = new Alignment2 ();

  private int row = 0;
  private int column = 0;
  private int value = 0;


   public IntegerCell () {
    super (2);
  }


}
