/*
 * Shows a modal table of storage entries for one storage path, fetched with a QueryRequest, and
 * offers verify, optimize, restore and delta-info actions on the selected row. Construction runs
 * init, which builds the layout and wires a selection listener that sets button states from the
 * selected entry's sequence and revision fields. It then calls initialize to load rows, and the
 * refresh button repeats initialize. The table's model is the sorter wrapping rowModel, so every
 * handler converts the selected view row to a model row before reading a ScheduleEntry. Optimize
 * and restore parse six integers out of storagePath, while verify and delta replace its final
 * character with the entry's flags.
 */
package app.operator.views;

import wire.api.ClientSizeRequest;
import wire.api.QueryRequest;
import wire.api.ScheduleEntry;
import messaging.api.abstractapi.MessageHandler;
import forms.beans.MaxRestoreButton;
import forms.beans.IconButton;
import ds.operator.DSOperator;
import app.operator.tables.ZeroBlankNumberRenderer;
import operator.views.table.StorageInfoTableModel;
import ds.util.table.allsorter.TableSorter;
import ds.help.HelpTopics;
import ds.pictures.IconCatalog;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.export.html.HtmlExportUtils;
import util.ConfigFile;
import util.ConfigManager;
import util.DSUtils;
import util.PropertyFile;
import ds.util.windows.BaseDialog;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Modal dialog in one of two modes. In mode 0 (the frame constructor) all action buttons are
 * shown; any other mode hides verify, optimize and restore.
 */
public final class StorageInfoDialog extends BaseDialog
{
        /**
         * Holds the ScheduleEntry rows in model order, so it must be indexed with model rows, not
         * table rows.
         */
        StorageInfoTableModel rowModel = new StorageInfoTableModel();
        /**
         * Sorting view over rowModel and the table's real model. Selected view rows must pass
         * through convertRowIndex before any rowModel lookup.
         */
        TableSorter sorter = new TableSorter(rowModel);

        MessageHandler api;
        /**
         * Path sent with each query. Optimize and restore expect six integers separated by '/' or
         * '\', followed by '.*'. Verify and delta replace its last character.
         */
        String storagePath;
        /**
         * Query mode: 0 from the frame constructor and 2 from the dialog constructor. Verify sends
         * its own mode 3 instead.
         */
        private int mode;
        /**
         * Set only by the frame constructor and stays 0 otherwise. It is narrowed to int when
         * sent.
         */
        private long storageId = 0;

        JButton closeButton;

        JButton optimizeButton;

        private JButton refreshButton;

        JButton restoreButton;
        JButton verifyButton;

        JButton deltaButton;
        private JPanel buttonPanel;

        private JScrollPane scrollPane;

        private MaxRestoreButton statusLabel;

        JTable table;

        @Override
        public final String getDefaultTitle()
        {
                return HelpTopics.storageInfoFor;
        }

        /**
         * Runs in query mode 0, so verify, optimize and restore stay visible, and sends the given
         * storageId with every query.
         */
        public StorageInfoDialog(final java.awt.Frame parent, final boolean modal, final MessageHandler api, final String storagePath, final int mode, long storageId)
        {
                super(parent, true);
                this.storageId = storageId;
                this.init(api, storagePath, 0);
        }

        /**
         * Runs in query mode 2, which hides verify, optimize and restore; storageId stays 0.
         */
        public StorageInfoDialog(final java.awt.Dialog parent, final boolean modal, final MessageHandler api, final String storagePath, final int mode)
        {
                super(parent, true);
                this.init(api, storagePath, 2);
        }

        /**
         * Empty override: super is never called, so calls to setEnabled leave the dialog's enabled
         * state unchanged.
         */
        @Override
        public final void setEnabled(boolean e)
        {
        }

