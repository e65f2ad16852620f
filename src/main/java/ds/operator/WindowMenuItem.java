package ds.operator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;

import ds.errmsg.ExceptionHandler;
import ds.pictures.IconCatalog;

// menu item for an open internal frame
public final class WindowMenuItem extends JMenuItem implements ActionListener
{
  // fields contain information about the frame
  public JInternalFrame frame;
  /**
   * This field is not set here and must be assigned before actionPerformed runs, or the loop there
   * throws.
   */
  ArrayList menuItems; //list of window menu items
  private ImageIcon selectedIcon = IconCatalog.buttonOk;
  ImageIcon unselectedIcon = IconCatalog.emptyIcon; //empty icon
  private int index;
  WindowMenuItem self; //cyclic reference to self
  final DSOperator operator;

  // creates a new menu item containing the title of the associated frame
  public WindowMenuItem(DSOperator operator, JInternalFrame frame) {
    // Until setIndex is called, index is 0, so the item shows as "0 title".
    super(frame.getTitle());
    this.operator = operator;
    setIcon(unselectedIcon);
    this.frame = frame;
    this.addActionListener(this);

    // associates a cyclic reference to self, used for removal of item
    self = this;

    // a window listener is added to the frame specified as a parameter
    frame.addInternalFrameListener(new WindowMenuItemListener(this, operator));
  }

  @Override
  public final Icon getIcon() {
    // The check mark follows the frame's actual selection state rather than the icon last set.
    if (frame != null && frame.isSelected()) return selectedIcon;
    else return unselectedIcon; //return empty icon
  }

  @Override
  public final String getText() {
    // A null frame or a null title gives an empty label instead of "null".
    if (frame != null && frame.getTitle() != null)
      return String.valueOf(index) + " " + frame.getTitle();
    else return "";
  }

  // set the number of this item in the menu, to be displayed beside the
  // title of the item
  public final void setIndex(int index) {
    this.index = index;
    // Throws if frame is null, although getText allows for a null frame.
    setText(String.valueOf(index) + " " + frame.getTitle());
  }

  // when the user selects the item, the icons on other items are removed
  // and that in this item is added
  @Override
  public final void actionPerformed(ActionEvent e) {
    try
    {
      setIcon(selectedIcon);
      for (int i = 0; i < menuItems.size(); i++)
      {
	JMenuItem item = (JMenuItem)menuItems.get(i);
	if (item != this) item.setIcon(unselectedIcon);
      }

      // bring this window to front if it was at the back or iconified
      frame.toFront();
      // Icons are restored only on a real menu action; the activation listener passes a null event
      // and so leaves them alone.
      if (frame.isIcon() && e != null) frame.setIcon(false);
      if (!frame.isSelected()) frame.setSelected(true);
    }
    catch (Exception ex) {ExceptionHandler.printException(ex);}
  }
}
