/*
 * Shows a modal dialog that lists file systems, each with a checkbox, loaded from a storage query
 * and saved back when OK is pressed. The table displays a TableSorter wrapped around a
 * FileSystemSelectionModel, so view rows are mapped to model rows before the model is touched. The
 * two owner constructors must run initComponents before the sorter is attached and column widths
 * are set, and must assign the handler before initialize sends its query. Selecting a row flips
 * that row's checkbox; OK sends every row, with its count taken from the checkbox, as a save
 * request and then closes the dialog.
 */
package app.operator.dialogs.extendfs;

import wire.api.NamedCount;
import wire.api.StorageRequest;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import ds.util.table.allsorter.TableSorter;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import ds.pictures.IconCatalog;
import forms.beans.IconButton;
import messaging.api.abstractapi.MessageHandler;
import util.DSUtils;
import ds.util.windows.BaseDialog;

public final class ExtendFsDialog extends BaseDialog{

    //SELECTION MODEL
    FileSystemSelectionModel model = new FileSystemSelectionModel();

    //SORTER MODEL
    TableSorter sorter = new TableSorter( model );

    /**
     * Carries both the query sent by initialize and the save request sent by the OK button; the
     * no-argument constructor leaves it null.
     */
    MessageHandler handler;

    JTable table;
    private JButton okButton;
    private JPanel buttonPanel;
    private JButton cancelButton;
    private JScrollPane scrollPane;

    /**
     * Only builds the components, without attaching the sorter or querying, so the table has no
     * rows.
     */
    public ExtendFsDialog() {
        initComponents();
    }

    /**
     * Owner-dialog variant; the setup steps match the Frame constructor below.
     */
    public ExtendFsDialog(Dialog owner, MessageHandler handler) {
        super(owner, true);
        this.handler = handler;
        initComponents();
        // Must follow initComponents, which creates the table this attaches to.
        sorter.attachTo(table);
        table.getColumnModel().getColumn(0).setPreferredWidth(30);
        table.getColumnModel().getColumn(1).setPreferredWidth(226);

        // Runs after handler is assigned, because the query is sent through it.
        initialize();
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public final void valueChanged(ListSelectionEvent e) {
                // Skips intermediate events while the selection is still changing, so one
                // selection flips the checkbox once.
                if(e.getValueIsAdjusting()) return;
                // The selection is in view order, which differs from model order once sorted; the
                // sorter maps it back to the model row that holds the checkbox state.
                int row = sorter.modelIndex(table.getSelectedRow());
                if(row < 0 ) return;
                // The model ignores the value and flips column 0 on every call, so selecting a
                // checked row unchecks it.
                model.setValueAt(null, row, 0);
                }
        });

        DSUtils.equalizeButtonWidths( new JButton[] {
                okButton, cancelButton });
    }

    /**
     * Same steps as the Dialog constructor, for a Frame owner.
     */
    public ExtendFsDialog(Frame owner, MessageHandler handler) {
        super(owner, true);
        this.handler = handler;
        initComponents();
        sorter.attachTo(table);
        table.getColumnModel().getColumn(0).setPreferredWidth(30);
        table.getColumnModel().getColumn(1).setPreferredWidth(226);

        initialize();
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public final void valueChanged(ListSelectionEvent e) {
                if(e.getValueIsAdjusting()) return;
                int row = sorter.modelIndex(table.getSelectedRow());
                if(row < 0 ) return;
                model.setValueAt(null, row, 0);
                }
        });

        DSUtils.equalizeButtonWidths( new JButton[] {
                okButton, cancelButton });
    }

    /**
     * Runs a blocking query and fills the model; if an exception is thrown first, the model keeps
     * its earlier rows, which is none during construction.
     */
    private void initialize(){
        try {
            // Shown while the request is in flight and hidden in finally, so it comes down even
            // when the send throws.
            getGlassPane().setVisible( true );

            //CALL FOR INFORMATION FROM THE FILESYSTEM
            StorageRequest sr = new StorageRequest();
            handler.sendAndRemove( sr, StorageRequest.OP_QUERY );
            // Reports any error carried back in the request before the responses are loaded.
            ErrorDialogs.reportError( this, sr );
            // sr.responses becomes the model's own list, and its count fields set the first checkbox
            // states.
            model.setItems( sr.responses );
        }catch( Exception usure ) {
            ExceptionHandler.printException( usure );
        } finally {
            getGlassPane().setVisible( false );
        }
    }

    /**
     * True when the query produced no file systems or failed before setItems ran.
     */
    public final boolean hasNoRows(){
        if ( this.model.getRowCount() == 0 ){
            return true;
        }else{
            return false;
        }
    }

    public final String getDefaultTitle() {
        return HelpTopics.mountPointMonitoring;
    }

    /**
     * The table's model is the sorter, not the selection model, so every row index the table gives
     * out is a view index.
     */
    private void initComponents() {
        scrollPane = new JScrollPane();
        table = new JTable();
        buttonPanel = new JPanel();
        okButton = new IconButton();
        cancelButton = new IconButton();

        getContentPane().setLayout(new GridBagLayout());

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle(Messages.getString("fsmonitor.title"));
        setModal(true);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                setVisible(false);
                dispose();
            }
        });

        scrollPane.setPreferredSize(new Dimension(260, 160));
        table.setModel(sorter);
        // Auto-resize is off so the preferred column widths set by the constructors hold; wider
        // content scrolls instead.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setEditingColumn(0);
        table.setPreferredScrollableViewportSize(new Dimension(450, 300));
        table.setRowHeight(22);
        scrollPane.setViewportView(table);

        GridBagConstraints gridBagConstraints;
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        getContentPane().add(scrollPane, gridBagConstraints);

        buttonPanel.setLayout(new GridBagLayout());

        okButton.setIcon( IconCatalog.buttonOk );
        okButton.setText(Messages.getString("button.ok"));
        // Sends the full list, checked or not, in model order; getItem writes 1 or 0 into each
        // item's count from its checkbox before it is added.
        okButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                //SAVES THE FILE SYSTEM SELECTION
                try{

                    StorageRequest sr = new StorageRequest();
                    new NamedCount();

                    for(int i=0; i<model.getRowCount(); i++){
                        NamedCount c = model.getItem(i);
                        sr.requests.add(c);
                    }

                    // A failure is only reported or printed; the dialog still closes below.
                    handler.sendAndRemove( sr, StorageRequest.OP_SAVE );
                    ErrorDialogs.reportError( ExtendFsDialog.this, sr );
                }catch( Exception usure ) {
                    ExceptionHandler.printException( usure );
                } finally {
                    getGlassPane().setVisible( false );
                }

                setVisible(false);
                dispose();
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        buttonPanel.add(okButton, gridBagConstraints);

        cancelButton.setIcon( IconCatalog.buttonCancel );
        cancelButton.setText(Messages.getString("button.cancel"));
        // Closes without sending anything, so checkbox changes are dropped.
        cancelButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                setVisible(false);
                dispose();
            }
        });

        // Cancel sits two grid rows below OK and takes the spare vertical space, which keeps both
        // buttons at the top of the panel.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        buttonPanel.add(cancelButton, gridBagConstraints);


        // With no gridx set, the button panel goes in the next cell beside the table.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weighty = 1.0;
        getContentPane().add(buttonPanel, gridBagConstraints);

        // Sizes the dialog from the preferred sizes set above.
        pack();
    }
}
