/*
 * A compact editor for a transfer speed limit with three modes chosen in modeCombo: unlimited (0),
 * a fixed rate in KB per second taken from the spinner (1), or a named bandwidth schedule picked
 * through a browse dialog (2). setValue loads a stored pair into the controls. getBandwidth and
 * getSchedule read them back, and at most one of the two is nonzero, the one for the current mode.
 * Switching mode hides the other modes' controls, and edits are reported to registered
 * ActionListeners with the commands "combo" and "edit". The api and parentDialog fields start null
 * and must be set by the owner before a schedule can be loaded or browsed.
 */
package app.operator.misc;

import wire.api.LongPacket;
import wire.api.NamedLongRecord;
import messaging.api.abstractapi.MessageHandler;
import forms.beans.NumberSpinner;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import util.ComboItem;
import util.DSUtils;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.EventListenerList;

public final class SpeedLimitPanel extends JPanel
{
    /**
     * Id of the selected schedule, with 0 meaning none chosen. It is set by setValue and by the
     * browse dialog, and it keeps its value when the mode is switched.
     */
    long scheduleTime = 0;
    JComboBox modeCombo;
    private JLabel label;
    private NumberSpinner bandwidthSpinner;
    public JTextField summaryField;
    private JButton browseButton;
    public MessageHandler api;
    public Dialog parentDialog = null;

    /**
     * A positive scheduleId takes precedence over bandwidth. For example, setValue(0, 128) selects
     * mode 1 with 128 in the spinner, and setValue(0, 0) selects unlimited. setValue(7, 128)
     * selects the schedule mode and looks up record 7's name, leaving the spinner untouched.
     */
    public final void setValue(long scheduleId, long bandwidth)
    {
        int i;

        if (scheduleId > 0)
        {
            i = 2;
            this.scheduleTime = scheduleId;
            // Needs api to be set; the looked-up name is shown in summaryField.
            loadSchedule();
        }
        else if (bandwidth == 0)
        {
            i = 0;
        }
        else
        {
            i = 1;
            bandwidthSpinner.setValue(bandwidth);
        }

        modeCombo.setSelectedIndex(i);
        // Called explicitly because setSelectedIndex fires no item event when the index is already
        // i, so visibility would otherwise not be refreshed.
        updateVisibility(i);
    }

    public final void resetBandwidth(long bandwidth)
    {
        bandwidthSpinner.setValue(64.0);
    }

    public final long getBandwidth()
    {
        ComboItem c = (ComboItem) modeCombo.getSelectedItem();
        // Combo item values are longs equal to their index, so casting to int gives the mode
        // number.
        if ((int) c.value == 1)
        {
            return (long) bandwidthSpinner.numberField.getNumber();
        }
        else
        {
            return 0;
        }
    }

    public final long getSchedule()
    {
        ComboItem c = (ComboItem) modeCombo.getSelectedItem();
        if ((int) c.value == 2)
        {
            return scheduleTime;
        }
        else
        {
            return 0;
        }
    }

    public final boolean validateInput()
    {
        ComboItem c = (ComboItem) modeCombo.getSelectedItem();
        switch ((int) c.value)
        {
            case 1: // speed selected
                return DSUtils.validateRangeFields(parentDialog);
            case 2: // schedule selected
                // Schedule mode is valid only once a schedule has been picked; otherwise an error
                // message is shown over parentDialog.
                if (scheduleTime <= 0)
                {
                    ErrorDialogs.showMessage(parentDialog,
                        Messages.getString("configuration.defaults.need.schedule"));
                    return false;
                }
                else
                {
                    return true;
                }

            default: // unlimited
                return true;
        }
    }

    private String loadSchedule()
    {
        try
        {
            LongPacket packet;
            packet = new LongPacket();
            packet.timestamp = scheduleTime;
            api.sendAndRemove(packet, LongPacket.ENTRY_1);
            ErrorDialogs.reportError(this, packet);
            // Only the first response is used; with no responses the summary text stays as it was.
            if (packet.responses.size() > 0)
            {
                NamedLongRecord entry;
                entry = (NamedLongRecord) packet.responses.get(0);
                summaryField.setText(entry.name);
            }
        }
        catch (final Exception e)
        {
            ExceptionHandler.printException(e);
        }
        return "";
    }

