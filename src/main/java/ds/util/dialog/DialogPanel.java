package ds.util.dialog;

/**
 * A wizard page that names its check of the input isInputValid() and its help topic
 * getHelpKey().
 */
public class DialogPanel extends DefaultWizardPage {

    /**
     * @return false to stay on the page
     */
    public boolean isInputValid() {
        return true;
    }

    public String getHelpKey() {
        return getTitle();
    }

    @Override
    public boolean isFinishable() {
        return isInputValid();
    }

    @Override
    public String getHelpTopic() {
        return getHelpKey();
    }
}
