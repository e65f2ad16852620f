package app.util.table.contextmenu;

import ds.errmsg.ExceptionHandler;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.Messages;
import util.BusyException;
import util.ComboItem;
import ds.util.table.contextmenu.saver.UnixSaver;
import ds.util.table.contextmenu.saver.WindowsSaver;

import java.awt.Frame;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JTable;

/**
 * Presents the user a set of choices to save a table to a file.
 */
public final class SaveAsDialog extends ds.util.windows.BaseDialog {

    /* Main layout items */
    /** Panel containing the OK and cancel buttons. */
    private javax.swing.JPanel buttonPanel;
    /** File name field. */
    javax.swing.JTextField fileNameField;
    /** File name field label. */
    private javax.swing.JLabel fileNameLabel;
    /** Combo to choose format type. */
    javax.swing.JComboBox formatCombo;
    /** Format choice label. */
    private javax.swing.JLabel formatLabel;
    /** The "browse" button. */
    private javax.swing.JButton browseButton;
    /** The "cancel" button. */
    private javax.swing.JButton cancelButton;
    /** The "OK" button. */
    private javax.swing.JButton okButton;

    /* Local fields */
    /** The title of the parent window. */
    String title;
    /** Which rows are going to be saved. */
    public int[] selectedRows = null;
    /** Table that will be exported. */
    final JTable table;
    /** Companion table handed to the exporter along with the exported one. */
    JTable sourceTable;
    /** List of available savers. */
    private List savers;

    /** Flag that controls whether headers should be saved or not. */
    private final boolean includeHeaders;

    /** Guards against running two operations at once. */
    util.OperationLock busyGuard = new util.OperationLock();


    /**
     * Creates a new Save As dialog.
     *
     * <p>The parent frame will be blocked until the dialog is terminated.</p>
     *
     * @param parent the <code>java.awt.Frame</code> that gets blocked until this
     * window is closed.
     * @param isModal ignored.
     * @param headers the companion table handed to the exporter.
     * @param csvSaverlockFileName name of the default save file.
     * @param table table to export.
     * @param includeHeaders if <code>true</code>, headers will be exported as well.
     */
    public SaveAsDialog(Frame parent, boolean isModal, javax.swing.JTable headers, String csvSaverlockFileName, JTable table, boolean includeHeaders) {
        // The isModal argument is ignored; the dialog is always modal.
        super(parent, true);
        this.table = table;
        this.sourceTable = headers;
        this.includeHeaders = includeHeaders;
        // The parent's title is kept for the HTML exporter, which receives it as an extra
        // argument.
        this.title = parent.getTitle();
        initialize(csvSaverlockFileName);
    }

    /**
     * Creates a new Save As dialog.
     *
     * <p>The parent dialog will be blocked until the dialog is terminated.</p>
     *
     * @param parent the <code>java.awt.Dialog</code> that gets blocked until this
     * window is closed.
     * @param isModal ignored.
     * @param table the companion table handed to the exporter.
     * @param csvSaverlockFileName name of the default save file.
     * @param table1 table to export.
     * @param includeHeaders if <code>true</code>, headers will be exported as well.
     */
    public SaveAsDialog(java.awt.Dialog parent, boolean isModal, JTable table, String csvSaverlockFileName, JTable table1, boolean includeHeaders) {
        super(parent, true);
        this.table = table1;
        this.sourceTable = table;
        this.includeHeaders = includeHeaders;
        this.title = parent.getTitle();
        initialize(csvSaverlockFileName);
    }

    /**
     * Builds the list of available savers.
     *
     * The saver listed first depends on whether the file separator is "/".
     */
    private void initialize() {
        // The saver matching the platform's separator goes first, so it becomes the combo's first
        // item and the default format. Either way the list holds the same four savers.
        if (System.getProperty("file.separator").equals("/")) {
            this.savers = new ArrayList(4);
            savers.add(new UnixSaver(includeHeaders));
            savers.add(new WindowsSaver(includeHeaders));
            savers.add(new ExcelExporter(includeHeaders));
            savers.add(new HtmlExporter());
        } else {
            this.savers = new ArrayList(4);
            savers.add(new WindowsSaver(includeHeaders));
            savers.add(new UnixSaver(includeHeaders));
            savers.add(new ExcelExporter(includeHeaders));
            savers.add(new HtmlExporter());
        }
    }

