package ds.util.dialog;

import java.awt.Dimension;

import javax.swing.JComponent;

import ds.util.windows.CloseAction;

/**
 * Wizard step that starts with a selector page and goes on with the step the selector chooses;
 * going back from the chosen step's first page returns to the selector.
 */
public class WizardPages implements WizardStep, CloseAction {
    /** The first page; chooses the step */
    public Selector selector;
    private WizardStep[] steps = new WizardStep[0];
    /** The chosen step, null while the selector shows */
    private WizardStep step;

    public final void setStep(int index, WizardStep step) {
        if (index >= steps.length) {
            WizardStep[] grown = new WizardStep[index + 1];
            System.arraycopy(steps, 0, grown, 0, steps.length);
            steps = grown;
        }
        steps[index] = step;
    }

    @Override
    public boolean hasNext() {
        return step == null || step.hasNext();
    }

    @Override
    public boolean canGoBack() {
        return step != null;
    }

    @Override
    public boolean isLast() {
        return step != null && step.isLast();
    }

    @Override
    public boolean advance() {
        if (step != null)
            return step.advance();
        if (!selector.isFinishable())
            return false;
        step = steps[selector.selectIndex()];
        if (step instanceof SequencePage)
            ((SequencePage) step).restart();
        return true;
    }

    @Override
    public boolean goBack() {
        if (step == null)
            return false;
        if (step.canGoBack())
            return step.goBack();
        step = null;
        selector.isValidPage();
        return true;
    }

    @Override
    public boolean isDone() {
        return step == null || step.isDone();
    }

    @Override
    public Dimension getMinimumSize() {
        Dimension size = selector.getPageComponent().getPreferredSize();
        for (int i = 0; i < steps.length; i++) {
            if (steps[i] == null)
                continue;
            Dimension min = steps[i].getMinimumSize();
            size.width = Math.max(size.width, min.width);
            size.height = Math.max(size.height, min.height);
        }
        return size;
    }

    @Override
    public String getInfoText() {
        return step == null ? selector.getPageDescription() : step.getInfoText();
    }

    @Override
    public JComponent getPageComponent() {
        return step == null ? selector.getPageComponent() : step.getPageComponent();
    }

    /**
     * Closes the selector and every step, as when the wizard is closed from outside.
     */
    @Override
    public void close() {
        selector.close();
        for (int i = 0; i < steps.length; i++) {
            if (steps[i] instanceof CloseAction)
                ((CloseAction) steps[i]).close();
        }
    }
}
