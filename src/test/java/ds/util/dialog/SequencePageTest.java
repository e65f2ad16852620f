package ds.util.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SequencePageTest {

    /** A page that counts how often it was entered and can refuse to be left forward. */
    static class Page extends DefaultWizardPage {
        int entered;
        boolean finishable = true;

        @Override
        public boolean isValidPage() {
            entered++;
            return true;
        }

        @Override
        public boolean isFinishable() {
            return finishable;
        }
    }

    @Test
    public void goesForwardAndBackAndFinishesOnTheLastPage() {
        Page first = new Page();
        Page second = new Page();
        SequencePage pages = new SequencePage(null);
        pages.addPage(first);
        pages.addPage(second);
        assertEquals(1, first.entered);

        first.finishable = false;
        assertFalse(pages.advance());
        assertSame(first, pages.getPageComponent());

        first.finishable = true;
        assertTrue(pages.advance());
        assertSame(second, pages.getPageComponent());
        assertEquals(1, second.entered);
        assertTrue(pages.isLast());
        assertTrue(pages.canGoBack());

        assertTrue(pages.goBack());
        assertSame(first, pages.getPageComponent());
        assertEquals(2, first.entered);

        pages.advance();
        // on the last page a true advance finishes the wizard and stays on the page
        assertTrue(pages.advance());
        assertSame(second, pages.getPageComponent());
    }

    /** A selector page that picks the step given to it. */
    static class Choice extends Page implements Selector {
        int index;

        public int selectIndex() {
            return index;
        }
    }

    @Test
    public void selectorChoosesTheStepAndBackReturnsToIt() {
        Choice choice = new Choice();
        Page other = new Page();
        Page chosen = new Page();
        SequencePage otherStep = new SequencePage(null);
        otherStep.addPage(other);
        SequencePage chosenStep = new SequencePage(null);
        chosenStep.addPage(chosen);
        WizardPages pages = new WizardPages();
        pages.setStep(0, otherStep);
        pages.setStep(1, chosenStep);
        pages.selector = choice;
        choice.index = 1;

        assertFalse(pages.isLast());
        assertTrue(pages.advance());
        assertSame(chosen, pages.getPageComponent());
        assertTrue(pages.isLast());

        assertTrue(pages.goBack());
        assertSame(choice, pages.getPageComponent());
        assertFalse(pages.canGoBack());
    }
}
