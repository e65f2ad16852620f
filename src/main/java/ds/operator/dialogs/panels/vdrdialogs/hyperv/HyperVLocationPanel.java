/*
 * Builds a wizard page where the operator sets a global folder and a folder value for each table
 * row. The top panel shows the global folder in a read-only field filled through a folder chooser,
 * plus a button that blanks every row's value. Below it, a sortable table lists the host record of
 * each entry in settings.folders. Both choosers browse settings.hostId and
 * settings.selectedDatastoreId, which HyperVRestorePanel fills in its HyperVContext. Column 2
 * edits reach the model through transform, and isFinishable or isNavigable write the results back
 * into settings.
 */
package ds.operator.dialogs.panels.vdrdialogs.hyperv;

import wire.api.AccountRecord13;
import messaging.api.abstractapi.MessageHandler;
import forms.beans.IconButton;
import forms.beans.StyledTextField;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import ds.operator.dialogs.panels.vdrdialogs.GlobalAwareCellEditor;
import ds.operator.dialogs.panels.vdrdialogs.ServerFolder;
import ds.operator.dialogs.panels.vdrdialogs.VdrColorScheme;
import ds.util.dialog.DefaultWizardPage;
import ds.util.dialog.WizardDialog;
import ds.util.table.allsorter.TableSorter;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

public final class HyperVLocationPanel extends DefaultWizardPage implements VdrColorScheme
{
    /**
     * Owning wizard: its glass pane covers it while a chooser is open, and each chooser is
     * registered with addDialog and removeDialog around show().
     */
    WizardDialog dialog;
    MessageHandler apiClient;
    /**
     * Unsorted model: setupTable wraps it in sorter and the table then displays the sorter, but
     * chooseOverridePath writes straight to this model.
     */
    private LocationTableModel tableModel;
    private TableSorter sorter;
    /**
     * Shared wizard state: read for host and datastore ids, folders and globalFolder, and written
     * back when the page finishes or navigates.
     */
    HyperVContext settings;

    private JPanel globalPanel;
    private JScrollPane tableScrollPane;
    private JLabel folderLabel;
    private IconButton clearButton;
    private IconButton browseButton;
    JTable table;
    /**
     * Read-only to the user; in this class only the browse chooser and isValidPage change its
     * text, which later becomes settings.globalFolder.
     */
    StyledTextField folderField;

