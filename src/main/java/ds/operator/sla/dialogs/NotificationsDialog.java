/*
 * A modal dialog for listing, adding and deleting maintenance notifications in a single-selection
 * table whose model is wrapped by a TableSorter. initialize loads the rows by sending a
 * LabelRecord3 with DESCRIPTOR_C and handing its responses to the model. The new and delete
 * buttons send a LabelRecord3 with DESCRIPTOR or ALT_DESCRIPTOR, and then reload through
 * initialize; refresh simply reloads. Each of the four button handlers holds busyLock for its
 * whole body, releases it in finally, and swallows a CancelledException without a message.
 */
package ds.operator.sla.dialogs;

import wire.api.LabelRecord3;
import messaging.api.abstractapi.MessageHandler;
import forms.beans.IconButton;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.export.html.HtmlExportUtils;
import ds.help.HelpTopics;
import ds.operator.sla.table.MaintenanceNotificationTableModel;
import ds.pictures.IconCatalog;
import util.CancelledException;
import util.DSUtils;
import util.OperationLock;
import ds.util.table.allsorter.TableSorter;
import ds.util.windows.BaseDialog;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

/** Maintenance notifications manager */
final public class NotificationsDialog extends BaseDialog {

    private IconButton closeButton;
    private IconButton deleteButton;
    private IconButton newButton;
    private IconButton refreshButton;
    private JPanel leftPanel;
    private JPanel rightPanel;
    private JScrollPane scrollPane;
    /**
     * Its model is the sorter, not notificationModel, so selected row indexes are view indexes.
     */
    JTable table;

    /**
     * Parent for error dialogs, confirmations and the edit dialog; it stays null when the
     * no-argument constructor is used.
     */
    Frame owner;
    MessageHandler api;
    MaintenanceNotificationTableModel notificationModel = new MaintenanceNotificationTableModel();
    /**
     * Sorts the view without reordering notificationModel, so a view row must be mapped through
     * getModelRow before reading the model.
     */
    TableSorter sorter = new TableSorter(notificationModel);
    /**
     * Taken by every button handler so that their bodies don't overlap.
     */
    OperationLock busyLock = new OperationLock();

    /** Creates new form NotificationsDialog */
    public NotificationsDialog() {
        // Leaves owner and api null and neither sizes the columns nor loads rows.
        initComponents();
        pack();
    }

    /** Creates new form NotificationsDialog */
    public NotificationsDialog(Frame owner, boolean modal, MessageHandler api) {

        super(owner, true);
        this.owner = owner;
        this.api = api;
        initComponents();
        pack();

        // pack must run first so the scroll pane has its 600-pixel preferred width; column 0 then
        // gets 600 - 215 = 385, and the three columns total 595.
        int screenWidth = (int) scrollPane.getPreferredSize().getWidth();
        table.getColumnModel().getColumn(0).setPreferredWidth(screenWidth - 215);
        table.getColumnModel().getColumn(1).setPreferredWidth(150);
        table.getColumnModel().getColumn(2).setPreferredWidth(60);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        sorter.attachTo(table);

        HtmlExportUtils.addContextMenu(this, table, "notifications.txt", null);
        DSUtils.installResizeTracking(this);
        // Runs last because it selects rows and toggles deleteButton, which initComponents
        // creates.
        initialize();
    }

    /**
     * Replaces the table contents with the responses of a DESCRIPTOR_C exchange and enables Delete
     * only when at least one row came back. Any exception is printed and not rethrown; if it
     * occurs before setRows, the table keeps its previous rows and the button keeps its previous
     * state.
     */
    final void initialize() {
        try {
            LabelRecord3 ld = new LabelRecord3();
            api.sendAndRemove(ld, LabelRecord3.DESCRIPTOR_C);
            ErrorDialogs.reportError(owner, ld);
            notificationModel.setRows(ld.responses);
            if (ld.responses.size() > 0) {
                // Index 0 is a view row, so the first row as currently sorted is selected.
                table.getSelectionModel().setSelectionInterval(0, 0);
                deleteButton.setEnabled(true);
            } else {
                deleteButton.setEnabled(false);
            }
        } catch (Exception e) {
            ExceptionHandler.printException(e);
        }
    }

    /**
     * The edit dialog is closed with this one while it shows.
     */
    private void prepareNotifyDialog(NotifyMessageDialog dlg) {
        addCloseHandler(dlg);
    }

    /**
     * Undoes prepareNotifyDialog once show has returned, so the closed edit dialog is no longer
     * registered.
     */
    private void finishNotifyDialog(NotifyMessageDialog dlg) {
        removeCloseHandler(dlg);
    }

