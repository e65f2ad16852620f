package forms.beans;

import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.LookAndFeel;
import javax.swing.UIManager;

/**
 * Button that, in a flat look with theming on, draws its border only while hovered or pressed.
 */
public class IconButton extends BaseButton
        implements MouseListener
{   
    private boolean hovered = false;
    private boolean pressed = false;

    private static boolean themeEnabled = true;    
    private static boolean flatLook = true;
    private static boolean windowsLook = false;
    private static boolean metalLook = true;


    private boolean themed = true;


    /**
     * Check whether buttons will assume flat 
     * look that promotes to regular
     */
    public static boolean isThemeEnabled() {
        return themeEnabled;
    }

    /**
     * Check whether the button is in the currently
     * active windows look
     */
    public static boolean isWindowsLook() {
        return windowsLook;
    }


    /**
     * Enable or disable theme support. If dissabled
     * then the buttons always appear in their regular
     * state
     */
    public static void setThemeEnabled(boolean themeEnabled) {
        IconButton.themeEnabled = themeEnabled;
    }

    public static void setFlatMode(boolean themeEnabled) {
        setThemeEnabled(themeEnabled);
    }

    /**
     * Check whether mouse is over us
     */
    public final boolean isHovered()
    {
        return hovered;
    }

    /**
     * Update our statics
     */
    private static void refreshLookAndFeel()
    {
        LookAndFeel look = UIManager.getLookAndFeel();
        Class c = look.getClass();
        String className = c.getName();
        String plaf = look.getName().trim();

        // Windows is detected either by the look's package name or by its display name.
        windowsLook = (className.startsWith( "com.sun.java.swing.plaf.windows" ) ||
                plaf.compareToIgnoreCase( "Windows" ) == 0 ||
                plaf.compareToIgnoreCase( "Windows Classic" ) == 0);


        plaf.compareToIgnoreCase( "CDE/Motif" );
        metalLook = plaf.compareToIgnoreCase( "Metal" ) == 0;

        // These statics are shared by all buttons and are rewritten whenever any instance runs
        // updateUI.
        flatLook = metalLook || windowsLook;
    }


    public void updateUI()
    {
        // The statics are updated before super.updateUI, so painting after a look change uses the
        // new values.
        refreshLookAndFeel();
        super.updateUI();
    }

    /**
     * Check whether themed painting is on for this button
     */
    public final boolean isThemed()
    {
        return themed;
    }


    /**
     * Set'n'repaint themed state
     */
    public final void setThemed(boolean value)
    {
        this.themed = value;
        this.repaint();
    }

    // the other names callers use for setThemed
    public final void setFlat(boolean value) { setThemed(value); }
    public final void setBordered(boolean value) { setThemed(value); }
    public final void setCompact(boolean value) { setThemed(value); }
    public final void setTextVisible(boolean value) { setThemed(value); }
    public final void setIconVisible(boolean value) { setThemed(value); }
    public final void setStyleEnabled(boolean value) { setThemed(value); }

    /**
     * Shift the content up and to the left while hovered and not pressed
     */
    public void paintComponent(Graphics g)
    {
        // The content shifts up-left only under the Windows look, and only while hovered and not
        // pressed.
        if (themeEnabled && themed && flatLook && windowsLook && hovered && isEnabled())
        {
            if (!model.isPressed())
            {
                g.translate(-1, -1);
                super.paintComponent(g);
                g.translate(1, 1);
            } else
            {
                super.paintComponent(g);
            }
        } else
        {
            super.paintComponent(g);
        }
    }


    /**
     * Paint border only if we In Theme and we're hovered or pressed
     */
    public void paintBorder(Graphics g)
    {
        if (themeEnabled && themed && flatLook)
        {
            if ((model.isPressed() || hovered) && isEnabled())
            {
                super.paintBorder(g);
            }
        } else
        {
            super.paintBorder(g);
        }
    }

    public void mouseReleased(MouseEvent mouseEvent)
    {
        // pressed is set when the mouse enters with a button held. Releasing it then restores the
        // hover state.
        if (pressed)
        {
            pressed = false;
            this.hovered = true;
            repaint();
        }
    }

    public void mouseClicked(MouseEvent mouseEvent)
    {
    }

    public void mousePressed(MouseEvent mouseEvent)
    {
    }

    public void mouseEntered(MouseEvent mouseEvent)
    {
        if (!hovered &&
                (mouseEvent.getModifiers() & 24) == 0)
        {
            hovered = true;
            pressed = false;
            repaint();
        } else
        {
            pressed = true;
        }
    }

    public void mouseExited(MouseEvent mouseEvent)
    {
        if (hovered)
        {
            hovered = false;
            repaint();
        }
        // Leaving always clears pressed, so a release outside does not restore hover.
        pressed = false;
    }

    public IconButton()
    {
        this.addMouseListener(this);

        /**
         * Fire an action when Enter is pressed
         */
        this.addKeyListener(new KeyAdapter()
        {
            public final void keyPressed(KeyEvent e)
            {
                int keyCode = e.getKeyCode();
                if (keyCode == KeyEvent.VK_ENTER)
                {
                    // Inside the KeyAdapter, this is the adapter, so it becomes the event source.
                    ActionEvent actionEvent = new ActionEvent(this, 0, "Action");
                    actionPerformed(actionEvent);
                    e.consume();
                }
            }
        });

        //--pick up the current look and feel
        IconButton.refreshLookAndFeel();

        //--never act as the default button
        setDefaultCapable(false);
    }


    /**
     * Creates a button with themed painting turned off; the argument is ignored
     **/
    public IconButton(boolean themed)
    {
        this();
        setThemed(false);
    }
}
