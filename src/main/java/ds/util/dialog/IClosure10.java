package ds.util.dialog;

/**
 * Sets the visibility of the back button of a wizard dialog.
 */
public final class IClosure10 implements Runnable {
    private boolean visible;

    private WizardDialog dialog;

    /**
     * Run on the event thread, for example through SwingUtilities.invokeLater.
     */
    public IClosure10(WizardDialog dialog, boolean visible) {
        this.dialog = dialog;
        this.visible = visible;
    }

    @Override
    public final void run() {
        dialog.backButton.setVisible(visible);
    }

}
