package ds.util.dialog;

/**
 * The first page of a WizardPages: it chooses which step follows.
 */
public interface Selector extends WizardPage {
    /**
     * @return the number of the step to go on with
     */
    int selectIndex();
}
