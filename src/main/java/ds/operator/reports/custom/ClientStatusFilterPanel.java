/*
 * Builds a report filter with a single combo of client states: an all entry at index 0 followed by
 * five fixed states, each paired with a numeric code. The list is built once in the constructor
 * with no server call, any action on the combo notifies the change listener, and the selection
 * becomes a SQL condition on the field's value column and a readable description.
 */
package ds.operator.reports.custom;

import app.customreports.datamanager.DatasetRecord;
import customreports.filter.ReportFilter;
import messaging.api.abstractapi.MessageHandler;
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

final class ClientStatusFilterPanel extends JPanel implements ReportFilter {
    private JComboBox statusCombo;
    private DatasetRecord reportField;
    private MessageHandler apiClient;
    private JLabel statusLabel;
    private JPanel spacer;
    ChangeListener changeListener;

    public ClientStatusFilterPanel(DatasetRecord report, MessageHandler apiClient) {
        super();
        statusLabel = new JLabel();
        statusCombo = new JComboBox();
        spacer = new JPanel();
        setLayout(new GridBagLayout());
        statusLabel.setLabelFor(statusCombo);
        statusLabel.setText(Messages.getString("reports.customized.data.filter.dsclientstatus"));
        GridBagConstraints constraints1;
        (constraints1 = new GridBagConstraints()).gridx = 0;
        constraints1.gridy = 0;
        constraints1.insets = new Insets(5, 5, 5, 5);
        add(this.statusLabel, constraints1);
        statusCombo.addActionListener(new ActionListener() {
            private final ClientStatusFilterPanel owner=ClientStatusFilterPanel.this;
            public final void actionPerformed(ActionEvent e) {
                if (owner.changeListener != null) {
                    owner.changeListener.stateChanged(new ChangeEvent(owner));
                }
            }
        });
        GridBagConstraints constraints_1;
        (constraints_1 = new GridBagConstraints()).gridx = 1;
        constraints_1.gridy = 0;
        constraints_1.fill = 2;
        constraints_1.insets = new Insets(5, 5, 5, 5);
        this.add(statusCombo, constraints_1);
        // Only the preferred size is set on this spacer; it gives column 1 a preferred width of
        // 250 pixels below the combo.
        spacer.setPreferredSize(new Dimension(250, 2));
        GridBagConstraints constraints_2;
        (constraints_2 = new GridBagConstraints()).gridx = 1;
        constraints_2.gridy = 1;
        constraints_2.fill = 1;
        this.add(this.spacer, constraints_2);
        this.reportField = report;
        this.apiClient= apiClient;
        this.setBorder(BorderFactory.createTitledBorder(report.extra+" ("+report.code+") : "));
        // The all entry goes first with value 0; it sits at index 0, which isEmpty relies on.
        statusCombo.removeAllItems();
        ComboItem item= new ComboItem(Messages.getString("common.all"),0L);
        statusCombo.addItem(item);
        final String terms[]={Messages.getString("BackupStatusReport.clientstatus.active"),
				Messages.getString("BackupStatusReport.clientstatus.locked"),
				Messages.getString("BackupStatusReport.clientstatus.deactivated"),
				Messages.getString("BackupStatusReport.clientstatus.deregistered"),
				Messages.getString("BackupStatusReport.clientstatus.unregistered")};
        // values pairs with terms by position, so index 1 (active) maps to 1 and index 5
        // (unregistered) maps to 0, the same value the all entry carries.
        final long values[]={1,2,3,4,0};
        for (int i = 0; i < terms.length; i++) {
            item= new ComboItem(terms[i],values[i]);
            statusCombo.addItem(item);
        }
    }
    @Override
    public final JPanel getPanel() {
        return this;
    }
    @Override
    public final String getSqlCondition() {
        String sql= "";
        if (this.isEmpty()) {
            return sql;
        }
        final ComboItem item= (ComboItem) statusCombo.getSelectedItem();
        // The condition is built from the numeric value held in values, not from the label.
        sql=" ("+this.reportField.value+"= "+item.value+") ";
        return sql;
    }
    @Override
    public final String getDescription() {
        String sql= "";
        if (this.isEmpty()) {
            return sql;
        }
        final ComboItem item= (ComboItem) statusCombo.getSelectedItem();
        // The description sets the field code beside the item's label, followed by the item's
        // toString text in quotes inside parentheses.
        sql="  "+this.reportField.code+" = "+item.label+" ('"+item.toString()+"') ";
        return sql;
    }
    @Override
    public final boolean isEmpty() {
        // Emptiness is judged by index, not by value: index 5 also carries 0 but still yields a
        // condition comparing the value column with 0, while index 0 yields an empty string.
        if (this.statusCombo.getSelectedIndex()<=0) {
            return true;
        }
        return false;
    }
    @Override
    public final void setChangeListener(ChangeListener listener) {
        this.changeListener= listener;
    }
}
