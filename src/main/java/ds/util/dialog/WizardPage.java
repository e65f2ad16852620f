package ds.util.dialog;

import ds.util.windows.CloseAction;

import javax.swing.JComponent;

/**
 * Interface for pages shown in a WizardDialog.
 */
public interface WizardPage extends CloseAction {
    /**
     * WizardDialog reads only getTitle, through a cast of the step's component. The other members
     * are not called by the dialog.
     */
    boolean isNavigable();

    boolean isFinishable();

    boolean isValidPage();

    boolean isResizable();

    /** @return Title of the page */
    String getTitle();

    /** @return Help topic of the page */
    String getHelpTopic();

    String getPageDescription();

    /**
     * Returns the component of the page.
     */
    JComponent getPageComponent();

}