        /**
         * Order matters here. The components must exist before buttons are hidden or the renderer
         * and listener are attached. initialize runs only after the listener is installed, so its
         * first-row selection sets the button states.
         */
        private void init(final MessageHandler api, final String s, final int mode)
        {
                this.api = api;
                this.storagePath = s;
                this.mode = mode;

                this.buildComponents();
                // pack sizes the dialog while every button is still visible, so hiding buttons
                // afterwards does not shrink it.
                this.pack();
                if (mode != 0)
                {
                        this.verifyButton.setVisible(false);
                        this.optimizeButton.setVisible(false);
                        this.restoreButton.setVisible(false);
                }
                // Optimize and restore start disabled; the selection listener enables them once a
                // qualifying row is selected.
                this.optimizeButton.setEnabled(false);
                this.restoreButton.setEnabled(false);

                this.table.setDefaultRenderer(Long.class, new ZeroBlankNumberRenderer());

                // Recomputes the button states on each selection change. Example: sequence 16384
                // with revision 0 enables verify, restore and delta but not optimize, while
                // sequence 32768 also enables optimize. With no selection, only optimize and delta
                // are disabled; verify and restore keep their last state.
                this.table.getSelectionModel().addListSelectionListener(new ListSelectionListener()
                {
                        public final void valueChanged(ListSelectionEvent e)
                        {
                                final StorageInfoDialog dlg = StorageInfoDialog.this;
                                int row = dlg.table.getSelectedRow();
                                if (row >= 0)
                                {
                                        row = dlg.sorter.convertRowIndex(row);
                                        final ScheduleEntry ste = dlg.rowModel.getStorageInfo(row);
                                        dlg.optimizeButton.setEnabled((ste.sequence & 32768) != 0);
                                        dlg.verifyButton.setEnabled(ste.revision <= 0);
                                        dlg.restoreButton.setEnabled(ste.revision <= 0);
                                        dlg.deltaButton.setEnabled((ste.sequence & (16384 | 32768)) != 0);
                                }
                                else
                                {
                                        dlg.optimizeButton.setEnabled(false);
                                        dlg.deltaButton.setEnabled(false);
                                }
                        }
                });

                // Fixes the header height at 16 pixels.
                this.table.getTableHeader().setPreferredSize(new Dimension(32000, 16));
                // Single selection makes getSelectedRow the only row that any action handler
                // reads.
                this.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

                this.sorter.attachTo(table);

                DSUtils.installLocationTracking(this);
                // Column indexes 0 through 13 are set, so the model must expose at least 14
                // columns or getColumn throws. Because auto-resize is off, these widths are kept
                // and the table scrolls horizontally.
                this.table.getColumnModel().getColumn(0).setPreferredWidth(100);
                this.table.getColumnModel().getColumn(1).setPreferredWidth(160);
                this.table.getColumnModel().getColumn(2).setPreferredWidth(160);
                this.table.getColumnModel().getColumn(3).setPreferredWidth(100);
                this.table.getColumnModel().getColumn(4).setPreferredWidth(100);
                this.table.getColumnModel().getColumn(5).setPreferredWidth(60);
                this.table.getColumnModel().getColumn(6).setPreferredWidth(60);
                this.table.getColumnModel().getColumn(7).setPreferredWidth(130);
                this.table.getColumnModel().getColumn(8).setPreferredWidth(130);
                this.table.getColumnModel().getColumn(9).setPreferredWidth(130);
                this.table.getColumnModel().getColumn(10).setPreferredWidth(80);
                this.table.getColumnModel().getColumn(11).setPreferredWidth(80);
                this.table.getColumnModel().getColumn(12).setPreferredWidth(80);
                this.table.getColumnModel().getColumn(13).setPreferredWidth(160);
                DSUtils.installResizeTracking(this);

                // Rows are loaded only now, after the listener exists, so the first-row selection
                // made in initialize updates the buttons.
                this.initialize();

                // Includes buttons that may already be hidden, and runs before the delta button's
                // visibility is decided.
                DSUtils.equalizeButtonWidths(new javax.swing.JButton[]
                        {
                                refreshButton,
                                closeButton,
                                verifyButton,
                                optimizeButton,
                                deltaButton,
                                restoreButton
                        });
                // Hide the delta button when not debugging
                DSOperator operator = DSOperator.instance;
                ConfigFile config = ConfigManager.getConfig("operator");
                PropertyFile properties = config.properties;
                // Delta stays visible only when the operator config's DEBUG section sets
                // ViewDeltaBlockInfo to true, in any letter case. The default false hides it.
                String visible = properties.getProperty("DEBUG", "ViewDeltaBlockInfo", "false");
                if (!visible.toLowerCase().equals("true"))
                {
                        this.deltaButton.setVisible(false);
                }

        }


