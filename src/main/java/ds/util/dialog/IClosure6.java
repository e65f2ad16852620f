package ds.util.dialog;

/**
 * Fits the wizard dialog to its step once more after the layout has settled.
 */
final class IClosure6 implements Runnable {
    private WizardDialog dialog;

    IClosure6(WizardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        dialog.fitSize(false);
    }
}
