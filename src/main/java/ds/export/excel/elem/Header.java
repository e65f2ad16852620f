/*
 * A type-21 record holding a text string that starts empty.
 */
package ds.export.excel.elem;

public final class Header extends Record {


  private String text = "";


  public Header () {
    super (21);

  }




 }
