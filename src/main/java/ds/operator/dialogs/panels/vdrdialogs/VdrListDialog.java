/*
 * Abstract modal dialog that shows stored items in a sortable table and lets the user add, modify
 * and remove rows, with OK, Cancel and Apply buttons. Add, modify and remove change only the table
 * model, and they go through the single OperationLock actionGuard. Each change sets the modified
 * flag through setApplyEnabled. save() runs only when modified is set: it compares loadItems()
 * with loadCurrentItems() and passes the resulting sets to deleteItems, addNewItems and
 * updateItems. Subclasses supply the columns, the loading, the duplicate rule and the persistence,
 * and must call setEditPanel before add or modify is used, because both read editPanel.
 */
package ds.operator.dialogs.panels.vdrdialogs;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.MessageHandler;
import messaging.api.abstractapi.Settings;
import forms.beans.IconButton;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.pictures.IconCatalog;
import util.CancelledException;
import util.DSUtils;
import util.OperationLock;
import ds.util.table.allsorter.TableSorter;
import ds.util.windows.BaseDialog;

public abstract class VdrListDialog extends BaseDialog {
    /**
     * Shared editor for add and modify. Its result field equals 1 when the edit was confirmed.
     */
    OkCancelDialog editPanel;
    /**
     * Unsorted backing model. Its row indices are model indices, so view rows must be converted
     * with sorter.modelIndex before they are used here.
     */
    DefaultTableModel tableModel;
    
    private JPanel tablePanel;
    private JScrollPane tableScroll;
    JTable table;
    JButton removeButton;
    JButton modifyButton;
    private JButton addButton;
    private JPanel buttonPanel;
    private JButton okButton;
    private IconButton cancelButton;
    private IconButton applyButton;

    /**
     * Guards the add, modify and remove handlers, and each handler releases it in a finally block.
     */
    OperationLock actionGuard = new OperationLock();

    private String dialogName;
    /**
     * True while the table holds changes not yet passed to save(). It is written only through
     * setApplyEnabled, so it always matches the Apply button's enabled state.
     */
    private boolean modified;
    
    /**
     * Last result of loadItems(), refreshed on construction, on Apply and in each classifyChanges
     * run.
     */
    List items;
    private TableSorter sorter;
    private MessageHandler api;
    
