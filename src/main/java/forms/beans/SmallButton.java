package forms.beans;

/**
 * The small icon button beside a field ("...").
 */
public class SmallButton extends IconButton {

    public SmallButton(boolean themed) {
        super(themed);
    }
}