        /**
         * @see java.awt.Dialog#setTitle(java.lang.String)
         **/

        @Override
        public final void setTitle(String title)
        {
                super.setTitle(title);

                // Each title change also installs the table's export context menu, with the new
                // title and storage.txt as the file name.
                HtmlExportUtils.addContextMenu(this, this.table, "storage.txt", title, "");
        }

        /**
         * Sends a QueryRequest built from mode, storagePath and storageId, loads its responses
         * into rowModel, sorts by column 1 and selects the first row. It also serves as the
         * refresh action. An exception is printed and leaves the previous rows in place.
         */
        final void initialize()
        {
                try
                {
                        final QueryRequest dsreq = new QueryRequest();
                        dsreq.mode = mode;
                        dsreq.path = storagePath;
                        // The long is narrowed to int, so a storageId of 2147483648 would be sent
                        // as -2147483648.
                        dsreq.storageId = Long.valueOf(storageId).intValue();
                        this.api.sendAndRemove(dsreq, QueryRequest.REQUEST_KEY);

                        // The return value of reportError is not checked here, so rows are set
                        // from responses whether or not an error was shown.
                        ErrorDialogs.reportError(this, dsreq);
                        this.rowModel.setRows(dsreq.responses);
                        this.sorter.sortByColumn(1, false);
                        // Selecting row 0 fires the selection listener, which sets the buttons for
                        // the top sorted row.
                        this.table.getSelectionModel().setSelectionInterval(0, 0);
                }
                catch (final Exception e)
                {
                        ExceptionHandler.printException(e);
                }
        }

