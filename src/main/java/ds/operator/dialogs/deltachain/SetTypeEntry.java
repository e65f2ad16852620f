/*
 * A mutable holder pairing a set type id with its icon and display name.
 */
package ds.operator.dialogs.deltachain;

import javax.swing.ImageIcon;

public final class SetTypeEntry
{
  public ImageIcon icon;
  public String name;
  public long typeId;
  
  public SetTypeEntry(ImageIcon icon, String name, int typeId)
  {
    this.icon = icon;
    this.name = name;
    this.typeId = typeId;
  }
}
