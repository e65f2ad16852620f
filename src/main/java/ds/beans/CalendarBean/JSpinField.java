/*
 * An integer field that keeps a text box and a vertical scroll bar in sync. updateValue clamps to
 * minimum..maximum, optionally rewrites the text and the bar, and fires a "value" change. The bar
 * is inverted: its value is maximum + minimum - value, so moving up raises the number. Each edit
 * is checked as it is typed: valid numbers update the value without rewriting the text, and others
 * turn red. Enter commits only text currently shown in validColor.
 */
package ds.beans.CalendarBean;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public class JSpinField
    extends JPanel
    implements ActionListener, AdjustmentListener, CaretListener {
  private JTextField textField;
  private JScrollBar scrollBar;
  private int minimum = 0;
  private int maximum = 100;
  private int value = 0;
  private Color validColor = new Color(0, 150, 0);

  /**
   * Clamps before storing, e.g. with 0..100, 150 becomes 100 and -5 becomes 0.
   */
  protected void updateValue (int value,  boolean updateText,  boolean updateScroll) {
    int oldv = this.value;
    if (value < minimum) {
      this.value = minimum;
    } else {
      if (value > maximum) {
        this.value = maximum;
      } else {
        this.value = value;
      }
    }
    if (updateText) {
      textField.setText(Integer.toString(this.value));
      textField.setForeground(Color.black);
    }
    if (updateScroll) {
      // Example: value 30 with range 0..100 puts the bar at 70.
      scrollBar.setValue(maximum+minimum-this.value);
    }
    firePropertyChange("value", oldv, this.value);
  }

  public JSpinField() {
    setLayout(new BorderLayout());
    textField = new JTextField(Integer.toString(value));
    textField.addCaretListener(this);
    textField.addActionListener(this);
    add(textField, BorderLayout.CENTER);

    scrollBar = new JScrollBar(JScrollBar.VERTICAL, 0, 0, 0, 100);
    scrollBar.setPreferredSize(new Dimension(
        scrollBar.getPreferredSize().width,
            textField.getPreferredSize().height));
    scrollBar.setMinimum(minimum);
    scrollBar.setMaximum(maximum);
    scrollBar.setValue(maximum+minimum-value);
    // A zero visible amount lets the bar reach its maximum value.
    scrollBar.setVisibleAmount(0);
    scrollBar.addAdjustmentListener(this);
    add(scrollBar, BorderLayout.EAST);
  }

  public final void setValue(int value) {
    updateValue(value, true, true);
  }

  /**
   * The current value is not re-clamped here; it is checked on the next update.
   */
  public final void setMinimum(int min) {
    this.minimum = min;
    scrollBar.setMinimum(this.minimum);
  }

  public final void setMaximum(int max) {
    this.maximum = max;
    scrollBar.setMaximum(this.maximum);
  }

  @Override
  public void setFont(Font font) {
     // The superclass constructor can call these setters before textField is assigned, hence the
     // null check.
     if (textField != null) {
         textField.setFont(font);
     }
  }

  @Override
  public void setForeground(Color color) {
    if (textField != null){
       textField.setForeground(color);
    }
  }

  @Override
  public void caretUpdate(CaretEvent e) {
    try {
      // Runs on every caret move or edit. A value parsed in range updates the number but leaves
      // the typed text as is.
      int value = Integer.valueOf(textField.getText()).intValue();
      if (value<minimum || value>maximum) {
        textField.setForeground(Color.red);
      } else {
        textField.setForeground(validColor);
        updateValue(value, false, false);
      }
    } catch (Exception exception) {
      // Text that is not a number turns red; other exceptions are ignored.
      if (exception instanceof NumberFormatException)
        textField.setForeground(Color.red);
    }
    textField.repaint();
  }

  @Override
  public void adjustmentValueChanged(AdjustmentEvent e) {
    // Undoes the inversion, e.g. bar 70 in 0..100 gives value 30.
    int value = maximum + minimum - e.getValue();
    updateValue(value, true, false);
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    // validColor marks text that caretUpdate accepted, so parsing here cannot fail.
    if (textField.getForeground().equals(validColor)) {
      int value = Integer.valueOf(textField.getText()).intValue();
      updateValue(value, true, true);
    }
  }

  /** Main method to test the component */
  public static void main(String[] args) {
    JFrame frame;

    frame = new JFrame("JSpinField");
    frame.getContentPane().add(new JSpinField());
    frame.pack();
    frame.setVisible(true);
  }
}
