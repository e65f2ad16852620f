/*
 * Lets the user mark error entries in a sortable table and then confirm or cancel.
 * SelectErrorTableModel loads the rows and is shown through a TableSorter, so every view row is
 * mapped to a model index before model rows are read or changed. Select and Deselect set each
 * chosen row's capacity to 1 or 0 and keep model.selectedEventIds, an ascending list of rows'
 * minTime values, in step. initialize recomputes which of those two buttons is enabled on every
 * table selection change. OK sets result to 1 and Cancel to 0, and both close the dialog. The
 * packed size becomes a minimum that a resize listener enforces.
 */
package app.operator.dialogs;

import wire.api.ItemRecord;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import app.operator.tables.SelectErrorTableModel;
import ds.util.table.allsorter.TableSorter;
import ds.export.html.HtmlExportUtils;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import ds.pictures.IconCatalog;
import forms.beans.IconButton;
import forms.beans.MaxRestoreButton;
import messaging.api.abstractapi.MessageHandler;
import util.CancelledException;
import util.OperationLock;
import ds.util.windows.BaseDialog;
import wire.api.ApiConnection;

public final class SelectErrorDialog extends BaseDialog {
    /**
     * Held by each button handler while it runs; if acquire throws CancelledException the handler
     * does nothing, and release still runs in finally.
     */
    OperationLock guard = new OperationLock();
    SelectErrorTableModel model = new SelectErrorTableModel();
    TableSorter sorter = new TableSorter(model);
    /**
     * Starts at 0; OK sets 1, Cancel sets 0, and closing through the window frame leaves it as it
     * was.
     */
    int result = 0;

    /**
     * Packed size taken before any data is loaded; the resize listener keeps both dimensions at or
     * above it.
     */
    Dimension minSize;

    private JScrollPane tableScroll = new JScrollPane();
    JTable table = new JTable();

    private JPanel buttonPanel = new JPanel();
    private MaxRestoreButton infoLabel = new MaxRestoreButton();
    private IconButton okButton = new IconButton();
    private IconButton cancelButton = new IconButton();
    IconButton selectButton = new IconButton();
    IconButton deselectButton = new IconButton();