    /**
     * Complete initialization of the dialog.
     *
     * Builds the layout, sets the default file name, fills the format combo and
     * equalizes the button widths.
     *
     * @param csvSaverlockFileName the default file name to use.
     */
    private void initialize(String csvSaverlockFileName) {
        buildLayout();
        pack();

        //set the default file name
        javax.swing.JFileChooser fsv = new javax.swing.JFileChooser();
        // The default name sits in the chooser's current directory. It may have no extension yet;
        // updateFileName below adds or replaces it.
        this.fileNameField.setText(fsv.getCurrentDirectory() + java.io.File.separator + csvSaverlockFileName);

        // Savers need includeHeaders, which both constructors set before calling this method.
        initialize();

        Iterator it = this.savers.iterator();
        for (; it.hasNext();) {
            TableExporter exporter = (TableExporter) it.next();
            // The combo shows the exporter's description; the exporter travels in the item so the
            // handlers can get it back from the selection.
            ComboItem item = new ComboItem(exporter.getDescription(), 0l);
            item.exporter = exporter;
            this.formatCombo.addItem(item);
        }

        // makes sure that the extension matches the selected format
        updateFileName();

        // equalize buttons
        util.DSUtils.equalizeButtonWidths(new javax.swing.JButton[] { this.cancelButton, this.okButton });
    }

    /* Utility methods */

    /**
     * Replaces the extension of a file name.
     *
     * If the file doesn't have an extension at all, it will just get appended to
     * it.
     *
     * @param path path we want to change.
     * @param extension the new extension.
     * @return the path with a new extension.
     */
    private static String replaceExtension(String path, String extension) {
        StringBuilder aStr = new StringBuilder(path);
        int i;
        // Scans back to the last '.', stopping at index 0. For "out.csv" and "xls" it finds index
        // 3 and gives "out.xls"; for "out" no dot is found and the result is "out.xls". The scan
        // stops at a file separator, so a dot inside a directory name is never taken as the
        // extension point. An empty path makes charAt(0) throw.
        for (i = aStr.length() - 1; i > 0 && aStr.charAt(i) != '.' && aStr.charAt(i) != File.separatorChar; i--);
        // Index 0 is still checked, so ".csv" with "html" turns into ".html".
        if (aStr.charAt(i) == '.')aStr.delete(i, aStr.length());
        aStr.append('.');
        aStr.append(extension);
        return aStr.toString();
    }

    /* Event handling methods */

    /**
     * Changes the file name's extension to match the selected format.
     */
    final void updateFileName() {
        try {
            ComboItem item = (ComboItem) this.formatCombo.getSelectedItem();
            TableExporter exporter = (TableExporter) item.exporter;
            this.fileNameField.setText(replaceExtension(this.fileNameField.getText(), exporter.getExtension()));
        } catch (Exception err) {
            ds.errmsg.ExceptionHandler.printException(err);
        }
    }

    /**
     * Initializes the contents of the dialog.
     */
    private void buildLayout() {
        this.formatLabel = new javax.swing.JLabel();
        this.formatCombo = new javax.swing.JComboBox();
        this.fileNameLabel = new javax.swing.JLabel();
        this.fileNameField = new javax.swing.JTextField();
        this.buttonPanel = new javax.swing.JPanel();
        this.cancelButton = new forms.beans.IconButton();
        this.okButton = new forms.beans.IconButton();
        this.browseButton = new forms.beans.IconButton(false);
        setTitle(Messages.getString("SaveAs.title"));
        setModal(true);
        setResizable(false);
        addWindowListener(new DClosure(this));
        getContentPane().setLayout(new java.awt.GridBagLayout());
        this.formatLabel.setLabelFor(this.formatCombo);
        this.formatLabel.setText(Messages.getString("SaveAs.formattype"));
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(10, 5, 5, 5);
        getContentPane().add(this.formatLabel, gridBagConstraints1);
        this.formatCombo.setMaximumSize(new java.awt.Dimension(32767, 20));
        this.formatCombo.setMinimumSize(new java.awt.Dimension(300, 20));
        this.formatCombo.setPreferredSize(new java.awt.Dimension(300, 20));
        // Choosing a format rewrites the extension in the file name field right away.
        this.formatCombo.addActionListener(new DClosure2(this));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(10, 5, 5, 5);
        getContentPane().add(this.formatCombo, gridBagConstraints1);
        this.fileNameLabel.setText(Messages.getString("SaveAs.filenme"));
        this.fileNameLabel.setLabelFor(this.fileNameField);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(5, 5, 5, 5);
        getContentPane().add(this.fileNameLabel, gridBagConstraints1);
        this.fileNameField.setPreferredSize(new java.awt.Dimension(250, 20));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(5, 5, 5, 0);
        getContentPane().add(this.fileNameField, gridBagConstraints1);
        this.buttonPanel.setLayout(new java.awt.GridBagLayout());
        this.cancelButton.setIcon(ds.pictures.IconCatalog.buttonCancel);
        this.cancelButton.setText(Messages.getString("button.cancel"));
        this.cancelButton.addActionListener(new DClosure3(this));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.insets = new java.awt.Insets(5, 5, 5, 5);
        this.buttonPanel.add(this.cancelButton, gridBagConstraints1);
        this.okButton.setIcon(ds.pictures.IconCatalog.buttonOk);
        this.okButton.setText(Messages.getString("button.ok"));
        this.okButton.addActionListener(new DClosure4(this));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.insets = new java.awt.Insets(5, 5, 5, 5);
        this.buttonPanel.add(this.okButton, gridBagConstraints1);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.gridwidth = 3;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.weightx = 1.0;
        getContentPane().add(this.buttonPanel, gridBagConstraints1);
        this.browseButton.setText("...");
        this.browseButton.setMaximumSize(new java.awt.Dimension(50, 20));
        this.browseButton.setMinimumSize(new java.awt.Dimension(50, 20));
        this.browseButton.setPreferredSize(new java.awt.Dimension(50, 20));
        this.browseButton.addActionListener(new DClosure5(this));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.insets = new java.awt.Insets(5, 0, 5, 5);
        getContentPane().add(this.browseButton, gridBagConstraints1);
    }

