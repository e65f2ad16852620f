/*
 * Shows a modal, sortable, read-only table of shared client rows fetched from the server and sends
 * the selected rows back in one request. The two-argument constructor builds the form, wires the
 * sorter, loads rows through loadClients and keeps the unshare button enabled only while at least
 * one row is selected. loadClients and the unshare action each build a HeartbeatMessage with
 * sequence 4, send it through api.sendAndRemove and then let ErrorDialogs.reportError inspect it.
 * Loading turns req.responses into table rows; unsharing turns the selected rows into
 * req.requests. Refresh reloads, and a successful unshare or Cancel disposes the dialog.
 */
package ds.operator.dialogs.group;

import forms.beans.IconButton;
import messaging.api.abstractapi.MessageHandler;
import wire.api.HeartbeatMessage;
import wire.api.TaggedLink;

import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.export.html.HtmlExportUtils;
import ds.help.HelpTopics;
import ds.pictures.IconCatalog;
import util.DSUtils;
import ds.util.windows.BaseDialog;
import ds.util.windows.CloseHandlers;
import ds.util.table.allsorter.TableSorter;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

/**
 * Dialog listing shared clients; the selected clients are sent to the
 * server as an unshare request.
 */
public final class UnshareClientsDialog extends BaseDialog {
	/**
	 * Five columns with headers from Messages keys; the unshare action locates its columns by
	 * these same texts, so a changed key here moves what it finds.
	 */
	private DefaultTableModel tableModel = new DefaultTableModel(new Object[][] {
	}, new String[] {
			Messages.getString("common.account.id"), Messages.getString("common.client.id"), Messages.getString("common.clientno"), Messages.getString("common.accountno"), Messages.getString("common.customername"),}) {

			// Index order follows the headers above: Long for the two ids and String for the rest,
			// matching the casts in the unshare action.
			private Class[] columnTypes = new Class[] { java.lang.Long.class, java.lang.Long.class, java.lang.String.class, java.lang.String.class, java.lang.String.class,};

			public Class getColumnClass( int columnIndex ) {
				return columnTypes[columnIndex];
			}

			// Read-only cells mean the values sent on unshare are exactly those loaded.
			public boolean isCellEditable( int row, int column ) {
				return false;
			}
	};
  /**
   * Declared after tableModel, since field initializers run top to bottom and it would otherwise
   * wrap null; the JTable uses this sorter as its model.
   */
  private TableSorter sorter = new TableSorter(tableModel);


/**
 * Used for both the load and the unshare request; it stays null under the no-argument constructor.
 */
MessageHandler api;

private CloseHandlers helper = new CloseHandlers();

/** Creates new form UnshareClientDialog */
public UnshareClientsDialog() {
	// Only builds the components: no api, widths, sorting or rows, so sending anything needs the
	// two-argument constructor.
	initComponents();
}
private Frame parentFrame;

public UnshareClientsDialog( Frame parent, MessageHandler api ) {
	// The second argument true makes the dialog modal.
	super(parent, true );
	parentFrame = parent;
	this.api = api;
	initComponents();
	// Columns exist only after initComponents sets the model. The widths sum to 70+70+120+120+180
	// = 560, the scroll pane's preferred width, with auto-resize off.
	table.getColumnModel().getColumn( 0 ).setPreferredWidth(70);
	table.getColumnModel().getColumn( 1 ).setPreferredWidth(70);
	table.getColumnModel().getColumn( 2 ).setPreferredWidth(120);
	table.getColumnModel().getColumn( 3 ).setPreferredWidth(120);
	table.getColumnModel().getColumn( 4 ).setPreferredWidth(180);
	sorter.attachToTable( table ); 
	// Must follow initComponents, because loadClients ends with initialize, which touches
	// unshareButton.
	loadClients();
	table.setSelectionMode( ListSelectionModel.MULTIPLE_INTERVAL_SELECTION );
	// Every selection change reruns initialize; the direct call below sets the first state before
	// any change has fired.
	table.getSelectionModel().addListSelectionListener( new ListSelectionListener() 
	{
		public void valueChanged( ListSelectionEvent evt )
		{			
			initialize();
		}
	} );

	initialize();

  DSUtils.equalizeButtonWidths( new JButton[]{ refreshButton, unshareButton, cancelButton} );
  
  String title =  Messages.getString("GrpAdmin.clients.unshare.title");
  // Wraps the MachineName property in parentheses, e.g. "(ABC)"; a missing property shows as
  // "(null)" through concatenation.
  String subtitle = "(" + (String)api.getProperties().get("MachineName") + ")";
  HtmlExportUtils.addContextMenu(this, table, "clients_unshare", title, subtitle);
}

@Override
public String getDefaultTitle(){
     return HelpTopics.grpAdminClientsUnshare;
}

/**
 * Shared by the constructor, the listener and loadClients: no selected rows disable Unshare, and 2
 * selected rows enable it.
 */
final void initialize () {
    boolean enabled = table.getSelectedRowCount() > 0;
    this.unshareButton.setEnabled( enabled );
}

  


/** Loads the shared client list into the table. */
final void loadClients (  ) {
    try {
       // Hidden again in finally, so the glass pane never stays up after a failed load.
       this.getGlassPane().setVisible( true );
       HeartbeatMessage req = new HeartbeatMessage();
       // Loading uses sequence 4 with SEQUENCE_FIELD; the unshare action reuses 4 but sends with
       // PAYLOAD_FIELD.
       req.sequence = 4L;
       
       this.api.sendAndRemove( req, HeartbeatMessage.SEQUENCE_FIELD );    

      // The return value is not checked, so the rows below are rebuilt from req.responses after
      // any report.
      ErrorDialogs.reportError(this,req);    

      
      // Emptying first stops Refresh from stacking duplicates; an exception before this keeps the
      // old rows, and one inside the loop keeps a partial list.
      tableModel.setRowCount(0);
          for  ( int i = 0; i < req.responses.size(); i++ ) {
            TaggedLink lnk = (TaggedLink)req.responses.get(i);
            // Long.valueOf gives Long cells for key and weight, matching columnTypes and the Long
            // casts in the unshare action.
            tableModel.addRow( new Object [] { 
              Long.valueOf(lnk.key)
              ,Long.valueOf(lnk.weight)
              ,lnk.note
              ,lnk.source
              ,lnk.target
      });
          }                       
      } 
      catch (Exception x) {
          ExceptionHandler.printException(x);
      }
      finally {
          this.getGlassPane().setVisible( false );
      }
    // Placed after finally, so the button state follows the table even after a failed load.
    this.initialize();

  }
  
  


