/*
 * Shows, in a sortable table, the customers returned for one delta chain id and sends the selected
 * ones back for assignment. The constructor builds the layout and listeners, stores the message
 * handler and id, then calls refresh, which fetches rows with a KIND_NOTICE request. Row selection
 * drives initialize, which enables the apply button; apply sends a KIND_REQUEST request carrying
 * the selected customers, then refreshes. The glass pane is shown for the length of each request
 * and hidden in a finally block.
 */
package ds.operator.dialogs.deltachain;

import wire.api.CustomerRecord;
import wire.api.DeltaChainCustomerRequest;
import messaging.api.abstractapi.MessageHandler;
import forms.beans.IconButton;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.export.html.HtmlExportUtils;
import ds.pictures.IconCatalog;
import util.DSUtils;
import ds.util.table.allsorter.TableSorter;
import ds.util.windows.BaseDialog;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

/**
 * Dialog responsible for displaying and managing the assignment of customers to
 * delta chains.
 */
public final class DeltaChainCustomerDialog extends BaseDialog
{
    private JPanel outerPanel = new JPanel();
    private JPanel tablePanel = new JPanel();
    private JScrollPane scrollPane = new JScrollPane();
    JTable table = new JTable();
    /**
     * Rows stay in fetch order while the table shows the sorter's order, so a view index must go
     * through the sorter before it reads a customer.
     */
    DeltaChainCustomerTableModel customerModel = new DeltaChainCustomerTableModel();
    TableSorter sorter = new TableSorter( this.customerModel );
    private JPanel buttonPanel = new JPanel();
    private JButton applyButton = new IconButton();
    private JButton refreshButton = new IconButton();
    private JButton closeButton = new IconButton();

    MessageHandler api;
    /**
     * Stays -1 until the constructor copies sessionId into it; a negative value keeps apply
     * disabled, and the value goes into the sessionId of every request.
     */
    long deltaChainId = -1;

