/*
 * Hosts a multi-step wizard: a WizardStep supplies the page component, info text and navigation
 * answers, and the dialog wraps it with an icon, an info label and Back/Next/Cancel buttons.
 * setPage installs a step, sizes the page area, shows the step's component and queues a button
 * refresh. Button handlers call the step's goBack or advance and then re-show the page. The
 * OperationLock guard serializes these actions, and the glass pane covers the dialog while Next
 * runs. Finishing stores 1 and closing stores 0, both read back through getResult.
 */
package ds.util.dialog;

import forms.beans.IconButton;
import forms.beans.MaxRestoreButton;
import ds.errmsg.Messages;
import ds.export.html.HtmlExportUtils;
import ds.help.HelpLauncher;
import ds.pictures.IconCatalog;
import util.CancelledException;
import util.DSUtils;
import util.GlassPane;
import util.OperationLock;
import ds.util.windows.BaseDialog;
import ds.util.windows.CloseAction;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;

/**
 * Window for Wizards.
 */

public final class WizardDialog extends BaseDialog {
    /** Reference to current wizard step */
    WizardStep page;
    /** Guards the navigation actions against reentry */
    OperationLock guard = new OperationLock();

    /**
     * Shown only while the Next handler runs; windowClosing ignores the close request while it is
     * visible.
     */
    GlassPane glassPane = new GlassPane();
    /** When false, closing the dialog is ignored */
    private boolean cancelable = true;
    /** Set to false when back is not allowed. Default is true */
    boolean backEnabled = true;
    /** Title of current page */
    private String title = "Contents";
    /** True if the first page is initialized */
    boolean initialized = false;
    /** Validators checked before the wizard finishes */
    private List validators = new ArrayList();

    /**
     * Flipped by each click on infoToggle; nothing else in this class reads it.
     */
    boolean infoVisible = false;

    /**
     * Package-private so other classes in this package can reach it, as IClosure10 does to set its
     * visibility.
     */
    JButton backButton;

    JButton cancelButton;

    JButton nextButton;

    private JButton iconButton;

    private JPanel buttonPanel;

    private JPanel infoPanel;

    private JPanel mainPanel;

    private JPanel spacerPanel;

    private JPanel bodyPanel;

    private JSeparator separator;

    /**
     * Its text is replaced with the step's getInfoText on every initialize.
     */
    public JLabel infoLabel;

    /**
     * Holds only the current step's component; initialize empties it before adding the new one.
     */
    private JPanel pagePanel;

    private MaxRestoreButton infoToggle;

    /**
     * @param owner Parent dialog
     * @param modal True if the wizard is a modal window
     * @param wizardIcon Icon to be shown in wizard left top corner
     */
    public WizardDialog(Dialog owner, boolean modal, Icon wizardIcon) {
        // buildUi must run first because every later line uses the components it creates.
        super(owner, modal);
        // refreshButtons also sets initialized to true, so it is already true by the time any
        // setPage runs.
        buildUi();
        refreshButtons();
        iconButton.setIcon(wizardIcon);
        iconButton.setDisabledIcon(wizardIcon);
        iconButton.setBorder(null);

        // Installs the shared glass pane that the Next handler shows and hides.
        setGlassPane(glassPane);
        DSUtils.installLocationTracking(this);
    }

    /**
     * @param owner Parent frame
     * @param modal True if modal
     * @param wizardIcon Icon to be shown in wizard left top corner
     */
    public WizardDialog(Frame owner, boolean modal, Icon wizardIcon) {
        super(owner, modal);
        buildUi();
        refreshButtons();
        iconButton.setIcon(wizardIcon);
        iconButton.setDisabledIcon(wizardIcon);
        iconButton.setBorder(null);
        setGlassPane(glassPane);
        DSUtils.installLocationTracking(this);

        // Only this Frame constructor assigns mnemonics, in the order back, cancel, next.
        WizardDialog wizardDialog = this;

        ArrayList l = new ArrayList();
        l.add(wizardDialog.backButton);
        l.add(wizardDialog.cancelButton);
        l.add(wizardDialog.nextButton);
        wizardDialog.getMnemonics().assignMnemonics(l);

    }

