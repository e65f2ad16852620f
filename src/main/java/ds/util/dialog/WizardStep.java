package ds.util.dialog;

import java.awt.Dimension;

import javax.swing.JComponent;

/**
 * Step shown in a WizardDialog upon next/back actions.
 */
public interface WizardStep {
    /**
     * Return true when a next page exists.
     */
    boolean hasNext();

    /**
     * Return true when you can go back one Page
     *
     */
    boolean canGoBack();

    /**
     * Return true when the current page is the final step
     *
     */
    boolean isLast();

    /**
     * Move on to the next page. On the final step, returning true finishes the wizard.
     *
     */
    boolean advance();

    /**
     * Move back to the previous page.
     *
     */
    boolean goBack();

    /**
     * @return True when the wizard may be closed.
     */
    boolean isDone();

    /**
     * @return Used to resize the container when smaller
     */
    Dimension getMinimumSize();

    /**
     * The text given here will be put in the top label in the wizard.
     *
     */
    String getInfoText();

    /**
     * Returns the content of the step.
     *
     */
    JComponent getPageComponent();

}
