package forms.beans;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.event.ChangeListener;

/**
 * Field for a time of day ("HH:mm:ss", or "HH:mm" without seconds) with spin
 * buttons that step the time.
 */
public class TimeField extends JPanel
{
    /**
     * The time the field holds
     */
    public SpinnerDateModel timeEditor = new SpinnerDateModel();

    /**
     * The text the field shows
     */
    public JFormattedTextField textField;

    private JSpinner spinner;
    private SimpleDateFormat format;

    public TimeField()
    {
        GregorianCalendar midnight = new GregorianCalendar();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        timeEditor.setValue(midnight.getTime());
        timeEditor.setCalendarField(Calendar.MINUTE);

        spinner = new JSpinner(timeEditor);
        JSpinner.DateEditor editor = new JSpinner.DateEditor(spinner, "HH:mm:ss");
        spinner.setEditor(editor);
        format = editor.getFormat();
        textField = editor.getTextField();

        setLayout(new BorderLayout());
        add(spinner, BorderLayout.CENTER);
    }

    /**
     * Shows the time with or without seconds
     */
    public void setShowSeconds(boolean show)
    {
        format.applyPattern(show ? "HH:mm:ss" : "HH:mm");
        textField.setValue(timeEditor.getValue());
    }

    public void setSecondsShown(boolean show)
    {
        setShowSeconds(show);
    }

    public void setTime(Date time)
    {
        if (time != null)
            timeEditor.setValue(time);
    }

    public void setValue(Date time)
    {
        setTime(time);
    }

    /**
     * Sets the time from its text; a text with seconds turns seconds on.
     * Text that is no time is shown as it is.
     */
    public void setTimeText(String text)
    {
        setShowSeconds(text.indexOf(':') != text.lastIndexOf(':'));
        try
        {
            Date time = format.parse(text.trim());
            GregorianCalendar day = new GregorianCalendar();
            day.setTime((Date) timeEditor.getValue());
            GregorianCalendar calendar = new GregorianCalendar();
            calendar.setTime(time);
            day.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY));
            day.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE));
            day.set(Calendar.SECOND, calendar.get(Calendar.SECOND));
            timeEditor.setValue(day.getTime());
        }
        catch (ParseException e)
        {
            textField.setText(text);
        }
    }

    public void setTime(String text)
    {
        setTimeText(text);
    }

    public void setText(String text)
    {
        setTimeText(text);
    }

    public void setValue(String text)
    {
        setTimeText(text);
    }

    /**
     * Sets the calendar field the spin buttons step
     */
    public void setField(int calendarField)
    {
        timeEditor.setCalendarField(calendarField);
    }

    /**
     * Allows or forbids typing; the spin buttons still work
     */
    public void setEditable(boolean editable)
    {
        textField.setEditable(editable);
    }

    public void setEditing(boolean editable)
    {
        setEditable(editable);
    }

    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        spinner.setEnabled(enabled);
    }

    public void requestFocus()
    {
        textField.requestFocus();
    }

    public void addActionListener(ActionListener listener)
    {
        textField.addActionListener(listener);
    }

    public void addChangeListener(ChangeListener listener)
    {
        timeEditor.addChangeListener(listener);
    }
}
