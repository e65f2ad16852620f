package ds.export.excel.elem;

public final class Alignment2{


  private int reserved = 0;    // reserved
 public int visible = 1;
public int options = 0;



   public Alignment2 () {
  }

 /**
  * Only the low three bits of align are kept; other option bits are left unchanged.
  */
 public final void setHorizontalAlign (int align) {
    // clear the current horizontal alignment (lowest three bits)
    options &= ~7;
    options |= (align & 7);
  }


 }