    public WizardDialog(Frame owner, boolean modal) {
        // Uses the stock wizard icon from IconCatalog for the corner button.
        this(owner, true /* modal */, IconCatalog.customWizard);
    }

    public WizardDialog(Dialog owner, boolean modal) {
        this(owner, true /* modal */, IconCatalog.customWizard);
    }

    @Override
    public final String getDefaultTitle() {
        // Holds the help topic of the page shown last, and "Contents" until a page is shown.
        return title;
    }

    /**
     * Sets the step to be shown and refreshes the dialog.
     */
    public final void setPage(WizardStep step) {
        // The old step's close handler must be removed before page is reassigned, because
        // afterwards the reference is lost.
        if (page instanceof CloseAction) {
            removeCloseHandler((CloseAction) page);
        }

        page = step;
        // Sizing runs before initialize so the panel already meets the new step's minimum when its
        // component is added.
        fitSize(true);
        initialize();

        if (page instanceof CloseAction) {
            addCloseHandler((CloseAction) page);
        }
        refreshButtons();
    }

    public final void setModel(WizardModel model) {
        setPage(model);
    }

    public final void setPages(WizardPages pages) {
        setPage(pages);
    }

    /**
     * @return 1 if the wizard was finished, 0 if it was cancelled
     */
    public final int getResult() {
        // Holds 1 after the Next handler finishes the wizard and 0 after close2 closes it; before
        // either, it is whatever getCursorType returns by default.
        return getCursorType();
    }

    /**
     * Shows the component of the current step in the dialog.
     */
    final void initialize() {
        // Removes every child, so even a null step leaves the page area empty.
        while (pagePanel.getComponentCount() > 0) {
            pagePanel.remove(pagePanel.getComponent(0));
        }
        if (page == null)
            return;

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = new Insets(0, 0, 0, 0);
        gbc.weightx = 1;
        gbc.weighty = 1;
        gbc.anchor = GridBagConstraints.NORTH;
        // One cell with BOTH fill and weight 1 in each direction lets the step's component take
        // the whole page area.
        pagePanel.add(page.getPageComponent(), gbc);

        pagePanel.revalidate();
        pagePanel.repaint();
        infoLabel.setText(page.getInfoText());
        // Requires the step's component to implement WizardPage, or the cast throws
        // ClassCastException; with DefaultWizardPage this resolves through getHelpId to getTitle,
        // giving "Contents" unless overridden.
        title = ((WizardPage) page.getPageComponent()).getHelpTopic();

        HelpLauncher.installHelpListener(this);
        HelpLauncher.toggleHelpListener(this);

        // Deferred so focus is set after the revalidate above has laid the page out. invokeLater
        // runs tasks in order, so in setPage this check sees the Next button before the refresh
        // queued afterwards, while the Back and Next handlers refresh first.
        SwingUtilities.invokeLater(new Runnable() {
            public final void run() {
                if (initialized && nextButton.isEnabled()) {
                    nextButton.requestFocus();
                } else {
                    Component focusOwner = getFocusOwner();
                    // Leaves focus alone when it already sits inside the page, so a field the step
                    // focused itself is not overridden.
                    if (focusOwner == null || !SwingUtilities.isDescendingFrom(focusOwner, page.getPageComponent())) {
                        page.getPageComponent().requestFocus();
                    }
                }
            }
        });

        HtmlExportUtils.applyMnemonics((Component) pagePanel);
        HtmlExportUtils.fitNestedTableHeaders(pagePanel);
    }

    /**
     * Expand the page panel when smaller than the minimum size of the current step
     */
    public void fitSize(boolean async) {
        if (page == null) {
            return;
        }
        // Each dimension grows on its own and never shrinks. Example: preferred 300x200 and
        // minimum 400x150 give 400x200 with changed true; preferred 500x300 and the same minimum
        // leave changed false and skip the pack.
        Dimension dim = page.getMinimumSize();
        Dimension prefSize = pagePanel.getPreferredSize();
        boolean changed = false;

        if (prefSize.width < dim.width) {
            prefSize.width = dim.width;
            changed = true;
        }

        if (prefSize.height < dim.height) {
            prefSize.height = dim.height;
            changed = true;
        }

        if (changed) {
            // Setting preferred, maximum and minimum to the same size fixes the panel at it, so
            // pack sizes the window around exactly that area.
            pagePanel.setPreferredSize(prefSize);
            pagePanel.setMaximumSize(prefSize);
            pagePanel.setMinimumSize(prefSize);
            pack();
            if (async) {
                SwingUtilities.invokeLater(new IClosure6(this));
            }
        }
    }

