package app.operator.dialogs;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.operator.util.ActivityTable;
import ds.pictures.IconCatalog;
import ds.util.windows.BaseDialog;
import forms.beans.IconButton;
import util.DSUtils;

/**
 * Modal list of the activity (process) codes with their texts to pick one from. The codes are
 * kept in the shared static errorCodes map, keyed by the code less 100 (code 108 is entry 8),
 * which the activity tables and filters read for their texts. The result is 1 after OK (or a
 * double click) with the chosen entry in selectedCode, and 0 after Cancel or close.
 */
public final class ErrorCodeDialog extends BaseDialog {

    /**
     * Text of every activity code, keyed by the code less 100; filled once from the activity
     * table's labels, so both show the same text for a code.
     */
    public static final Map<Integer, StringHolder> errorCodes = new TreeMap<Integer, StringHolder>();

    static {
        ActivityTable table = new ActivityTable();
        for (Iterator i = table.colorMap.entrySet().iterator(); i.hasNext();) {
            Map.Entry entry = (Map.Entry) i.next();
            errorCodes.put(Integer.valueOf(((Number) entry.getKey()).intValue()),
                    new StringHolder(table.getDisplayName(((Number) entry.getKey()).longValue())));
        }
    }

    /** 1 after OK, 0 after Cancel or close. */
    int result = 0;
    /** The chosen entry (code less 100), or -1 with nothing chosen. */
    int selectedCode = -1;
    /** The row the last search stopped at; Next goes on after it. */
    private int findRow = -1;
    /** Set from the packed size; the dialog is never made smaller. */
    private Dimension minSize;

    private final DefaultTableModel model = new DefaultTableModel(new Object[0][], new String[] {
            Messages.getString("errorcode.code"), Messages.getString("errorcode.description") }) {
        @Override
        public boolean isCellEditable(int row, int column) {
            return false;
        }

        @Override
        public Class getColumnClass(int column) {
            return column == 0 ? Integer.class : String.class;
        }
    };

    JTable table = new JTable(model);
    private JScrollPane scrollPane = new JScrollPane(table);
    private JPanel findPanel = new JPanel();
    JTextField findField = new JTextField();
    private IconButton findButton = new IconButton();
    private IconButton nextButton = new IconButton();
    private IconButton clearButton = new IconButton();
    private JPanel buttonPanel = new JPanel();
    IconButton okButton = new IconButton();
    IconButton cancelButton = new IconButton();
    private IconButton printButton = new IconButton();
    private IconButton refreshButton = new IconButton();

    public ErrorCodeDialog(Dialog owner, boolean modal) {
        super(owner, modal);
        initComponents();
    }

    public ErrorCodeDialog(Frame owner, boolean modal) {
        super(owner, modal);
        initComponents();
    }

    public final int getResult() {
        return result;
    }

    /** The chosen entry (the code less 100), or -1 after Cancel. */
    public final int getSelectedCode() {
        return result == 1 ? selectedCode : -1;
    }

    /** OK is possible only with a row selected. */
    final void selectionChanged() {
        okButton.setEnabled(table.getSelectedRow() >= 0);
    }

    /** Fills the table from the code map, in code order; the code column shows the full code. */
    private void loadRows() {
        model.setRowCount(0);
        for (Iterator i = errorCodes.entrySet().iterator(); i.hasNext();) {
            Map.Entry entry = (Map.Entry) i.next();
            model.addRow(new Object[] { Integer.valueOf(((Integer) entry.getKey()).intValue() + 100),
                    ((StringHolder) entry.getValue()).value });
        }
        findRow = -1;
        selectionChanged();
    }

    /**
     * Selects the first row after the given one whose code or text contains the find text
     * (case ignored); with no match the selection is left as it is.
     */
    private void findFrom(int start) {
        String text = findField.getText().trim().toLowerCase();
        if (text.length() == 0) {
            return;
        }
        for (int row = start + 1; row < table.getRowCount(); row++) {
            String code = String.valueOf(table.getValueAt(row, 0));
            String desc = String.valueOf(table.getValueAt(row, 1)).toLowerCase();
            if (code.indexOf(text) >= 0 || desc.indexOf(text) >= 0) {
                findRow = row;
                table.setRowSelectionInterval(row, row);
                table.scrollRectToVisible(table.getCellRect(row, 0, true));
                return;
            }
        }
        findRow = -1;
    }

    private void choose() {
        int row = table.getSelectedRow();
        if (row < 0) {
            return;
        }
        selectedCode = ((Integer) table.getValueAt(row, 0)).intValue() - 100;
        result = 1;
        setVisible(false);
        dispose();
    }

    private void cancel() {
        result = 0;
        setVisible(false);
        dispose();
    }