  /** This method is called from within the constructor to
   * initialize the form.
 */
private void initComponents() {
  scrollPane = new JScrollPane();
  table = new JTable();
  buttonPanel = new JPanel();
  unshareButton = new IconButton();
  refreshButton = new IconButton();
  cancelButton = new IconButton();

  setDefaultCloseOperation(DISPOSE_ON_CLOSE);
  setTitle(Messages.getString("GrpAdmin.clients.unshare.title"));
  setModal(true);
  addWindowListener(new WindowAdapter() {
    public void windowClosing(WindowEvent evt) {
      // Unqualified setVisible and dispose resolve to the enclosing dialog, since WindowAdapter
      // declares neither.
      setVisible(false);
      dispose();
    }
  });

  getContentPane().setLayout(new GridBagLayout());

    scrollPane.setPreferredSize(new java.awt.Dimension(560, 480));
    // From here on table.getModel() is the sorter, not tableModel.
    table.setModel(sorter);
    // Keeps the constructor's column widths and lets the scroll pane scroll sideways.
    table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    scrollPane.setViewportView(table);

  GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
  gridBagConstraints1.gridwidth = 3;
  // The table cell absorbs all extra width and height when the dialog is resized.
  gridBagConstraints1.fill = GridBagConstraints.BOTH;
  gridBagConstraints1.weightx = 1.0;
  gridBagConstraints1.weighty = 1.0;
  gridBagConstraints1.insets = new java.awt.Insets(3, 3, 3, 0);
  getContentPane().add(scrollPane, gridBagConstraints1);

  buttonPanel.setMaximumSize(new Dimension(200, 400));
  buttonPanel.setPreferredSize(new Dimension(130, 100));
  buttonPanel.setLayout(new GridBagLayout());

  unshareButton.setIcon(IconCatalog.buttonApply);
  unshareButton.setText(Messages.getString("button.unshare"));
  unshareButton.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent evt) {
            int accountIdIdx   = -1;                  //sentinel
            int clientIdIdx    = -1;                  //sentinel
            int clientNoIdx    = -1;                  //sentinel
            int accountNoIdx   = -1;                  //sentinel
            int customerNameIdx   = -1;                  //sentinel
          try {
            UnshareClientsDialog.this.getGlassPane().setVisible(true);
              
              // Headers are compared ignoring case with the same Messages texts that built
              // tableModel; if two headers matched one text, the later one would win.
              for (int i = 0; i < table.getModel().getColumnCount(); ++i) {
              if ( table.getModel().getColumnName(i).equalsIgnoreCase(Messages.getString("common.account.id"))){
                accountIdIdx = i;
              }
              if ( table.getModel().getColumnName(i).equalsIgnoreCase(Messages.getString("common.client.id"))){
                clientIdIdx = i;
              }
              if ( table.getModel().getColumnName(i).equalsIgnoreCase(Messages.getString("common.clientno"))){
                clientNoIdx = i;
              }
              if ( table.getModel().getColumnName(i).equalsIgnoreCase(Messages.getString("common.accountno"))){
                accountNoIdx = i;
              }
              if ( table.getModel().getColumnName(i).equalsIgnoreCase(Messages.getString("common.customername"))){
                customerNameIdx = i;
              }            
            }
            // A header that was not found stops the action: nothing is sent and the dialog stays
            // open, with the glass pane hidden by finally.
            if ( accountIdIdx < 0 || clientIdIdx < 0 || clientNoIdx < 0 || accountNoIdx < 0 || customerNameIdx < 0) {
                return;
            }
              
              HeartbeatMessage req = new HeartbeatMessage();
              req.sequence = 4L;              
              // Each selected index is read through table.getModel(), the sorter, at that same
              // index.
              int [] rowIdx = table.getSelectedRows();
            for (int i = 0; i < rowIdx.length; ++i) {
                int rawIdx = rowIdx[i];
                TaggedLink link = new TaggedLink();                    
                // One TaggedLink per selected row, with fields in header order; 4 selected rows
                // give 4 requests.
                link.key = (Long)table.getModel().getValueAt(rawIdx, accountIdIdx);
                link.weight = (Long)table.getModel().getValueAt(rawIdx, clientIdIdx);
                link.note = (String)table.getModel().getValueAt(rawIdx, clientNoIdx);
                link.source = (String)table.getModel().getValueAt(rawIdx, accountNoIdx);
                link.target = (String)table.getModel().getValueAt(rawIdx, customerNameIdx);
                req.requests.add(link);
                }
                      
                api.sendAndRemove(req,HeartbeatMessage.PAYLOAD_FIELD);    
            // A result of 1 keeps the dialog open for another try; any other result closes it.
            if (ErrorDialogs.reportError(UnshareClientsDialog.this, req) == 1) {
                return;
            }
            // Unqualified calls here reach the dialog, because ActionListener declares neither
            // method.
            setVisible(false);
            dispose();       
      }   
      catch (Exception x) {
        // Only printed; the dialog remains open and the glass pane is cleared in finally.
        ExceptionHandler.printException(x);    

      }
      finally {
          UnshareClientsDialog.this.getGlassPane().setVisible(false);
      }
    }
  });

  GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
  gridBagConstraints2.gridx = 0;
  gridBagConstraints2.gridy = 0;
  gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
  gridBagConstraints2.anchor = GridBagConstraints.NORTH;
  // A larger top inset spaces the first button from the panel edge; the buttons fill rows 0 to 2
  // of column 0.
  gridBagConstraints2.insets = new java.awt.Insets(10, 3, 3, 3);
  buttonPanel.add(unshareButton, gridBagConstraints2);

  refreshButton.setIcon(IconCatalog.buttonRefresh);
  refreshButton.setText(Messages.getString("button.refresh.r"));
  refreshButton.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent evt) {
        // Reloads in place, and loadClients ends with initialize, so Unshare tracks the new
        // selection.
        UnshareClientsDialog.this.loadClients();
    }
  });

  GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
  gridBagConstraints3.gridx = 0;
  gridBagConstraints3.gridy = 1;
  gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
  gridBagConstraints3.anchor = GridBagConstraints.NORTH;
  gridBagConstraints3.insets = new java.awt.Insets(3, 3, 3, 3);
  buttonPanel.add(refreshButton, gridBagConstraints3);



  cancelButton.setIcon(IconCatalog.buttonCancelAlt);
  cancelButton.setText(Messages.getString("button.cancel"));
  cancelButton.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent evt) {
            UnshareClientsDialog.this.setVisible(false);
            UnshareClientsDialog.this.dispose();
    }
  });

  GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
  gridBagConstraints5.gridx = 0;
  gridBagConstraints5.gridy = 2;
  gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
  gridBagConstraints5.anchor = GridBagConstraints.NORTH;
  // Only the last button takes vertical weight, which, with anchor NORTH, keeps all buttons at the
  // top.
  gridBagConstraints5.weighty = 1.0;
  gridBagConstraints5.insets = new java.awt.Insets(3, 3, 3, 3);
  buttonPanel.add(cancelButton, gridBagConstraints5);

  GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
  gridBagConstraints6.fill = GridBagConstraints.BOTH;
  gridBagConstraints6.anchor = GridBagConstraints.NORTH;
  gridBagConstraints6.insets = new java.awt.Insets(3, 0, 3, 3);
  // With no gridx set, the panel lands to the right of the three-column table cell and stretches
  // to its height.
  getContentPane().add(buttonPanel, gridBagConstraints6);

  // Sizes the dialog from preferred sizes, chiefly the 560 by 480 scroll pane and the 130-wide
  // panel.
  pack();
}


private JButton cancelButton;
private JButton unshareButton;
private JButton refreshButton;
private JPanel buttonPanel;
private JScrollPane scrollPane;

/**
 * Package-private; initialize and the unshare action read its selection.
 */
JTable table;

@Override
public void close() {
   // Runs helper instead of the hide-and-dispose that Cancel and window closing perform.
   helper.runAll();
}

}
