package forms.beans;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * The check box that puts one bound of a date range (a date picker) in use.
 * A bound that is not optional is always in use.
 */
public class DateRangePanel extends JPanel {
    public JCheckBox checkBox = new JCheckBox();

    public boolean optional = true;

    private DatePickerPanel picker;

    public DateRangePanel() {
        setLayout(new BorderLayout());
        add(checkBox, BorderLayout.CENTER);
        checkBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // a bound just put in use takes the input
                if (checkBox.isSelected() && picker != null)
                    picker.requestFocus();
            }
        });
    }

    public void setLabel(String label) {
        checkBox.setText(label);
    }

    public void setPicker(DatePickerPanel picker) {
        this.picker = picker;
    }

    public void setRangeEnabled(boolean enabled) {
        checkBox.setEnabled(enabled);
    }

    public void addActionListener(ActionListener listener) {
        checkBox.addActionListener(listener);
    }
}
