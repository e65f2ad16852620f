/*
 * Shows a modal, sortable, read-only table of client rows fetched from the server and sends the
 * rows the user selects back in one request. The two-argument constructor builds the form, wires
 * the sorter, loads rows through loadClients and keeps the share button enabled only while at
 * least one row is selected. loadClients and the share action each build a HeartbeatMessage with
 * sequence 2, pass it to api.sendAndRemove and then let ErrorDialogs.reportError inspect it.
 * Loading copies req.responses into tableModel, while sharing fills req.requests from the selected
 * rows. Refresh reruns loadClients, and a successful share or Cancel disposes the dialog.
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
 * Dialog listing clients that can be shared; the selected clients are sent
 * to the server as a share request.
 */
public final class ShareClientsDialog extends BaseDialog {
	/**
	 * Backing rows for the table: five columns whose headers come from Messages keys. The share
	 * action finds its columns again by these same header texts, so a header changed here changes
	 * which columns it can find.
	 */
	private DefaultTableModel tableModel = new DefaultTableModel(new Object[][] {
	}, new String[] {
			Messages.getString("common.account.id"), Messages.getString("common.client.id"), Messages.getString("common.clientno"), Messages.getString("common.accountno"), Messages.getString("common.customername"),}) {

			// Index 0 to 4 follows the header order above; Long for the two id columns and String
			// for the rest match the casts the share action applies when it reads cells back.
			private Class[] columnTypes = new Class[] { java.lang.Long.class, java.lang.Long.class, java.lang.String.class, java.lang.String.class, java.lang.String.class,};

			public Class getColumnClass( int columnIndex ) {
				return columnTypes[columnIndex];
			}

			// No cell is editable, so the table only displays and selects, and the values sent on
			// share are exactly the ones loaded.
			public boolean isCellEditable( int row, int column ) {
				return false;
			}
	};
  /**
   * Must be declared after tableModel, because field initializers run in order and it would
   * otherwise wrap null. The JTable's model is this sorter, not tableModel.
   */
  private TableSorter sorter = new TableSorter(tableModel);


/**
 * Carries both the load and the share requests; it is null when the dialog was built with the
 * no-argument constructor.
 */
MessageHandler api;

private CloseHandlers helper = new CloseHandlers();

/** Creates new form ShareClientDialog */
public ShareClientsDialog() {
	// Only builds the components: api stays null, no widths or sorting are set and no rows load,
	// so anything that sends a request needs the two-argument constructor.
	initComponents();
}

private Frame parentFrame;

public ShareClientsDialog(Frame parent, MessageHandler api){
	// The second argument true makes the dialog modal.
	super(parent,true);
	parentFrame = parent;
	this.api = api;	
	initComponents();
	// The columns exist only after initComponents gives the table its model. With auto-resize off,
	// these widths add up to 70+70+120+120+180 = 560, the scroll pane's preferred width.
	table.getColumnModel().getColumn(0).setPreferredWidth(70);
	table.getColumnModel().getColumn(1).setPreferredWidth(70);	
	table.getColumnModel().getColumn(2).setPreferredWidth(120);
	table.getColumnModel().getColumn(3).setPreferredWidth(120);
	table.getColumnModel().getColumn(4).setPreferredWidth(180);
	sorter.attachToTable(table);
	// Must come after initComponents, because loadClients ends with initialize, which uses
	// shareButton.
	loadClients();  
	table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	// Every selection change reruns initialize, and the explicit call below sets the button state
	// before any change has fired.
	table.getSelectionModel().addListSelectionListener(new ListSelectionListener()
	{
		public void valueChanged(ListSelectionEvent evt)
		{			
			initialize();
		}
	});

	initialize();

  DSUtils.equalizeButtonWidths(new JButton[]{this.refreshButton, this.shareButton, this.cancelButton});

  String title =  Messages.getString("GrpAdmin.clients.share.title");
  // The MachineName property of the handler is wrapped in parentheses, e.g. "(ABC)"; if the
  // property is missing, string concatenation gives "(null)".
  String subtitle = "(" + (String)api.getProperties().get("MachineName") + ")";
  HtmlExportUtils.addContextMenu(this, table, "clients_share", title, subtitle);
}

@Override
public String getDefaultTitle(){
     return HelpTopics.grpAdminClientsShare;
}

/**
 * Called by the constructor, the selection listener and loadClients. With 0 rows selected Share is
 * disabled; with 3 selected it is enabled.
 */
final void initialize () {
    boolean enabled = table.getSelectedRowCount() > 0;
    this.shareButton.setEnabled(enabled);
}


/** Loads the client list into the table. */
final void loadClients () {
    try {
        // The glass pane stays up while the request runs and is hidden in finally, even when
        // sending or copying rows throws.
        this.getGlassPane().setVisible(true);
        HeartbeatMessage req = new HeartbeatMessage();
        // Loading sends sequence 2 with SEQUENCE_FIELD; the share action reuses 2 but sends with
        // PAYLOAD_FIELD and filled requests.
        req.sequence = 2L;
        this.api.sendAndRemove(req,HeartbeatMessage.SEQUENCE_FIELD);
        // The result isn't checked here, so the table is rebuilt from whatever req.responses holds
        // after the report.
        ErrorDialogs.reportError(this,req);             
        // Clearing first keeps Refresh from appending duplicates. If something throws before this
        // line the old rows stay; if it throws inside the loop, only the rows added so far remain.
        tableModel.setRowCount(0);
    		for  ( int i = 0; i < req.responses.size(); i++ ) {
    		  // Each response is cast to TaggedLink, and its five fields fill the columns in
    		  // header order.
    		  TaggedLink lnk = (TaggedLink)req.responses.get(i);
  			  tableModel.addRow(new Object [] { 
  			    lnk.key
  			    ,lnk.weight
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
    			this.getGlassPane().setVisible(false);
    	}
    	// Runs after finally, so the button state follows the rebuilt table even when loading
    	// failed.
    	this.initialize();
  }
  
  


  /** This method is called from within the constructor to
   * initialize the form.
 */
private void initComponents() {
  this.scrollPane = new JScrollPane();
  this.table = new JTable();
  this.buttonPanel = new JPanel();
  this.shareButton = new IconButton();
  this.refreshButton = new IconButton();
  this.cancelButton = new IconButton();

  // A window close goes through the listener below, which hides and disposes the dialog.
  setDefaultCloseOperation(DISPOSE_ON_CLOSE);
  setTitle(Messages.getString("GrpAdmin.clients.share.title"));
  setModal(true);
  addWindowListener(new WindowAdapter() {
    public void windowClosing(WindowEvent evt) {
      ShareClientsDialog.this.setVisible(false);
      ShareClientsDialog.this.dispose();
    }
  });

  getContentPane().setLayout(new GridBagLayout());

    scrollPane.setPreferredSize(new java.awt.Dimension(560, 480));
    // Because the table shows the sorter, table.getModel() throughout this class returns the
    // sorter rather than tableModel.
    table.setModel(sorter);
    // Auto-resize off keeps the constructor's preferred widths, and the scroll pane scrolls
    // sideways instead of squeezing the columns.
    table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    scrollPane.setViewportView(table);

  GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
  gridBagConstraints1.gridwidth = 3;
  // The table cell takes all extra space in both directions as the dialog grows; the button panel
  // gets none of it.
  gridBagConstraints1.fill = GridBagConstraints.BOTH;
  gridBagConstraints1.weightx = 1.0;
  gridBagConstraints1.weighty = 1.0;
  gridBagConstraints1.insets = new java.awt.Insets(3, 3, 3, 0);
  getContentPane().add(this.scrollPane, gridBagConstraints1);

  this.buttonPanel.setMaximumSize(new Dimension(200, 400));
  this.buttonPanel.setPreferredSize(new Dimension(130, 100));
  this.buttonPanel.setLayout(new GridBagLayout());

  this.shareButton.setIcon(IconCatalog.buttonApply);
  this.shareButton.setText(Messages.getString("button.share"));
  this.shareButton.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent evt) {
        // The value -1 marks a column not yet found.
        int accountIdIdx   = -1;
        int clientIdIdx    = -1;
        int clientNoIdx    = -1;
        int accountNoIdx   = -1;
        int customerNameIdx   = -1;
        try {
            ShareClientsDialog.this.getGlassPane().setVisible(true);
						// Columns are matched by comparing each header, ignoring case, with the
						// same Messages texts that built tableModel; if two headers matched one
						// text, the later column would win.
						for (int i = 0; i < ShareClientsDialog.this.table.getModel().getColumnCount(); ++i) {
						    	if (ShareClientsDialog.this.table.getModel().getColumnName(i).equalsIgnoreCase(Messages.getString("common.account.id"))) {
						    	      accountIdIdx = i;
						    	}
						    	if (ShareClientsDialog.this.table.getModel().getColumnName(i).equalsIgnoreCase(Messages.getString("common.client.id"))) {
						    	      clientIdIdx = i;
						    	}
						    	if (ShareClientsDialog.this.table.getModel().getColumnName(i).equalsIgnoreCase(Messages.getString("common.clientno"))) {
						    	      clientNoIdx = i;
						    	}
						    	if (ShareClientsDialog.this.table.getModel().getColumnName(i).equalsIgnoreCase(Messages.getString("common.accountno"))) {
						    	      accountNoIdx = i;
						    	}
						    	if (ShareClientsDialog.this.table.getModel().getColumnName(i).equalsIgnoreCase(Messages.getString("common.customername"))) {
						    	      customerNameIdx = i;
						    	}
						    }
						    // If any header was not found, nothing is sent and the dialog stays
						    // open; finally still hides the glass pane.
						    if (accountIdIdx < 0 || clientIdIdx < 0 || clientNoIdx < 0 || accountNoIdx < 0 || customerNameIdx < 0) {
						      return;
            }
	          
	          HeartbeatMessage req = new HeartbeatMessage();
	          req.sequence = 2L;
	          // Each selected index is read through table.getModel(), the sorter, at that same
	          // index.
	          int [] rowIdx = ShareClientsDialog.this.table.getSelectedRows();
						for (int i = 0; i < rowIdx.length; ++i) {
						    	int rawIdx = rowIdx[i];
						    	TaggedLink link = new TaggedLink();
						    	// Each selected row becomes one TaggedLink, so 3 selected rows
						    	// give 3 entries in req.requests.
						    	link.key = (Long)ShareClientsDialog.this.table.getModel().getValueAt(rawIdx, accountIdIdx);
						    	link.weight = (Long)ShareClientsDialog.this.table.getModel().getValueAt(rawIdx, clientIdIdx);
						    	link.note = (String)ShareClientsDialog.this.table.getModel().getValueAt(rawIdx, clientNoIdx);
						    	link.source = (String)ShareClientsDialog.this.table.getModel().getValueAt(rawIdx, accountNoIdx);
						    	link.target = (String)ShareClientsDialog.this.table.getModel().getValueAt(rawIdx, customerNameIdx);
	              req.requests.add(link);            
						}		            
	          api.sendAndRemove(req,HeartbeatMessage.PAYLOAD_FIELD);     
		        // A result of 1 leaves the dialog open so the user can retry; any other result
		        // closes and disposes it.
		        if (ErrorDialogs.reportError(ShareClientsDialog.this,req) == 1) {
		           return;
	          }
	          ShareClientsDialog.this.setVisible(false);
	          ShareClientsDialog.this.dispose();      
				}
				catch (Exception x) {
		  			// Failures are only printed; the dialog stays open and the glass pane is
		  			// hidden in finally.
		  			ExceptionHandler.printException(x);
				}  
				finally {
					  ShareClientsDialog.this.getGlassPane().setVisible(false);
				}
            }
  });

  GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
  gridBagConstraints2.gridx = 0;
  gridBagConstraints2.gridy = 0;
  gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
  gridBagConstraints2.anchor = GridBagConstraints.NORTH;
  // The 10-pixel top inset spaces the first button from the panel edge; the buttons stack in
  // column 0, rows 0 to 2.
  gridBagConstraints2.insets = new java.awt.Insets(10, 3, 3, 3);
  this.buttonPanel.add(this.shareButton, gridBagConstraints2);

  this.refreshButton.setIcon(IconCatalog.buttonRefresh);
  this.refreshButton.setText(Messages.getString("button.refresh.r"));
  this.refreshButton.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent evt) {
        // Reloads in place, and loadClients ends with initialize, so the share button follows the
        // new selection.
        ShareClientsDialog.this.loadClients();
    }
  });

  GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
  gridBagConstraints3.gridx = 0;
  gridBagConstraints3.gridy = 1;
  gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
  gridBagConstraints3.anchor = GridBagConstraints.NORTH;
  gridBagConstraints3.insets = new java.awt.Insets(3, 3, 3, 3);
  this.buttonPanel.add(this.refreshButton, gridBagConstraints3);



  this.cancelButton.setIcon(IconCatalog.buttonCancelAlt);
  this.cancelButton.setText(Messages.getString("button.cancel"));
  this.cancelButton.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent evt) {
            ShareClientsDialog.this.setVisible(false);
            ShareClientsDialog.this.dispose();
    }
  });

  GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
  gridBagConstraints5.gridx = 0;
  gridBagConstraints5.gridy = 2;
  gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
  gridBagConstraints5.anchor = GridBagConstraints.NORTH;
  // Only the last button takes vertical weight, so with anchor NORTH all three buttons stay packed
  // at the top of the panel.
  gridBagConstraints5.weighty = 1.0;
  gridBagConstraints5.insets = new java.awt.Insets(3, 3, 3, 3);
  this.buttonPanel.add(this.cancelButton, gridBagConstraints5);

  GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
  gridBagConstraints6.fill = GridBagConstraints.BOTH;
  gridBagConstraints6.anchor = GridBagConstraints.NORTH;
  gridBagConstraints6.insets = new java.awt.Insets(3, 0, 3, 3);
  // No gridx is given, so the panel is placed after the three-column table cell, to its right, and
  // stretches to its height.
  getContentPane().add(this.buttonPanel, gridBagConstraints6);

  // The dialog's size comes from preferred sizes: the 560 by 480 scroll pane plus the 130-wide
  // button panel and insets.
  pack();
}


private JButton cancelButton;
private JButton shareButton;
private JButton refreshButton;
private JPanel buttonPanel;
private JScrollPane scrollPane;

/**
 * Package-private, unlike the other components; initialize and the share action read its
 * selection.
 */
JTable table;

@Override
public void close() {
   // Unlike Cancel and window closing, close runs helper rather than hiding and disposing the
   // dialog directly.
   helper.runAll();
}
}