    public DeltaChainCustomerDialog( Dialog owner, MessageHandler api,
            long sessionId, String person )
    {
        super( owner, true );

        this.setDefaultCloseOperation( 2 );
        // Temporary title; the person-specific title set after pack replaces it.
        this.setTitle( Messages.getString( "delta.chain.customer.assign.title" ) );
        this.setMinimumSize( new Dimension( 500, 400 ) );
        this.setModal( true );
        this.setName( "DeltaChainCustomer" );
        // Closing from the title bar hides and disposes the dialog, the same as the close button.
        this.addWindowListener( new WindowAdapter()
        {
            @Override
            public void windowClosing( WindowEvent e )
            {
                DeltaChainCustomerDialog.this.setVisible( false );
                DeltaChainCustomerDialog.this.dispose();
            }
        } );

        // --- Start initializing components ---
        this.getContentPane().setLayout( new GridBagLayout() );
        this.outerPanel.setBorder( BorderFactory.createEtchedBorder() );
        this.outerPanel.setLayout( new GridBagLayout() );

        this.tablePanel.setBorder( null );
        this.tablePanel.setLayout( new GridBagLayout() );

        this.scrollPane.setPreferredSize( new Dimension( 320, 400 ) );

        this.table.setModel( this.sorter );
        // With auto-resize off, columns keep the widths set below (260 + 200 = 460) and the scroll
        // pane scrolls sideways when it is narrower than that.
        this.table.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
        this.table.setEditingColumn( 0 );
        this.table.setRowHeight( 22 );
        this.scrollPane.setViewportView( this.table );

        // Each panel sits alone in cell 0,0 of its own container with full weight in both
        // directions, so the table takes all spare space when the window grows.
        GridBagConstraints all = new GridBagConstraints();
        all.gridx = 0;
        all.gridy = 0;
        all.fill = GridBagConstraints.BOTH;
        all.weightx = 1.0;
        all.weighty = 1.0;
        all.insets = new Insets( 3, 3, 3, 3 );
        this.tablePanel.add( this.scrollPane, all );

        all = new GridBagConstraints();
        all.gridx = 0;
        all.gridy = 0;
        all.fill = GridBagConstraints.BOTH;
        all.weightx = 1.0;
        all.weighty = 1.0;
        all.insets = new Insets( 0, 0, 5, 0 );
        this.outerPanel.add( this.tablePanel, all );

        all = new GridBagConstraints();
        all.gridx = 0;
        all.gridy = 0;
        all.fill = GridBagConstraints.BOTH;
        all.weightx = 1.0;
        all.weighty = 1.0;
        all.insets = new Insets( 5, 5, 5, 5 );
        this.getContentPane().add( this.outerPanel, all );

        this.buttonPanel.setLayout( new GridBagLayout() );

        this.applyButton.setIcon( IconCatalog.buttonApply );
        this.applyButton.setText( Messages.getString( "button.apply" ) );
        this.applyButton.addActionListener( new ActionListener()
        {
            @Override
            public void actionPerformed( ActionEvent e )
            {
                try
                {
                    // Shown before the request and hidden in the finally block, so it comes down
                    // even when sending throws.
                    DeltaChainCustomerDialog.this.getGlassPane().setVisible(
                            true );

                    DeltaChainCustomerRequest request = new DeltaChainCustomerRequest();
                    // The stored delta chain id goes into the request's sessionId field.
                    request.sessionId = DeltaChainCustomerDialog.this.deltaChainId;
                    CustomerRecord customer = null;
                    int[] tSelectedRows = DeltaChainCustomerDialog.this.table
                            .getSelectedRows();
                    for( int i = 0; i < tSelectedRows.length; i++ )
                    {
                        int row = tSelectedRows[i];
                        // Selected rows are view indices; toModelIndex maps each through the
                        // current sort, so if sorting put model row 3 at view row 0, selecting row
                        // 0 sends customer 3.
                        row = DeltaChainCustomerDialog.this.sorter
                                .toModelIndex( row );
                        customer = DeltaChainCustomerDialog.this.customerModel
                                .getCustomer( row );
                        request.requests.add( customer );
                    }

                    // Nothing is sent with an empty selection.
                    if( request.requests.size() > 0 )
                    {
                        DeltaChainCustomerDialog.this.api.sendAndRemove(
                                request, DeltaChainCustomerRequest.KIND_REQUEST );
                        // Reached only when sendAndRemove returns without throwing; an exception
                        // skips it and is printed instead.
                        ErrorDialogs.reportError(
                                DeltaChainCustomerDialog.this, request );
                    }
                }
                catch( Exception ex )
                {
                    ExceptionHandler.printException( ex );
                }
                finally
                {
                    DeltaChainCustomerDialog.this.getGlassPane().setVisible(
                            false );
                }

                // Runs after the finally block whether or not sending failed, so the table always
                // reloads after apply.
                DeltaChainCustomerDialog.this.refresh();
            }
        } );

        all = new GridBagConstraints();
        all.gridx = 0;
        all.gridy = 0;
        // Only apply has horizontal weight and it anchors east, so it takes the spare width and
        // the three buttons sit together at the right edge.
        all.anchor = GridBagConstraints.EAST;
        all.weightx = 1.0;
        all.insets = new Insets( 5, 5, 5, 5 );
        this.buttonPanel.add( this.applyButton, all );

        this.refreshButton.setIcon( IconCatalog.buttonRefresh );
        this.refreshButton
                .setText( Messages.getString( "button.schedule.refresh" ) );
        this.refreshButton.addActionListener( new ActionListener()
        {
            @Override
            public void actionPerformed( ActionEvent e )
            {
                DeltaChainCustomerDialog.this.refresh();
            }
        } );

        all = new GridBagConstraints();
        all.gridx = 1;
        all.gridy = 0;
        all.anchor = GridBagConstraints.EAST;
        all.insets = new Insets( 5, 5, 5, 5 );
        this.buttonPanel.add( this.refreshButton, all );

        this.closeButton.setIcon( IconCatalog.buttonCancel );
        this.closeButton.setText( Messages.getString( "button.close" ) );
        this.closeButton.addActionListener( new ActionListener()
        {
            @Override
            public void actionPerformed( ActionEvent e )
            {
                DeltaChainCustomerDialog.this.setVisible( false );
                DeltaChainCustomerDialog.this.dispose();
            }
        } );

        all = new GridBagConstraints();
        all.gridx = 2;
        all.gridy = 0;
        all.anchor = GridBagConstraints.EAST;
        all.insets = new Insets( 5, 5, 5, 5 );
        this.buttonPanel.add( this.closeButton, all );

        // Fills horizontally but has no vertical weight, so extra height goes only to the table
        // panel above.
        all = new GridBagConstraints();
        all.gridx = 0;
        all.gridy = 1;
        all.fill = GridBagConstraints.HORIZONTAL;
        all.weightx = 1.0;
        all.insets = new Insets( 5, 5, 5, 5 );
        this.getContentPane().add( this.buttonPanel, all );

        this.pack();

        // Replaces the earlier title with the same key formatted with person.
        this.setTitle( Messages.getFormatted(
                "delta.chain.customer.assign.title", person ) );

        // Both must be set before the refresh at the end of the constructor, which sends through
        // api using deltaChainId.
        this.api = api;
        this.deltaChainId = sessionId;

        HtmlExportUtils.addContextMenu( this, this.table,
                "DeltaChainCustomer", null );

        this.sorter.attachTable( this.table );

        // Set column widths...
        TableColumn column = this.table.getColumnModel().getColumn( 0 );
        column.setPreferredWidth( 260 );

        // Index 1 exists because DeltaChainCustomerTableModel defines two columns; a model with
        // fewer would throw here.
        column = this.table.getColumnModel().getColumn( 1 );
        column.setPreferredWidth( 200 );

        // Lets apply send any set of rows, contiguous or not, in one request.
        this.table.setSelectionMode( ListSelectionModel.MULTIPLE_INTERVAL_SELECTION );

        // Registered before the first refresh, so a selectAll inside refresh already updates the
        // apply button.
        this.table.getSelectionModel().addListSelectionListener(
                new ListSelectionListener()
                {
                    @Override
                    public void valueChanged( ListSelectionEvent e )
                    {
                        DeltaChainCustomerDialog.this.initialize();
                    }
                } );

        DSUtils.equalizeButtonWidths( new JButton[] { this.applyButton,
                this.refreshButton, this.closeButton } );

        this.refresh();
    }

