/*
 * Builds a report filter panel with one combo box that chooses the sort order of the local
 * capacity report, each choice carrying a long code. The constructor fills the combo and selects
 * the item whose code equals settings.padding. apply writes the chosen item's code back to padding
 * and empties the shared selection list, so this report is saved with no selection.
 */
package app.operator.schedule.report;

import wire.api.ListBlock;
import wire.api.ProfileRecord8;
import messaging.api.abstractapi.MessageHandler;
import ds.errmsg.Messages;
import util.ComboItem;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JLabel;

/*
 * Filter panel for local capacity report generation...
 */
public final class LocalCapacityReportSelect extends ReportSelectPanel3 {

    private ProfileRecord8 settings;
    private MessageHandler owner;
    private ListBlock selection;
    private JComboBox orderCombo = new JComboBox();
    private JLabel orderLabel = new JLabel();

    public LocalCapacityReportSelect(final MessageHandler inOwner, final ProfileRecord8 inSettings, final ListBlock inSelection) {
        this.setLayout(new GridBagLayout());
        orderCombo.setMaximumSize(new Dimension(320, 20));
        orderCombo.setMinimumSize(new Dimension(20, 20));
        orderCombo.setPreferredSize(new Dimension(210, 20));
        this.add(orderCombo, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 5, 5), 0, 0));
        // The mnemonic is fixed to O while the label text comes from the bundle.
        orderLabel.setDisplayedMnemonic('O');
        orderLabel.setLabelFor(orderCombo);
        // The label text is read from this bundle directly, while the combo items go through
        // Messages.
        ResourceBundle bundle = ResourceBundle.getBundle("ds/errmsg/OperatorMsg");

        orderLabel.setText(bundle.getString("LocalCapacityReportSelect.orderby"));
        this.add(orderLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(11, 5, 0, 5), 0, 0));

        settings = inSettings;
        owner = inOwner;
        selection = inSelection;

        // Add order choices
        ComboItem item = new ComboItem(Messages.getString("common.clientno"), 0L);
        // Item order matters: the restore below maps each code to an index by position, so adding
        // or reordering items needs both places changed.
        orderCombo.addItem(item);
        item = new ComboItem(Messages.getString("common.customername"), 1L);
        orderCombo.addItem(item);
        item = new ComboItem(Messages.getString("VDRReport.local.update"), 19L);
        orderCombo.addItem(item);
        item = new ComboItem(Messages.getString("VDRReport.local.quota"), 15L);
        orderCombo.addItem(item);
        item = new ComboItem(Messages.getString("VDRReport.local.used"), 16L);
        orderCombo.addItem(item);
        item = new ComboItem(Messages.getString("VDRReport.remote.quota"), 17L);
        orderCombo.addItem(item);
        item = new ComboItem(Messages.getString("VDRReport.remote.used"), 18L);
        orderCombo.addItem(item);

        // Maps a stored code to its item's position, so padding 19 selects index 2; a code not in
        // the list leaves the selection made while items were added, the first item.
        if (settings.padding == 0) {
            orderCombo.setSelectedIndex(0);
        } else if (settings.padding == 1) {
            orderCombo.setSelectedIndex(1);
        } else if (settings.padding == 19) {
            orderCombo.setSelectedIndex(2);
        } else if (settings.padding == 15) {
            orderCombo.setSelectedIndex(3);
        } else if (settings.padding == 16) {
            orderCombo.setSelectedIndex(4);
        } else if (settings.padding == 17) {
            orderCombo.setSelectedIndex(5);
        } else if (settings.padding == 18) {
            orderCombo.setSelectedIndex(6);
        }
    }

    @Override
    public final boolean apply() {
        // apply user selected sort order type
        ComboItem sort = (ComboItem) orderCombo.getSelectedItem();
        // Stores the item's code, so picking the third item sets padding to 19; apply never
        // rejects input and always returns true.
        settings.padding = sort.value;
        // clear any current selection
        selection.requests.clear();
        return true;
    }//apply

}//end class