    public VdrListDialog(Frame editWindow, MessageHandler api, String defaultTitle, String title) {
        super(editWindow, true);
        this.api = api;
        dialogName = defaultTitle;
        tablePanel = new JPanel();
        tableScroll = new JScrollPane();
        table = new JTable();
        removeButton = new IconButton();
        modifyButton = new IconButton();
        addButton = new IconButton();
        buttonPanel = new JPanel();
        okButton = new IconButton();
        cancelButton = new IconButton();
        applyButton = new IconButton();
        getContentPane().setLayout(new GridBagLayout());

        tablePanel.setBorder(BorderFactory.createTitledBorder(""));
        // getPreferredSize() is read here before pack(), so these bounds come from the dialog's
        // size at this point, not from the 640 by 480 set on the next line.
        tablePanel.setMaximumSize(getPreferredSize());
        tablePanel.setMinimumSize(getPreferredSize());
        tablePanel.setPreferredSize(new Dimension(640, 480));
        tablePanel.setLayout(new GridBagLayout());

        tableScroll.setMaximumSize(new Dimension(350, 32767));
        tableScroll.setPreferredSize(new Dimension(135, 200));
        // AUTO_RESIZE_OFF keeps the preferred widths from getColumnWidths() instead of stretching
        // columns to the viewport; wider tables scroll horizontally.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setShowHorizontalLines(false);
        table.setShowVerticalLines(false);
        tableScroll.setViewportView(table);

        GridBagConstraints gridBagConstraints1;
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridheight = 4;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new Insets(4, 4, 4, 4);
        tablePanel.add(tableScroll, gridBagConstraints1);

        removeButton.setIcon(IconCatalog.buttonRemove);
        removeButton.setText(Messages.getString("dialogs.setup.panel.ConfigConnect.button.remove1")); 
        removeButton.addActionListener(new ActionListener() {
                public final void actionPerformed(ActionEvent evt) {
                    try {
                        actionGuard.acquire();
                        ListSelectionModel selectionModel = table.getSelectionModel();
                        if (!selectionModel.isSelectionEmpty()) {
                            // canDelete receives a model index, not a view row. The table allows
                            // only single selection, so the minimum selection index is the one
                            // selected row.
                            if (canDelete(sorter.modelIndex(selectionModel.getMinSelectionIndex()))) {
                                setApplyEnabled(true);
                                // The sorter passes the removal on with the model index, which
                                // need not be the selected view row, so the selected row is
                                // removed once rather than until the selection is empty.
                                tableModel.removeRow(sorter.modelIndex(selectionModel.getMinSelectionIndex()));
                                // Reselects view row 0 so that remove and modify still have a
                                // target after the deletion. When the last row goes, both buttons
                                // are disabled instead.
                                if (tableModel.getRowCount() > 0) {
                                    selectionModel.setLeadSelectionIndex(0);
                                    table.setRowSelectionInterval(0, 0);
                                    table.requestFocus();
                                }
                                else {
                                    removeButton.setEnabled(false);
                                    modifyButton.setEnabled(false);
                                }
                            }
                        }
                    }
                    catch (CancelledException ignored) {
                    }
                    finally {
                        actionGuard.release();
                    }
                }
            });

        GridBagConstraints gridBagConstraints2;
        gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 2;
        gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.insets = new Insets(4, 7, 4, 7);
        tablePanel.add(removeButton, gridBagConstraints2);

        modifyButton.setIcon(IconCatalog.buttonModify);
        modifyButton.setText(Messages.getString("dialogs.setup.panel.ConfigConnect.button.modify1")); 
        modifyButton.addActionListener(new ActionListener() {
                public final void actionPerformed(ActionEvent evt) {
                    try {
                        actionGuard.acquire();
                        table.getSelectionModel();
                        if (table.getSelectedRow() >= 0) {
                            // table.getModel() is the sorter, so getValueAt takes the view row.
                            // getIdColumn() is a model column, which is still present even though
                            // removeColumn hid it from the view. The value must be a Long or this
                            // cast throws.
                            long lTemp = ((Long) table.getModel().getValueAt(table.getSelectedRow(),
                                        getIdColumn())).longValue();
                            // Hands the subclass the model row and its id, for example model row 3
                            // with id 17.
                            setItemId(sorter.modelIndex(table.getSelectedRow()), lTemp);
                            // 1: the edit dialog was confirmed
                            if (editPanel.result == 1) {
                                // The view row is converted again here, so the update lands on the
                                // same model row passed to setItemId.
                                applyRowChange(editPanel.createModel(), sorter.modelIndex(table.getSelectedRow()));
                            }
                        }
                        table.requestFocus();
                    }
                    catch (CancelledException ignored) {
                    }
                    finally {
                        actionGuard.release();
                    }
                }
                });

        GridBagConstraints gridBagConstraints3;
        gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 1;
        gridBagConstraints3.gridy = 1;
        gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints3.insets = new Insets(4, 7, 4, 7);
        tablePanel.add(modifyButton, gridBagConstraints3);

        addButton.setIcon(IconCatalog.buttonAdd);
        addButton.setText(Messages.getString("dialogs.setup.panel.ConfigConnect.button.add1")); 
        addButton.addActionListener(new ActionListener() {
                public final void actionPerformed(ActionEvent evt) {
                    try {
                        actionGuard.acquire();
                        // Shows the edit dialog. The check below runs once show() returns.
                        initialize();
                        if (editPanel.result == 1) {
                            // A row index of -1 tells applyRowChange to append a new row instead
                            // of updating one.
                            applyRowChange(editPanel.createModel(), -1);
                        }
                        // Selects the last view row. A rejected duplicate adds nothing, so in that
                        // case the previous last row is selected.
                        if (tableModel.getRowCount() > 0) {
                            table.setRowSelectionInterval(tableModel.getRowCount() - 1, tableModel.getRowCount() - 1);
                        }
                        table.requestFocus();
                    }
                    catch (CancelledException ignored) {
                    }
                    finally {
                        actionGuard.release();
                    }
                }
            });

        GridBagConstraints gridBagConstraints4;
        gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 1;
        gridBagConstraints4.gridy = 0;
        gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints4.insets = new Insets(4, 7, 4, 7);
        tablePanel.add(addButton, gridBagConstraints4);

        GridBagConstraints gridBagConstraints5;
        gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 0;
        gridBagConstraints5.fill = GridBagConstraints.BOTH;
        gridBagConstraints5.anchor = GridBagConstraints.NORTH;
        gridBagConstraints5.weightx = 1.0;
        gridBagConstraints5.weighty = 1.0;
        getContentPane().add(tablePanel, gridBagConstraints5);

        okButton.setIcon(IconCatalog.buttonOk);
        okButton.setText(Messages.getString("button.ok")); 
        okButton.addActionListener(new ActionListener() {
                public final void actionPerformed(ActionEvent evt) {
                    // save() returns immediately when nothing changed, so OK on an unedited table
                    // just closes the dialog.
                    save();
                    dispose();
                }
            });
        buttonPanel.add(okButton);

        cancelButton.setIcon(IconCatalog.buttonCancel);
        cancelButton.setText(Messages.getString("button.cancel")); 
        cancelButton.addActionListener(new ActionListener() {
                public final void actionPerformed(ActionEvent evt) {
                    // Closes without save(), so table edits since the last Apply never reach
                    // deleteItems, addNewItems or updateItems.
                    dispose();
                }
            });
        buttonPanel.add(cancelButton);

        applyButton.setIcon(IconCatalog.buttonApply);
        applyButton.setText(Messages.getString("button.apply")); 
        applyButton.addActionListener(new ActionListener() {
                public final void actionPerformed(ActionEvent evt) {
                    // Saves the changes, then rebuilds the table from a fresh loadItems() so it
                    // shows the stored state. Removing row 0 until the count reaches 0 empties the
                    // model before the rows are added again in list order.
                    save();
                    items = loadItems();
                    while (tableModel.getRowCount() > 0) {
                        tableModel.removeRow(0);
                    }
                    for (Iterator itItem = items.iterator(); itItem.hasNext();) {
                        SortableRow curItem = (SortableRow) itItem.next();
                        tableModel.addRow(curItem.values());
                    }
                    setApplyEnabled(false);
                }
            });
        buttonPanel.add(applyButton);

        GridBagConstraints gridBagConstraints6;
        gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 1;
        gridBagConstraints6.fill = GridBagConstraints.BOTH;
        getContentPane().add(buttonPanel, gridBagConstraints6);
        applyButton.setEnabled(false);
        modified = false;
        // pack() makes the dialog displayable. getGraphics() returns null on a component that is
        // not displayable, and the width equalizing below casts that result to Graphics2D.
        pack();

        DSUtils.equalizeButtonWidthsWith(new JButton[] {addButton, modifyButton, removeButton}, addButton.getFont(), 
            ((Graphics2D) addButton.getGraphics()).getFontRenderContext());
        DSUtils.equalizeButtonWidthsWith(new JButton[] {okButton, cancelButton, applyButton}, okButton.getFont(), 
            ((Graphics2D) okButton.getGraphics()).getFontRenderContext());

        setTitle(title);
        // Column names and classes both come from the subclass and should have matching lengths,
        // since they describe the same model columns.
        tableModel = new ColumnTypedTableModel(this, getColumnNames(), getColumnClasses());
        table.setModel(tableModel);
        // The sorter wraps tableModel. Rows are always added to tableModel and appear through the
        // sorter, which is what the table displays.
        sorter = new TableSorter(tableModel);
        sorter.attachTo(table);
        table.setModel(sorter);
        for (Iterator itItem = (items = loadItems()).iterator(); itItem.hasNext();) {
            SortableRow curItem = (SortableRow) itItem.next();
            tableModel.addRow(curItem.values());
        }

        // Single selection lets each handler treat the selection as one row.
        table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Hides the id column from the view only. The model keeps it, so getValueAt and the
        // subclass hooks can still read ids by model column.
        table.removeColumn(table.getColumnModel().getColumn(getIdColumn()));
        int[] columnWidths = getColumnWidths();
        // Widths apply to view columns, after the id column is removed. With 4 model columns, 3
        // are visible, so getColumnWidths() may hold at most 3 entries; a fourth would make
        // getColumn throw.
        for (int i = 0; i < columnWidths.length; i++) {
            table.getColumnModel().getColumn(i).setPreferredWidth(columnWidths[i]);
        }
    }