    final void initialize()
    {
        // Apply needs a non-negative id and at least one selected row; id 7 with nothing selected,
        // or id -1 with 3 rows selected, both leave it disabled.
        this.applyButton.setEnabled( (this.deltaChainId >= 0)
                && (this.table.getSelectedRowCount() > 0) );
    }

    final void refresh()
    {
        try
        {
            this.getGlassPane().setVisible( true );

            DeltaChainCustomerRequest request = new DeltaChainCustomerRequest();
            request.sessionId = this.deltaChainId;

            // Sent with KIND_NOTICE, unlike apply's KIND_REQUEST; the table rows are then read
            // from request.responses.
            this.api.sendAndRemove( request, DeltaChainCustomerRequest.KIND_NOTICE );
            ErrorDialogs.reportError( this, request );

            // The model keeps the responses list itself, not a copy, and redraws from it.
            this.customerModel.setRows( request.responses );

            // With exactly one customer returned, that row is selected at once, which fires the
            // selection listener and enables apply when the id is valid.
            if( this.customerModel.getRowCount() == 1 )
                this.table.selectAll();
        }
        catch( Exception ex )
        {
            ExceptionHandler.printException( ex );
        }
        finally
        {
            this.getGlassPane().setVisible( false );
        }

        // Outside the try, so the apply button state is updated even when the fetch throws.
        this.initialize();
    }

    @Override
    public final String getDefaultTitle()
    {
        // A fixed string, independent of the person-specific title set in the constructor.
        return "Delta_Chain_Configuration_Assign_Customer";
    }
}
