package ds.util.dialog;

/**
 * A WizardStep under the name the statistical scan wizard uses.
 */
public interface WizardModel extends WizardStep {
}