    /**
     * Returns the stored items. Each element must be a SortableRow, because the constructor and
     * Apply cast every element.
     */
    public abstract List loadItems();

    public abstract String[] getColumnNames();

    public final DefaultTableModel getTableModel() {
        return tableModel;
    }

    public final MessageHandler getApi() {
        return api;
    }

    public final JTable getTable() {
        return table;
    }

    /**
     * When isNew is true every model row is checked. For an edit, the selected model row is
     * skipped so that the row cannot match itself: editing row 2 of 5 checks rows 0, 1, 3 and 4.
     * The loop stops at the first match.
     */
    private boolean hasDuplicate(SortableRow inItem, boolean flag) {
        boolean flag1 = false;
        int selectedRow = sorter.modelIndex(table.getSelectedRow());
        for (int i = 0; i < tableModel.getRowCount() && !flag1; i++) {
            if (flag || selectedRow != i) {
                if (isDuplicate(inItem, i)) {
                    flag1 = true;
                }
            }
        }

        return flag1;
    }

    /**
     * Returns the defaultTitle constructor argument, which may differ from the window title set by
     * setTitle.
     */
    @Override
    public final String getDefaultTitle() {
        return dialogName;
    }

    public abstract Class[] getColumnClasses();

    /**
     * rowIndex is a model index into tableModel.
     */
    public abstract boolean isDuplicate(SortableRow inItem, int rowIndex);

