/*
 * A type-3 record holding alignment, row, column and a double value.
 */
package ds.export.excel.elem;

public final class NumberCell extends Record {

 public Alignment2 alignment = new Alignment2 ();
  public int row = 0;
  public int column = 0;
  public double value = 0;

   public NumberCell () {
    super (3);
  }
 }
