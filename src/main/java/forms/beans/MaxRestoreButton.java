/*
 * A button that enlarges its enclosing window to the default screen's usable area and later puts
 * back the window's earlier bounds. Each click flips state between 0 and 1 through setState.
 * setState swaps the icon and tooltip and, once the button sits inside a window, calls
 * resizeWindow. Entering state 1 first saves the window's current bounds in normalBounds, and
 * state 0 sets the window to whatever bounds were last saved.
 */
package forms.beans;

import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

import ds.errmsg.Messages;

public class MaxRestoreButton extends IconButton implements Serializable{

	private static ImageIcon maximizeIcon = new ImageIcon( MaxRestoreButton.class.getResource("button_maximum.gif") );
	private static ImageIcon restoreIcon  = new ImageIcon( MaxRestoreButton.class.getResource("button_restore.gif") );

	/**
	 * 0 shows the maximize icon and means normal size; any other value is treated as maximized.
	 */
	int state = 0;

	private String restoreText = Messages.getString("button.restoredown");
	private String maximizeText = Messages.getString("button.maximize");

	private char restoreMnemonic = 'O';
	private char maximizeMnemonic = 'M';

	private Rectangle normalBounds = new Rectangle();

	private static boolean isWindows = (System.getProperty("os.name").toLowerCase().indexOf("windows") >= 0);

	public MaxRestoreButton() {
		super();
		// While the constructor runs the button has no window ancestor yet, so this only sets the
		// maximize icon and tooltip.
		setState( 0 );

		setMargin(new Insets(2, 2, 2, 2));

		addActionListener(new ActionListener() {
			@Override
			public final void actionPerformed(ActionEvent e) {

				// Toggle: any non-zero state goes back to 0.
				if (state == 0)
					setState(1);
				else
					setState(0);

			}
		});
	}

	public final void setState(int state) {

		this.state = state;

		if (state == 0)
		{
			setIcon(maximizeIcon);
			setToolTipText(maximizeText);
		}
		else
		{
			setIcon(restoreIcon);
			setToolTipText(restoreText);
		}

		Window w = SwingUtilities.getWindowAncestor(this);
		if (w != null)
		{
			resizeWindow(w);
		}
		
		return;
	}

	private void resizeWindow(Window w) {
		// Any exception while reading screen data or resizing is swallowed, so the new state and
		// icon stay even if the window was not resized.
		try {
			if (state == 1)
			{
				// Saved before the window is enlarged so that returning to state 0 can put it
				// back.
				normalBounds.setBounds(w.getBounds());

	            GraphicsConfiguration gc = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration();
	            Insets scrInsets = Toolkit.getDefaultToolkit().getScreenInsets(gc);
	            Dimension scrSize = Toolkit.getDefaultToolkit().getScreenSize();

	            // The usable area is the screen minus its insets; e.g. a 1920x1080 screen with a
	            // 40-pixel bottom inset gives bounds 0,0,1920,1040.
	            int x = scrInsets.left;
	            int y = scrInsets.top;
	            int width = scrSize.width-scrInsets.left-scrInsets.right;
	            int height = scrSize.height-scrInsets.top-scrInsets.bottom;
	            
	            // outside Windows, empty screen insets usually mean no side bars are reported
	            if (!isWindows
	            		&& scrInsets.left == 0 && scrInsets.right == 0
	            		&& scrInsets.top == 0 && scrInsets.bottom == 0)
	            {
	            	// For example, a 1280x800 screen reporting no insets gets 1280x740.
	            	height -= 60;
	            }
	            
				w.setBounds(x, y, width, height);
			} else {
				w.setBounds(normalBounds);
			}
		} catch (Exception e) {
		}
	}

}
