/*
 * Modal dialog that collects an activity type and a priority for one lock and sends them through
 * the MessageHandler. Choosing a type in the combo reloads the spinner's allowed range from
 * ActivityTableModel. Every combo change and spinner action reruns initialize, which decides
 * whether OK is enabled. OK builds a TimestampRecord keyed by the lock id, holding a single
 * PairRecord3 of type id and priority, and sends it. The dialog closes only when the error report
 * does not return 1. Cancel and the window close box just hide and dispose it.
 */
package ds.operator.dialogs.lockschedule;

import wire.api.PairRecord3;
import wire.api.TimestampRecord;
import forms.beans.IconButton;
import forms.beans.NumberSpinner;
import messaging.api.abstractapi.MessageHandler;
import messaging.api.abstractapi.Settings;
import ds.util.windows.BaseDialog;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import ds.pictures.IconCatalog;
import util.ComboItem;
import util.DSUtils;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public final class LockPriorityDialog extends BaseDialog 
{
	/**
	 * Assigned only at the end of the constructor, so nothing may send before construction
	 * finishes.
	 */
	MessageHandler api;
	/**
	 * Copied into the request's timestamp field when OK is pressed.
	 */
	long lockId = 0;
	/**
	 * Id of the type whose range is currently loaded. It starts at 0, so a first selection whose
	 * id is 0 leaves the spinner range as it was.
	 */
	long selectedId = 0;
    private JButton cancelButton;
    private JButton okButton;
    JComboBox typeCombo;
    private JPanel buttonPanel;
    private JPanel fieldsPanel;
    private JLabel typeLabel;
    private JLabel priorityLabel;
    JLabel rangeLabel;
    NumberSpinner prioritySlider;

    public LockPriorityDialog(Dialog parent, MessageHandler api, long lockId)
    {
        // The true flag makes the dialog modal, which setModal repeats below.
        super(parent,true);
        getContentPane().setLayout(new GridBagLayout());
        fieldsPanel = new JPanel();
        typeLabel = new JLabel();
        typeCombo = new JComboBox();
        priorityLabel = new JLabel();
        prioritySlider = new NumberSpinner();
        rangeLabel = new JLabel();
        buttonPanel = new JPanel();
        okButton = new IconButton();
        cancelButton = new IconButton();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle(Messages.getString("lock.priority.add.title"));
        setModal(true);
  
        setName("NewLockPriority");
        addWindowListener(new WindowAdapter() 
        {
            public void windowClosing(WindowEvent e) 
            {
                setVisible(false);
                dispose();
            }
        }
        );

        fieldsPanel.setBorder(BorderFactory.createEtchedBorder());
        fieldsPanel.setLayout(new GridBagLayout());

        typeLabel.setLabelFor(typeCombo);
        ResourceBundle bundle = ResourceBundle.getBundle("ds/errmsg/OperatorMsg");
        typeLabel.setText(bundle.getString("activitylog.activitytype"));
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        c.anchor =  GridBagConstraints.WEST;
        c.insets = new Insets(5,5,5,5);
        fieldsPanel.add(typeLabel, c);

        // The listener fires for every combo action, including re-selecting the same item. The
        // range is reloaded only when the id differs, but OK enablement is rechecked each time.
        typeCombo.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                Object obj;
                if( (obj = typeCombo.getSelectedItem()) != null)
                {
                    ComboItem item = (ComboItem)obj;
                    ComboItem rec = item;
                    ComboItem row = item;
                    // only reconfigure the priority range when the activity type changes
                    if(row.id != selectedId)
                    {
                        // The three bounds come per type id from ActivityTableModel; low becomes
                        // the starting value, step the minimum and high the maximum.
                        long low  = ActivityTableModel.getLowValue(row.id);
                        long step = ActivityTableModel.getStep(row.id);
                        long high = ActivityTableModel.getHighValue(row.id);

                        // For example, a step of 5 and a high of 100 give a spinner range of 5 to
                        // 100, and the label and tooltip both show those two numbers.
                        prioritySlider.setMinimum(step);
                        prioritySlider.setMaximum(high);
                        rangeLabel.setText(Messages.getFormatted("lock.priority.slider.tooltips",
                                              String.valueOf(step), String.valueOf(high)));
                        prioritySlider.setToolTipText(rangeLabel.getText());
                        prioritySlider.setValue(low);
                        selectedId = row.id;
                        // Repacking lets the dialog grow to fit the new range text in the label.
                        pack();
                    }
                }
                // Runs even when nothing is selected, so removing all items leaves OK disabled.
                initialize();
            }
        });

        c = new GridBagConstraints();
        c.gridx = 1;
        c.gridy = 0;
        c.anchor =  GridBagConstraints.WEST;
        c.insets = new Insets(5,0,5,5);
        fieldsPanel.add(typeCombo, c);

        priorityLabel.setText(bundle.getString("selfhealingmonitor.setpriority.priority.p"));
        c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 1;
        c.anchor =  GridBagConstraints.WEST;
        c.insets = new Insets(5,5,5,5);
        fieldsPanel.add(priorityLabel, c);

        prioritySlider.setToolTipText(bundle.getString("lock.priority.slider.tooltips"));
        prioritySlider.setColumns(2);
        // Typed or stepped values are rechecked against the current range on each action.
        prioritySlider.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                initialize();
            }
        });
        c = new GridBagConstraints();
        c.gridx = 1;
        c.gridy = 1;
        c.anchor =  GridBagConstraints.WEST;
        c.insets = new Insets(5,0,5,5);
        fieldsPanel.add(prioritySlider, c);

        c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 2;
        c.anchor =  GridBagConstraints.WEST;
        c.insets = new Insets(5,5,5,5);
        fieldsPanel.add(rangeLabel, c);

        c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        c.insets = new Insets(5,5,5,5);
        getContentPane().add(fieldsPanel, c);

        buttonPanel.setLayout(new GridBagLayout());

        okButton.setIcon(IconCatalog.buttonOk);
        okButton.setText(Messages.getString("button.ok"));

        // Local adapter for OK. It reads the combo and spinner at click time and posts the
        // request.
        class LockPriorityDialogActionAdapter implements java.awt.event.ActionListener
        {
            LockPriorityDialog adaptee;

            LockPriorityDialogActionAdapter(LockPriorityDialog adaptee)
            {
                this.adaptee = adaptee;
            }

            public void actionPerformed(ActionEvent e)
            {
                try {
                    Settings key;
                    // The glass pane covers the dialog while the request is sent; the finally
                    // block removes it on every exit, including the early return.
                    getGlassPane().setVisible(true);
                    ComboItem row;
                    TimestampRecord rec = null;
                    rec = new TimestampRecord();
                    rec.timestamp = lockId;
                    PairRecord3 rqst = new PairRecord3();
                    // Stores the selected type id in the pair's low field. The cast assumes every
                    // combo item is a ComboItem.
                    rqst.low = (row = (ComboItem)typeCombo.getSelectedItem()).id; 
                    // The priority is truncated, not rounded: 5.7 becomes 5.
                    rqst.high = new Double(prioritySlider.textField.getDoubleValue()).longValue();
                    rec.requests.add(rqst); 
                    key = TimestampRecord.KIND_A;
                    api.sendAndRemove( rec, key);
                    // A result of 1 returns early and keeps the dialog open, so the user can
                    // correct the values and retry.
                    if(ErrorDialogs.reportError(LockPriorityDialog.this, rec) == 1) return; 
                    setVisible(false);
                    dispose();
                } catch (Exception ev) {
                    // Failures are only printed; the dialog stays open and the glass pane is still
                    // cleared.
                    ExceptionHandler.printException(ev);
                } finally {
                    getGlassPane().setVisible(false);
                }
            }
        }
        okButton.addActionListener(new LockPriorityDialogActionAdapter(this));
        c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        c.insets = new Insets(5,5,5,5);
        buttonPanel.add(okButton, c);

        cancelButton.setIcon(IconCatalog.buttonCancel);
        cancelButton.setText(Messages.getString("button.cancel"));
        cancelButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                setVisible(false);
                dispose();
            }
        });
        c = new GridBagConstraints();
        c.gridx = 1;
        c.gridy = 0;
        c.insets = new Insets(5,5,5,5);
        buttonPanel.add(cancelButton, c);

        c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 1;
        c.insets = new Insets(5,5,5,5);
        getContentPane().add(buttonPanel, c);

        // The first pack sizes the layout before the combo is emptied and the button widths are
        // equalized.
        pack();
        this.api = api;
        this.lockId = lockId;
        typeCombo.removeAllItems();
        // Gives OK and Cancel the same width after both texts and icons are set.
        DSUtils.equalizeButtonWidths(new JButton[] {okButton, cancelButton});
        // The combo is empty at this point, so OK starts disabled until a type is chosen.
        initialize();
    }

    // enables OK only when a type is selected and the priority lies within the allowed range
    final void initialize()
    {
        // Reads the spinner's text field directly, so a typed value is checked even before the
        // spinner commits it. With a range of 5 to 100, a value of 120 disables OK.
        double value = prioritySlider.textField.getDoubleValue();
        boolean enable = (typeCombo.getSelectedItem() != null 
         && value >= prioritySlider.getMinimum()
         && value <= prioritySlider.getMaximum());
        okButton.setEnabled(enable);
    }
 
	/**
	 * Supplies the newLockPriority help-topic constant to BaseDialog for this dialog.
	 */
	@Override
	public String getDefaultTitle()
	{
		return HelpTopics.newLockPriority;
	}

}
