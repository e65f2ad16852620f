/*
 * A type-4 record holding alignment, row, column and a string value.
 */
package ds.export.excel.elem;

public final class StringCell extends Record {

 public Alignment2 alignment = new Alignment2 ();

  public int row = 0;
  public int column = 0;
  public String value = "";

   public StringCell () {
    super (4);
  }


}