    /**
     * newValue is a mode number. Each mode shows only its own controls: nothing beyond the combo
     * for 0, the spinner and units label for 1, and the summary field and browse button for 2.
     */
    private void updateVisibility(int newValue)
    {
        switch (newValue)
        {
            case 0: // unlimited
                bandwidthSpinner.setVisible(false);
                label.setVisible(false);
                summaryField.setVisible(false);
                browseButton.setVisible(false);
                break;

            case 1: // limited
                bandwidthSpinner.setVisible(true);
                label.setVisible(true);
                summaryField.setVisible(false);
                browseButton.setVisible(false);
                break;

            case 2: // scheduled
                bandwidthSpinner.setVisible(false);
                label.setVisible(false);
                summaryField.setVisible(true);
                browseButton.setVisible(true);
                break;

            default:
        }
    }

    @Override
    public final void requestFocus()
    {
        // Sends focus to the main control of the current mode instead of to the panel itself.
        ComboItem c = (ComboItem) modeCombo.getSelectedItem();
        switch ((int) c.value)
        {
            case 0: // unlimited
                modeCombo.requestFocus();
                break;

            case 1: // limited
                bandwidthSpinner.requestFocus();
                break;

            case 2: // scheduled
                browseButton.requestFocus();
                break;

            default:
        }
    }

