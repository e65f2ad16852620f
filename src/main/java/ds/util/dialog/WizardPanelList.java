package ds.util.dialog;

/**
 * A SequencePage under the name the statistical scan wizard uses.
 */
public class WizardPanelList extends SequencePage {

    public WizardPanelList(WizardDialog dialog) {
        super(dialog);
    }
}