    final void refreshButtons() {
        // The work is deferred, so the page reference and flags are read when the task runs, not
        // when refreshButtons is called.
        SwingUtilities.invokeLater(new Runnable() {
            public final void run() {
                if (page == null) {
                    return;
                }
                // Back needs both the step's permission and the dialog-wide backEnabled flag.
                backButton.setEnabled(page.canGoBack() && backEnabled);

                boolean hasNext = page.hasNext();
                boolean isLast = page.isLast();

                // Traced cases: hasNext true and isLast false gives an enabled Next; isLast true
                // gives the Finish label and icon but keeps the current enabled state; both false
                // disables the button.
                if (hasNext && !isLast) {
                    nextButton.setText(Messages.getString("button.next"));
                    HtmlExportUtils.applyMnemonic(nextButton);
                    nextButton.setIcon(IconCatalog.buttonNext);
                    nextButton.setEnabled(true);
                }

                if (isLast) {
                    nextButton.setText(Messages.getString("button.finish"));
                    HtmlExportUtils.applyMnemonic(nextButton);
                    nextButton.setIcon(IconCatalog.buttonFinish);
                }

                if (!hasNext && !isLast) {
                    nextButton.setEnabled(false);
                }
            }
        });

        // Set at once, before the queued refresh has run.
        initialized = true;
    }

    /**
     * Manually control buttons when validation is needed.
     */
    public final void updateButtons(final boolean isValidContents) {
        SwingUtilities.invokeLater(new Runnable() {
            public final void run() {
                if (page == null) {
                    return;
                }
                // Unlike refreshButtons, invalid contents also disable Back, and the Next/Finish
                // label is left unchanged.
                backButton.setEnabled(page.canGoBack() && isValidContents && backEnabled);
                boolean hasNext = page.hasNext();
                boolean isLast = page.isLast();

                // without next or last step the next button stays disabled
                if (!hasNext && !isLast) {
                    nextButton.setEnabled(false);
                } else {
                    // For example, on the last step with isValidContents false, Finish stays
                    // visible but is disabled until this is called again with true.
                    nextButton.setEnabled(isValidContents);
                }
            }
        });
    }

    final void navigate(boolean isValidContents, int backCount) {
        // The queued task runs only after the current event handler returns, so a caller such as
        // the Back handler finishes its own steps first.
        SwingUtilities.invokeLater(new IClosure9(this, backCount, isValidContents));
    }

    /**
     * Enables/disable the next button.
     */
    public final void setNextEnabled(boolean enabled) {
        // Acts at once, unlike updateButtons and refreshButtons, so a refresh already queued can
        // still override it.
        nextButton.setEnabled(enabled);
    }

