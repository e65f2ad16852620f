/*
 * Shows an undecorated startup window that holds either an image or a text label, and closes it
 * from a background thread. The constructor picks the image: the loading bar when displayLoading
 * is set, otherwise a per-application image chosen by matching id, wrapped by BrandIcons.withBrand
 * when brandPrefix is non-null. show starts the "Splash" thread before displaying. run waits
 * displaySeconds, then polls ready every 100 ms. Once another thread sets ready, it clears visible
 * and hands an HClosure built on this window to the Swing event thread. The window is therefore
 * kept until ready becomes true, however long that takes.
 */
package ds.plugin;

import ds.brand.BrandIcons;
import ds.errmsg.ExceptionHandler;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

public class SplashWindow extends JWindow implements Runnable {
    private static ImageIcon defaultSplash = new ImageIcon(
        SplashWindow.class.getResource("/ds/pictures/splash.jpg"));

    // The localized splash images are loaded but not kept.
    static {
        new ImageIcon(SplashWindow.class.getResource("/ds/pictures/splash_de.jpg"));
        new ImageIcon(SplashWindow.class.getResource("/ds/pictures/splash_cn.jpg"));
    }

    private static ImageIcon loadingBarIcon = new ImageIcon(
        SplashWindow.class.getResource("/ds/pictures/LoadingBar.gif"));

    private static ImageIcon userSplash = new ImageIcon(
        SplashWindow.class.getResource("/ds/pictures/splash_dsuser.jpg"));

    private static ImageIcon operatorSplash = new ImageIcon(
        SplashWindow.class.getResource("/ds/pictures/splash_dsoper.jpg"));

    private static ImageIcon billingSplash = new ImageIcon(
      SplashWindow.class.getResource("/ds/pictures/splash_dsbilling.jpg"));

    private static ImageIcon blmSplash = new ImageIcon(
      SplashWindow.class.getResource("/ds/pictures/splash_blm.jpg"));

    /**
     * Delay before run starts checking ready; 5 gives a 5000 ms first sleep.
     */
    private int displaySeconds = 5;
    /**
     * Set by other code to let run finish; it is only looked at after the initial delay.
     */
    public boolean ready = false;
    /**
     * Cleared by run just before the HClosure is handed to the event thread.
     */
    public boolean visible = true;

    // Shows an image splash (loading bar or application image) or a plain text label.
    public SplashWindow(int x, boolean buttonSplash, boolean displayLoading, String brandPrefix, String text, String id) {


        // buttonSplash selects an image shown on a disabled button; otherwise a plain text label
        // is shown.
        if (buttonSplash) {

            JButton component = new JButton();

            ImageIcon image = defaultSplash;

            if (displayLoading) {
                image = loadingBarIcon;
            }
            else {

                // Without a brand prefix, id is matched ignoring case against four names; an
                // unmatched id keeps defaultSplash.
                if (brandPrefix == null) {

                    if (id.compareToIgnoreCase("ds.user.JavaUserAdvanced") == 0) {
                        image = userSplash;
                    }
                    else if (id.compareToIgnoreCase("ds.operator.DSOperator") == 0) {
                        image = operatorSplash;
                    }
                    else if (id.compareToIgnoreCase("ds.billinggui.BillingManagerGUI") == 0) {
                        image = billingSplash;
                    }
                    else if (id.compareToIgnoreCase("ds.blmgui.BLMGui") == 0) {
                        image = blmSplash;
                    }

                }
                else {

                    // With a brand prefix, an unmatched id still gets a branded default image,
                    // unlike the unbranded branch.
                    if (id.compareToIgnoreCase("ds.user.JavaUserAdvanced") == 0) {
                        image = BrandIcons.withBrand(brandPrefix,userSplash);
                    }
                    else if (id.compareToIgnoreCase("ds.operator.DSOperator") == 0) {
                        image = BrandIcons.withBrand(brandPrefix,operatorSplash);
                    }
                    else if (id.compareToIgnoreCase("ds.billinggui.BillingManagerGUI") == 0) {
                        image = BrandIcons.withBrand(brandPrefix,billingSplash);
                    }
                    else if (id.compareToIgnoreCase("ds.blmgui.BLMGui") == 0) {
                        image = BrandIcons.withBrand(brandPrefix,blmSplash);
                    }
                   else
                      image = BrandIcons.withBrand(brandPrefix,defaultSplash);
                }

            }

            component.setIcon(image);
            // The button is disabled below, and Swing paints a disabled button with its disabled
            // icon; setting that to the same image keeps the picture from being greyed out.
            component.setDisabledIcon(image);
            component.setBorder(null);
            // No content fill and no painted border, so only the image is visible.
            component.setContentAreaFilled(false);
            component.setBorderPainted(false);
            component.setEnabled(false);

            this.getContentPane().add(component);

        }
        else {
            JLabel l = new JLabel();

            l.setPreferredSize(new Dimension(300, 50));
            l.setBorder(null);
            l.setBackground(Color.black);
            l.setForeground(Color.white);
            l.setText(text);
            // Opaque is needed for the black background to be painted at all.
            l.setOpaque(true);
            l.setHorizontalAlignment(JLabel.CENTER);

            this.getContentPane().add(l);
        }

        // Sizes the window to its single component: the image's size, or 300x50 for the label.
        this.pack();


    }

    @Override
    public void run() {
        try {
            // An interrupted first sleep is logged and the polling loop still runs.
            Thread.sleep(displaySeconds *1000);
        }
        catch (Exception x) { ExceptionHandler.printException(x); }
        while (true) {
            if (ready) {
                visible = false;

                Runnable r = new HClosure(this);

                try {
                    // invokeAndWait blocks this thread until the runnable has run; if it throws,
                    // the same runnable is queued with invokeLater instead.
                    SwingUtilities.invokeAndWait(r);
                }
                catch (Exception x) {
                    ExceptionHandler.printException(x);
                    SwingUtilities.invokeLater(r);
                }

                // The loop ends after the single handoff, which ends the Splash thread.
                break;

            }

            try {
                Thread.sleep(100);
            }
            catch (Exception x) { ExceptionHandler.printException(x); }

        }
    }

    @Override
    public void show() {
        // Each call starts another thread, so the delay is counted from each show.
        Thread t = new Thread(this,"Splash");
        t.start();
        super.show();
    }
}
