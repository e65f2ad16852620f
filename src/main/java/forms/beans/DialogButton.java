package forms.beans;

/**
 * The icon button of a dialog's button row (OK, Cancel).
 */
public class DialogButton extends IconButton {
}
