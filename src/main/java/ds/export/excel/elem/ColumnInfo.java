package ds.export.excel.elem;

/**
 * Column info record, type 125: the width of the columns firstColumn to lastColumn.
 */
public final class ColumnInfo extends Record {

  public int firstColumn = 0;
  public int lastColumn = 0;
  public int width = 0;


  public ColumnInfo () {
    super (125);
  }


}
