package ds.export.html.item;

import java.io.IOException;
import java.io.Writer;

public final class Text implements Node2{
  private StringBuffer text;
  private boolean escape = true;

 /** Creates an empty text node
   */
  public Text() {
    super();
    text = new StringBuffer ();
  }


  /** Creates a text node with the given text
   */
  public Text(String text) {
    super();
    this.text  = new StringBuffer (text);
  }

  /** Creates a text node with the given text,
   * the only difference being setting escape to false
   */
  public Text(String text,boolean shouldEscape) {
    // Escaping is always turned off here, whatever shouldEscape holds.
    super();
    this.text  = new StringBuffer (text);
    this.escape = false;
  }


  public final void write(Writer writer) throws IOException{
    // Empty text writes a non-breaking space so the element keeps its content.
    if (text.length() == 0) {
      writer.write ("&nbsp;");
      return;
    }
    if (!escape){
      writer.write(text.toString());
      return;
    }

    StringBuffer escaped = new StringBuffer (this.text.toString());

    // important that we handle & first

    String entities[] = { "&",    "&amp;",
                          "  ",   "&nbsp; ",
                          ">",    "&gt;",
                          "<",    "&lt;",
                          "\"",   "&quot;",
                          "\n",   "<br>"
   };

    for (int i = 0; i < entities.length; i += 2) {
      int pos = -1;
       while ( (pos = escaped.toString().indexOf(entities[i],pos)) >= 0) {
              // replace
          escaped.replace(pos, pos + entities[i].length(), entities[i + 1]);
          // jump past replaced chars
          pos += entities[i + 1].length();
        } ; // end while
      } // end for

     writer.write (escaped.toString());
   }

   public final String toString(){
     return text.toString();
   }

}
