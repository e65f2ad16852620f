package forms.beans;

/**
 * The icon button of a panel's tool row (add, modify, remove).
 */
public class ToolButton extends IconButton {
}
