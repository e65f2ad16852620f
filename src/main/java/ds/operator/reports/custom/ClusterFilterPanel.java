/*
 * Provides a report filter that restricts a data field to one transfer id chosen from a combo box.
 * The constructor builds the layout, then loadClusters requests counter records through
 * api.sendAndRemove, sorts them with ClusterComparator and lists them after an 'all' entry with id
 * 0. ClusterSelectionListener passes each selection change to the listener set through
 * setChangeListener. isEmpty, getSqlCondition and getDescription read the selected item's id.
 */
package ds.operator.reports.custom;

import wire.api.CounterRecord;
import wire.api.TransferRecord;
import messaging.api.abstractapi.MessageHandler;
import app.customreports.datamanager.DatasetRecord;
import customreports.filter.ReportFilter;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.operator.DSOperator;
import util.ComboItem;
import util.DSUtils;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeListener;

/**
 * Panel for selecting the clusterId.
 *
 */
final class ClusterFilterPanel extends JPanel implements ReportFilter {

    private DatasetRecord dataField;
    private MessageHandler api;
    /**
     * Package-private so ClusterSelectionListener can read it. It stays null until
     * setChangeListener is called, so selection events raised while the constructor fills the box
     * reach nobody.
     */
    ChangeListener changeListener;
    private JLabel label = new JLabel();
    private JComboBox clusterBox = new JComboBox();
    private JPanel spacer = new JPanel();

    /**
     * Constructor of filter panel for cluster id field.
     * @param field DatasetRecord describing the data field
     * @param messageHandler message handler
     */
    public ClusterFilterPanel(DatasetRecord field, MessageHandler messageHandler) {
        this.setLayout(new GridBagLayout());
        label.setLabelFor(clusterBox);
        label.setText(Messages.getString("reports.customized.data.filter.clusterid")); //$NON-NLS-1$
        add(label, new GridBagConstraints(0, 0, 1, 1
                , 0.0, 0.0, GridBagConstraints.CENTER
                , GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        clusterBox.addActionListener(new ClusterSelectionListener(this));
        add(clusterBox,
            new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
        spacer.setPreferredSize(new Dimension(250, 2));
        // The spacer under the combo box gives the panel a preferred width of at least 250 pixels.
        add(spacer,
                new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                        ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        dataField = field;
        api = messageHandler;
        this.setBorder(BorderFactory.createTitledBorder(dataField.extra
            + " (" + dataField.code + ") : ")); //$NON-NLS-1$ //$NON-NLS-2$
        loadClusters();
    }

    private boolean loadClusters() {
        // Because the box is cleared and the 'all' entry is added before any early return, the box
        // always holds at least that entry, at index 0.
        clusterBox.removeAllItems();
        ComboItem it = new ComboItem(Messages.getString("common.all"), 0); //$NON-NLS-1$
        clusterBox.addItem(it);
        // Without an available connection the box keeps only the 'all' entry, and isEmpty reports
        // no filter.
        if (!DSOperator.isAvailable(api)) {
            return true;
        }

        CounterRecord counters = new CounterRecord();
        try {
            api.sendAndRemove(counters, CounterRecord.FOURTH_TYPE);
        } catch (Exception e) {
            ExceptionHandler.printException(e);
            return true;
        }
        int result = ErrorDialogs.reportError(this, counters);
        // a result of 1 means the request failed
        if (result == 1) {
            return true;
        }
        Iterator i = null;
        // Sorting by transferId makes the entries appear in ascending id order after 'all'.
        DSUtils.sortList(counters.responses, new ClusterComparator(this));
        i = counters.responses.iterator();
        while (i.hasNext()) {
            TransferRecord tr = (TransferRecord) i.next();
            // The entry id is the transferId, which getSqlCondition uses directly; the label shows
            // the id with the source account in parentheses.
            ComboItem ci = new ComboItem("" + tr.transferId + " (" + tr.sourceAccount + ")", tr.transferId);
            clusterBox.addItem(ci);
        }
        return true;
    }

    /* (non-Javadoc)
     * @see customreports.filter.ReportFilter#getPanel()
     */
    @Override
    public final JPanel getPanel() {
        return this;
    }

    /* (non-Javadoc)
     * @see customreports.filter.ReportFilter#getSqlCondition()
     */
    @Override
    public final String getSqlCondition() {
        if (isEmpty()) {
            return ""; //$NON-NLS-1$
        }
        // A non-empty filter has a selected index of 1 or more, so an item exists; id 7 with data
        // field value COL gives ' (COL=7) '.
        ComboItem ci = (ComboItem) clusterBox.getSelectedItem();
        long id = ci.id;
        if (id > 0) {
            return " (" + dataField.value + "=" + id + ") "; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        }
        return ""; //$NON-NLS-1$
    }

    /* (non-Javadoc)
     * @see customreports.filter.ReportFilter#getDescription()
     */
    @Override
    public final String getDescription() {
        if (isEmpty()) {
            return ""; //$NON-NLS-1$
        }
        ComboItem ci = (ComboItem) clusterBox.getSelectedItem();
        long id = ci.id;
        String s = "  "; //$NON-NLS-1$
        if (id > 0) {
            // The item's toString is quoted after the id, so the description shows the label as
            // well as the number.
            s += dataField.code + " = " + id + " ('" + ci.toString() + "') "; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        }
        return s;
    }

    /* (non-Javadoc)
     * @see customreports.filter.ReportFilter#isEmpty()
     */
    @Override
    public final boolean isEmpty() {
        // Index 0 is the 'all' entry and -1 means no selection; both count as no filter.
        return (clusterBox.getSelectedIndex() <= 0) ? true : false;
    }

    /* (non-Javadoc)
     * @see customreports.filter.ReportFilter#setChangeListener(
     * javax.swing.event.ChangeListener)
     */
    @Override
    public final void setChangeListener(final ChangeListener cl) {
        changeListener = cl;
    }
}
