package forms.beans;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import ds.beans.CalendarBean.JMonthChooser;
import ds.beans.CalendarBean.JYearChooser;

/**
 * Month view for picking a day: month and year choosers above a grid of the
 * month's days. Every change fires the "date" property.
 */
public class CalendarPanel extends JPanel
{
    /**
     * The date shown; its day is the selected one when dateSelected is set
     */
    public Calendar calendar = Calendar.getInstance();

    /**
     * Whether the date shown is one the validator accepts
     */
    public boolean dateSelected = true;

    public SettingsStore validator = new SettingsStore();

    private JMonthChooser monthChooser = new JMonthChooser();
    private JYearChooser yearChooser = new JYearChooser();
    private JPanel dayPanel = new JPanel(new GridLayout(7, 7));
    private JButton[] dayButtons = new JButton[42];

    public CalendarPanel()
    {
        setLayout(new BorderLayout());
        JPanel chooserPanel = new JPanel(new BorderLayout());
        chooserPanel.add(monthChooser, BorderLayout.CENTER);
        chooserPanel.add(yearChooser, BorderLayout.EAST);
        add(chooserPanel, BorderLayout.NORTH);
        add(dayPanel, BorderLayout.CENTER);

        String[] names = new DateFormatSymbols().getShortWeekdays();
        for (int i = 0; i < 7; i++)
        {
            int day = (calendar.getFirstDayOfWeek() - 1 + i) % 7 + 1;
            dayPanel.add(new JLabel(names[day], SwingConstants.CENTER));
        }
        for (int i = 0; i < dayButtons.length; i++)
        {
            final JButton button = new JButton();
            button.setMargin(new Insets(1, 1, 1, 1));
            button.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    setDay(Integer.parseInt(button.getText()));
                }
            });
            dayButtons[i] = button;
            dayPanel.add(button);
        }

        monthChooser.setSelectedIndex(calendar.get(Calendar.MONTH));
        yearChooser.setYear(calendar.get(Calendar.YEAR));
        monthChooser.addPropertyChangeListener("month", new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent e)
            {
                setMonth(((Integer) e.getNewValue()).intValue());
            }
        });
        yearChooser.addPropertyChangeListener("year", new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent e)
            {
                setYear(((Integer) e.getNewValue()).intValue());
            }
        });
        refresh();
    }

    public void setYear(int year)
    {
        if (year == calendar.get(Calendar.YEAR))
            return;
        moveTo(year, calendar.get(Calendar.MONTH));
        yearChooser.setYear(year);
    }

    public void setMonth(int month)
    {
        if (month == calendar.get(Calendar.MONTH))
            return;
        moveTo(calendar.get(Calendar.YEAR), month);
        monthChooser.setSelectedIndex(month);
    }

    public void setDate(Date date)
    {
        Date old = calendar.getTime();
        calendar.setTime(date);
        monthChooser.setSelectedIndex(calendar.get(Calendar.MONTH));
        yearChooser.setYear(calendar.get(Calendar.YEAR));
        refresh();
        firePropertyChange("date", old, calendar.getTime());
    }

    /**
     * Keeps the day of month where the new month has it, else its last day
     */
    private void moveTo(int year, int month)
    {
        Date old = calendar.getTime();
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        refresh();
        firePropertyChange("date", old, calendar.getTime());
    }

    private void setDay(int day)
    {
        Date old = calendar.getTime();
        calendar.set(Calendar.DAY_OF_MONTH, day);
        refresh();
        firePropertyChange("date", old, calendar.getTime());
    }

    /**
     * Lays the month's days out again and checks the date shown with the validator
     */
    public void refresh()
    {
        dateSelected = validator.validate(calendar);
        Calendar day = (Calendar) calendar.clone();
        day.set(Calendar.DAY_OF_MONTH, 1);
        int first = (day.get(Calendar.DAY_OF_WEEK) - day.getFirstDayOfWeek() + 7) % 7;
        int last = day.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < dayButtons.length; i++)
        {
            int number = i - first + 1;
            JButton button = dayButtons[i];
            button.setVisible(number >= 1 && number <= last);
            if (number < 1 || number > last)
                continue;
            day.set(Calendar.DAY_OF_MONTH, number);
            button.setText(Integer.toString(number));
            button.setEnabled(validator.validate(day));
            button.setSelected(number == calendar.get(Calendar.DAY_OF_MONTH));
            button.setFont(button.getFont().deriveFont(button.isSelected() ? Font.BOLD : Font.PLAIN));
        }
    }
}
