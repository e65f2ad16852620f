/*
 * Builds a Swing panel that limits one date/time report column to an optional lower bound, an
 * optional upper bound, or both. It turns that choice into a SQL condition and a readable
 * description. Each bound has a checkbox, a date picker and a time field. getFromDate and
 * getToDate merge the date and time into one Date, formatDate renders it as epoch seconds or as a
 * SQL datetime conversion, and getSqlCondition and getDescription join the bounds that are
 * switched on. Every control forwards its events to the single registered ChangeListener, with
 * this panel as the source.
 */
package customreports.filter;

import forms.beans.DatePickerPanel;
import forms.beans.TimeField;
import app.customreports.datamanager.DatasetRecord;
import ds.errmsg.Messages;
import app.util.locale.DateFormatConfig;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class DateRangeFilterPanel extends JPanel implements ReportFilter
{
    /**
     * Supplies three things: the SQL column expression (value), the name shown in descriptions and
     * checked for event_time (code), and, with code, the border title (extra).
     */
    private DatasetRecord column;
    /**
     * Only one listener is held, and setChangeListener replaces it. Until one is set, the null
     * checks below drop control events.
     */
    ChangeListener changeListener = null;
    /**
     * Fixed at construction. When true, bounds are rendered as whole seconds since the epoch; when
     * false, as a SQL datetime conversion of formatted text.
     */
    private boolean useEpochSeconds;
    
    /**
     * Row 0 of the grid is the lower bound (checkbox, date, time) and row 1 is the upper bound.
     * Each checkbox decides whether its bound is used at all.
     */
    JCheckBox fromCheckBox = new JCheckBox();
    JCheckBox toCheckBox = new JCheckBox();
    
    DatePickerPanel fromDatePicker = new DatePickerPanel();
    DatePickerPanel toDatePicker = new DatePickerPanel();
    
    private JPanel separator = new JPanel();
    TimeField fromTimeField = new TimeField();
    TimeField toTimeField = new TimeField();
    
    
    /** Creates a new instance of DateRangeFilterPanel */
    public DateRangeFilterPanel(DatasetRecord column, boolean useEpochSeconds)
    {
        super();
        //----------------- init gui ------------------
        fromCheckBox.setText(Messages.getString("reports.customized.data.filter.from"));
        fromCheckBox.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
        fromCheckBox.setMargin(new Insets(0,0,0,0));
        // Toggling a bound notifies the listener and also enables or disables that row's date and
        // time inputs, so the inputs always match whether the bound is used.
        fromCheckBox.addActionListener(new ActionListener() { 
            public void actionPerformed(ActionEvent e) {
                if (changeListener!=null)
                    changeListener.stateChanged(new ChangeEvent(DateRangeFilterPanel.this));
                fromDatePicker.setEnabled(fromCheckBox.isSelected());
                fromTimeField.setEnabled(fromCheckBox.isSelected());
            }});
        
        this.setLayout(new GridBagLayout());
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor=GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        this.add(fromCheckBox, gridBagConstraints);
        
        toCheckBox.setText(Messages.getString("reports.customized.data.filter.to"));
        toCheckBox.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
        toCheckBox.setMargin(new Insets(0,0,0,0));
        toCheckBox.addActionListener(new ActionListener() { 
            public void actionPerformed(ActionEvent e) {
                if (changeListener!=null)
                    changeListener.stateChanged(new ChangeEvent(DateRangeFilterPanel.this));
                toDatePicker.setEnabled(toCheckBox.isSelected());
                toTimeField.setEnabled(toCheckBox.isSelected());
            }});
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor=GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        this.add(toCheckBox, gridBagConstraints);
        
        fromDatePicker.addActionListener(new ActionListener() { 
            public void actionPerformed(ActionEvent e) {
                if (changeListener!=null)
                    changeListener.stateChanged(new ChangeEvent(DateRangeFilterPanel.this));
            }});
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        this.add(fromDatePicker, gridBagConstraints);
        
        toDatePicker.addActionListener(new ActionListener() { 
            public void actionPerformed(ActionEvent e) {
                if (changeListener!=null)
                    changeListener.stateChanged(new ChangeEvent(DateRangeFilterPanel.this));
            }});
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        this.add(toDatePicker, gridBagConstraints);
        
        // A spacer 2 pixels high and 300 wide sits in row 2 and spans all three columns, setting a
        // preferred width for the panel.
        separator.setPreferredSize(new Dimension(300, 2));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill=GridBagConstraints.BOTH;
        this.add(separator, gridBagConstraints);
        
        fromTimeField.addActionListener(new ActionListener() { 
            public void actionPerformed(ActionEvent e) {
                if (changeListener!=null)
                    changeListener.stateChanged(new ChangeEvent(DateRangeFilterPanel.this));
            }});
        fromTimeField.addChangeListener(new ChangeListener() { 
            public void stateChanged(ChangeEvent e) {
                if (changeListener!=null)
                    changeListener.stateChanged(new ChangeEvent(DateRangeFilterPanel.this));
            }});
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        // A zero left inset keeps the time field close to the date picker in column 1.
        gridBagConstraints.insets = new Insets(5, 0, 5, 5);
        this.add(fromTimeField, gridBagConstraints);
        
        // The upper bound defaults to the last second of the day. Because the test is the
        // inclusive <=, a bound on a given day then covers that whole day.
        toTimeField.setValue("23:59:59");
        toTimeField.addActionListener(new ActionListener() { 
            public void actionPerformed(ActionEvent e) {
                if (changeListener!=null)
                    changeListener.stateChanged(new ChangeEvent(DateRangeFilterPanel.this));
            }});
        toTimeField.addChangeListener(new ChangeListener() { 
            public void stateChanged(ChangeEvent e) {
                if (changeListener!=null)
                    changeListener.stateChanged(new ChangeEvent(DateRangeFilterPanel.this));
            }});
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(5, 0, 5, 5);
        this.add(toTimeField, gridBagConstraints);
        
        //----------------------------------------------
        
        this.column=column;
        this.setBorder(BorderFactory.createTitledBorder(column.extra + " (" + column.code + ") : "));
        
        this.useEpochSeconds=useEpochSeconds;
        
        // A column coded event_time starts with both bounds switched on; every other column starts
        // with no bounds.
        if (column.code.equalsIgnoreCase("event_time"))
        {
            fromCheckBox.setSelected(true);
            toCheckBox.setSelected(true);
        }
        
        // This sync is needed because setSelected does not fire the checkbox ActionListeners, so
        // the inputs' enabled state must be set here by hand.
        fromDatePicker.setEnabled(fromCheckBox.isSelected());
        fromTimeField.setEnabled(fromCheckBox.isSelected());
        toDatePicker.setEnabled(toCheckBox.isSelected());
        toTimeField.setEnabled(toCheckBox.isSelected());
    }

    @Override
    public JPanel getPanel() {
        return this;
    }

    /**
     * Takes the picked day and, when the time field holds a value, overwrites hour, minute and
     * second from it and zeroes the milliseconds. With no time value, the time part comes
     * unchanged from the picker's Date. Both calendars use the default time zone.
     */
    private Date getFromDate()
    {
        GregorianCalendar cal=new GregorianCalendar();
        cal.setTime(fromDatePicker.getDate());
        if (fromTimeField.timeEditor.getDate()!=null)
        {
            GregorianCalendar ct=new GregorianCalendar();
            ct.setTime(fromTimeField.timeEditor.getDate());
            cal.set(GregorianCalendar.HOUR_OF_DAY,ct.get(GregorianCalendar.HOUR_OF_DAY));
            cal.set(GregorianCalendar.MINUTE,ct.get(GregorianCalendar.MINUTE));
            cal.set(GregorianCalendar.SECOND,ct.get(GregorianCalendar.SECOND));
            cal.set(GregorianCalendar.MILLISECOND,0);
        }
        return cal.getTime();
    }
    
    /**
     * Same merge as getFromDate, applied to the upper bound. With the default 23:59:59 it gives
     * the last whole second of the picked day.
     */
    private Date getToDate()
    {
        GregorianCalendar cal=new GregorianCalendar();
        cal.setTime(toDatePicker.getDate());
        if (toTimeField.timeEditor.getDate()!=null)
        {
            GregorianCalendar ct=new GregorianCalendar();
            ct.setTime(toTimeField.timeEditor.getDate());
            cal.set(GregorianCalendar.HOUR_OF_DAY,ct.get(GregorianCalendar.HOUR_OF_DAY));
            cal.set(GregorianCalendar.MINUTE,ct.get(GregorianCalendar.MINUTE));
            cal.set(GregorianCalendar.SECOND,ct.get(GregorianCalendar.SECOND));
            cal.set(GregorianCalendar.MILLISECOND,0);
        }
        return cal.getTime();
    }
    
    /**
     * return text representation of date
     */
    private String formatDate(Date dt)
    {
        // Integer division drops the milliseconds: 1700000000999 ms becomes "1700000000".
        if (useEpochSeconds)
            return "" + (dt.getTime()/1000);
        else
        {
            // The pattern matches style 120 of the SQL CONVERT call, which reads text in
            // yyyy-MM-dd HH:mm:ss form. A new formatter is made on each call, so no
            // SimpleDateFormat instance is shared.
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            StringBuilder date = new StringBuilder();
            date.append("convert(datetime,'");
            date.append(fmt.format(dt));
            date.append("',120)"); //FORMAT=YYYY-MM-DD HH:MM:SS
            return date.toString();
        }
    }

    @Override
    public String getSqlCondition()
    {
        // With both bounds the result is " ((col >= A) AND (col <= B)) ", with the upper bound
        // only it is " ((col <= B)) ", and with neither it is the empty string, returned without
        // wrapping.
        String txt="";

        if (fromCheckBox.isSelected())
        {
            String text = formatDate(getFromDate());
            txt += "(";
            txt+=column.value;
            txt+=" >= ";
            txt+=text;
            txt+=")";
        }
        
        if (toCheckBox.isSelected())
        {
            String text = formatDate(getToDate());
            
            // AND is added only when the lower bound has already written text, so a single bound
            // never leaves a dangling operator.
            if (txt.length()>0)
                txt+=" AND ";
            txt += "(";
            txt+=column.value;
            txt+=" <= ";
            txt+=text;
            txt+=")";
        }
        
        // The outer parentheses and padding spaces let callers join this with other conditions
        // without changing precedence.
        if (txt.length()>0)
            txt=" (" + txt + ") ";
        
        return txt;
    }

    @Override
    public String getDescription()
    {
        // Starts with a two-space indent. With no bounds selected, the result is just those two
        // spaces, not an empty string.
        String txt = "  ";
        
        // Display uses the locale-configured medium date-time format, unlike the fixed pattern
        // sent in SQL.
        DateFormat df=DateFormatConfig.getDateTimeFormat(DateFormat.MEDIUM, DateFormat.MEDIUM);
        
        if (fromCheckBox.isSelected())
        {
            Date dt = getFromDate();
            txt += column.code;
            txt += " >= '";
            txt += df.format(dt) + "' ";
        }
        
        if (toCheckBox.isSelected())
        {
            Date dt = getToDate();
            
            // Only when both bounds are present do they go on separate lines, joined by CRLF plus
            // the indent.
            if (fromCheckBox.isSelected())
                txt += "\r\n  ";
            txt += column.code;
            txt += " <= '";
            txt += df.format(dt) + "' ";
        }
        
        return txt;
    }

    @Override
    public boolean isEmpty()
    {
        // Empty means neither bound is selected; the date and time values are not consulted.
        if(!fromCheckBox.isSelected() && !toCheckBox.isSelected())
            return true;
        else
            return false;
    }

    @Override
    public void setChangeListener(ChangeListener list)
    {
        this.changeListener=list;
    }
    
}
