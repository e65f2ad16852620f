package ds.util.dialog;

/**
 * A WizardValidator under the name the report wizard uses.
 */
public interface WizardFinisher extends WizardValidator {
    /**
     * Generates the report when the wizard is finished.
     * @return false to keep the wizard open
     */
    boolean generateReport();

    @Override
    default boolean isValid() {
        return generateReport();
    }
}