        /**
         * Creates every component and places it on the content pane's GridBagLayout. The scroll
         * pane goes in row 0 and the button panel in row 2. The status label, refresh and close go
         * in row 3, columns 0 to 2. This must run before any other code touches these fields.
         */
        private void buildComponents()
        {
                buttonPanel = new JPanel();
                verifyButton = new IconButton();
                deltaButton = new IconButton();
                optimizeButton = new IconButton();
                restoreButton = new IconButton();
                closeButton = new IconButton();
                statusLabel = new MaxRestoreButton();
                refreshButton = new IconButton();
                scrollPane = new JScrollPane();
                table = new JTable();

                setModal(true);
                // Closing from the window frame takes the same hide-and-dispose path as the close
                // button. windowOpened fires once, on the first show.
                addWindowListener(new WindowAdapter()
                {
                        public void windowClosing(WindowEvent evt)
                        {
                                exitForm(evt);
                        }

                        public void windowOpened(WindowEvent evt)
                        {
                                formWindowOpened(evt);
                        }
                });

                getContentPane().setLayout(new GridBagLayout());

                buttonPanel.setLayout(new GridBagLayout());

                verifyButton.setIcon(IconCatalog.buttonVerifyLink);
                verifyButton.setText(Messages.getString("storageinfo.verifylink"));
                verifyButton.addActionListener(new ActionListener()
                {
                        public void actionPerformed(ActionEvent evt)
                        {
                                verifyButtonActionPerformed(evt);
                        }
                });

                // The panel's row 0 holds verify, delta, optimize and restore, left to right, in
                // columns 0 to 3.
                GridBagConstraints gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 0;
                gridBagConstraints.anchor = GridBagConstraints.WEST;
                gridBagConstraints.insets = new Insets(4, 4, 4, 4);
                buttonPanel.add(verifyButton, gridBagConstraints);

                deltaButton.setIcon(IconCatalog.buttonVerifyLink);
                deltaButton.setText(Messages.getString("storageinfo.view.deltainfo"));
                deltaButton.addActionListener(new ActionListener()
                {
                        public void actionPerformed(ActionEvent evt)
                        {
                                deltaButtonActionPerformed(evt);
                        }
                });

                gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 1;
                gridBagConstraints.gridy = 0;
                gridBagConstraints.anchor = GridBagConstraints.WEST;
                gridBagConstraints.insets = new Insets(4, 4, 4, 4);
                buttonPanel.add(deltaButton, gridBagConstraints);

                optimizeButton.setIcon(IconCatalog.buttonFind);
                optimizeButton.setText(Messages.getString("button.optimize"));
                optimizeButton.addActionListener(new ActionListener()
                {
                        public void actionPerformed(ActionEvent evt)
                        {
                                optimizeButtonActionPerformed(evt);
                        }
                });

                gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 2;
                gridBagConstraints.gridy = 0;
                gridBagConstraints.anchor = GridBagConstraints.WEST;
                gridBagConstraints.insets = new Insets(4, 4, 4, 4);
                buttonPanel.add(optimizeButton, gridBagConstraints);

                restoreButton.setIcon(IconCatalog.eventRestore);
                restoreButton.setText(Messages.getString("button.restore"));
                restoreButton.addActionListener(new ActionListener()
                {
                        public void actionPerformed(ActionEvent evt)
                        {
                                restoreButtonActionPerformed(evt);
                        }
                });

                gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 3;
                gridBagConstraints.gridy = 0;
                gridBagConstraints.anchor = GridBagConstraints.WEST;
                // Restore is the only panel button with a weight, so spare width goes to its
                // column and the buttons stay packed at the left.
                gridBagConstraints.weightx = 1.0;
                gridBagConstraints.insets = new Insets(4, 4, 4, 4);
                buttonPanel.add(restoreButton, gridBagConstraints);


                gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 2;
                gridBagConstraints.gridwidth = 3;
                gridBagConstraints.fill = GridBagConstraints.BOTH;
                gridBagConstraints.weightx = 1.0;
                gridBagConstraints.insets = new Insets(4, 4, 4, 4);
                getContentPane().add(buttonPanel, gridBagConstraints);

                closeButton.setIcon(IconCatalog.buttonCancelAlt);
                closeButton.setText(Messages.getString("button.close"));
                closeButton.addActionListener(new ActionListener()
                {
                        public void actionPerformed(ActionEvent evt)
                        {
                                closeButtonActionPerformed(evt);
                        }
                });

                gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 2;
                gridBagConstraints.gridy = 3;
                gridBagConstraints.insets = new Insets(4, 4, 4, 4);
                getContentPane().add(closeButton, gridBagConstraints);


                gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 3;
                gridBagConstraints.anchor = GridBagConstraints.WEST;
                // The status label takes the spare width of row 3, which pushes refresh and close
                // to the right.
                gridBagConstraints.weightx = 1.0;
                getContentPane().add(statusLabel, gridBagConstraints);

                refreshButton.setIcon(IconCatalog.buttonRefresh);
                refreshButton.setText(Messages.getString("button.refresh"));
                refreshButton.addActionListener(new ActionListener()
                {
                        public void actionPerformed(ActionEvent evt)
                        {
                                refreshButtonActionPerformed(evt);
                        }
                });

                gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 1;
                gridBagConstraints.gridy = 3;
                gridBagConstraints.insets = new Insets(4, 4, 4, 17);
                getContentPane().add(refreshButton, gridBagConstraints);

                scrollPane.setPreferredSize(new Dimension(800, 350));
                // The table shows the sorter rather than rowModel, so view and model row indexes
                // differ once the rows are sorted.
                table.setModel(sorter);
                table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
                scrollPane.setViewportView(table);

                gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 0;
                gridBagConstraints.gridwidth = 3;
                gridBagConstraints.fill = GridBagConstraints.BOTH;
                gridBagConstraints.weightx = 1.0;
                gridBagConstraints.weighty = 1.0;
                gridBagConstraints.insets = new Insets(4, 4, 4, 4);
                getContentPane().add(scrollPane, gridBagConstraints);

        }

