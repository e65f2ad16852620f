package ds.export.html.item;

import java.io.IOException;
import java.io.Writer;

/** Represents an HTML Node, so applies to HTML Tags
 {@link Tag}, their {@link Attribute}'s and {@link Text}.
 * Note there is no schema validation done on write out
 * apart from XML tag balance - some Tag elements, eg table should
 * only have certain child elements etc... YOU HAVE TO GET IT RIGHT !
 */
public interface Node2{
  /** Write to a stream, note this may be called more than once
   */
  public void write (Writer writer) throws IOException;
}
