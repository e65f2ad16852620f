package ds.errmsg;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/**
 * Makes the clicked option button the value of its option pane, which closes the dialog.
 */
final class AClosure implements ActionListener
{
    private JOptionPane pane;
    private OptionButton button;

    AClosure(JOptionPane pane, OptionButton button)
    {
        this.pane = pane;
        this.button = button;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        pane.setValue(button);
    }
}
