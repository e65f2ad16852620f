package app.operator.views;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Tree popup action that shows the statistics of the selected node.
 */
final class ModeToggleAction extends AbstractAction {
    private BrowseFrame frame;

    ModeToggleAction(BrowseFrame frame, String name) {
        super(name);
        this.frame = frame;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        frame.openSelection();
    }
}
