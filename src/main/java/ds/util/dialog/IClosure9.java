package ds.util.dialog;

/**
 * Updates the wizard's buttons for the validity of the page contents, on the event thread.
 */
final class IClosure9 implements Runnable {
    private WizardDialog dialog;
    private int backCount;
    private boolean isValidContents;

    IClosure9(WizardDialog dialog, int backCount, boolean isValidContents) {
        this.dialog = dialog;
        this.backCount = backCount;
        this.isValidContents = isValidContents;
    }

    @Override
    public final void run() {
        dialog.updateButtons(isValidContents);
    }
}
