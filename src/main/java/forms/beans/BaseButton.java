package forms.beans;

import java.awt.event.ActionEvent;

import javax.swing.JButton;

/**
 * The button the themed buttons build on.
 */
public class BaseButton extends JButton {

    /**
     * Fires the button's action to its listeners, as a click would.
     */
    public void actionPerformed(ActionEvent e) {
        fireActionPerformed(e);
    }
}