    /** Closes the dialog when its window is closing. */
    static void access$000(SaveAsDialog dialog, java.awt.event.WindowEvent event) {
        dialog.setVisible(false);
        dialog.dispose();
    }

    /** Reacts to a new format selection. */
    static void access$100(SaveAsDialog dialog, java.awt.event.ActionEvent event) {
        dialog.updateFileName();
    }

    /** Handles the "cancel" button. */
    static void access$200(SaveAsDialog dialog, java.awt.event.ActionEvent event) {
        try {
            // If another handler holds the guard the click is ignored. The release in finally also
            // runs on that path.
            dialog.busyGuard.acquire();
            dialog.setVisible(false);
            dialog.dispose();
        } catch (BusyException busy) {
            // another operation is in progress
            return;
        } finally {
            dialog.busyGuard.release();
        }
    }

    /**
     * Handles the "OK" button: asks before overwriting an existing file, then
     * saves the table with the selected exporter.
     */
    static void access$300(SaveAsDialog dialog, java.awt.event.ActionEvent event) {
        try {
            dialog.busyGuard.acquire();
            try {
                File file = new File(dialog.fileNameField.getText());
                // An existing file is deleted only after the user confirms; any answer other than
                // 0 keeps the file and leaves the dialog open.
                if (file.exists()) {
                    int answer = ErrorDialogs.confirm(dialog.getParent(),
                            Messages.getFormatted("common.overwrite.file", file.getAbsolutePath()));
                    if (answer != 0) {
                        return;
                    }
                    file.delete();
                }
                // Creates an empty file before exporting, so a bad path fails here and is reported
                // before any exporter runs.
                file.createNewFile();
                ComboItem item = (ComboItem) dialog.formatCombo.getSelectedItem();
                TableExporter exporter = (TableExporter) item.exporter;
                // A null selectedRows is passed through as is; the exporter decides what that
                // means.
                exporter.setAlignments(dialog.selectedRows);
                // Only the HTML exporter takes the parent's title, so it is called through its own
                // type. The check goes by extension, so any exporter reporting "html" must be an
                // HtmlExporter or the cast fails.
                if (exporter.getExtension().equals("html")) {
                    ((HtmlExporter) exporter).exportWithTitle(file, dialog.sourceTable, dialog.table, dialog.title);
                } else {
                    exporter.export(file, dialog.sourceTable, dialog.table);
                }
                // The dialog closes only after a successful save; on error it stays open so the
                // user can change the name or format.
                dialog.setVisible(false);
                dialog.dispose();
            } catch (Exception err) {
                ExceptionHandler.printException(err);
                // The exception's message is shown to the user; the full trace goes to the log.
                ErrorDialogs.showMessage(dialog.getParent(), err.getMessage());
            }
        } catch (BusyException busy) {
            // another operation is in progress
            return;
        } finally {
            dialog.busyGuard.release();
        }
    }

    /** Handles the "browse" button. */
    static void access$400(SaveAsDialog dialog, java.awt.event.ActionEvent event) {
        try {
            dialog.busyGuard.acquire();
            JFileChooser chooser = new JFileChooser();
            try {
                File file = new File(dialog.fileNameField.getText());
                // Setting both directory and file starts the chooser at the typed path. A bad path
                // is only logged and the chooser opens anyway.
                chooser.setCurrentDirectory(file);
                chooser.setSelectedFile(file);
                chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
            } catch (Exception err) {
                ExceptionHandler.printException(err);
            }
            // The chooser is modal and the guard is held while it is open, so OK and cancel clicks
            // are ignored until it closes. Dismissing it leaves the field unchanged.
            if (chooser.showOpenDialog(dialog.getParent()) == JFileChooser.APPROVE_OPTION) {
                dialog.fileNameField.setText(chooser.getSelectedFile().getAbsolutePath());
            }
        } catch (BusyException busy) {
            // another operation is in progress
            return;
        } finally {
            dialog.busyGuard.release();
        }
    }
}
