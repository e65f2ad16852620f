/*
 * Builds a report filter of three radio buttons in one group: all, evaluation and chargeable. The
 * type label sits in row 0 across three columns, the buttons share row 1, and a 300-pixel spacer
 * spans row 2. The all button starts selected, a click on any button notifies the change listener,
 * and getSqlCondition and getDescription map the choice to value 1 for evaluation and 0 for
 * chargeable, with all giving an empty string.
 */
package ds.operator.reports.custom;

import app.customreports.datamanager.DatasetRecord;
import customreports.filter.ReportFilter;
import ds.errmsg.Messages;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class ClientTypeFilterPanel extends JPanel implements ReportFilter {
    private DatasetRecord reportField;
    private JRadioButton evaluationRadio;
    private JRadioButton chargeableRadio;
    private ButtonGroup buttonGroup;
    private JRadioButton allRadio;
    private JLabel typeLabel;
    private JPanel spacer;
    ChangeListener changeListener;

    /**
     * Takes no message handler: the three choices are fixed and nothing is loaded from the server.
     */
    public ClientTypeFilterPanel(DatasetRecord reportField) {
        super();
        buttonGroup = new ButtonGroup();
        spacer = new JPanel();
        allRadio = new JRadioButton();
        evaluationRadio = new JRadioButton();
        chargeableRadio = new JRadioButton();
        typeLabel = new JLabel();
        this.setLayout(new GridBagLayout());
        // The 300 by 2 spacer spans all three columns in row 2, giving the layout a preferred
        // width of at least 300 pixels.
        spacer.setPreferredSize(new Dimension(300, 2));
        GridBagConstraints constraints1;
        (constraints1 = new GridBagConstraints()).gridx = 0;
        constraints1.gridy = 2;
        constraints1.gridwidth = 3;
        constraints1.fill = GridBagConstraints.BOTH;
        this.add(this.spacer, constraints1);
        buttonGroup.add(this.allRadio);
        // Selecting all first makes the panel start empty, and since a click in a button group
        // only moves the selection, one of the three buttons stays selected from then on.
        allRadio.setSelected(true);
        allRadio.setText(Messages.getString("reports.customized.data.filter.clienttype.all"));
        // Empty borders and zero margins strip the buttons' own padding, so spacing comes from the
        // GridBag insets alone.
        allRadio.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        allRadio.setMargin(new Insets(0, 0, 0, 0));
        allRadio.addActionListener(new ActionListener() {
        	private final ClientTypeFilterPanel owner=ClientTypeFilterPanel.this;
            public final void actionPerformed(ActionEvent e) {
                if (owner.changeListener != null) {
                    owner.changeListener.stateChanged(new ChangeEvent(owner));
                }
            }
        });
        GridBagConstraints constraints_1;
        (constraints_1 = new GridBagConstraints()).gridx = 0;
        constraints_1.gridy = 1;
        constraints_1.anchor = GridBagConstraints.WEST;
        // The left inset of 30 indents the all button under the type label, which starts at an
        // inset of 5.
        constraints_1.insets = new Insets(5, 30, 5, 5);
        this.add(this.allRadio, constraints_1);
        buttonGroup.add(this.evaluationRadio);
        evaluationRadio.setText(Messages.getString("reports.customized.data.filter.clienttype.evaluation"));
        evaluationRadio.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        evaluationRadio.setMargin(new Insets(0, 0, 0, 0));
        evaluationRadio.addActionListener(new ActionListener() {
        	private final ClientTypeFilterPanel owner=ClientTypeFilterPanel.this;
            public final void actionPerformed(ActionEvent e) {
                if (owner.changeListener != null) {
                    owner.changeListener.stateChanged(new ChangeEvent(owner));
                }
            }
        });
        GridBagConstraints constraints_2;
        (constraints_2 = new GridBagConstraints()).gridx = 1;
        constraints_2.gridy = 1;
        constraints_2.anchor = GridBagConstraints.WEST;
        constraints_2.insets = new Insets(5, 5, 5, 5);
        this.add(this.evaluationRadio, constraints_2);
        buttonGroup.add(this.chargeableRadio);
        chargeableRadio.setText(Messages.getString("reports.customized.data.filter.clienttype.chargeable"));
        chargeableRadio.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chargeableRadio.setMargin(new Insets(0, 0, 0, 0));
        chargeableRadio.addActionListener(new ActionListener() {
        	private final ClientTypeFilterPanel owner=ClientTypeFilterPanel.this;
            public final void actionPerformed(ActionEvent e) {
                if (owner.changeListener != null) {
                    owner.changeListener.stateChanged(new ChangeEvent(owner));
                }
            }
        });
        GridBagConstraints constraints_3;
        (constraints_3 = new GridBagConstraints()).gridx = 2;
        constraints_3.gridy = 1;
        constraints_3.anchor = GridBagConstraints.WEST;
        constraints_3.insets = new Insets(5, 5, 5, 5);
        this.add(this.chargeableRadio, constraints_3);
        typeLabel.setText(Messages.getString("reports.customized.data.filter.clienttype"));
        GridBagConstraints constraints_4;
        (constraints_4 = new GridBagConstraints()).gridx = 0;
        constraints_4.gridy = 0;
        constraints_4.gridwidth = 3;
        constraints_4.anchor = GridBagConstraints.WEST;
        constraints_4.insets = new Insets(5, 5, 5, 5);
        this.add(this.typeLabel, constraints_4);
        this.reportField = reportField;
        this.setBorder(BorderFactory.createTitledBorder(reportField.extra+" ("+reportField.code+") : "));
    }
    @Override
    public final JPanel getPanel() {
        return this;
    }
    /**
     * Checks run in order all, then evaluation; anything else falls to chargeable, which holds
     * because one button is always selected. Evaluation gives "(<value>=1)" and chargeable
     * "(<value>=0)", with no padding spaces around them.
     */
    @Override
    public final String getSqlCondition() {
        if (allRadio.isSelected()) {
            return "";
        }
        if (evaluationRadio.isSelected()) {
            return ("("+this.reportField.value+"=1)");
        }
        return ("("+this.reportField.value+"=0)");
    }
    /**
     * Empty exactly when all is selected, matching the empty strings from getSqlCondition and
     * getDescription.
     */
    @Override
    public final boolean isEmpty() {
        return allRadio.isSelected();
    }
    @Override
    public final String getDescription() {
        // Each description pairs the numeric code with a localized word taken from its own message
        // key, e.g. "  <code>=1 (<evaluation text>)".
        String sql= "";
        if (allRadio.isSelected()) {
            return sql;
        }
        if (evaluationRadio.isSelected()) {
            sql="  "+this.reportField.code+"=1 ("+Messages.getString("report.globallist.client.evaluation")+")";
        } else {
            sql="  "+this.reportField.code+"=0 ("+Messages.getString("report.globallist.client.chargeable")+")";
        }
        return sql;
    }
    /**
     * Keeps a single listener; a later call replaces the earlier one.
     */
    @Override
    public final void setChangeListener(ChangeListener listener) {
        this.changeListener= listener;
    }
}
