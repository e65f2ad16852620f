package ds.operator;

import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import ds.errmsg.ExceptionHandler;

// subclass used for updating the window menu
final class WindowMenuItemListener extends InternalFrameAdapter
{
  private DSOperator operator;
  private WindowMenuItem item;

  WindowMenuItemListener(WindowMenuItem item, DSOperator operator) {
    this.operator = operator;
    this.item = item;
  }

  @Override
  public final void internalFrameActivated(InternalFrameEvent e) {
    // Activating the frame reuses the menu action with a null event, which moves the check mark
    // without changing the icon state.
    item.actionPerformed(null);
  }

  // When the window is closed, the item in the menu is removed
  @Override
  public final void internalFrameClosed(InternalFrameEvent e) {
    try
    {
      // removes references to this item
      item.menuItems.remove(item.self);
      // The item is removed from both the list and the menu, so the list indexes stay in step with
      // the menu.
      item.operator.windowMenu.remove(item.self);

      /* If the number of remaining items still reaches menuLimit, the item
	  at the last visible position is put into the menu */
      if (item.menuItems.size() >= item.operator.maxMenuItems)
      {
	WindowMenuItem moreItem = (WindowMenuItem)item.menuItems.get(
	    (item.operator.maxMenuItems - 1));
	// insert this item before the last item of the menu
	item.operator.windowMenu.insert(moreItem,
	    item.operator.windowMenu.getItemCount() - 1);
      }

      // resets the int set beside the title of each menu item to correspond
      // with the position of that item
      for (int i = 0; i < item.menuItems.size(); i++)
      {
	WindowMenuItem currentItem = (WindowMenuItem)item.menuItems.get(i);
	// Numbering starts at 1 and follows the list order.
	currentItem.setIndex(i + 1);
      }

      /* the more item is displayed only when number (after removal)
	of open frames exceeds menuLimit */
      item.operator.moreItemsMenu.setVisible(
	  (item.operator.windowMenuItems.size() > item.operator.maxMenuItems));
      /* Only if there are remaining frames in the menu, the entire Window Menu
	 is enabled */
      item.operator.updateWindowMenu(
      (item.operator.windowMenuItems.size() > 0));
    }
    catch (Exception ex) {ExceptionHandler.printException(ex);}
  }
}
