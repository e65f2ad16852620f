package ds.util.dialog;

import util.OperationLock;

import javax.swing.JComponent;
import javax.swing.JPanel;

/** Default WizardPage implementation based on JPanel. */
public class DefaultWizardPage extends JPanel implements WizardPage {
    /**
     * Separate from the dialog's guard. Locking here does not block the dialog's navigation.
     */
    public OperationLock guard = new OperationLock();

    // default implementation for WizardPage

    @Override
    public boolean isValidPage() {
        return true;
    }

    @Override
    public boolean isNavigable() {
        return true;
    }

    @Override
    public boolean isFinishable() {
        return validatePage();
    }

    /**
     * The check isFinishable() runs unless a page overrides isFinishable itself.
     */
    public boolean validatePage() {
        return true;
    }

    @Override
    public String getPageDescription() {
        return getDescription();
    }

    public String getDescription() {
        // The page's heading: its own title.
        return getPageTitle();
    }

    /**
     * The page's own title, where the title is not its help topic.
     */
    public String getPageTitle() {
        return getTitle();
    }

    @Override
    public void close() {
        cleanup();
    }

    public void cleanup() {}

    @Override
    public String getTitle() {
        // Same text as the dialog's initial title.
        return "Contents";
    }

    @Override
    public boolean isResizable() {
        return true;
    }

    @Override
    public final JComponent getPageComponent() {
        // Returns itself, so WizardDialog's cast of the page component to WizardPage succeeds.
        return this;
    }

    /**
     * The title unless a page names its own help topic, under either name.
     */
    @Override
    public String getHelpTopic() {
        return getHelpId();
    }

    public String getHelpId() {
        return getTitle();
    }
}
