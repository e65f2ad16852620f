package ds.util.dialog;

/**
 * A WizardValidator under the name the new client wizard uses.
 */
public interface WizardAction extends WizardValidator {
    /**
     * Creates the client when the wizard is finished.
     * @return false to keep the wizard open
     */
    boolean createClient();

    @Override
    default boolean isValid() {
        return createClient();
    }
}
