package app.operator.misc;

import ds.operator.Version;
import ds.errmsg.Messages;
import ds.brand.BrandIcons;
import ds.pictures.IconCatalog;
import ds.help.HelpTopics;
import ds.util.windows.BaseDialog;
import util.CancelledException;
import util.DSUtils;
import util.OperationLock;
import forms.beans.AnimatedLabel;
import forms.beans.IconButton;
import messaging.api.abstractapi.MessageHandler;
import app.util.locale.LocaleComparator;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.InputEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public final class AboutDialog extends BaseDialog
{
    /**
     * Set only by the Frame constructor, so it stays null after the no-arg constructor; checked
     * there to decide whether infoButton is enabled, and handed to SysInfoDialog.
     */
    MessageHandler api;
    /**
     * Taken by the close and info handlers around their work; if acquire throws CancelledException
     * the handler returns without acting, and the finally block still calls release.
     */
    OperationLock busyLock = new OperationLock();

    /**
    Close the about dialog
    */
    @Override
    public final void close()
    {
        // Stops the animated title before the base close so it is not left animating.
        titleLabel.setAnimating(false);

        // go through base close
        super.close();
    }

    /**
    Return the help tag of this dialog.
    @return The help tag of this dialog
    */
    @Override
    public final String getDefaultTitle()
    {
        // Returns a help topic constant; the visible window title is set separately in
        // initialize() from the "operatorabout.title" message.
        return HelpTopics.aboutDsOperator;
    }

    // shift-typed key sequence that starts the title animation
    static final char[] keySequence =
        {'O', 'P', 'E', 'R', 'A', 'T', 'O', 'R'};
    /**
     * Number of keySequence characters matched so far by the jreButton key listener; a mismatch or
     * a key without shift sets it back to 0, and reaching keySequence.length (8) starts the
     * animation.
     */
    int matchIndex = 0;

    /**
     * Static, so one value is shared by every AboutDialog; when false, " (NoVerCheck)" is appended
     * to the version shown in versionLabel.
     */
    public static boolean verifyVersion = true;

    /**
     * Leaves api null and keeps the plain version text and the enabled infoButton set up by
     * initialize(), since only the Frame constructor adjusts them.
     */
    public AboutDialog()
    {
        //
        // Apply localized resources
        //
        initialize();
        //
        // Initialize the layout of the components
        //
        pack();
        DSUtils.installVisibilityTracking(this);
    }

    //====================================================
    /**
    Construct the about dialog
    @param parent the parent frame
    @param modal ignored, the dialog is always modal
    @param dso The api for this operator
    */
    public AboutDialog(Frame parent, boolean modal,
            MessageHandler dso)
    {
        // forward to parent class
        super(parent, true);
        //
        // Apply localized resources
        //
        initialize();
        //
        // Initialize the layout of the components
        //
        pack();
        // Mark the version when version checking is off
        String v = Version.version;
        // With verifyVersion false, the text passed to "operatorabout.version" is Version.version
        // followed by " (NoVerCheck)"; otherwise it is Version.version alone.
        if (!verifyVersion)
            v += " (NoVerCheck)";
        versionLabel.setText(Messages.getFormatted(
            "operatorabout.version", v));
        // Save the reference to the api
        this.api = dso;
        // ...reset the size of the animation pane
        titleLabel.setSize(new Dimension(0, 0));
        // ...stop the animation
        while (titleLabel.animating)
        {
            // Each pass hides the label and turns animation off; the loop ends once the animating
            // field reads false.
            titleLabel.setVisible(false);
            titleLabel.setAnimating(false);
        }
        // Restores the starting state: the info panel, not the animated title, occupies the shared
        // cell (1,0).
        infoPanel.setVisible(true);
        repaint();
        // ...disable the info-button unless the api is running
        if ((api == null) || (!api.isRunning()))
            infoButton.setEnabled(false);
        DSUtils.installVisibilityTracking(this);
    }

    //====================================================
    /**
    Initialize visual components
    */
    private void initialize()
    {

        // Every component is created before any listener or constraint below refers to it.
        logoButton = new JButton();
        closePanel = new JPanel();
        closeButton = new IconButton();
        infoPanel = new JPanel();
        copyrightLabel = new JLabel();
        versionLabel = new JLabel();
        leftPanel = new JPanel();
        rightPanel = new JPanel();
        titleLabel = new AnimatedLabel();
        // The title starts idle; only the key sequence on jreButton starts it.
        titleLabel.setAnimating(false);
        buttonPanel = new JPanel();
        jreButton = new IconButton();
        portButton = new IconButton();
        infoButton = new IconButton();
        // window title
        setTitle(Messages.getString("operatorabout.title"));
        // Closing from the window frame hides and disposes like the close button, but without
        // taking busyLock.
        this.addWindowListener(
            new WindowAdapter()
        {
            @Override
            public final void windowClosing(WindowEvent e)
            {
                titleLabel.setAnimating(false);
                AboutDialog.this.setVisible(false);
                AboutDialog.this.dispose();
            }
        }
        );
        // Content pane grid: logo at (0,0), info panel and title both at (1,0), close panel at
        // (2,0) over two rows, and button panel at (0,1) across two columns.
        getContentPane().setLayout(new GridBagLayout());
        // the logo button
        logoButton.setIcon(BrandIcons.getLogo());
        logoButton.setBorderPainted(false);
        logoButton.setDefaultCapable(false);
        logoButton.setDisabledIcon(BrandIcons.getLogo());
        // Disabled so clicking the logo does nothing; the disabled icon is set to the same logo so
        // it is not drawn greyed.
        logoButton.setEnabled(false);
        // Minimum, preferred and maximum are all 64x64, so the layout never resizes the logo.
        logoButton.setMaximumSize(new Dimension(64, 64));
        logoButton.setMinimumSize(new Dimension(64, 64));
        logoButton.setPreferredSize(new Dimension(64, 64));
        GridBagConstraints g0 = new GridBagConstraints();
        g0.gridx = 0;
        g0.gridy = 0;
        g0.fill = GridBagConstraints.HORIZONTAL;
        g0.anchor = GridBagConstraints.WEST;
        g0.insets = new Insets(1, 2, 1, 2);
        getContentPane().add(logoButton, g0);
        // Close Button
        closePanel.setLayout(new GridBagLayout());
        closeButton.setIcon(IconCatalog.buttonCancelAlt);
        closeButton.setText(Messages.getString("button.close"));
        closeButton.setDefaultCapable(false);
        closeButton.addActionListener(
            new ActionListener()
        {
            @Override
            public final void actionPerformed(ActionEvent e)
            {
                try
                {
                    // A CancelledException from acquire skips hiding and disposing entirely.
                    busyLock.acquire();
                    titleLabel.setAnimating(false);
                    AboutDialog.this.setVisible(false);
                    AboutDialog.this.dispose();
                }
                catch (CancelledException ce)
                {
                    return;
                }
                finally
                {
                    busyLock.release();
                }
            }
        }
        );
        // Row 3 with weighty 1.0 and NORTH anchor puts the spare height of closePanel in this row
        // while keeping the button at its top.
        GridBagConstraints g8 = new GridBagConstraints();
        g8.gridx = 0;
        g8.gridy = 3;
        g8.fill = GridBagConstraints.HORIZONTAL;
        g8.anchor = GridBagConstraints.NORTH;
        g8.weighty = 1.0;
        g8.insets = new Insets(5, 5, 5, 5);
        closePanel.add(closeButton, g8);
        GridBagConstraints g1 = new GridBagConstraints();
        g1.gridx = 2;
        g1.gridy = 0;
        // Spans row 0 and row 1, so the close panel runs beside both the info row and the button
        // row.
        g1.gridheight = 2;
        g1.fill = GridBagConstraints.BOTH;
        g1.anchor = GridBagConstraints.NORTHWEST;
        g1.insets = new Insets(1, 1, 1, 1);
        getContentPane().add(closePanel, g1);
        // ====System Version====
        // ...Info panel
        infoPanel.setLayout(new GridBagLayout());
        // ...Copyright string
        copyrightLabel.setText(Messages.getString("operatorabout.copyright"));
        GridBagConstraints g4 = new GridBagConstraints();
        g4.gridx = 0;
        g4.gridy = 1;
        g4.anchor = GridBagConstraints.WEST;
        g4.insets = new Insets(3, 3, 3, 3);
        infoPanel.add(copyrightLabel, g4);
        // ...Version string
        versionLabel.setText(Messages.getFormatted(
            "operatorabout.version", Version.version));
        GridBagConstraints gR = new GridBagConstraints();
        gR.gridx = 0;
        gR.gridy = 0;
        gR.anchor = GridBagConstraints.WEST;
        gR.insets = new Insets(3, 3, 3, 3);
        infoPanel.add(versionLabel, gR);
        // Filler panels
        GridBagConstraints g5 = new GridBagConstraints();
        // This filler at row 2 across both columns takes all spare space with weights 1.0, keeping
        // both labels at the top left.
        g5.gridx = 0;
        g5.gridy = 2;
        g5.gridwidth = 2;
        g5.weightx = 1.0;
        g5.weighty = 1.0;
        infoPanel.add(leftPanel, g5);
        GridBagConstraints g6 = new GridBagConstraints();
        // Takes the extra width to the right of the version label, so the labels stay on the left.
        g6.gridx = 1;
        g6.gridy = 0;
        g6.weightx = 1.0;
        infoPanel.add(rightPanel, g6);
        // Add the info panel at position 1,0
        GridBagConstraints g7 = new GridBagConstraints();
        // Same cell as the title label at g10; the constructor and the key listener keep only one
        // of the two visible.
        g7.gridx = 1;
        g7.gridy = 0;
        g7.fill = GridBagConstraints.HORIZONTAL;
        g7.anchor = GridBagConstraints.WEST;
        g7.insets = new Insets(3, 0, 1, 0);
        getContentPane().add(infoPanel, g7);
        // ====Animation Title====
        titleLabel.setFont(new java.awt.Font("Dialog", 0, 36));
        // Starting size only; when the key sequence completes, the label takes the info panel's
        // current size instead.
        titleLabel.setPreferredSize(new Dimension(200, 60));
        titleLabel.setLabelText("DS-Operator~version "+Version.version);
        GridBagConstraints g10 = new GridBagConstraints();
        g10.gridx = 1;
        g10.gridy = 0;
        g10.anchor = GridBagConstraints.WEST;
        g10.insets = new Insets(3, 3, 3, 3);
        getContentPane().add(titleLabel, g10);
        // ====Buttons====
        buttonPanel.setLayout(new GridBagLayout());
        // ...JRE system dialog
        jreButton.setIcon(IconCatalog.iconJavacup);
        jreButton.setText(Messages.getString("aboutinfo.jre.properties"));
        jreButton.addActionListener(
            new ActionListener()
        {
            @Override
            public final void actionPerformed(ActionEvent e)
            {
                // registerChildDialog before show() and unregisterChildDialog after it returns
                // bracket the time this child dialog is displayed.
                SystemPropertiesDialog propDialog =
                    new SystemPropertiesDialog(AboutDialog.this, true);
                propDialog.setLocation(
                    DSUtils.centeredOffset(AboutDialog.this, propDialog));
                registerChildDialog(propDialog);
                propDialog.show();
                unregisterChildDialog(propDialog);
            }
        }
        );
        // Listens on jreButton only, so the key sequence and the Alt toggle work only while that
        // button has keyboard focus.
        jreButton.addKeyListener(
            new KeyAdapter()
        {
            @Override
            public final void keyTyped(KeyEvent e)
            {
                // Keys typed while the title is animating are ignored entirely, including the Alt
                // toggle.
                if (!titleLabel.animating)
                {
                    // Only shift-modified keys can advance matchIndex; any other typed key resets
                    // it to 0.
                    if ((e.getModifiers() & InputEvent.SHIFT_MASK) != 0)
                    {
                        // Compares the typed char and the expected char as one-character strings,
                        // ignoring case. A mismatch resets to 0 without testing the typed char
                        // against the first entry, so after "OP" a typed "O" leaves matchIndex at
                        // 0, not 1.
                        if (LocaleComparator.compareIgnoreCase(
                            new StringBuilder().append(e.getKeyChar()).toString(), new StringBuilder().append(keySequence[matchIndex]).toString()) == 0)
                        {
                            matchIndex++;
                            // True after the eighth consecutive match.
                            if (matchIndex == keySequence.length)
                            {
                                // show the animation in place of the info panel
                                titleLabel.setPreferredSize(
                                    infoPanel.getSize());
                                titleLabel.setMinimumSize(
                                    infoPanel.getSize());
                                titleLabel.setMaximumSize(
                                    infoPanel.getSize());
                                // The title is given the info panel's exact size so swapping the
                                // two in the shared cell does not shift the layout.
                                titleLabel.setSize(infoPanel.getSize());
                                // Hides the info panel before showing the title, so only one is
                                // visible in cell (1,0).
                                infoPanel.setVisible(false);
                                titleLabel.setVisible(true);
                                titleLabel.setAnimating(true);
                                // Wait for animation to start
                                while (!titleLabel.animating)
                                    Thread.yield();
                            }
                        }
                        else
                            matchIndex = 0;
                    }
                    else
                        matchIndex = 0;
                    // Checked for the same key independently of the shift handling above, so an
                    // Alt key also passes through that logic.
                    if ((e.getModifiers() & InputEvent.ALT_MASK) != 0)
                    {
                        switch (e.getKeyChar())
                        {
                            case '*':
                                // Alt+'*' flips the static flag, which every AboutDialog and later
                                // code reading it will see.
                                verifyVersion = !verifyVersion;
                                break;
                            default:
                                // do nothing in default case
                        }
                        // Mark the version when version checking is off
                        String v = Version.version;
                        if (!verifyVersion)
                            v += " (NoVerCheck)";
                        // Every Alt-modified key refreshes the label, even when the flag was not
                        // toggled.
                        versionLabel.setText(Messages.getFormatted(
                            "operatorabout.version", v));
                    }
                }
            }
        }
        );
        GridBagConstraints g2 = new GridBagConstraints();
        // Columns run info (0), ports (1), JRE (2), and the ports and JRE buttons share the spare
        // width through weightx.
        g2.gridx = 2;
        g2.gridy = 0;
        g2.fill = GridBagConstraints.HORIZONTAL;
        g2.weightx = 1.0;
        g2.insets = new Insets(5, 3, 5, 3);
        buttonPanel.add(jreButton, g2);
        // ...Listening Ports dialog
        portButton.setIcon(IconCatalog.iconInfo);
        portButton.setText(Messages.getString("aboutinfo.listening.port"));
        portButton.addActionListener(
            new ActionListener()
        {
            @Override
            public final void actionPerformed(ActionEvent e)
            {
                ListeningPortsDialog portsDialog =
                    new ListeningPortsDialog(AboutDialog.this, true);
                // Placed with setLocationRelativeTo and shown with setVisible, without the
                // child-dialog registration used by the other two dialogs.
                portsDialog.setLocationRelativeTo(AboutDialog.this);
                portsDialog.setVisible(true);
            }
        }
        );
        GridBagConstraints g11 = new GridBagConstraints();
        g11.gridx = 1;
        g11.gridy = 0;
        g11.fill = GridBagConstraints.HORIZONTAL;
        g11.weightx = 1.0;
        g11.insets = new Insets(5, 3, 5, 3);
        buttonPanel.add(portButton, g11);
        // ...Information
        infoButton.setIcon(IconCatalog.buttonSystem);
        infoButton.setText(Messages.getString("operatorabout.info"));
        infoButton.setDefaultCapable(false);
        infoButton.addActionListener(
            new ActionListener()
        {
            @Override
            public final void actionPerformed(ActionEvent e)
            {
                try
                {
                    // The wait cursor is set only after the lock is acquired; the finally block
                    // restores the default cursor on every path, including a cancelled acquire.
                    busyLock.acquire();
                    setCursor(new Cursor(Cursor.WAIT_CURSOR));
                    SysInfoDialog sysInfoDialog =
                        new SysInfoDialog(
                        AboutDialog.this, true, api);
                    sysInfoDialog.setLocation(
                        DSUtils.centeredOffset(AboutDialog.this, sysInfoDialog));
                    // Registration is paired with unregisterChildDialog after show() returns.
                    registerChildDialog(sysInfoDialog);
                    sysInfoDialog.show();
                    unregisterChildDialog(sysInfoDialog);
                }
                catch (CancelledException ce)
                {
                    return;
                }
                finally
                {
                    setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    busyLock.release();
                }
            }
        }
        );
        infoButton.addKeyListener(
            new KeyAdapter()
        {
            @Override
            public final void keyTyped(KeyEvent e)
            {}

            @Override
            public final void keyPressed(KeyEvent e)
            {}

        }
        );
        GridBagConstraints g3 = new GridBagConstraints();
        g3.gridx = 0;
        g3.gridy = 0;
        g3.insets = new Insets(5, 3, 5, 3);
        buttonPanel.add(infoButton, g3);
        // Places the button panel in row 1 under the logo and info cells, with fill BOTH so it
        // stretches across both columns.
        GridBagConstraints g12 = new GridBagConstraints();
        g12.gridx = 0;
        g12.gridy = 1;
        g12.gridwidth = 2;
        g12.fill = GridBagConstraints.BOTH;
        getContentPane().add(buttonPanel, g12);
    }

    /**
     * Package-private; its text is rewritten by the Frame constructor and by the Alt-key handler.
     */
    JLabel versionLabel;

    private JLabel copyrightLabel;

    private JButton jreButton;

    private JPanel rightPanel;

    private JPanel leftPanel;

    /**
     * Its animating field is read directly by the constructor loop and by the key listener.
     */
    AnimatedLabel titleLabel;

    private JButton infoButton;

    private JButton logoButton;

    private JPanel buttonPanel;

    private JButton portButton;

    private JButton closeButton;

    private JPanel closePanel;

    /**
     * Package-private; its size is copied onto titleLabel when the key sequence completes.
     */
    JPanel infoPanel;
}
