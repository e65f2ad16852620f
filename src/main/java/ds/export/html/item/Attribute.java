/*
 * Models one attribute of a tag and writes it in one of three forms: the bare name when built
 * without a value, name=value when unquoted, or name="value" otherwise. Tag writes each attribute
 * after a space.
 */
package ds.export.html.item;

import java.io.IOException;
import java.io.Writer;

/**An attribute of a tag, such as href on a link
*/
public class Attribute implements Node2{

  /**
   * Package-visible so Tag can find same-named attributes, ignoring case.
   */
  String name;
  private String value;
  private boolean hasValue;
  private boolean quoted = true;
  public Attribute(String name,String value){
    super();
    this.name = name;
    this.value=value;
    hasValue = true;
  }
  public Attribute(String name){
    super();
    this.name = name;
    hasValue = false;
  }


  public final void setValue(String value) {
    this.value = value;
  }


  public final void write(Writer writer) throws IOException{
    if (!hasValue){
      writer.write(name);
      return;
    }
    if (!quoted){
      writer.write(name+"="+value);
      return;
    }
    writer.write(name+"=\""+value+"\"");
     }

  public String toString(){
    if (!hasValue){
      return   super.toString()  + "("+name+")";
    }
    if (!quoted){
      return super.toString()  +" ("+name+"="+value+")";
    }
    return super.toString()  +" ("+name+"=\""+value+"\")";
  }


}
