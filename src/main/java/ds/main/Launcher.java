/*
 * Starts an application by showing a splash window centred on the screen, applying the configured
 * Swing look and feel and font defaults, and then calling the named class's static main method
 * through reflection. launch fixes the order: the splash appears first, setupLookAndFeel reads the
 * current ConfigManager settings, and only then is the target class loaded, so its windows are
 * built under the chosen look and feel. Any failure during startup is logged, shown in a warning
 * dialog and ends the process with exit status 1.
 */
package ds.main;

import ds.errmsg.ExceptionHandler;
import ds.plugin.SplashWindow;
import app.ui.ThemeList;
import util.ConfigFile;
import util.ConfigFile2;
import util.ConfigManager;
import util.DSUtils;

import java.awt.Component;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.JOptionPane;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

/**
 * Startup class.  Shows a splash window, sets up the look and feel and
 * starts the main method of an application class.
 */

public class Launcher {

  /**
   * Null until launch runs; each launch call replaces it and it stays set after launch returns.
   */
  public static SplashWindow splash;

  /**
   * Shrinks comp to fit the maximum window bounds if needed, then offsets the screen's center
   * point by half its size; e.g. a 600x400 window with center (960,540) gets (660,340). Any
   * exception gives (0,0).
   */
  private static Point getCenteredLocation(Component comp) {

    try {
     GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
     Point p = env.getCenterPoint();
     Rectangle r = env.getMaximumWindowBounds();

     int width = comp.getWidth(), height = comp.getHeight();
     boolean resize = false;

     if (r.width < comp.getWidth()) {
       resize = true; width = r.width;
     }
     if (r.height < comp.getHeight()) {
       resize = true; height = r.height;
     }

     if (resize)
       comp.setSize(width, height);

     int x, y;
     x = p.x - width / 2;
     y = p.y - height / 2;

     // Clamping keeps the top-left corner inside the usable area, which matters when the component
     // was just shrunk to the full usable width or height.
     if (x < r.x)
	  x = r.x;
     if (y < r.y)
	  y = r.y;

     return new Point(x, y);
      } catch (Exception e) {
    }

    return new Point(0, 0);
  }

  /**
   * Calls launch with console set, sql off, a null log prefix and an empty title.
   */
  public static void launchDefault(String className, String logPrefix, 
				   String windowTitle, String[] args) {
    launch(className, true, false, null, "", args);
  }

	/**
	 * Shows the splash window, sets up the look and feel and invokes the
	 * static main method of the given class.
	 * @param className The name of the class containing the main entry
	 * @param logPrefix Passed on to the splash window
	 * @param windowTitle Passed on to the splash window
	 * @param args The startup arguments we got
	 */

  public static void launch(String className, 
			    boolean console,
			    boolean sql,
			    String logPrefix, 
			    String windowTitle, 
			    String[] args) {

    try {
      splash = new SplashWindow(5, true, false, logPrefix, windowTitle, className);
      // The location is computed after construction because getCenteredLocation reads the window's
      // current size.
      splash.setLocation(getCenteredLocation(splash));
      splash.show();

      setupLookAndFeel();

	 Class oClass = Class.forName(className);
      // The target must declare a public main(String[]); it is invoked with a null receiver, which
      // works only because main is static.
      Method method = oClass.getMethod("main", new Class[] { args.getClass() });

      method.invoke(null, new Object[] { args });

      } catch (InvocationTargetException ite) {
      // InvocationTargetException wraps whatever the target's main threw, so the cause is
      // unwrapped to show its own message.
      Throwable target = ite.getTargetException();
      target.printStackTrace();
      ExceptionHandler.printException(new Exception(target));
      
      JOptionPane.showMessageDialog(null, target.getMessage(), "Error", JOptionPane.WARNING_MESSAGE);
      System.exit(1);
      } catch (Throwable t) {
      // Covers everything else, such as a missing class or main method and failures while building
      // the splash or look and feel.
      ExceptionHandler.printException(new Exception(t));
      t.printStackTrace();

      JOptionPane.showMessageDialog(null, t.toString(), "Error", JOptionPane.WARNING_MESSAGE);
      System.exit(1);
    }
  }

  private static void setupLookAndFeel() {
    ConfigFile cf = ConfigManager.current();

    // With no current configuration the platform's default look and feel is left as it is.
    if (cf == null) return;

    ConfigFile2 prefs = cf.settings;

    String lafName = prefs.getString("LookAndFeel",
	"lookandfeel", UIManager.getSystemLookAndFeelClassName());

    if (lafName.equals("javax.swing.plaf.metal.MetalLookAndFeel")) {
	  // A non-numeric or out-of-range stored index throws here, outside the try, so launch's
	  // handler ends the process.
	  int L_F_ndx = Integer.parseInt(prefs.getString("Cusotm L&F",	"SelectedIndex", "0"));

	  Object theme = ThemeList.themes[L_F_ndx];

      try {
               Class metal = Class.forName("javax.swing.plaf.metal.MetalLookAndFeel");
        Method method = metal.getDeclaredMethod("setCurrentTheme",
                new Class[] { Class.forName("javax.swing.plaf.metal.MetalTheme") });

        // The Metal theme is installed before setLookAndFeel below, because Metal reads its
        // current theme when it is installed.
        method.invoke(null, new Object[] { theme });

	  } catch (Exception e) {
        ExceptionHandler.printException(e);
      }
    }

    try {
		// A failure in applyFontDefaults also lands in the fallback, even when setLookAndFeel
		// itself succeeded; if the fallback fails too, the error is ignored.
		UIManager.setLookAndFeel(lafName);
		applyFontDefaults();
      } catch (Exception e) {
      // fall back to the cross platform look and feel and remember it
      prefs.setString("LookAndFeel", "lookandfeel", UIManager.getCrossPlatformLookAndFeelClassName());

      lafName = UIManager.getCrossPlatformLookAndFeelClassName();
      try {
	  	  UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
		  DSUtils.applyDefaultFonts();
		  } catch (Exception f) {
      }
    }
  }

  /**
   * Puts 12-point plain Dialog fonts into the UIManager defaults for option pane messages and
   * internal frame titles, and resizes the text area font to 12 points.
   */
  public static void applyFontDefaults() {
    // override for the message font...
    UIDefaults defaults = UIManager.getDefaults();

    defaults.put("OptionPane.messageFont", new FontUIResource("Dialog", Font.PLAIN, 12));
    defaults.put("InternalFrame.titleFont", new FontUIResource("Dialog", Font.PLAIN, 12));

    Font f = defaults.getFont("TextArea.font");

    if (f == null)
	  f = new FontUIResource("Dialog", Font.PLAIN, 12);
	else
      f = f.deriveFont(12.0f);

    defaults.put("TextArea.font", f);
    try {
      // getBoolean returns false when the key is missing, so mnemonics are forced on in that case
      // as well.
      if (!defaults.getBoolean("Button.showMnemonics"))
        defaults.put("Button.showMnemonics", Boolean.TRUE);
      } catch (Exception e) {
    }
  }
}
