package forms.beans;

import javax.swing.JTextField;

/**
 * The plain one-line text field of the forms.
 */
public class InputField extends JTextField {
}
