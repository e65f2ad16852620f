/*
 * Keeps two hash maps, from menu elements and from actions to integer indexes; setting an index
 * again for the same key replaces the earlier one.
 */
package ds.operator;

import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.MenuElement;

public final class MenuIndexMap
{
  HashMap elementIndexes = new HashMap();
  HashMap actionIndexes = new HashMap();             

  public final void setElementIndex(MenuElement item, int index) {
    elementIndexes.put(item, index);
  }

  public final void setActionIndex(AbstractAction item, int index) {
    actionIndexes.put(item, index);
  }
}
