package ds.export.html.item;

/** An align attribute
*/
public final class Align extends Attribute{
  /**Create an attribute with the given align
  */
  public Align(String alignValue){
    // Writes align="value".
    super("align",alignValue);
  }
}
