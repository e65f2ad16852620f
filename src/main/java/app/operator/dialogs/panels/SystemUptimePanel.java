package app.operator.dialogs.panels;

import wire.api.DateRangeRecord;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import messaging.api.abstractapi.MessageHandler;
import app.operator.tables.SlotGridTableModel;
import app.operator.tables.SystemUptimeRenderer;
import app.operator.tables.TimeOfDayTableModel;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.pictures.IconCatalog;
import forms.beans.DatePickerPanel;
import forms.beans.IconButton;
import util.ComboItem;

/**
 * The system's up time as a grid of one month: a column per day, a row per time slot. A cell shows
 * the minutes the system was not running or was rebooting (reserved) in that slot, coloured by the
 * renderer, with the events in its tooltip. The events of the month come from a DateRangeRecord.
 */
public final class SystemUptimePanel extends JPanel {
    final MessageHandler api;
    final Dialog owner;
    final SlotGridTableModel model = new SlotGridTableModel();
    private JTable table = new JTable(model);
    private JTable timeTable = new JTable(new TimeOfDayTableModel(model));
    final DatePickerPanel monthPicker = new DatePickerPanel();
    final JComboBox slotCombo = new JComboBox();
    private JButton refreshButton = new IconButton();

    public SystemUptimePanel(Dialog owner, MessageHandler api) {
        this.owner = owner;
        this.api = api;
        setLayout(new GridBagLayout());
        monthPicker.setDate(new Date());
        slotCombo.addItem(new ComboItem(Messages.getString("common.onehour"), 60L));
        slotCombo.addItem(new ComboItem(Messages.getString("common.30minutes"), 30L));
        slotCombo.addItem(new ComboItem(Messages.getString("common.15minutes"), 15L));
        refreshButton.setIcon(IconCatalog.buttonRefresh);
        refreshButton.setText(Messages.getString("button.refresh.r"));
        ActionListener reload = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                load();
            }
        };
        refreshButton.addActionListener(reload);
        slotCombo.addActionListener(reload);
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.insets = new Insets(5, 5, 5, 5);
        add(monthPicker, constraints);
        constraints.gridx = 1;
        add(slotCombo, constraints);
        constraints.gridx = 2;
        constraints.weightx = 1.0;
        constraints.anchor = GridBagConstraints.WEST;
        add(refreshButton, constraints);

        table.setDefaultRenderer(Object.class, new SystemUptimeRenderer(model, Color.white, Color.yellow, Color.red));
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        timeTable.setEnabled(false);
        timeTable.setPreferredScrollableViewportSize(new java.awt.Dimension(80, 350));
        JScrollPane scrollPane = new JScrollPane(table);
        scrollPane.setRowHeaderView(timeTable);
        scrollPane.setPreferredSize(new java.awt.Dimension(600, 350));
        constraints = new GridBagConstraints();
        constraints.gridy = 1;
        constraints.gridwidth = 3;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        constraints.insets = new Insets(0, 5, 5, 5);
        add(scrollPane, constraints);
        load();
    }

    /** Reads the events from the first day of the picked month to the first day of the next. */
    final void load() {
        Date day = monthPicker.getDate();
        if (day == null)
            day = new Date();
        try {
            ArrayList events = monthEvents(owner, api, monthStart(day));
            if (events == null)
                return;
            model.setData(events, (int) ((ComboItem) slotCombo.getSelectedItem()).value, day);
            timeTable.setModel(new TimeOfDayTableModel(model));
        } catch (Exception e) {
            ExceptionHandler.printException(e);
        }
    }

    /** Midnight of the first day of the month of the day given. */
    static GregorianCalendar monthStart(Date day) {
        GregorianCalendar start = new GregorianCalendar();
        start.setTime(day);
        start.set(Calendar.DAY_OF_MONTH, 1);
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        return start;
    }

    /** The server's up and down time events of the month from start; null after a reported error. */
    static ArrayList monthEvents(Dialog owner, MessageHandler api, GregorianCalendar start) throws Exception {
        GregorianCalendar end = (GregorianCalendar) start.clone();
        end.add(Calendar.MONTH, 1);
        DateRangeRecord request = new DateRangeRecord();
        request.startDate = start.getTime();
        request.endDate = end.getTime();
        api.sendAndRemove(request, DateRangeRecord.DESCRIPTOR);
        if (ErrorDialogs.reportError(owner, request) == 1)
            return null;
        return request.responses;
    }
}