    public abstract void setItemId(int rowIndex, long id);

    public abstract void updateRow(SortableRow item, int rowIndex);

    /**
     * Returns the current items that classifyChanges compares against loadItems() by sort key.
     */
    public abstract List loadCurrentItems();

    public abstract void addNewItems(Set items);

    public abstract void updateItems(Set items);

    public abstract void deleteItems(Set items);

    /**
     * Model index of the column that holds each row's Long id. That column is hidden from the
     * view.
     */
    public abstract int getIdColumn();

    /**
     * Receives a model index. Returning false leaves the row, the selection and the modified flag
     * unchanged.
     */
    public abstract boolean canDelete(int rowIndex);

    public abstract int[] getColumnWidths();

    // Compares the stored items with the current ones: key 0 marks new items,
    // stored items without a current counterpart are deleted
    private void classifyChanges(Set newItems, Set modifiedItems, Set deletedItems) {
        // Both lists are copied into HashSets, so equal elements collapse, and lookups then
        // compare getSortKey values.
        Set setItemsForBackup = new HashSet();
        setItemsForBackup.addAll(items = loadItems());
        Set setCurItems = new HashSet();
        for (Iterator itItem = loadCurrentItems().iterator(); itItem.hasNext();) {
            setCurItems.add(itItem.next());
        }

        newItems.clear();
        for (Iterator itItem = setCurItems.iterator(); itItem.hasNext();) {
            SortableRow itemTemp = (SortableRow) itItem.next();
            if (itemTemp.getSortKey() == 0L) {
                newItems.add(itemTemp);
            }
        }

        modifiedItems.clear();
        for (Iterator curItem = setCurItems.iterator(); curItem.hasNext();) {
            SortableRow sortableRow;
            // A current item with a nonzero key is put in modifiedItems when matches() returns
            // true against the stored item with the same key. For example, a current key 5 with
            // stored key 5 is added only if sortableRow.matches(stored) is true, and a current key
            // with no stored counterpart is never added.
            if ((sortableRow = (SortableRow) curItem.next()).getSortKey() != 0L) {
                boolean flag = false;
                for (Iterator itBackupItem = setItemsForBackup.iterator(); itBackupItem.hasNext();) {
                    SortableRow backupItem = (SortableRow) itBackupItem.next();
                    if (backupItem.getSortKey() == sortableRow.getSortKey()) {
                        flag = sortableRow.matches(backupItem);
                        break;
                    }
                }

                if (flag) {
                    modifiedItems.add(sortableRow);
                }
            }
        }

        deletedItems.clear();
        // Stored items with key 0 are skipped here, so they can never be classed as deleted.
        for (Iterator itItem = setItemsForBackup.iterator(); itItem.hasNext();) {
            SortableRow itemTemp = (SortableRow) itItem.next();
            if (itemTemp.getSortKey() != 0L) {
                boolean flag = true;
                for (Iterator itCurItem = setCurItems.iterator(); itCurItem.hasNext();) {
                    SortableRow chkItem = (SortableRow) itCurItem.next();
                    if (chkItem.getSortKey() == itemTemp.getSortKey()) {
                        flag = false;
                        break;
                    }
                }

                if (flag) {
                    deletedItems.add(itemTemp);
                }
            }
        }
    }

