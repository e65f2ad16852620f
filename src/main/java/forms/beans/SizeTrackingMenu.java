/*
 * An empty, disabled menu that paints nothing and serves as a spacer sized from another component.
 * It listens to that component, and each show or resize calls refreshSize, which hands a size to
 * applySize. With sizeMode set to 1 by the constructor, width follows the component's width plus
 * widthPadding and height is heightPadding. Under the Aqua look and feel, when a screen menu bar
 * property is true, it hides itself instead of sizing.
 */
package forms.beans;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;

public final class SizeTrackingMenu extends JMenu implements ComponentListener
{

    // size tracking mode: bit 1 tracks width, bit 2 tracks height
    private int sizeMode;
    private JComponent component;

	private boolean screenMenuBar = false;
    
    /**
     * Added to the watched component's width on each refresh.
     */
    public int widthPadding = 1;
    private int heightPadding = 1;

    private boolean tracksWidth() {
        return (sizeMode & 1) != 0;
    }

    private boolean tracksHeight() {
        return (sizeMode & 2) != 0;
    }

    public SizeTrackingMenu(JComponent menuBar, int mode) {
        super("");
        screenMenuBar = isScreenMenuBarEnabled();
        component = menuBar;
        sizeMode = 1;
        Dimension d = new Dimension();
        // At construction the width is the component's width without padding, and later refreshes
        // add widthPadding; e.g. a 300-pixel component gives 300 now and 301 after a resize.
        d.height = tracksHeight() ? component.getHeight() : heightPadding;
        d.width = tracksWidth() ? component.getWidth() : widthPadding;
        applySize(d);
        setOpaque(false);
        setEnabled(false);
        component.addComponentListener(this);
    }

    /**
     * Setting minimum, maximum, preferred and actual size to one value keeps layouts from
     * stretching or shrinking it, and the parent is then laid out again so neighbours move.
     */
    private void applySize(Dimension d) {
    	
        if (screenMenuBar) {
          setVisible(false);
          return;
        } else {
      	  setVisible(true);
        }

        setMinimumSize(d);
        setMaximumSize(d);
        setPreferredSize(d);
        setSize(d);
        if (getParent() != null) {
            getParent().invalidate();
            getParent().doLayout();
        }
    }

    /**
     * Only the space it takes up shows.
     */
    public final void paintComponent(Graphics g) {
        // don't paint anything
    }

    public final void refreshSize() {
  	  if (screenMenuBar) {
  		  setVisible(false);
          return;
      } else {
    	  setVisible(true);
      }
        Dimension d = new Dimension();
        if (tracksHeight())
            d.height = component.getHeight() + heightPadding;
        else
            d.height = heightPadding;
        if (tracksWidth())
            d.width = component.getWidth() + widthPadding;
        else
            d.width = widthPadding;
        applySize(d);
    }

    public final void componentShown(ComponentEvent e) {
        refreshSize();
    }

    public final void componentMoved(ComponentEvent e) {
    }

    public final void componentResized(ComponentEvent e) {
        refreshSize();
    }

    public final void componentHidden(ComponentEvent e) {
    }

    private static boolean isAquaLookAndFeel() {
      LookAndFeel laf = UIManager.getLookAndFeel();
      if (laf != null) {
        String lafName = laf.getClass().getName();
        return lafName != null && lafName.contains("apple.laf.AquaLookAndFeel");
      }
      return false;
    }

  	/**
  	 * Only under Aqua. apple.laf.useScreenMenuBar decides when it is present, and
  	 * com.apple.macos.useScreenMenuBar is read only when the first is absent.
  	 */
  	private boolean isScreenMenuBarEnabled() {
      String aqt13ScreenMenuBar;
      String aqt14ScreenMenuBar;

      if (!isAquaLookAndFeel()) return false;
      
      if ((aqt13ScreenMenuBar = System.getProperty("apple.laf.useScreenMenuBar")) != null) {
        if ("true".equalsIgnoreCase(aqt13ScreenMenuBar)) return true;
      } else if ((aqt14ScreenMenuBar = System.getProperty("com.apple.macos.useScreenMenuBar")) != null) {
        if ("true".equalsIgnoreCase(aqt14ScreenMenuBar)) return true;
      }
      
      return false;
    }

	/**
	 * Recomputed when the look and feel changes, and refreshSize runs only if the screen menu bar
	 * setting flipped; when it turns on, refreshSize hides the menu before it would read the
	 * component.
	 */
	@Override
	public final void updateUI() {
      super.updateUI();    
      boolean oldScreenMenuBar = screenMenuBar;
      
      screenMenuBar = isScreenMenuBarEnabled();

      if (oldScreenMenuBar != screenMenuBar) {
    	refreshSize();  
      }
    }
   

}
