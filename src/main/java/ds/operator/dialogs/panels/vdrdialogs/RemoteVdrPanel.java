package ds.operator.dialogs.panels.vdrdialogs;

import wire.api.AccountRecord13;
import wire.api.EntryList;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

import messaging.api.abstractapi.MessageHandler;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.util.dialog.DefaultWizardPage;
import ds.util.dialog.WizardDialog;
import ds.util.table.allsorter.TableSorter;
import ds.util.windows.AppFrame;
import forms.beans.IconButton;

/**
 * The remote VDR jobs of the server (EntryList DESCRIPTOR): one row per configured virtual
 * machine backup, with its licence, restore mode, location and schedule. Ticking the licensed
 * column asks the server for a licence (see VdrTableModel).
 */
public final class RemoteVdrPanel extends DefaultWizardPage {
    public JPanel headerPanel;
    public JPanel buttonPanel;
    final MessageHandler api;
    private WizardDialog wizard;
    private AppFrame frame;
    final VdrTableModel model = new VdrTableModel(this);
    private TableSorter sorter = new TableSorter(model);
    JTable table;
    private JLabel licenseLabel;
    boolean modified;
    /** Licences taken by the licensed rows. */
    private long licensed;

    public RemoteVdrPanel(WizardDialog wizard, AppFrame frame, MessageHandler api) {
        this.wizard = wizard;
        this.frame = frame;
        this.api = api;
        initComponents();
        loadJobs();
    }

    private void initComponents() {
        setLayout(new GridBagLayout());
        headerPanel = new JPanel(new GridBagLayout());
        licenseLabel = new JLabel(Messages.getString("vdr.configure.description"));
        headerPanel.add(licenseLabel);
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(5, 5, 5, 5);
        add(headerPanel, constraints);

        table = new JTable();
        table.setModel(sorter);
        sorter.installOn(table);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        for (int i = 0; i < VdrTableModel.columnWidths.length; i++) {
            table.getColumnModel().getColumn(i).setPreferredWidth(VdrTableModel.columnWidths[i]);
        }
        JScrollPane scroll = new JScrollPane(table);
        scroll.setPreferredSize(new Dimension(640, 300));
        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        constraints.insets = new Insets(5, 5, 5, 5);
        add(scroll, constraints);

        buttonPanel = new JPanel();
        IconButton refreshButton = new IconButton();
        refreshButton.setText(Messages.getString("button.refresh"));
        refreshButton.addActionListener(new ActionListener() {
                public final void actionPerformed(ActionEvent evt) {
                    loadJobs();
                }
            });
        buttonPanel.add(refreshButton);
        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 2;
        constraints.anchor = GridBagConstraints.EAST;
        add(buttonPanel, constraints);
    }

    /**
     * Reads the jobs. Each entry is a virtual machine (name, host in email, folder in city,
     * datastore in nickname) of a client (region) backed up by a VDR (phone); loginCount holds the
     * licensed (1) and incremental (4) bits, balance the schedule and limit the job type.
     */
    final void loadJobs() {
        ArrayList jobs = new ArrayList();
        licensed = 0;
        try {
            EntryList el = new EntryList();
            api.sendAndRemove(el, EntryList.DESCRIPTOR);
            if (ErrorDialogs.reportError(this, el) != 1) {
                for (int i = 0; i < el.responses.size(); i++) {
                    AccountRecord13 r = (AccountRecord13) el.responses.get(i);
                    VdrJob job = new VdrJob(r.name, r.region, r.phone, r.accountId, r.createdTime, r.quota,
                        r.loginCount, r.phone, r.email, r.city, r.nickname, r.balance, r.limit);
                    if (job.licensed) {
                        licensed++;
                    }
                    jobs.add(job);
                }
            }
        } catch (Exception e) {
            ExceptionHandler.printException(e);
        }
        model.jobs = jobs;
        model.fireTableDataChanged();
        modified = false;
        showLicenses();
    }

    final void setModified(boolean modified) {
        this.modified = modified;
    }

    /**
     * Counts the licence of the record's job in or out: limit is the job's state before the
     * change (1 licensed, 0 not), so the count follows the request that is sent next.
     */
    final void applyLimitsFromAccount(AccountRecord13 ar) {
        if (ar.limit == 1) {
            licensed--;
        } else {
            licensed++;
        }
        showLicenses();
    }

    private void showLicenses() {
        licenseLabel.setText(Messages.getString("vdr.vbslist.column.title.licensed") + ": " + licensed);
    }

    @Override
    public final String getTitle() {
        return Messages.getString("vdr.configure.description");
    }

    @Override
    public final boolean isResizable() {
        return true;
    }
}
