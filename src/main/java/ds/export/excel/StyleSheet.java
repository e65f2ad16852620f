package ds.export.excel;

import ds.export.excel.elem.Header;
import ds.export.excel.elem.NumberFormat2;

import java.util.ArrayList;

/**
 * Holds the style tables; a new sheet starts with three number formats, in the order they are
 * added.
 */
public final class StyleSheet {
  public ArrayList numberFormats = new ArrayList ();
  public ArrayList cellStyles = new ArrayList ();

private ArrayList cellFormats = new ArrayList ();

  public ArrayList fonts = new ArrayList ();
  private Header header = new Header ();

  public ArrayList borders = new ArrayList ();
  public boolean useDefaults = true;
  public ArrayList fills = new ArrayList ();

  /** Creates a new instance of StyleSheet */
  public StyleSheet () {
    this (true);
  }

  private StyleSheet (boolean defaults) {
    // Tests the field, which is always true here, so the argument has no effect.
    if (useDefaults) {
      // add some initial Number Formats
      numberFormats.clear ();
      numberFormats.add (new NumberFormat2 ("#,##0"));
      numberFormats.add (new NumberFormat2 ("#,##0.00"));
      numberFormats.add (new NumberFormat2 ("@"));
    }
  }
}