        /**
         * Re-runs initialize, which replaces all rows and resets the selection to the first sorted
         * row.
         */
        private void refreshButtonActionPerformed(ActionEvent evt)
        {
                initialize();
        }

        private void closeButtonActionPerformed(ActionEvent evt)
        {
                setVisible(false);
                this.dispose();
        }

        /**
         * Sends a ClientSizeRequest whose part0 to part5 are the six integers parsed from
         * storagePath and whose flags come from the selected entry. Nothing happens when no row is
         * selected.
         */
        private void optimizeButtonActionPerformed(ActionEvent evt)
        {
                int row = table.getSelectedRow();
                if (row != -1)
                {
                        row = this.sorter.convertRowIndex(row);
                        final ScheduleEntry ste = this.rowModel.getStorageInfo(row);
                        try
                        {
                                final ClientSizeRequest csr = new ClientSizeRequest();
                                MessageFormat mf;
                                // PlatformFlag must be an Integer in the API properties. A missing
                                // value fails the unboxing and reaches the catch block, so nothing
                                // is sent.
                                int platform = ((Integer) this.api.getProperties().get("PlatformFlag")).intValue();
                                // platform 2 uses forward slashes in storage paths
                                if (platform == 2)
                                {
                                        mf = new java.text.MessageFormat("{0,number,integer}/{1,number,integer}/{2,number,integer}/{3,number,integer}/{4,number,integer}/{5,number,integer}.*");
                                }
                                else
                                {
                                        mf = new java.text.MessageFormat("{0,number,integer}\\{1,number,integer}\\{2,number,integer}\\{3,number,integer}\\{4,number,integer}\\{5,number,integer}.*");
                                }

                                // Example: on platform 2, the path 1/2/3/4/5/6.* parses to 1, 2,
                                // 3, 4, 5, 6. A path that does not match the chosen separator
                                // throws ParseException, which is caught below, and no request is
                                // sent.
                                java.lang.Object ret[] = mf.parse(storagePath);
                                csr.part0 = ((Number) ret[0]).longValue();
                                csr.part1 = ((Number) ret[1]).longValue();
                                csr.part2 = ((Number) ret[2]).longValue();
                                csr.part3 = ((Number) ret[3]).longValue();
                                csr.part4 = ((Number) ret[4]).longValue();
                                csr.part5 = ((Number) ret[5]).longValue();
                                csr.flags = ste.flags;

                                this.api.sendAndRemove(csr, ClientSizeRequest.REQUEST_KEY);
                                ErrorDialogs.reportError(this, csr);
                        }
                        catch (final Exception e)
                        {
                                ExceptionHandler.printException(e);
                        }
                }
        }

        /**
         * Opens a DeltaInfoDialog for the selected entry. Its path is storagePath with the last
         * character replaced by the entry's flags; for example, 1/2/3/4/5/6.* with flags 7 gives
         * 1/2/3/4/5/6.7. The glass pane shown first is hidden in the finally block, which also
         * covers the early return when no row is selected.
         */
        private void deltaButtonActionPerformed(ActionEvent evt)
        {
                try
                {
                        final StorageInfoDialog dlg = this;
                        dlg.getGlassPane().setVisible(true);
                        int row = dlg.table.getSelectedRow();
                        if (row < 0)
                        {
                                return;
                        }
                        row = dlg.sorter.convertRowIndex(row);
                        final ScheduleEntry ste = dlg.rowModel.getStorageInfo(row);
                        // replace the last character of the path with the entry's value
                        String path = dlg.storagePath;
                        path = path.substring(0, path.length() - 1);
                        path += ste.flags;

                        DeltaInfoDialog infoDialog = new DeltaInfoDialog(dlg, true, dlg.api, path);
                        infoDialog.setLocationRelativeTo(dlg);
                        // The child is registered as a close handler only while it is open. It is
                        // modal, so setVisible(true) blocks until it closes, and then it is
                        // removed.
                        dlg.addCloseHandler(infoDialog);
                        infoDialog.setVisible(true);
                        dlg.removeCloseHandler(infoDialog);
                }
                catch (final Exception e)
                {
                        ExceptionHandler.printException(e);
                }
                finally
                {
                        getGlassPane().setVisible(false);
                }
        }


