package ds.util.dialog;

/**
 * Checked by WizardDialog when the wizard is finished; false keeps the wizard open.
 */
public interface WizardValidator {
    boolean isValid();
}
