package forms.beans;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * A small filled shape in a state colour, for legends: 1 a circle, 2 an ellipse, else a
 * rectangle.
 */
public class StateIcon implements Icon {
    private int width;
    private int height;
    private Color color;
    private int shape;

    public StateIcon(int width, int height, Color color, int shape) {
        this.width = width;
        this.height = height;
        this.color = color;
        this.shape = shape;
    }

    public int getIconWidth() {
        return width;
    }

    public int getIconHeight() {
        return height;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        g.setColor(color);
        if (shape == 1 || shape == 2) {
            g.fillOval(x, y, width - 1, height - 1);
            g.setColor(Color.black);
            g.drawOval(x, y, width - 1, height - 1);
        }
        else {
            g.fillRect(x, y, width - 1, height - 1);
            g.setColor(Color.black);
            g.drawRect(x, y, width - 1, height - 1);
        }
    }
}