        /**
         * Opens a RestoreFileDialog with the six integers parsed from storagePath, the entry's
         * flags and label, and whether bit 32 of its sequence is set. It uses the same
         * platform-dependent pattern as optimize, so a path that does not match ends in the catch
         * block with no dialog shown.
         */
        private void restoreButtonActionPerformed(ActionEvent evt)
        {
                final int row = table.getSelectedRow();
                if (row != -1)
                {
                        final ScheduleEntry ste = this.rowModel.getStorageInfo(this.sorter.convertRowIndex(row));
                        try
                        {
                                java.text.MessageFormat mf;
                                int platform = ((Integer) this.api.getProperties().get("PlatformFlag")).intValue();
                                if (platform == 2)
                                {
                                        mf = new java.text.MessageFormat("{0,number,integer}/{1,number,integer}/{2,number,integer}/{3,number,integer}/{4,number,integer}/{5,number,integer}.*");
                                }
                                else
                                {
                                        mf = new java.text.MessageFormat("{0,number,integer}\\{1,number,integer}\\{2,number,integer}\\{3,number,integer}\\{4,number,integer}\\{5,number,integer}.*");
                                }

                                java.lang.Object ret[] = mf.parse(storagePath);

                                final RestoreFileDialog restoreDialog = new RestoreFileDialog(this,
                                        true,
                                        this.api,
                                        ((Number) ret[0]).longValue(),
                                        ((Number) ret[1]).longValue(),
                                        ((Number) ret[2]).longValue(),
                                        ((Number) ret[3]).longValue(),
                                        ((Number) ret[4]).longValue(),
                                        ((Number) ret[5]).longValue(),
                                        ste.flags,
                                        ste.label,
                                        (ste.sequence & 32) != 0);
                                restoreDialog.setLocationRelativeTo(this);
                                // Same close-handler bracket as the delta dialog, using the
                                // closeHandlers field directly. show blocks because the child is
                                // modal, so the removal runs only after it closes.
                                this.closeHandlers.add(restoreDialog);
                                restoreDialog.show();
                                this.closeHandlers.remove(restoreDialog);
                        }
                        catch (final Exception e)
                        {
                                ExceptionHandler.printException(e);
                        }
                }
        }


        /**
         * Same hide-and-dispose as the close button, but triggered by the window's own close
         * control.
         */
        private void exitForm(WindowEvent evt)
        {
                setVisible(false);
                this.dispose();
        }


        /**
         * Sends a mode 3 QueryRequest for storagePath with its last character replaced by the
         * selected entry's flags. No parsing is involved, so the platform separator does not
         * matter here. The success message appears only when reportError returns 0.
         */
        private void verifyButtonActionPerformed(final java.awt.event.ActionEvent e)
        {
                int row = table.getSelectedRow();
                if (row != -1)
                {
                        row = this.sorter.convertRowIndex(row);
                        final ScheduleEntry ste = this.rowModel.getStorageInfo(row);
                        try
                        {
                                final QueryRequest dsreq = new QueryRequest();
                                dsreq.mode = 3;
                                dsreq.path = storagePath;
                                dsreq.path = dsreq.path.substring(0, dsreq.path.length() - 1);
                                dsreq.path = dsreq.path + ste.flags;

                                this.api.sendAndRemove(dsreq, QueryRequest.REQUEST_KEY);
                                if (ErrorDialogs.reportError(this, dsreq) == 0)
                                {
                                        ErrorDialogs.showMessage(this, Messages.getString("linksuccessfullyverified"), JOptionPane.INFORMATION_MESSAGE);
                                }
                        }
                        catch (final Exception excp)
                        {
                                ExceptionHandler.printException(excp);
                        }
                }
        }

        /**
         * Runs on the first show and puts keyboard focus on the close button.
         */
        private void formWindowOpened(WindowEvent evt)
        {
                this.closeButton.requestFocus();
        }


}