    private void initComponents() {
        setTitle(Messages.getString("errorcode.title"));
        addComponentListener(new AClosure7(this));
        addWindowListener(new AClosure8(this));
        getContentPane().setLayout(new GridBagLayout());

        findPanel.setLayout(new GridBagLayout());
        findField.setColumns(20);
        findField.addActionListener(new AClosure12(this));
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 1.0;
        findPanel.add(findField, constraints);

        findButton.setIcon(IconCatalog.buttonFind);
        findButton.setText(Messages.getString("button.find"));
        findButton.addActionListener(new AClosure13(this));
        constraints = new GridBagConstraints();
        constraints.insets = new Insets(0, 5, 0, 0);
        findPanel.add(findButton, constraints);

        nextButton.setText(Messages.getString("button.next"));
        nextButton.addActionListener(new AClosure2(this));
        constraints = new GridBagConstraints();
        constraints.insets = new Insets(0, 5, 0, 0);
        findPanel.add(nextButton, constraints);

        clearButton.setText(Messages.getString("errorcode.clear"));
        clearButton.addActionListener(new AClosure3(this));
        constraints = new GridBagConstraints();
        constraints.insets = new Insets(0, 5, 0, 0);
        findPanel.add(clearButton, constraints);

        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.insets = new Insets(5, 5, 0, 5);
        getContentPane().add(findPanel, constraints);

        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.setAutoCreateRowSorter(true);
        table.getSelectionModel().addListSelectionListener(new AClosure6(this));
        table.addMouseListener(new AClosure9(this));
        table.getColumnModel().getColumn(0).setPreferredWidth(60);
        table.getColumnModel().getColumn(1).setPreferredWidth(340);
        scrollPane.setPreferredSize(new Dimension(400, 300));
        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        constraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(scrollPane, constraints);

        buttonPanel.setLayout(new GridBagLayout());
        refreshButton.setText(Messages.getString("button.refresh"));
        refreshButton.addActionListener(new AClosure5(this));
        constraints = new GridBagConstraints();
        constraints.insets = new Insets(0, 0, 0, 5);
        buttonPanel.add(refreshButton, constraints);

        printButton.setText(Messages.getString("button.print"));
        printButton.addActionListener(new AClosure4(this));
        constraints = new GridBagConstraints();
        constraints.weightx = 1.0;
        constraints.anchor = GridBagConstraints.WEST;
        buttonPanel.add(printButton, constraints);

        okButton.setIcon(IconCatalog.buttonOk);
        okButton.setText(Messages.getString("button.ok"));
        okButton.addActionListener(new AClosure10(this));
        constraints = new GridBagConstraints();
        constraints.insets = new Insets(0, 5, 0, 5);
        buttonPanel.add(okButton, constraints);

        cancelButton.setIcon(IconCatalog.buttonCancel);
        cancelButton.setText(Messages.getString("button.cancel"));
        cancelButton.addActionListener(new AClosure11(this));
        buttonPanel.add(cancelButton, new GridBagConstraints());

        DSUtils.equalizeButtonWidths(new JButton[] { okButton, cancelButton });
        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 2;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.insets = new Insets(0, 5, 5, 5);
        getContentPane().add(buttonPanel, constraints);

        loadRows();
        getRootPane().setDefaultButton(okButton);
        pack();
        minSize = getSize();
    }

    /** Keeps the dialog at least at its packed size. */
    static void access$100(ErrorCodeDialog dialog, ComponentEvent event) {
        Dimension size = dialog.getSize();
        if (dialog.minSize != null && (size.width < dialog.minSize.width || size.height < dialog.minSize.height)) {
            dialog.setSize(Math.max(size.width, dialog.minSize.width), Math.max(size.height, dialog.minSize.height));
        }
    }

    static void access$200(ErrorCodeDialog dialog, ComponentEvent event) {
        dialog.findField.requestFocusInWindow();
    }

    static void access$300(ErrorCodeDialog dialog, WindowEvent event) {
        dialog.cancel();
    }

    /** A double click picks the clicked code. */
    static void access$400(ErrorCodeDialog dialog, MouseEvent event) {
        if (event.getClickCount() == 2 && dialog.table.rowAtPoint(event.getPoint()) >= 0) {
            dialog.choose();
        }
    }

    static void access$500(ErrorCodeDialog dialog, ActionEvent event) {
        dialog.choose();
    }

    static void access$600(ErrorCodeDialog dialog, ActionEvent event) {
        dialog.cancel();
    }

    /** Enter in the find field searches from the top. */
    static void access$700(ErrorCodeDialog dialog, ActionEvent event) {
        dialog.findFrom(-1);
    }

    static void access$800(ErrorCodeDialog dialog, ActionEvent event) {
        dialog.findFrom(-1);
    }

    /** Next searches on after the last match. */
    static void access$900(ErrorCodeDialog dialog, ActionEvent event) {
        dialog.findFrom(dialog.findRow);
    }

    static void access$1000(ErrorCodeDialog dialog, ActionEvent event) {
        dialog.findField.setText("");
        dialog.findRow = -1;
        dialog.table.clearSelection();
    }

    static void access$1100(ErrorCodeDialog dialog, ActionEvent event) {
        try {
            dialog.table.print();
        } catch (Exception e) {
            ExceptionHandler.printException(e);
        }
    }

    static void access$1200(ErrorCodeDialog dialog, ActionEvent event) {
        dialog.loadRows();
    }
}
