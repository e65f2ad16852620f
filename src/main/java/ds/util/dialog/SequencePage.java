package ds.util.dialog;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

import ds.util.windows.CloseAction;

/**
 * Wizard step that shows its pages one after another. A page is left forward only when its
 * isFinishable() agrees and backward only when its isNavigable() agrees; isValidPage() is called
 * each time a page is entered. Finishing on the last page finishes the wizard.
 */
public class SequencePage implements WizardModel, CloseAction {
    /** The dialog showing the pages */
    protected WizardDialog dialog;
    private List pages = new ArrayList();
    private int index = 0;

    public SequencePage(WizardDialog dialog) {
        this.dialog = dialog;
    }

    public final void addPage(WizardPage page) {
        pages.add(page);
        if (pages.size() == 1)
            page.isValidPage();
    }

    public final void addPanel(WizardPage page) {
        addPage(page);
    }

    final WizardPage current() {
        return (WizardPage) pages.get(index);
    }

    /**
     * Enters the first page again, as when the step is reached from an earlier one.
     */
    final void restart() {
        index = 0;
        current().isValidPage();
    }

    @Override
    public boolean hasNext() {
        return index < pages.size() - 1;
    }

    @Override
    public boolean canGoBack() {
        return index > 0;
    }

    @Override
    public boolean isLast() {
        return index == pages.size() - 1;
    }

    @Override
    public boolean advance() {
        if (!current().isFinishable())
            return false;
        if (isLast())
            return true;
        index++;
        current().isValidPage();
        return true;
    }

    @Override
    public boolean goBack() {
        if (index == 0 || !current().isNavigable())
            return false;
        index--;
        current().isValidPage();
        return true;
    }

    /**
     * The wizard may be closed unless the page showing refuses to be cancelled.
     */
    @Override
    public boolean isDone() {
        return !(current() instanceof DefaultPage) || ((DefaultPage) current()).canCancel();
    }

    /**
     * @return the largest preferred size of the pages, so the dialog fits each of them
     */
    @Override
    public Dimension getMinimumSize() {
        Dimension size = new Dimension(0, 0);
        for (int i = 0; i < pages.size(); i++) {
            Dimension pref = ((WizardPage) pages.get(i)).getPageComponent().getPreferredSize();
            size.width = Math.max(size.width, pref.width);
            size.height = Math.max(size.height, pref.height);
        }
        return size;
    }

    @Override
    public String getInfoText() {
        return current().getPageDescription();
    }

    @Override
    public JComponent getPageComponent() {
        return current().getPageComponent();
    }

    /**
     * Closes every page, as when the wizard is closed from outside.
     */
    @Override
    public void close() {
        for (int i = 0; i < pages.size(); i++)
            ((WizardPage) pages.get(i)).close();
    }
}
