package ds.util.dialog;

/**
 * A WizardValidator under the name the export and schedule wizards use.
 */
public interface Validator extends WizardValidator {
    /**
     * Does the wizard's work on finish.
     * @return false to keep the wizard open
     */
    boolean validate();

    @Override
    default boolean isValid() {
        return validate();
    }
}