    final boolean save() {
        // Without changes nothing is loaded or sent, and true is returned at once.
        if (!modified) {
            return true;
        }
        Set setAdded = new HashSet();
        Set setModified = new HashSet();
        Set setDeleted = new HashSet();
        classifyChanges(setAdded, setModified, setDeleted);
        // Deletions run first, then additions, then updates, each on its own set.
        deleteItems(setDeleted);
        addNewItems(setAdded);
        updateItems(setModified);

        setApplyEnabled(false);
        // Both paths end by returning true, and setApplyEnabled(false) clears the modified flag.
        return true;
    }

    /**
     * The message is sent through the api passed to the constructor. Any error text it carries is
     * shown in an alert attached to this dialog.
     */
    protected final void execute(AbstractMessage abstractMessage, Settings settings) {
        try {
            api.sendAndRemove(abstractMessage, settings);

            if (ErrorDialogs.hasMessage(abstractMessage)) {
                ErrorDialogs.alertMessage(this, abstractMessage);
            }
        }
        catch (Exception exception) {
            // Exceptions are printed but not rethrown, so callers cannot tell that the send
            // failed.
            ExceptionHandler.printException(exception);
        }
    }

    private void setApplyEnabled(boolean flag) {
        // Setting the flag and the button in one assignment keeps the two in step.
        applyButton.setEnabled(modified = flag);
    }

    protected void initialize() {
        // Packs and centers the editor on this dialog before showing it. editPanel is null until
        // setEditPanel runs, and calling this before then throws.
        editPanel.pack();
        editPanel.setLocation(DSUtils.centeredOffset(this, editPanel));
        editPanel.show();
    }

    /**
     * Must be called before add or modify is used, and the same editor serves both actions.
     */
    public final void setEditPanel(OkCancelDialog dialog) {
        editPanel = dialog;
    }

    final void applyRowChange(SortableRow m, int i) {
        boolean isNew = false;
        // Any negative index counts as a new row. Otherwise i is a model index to update.
        if (i < 0) {
            isNew = true;
        }

        // A duplicate is dropped without any message: the table stays as it was and the modified
        // flag keeps its previous value.
        if (!hasDuplicate(m, isNew)) {
            if (isNew) {
                tableModel.addRow(m.values());
            } else {
                updateRow(m, i);
            }

            setApplyEnabled(true);
        }
    }
}
