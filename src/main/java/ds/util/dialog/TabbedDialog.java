/*
 * Shows DialogPage panels as tabs above a footer holding OK, Cancel and Apply, and reports
 * accepted changes to registered ActionListeners as "Ok" or "Apply" events. addPage wires each
 * page in: the page gets the shared lock, and the dialog listens for its modified changes, so
 * Apply is enabled only while some page is modified. Static methods taking a window, change or
 * action event hold the handling logic. The OK and Apply paths check pages in the order they were
 * added and stop at the first that fails, selecting its tab. The OK, Cancel and Apply methods each
 * hold lock while they run and release it in finally.
 */
package ds.util.dialog;

import forms.beans.IconButton;
import forms.beans.MaxRestoreButton;
import ds.errmsg.Messages;
import ds.help.HelpContext;
import ds.pictures.IconCatalog;
import app.ui.mnemonic.MnemonicManager;
import util.DSUtils;
import util.OperationAbortedException;
import util.OperationLock;
import ds.util.windows.BaseDialog;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;

 public class TabbedDialog extends BaseDialog implements PageListener
 {
    /**
     * Shared with every page through setValidator in addPage; the OK, Cancel and Apply methods
     * acquire it for as long as they run.
     */
    OperationLock lock = new OperationLock();
    /**
     * Pages in the order addPage received them, which is the order OK and Apply check them; each
     * must also be a JPanel.
     */
    public List pages = new ArrayList(10);
    /**
     * Help topic of the selected page, returned by getDefaultTitle; set from the first page added
     * and again on each tab change.
     */
    String currentTitle = "Contents";
    /**
     * Created on the first addActionListener call, so a dialog with no listeners fires nothing.
     */
    private EventListenerList listenerList = null;
    JButton applyButton;
    private JButton cancelButton;
    private JButton okButton;
    private JSeparator separator;
    private JPanel extraPanel;
    private JPanel footerPanel;
    JTabbedPane tabbedPane;
    private MaxRestoreButton banner;

    public TabbedDialog(Frame frame, boolean modal)
    {
        super(frame, modal);
        // initComponents creates the buttons, so it must precede the width equalizing, which would
        // otherwise get null entries.
        initComponents();
        pack();
        DSUtils.equalizeButtonWidths(new JButton[]
                                         {
                                             applyButton, cancelButton, okButton
                                         });
        DSUtils.installLocationTracking(this);
        finishInit();
    }

    public TabbedDialog(Dialog dialog, boolean modal)
    {
        super(dialog, true);
        initComponents();
        pack();
        DSUtils.equalizeButtonWidths(new JButton[]
                                         {
                                             applyButton, cancelButton, okButton
                                         });
        DSUtils.installLocationTracking(this);
        finishInit();
    }

    /**
     * Registers the three footer buttons with the mnemonic manager and gives it the tab pane; it
     * needs the buttons and pane that initComponents made.
     */
    private void finishInit()
    {
        List list;
        (list = new ArrayList()).add(cancelButton);
        list.add(okButton);
        list.add(applyButton);
        getMnemonics().addEntries(list);
        MnemonicManager mnemonics = getMnemonics();
        mnemonics.tabPane = tabbedPane;
    }

    @Override
    public final String getDefaultTitle()
    {
        return currentTitle;
    }

    /**
     * The page is cast to JPanel for its tab, so any other DialogPage implementation fails here
     * with ClassCastException. It then gets its title, joins pages, sends its modified changes to
     * onChanged and shares lock, all before activate runs.
     */
    public final void addPage(String title, DialogPage dialogpage)
    {
        tabbedPane.add(title, (JPanel) dialogpage);
        getMnemonics().assignDialogMnemonics(dialogpage, title);
        dialogpage.setTitle(title);
        pages.add(dialogpage);
        dialogpage.addListener(this);
        dialogpage.setValidator(lock);
        packWindow(false);
        dialogpage.activate();
        // Only the first page sets the help topic here; later pages set it when their tab is
        // selected.
        if (pages.size() == 1)
        {
            currentTitle = dialogpage.getHelpTopic();
        }
        // widen the footer until all tabs fit in one run, up to 600 pixels
        Dimension size = footerPanel.getPreferredSize();
        int i;
        // Example: a footer 540 wide with tabs in two runs grows to 565, 590, then 600 and stops
        // there, repacking each time; it stops sooner once the tabs fit in one run.
        do
        {
            if (tabbedPane.getTabRunCount() <= 1 || (i = size.width) >= 600)
            {
                break;
            }
            size.width = i + 25;
            if (size.width > 600)
            {
                size.width = 600;
            }
            footerPanel.setPreferredSize(size);
            footerPanel.setSize(size);
            packWindow(false);
        } while (true);
    }

    /**
     * Enables Apply exactly when some page reports modified, stopping at the first one found; with
     * no pages, or none modified, Apply is disabled.
     */
    @Override
    public final void onChanged()
    {
        boolean flag = false;
        Iterator iterator = pages.iterator();
        do
        {
            if (!iterator.hasNext())
            {
                break;
            }
            DialogPage dialogpage;
            if (!(dialogpage = (DialogPage) iterator.next()).isModified())
            {
                continue;
            }
            flag = true;
            break;
        } while (true);
        applyButton.setEnabled(flag);
    }

    /**
     * Closes every page, so its edits are dropped, not applied; this always returns true, so
     * callers always go on to hide and dispose.
     */
    final boolean validatePages()
    {
        Iterator iterator = pages.iterator();
        do
        {
            if (!iterator.hasNext())
            {
                break;
            }
            ((DialogPage) iterator.next()).close();
        } while (true);
        return true;
    }

    /**
     * Content pane rows: tab pane in row 0 taking all extra space, separator in row 1, footer in
     * row 2.
     */
    private void initComponents()
    {
        tabbedPane = new JTabbedPane();
        footerPanel = new JPanel();
        banner = new MaxRestoreButton();
        extraPanel = new JPanel();
        okButton = new IconButton();
        cancelButton = new IconButton();
        applyButton = new IconButton();
        separator = new JSeparator();
        // DClosure routes window events to access$000, which closes all pages and disposes.
        addWindowListener(new DClosure(this));
        getContentPane().setLayout(new GridBagLayout());
        tabbedPane.addChangeListener(new DClosure2(this));
        GridBagConstraints gridbagconstraints;
        (gridbagconstraints = new GridBagConstraints()).gridx = 0;
        gridbagconstraints.gridy = 0;
        gridbagconstraints.fill = GridBagConstraints.BOTH;
        gridbagconstraints.weightx = 1.0D;
        gridbagconstraints.weighty = 1.0D;
        gridbagconstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(tabbedPane, gridbagconstraints);
        footerPanel.setLayout(new GridBagLayout());
        GridBagConstraints gridbagconstraints1;
        (gridbagconstraints1 = new GridBagConstraints()).gridx = 0;
        gridbagconstraints1.gridy = 0;
        footerPanel.add(banner, gridbagconstraints1);
        // extraPanel takes the footer's spare width, which keeps OK, Cancel and Apply packed
        // together at the right.
        extraPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        GridBagConstraints gridbagconstraints2;
        (gridbagconstraints2 = new GridBagConstraints()).gridx = 1;
        gridbagconstraints2.gridy = 0;
        gridbagconstraints2.fill = GridBagConstraints.BOTH;
        gridbagconstraints2.weightx = 1.0D;
        footerPanel.add(extraPanel, gridbagconstraints2);
        okButton.setIcon(IconCatalog.buttonOk);
        okButton.setText(Messages.getString("button.ok"));
        okButton.addActionListener(new DClosure3(this));
        GridBagConstraints gridbagconstraints3;
        (gridbagconstraints3 = new GridBagConstraints()).gridx = 2;
        gridbagconstraints3.gridy = 0;
        gridbagconstraints3.insets = new Insets(5, 5, 5, 5);
        footerPanel.add(okButton, gridbagconstraints3);
        cancelButton.setIcon(IconCatalog.buttonCancel);
        cancelButton.setText(Messages.getString("button.cancel"));
        cancelButton.addActionListener(new DClosure4(this));
        GridBagConstraints gridbagconstraints4;
        (gridbagconstraints4 = new GridBagConstraints()).gridx = 3;
        gridbagconstraints4.gridy = 0;
        gridbagconstraints4.insets = new Insets(5, 5, 5, 5);
        footerPanel.add(cancelButton, gridbagconstraints4);
        applyButton.setIcon(IconCatalog.buttonApply);
        applyButton.setText(Messages.getString("button.apply"));
        // Apply starts disabled; onChanged enables it once a page is modified.
        applyButton.setEnabled(false);
        applyButton.addActionListener(new DClosure5(this));
        GridBagConstraints gridbagconstraints5;
        (gridbagconstraints5 = new GridBagConstraints()).gridx = 4;
        gridbagconstraints5.gridy = 0;
        gridbagconstraints5.insets = new Insets(5, 5, 5, 5);
        footerPanel.add(applyButton, gridbagconstraints5);
        GridBagConstraints gridbagconstraints6;
        (gridbagconstraints6 = new GridBagConstraints()).gridx = 0;
        gridbagconstraints6.gridy = 2;
        gridbagconstraints6.fill = GridBagConstraints.BOTH;
        getContentPane().add(footerPanel, gridbagconstraints6);
        GridBagConstraints gridbagconstraints7;
        (gridbagconstraints7 = new GridBagConstraints()).gridx = 0;
        gridbagconstraints7.gridy = 1;
        gridbagconstraints7.fill = GridBagConstraints.HORIZONTAL;
        gridbagconstraints7.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(separator, gridbagconstraints7);
    }

    /**
     * Closes every page before the base close and hiding; unlike the window-event path it does not
     * dispose.
     */
    @Override
    public final void close()
    {
        Iterator iterator = pages.iterator();
        do
        {
            if (!iterator.hasNext())
            {
                break;
            }
            ((DialogPage) iterator.next()).close();
        } while (true);
        super.close();
        setVisible(false);
    }

    /**
     * Listeners get "Ok" and "Apply" action events; synchronized so two first calls cannot each
     * create a list.
     */
    public final synchronized void addActionListener(ActionListener listener)
    {
        if (listenerList == null)
        {
            listenerList = new EventListenerList();
        }
        listenerList.add(ActionListener.class, listener);
    }

    /**
     * The listener array holds class and listener pairs, so the loop steps back two at a time and
     * calls listeners newest first.
     */
    private void fireActionPerformed(ActionEvent actionevent)
    {
        if (listenerList == null)
        {
            return;
        }
        Object aobj[];
        for (int i = (aobj = listenerList.getListenerList()).length - 2; i >= 0; i -= 2)
        {
            if (aobj[i] == ActionListener.class)
            {
                ((ActionListener) aobj[i + 1]).actionPerformed(actionevent);
            }
        }

    }

    /**
     * Takes the same close-all path as the Cancel method, but without taking lock.
     */
    static void access$000(TabbedDialog dialog, WindowEvent event)
    {
        if (dialog.validatePages())
        {
            dialog.setVisible(false);
            dialog.dispose();
        }
    }

    /**
     * With no tab selected, getSelectedComponent is null and currentTitle keeps its value; the
     * selected component is cast to DialogPage.
     */
    static void access$100(TabbedDialog dialog, ChangeEvent event)
    {
        DialogPage selected;
        if ((selected = (DialogPage) dialog.tabbedPane.getSelectedComponent()) != null)
        {
            dialog.currentTitle = selected.getHelpTopic();
        }
        HelpContext.update(dialog);
    }

    /**
     * Validates pages in order, stops at the first failure and selects its tab so the dialog stays
     * open on it. If all pass, listeners get "Ok" only when some page was modified, and the dialog
     * closes unless a page is modified again afterwards.
     */
    static void access$200(TabbedDialog dialog, ActionEvent event)
    {
        try
        {
            dialog.lock.acquire();
            for (Object ignored : dialog.pages)
            {
            }
            boolean valid = true;
            boolean modified = false;
            Iterator iterator = dialog.pages.iterator();
            while (iterator.hasNext())
            {
                DialogPage page = (DialogPage) iterator.next();
                // Modified is checked before validate, because a successful validatePage clears the
                // flag.
                modified = modified || page.isModified();
                // Once valid is false the loop breaks, so validatePage is never called on later
                // pages.
                valid = valid && page.validatePage();
                if (!valid)
                {
                    dialog.tabbedPane.setSelectedComponent((JPanel) page);
                    break;
                }
            }
            // Example: pages A (modified) and B (clean), both valid: modified becomes true, "Ok"
            // fires, and with neither modified afterwards the dialog closes. With both clean, no
            // event fires but the dialog still closes.
            if (valid && modified)
            {
                dialog.fireActionPerformed(new ActionEvent(dialog, 0, "Ok"));
                // a page still modified after the listeners ran keeps the dialog open
                Iterator remaining = dialog.pages.iterator();
                while (remaining.hasNext())
                {
                    if (((DialogPage) remaining.next()).isModified())
                    {
                        valid = false;
                        break;
                    }
                }
            }
            if (valid)
            {
                dialog.setVisible(false);
                dialog.dispose();
            }
        }
        catch (OperationAbortedException ex)
        {
            // An abort leaves the dialog open; the finally below still releases the lock.
            return;
        }
        finally
        {
            dialog.lock.release();
        }
    }

    /**
     * Cancel: closes every page without applying it and then closes; the lock keeps it from
     * overlapping OK or Apply.
     */
    static void access$300(TabbedDialog dialog, ActionEvent event)
    {
        try
        {
            dialog.lock.acquire();
            if (dialog.validatePages())
            {
                dialog.setVisible(false);
                dialog.dispose();
            }
        }
        catch (OperationAbortedException ex)
        {
            return;
        }
        finally
        {
            dialog.lock.release();
        }
    }

    /**
     * Apply path: runs keep, not validatePage, on each page in order, stops at the first failure
     * and selects its tab, and never closes the dialog.
     */
    static void access$400(TabbedDialog dialog, ActionEvent event)
    {
        try
        {
            dialog.lock.acquire();
            // The glass pane stays visible for the whole apply and is hidden in finally, even on
            // abort.
            dialog.getGlassPane().setVisible(true);
            for (Object ignored : dialog.pages)
            {
            }
            boolean valid = true;
            boolean modified = false;
            Iterator iterator = dialog.pages.iterator();
            while (iterator.hasNext())
            {
                DialogPage page = (DialogPage) iterator.next();
                modified = modified || page.isModified();
                if (!page.keep())
                {
                    valid = false;
                    dialog.tabbedPane.setSelectedComponent((JPanel) page);
                    break;
                }
            }
            if (valid && modified)
            {
                dialog.fireActionPerformed(new ActionEvent(dialog, 0, "Apply"));
                // onChanged below recomputes Apply from the pages' flags, so a page left modified
                // by the listeners re-enables it.
                dialog.applyButton.setEnabled(false);
            }
            // Also runs when a page failed or nothing was modified, so Apply ends up matching the
            // flags.
            dialog.onChanged();
        }
        catch (OperationAbortedException ex)
        {
            return;
        }
        finally
        {
            dialog.getGlassPane().setVisible(false);
            dialog.lock.release();
        }
    }
 }