    private void buildUi() {
        mainPanel = new JPanel();
        iconButton = new JButton();
        bodyPanel = new JPanel();
        infoPanel = new JPanel();
        infoLabel = new JLabel();
        pagePanel = new JPanel();
        separator = new JSeparator();
        buttonPanel = new JPanel();
        spacerPanel = new JPanel();
        backButton = new IconButton();
        nextButton = new IconButton();
        cancelButton = new IconButton();
        infoToggle = new MaxRestoreButton();
        //
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setModal(true);
        this.addWindowListener(new java.awt.event.WindowAdapter() {
            public final void windowClosing(WindowEvent e) {
                // A close request while Next is being processed is dropped, not queued.
                if (glassPane.isVisible())
                    return;
                close2();
            }

            public final void windowOpened(WindowEvent e) {
                // focus the next button, else the cancel button
                if (initialized && nextButton.isEnabled()) {
                    nextButton.requestFocusInWindow();
                } else if (cancelButton.isEnabled()) {
                    cancelButton.requestFocusInWindow();
                }
            }
        });
        //
        getContentPane().setLayout(new GridBagLayout());
        mainPanel.setLayout(new GridBagLayout());
        //
        {
            iconButton.setIcon(IconCatalog.customWizard);
            iconButton.setAlignmentY((float) 0.0);
            iconButton.setDisabledIcon(IconCatalog.customWizard);
            // Disabled so the icon only decorates; the disabled icon is set to the same image so
            // it is not greyed.
            iconButton.setEnabled(false);
            iconButton.setMargin(new Insets(2, 2, 2, 2));
            iconButton.setRequestFocusEnabled(false);
            GridBagConstraints gbc;
            gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.anchor = GridBagConstraints.NORTH;
            gbc.insets = new Insets(2, 2, 2, 2);
            mainPanel.add(iconButton, gbc);
        }
        bodyPanel.setLayout(new BorderLayout());
        infoPanel.setLayout(new GridBagLayout());
        //
        {
            infoLabel.setBackground(new Color(70, 207, 51));
            // Style 3 is Font.BOLD combined with Font.ITALIC.
            infoLabel.setFont(new Font("Dialog", 3, 12));
            infoLabel.setForeground(new Color(1, 0, 0));
            infoLabel.setText("Info...");
            infoLabel.setOpaque(true);
            GridBagConstraints gbc;
            gbc = new GridBagConstraints();
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.anchor = GridBagConstraints.WEST;
            gbc.weightx = 1;
            gbc.insets = new Insets(3, 3, 3, 3);
            infoPanel.add(infoLabel, gbc);
        }
        bodyPanel.add(infoPanel, BorderLayout.NORTH);
        pagePanel.setLayout(new GridBagLayout());
        bodyPanel.add(pagePanel, BorderLayout.CENTER);
        //
        {
            GridBagConstraints gbc;
            gbc = new GridBagConstraints();
            gbc.gridx = 1;
            gbc.gridy = 0;
            gbc.fill = GridBagConstraints.BOTH;
            gbc.weightx = 1;
            gbc.weighty = 1;
            gbc.insets = new Insets(0, 10, 0, 0);
            mainPanel.add(bodyPanel, gbc);
        }
        //
        {
            GridBagConstraints gbc;
            gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.fill = GridBagConstraints.BOTH;
            gbc.weightx = 1;
            gbc.weighty = 1;
            gbc.insets = new Insets(5, 5, 2, 5);
            getContentPane().add(mainPanel, gbc);
        }
        //
        {
            GridBagConstraints gbc;
            gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 1;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.insets = new Insets(3, 4, 3, 4);
            getContentPane().add(separator, gbc);
        }
        buttonPanel.setLayout(new GridBagLayout());
        //
        {
            GridBagConstraints gbc;
            gbc = new GridBagConstraints();
            gbc.gridx = 1;
            gbc.gridy = 0;
            gbc.weightx = 1;
            // The only column with weight, so it absorbs spare width and pushes Back, Next and
            // Cancel to the right edge, with the toggle alone at the left.
            buttonPanel.add(spacerPanel, gbc);
        }
        {
            backButton.setIcon(IconCatalog.buttonBack);
            backButton.setText(Messages.getString("button.back"));
            backButton.setMaximumSize(new java.awt.Dimension(130, 27));
            backButton.setMinimumSize(new java.awt.Dimension(130, 27));
            backButton.setPreferredSize(new java.awt.Dimension(130, 27));
            backButton.addActionListener(new java.awt.event.ActionListener() {
                public final void actionPerformed(ActionEvent e) {
                    try {
                        // A CancelledException from any step in this block ends the action
                        // quietly, and the finally block runs release on every exit path.
                        guard.acquire();
                        // Queued before goBack runs, so its task sees the state after the step has
                        // moved back and been re-shown.
                        navigate(true /* isValidContents */, 2);
                        page.goBack();
                        refreshButtons();
                        initialize();
                    } catch (CancelledException ce) {
                        return;
                    } finally {
                        guard.release();
                    }
                }
            });
            //
            GridBagConstraints gbc;
            gbc = new GridBagConstraints();
            gbc.gridx = 2;
            gbc.gridy = 0;
            buttonPanel.add(backButton, gbc);
        }
        {
            nextButton.setText(Messages.getString("button.next"));
            nextButton.setMaximumSize(new java.awt.Dimension(130, 27));
            nextButton.setMinimumSize(new java.awt.Dimension(130, 27));
            nextButton.setPreferredSize(new java.awt.Dimension(130, 27));
            nextButton.addActionListener(new java.awt.event.ActionListener() {
                public final void actionPerformed(ActionEvent e) {
                    try {
                        guard.acquire();
                        // Covers the dialog while the step works, which also makes windowClosing
                        // ignore close requests.
                        glassPane.setVisible(true);

                        if (page.isLast()) {
                            // On the last step, a true result leads to finishing, but only if
                            // every validator also passes; a false result falls through to refresh
                            // and re-show the same step.
                            if (page.advance()) {
                                if (!allValid()) {
                                    // A failed validator leaves the wizard open on the last step
                                    // with the glass pane removed.
                                    glassPane.setVisible(false);
                                    return;
                                }
                                // Records the finished result that getResult returns as 1.
                                setCursorType(1);
                                glassPane.setVisible(false);
                                setVisible(false);
                                dispose();
                                return;
                            }
                        } else {
                            // The result is not checked here; the step decides whether it moved,
                            // and the page is re-shown either way.
                            page.advance();
                        }
                        refreshButtons();
                        initialize();
                        glassPane.setVisible(false);
                    } catch (CancelledException ce) {
                        return;
                    } finally {
                        guard.release();
                    }
                }
            });
            GridBagConstraints gbc;
            gbc = new GridBagConstraints();
            gbc.gridx = 4;
            gbc.gridy = 0;
            buttonPanel.add(nextButton, gbc);
        }

        {
            cancelButton.setIcon(IconCatalog.buttonCancel);
            cancelButton.setText(Messages.getString("button.cancel"));
            cancelButton.setMaximumSize(new java.awt.Dimension(130, 27));
            cancelButton.setMinimumSize(new java.awt.Dimension(130, 27));
            cancelButton.setPreferredSize(new java.awt.Dimension(130, 27));
            cancelButton.addActionListener(new java.awt.event.ActionListener() {
                public final void actionPerformed(ActionEvent e) {
                    close2();
                }

            });
            GridBagConstraints gbc;
            gbc = new GridBagConstraints();
            gbc.gridx = 6;
            gbc.gridy = 0;
            buttonPanel.add(cancelButton, gbc);
        }

        infoToggle.addActionListener(new java.awt.event.ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                // Only flips the flag; the info panel's layout is not changed here.
                infoVisible = !infoVisible;
            }

        });

        {
            GridBagConstraints gbc;
            gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 0;
            buttonPanel.add(infoToggle, gbc);
        }

        //

        {
            GridBagConstraints gbc;
            gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 2;
            gbc.fill = GridBagConstraints.BOTH;
            gbc.insets = new Insets(2, 5, 5, 5);
            getContentPane().add(buttonPanel, gbc);
        }

    }

    final void close2() {
        // When cancelable is false, Cancel clicks and window close requests do nothing.
        if (!cancelable)
            return;
        try {
            guard.acquire();
            // The step can refuse the close through isDone; then the dialog stays open and no
            // result is stored.
            if (page != null && page.isDone()) {
                // Records the cancelled result that getResult returns as 0.
                setCursorType(0);
                setVisible(false);
                dispose();
            }
        } catch (CancelledException ce) {
            return;
        } finally {
            guard.release();
        }
    }

    /**
     * @param validator Validator component to be used on final close of wizard
     */
    public final void addValidator(WizardValidator validator) {
        // Kept in insertion order and checked only when Finish is pressed on the last step;
        // duplicates are checked once for each time they were added.
        validators.add(validator);
    }

    public final void addActionListener(Validator validator) {
        // Compiles only because Validator is assignable to WizardValidator; it registers the
        // validator for the finish check and adds no event listener.
        addValidator(validator);
    }

    /**
     * Validates all validators
     * @return True if all registered validators are valid.
     */
    public final boolean allValid() {
        // An empty list yields true. Every validator is asked even after one fails: with three
        // validators where the second fails, the third's isValid still runs and the result is
        // false.
        boolean b = true;
        for (int i = 0; i < validators.size(); i++) {
            WizardValidator v = (WizardValidator) validators.get(i);
            if (!v.isValid()) {
                b = false;
            }
        }
        return b;
    }
}
