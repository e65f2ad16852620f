/*
 * Holds the parts of a spreadsheet export as lists that callers fill directly: number formats,
 * string, integer and number cells, column infos and cell formats, plus a header record.
 * Construction always goes through the private constructor, which puts three number format
 * patterns in the list in a fixed order before any caller adds more.
 */
package ds.export.excel;

import ds.export.excel.elem.ColumnInfo;
import ds.export.excel.elem.Header;
import ds.export.excel.elem.IntegerCell;
import ds.export.excel.elem.NumberCell;
import ds.export.excel.elem.NumberFormat2;
import ds.export.excel.elem.StringCell;

import java.util.ArrayList;

public final class StyleSheet {
  public ArrayList<NumberFormat2> numberFormats = new ArrayList<NumberFormat2> ();
  public ArrayList<StringCell> stringCells = new ArrayList<StringCell> ();

private ArrayList cellFormats = new ArrayList ();

  public ArrayList<ColumnInfo> columns = new ArrayList<ColumnInfo> ();
  private Header header = new Header ();

  public ArrayList<IntegerCell> integerCells = new ArrayList<IntegerCell> ();
  public boolean useDefaults = true;
  public ArrayList<NumberCell> numberCells = new ArrayList<NumberCell> ();

  /** Creates a new instance of StyleSheet */
  public StyleSheet () {
    this (true);
  }

  private StyleSheet (boolean defaults) {
    // Field initialisers run before this body, so useDefaults is true here for every instance.
    if (useDefaults) {
      // add some initial Number Formats
      numberFormats.clear ();
      numberFormats.add (new NumberFormat2 ("#,##0"));
      numberFormats.add (new NumberFormat2 ("#,##0.00"));
      numberFormats.add (new NumberFormat2 ("@"));
    }
  }
}
