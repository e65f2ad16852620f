package ds.export.html.item;

/**A border attribute
 */
public final class Border2 extends Attribute{
  /**The border value written is always 1
   */
  public Border2(int borderValue){
    // The argument is ignored; border="1" is always written.
    super("border",""+1);
  }
}