    @Override
    public final String getDefaultTitle() {
        // Comes from HelpTopics, while initComponents sets the visible title from a message key.
        return HelpTopics.maintenanceNotification;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">
        scrollPane = new JScrollPane();
        table = new JTable();
        newButton = new IconButton();
        deleteButton = new IconButton();
        refreshButton = new IconButton();
        closeButton = new IconButton();
        leftPanel = new JPanel();
        rightPanel = new JPanel();

        getContentPane().setLayout(new GridBagLayout());

        setTitle(Messages.getString("maintenace.notification.title")); // NOI18N
        // The window close box goes to closeDialog, which, unlike closeButton, does not take
        // busyLock.
        addWindowListener(new WindowAdapter() {
            @Override
            public final void windowClosing(WindowEvent evt) {
                closeDialog(evt);
            }
        });

        scrollPane.setPreferredSize(new Dimension(600, 290));

        table.setModel(sorter);
        // Automatic resizing is off so the widths set in the constructor are kept; wider content
        // scrolls horizontally.
        table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        scrollPane.setViewportView(table);

        GridBagConstraints gridBagConstraints;
        gridBagConstraints = new GridBagConstraints();
        // Spans grid columns 0 to 5, the full width of the button row below.
        gridBagConstraints.gridwidth = 6;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(scrollPane, gridBagConstraints);

        newButton.setIcon(IconCatalog.buttonAdd);
        newButton.setText(Messages.getString("button.new")); // NOI18N
        newButton.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent evt) {
                newButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(newButton, gridBagConstraints);

        deleteButton.setIcon(IconCatalog.buttonRemove);
        deleteButton.setText(Messages.getString("button.delete")); // NOI18N
        deleteButton.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent evt) {
                deleteButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(deleteButton, gridBagConstraints);

        refreshButton.setIcon(IconCatalog.buttonRefresh);
        refreshButton.setText(Messages.getString("button.refresh.r")); // NOI18N
        refreshButton.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent evt) {
                refreshButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(refreshButton, gridBagConstraints);

        closeButton.setIcon(IconCatalog.buttonCancelAlt);
        closeButton.setText(Messages.getString("button.close")); // NOI18N
        closeButton.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(closeButton, gridBagConstraints);

        // leftPanel in column 0 and rightPanel in column 5 both have weightx 1.0, so they share
        // the spare width equally and keep the four buttons centred.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.weightx = 1.0;
        getContentPane().add(leftPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.weightx = 1.0;
        getContentPane().add(rightPanel, gridBagConstraints);

    }// </editor-fold>

    /**
     * Opens a modal NotifyMessageDialog and sends its notification only when result is 1; any
     * other result sends nothing and skips the reload.
     */
    private void newButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_newButtonActionPerformed
        try {
            busyLock.lock();
            NotifyMessageDialog dlg = new NotifyMessageDialog(owner, true, api);
            dlg.setTitle(Messages.getString("notifedit.title.new"));
            dlg.setLocation(DSUtils.centeredOffset(this, dlg));
            prepareNotifyDialog(dlg);
            // Blocks until the modal edit dialog closes, so finishNotifyDialog and the result
            // check see its final state.
            dlg.show();
            finishNotifyDialog(dlg);
            if (dlg.result == 1) {
                try {
                    LabelRecord3 ld = new LabelRecord3();
                    // The request list holds exactly one notification, built from the edit
                    // dialog's fields.
                    ld.requests.add(dlg.buildNotification());
                    api.sendAndRemove(ld, LabelRecord3.DESCRIPTOR);
                    ErrorDialogs.reportError(owner, ld);
                } catch (Exception e) {
                    ExceptionHandler.printException(e);
                }

                // Reloads even when the add failed, so the table shows what the reload returns
                // rather than an assumed new row.
                initialize();
            }
        } catch (CancelledException cancelException) {
        } finally {
            busyLock.unlock();
        }
    }//GEN-LAST:event_newButtonActionPerformed

    private void refreshButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_refreshButtonActionPerformed
        try {
            busyLock.lock();
            initialize();
        } catch (CancelledException cancelException) {
        } finally {
            busyLock.unlock();
        }
    }//GEN-LAST:event_refreshButtonActionPerformed

    private void deleteButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_deleteButtonActionPerformed
        try {
            busyLock.lock();
            // With nothing selected this returns at once, and finally still releases busyLock.
            if (table.getSelectedRow() < 0) {
                return;
            }
            // Any answer other than 0 cancels the delete.
            if (ErrorDialogs.confirm(owner, Messages.getString("common.delete.item.question")) != 0) {
                return;
            }
            try {
                LabelRecord3 ld = new LabelRecord3();
                // Converts the selected view row to a model row; when sorting has reordered the
                // table the indexes differ, and reading the model directly would pick another
                // notification.
                ld.requests.add(notificationModel.getRow(sorter.getModelRow(table.getSelectedRow())));
                api.sendAndRemove(ld, LabelRecord3.ALT_DESCRIPTOR);
                ErrorDialogs.reportError(owner, ld);
            } catch (Exception e) {
                ExceptionHandler.printException(e);
            }
            // Reloads after the delete whether or not it succeeded, which also recomputes the
            // selection and the Delete button state.
            initialize();
        } catch (CancelledException cancelException) {
        } finally {
            busyLock.unlock();
        }
    }//GEN-LAST:event_deleteButtonActionPerformed

    private void closeButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_closeButtonActionPerformed
        try {
            busyLock.lock();
            // Hidden and disposed inside the lock; the finally block still runs and releases it.
            setVisible(false);
            dispose();
        } catch (CancelledException cancelException) {
        } finally {
            busyLock.unlock();
        }
    }//GEN-LAST:event_closeButtonActionPerformed

    /** Closes the dialog */
    private void closeDialog(WindowEvent evt) {//GEN-FIRST:event_closeDialog
        // Same close as closeButton but without busyLock, since it runs from the window listener.
        setVisible(false);
        dispose();
    }//GEN-LAST:event_closeDialog
}