    public SpeedLimitPanel()
    {
        super();
        Dimension d;

        modeCombo = new JComboBox();
        bandwidthSpinner = new NumberSpinner();
        label = new JLabel();
        summaryField = new JTextField();
        browseButton = new JButton();

        setLayout(new GridBagLayout());

        modeCombo.setMinimumSize(new Dimension(120, 20));
        modeCombo.setPreferredSize(new Dimension(120, 20));
        modeCombo.addItemListener(new ItemListener()
        {
            @Override
            public final void itemStateChanged(ItemEvent event)
            {
                ComboItem c = (ComboItem) modeCombo.getSelectedItem();
                updateVisibility((int) c.value);
                fireActionPerformed(new ActionEvent(SpeedLimitPanel.this,
                    0, "combo"));
            }
        });
        // The combo sits in column 0 with a tiny weight, so the spinner in column 1 takes most of
        // the extra width.
        add(modeCombo, new GridBagConstraints(
            0, 0, 1, 1, 0.01D, 0.0D, GridBagConstraints.CENTER,
            GridBagConstraints.HORIZONTAL, new Insets(2, 0, 2, 0), 0, 0));

        // The spinner accepts values from 5 upward with up to 8 integer digits and starts at 64.
        bandwidthSpinner.setMinimum(5.0);
        bandwidthSpinner.setValue(64.0);
        bandwidthSpinner.setIntegerDigits(8);
        bandwidthSpinner.addActionListener(new ActionListener()
        {
            @Override
            public final void actionPerformed(ActionEvent event)
            {
                fireActionPerformed(new ActionEvent(SpeedLimitPanel.this,
                   0, "edit"));
            }
        });
        add(bandwidthSpinner, new GridBagConstraints(
            1, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.CENTER,
            GridBagConstraints.HORIZONTAL, new Insets(2, 0, 2, 0), 0, 0));

        label.setText(Messages.getString("bandwidthbean.kbpersecond"));
        add(label, new GridBagConstraints(
            2, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER,
            GridBagConstraints.NONE, new Insets(2, 2, 2, 0), 0, 0));

        summaryField.setEditable(false);
        summaryField.setMinimumSize(new Dimension(30, 20));
        summaryField.setPreferredSize(new Dimension(30, 20));
        // RELATIVE places the summary field, and then the browse button, just after the previously
        // added component in the same row.
        add(summaryField, new GridBagConstraints(
            GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1,
            1.0D, 0.0D, GridBagConstraints.CENTER,
            GridBagConstraints.HORIZONTAL, new Insets(2, 0, 2, 0), 0, 0));

        browseButton.setText("...");
        browseButton.setDefaultCapable(false);
        browseButton.setMaximumSize(new Dimension(47, 20));
        browseButton.setMinimumSize(new Dimension(47, 20));
        browseButton.setPreferredSize(new Dimension(47, 21));
        browseButton.addActionListener(new ActionListener()
        {
            @Override
            public final void actionPerformed(ActionEvent event)
            {
                BandwidthScheduleDialog2 dialog;
                // Without a parentDialog no schedule dialog opens, but an "edit" event still fires
                // below.
                if (parentDialog != null)
                {
                    dialog = new BandwidthScheduleDialog2(parentDialog, true, api);
                    if (scheduleTime > 0)
                    {
                        // preselect the current schedule
                        for (int i = 0; i < dialog.scheduleList.getSize(); i++)
                        {
                            // Matches the stored id against each item's recordNumber and selects
                            // the first hit.
                            if (dialog.scheduleList.getItem(i).recordNumber == scheduleTime)
                            {
                                dialog.scheduleView.setSelectedIndex(i);
                                break;
                            }
                        }
                    }

                    // The dialog is modal (true above), so setVisible blocks until it closes and
                    // its results can be read right after.
                    dialog.setVisible(true);
                    if (dialog.saved)
                    {
                        scheduleTime = dialog.selectedScheduleId;
                        summaryField.setText(dialog.selectedScheduleName);
                    }
                    else
                    {
                        // check that the current schedule still exists
                        boolean found;
                        // On cancel, schedules may still have been deleted inside the dialog; if
                        // the stored id is no longer in the list, it is cleared.
                        int index = dialog.scheduleList.indexOfId(scheduleTime);
                        if (index >= 0)
                        {
                            dialog.scheduleList.getItem(index);
                            found = true;
                        }
                        else
                        {
                            found = false;
                        }

                        if (!found)
                        {
                            // the schedule was deleted
                            scheduleTime = 0;
                            summaryField.setText("");
                        }
                    }
                }

                fireActionPerformed(new ActionEvent(SpeedLimitPanel.this,
                   0, "edit"));
            }
        });
        add(browseButton, new GridBagConstraints(
            GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1,
            0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL,
            new Insets(2, 2, 2, 0), 0, 0));

        // Item values 0, 1 and 2 are the mode numbers read by the getters and switches, so their
        // order must match those cases.
        modeCombo.addItem(
            new ComboItem(Messages.getString("common.unlimited"), 0L));
        modeCombo.addItem(
            new ComboItem(Messages.getString("common.limitedto"), 1L));
        modeCombo.addItem(
            new ComboItem(Messages.getString("common.scheduled"), 2L));
        // Measured here and pinned by setPreferredSize below, so the panel keeps one size as mode
        // changes hide and show components.
        d = getPreferredSize();

        // set the defaults
        modeCombo.setSelectedIndex(0);
        bandwidthSpinner.setValue(bandwidthSpinner.getMinimum());
        scheduleTime = 0;
        summaryField.setText("");
        setPreferredSize(d);
        parentDialog = null;
        api = null;
    }

    /**
     * Lazily creates the private listener list; synchronized so that concurrent registrations
     * cannot create two lists.
     */
    public final synchronized void addActionListener(
        ActionListener actionListener)
    {
        if (listenerList == null)
        {
            listenerList = new EventListenerList();
        }

        listenerList.add(ActionListener.class, actionListener);
    }

    private void fireActionPerformed(ActionEvent event)
    {
        if (listenerList == null)
        {
            return;
        }

        Object[] listeners;
        listeners = listenerList.getListenerList();
        // getListenerList returns class/listener pairs in one flat array, so stepping by two from
        // the end visits each pair, newest registration first.
        for (int i = listeners.length - 2; i >= 0; i -= 2)
        {
            if (listeners[i] == ActionListener.class)
            {
                ((ActionListener) listeners[i + 1]).actionPerformed(event);
            }
        }
    }

    /**
     * Shadows JComponent's listenerList and stays null until the first addActionListener; until
     * then fireActionPerformed does nothing.
     */
    private EventListenerList listenerList = null;
}
