/*
 * Displays a titled dialog with a changeable message line and a cancel button, placed relative to
 * the parent. The constructor sets the cursor type to 1. Cancelling and closing the window both
 * reset the cursor type to 0, hide the dialog and dispose of it. setMessage replaces the text
 * shown.
 */
package app.operator.dialogs.panels;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.WindowConstants;

import ds.util.windows.BaseDialog;

public final class WaitDialog extends BaseDialog {
    private JButton cancelButton = new JButton();
    private JLabel messageLabel = new JLabel();

    public WaitDialog(JDialog parent, String title) {
        super(parent, true);
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setMinimumSize(new Dimension(550, 120));
        addWindowListener(new WindowAdapter() {

            // Matches the cancel action so the cursor type is restored however the dialog is
            // dismissed.
            public final void windowClosing(WindowEvent e) {
                setCursorType(0);
                setVisible(false);
                WaitDialog.this.dispose();
            }
        });
        getContentPane().setLayout(new GridBagLayout());
        messageLabel.setMinimumSize(new Dimension(300, 35));
        GridBagConstraints gridbagconstraints = new GridBagConstraints();
        gridbagconstraints.gridx = 0;
        gridbagconstraints.gridy = 0;
        gridbagconstraints.fill = GridBagConstraints.HORIZONTAL;
        gridbagconstraints.anchor = GridBagConstraints.WEST;
        // Any positive weight lets the label's column absorb extra width, so the label stretches
        // with the dialog.
        gridbagconstraints.weightx = 0.10000000000000001D;
        gridbagconstraints.insets = new Insets(10, 30, 10, 10);
        getContentPane().add(messageLabel, gridbagconstraints);

        ResourceBundle rb = ResourceBundle.getBundle("ds/errmsg/OperatorMsg");
        cancelButton.setText(rb.getString("button.cancel"));
        cancelButton.addActionListener(new ActionListener() {

            public final void actionPerformed(ActionEvent actionEvent) {
                setCursorType(0);
                setVisible(false);
                WaitDialog.this.dispose();
            }
        });
        gridbagconstraints = new GridBagConstraints();
        gridbagconstraints.gridx = 0;
        gridbagconstraints.gridy = 1;
        // SOUTHEAST keeps the button at the lower right of its cell under the message.
        gridbagconstraints.anchor = GridBagConstraints.SOUTHEAST;
        gridbagconstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(cancelButton, gridbagconstraints);
        // Packing before setLocationRelativeTo lets the positioning use the dialog's final size.
        pack();
        setTitle(title);
        setLocationRelativeTo(parent);
        // Cursor type 1 stays in effect until cancel or close sets it back to 0.
        setCursorType(1);
    }

    /**
     * Can be called after construction; the label's minimum size is fixed and pack is not run
     * again.
     */
    public final void setMessage(String s) {
        messageLabel.setText(s);
    }
}
