/*
 * A type-30 record holding a format pattern, empty unless one is passed in.
 */
package ds.export.excel.elem;

public final class NumberFormat2 extends Record {


  public String value = "";


  public NumberFormat2 () {
    super (30);

  }

  public NumberFormat2 (String value) {
    super (30);
    this.value = value;
  }

 }
