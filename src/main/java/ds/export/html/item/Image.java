package ds.export.html.item;

/**
 * With a path, writes an img tag with alt "image"; the no-argument form makes a font tag.
 */
public class Image extends Tag{
  public Image(String imagePath){
    super("img");
    addAttribute(new Attribute("src",imagePath));
    addAttribute(new Attribute("alt","image"));
  }
  public Image(){
    super("font");
  }
}
