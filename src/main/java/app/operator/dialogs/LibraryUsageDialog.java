/*
 * Lists library-file usage entries fetched from the server and shows path, computer, set and
 * backup date for the selected row. Construction runs load, which builds the UI, sizes columns,
 * fills the table through loadUsages and only then attaches the selection listener that calls
 * initialize. The file-info button or a double-click sends a lookup keyed by the row's path
 * string, caches the first reply in fileInfoCache and calls initialize, which reads that cache
 * with a key built the same way. busyHandler is shared by the close and file-info handlers.
 */
package app.operator.dialogs;

import wire.api.AuthToken;
import wire.api.MessageRecord2;
import wire.api.MetricsReport;
import wire.api.ProfileRecord3;
import messaging.api.abstractapi.MessageHandler;
import forms.beans.IconButton;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import app.operator.tables.LibraryUsageTableModel;
import ds.pictures.IconCatalog;
import util.CancelledException;
import util.DSUtils;
import util.OperationLock;
import app.util.locale.DateFormatConfig;
import ds.util.table.allsorter.TableSorter;
import ds.util.windows.BaseDialog;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DateFormat;
import java.util.Date;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumn;

public final  class LibraryUsageDialog extends BaseDialog {


	@Override
	public final String getDefaultTitle() {
		return HelpTopics.usageForTheLibraryFile;
	}
	
	/**
	 * Shared by jButton1_actionPerformed and fileInfoButton_actionPerformed; acquire may throw
	 * CancelledException, in which case the handler returns without acting.
	 */
	OperationLock busyHandler = new OperationLock();

	/** the client for server calls */
	private   MessageHandler api;

	/**
	 * Sent as ackNo in the usage request built by loadUsages.
	 */
	private   long clientId;

	// Used to generate UI
	private  LibraryUsageTableModel usageModel = new LibraryUsageTableModel();
	/**
	 * Wraps usageModel for sorting; usageTable shows this sorter, so a selected view row must go
	 * through modelIndex before usageModel.getEntry.
	 */
	private TableSorter sortedModel = new TableSorter(usageModel);

	/** widths for named columns */
	private  int[] columnWidths = {150, 150, 300};

	/** Cache of informaiton about individual library files indexed by keys */
	private  Hashtable fileInfoCache = new Hashtable();

	private JButton closeButton;
	JButton fileInfoButton;
	private JLabel systemPathLabel;
	private JLabel computerLabel;
	private JLabel setLabel;
	private JLabel backupDateLabel;
	private JPanel infoPanel;
	private JScrollPane tableScroll;
	private JTextField computerField;
	private JTextField backupDateField;
	private JTextField systemPathField;
	private JTextField setField;
	private JTable usageTable;


