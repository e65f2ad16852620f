/*
 * Builds a Swing panel with a combo box of event types for one report column and turns the choice
 * into an equality SQL condition and a description line. The constructor fills the combo once with
 * localized labels paired with numeric codes. The first item, "all", carries -1 and means no
 * filter. Each selection change is forwarded to the single registered ChangeListener, with this
 * panel as the source.
 */
package customreports.filter;

import app.customreports.datamanager.DatasetRecord;
import ds.errmsg.Messages;
import util.ComboItem;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class EventTypeFilterPanel extends JPanel implements ReportFilter
{
    /**
     * Supplies the SQL column expression (value), the name used in descriptions (code) and,
     * together with extra, the border title.
     */
    private DatasetRecord column;
    /**
     * Holds a single listener, which setChangeListener replaces. It is null until set, so combo
     * events before that are not forwarded.
     */
    ChangeListener changeListener = null;
    
    private JLabel label = new JLabel();
    private JComboBox eventTypeCombo = new JComboBox();

    private JPanel separator = new JPanel();
    
    
    /** Creates a new instance of EventTypeFilterPanel */
    public EventTypeFilterPanel(DatasetRecord column)
    {
        super();
        //----------------- init gui ------------------
        this.setLayout(new GridBagLayout());
        
        label.setLabelFor(eventTypeCombo);
        label.setText(Messages.getString("reports.customized.data.filter.eventtype"));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        this.add(label, gridBagConstraints);

        // Any selection change, by the user or by code, reaches the registered listener with this
        // panel as the source.
        eventTypeCombo.addActionListener(new ActionListener() { 
            public void actionPerformed(ActionEvent e) {
                if (changeListener!=null)
                    changeListener.stateChanged(new ChangeEvent(EventTypeFilterPanel.this));
            }});
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        // The combo fills its cell horizontally, so it widens to the column width set by the
        // spacer below.
        gridBagConstraints.fill=GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        this.add(eventTypeCombo, gridBagConstraints);
        
        // A spacer under the combo gives column 1 a preferred width of 250 pixels.
        separator.setPreferredSize(new Dimension(250, 2));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill=GridBagConstraints.BOTH;
        this.add(separator, gridBagConstraints);
        
        //----------------------------------------------
        
        this.column=column;
        this.setBorder(BorderFactory.createTitledBorder(column.extra + " (" + column.code + ") : "));
        
        //----------------------------------------------
        
        eventTypeCombo.removeAllItems();
        // The -1 value marks "all". getSqlCondition and getDescription test value >= 0, so this is
        // the only item they skip.
        eventTypeCombo.addItem(new ComboItem(Messages.getString("common.all"),-1));
        eventTypeCombo.addItem(new ComboItem(Messages.getString("reports.customized.data.EventLog.Application"),1));
        eventTypeCombo.addItem(new ComboItem(Messages.getString("reports.customized.data.EventLog.Database"),4));
        eventTypeCombo.addItem(new ComboItem(Messages.getString("reports.customized.data.EventLog.Exception"),5));
        eventTypeCombo.addItem(new ComboItem(Messages.getString("reports.customized.data.EventLog.IO"),6));
        eventTypeCombo.addItem(new ComboItem(Messages.getString("reports.customized.data.EventLog.MAPI"),9));
        eventTypeCombo.addItem(new ComboItem(Messages.getString("reports.customized.data.EventLog.Message"),3));
        eventTypeCombo.addItem(new ComboItem(Messages.getString("reports.customized.data.EventLog.NetWare"),10));
        eventTypeCombo.addItem(new ComboItem(Messages.getString("reports.customized.data.EventLog.DB2"),15));
        eventTypeCombo.addItem(new ComboItem(Messages.getString("reports.customized.data.EventLog.ORA"),11));
        eventTypeCombo.addItem(new ComboItem(Messages.getString("reports.customized.data.EventLog.RMAN"),12));
        eventTypeCombo.addItem(new ComboItem(Messages.getString("reports.customized.data.EventLog.Oracle"),16));
        eventTypeCombo.addItem(new ComboItem(Messages.getString("reports.customized.data.EventLog.Security"),8));
        eventTypeCombo.addItem(new ComboItem(Messages.getString("reports.customized.data.EventLog.Socket"),2));
        eventTypeCombo.addItem(new ComboItem(Messages.getString("reports.customized.data.EventLog.System"),7));
        eventTypeCombo.addItem(new ComboItem(Messages.getString("reports.customized.data.EventLog.XMLParsing"),14));
        eventTypeCombo.addItem(new ComboItem(Messages.getString("reports.customized.data.EventLog.Unknown"),0));
    }

    @Override
    public JPanel getPanel() {
        return this;
    }

    @Override
    public String getSqlCondition()
    {
        // The cast holds because the constructor adds nothing but ComboItem instances.
        ComboItem selected=(ComboItem)eventTypeCombo.getSelectedItem();
        long val=selected.value;
        // For example, the item with code 4 gives " (col=4) ", while "all" gives "" so the caller
        // adds no condition.
        if (val>=0)
        {
            StringBuilder cond = new StringBuilder();
            cond.append(" (");
            cond.append(column.value);
            cond.append("=");
            cond.append(val);
            cond.append(") ");
            return cond.toString();
        }
        return "";
    }

    @Override
    public String getDescription()
    {
        // The description shows both the number and the item's text, as in "  code = 4 ('label')
        // ". For "all" it is two spaces, matching the date panel's empty description.
        ComboItem selected=(ComboItem)eventTypeCombo.getSelectedItem();
        long val=selected.value;
        if (val>=0)
        {
            StringBuilder cond = new StringBuilder();
            cond.append("  ");
            cond.append(column.code );
            cond.append(" = ");
            cond.append(val);
            cond.append(" ('");
            cond.append( selected.toString());
            cond.append("') ");
            return cond.toString();
        }
        return "  ";
    }

    @Override
    public boolean isEmpty()
    {
        // Index 0 is "all" and -1 means nothing is selected, so both count as empty. This is the
        // same case that getSqlCondition skips through the -1 value.
        return (eventTypeCombo.getSelectedIndex()<=0);
    }

    @Override
    public void setChangeListener(ChangeListener list)
    {
        this.changeListener=list;
    }

}
