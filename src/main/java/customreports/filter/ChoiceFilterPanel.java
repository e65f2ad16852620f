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

/**
 * Filter panel for a yes/no column: All, Yes or No. With yesIsOne the column holds 1 for yes and
 * 0 for no; without it the other way round. "All" adds no condition.
 */
final class ChoiceFilterPanel extends JPanel implements ReportFilter
{
    private DatasetRecord column;
    ChangeListener changeListener = null;
    
    private JLabel label = new JLabel();
    private JComboBox choiceCombo = new JComboBox();

    private JPanel separator = new JPanel();
    
    
    /** Creates a new instance of ChoiceFilterPanel */
    public ChoiceFilterPanel(DatasetRecord column, boolean yesIsOne)
    {
        super();
        //----------------- init gui ------------------
        this.setLayout(new GridBagLayout());
        
        label.setLabelFor(choiceCombo);
        label.setText(column.code);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        this.add(label, gridBagConstraints);

        choiceCombo.addActionListener(new ActionListener() { 
            public void actionPerformed(ActionEvent e) {
                if (changeListener!=null)
                    changeListener.stateChanged(new ChangeEvent(ChoiceFilterPanel.this));
            }});
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill=GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        this.add(choiceCombo, gridBagConstraints);
        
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
        
        choiceCombo.removeAllItems();
        choiceCombo.addItem(new ComboItem(Messages.getString("common.all"),-1));
        choiceCombo.addItem(new ComboItem(Messages.getString("common.yes"),yesIsOne ? 1 : 0));
        choiceCombo.addItem(new ComboItem(Messages.getString("common.no"),yesIsOne ? 0 : 1));
    }

    @Override
    public JPanel getPanel() {
        return this;
    }

    @Override
    public String getSqlCondition()
    {
        ComboItem selected=(ComboItem)choiceCombo.getSelectedItem();
        long val=selected.value;
        if (val>=0)
            return " (" + column.value + "=" + val + ") ";
        return "";
    }

    @Override
    public String getDescription()
    {
        ComboItem selected=(ComboItem)choiceCombo.getSelectedItem();
        if (selected.value>=0)
            return "  " + column.code + " = '" + selected.toString() + "' ";
        return "  ";
    }

    @Override
    public boolean isEmpty()
    {
        return (choiceCombo.getSelectedIndex()<=0);
    }

    @Override
    public void setChangeListener(ChangeListener list)
    {
        this.changeListener=list;
    }

}