    public HyperVLocationPanel(WizardDialog dialog, MessageHandler apiClient, HyperVContext settings)
    {
        this.dialog = dialog;
        this.apiClient = apiClient;
        this.settings = settings;
        tableModel = new LocationTableModel(this);

        tableScrollPane = new JScrollPane();
        table = new JTable();
        globalPanel = new JPanel();
        folderLabel = new JLabel();
        folderField = new StyledTextField();
        browseButton = new IconButton();
        clearButton = new IconButton();

        setLayout(new GridBagLayout());

        //table
        tableScrollPane.setMinimumSize(new Dimension(300, 200)); //min
        tableScrollPane.setPreferredSize(new Dimension(300, 200));
        // The plain model goes in first; setupTable later replaces it with the sorter.
        table.setModel(tableModel);
        // With auto-resize off, the fixed widths from setupTable are kept and the scroll pane
        // scrolls sideways when the columns are wider than the view.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF); //auto scroll
        table.setRowHeight(27);
        tableScrollPane.setViewportView(table);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.weighty = 0.1;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        // The table sits in grid row 1, under the global panel in row 0, and its weights give it
        // the extra space.
        add(tableScrollPane, gridBagConstraints);

        //globalPanel
        ResourceBundle resource = ResourceBundle.getBundle("ds/errmsg/OperatorMsg");
        globalPanel.setBorder(BorderFactory.createTitledBorder(resource.getString("dialog.rvdrconfig.location.panel.global.title")));
        globalPanel.setLayout(new GridBagLayout());

        //folderLabel
        folderLabel.setText(resource.getString("dialog.rvdrconfig.location.folder"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        globalPanel.add(folderLabel, gridBagConstraints);

        //folderField
        folderField.setEditable(false);
        folderField.setMinimumSize(new Dimension(130, 27)); //min
        folderField.setPreferredSize(new Dimension(130, 27));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL; //grow
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        globalPanel.add(folderField, gridBagConstraints);

        //browseButton
        browseButton.setText("...");
        browseButton.addActionListener(new ActionListener()
        {
            @Override
            public final void actionPerformed(ActionEvent evt)
            {
                try
                {
                    dialog.getGlassPane().setVisible(true);
                    FolderSelectDialog dlg = new FolderSelectDialog(dialog, apiClient,
                        settings.hostId,
                        settings.selectedDatastoreId,
                        true);
                    dlg.setLocationRelativeTo(dialog);
                    dialog.addDialog(dlg);
                    dlg.show();
                    dialog.removeDialog(dlg);
                    // Any cursorType other than 1 leaves the field as it was.
                    if (dlg.cursorType != 1)
                    {
                        return;
                    }
                    //clear path
                    if (dlg.selectedPath.length() == 0)
                    {
                        folderField.setText("");
                        folderField.setSelectionStart(0);
                        folderField.requestFocusInWindow();
                    }
                    else
                    {
                        folderField.setText(dlg.selectedPath);
                    }
                }
                catch (Exception ex)
                {
                    ExceptionHandler.printException(ex);
                }
                finally
                {
                    // Runs after a failure too, so the glass pane is hidden again either way.
                    dialog.getGlassPane().setVisible(false);
                }
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 0, 5, 5);
        globalPanel.add(browseButton, gridBagConstraints);

        //clearButton
        clearButton.setText(Messages.getString("dialog.rvdrconfig.location.clearoverrides"));
        clearButton.addActionListener(new ActionListener()
        {
            @Override
            public final void actionPerformed(ActionEvent evt)
            {
                // Moving the selection and an edit to cell 0,0 makes JTable stop any editor open
                // in another cell first, so a pending edit is committed before the values are
                // blanked and cannot be written back over them.
                table.changeSelection(0, 0, false, false);
                table.editCellAt(0, 0);
                Iterator iter = settings.folders.iterator();
                while (iter.hasNext())
                {
                    ServerFolder folder = (ServerFolder)iter.next();
                    // setupTable hands these same folder.host objects to the model as its rows.
                    folder.host.city = "";
                }
                table.repaint();
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 35, 5, 5);
        globalPanel.add(clearButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        add(globalPanel, gridBagConstraints);

        try
        {
            // A failure while setting up the table is only printed, and the page is still shown.
            setupTable();
        }
        catch (Exception ex)
        {
            ExceptionHandler.printException(ex);
        }
    }

    @Override
    public final String getDescription()
    {
        return Messages.getString("vdr.configure.description");
    }

    /**
     * Finishes the table: it commits edits on focus loss, fixes the column order, installs the
     * sorter, sets widths and the column 2 editor, hooks up the selection listener and loads one
     * row per folder.
     */
    private void setupTable()
    {
        // With this client property, an open edit is stopped when the table loses focus, for
        // example when the user clicks one of the buttons.
        table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        JTableHeader head = table.getTableHeader();
        // Column order must stay fixed because transform and chooseOverridePath address the folder
        // column by index 2.
        head.setReorderingAllowed(false);

        sorter = new TableSorter(tableModel);
        sorter.attachTo(table);
        // From here on the table shows the sorter, so once the user sorts, view row indices can
        // differ from model row indices.
        table.setModel(sorter);

        // Widths for columns 0 to 2; the model must expose at least three columns, or getColumn
        // throws.
        final int COLUMN_WIDTH[] = {30, 220, 200};
        for (int i = 0; i < COLUMN_WIDTH.length; i++)
        {
            TableColumn column = table.getColumnModel().getColumn(i);
            column.setPreferredWidth(COLUMN_WIDTH[i]);
            // Equal min and max widths pin column 0 at exactly 30 pixels.
            if (i == 0)
            {
                column.setMinWidth(COLUMN_WIDTH[0]);
                column.setMaxWidth(COLUMN_WIDTH[0]);
            }
            else if (i == (COLUMN_WIDTH.length - 1))
            {
                GlobalAwareCellEditor editor = new GlobalAwareCellEditor(this);
                column.setCellEditor(editor);
                editor.getTextField().setEditable(false);
            }
        }
        // One listener is attached to both the row and the column selection models, so a change in
        // either one triggers it.
        RowSelectionListener listener = new RowSelectionListener(this, table);
        table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.getSelectionModel().addListSelectionListener(listener);
        table.getColumnModel().getSelectionModel().addListSelectionListener(listener);

        // Rows follow the order of settings.folders; isFinishable relies on model row i matching
        // settings.folders entry i.
        List records = new ArrayList();
        for (int i = 0; i < settings.folders.size(); i++)
        {
            ServerFolder folder = (ServerFolder)settings.folders.get(i);
            records.add(folder.host);
        }
        tableModel.setRows(records);
    }

    /**
     * Given a cell's current path: for column 2 it opens the chooser and returns the resulting
     * path; for any other column it returns an empty string. Example: transform("p", 4, 2) returns
     * the chosen path, or "p" when the chooser ends with a cursorType other than 1.
     */
    @Override
    public final String transform(String path, int row, int col)
    {
        if (col == 2)
        {
            return chooseOverridePath(path, row);
        }
        return "";
    }

    /**
     * Opens the chooser with its last argument false for one row. When cursorType is 1, it writes
     * the selected path into model column 2 and fires an update for that single cell. When
     * cursorType is anything else, or when an exception occurs before the write, it returns the
     * path it was given.
     */
    private String chooseOverridePath(String path, int row)
    {
        String overridePath = path;
        try
        {
            dialog.getGlassPane().setVisible(true);
            FolderSelectDialog dlg = new FolderSelectDialog(dialog, apiClient,
                settings.hostId,
                settings.selectedDatastoreId,
                false);
            dlg.setLocationRelativeTo(dialog);
            dialog.addDialog(dlg);
            dlg.show();
            dialog.removeDialog(dlg);
            if (dlg.cursorType != 1)
            {
                return overridePath;
            }
            // row is used directly as a model index, without going through the sorter.
            tableModel.setValueAt(dlg.selectedPath, row, 2);
            overridePath = dlg.selectedPath;
            tableModel.fireTableCellUpdated(row, 2);
        }
        catch (Exception ex)
        {
            ExceptionHandler.printException(ex);
        }
        finally
        {
            // Hides the glass pane whether the chooser succeeded, was left or threw.
            dialog.getGlassPane().setVisible(false);
        }
        return overridePath;
    }

    /**
     * Returns the field text as shown, which can differ from settings.globalFolder until
     * isFinishable or isNavigable stores it.
     */
    @Override
    public final String getLabel()
    {
        return folderField.getText();
    }

    @Override
    public final String getTitle()
    {
        return HelpTopics.vdrLocationConfiguration;
    }

    @Override
    public final boolean isResizable()
    {
        return true;
    }

    /**
     * Reloads the field from settings.globalFolder, which discards unsaved field text, and
     * refreshes the whole table, so values blanked by HyperVRestorePanel after a datastore change
     * appear. It returns true in every case.
     */
    @Override
    public final boolean isValidPage()
    {
        folderField.setText(settings.globalFolder);
        tableModel.fireTableDataChanged();
        return true;
    }

    @Override
    public final boolean isFinishable()
    {
        // Commits any open cell edit so the model holds the latest value before it is copied.
        if (table.isEditing())
        {
            table.getCellEditor().stopCellEditing();
        }
        String path = folderField.getText();
        // An empty global folder blocks finishing, and settings.globalFolder keeps its old value
        // in that case.
        if (path.isEmpty())
        {
            ErrorDialogs.showMessage(this, Messages.getString("dialog.rvdrconfig.location.global.empty"));
            return false;
        }
        settings.globalFolder = path;

        // Copies each row's loginCount and city back into the folder at the same position. This
        // happens before the allFoldersSet check, so settings keep these values even when
        // finishing is refused.
        List records = tableModel.getRows();
        for (int i = 0; i < records.size(); i++)
        {
            ServerFolder folder = (ServerFolder)settings.folders.get(i);
            folder.host.loginCount = ((AccountRecord13)records.get(i)).loginCount;
            folder.host.city = ((AccountRecord13)records.get(i)).city;
        }
        if (!tableModel.allFoldersSet())
        {
            ErrorDialogs.showMessage(this, Messages.getString("dialog.rvdrconfig.location.empty.warning"));
            return false;
        }
        return true;
    }

    /**
     * Commits any edit and stores the field text, even when it is empty, then always allows
     * navigation; unlike isFinishable, it does not copy table rows back into settings.
     */
    @Override
    public final boolean isNavigable()
    {
        if (table.isEditing())
        {
            table.getCellEditor().stopCellEditing();
        }
        settings.globalFolder = folderField.getText();
        return true;
    }
}
