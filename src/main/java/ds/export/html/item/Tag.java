/*
 * Builds a tree of tags, attributes and content nodes and writes it out through write. Attributes
 * keep insertion order with at most one per name, ignoring case, and children are written
 * recursively in the order added. Whether a tag is self-closing is decided on its first write and
 * kept in voidState for later writes.
 */
package ds.export.html.item;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;

/**An HTML Tag, such as DIV, TABLE etc, or a text element.
 */
public class Tag implements Node2{
  private String name;
  private ArrayList attributes = new ArrayList();
  private ArrayList children = new ArrayList();
  /** should a new line be added after this tag element*/
  private boolean newlineAfter = true;
  /**
   * -1 means not yet decided, 0 means opening tag, children and closing tag, 1 means a single
   * self-closing tag.
   */
  private int voidState=-1;

  public Tag(String name){
    super();
    this.name = name;
  }

  public static Tag create(String name,Node2 childNode){
    Tag t = new Tag(name);
    t.addChild(childNode);
    return t;
  }

  public final void write(Writer writer) throws IOException{
    if (this.voidState == -1){
      this.voidState = 0;
      // Only a childless tag whose name matches a listed void name, ignoring case, is
      // self-closing, e.g. an empty img writes <img src="a.png" alt="image" />.
      if (this.children.size()<=0 ){
        ArrayList voidTags = new ArrayList();
        voidTags.add("meta");voidTags.add("link");voidTags.add("img");voidTags.add("frame");voidTags.add("br");voidTags.add("hr");
        for (int i=0;i<voidTags.size();i++){
          String voidTag = (String)voidTags.get(i);
          if (voidTag.equalsIgnoreCase(name)){
            this.voidState = 1;
            break;
          }
        }
      }
    }

    // A blank name writes no markup of its own, only its children.
    if (name.trim().length() > 0){
      writer.write("<");
      writer.write(name);
      for (int i=0;i<attributes.size();i++) {
        writer.write(" ");
        getAttribute(i).write(writer);
      }
      if (this.voidState == 0){writer.write(">");}
      else{writer.write(" />");}
    }
    if (this.voidState == 0){

      for (int i = 0;i<children.size();i++){
        ((Node2)children.get(i)).write(writer);
      }
      // The break goes before the closing tag, so p holding Text("hi") writes <p>hi\r\n</p>.
      if (newlineAfter) {
         writer.write("\r\n");
      }
      if (name.trim().length() >0){
        writer.write("</");
        writer.write(name);
        writer.write(">");
      }
    }
    writer.flush();
     }


   /** add some content
    */
  public final void addChild(Node2 child) {
    children.add(child);
  }

  /** an attribute goes to the tag's attributes, not its content */
  public final void addChild(Attribute attr) {
    addAttribute(attr);
  }

  private Attribute getAttribute(int i) {
    return ( (Attribute) attributes.get(i));
  }

  public final void addAttribute(Attribute attr) {
    Attribute newAttr = attr;
    // An earlier attribute of the same name, ignoring case, is dropped so the new one wins and
    // sits last.
    for (int i=0;i< attributes.size();i++){
      Attribute tAttr = getAttribute(i);
      if (tAttr.name.compareToIgnoreCase(newAttr.name) == 0 ){
        attributes.remove(i);
      }
    }
    attributes.add(attr);
  }



}
