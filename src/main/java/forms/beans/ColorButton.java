package forms.beans;

import java.awt.Graphics;
import java.awt.Insets;

/**
 * A button whose face shows its background colour, for picking a colour.
 */
public class ColorButton extends IconButton {

    public ColorButton() {
        super(false);
    }

    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        Insets insets = getInsets();
        g.setColor(getBackground());
        g.fillRect(insets.left, insets.top, getWidth() - insets.left - insets.right,
                getHeight() - insets.top - insets.bottom);
    }
}
