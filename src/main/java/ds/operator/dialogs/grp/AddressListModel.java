package ds.operator.dialogs.grp;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;

/**
 * List model of the addresses of a DS-System in N+1 mode.
 */
public final class AddressListModel extends AbstractListModel
{
  private ArrayList items = new ArrayList();

  public AddressListModel()
  {
  }

  @Override
  public final int getSize()
  {
    return items.size();
  }

  @Override
  public final Object getElementAt(int index)
  {
    return items.get(index);
  }

  /** Replaces all the addresses. */
  public final void setItems(List list)
  {
    int oldSize = items.size();
    items = new ArrayList(list);
    if (oldSize > 0)
      fireIntervalRemoved(this, 0, oldSize - 1);
    if (items.size() > 0)
      fireIntervalAdded(this, 0, items.size() - 1);
  }

  /** Appends the addresses at the end. */
  public final void addItems(List list)
  {
    if (list.isEmpty())
      return;
    int first = items.size();
    items.addAll(list);
    fireIntervalAdded(this, first, items.size() - 1);
  }

  public final void replaceItem(int index, String address)
  {
    items.set(index, address);
    fireContentsChanged(this, index, index);
  }

  public final void removeItem(int index)
  {
    items.remove(index);
    fireIntervalRemoved(this, index, index);
  }

  /**
   * Whether the address is already in the list, ignoring case; with skip set, the entry at index
   * (the one being edited) is not compared.
   */
  public final boolean hasOtherMatch(String address, boolean skip, int index)
  {
    for (int i = 0; i < items.size(); i++)
    {
      if (skip && i == index)
        continue;
      if (((String) items.get(i)).trim().equalsIgnoreCase(address.trim()))
        return true;
    }
    return false;
  }
}
