/*
 * Brings the operator's windowMenuItems list and windowMenu in line with the desktop's internal
 * frames. With no frames it calls updateWindowMenu(false); otherwise it adds an item for each
 * visible frame not yet listed, shows moreItemsMenu when the list outgrows maxMenuItems, calls
 * updateWindowMenu(true) and renumbers the items.
 */
package ds.operator;

import javax.swing.JInternalFrame;

import ds.errmsg.ExceptionHandler;

final class DSOperatorClosure13 implements Runnable
{

	@Override
	public final void run()
	{
		try
		{
			JInternalFrame ajinternalframe[] = operator.desktop
				.getAllFrames();
			if (ajinternalframe == null || ajinternalframe.length == 0)
				operator.updateWindowMenu(false);
			else
			{
				// Walks frames from last to first, so new items are appended in that reverse
				// order.
				for (int i = ajinternalframe.length - 1; i >= 0; i--)
					if (ajinternalframe[i].isVisible())
					{
						boolean flag = false;
						for (int j = 0; j < operator.windowMenuItems
							.size(); j++)
						{
							WindowMenuItem windowmenuitem1 = (WindowMenuItem) operator.windowMenuItems
								.get(j);
							if (windowmenuitem1.frame != ajinternalframe[i])
								continue;
							flag = true;
							break;
						}

						if (!flag)
						{
							WindowMenuItem windowmenuitem = new WindowMenuItem(
								operator, ajinternalframe[i]);
							windowmenuitem.menuItems = operator.windowMenuItems;
							operator.windowMenuItems
								.add(windowmenuitem);
							// Items past the limit stay in the list but not the menu; with
							// maxMenuItems 9, the tenth item is listed only and moreItemsMenu
							// becomes visible.
							if (operator.windowMenuItems.size() <= operator.maxMenuItems)
								operator.windowMenu
									.insert(
										windowmenuitem,
										operator.windowMenu
											.getItemCount() - 1);
						}
					}
					else
						operator.windowMenuItems
							.remove(ajinternalframe[i]);

				operator.moreItemsMenu
					.setVisible(operator.windowMenuItems
						.size() > operator.maxMenuItems);
				operator.updateWindowMenu(true);
				for (int k = 0; k < operator.windowMenuItems
					.size(); k++)
				{
					WindowMenuItem windowmenuitem2 = (WindowMenuItem) operator.windowMenuItems
						.get(k);
					// Numbering starts at 1, so the first list entry gets index 1.
					windowmenuitem2.setIndex(k + 1);
				}

			}
		}
		catch (Exception exception)
		{
			ExceptionHandler.printException(exception);
		}
	}

	private DSOperator operator;

	DSOperatorClosure13(DSOperator dsoperator)
	{
		operator = dsoperator;
	}
}
