/*
 * Builds a Swing panel with a severity combo box for one report column and turns the choice into
 * an equality SQL condition and a description line. The constructor fills the combo with an "all"
 * item valued -1, followed by three severity levels. Each selection change is forwarded to the
 * single registered ChangeListener, with this panel as the source.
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

final class SeverityFilterPanel extends JPanel implements ReportFilter
{
    private DatasetRecord column;
    /**
     * Null until setChangeListener is called, and only one listener is kept.
     */
    ChangeListener changeListener = null;
    
    private JLabel label = new JLabel();
    private JComboBox severityCombo = new JComboBox();

    private JPanel separator = new JPanel();
    
    
    /** Creates a new instance of SeverityFilterPanel */
    public SeverityFilterPanel(DatasetRecord column)
    {
        super();
        //----------------- init gui ------------------
        this.setLayout(new GridBagLayout());
        
        label.setLabelFor(severityCombo);
        label.setText(Messages.getString("reports.customized.data.filter.eventtype"));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        this.add(label, gridBagConstraints);

        severityCombo.addActionListener(new ActionListener() { 
            public void actionPerformed(ActionEvent e) {
                if (changeListener!=null)
                    changeListener.stateChanged(new ChangeEvent(SeverityFilterPanel.this));
            }});
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill=GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        this.add(severityCombo, gridBagConstraints);
        
        // Gives the combo's column a preferred width of 250 pixels.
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
        
        severityCombo.removeAllItems();
        //0-Information, 1-Warning, 2-Error
        severityCombo.addItem(new ComboItem(Messages.getString("common.all"),-1));
        // These values go straight into the SQL, so they must match the numbers stored in the
        // column.
        severityCombo.addItem(new ComboItem(Messages.getString("common.information"),0));
        severityCombo.addItem(new ComboItem(Messages.getString("common.warning"),1));
        severityCombo.addItem(new ComboItem(Messages.getString("common.error"),2));
    }

    @Override
    public JPanel getPanel() {
        return this;
    }

    @Override
    public String getSqlCondition()
    {
        // For example, the warning item (value 1) gives " (col=1) ", and "all" gives the empty
        // string.
        ComboItem selected=(ComboItem)severityCombo.getSelectedItem();
        long val=selected.value;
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
        // Output such as "  code = 2 ('label') " pairs the stored number with the item's text;
        // "all" yields two spaces.
        ComboItem selected=(ComboItem)severityCombo.getSelectedItem();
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
        // Index 0 ("all") or -1 (no selection) counts as empty, in step with the value >= 0 test
        // above.
        return (severityCombo.getSelectedIndex()<=0);
    }

    @Override
    public void setChangeListener(ChangeListener list)
    {
        this.changeListener=list;
    }

}
