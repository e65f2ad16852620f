package app.operator.views;

/**
 * Shows one progress text of the loading in the browse frame's path field; the frame stays busy
 * until the report that loading has finished.
 */
final class UiUpdateTask implements Runnable {
    private BrowseFrame frame;
    private String text;
    private boolean finished;

    UiUpdateTask(BrowseFrame frame, String text, boolean finished) {
        this.frame = frame;
        this.text = text;
        this.finished = finished;
    }

    @Override
    public final void run() {
        frame.pathField.setText(text);
        BrowseFrame.access$300(frame, !finished);
    }
}