	/**
	 * Runs the same steps as load without assigning api or clientId, so those keep their field
	 * defaults.
	 */
	public   LibraryUsageDialog() {
		 super();
		
		// Layout UI
		 buildUi();
		pack();

		for (int i = 0; i < columnWidths.length; i++) {
			TableColumn col = usageTable.getColumnModel().getColumn(i);
			col.setPreferredWidth(columnWidths[i]);
		}

		usageTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Fetch usage data from remote
		 loadUsages();
		usageTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

		public final void valueChanged(ListSelectionEvent event) {
			initialize(); }});

		sortedModel.installOn(usageTable);

		fileInfoButton.requestFocus();
	}

	/**
	 * 
	 * @param parent
	 * @param modal
	 * @param api Client used to access data
	 * @param clientId of client for transaction
	 */
	public  LibraryUsageDialog(Dialog parent, boolean modal, MessageHandler api, long clientId) {
		 super(parent, true);
		load(api, clientId);
	}

	/**
	 * Order matters: buildUi creates usageTable and fileInfoButton before anything touches them,
	 * and the selection listener is attached after loadUsages, so selecting row 0 there does not
	 * call initialize.
	 */
	private  void load(MessageHandler api, long clientId) {
		this.api = api;
		this.clientId = clientId;

		// Layout UI
		 buildUi();
		pack();

		for (int i = 0; i < columnWidths.length; i++) {
			TableColumn col = usageTable.getColumnModel().getColumn(i);
			col.setPreferredWidth(columnWidths[i]);
		}

		usageTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Fetch usage data from remote
		 loadUsages();
		usageTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

		public final void valueChanged(ListSelectionEvent event) {
			initialize(); }});

		sortedModel.installOn(usageTable);

		fileInfoButton.requestFocus();

	}

	/**
	 * load UI from data
	 */
	public final void initialize() {

		// Get the client side platform flag to know what slash to use (2 means "/")
		Integer platflag = (Integer) api.getProperties().get("PlatformFlag");
		String slash = "\\";
		if (platflag.intValue() == 2)
			slash = "/";

		// clear last set values
		computerField.setText("");
		backupDateField.setText("");
		systemPathField.setText("");
		setField.setText("");

		// get selected row & return if invalid
		int row = usageTable.getSelectedRow();
		// No selection leaves all four fields blank.
		if (row < 0)
			return;

		// Build the displayed path using the client platform's separator
		ProfileRecord3 usage = usageModel.getEntry(sortedModel.modelIndex(row));
		// Displayed path inserts DSUtils.yearOf(score) before score, while the cache key below
		// omits it; with "/" the key reads balance/endTime/lastSeen/level/score/startTime.status.
		String dvdPath = usage.balance + slash + usage.endTime + slash + usage.lastSeen + slash + usage.level + slash + DSUtils.yearOf(usage.score) + slash + usage.score + slash + usage.startTime + "." + usage.status;
		systemPathField.setText(dvdPath);
		// Must match the string built in fileInfoButton_actionPerformed character for character,
		// or cached info is never found.
		String key = usage.balance + slash + usage.endTime + slash + usage.lastSeen + slash + usage.level + slash + usage.score + slash + usage.startTime + "." + usage.status;

		// Look up in application cache table of file info
		MessageRecord2 fileInfo = (MessageRecord2) fileInfoCache.get(key);
		// Before the file-info lookup has run for this row only the system path is filled.
		if (fileInfo == null)
			return;
		// Writes isbn, author and publisher joined together into the row entry itself;
		// fileInfoButton_actionPerformed follows initialize with a table-change event and resort.
		usage.country = fileInfo.isbn + fileInfo.author + fileInfo.publisher;

		// The headline fills the set field and its tooltip, and its text before the first
		// separator becomes the computer name: with "/" as separator, "HOST/set1" gives "HOST",
		// while a headline without the separator or starting with it leaves the computer blank.
		// published holds seconds, so it is multiplied by 1000 for Date and shown in short locale
		// date-time form.
		setField.setText(fileInfo.headline);
		setField.setToolTipText(fileInfo.headline);
		// Computer name is the part before the first separator
		if (fileInfo.headline.indexOf(slash) > 0)
			computerField.setText(fileInfo.headline.substring(0, fileInfo.headline.indexOf(slash)));
		else
			computerField.setText("");
		// Format backup date (seconds) as a locale string
		backupDateField.setText(DateFormatConfig.getDateTimeFormat(DateFormat.SHORT, DateFormat.SHORT).format(new Date(fileInfo.published * 1000L)));
	}

	/** Request from remote server */
	private  void loadUsages() {
		// Sends one MetricsReport for this clientId, passes it to ErrorDialogs.reportError, then
		// loads its responses as the table rows; any exception is printed and the table keeps what
		// it had.
		MetricsReport msgOut;
		try {
			msgOut = new MetricsReport();
			msgOut.length = 2;
			msgOut.ackNo = clientId;
			api.sendAndRemove(msgOut, MetricsReport.FLAGS_FIXED);
			ErrorDialogs.reportError(this, msgOut);
			usageModel.setRows(msgOut.responses);
		} catch (Exception exc) {
			ExceptionHandler.printException(exc);
		}
		// An empty table disables the file-info button, since there is no row to look up;
		// otherwise the first row is selected.
		if (usageModel.getRowCount() > 0)
			usageTable.getSelectionModel().setSelectionInterval(0, 0);
		else
			fileInfoButton.setEnabled(false);
	}

	
	
	
	
	/**
	 * Creates every component, so it must run before any method that reads the UI fields; also
	 * makes the dialog modal and fixed-size.
	 */
	private  void buildUi(){
		infoPanel = new JPanel();
		this.tableScroll = new JScrollPane();
		this.usageTable = new JTable();
		this.systemPathLabel = new JLabel();
		this.computerLabel = new JLabel();
		this.setLabel = new JLabel();
		this.backupDateLabel = new JLabel();
		this.backupDateField = new JTextField();
		this.setField = new JTextField();
		this.computerField = new JTextField();
		this.systemPathField = new JTextField();
		this.closeButton = new IconButton();
		this.fileInfoButton = new IconButton();
		getContentPane().setLayout(new GridBagLayout());
		setModal(true);
		setResizable(false);
		
		
		// Opening gives focus to the file-info button; closing the window disposes without taking
		// busyHandler.
		this.addWindowListener(new WindowAdapter() {

		public final void windowClosing(WindowEvent event) {
			dialog_this_windowClosing(event); }
		public final void windowOpened(WindowEvent event) {
			dialog_this_windowOpened(event); }});
		

		tableScroll.setPreferredSize(new Dimension(400, 200));
		
		
		
		// The table shows the sorter rather than usageModel, which is why row indexes are mapped
		// with modelIndex elsewhere.
		usageTable.setModel(sortedModel);
		// Auto-resize off keeps the preferred column widths set after pack, letting the scroll
		// pane scroll sideways.
		usageTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// A double-click on a row runs the same lookup as the file-info button.
		usageTable.addMouseListener(new MouseAdapter() {

		public final void mouseClicked(MouseEvent event) {
			usageTable_mouseClicked(event); }});
		
		tableScroll.setViewportView(usageTable);
		
		
		
		
		
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridheight = 3;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = 1;
		gbc.weighty = 1;
		gbc.insets = new Insets(4, 4, 4, 4);
		getContentPane().add(tableScroll, gbc);
		
		
		
		
		
		infoPanel.setLayout(new GridBagLayout());
		infoPanel.setBorder(BorderFactory.createTitledBorder(Messages.getString("libraryusage.fileinformation")));
		
		
		
		
		systemPathLabel.setText(Messages.getString("libraryusage.systempath"));
		systemPathLabel.setLabelFor(systemPathField);
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(4, 4, 4, 4);
		infoPanel.add(systemPathLabel, gbc);
		
		
		
		
		computerLabel.setText(Messages.getString("libraryusage.computer"));
		computerLabel.setLabelFor(computerField);
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(4, 4, 4, 4);
		infoPanel.add(computerLabel, gbc);
		
		
		
		
		setLabel.setText(Messages.getString("libraryusage.set"));
		setLabel.setLabelFor(setField);
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(4, 4, 4, 4);
		infoPanel.add(setLabel, gbc);
		
		
		
		
		backupDateLabel.setText(Messages.getString("libraryusage.backupdate"));
		backupDateLabel.setLabelFor(backupDateField);
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 3;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(4, 4, 4, 4);
		infoPanel.add(backupDateLabel, gbc);
		
		
		
		
		
		// All four detail fields are read-only; only initialize fills them.
		backupDateField.setEditable(false);
		backupDateField.setMinimumSize(new Dimension(130, 20));
		backupDateField.setPreferredSize(new Dimension(130, 20));
		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 3;
		gbc.anchor = GridBagConstraints.WEST;
		infoPanel.add(backupDateField, gbc);
		
		
		
		
		setField.setEditable(false);
		setField.setMinimumSize(new Dimension(200, 20));
		setField.setPreferredSize(new Dimension(200, 20));
		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 2;
		// Only the set field stretches horizontally; the others keep their 200 or 130 pixel
		// preferred widths.
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.weightx = 1;
		gbc.insets = new Insets(0, 0, 0, 5);
		infoPanel.add(setField, gbc);
		
		
		
		
		computerField.setEditable(false);
		computerField.setMinimumSize(new Dimension(200, 20));
		computerField.setPreferredSize(new Dimension(200, 20));
		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(0, 0, 0, 5);
		infoPanel.add(computerField, gbc);
		
		
		
		
		systemPathField.setEditable(false);
		systemPathField.setMinimumSize(new Dimension(200, 20));
		systemPathField.setPreferredSize(new Dimension(200, 20));
		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(0, 0, 0, 5);
		infoPanel.add(systemPathField, gbc);
		
		
		
		
		
		// The info panel spans two columns in row 3, below the table.
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 3;
		gbc.gridwidth = 2;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = 1;
		gbc.insets = new Insets(4, 4, 4, 4);
		getContentPane().add(infoPanel, gbc);
		
		
		
		
		
		this.closeButton.setIcon(IconCatalog.buttonCancelAlt);
		closeButton.setText(Messages.getString("button.close"));
		closeButton.setMaximumSize(new Dimension(130, 27));
		closeButton.setMinimumSize(new Dimension(130, 27));
		closeButton.setPreferredSize(new Dimension(130, 27));
		closeButton.addActionListener(new ActionListener() {

		public final void actionPerformed(ActionEvent event) {
			jButton1_actionPerformed(event); }});
		
		
		gbc = new GridBagConstraints();
		gbc.insets = new Insets(4, 10, 4, 10);
		getContentPane().add(closeButton, gbc);
		
		
		
		
		this.fileInfoButton.setIcon(IconCatalog.buttonFileInfo);
		fileInfoButton.setText(Messages.getString("libraryusage.fileinfo"));
		fileInfoButton.setMaximumSize(new Dimension(130, 27));
		fileInfoButton.setMinimumSize(new Dimension(130, 27));
		fileInfoButton.setPreferredSize(new Dimension(130, 27));
		fileInfoButton.addActionListener(new ActionListener() {

		public final void actionPerformed(ActionEvent event) {
			fileInfoButton_actionPerformed(); }});
		
		
		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.insets = new Insets(4, 10, 4, 10);
		getContentPane().add(fileInfoButton, gbc);
	}

	
	
	
	
	/**
	 * Only a click count of exactly 2 triggers the lookup; single clicks just change selection.
	 */
	private  void usageTable_mouseClicked(MouseEvent mouseEvent) {

		if (mouseEvent.getClickCount() == 2) {
			new ActionEvent(mouseEvent.getSource(), mouseEvent.getID(), "");
			fileInfoButton_actionPerformed();
		}
	}

	/**
	 * Takes busyHandler before closing so the dialog is not disposed while a lookup holds the
	 * lock; on CancelledException it returns without closing, and finally still calls release.
	 */
	private  void jButton1_actionPerformed(ActionEvent actionEvent) {
		// Get lock.

		try {
			busyHandler.acquire();
			// Close dialog
			setVisible(false);
			dispose();

		} catch (CancelledException e) {
			return;

		} finally {
			busyHandler.release();
		}
	}

	private  void dialog_this_windowOpened(WindowEvent windowEvent) {
		fileInfoButton.requestFocus();
	}

	/**
	 * Closes without touching busyHandler.
	 */
	private  void dialog_this_windowClosing(WindowEvent windowEvent) {
		setVisible(false);
		dispose();

	}

	/**
	 * Runs under busyHandler: it builds the cache key from the selected row, sends one AuthToken
	 * lookup with that key as userName, caches the first response, then refreshes the details, the
	 * changed row and the sort order.
	 */
	final void fileInfoButton_actionPerformed() {
		try {
			// Acquire lock.
			busyHandler.acquire();

			// Get the client side platform flag to know what slash to use (2 means "/")
			Integer platflag = (Integer) api.getProperties().get("PlatformFlag");
			String slash = "\\";
			if (platflag.intValue() == 2)
				slash = "/";

			// Check for valid selection
			int row = usageTable.getSelectedRow();
			if (row < 0)
				return;

			// Retrieve information remotely and cache it
			ProfileRecord3 usage = usageModel.getEntry(sortedModel.modelIndex(row));
			// Same layout as the key in initialize; a change here must be made there too.
			String dvdPath = usage.balance + slash + usage.endTime + slash + usage.lastSeen + slash + usage.level + slash + usage.score + slash + usage.startTime + "." + usage.status;

			try {
				AuthToken msgOut;
				msgOut = new AuthToken();
				msgOut.retries = 0;
				msgOut.userName = dvdPath;
				api.sendAndRemove(msgOut, AuthToken.KIND_SMALL);
				ErrorDialogs.reportError(this, msgOut);

				// An empty reply stores nothing, so initialize then shows only the path.
				if (msgOut.responses.size() > 0)
					fileInfoCache.put(dvdPath, msgOut.responses.get(0));
				initialize();
				// The event uses the view row index; resort then reapplies the current sort.
				sortedModel.fireTableChanged(new TableModelEvent(sortedModel, row));
				sortedModel.resort();
			}
			catch (Exception exc) {
				ExceptionHandler.printException(exc);
			}

		} catch (CancelledException e) {
			return;

		} finally {
			busyHandler.release();
		}

	}

}