    /**
     * Builds the layout around an empty placeholder table, packs it and records minSize. Only then
     * does it install the sorter, load the errors through the model using handler, connection and
     * flag, and size columns 0 to 5.
     */
    public SelectErrorDialog(BaseDialog owner, boolean modal,
                             List errors, MessageHandler handler,
                             ApiConnection connection, boolean flag) {
        super(owner, true);
        final SelectErrorDialog self = this;

        setTitle(Messages.getString("SelectError.title"));
        this.addComponentListener(new ComponentAdapter() {
            public final void componentResized(ComponentEvent e) {
                Dimension r;
                // Each side is clamped separately: with minSize 800x480 and a drag to 600x500,
                // width returns to 800 and height stays 500.
                if ((r = self.getSize()).height < self.minSize.height ||
                        r.width < self.minSize.width) {
                    if (r.height < self.minSize.height) {
                        r.height = self.minSize.height;
                    }
                    if (r.width < self.minSize.width) {
                        r.width = self.minSize.width;
                    }
                    self.setSize(r);
                }
            }
        });
        // Hides and disposes the dialog without touching result, so a frame close counts like
        // Cancel unless OK already set 1.
        this.addWindowListener(new java.awt.event.WindowAdapter() {
            public final void windowClosing(java.awt.event.WindowEvent e) {
                self.setVisible(false);
                self.dispose();
            }
        });
        this.getContentPane().setLayout(new GridBagLayout());

        tableScroll.setMinimumSize(new Dimension(400, 250));
        tableScroll.setPreferredSize(new Dimension(750, 400));

        // The placeholder model is in place while the dialog is packed and minSize taken, so those
        // depend on the scroll pane's fixed preferred size rather than on loaded rows; the sorter
        // replaces it later.
        table.setModel(new DefaultTableModel(new Object[][] {}, new String[] {
        }));
        // With auto-resize off, columns keep the widths set below and the scroll pane scrolls
        // horizontally when they exceed the viewport.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        tableScroll.setViewportView(table);

        GridBagConstraints tableConstraints = new GridBagConstraints();
        tableConstraints.gridx = 0;
        tableConstraints.gridy = 0;
        tableConstraints.fill = GridBagConstraints.BOTH;
        tableConstraints.weightx = 1.0;
        tableConstraints.weighty = 1.0;
        tableConstraints.insets = new Insets(5, 5, 5, 5);
        this.getContentPane().add(tableScroll, tableConstraints);

        // Build the button panel
        buttonPanel.setLayout(new java.awt.GridBagLayout());

        GridBagConstraints infoConstraints = new GridBagConstraints();
        infoConstraints.gridx = 0;
        infoConstraints.gridy = 0;
        infoConstraints.anchor = GridBagConstraints.WEST;
        buttonPanel.add(infoLabel, infoConstraints);

        okButton.setIcon(IconCatalog.buttonOk);
        okButton.setText(Messages.getString("button.ok"));
        okButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                try {
                    self.guard.acquire();

                    self.result = 1;
                    self.setVisible(false);
                    self.dispose();
                } catch(CancelledException ex) {

                } finally {
                    self.guard.release();
                }
            }
        });
        GridBagConstraints okConstraints = new GridBagConstraints();
        okConstraints.gridx = 1;
        okConstraints.gridy = 0;
        okConstraints.insets = new Insets(5, 10, 5, 10);
        buttonPanel.add(okButton, okConstraints);

        // set cancel button
        cancelButton.setIcon(IconCatalog.buttonCancel);
        cancelButton.setText(Messages.getString("button.cancel"));
        cancelButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                try {
                    self.guard.acquire();

                    self.result = 0;
                    self.setVisible(false);
                    self.dispose();
                } catch(CancelledException ex) {

                } finally {
                    self.guard.release();
                }
            }
        });
        GridBagConstraints cancelConstraints = new GridBagConstraints();
        cancelConstraints.gridx = 2;
        cancelConstraints.gridy = 0;
        cancelConstraints.insets = new Insets(5, 10, 5, 10);
        buttonPanel.add(cancelButton, cancelConstraints);

        // set select button
        selectButton.setIcon(IconCatalog.iconStop);
        selectButton.setText(Messages.getString("button.select"));
        selectButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                try {
                    self.guard.acquire();

                    int c;
                    // getSelectedRows gives view indices, which is why each one goes through
                    // sorter.getModelIndex before model.rows is indexed.
                    if ((c = self.table.getSelectedRowCount()) > 0) {
                        int[] selRows = self.table.getSelectedRows();
                        ItemRecord item;
                        for (int i = 0; i< c; i++) {
                            int row = self.sorter.getModelIndex(selRows[i]);
                            // Rows at or beyond model.rowCount are ignored, and rows already at
                            // capacity 1 are skipped, so their minTime is not inserted again.
                            if (row < self.model.rowCount &&
                                    (item = (ItemRecord)self.model.rows.get
                                            (row)).capacity != 1) {
                                item.capacity = 1;
                                long t = item.minTime, u;
                                // Sorted insert: with ids [10, 30] and t = 20, j = 0 passes 10,
                                // then j = 1 finds 20 < 30 and inserts at index 1, giving [10, 20,
                                // 30]. t = 30 matches and adds nothing, while t = 40 runs off the
                                // end with add still true and is appended.
                                boolean add = true;
                                // keep the selected ids in ascending order
                                for (int j = 0; j < self.model.selectedEventIds.size(); j++) {
                                    u = ((Long)self.model.selectedEventIds.get(j)).longValue();
                                    if (t == u) {
                                        add = false;
                                        break;
                                    }
                                    else if (t < u) {
                                        add = false;
                                        self.model.selectedEventIds.add(j, new Long(t));
                                        break;
                                    }
                                }
                                if (add) {
                                    self.model.selectedEventIds.add(new Long(t));
                                }
                            }
                        }
                        // Changing capacity does not change the table selection, so the selection
                        // listener does not rerun initialize; the buttons are switched here
                        // directly.
                        self.table.repaint();
                        self.selectButton.setEnabled(false);
                        self.deselectButton.setEnabled(true);
                    }
                } catch(CancelledException ex) {

                } finally {
                    self.guard.release();
                }
            }
        });
        GridBagConstraints selectConstraints = new GridBagConstraints();
        selectConstraints.gridx = 3;
        selectConstraints.gridy = 0;
        selectConstraints.insets = new Insets(5, 10, 5, 10);
        buttonPanel.add(selectButton, selectConstraints);

        // Set unselect button
        deselectButton.setIcon(IconCatalog.buttonRemove);
        deselectButton.setText(Messages.getString("button.deselect"));
        deselectButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                try {
                    self.guard.acquire();

                    int c;
                    if ((c = self.table.getSelectedRowCount()) > 0) {
                        int[] selRows = self.table.getSelectedRows();
                        ItemRecord item;
                        for (int i = 0; i< c; i++) {
                            // Same view-to-model mapping as in Select, since sorting reorders view
                            // rows.
                            int row = self.sorter.getModelIndex(selRows[i]);
                            // Only rows not already at capacity 0 are reset and have their minTime
                            // looked up.
                            if (row < self.model.rowCount &&
                                    (item = (ItemRecord)self.model.rows.get
                                            (row)).capacity != 0) {
                                item.capacity = 0;
                                long t = item.minTime, u;
                                // The scan stops at the first id equal to minTime and removes just
                                // that entry.
                                for (int j = 0; j < self.model.selectedEventIds.size(); j++) {
                                    u = ((Long)self.model.selectedEventIds.get(j)).longValue();
                                    if (t == u) {
                                        self.model.selectedEventIds.remove(j);
                                        break;
                                    }
                                }
                            }
                        }
                        // Repaint shows the cleared marks; as with Select, the buttons are set
                        // here because the selection itself is unchanged.
                        self.table.repaint();
                        self.selectButton.setEnabled(true);
                        self.deselectButton.setEnabled(false);
                    }
                } catch(CancelledException ex) {

                } finally {
                    self.guard.release();
                }
            }
        });
        GridBagConstraints deselectConstraints = new GridBagConstraints();
        deselectConstraints.gridx = 4;
        deselectConstraints.gridy = 0;
        deselectConstraints.insets = new Insets(5, 10, 5, 10);
        buttonPanel.add(deselectButton, deselectConstraints);

        GridBagConstraints panelConstraints = new GridBagConstraints();
        panelConstraints.gridx = 0;
        // gridy stays at its default RELATIVE, placing the button panel in the row below the
        // table; with no fill it keeps its preferred width and is centered.
        panelConstraints.insets = new Insets(5, 5, 5, 5);
        this.getContentPane().add(buttonPanel, panelConstraints);

        this.pack();

        this.minSize = this.getSize();

        // The sorter becomes the table's model and is linked back to the table before rows are
        // loaded into the underlying model it wraps.
        this.table.setModel(sorter);
        sorter.setTable(this.table);
        model.loadSelectErrors(handler, errors, connection, flag);

        // Column 0 is pinned to 20 pixels; columns 1 to 5 get preferred widths 80, 400, 120, 50
        // and 50, so the loaded model must have at least six columns.
        this.table.getColumnModel().getColumn(0).setMaxWidth(20);
        this.table.getColumnModel().getColumn(0).setPreferredWidth(20);
        this.table.getColumnModel().getColumn(0).setMinWidth(20);
        int[] widths = {80, 400, 120, 50, 50};
        for (int i = 0; i < 5; i++)
            this.table.getColumnModel().getColumn(i + 1).setPreferredWidth
                    (widths[i]);

        this.table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        // Every selection change reruns initialize, so the button states track the rows now
        // selected.
        this.table.getSelectionModel().addListSelectionListener(
                new ListSelectionListener() {
                    public final void valueChanged(ListSelectionEvent e) {
                        self.initialize();
                    }
                });

        // Runs once at startup; with no selection yet, both Select and Deselect start disabled.
        this.initialize();
        // Adds a table context menu from HtmlExportUtils with "ErrorID.txt" as the file name
        // argument.
        HtmlExportUtils.addContextMenu(this, this.table, "ErrorID.txt", null);
    }

    /**
     * Enables Select when any selected row has null in model column 5 and Deselect when any has a
     * non-null value there. With both kinds selected both are enabled, and the loop stops once
     * both flags are set. With no selection both stay disabled.
     */
    final void initialize() {
        int c = table.getSelectedRowCount();
        boolean select = false;
        boolean deselect = false;
        if (c > 0) {
            int[] selRows = table.getSelectedRows();
            for (int i = 0; i < c; i++) {
                if (model.getValueAt(sorter.getModelIndex(selRows[i]), 5) == null) {
                    select = true;
                }
                else {
                    deselect = true;
                }
                if (select && deselect) {
                    break;
                }
            }
        }
        selectButton.setEnabled(select);
        deselectButton.setEnabled(deselect);
    }

    /**
     * Returns the HelpTopics.selectErrorId constant through BaseDialog's getDefaultTitle hook; the
     * visible title is set from Messages in the constructor.
     */
    @Override
    public final String getDefaultTitle() {
        return HelpTopics.selectErrorId;
    }

}
