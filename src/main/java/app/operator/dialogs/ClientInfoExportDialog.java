/*
 * Lets an operator pick which clients and which report columns to export, fetches the matching
 * client records from the server and writes them as a tab separated UTF-16LE text file with a
 * header row and an optional totals row. The constructor fills two column list models (available
 * and selected) and the order-by combo, pruning columns according to feature checks. The static
 * access$ methods hold the bodies for window, radio, list and button events; they move columns
 * between the two models and switch buttons on and off. The export body asks for a file and calls
 * loadData to send the request, sum the totals, filter and sort the responses. It then writes one
 * row per response in the current order of the selected columns. The static title maps are shared
 * by every instance and give the header labels (detailed) and the combo labels (summary).
 */
package app.operator.dialogs;

import wire.api.AddressRecord;
import wire.api.ExportRequest;
import wire.api.LargeRecord;
import messaging.api.abstractapi.MessageHandler;
import ds.api.exception.ApiException;
import forms.beans.IconButton;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.export.html.HtmlExportUtils;
import ds.help.HelpTopics;
import ds.operator.DSOperator;
import ds.operator.util.TimestampedRecord;
import ds.pictures.IconCatalog;
import util.ComboItem;
import util.DSUtils;
import app.util.locale.DateFormatConfig;
import ds.util.windows.BaseDialog;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;

public final class ClientInfoExportDialog extends BaseDialog {
	/**
	 * Outcome code of the dialog; both close paths set it to 0.
	 */
	int result = 0;

	private JButton closeButton;
	private JButton exportButton;
	private ButtonGroup scopeGroup;
	private JCheckBox includeNoDataCheck;
	private JComboBox orderByCombo;
	private JLabel orderByLabel;
	private JLabel availableLabel;
	private JLabel selectedLabel;
	private JPanel selectionPanel;
	private JPanel scopePanel;
	private JPanel columnPanel;
	private JPanel filterPanel;
	private JScrollPane availableScroll;
	private JScrollPane selectedScroll;
	private JRadioButton allClientsRadio;
	private JRadioButton customerRadio;

	JButton addButton;
	JButton browseButton;
	JButton moveDownButton;
	JButton moveUpButton;
	JButton removeButton;
	JLabel accountLabel;
	JRadioButton dsClientRadio;
	JCheckBox lastMonthCheck;
	
	/**
	 * Columns the user can still add, shown by availableList. The constructor starts this model
	 * and selectedColumns with no column in common, and the handlers move columns between them
	 * rather than copy them.
	 */
	ColumnListModel availableColumns = new ColumnListModel();
	JList availableList;
	JTextField accountField;
	
	JList selectedList;	
	/**
	 * Columns to export, in output order: the header, each data row and the totals row all walk
	 * this model by index.
	 */
	ColumnListModel selectedColumns = new ColumnListModel();

	MessageHandler api;
	
	/**
	 * Titles common to both variants, copied into the two maps below in the static block.
	 */
	private final static Map<ReportColumn, String> baseColumnTitles = new HashMap<ReportColumn, String>();
	/**
	 * Header titles for the exported file; for size columns the message keys carry a .bytes
	 * suffix.
	 */
	final static Map<ReportColumn, String> detailedColumnTitles = new HashMap<ReportColumn, String>();
	/**
	 * Labels for the order-by combo items; same columns as the detailed map, but the size keys
	 * lack the .bytes suffix.
	 */
	final static Map<ReportColumn, String> summaryColumnTitles = new HashMap<ReportColumn, String>();
	/**
	 * Shared formatter for the three date columns in the export rows.
	 */
	final static DateFormat dateFormat = DateFormatConfig.getDateFormat(2);
	
	static {
		baseColumnTitles.put(ReportColumn.DS_CLIENT_NUMBER, Messages.getString("exportclientinfo.column.dsclientnumber")); //$NON-NLS-1$
		baseColumnTitles.put(ReportColumn.ACCOUNT_NAME, Messages.getString("exportclientinfo.column.accountname")); //$NON-NLS-1$
		baseColumnTitles.put(ReportColumn.ACCOUNT_NUMBER, Messages.getString("exportclientinfo.column.accountnumber")); //$NON-NLS-1$
		baseColumnTitles.put(ReportColumn.STATUS, Messages.getString("exportclientinfo.column.status")); //$NON-NLS-1$
		baseColumnTitles.put(ReportColumn.CREATION_DATE, Messages.getString("exportclientinfo.column.creationdate")); //$NON-NLS-1$
		baseColumnTitles.put(ReportColumn.SERVICE_START_DATE, Messages.getString("exportclientinfo.column.servicestartdate")); //$NON-NLS-1$
		baseColumnTitles.put(ReportColumn.SERVICE_END_DATE, Messages.getString("exportclientinfo.column.serviceenddate")); //$NON-NLS-1$
		baseColumnTitles.put(ReportColumn.LOCATION, Messages.getString("exportclientinfo.column.location")); //$NON-NLS-1$
		baseColumnTitles.put(ReportColumn.DS_TOOLS, Messages.getString("exportclientinfo.column.dstools")); //$NON-NLS-1$
		baseColumnTitles.put(ReportColumn.CONTACT, Messages.getString("exportclientinfo.column.contact")); //$NON-NLS-1$

		// Copying the base entries first means the two maps differ only in the titles of the size
		// columns.
		detailedColumnTitles.putAll(baseColumnTitles);

		detailedColumnTitles.put(ReportColumn.PROTECTED_SIZE, Messages.getString("exportclientinfo.column.protectedsize.bytes")); //$NON-NLS-1$
		detailedColumnTitles.put(ReportColumn.STORED_SIZE, Messages.getString("exportclientinfo.column.storedsize.bytes")); //$NON-NLS-1$
		detailedColumnTitles.put(ReportColumn.DS_SIZE, Messages.getString("exportclientinfo.column.dssize.bytes")); //$NON-NLS-1$
		detailedColumnTitles.put(ReportColumn.LIBRARY_SIZE, Messages.getString("exportclientinfo.column.librarysize.bytes")); //$NON-NLS-1$
		detailedColumnTitles.put(ReportColumn.PROTECTED_SIZE_AVERAGE, Messages.getString("exportclientinfo.column.protectedsize.average.bytes")); //$NON-NLS-1$
		detailedColumnTitles.put(ReportColumn.STORED_SIZE_AVERAGE, Messages.getString("exportclientinfo.column.storedsize.average.bytes")); //$NON-NLS-1$
		detailedColumnTitles.put(ReportColumn.PROTECTED_SIZE_PEAK, Messages.getString("exportclientinfo.column.protectedsize.peak.bytes")); //$NON-NLS-1$
		detailedColumnTitles.put(ReportColumn.STORED_SIZE_PEAK, Messages.getString("exportclientinfo.column.storedsize.peak.bytes")); //$NON-NLS-1$
		detailedColumnTitles.put(ReportColumn.BLM_PROTECTED_SIZE, Messages.getString("exportclientinfo.column.blmprotectedsize.bytes")); //$NON-NLS-1$
		detailedColumnTitles.put(ReportColumn.BLM_STORED_SIZE, Messages.getString("exportclientinfo.column.blmstoredsize.bytes")); //$NON-NLS-1$
		detailedColumnTitles.put(ReportColumn.BLM_PROTECTED_SIZE_AVERAGE, Messages.getString("exportclientinfo.column.blmprotectedsize.average.bytes")); //$NON-NLS-1$
		detailedColumnTitles.put(ReportColumn.BLM_STORED_SIZE_AVERAGE, Messages.getString("exportclientinfo.column.blmstoredsize.average.bytes")); //$NON-NLS-1$
		detailedColumnTitles.put(ReportColumn.BLM_PROTECTED_SIZE_PEAK, Messages.getString("exportclientinfo.column.blmprotectedsize.peak.bytes")); //$NON-NLS-1$
		detailedColumnTitles.put(ReportColumn.BLM_STORED_SIZE_PEAK, Messages.getString("exportclientinfo.column.blmstoredsize.peak.bytes")); //$NON-NLS-1$
		detailedColumnTitles.put(ReportColumn.NATIVE_SIZE, Messages.getString("exportclientinfo.column.nativesize.bytes")); //$NON-NLS-1$
		detailedColumnTitles.put(ReportColumn.NATIVE_SIZE_AVERAGE, Messages.getString("exportclientinfo.column.nativesize.average.bytes")); //$NON-NLS-1$
		detailedColumnTitles.put(ReportColumn.NATIVE_SIZE_PEAK, Messages.getString("exportclientinfo.column.nativesize.peak.bytes")); //$NON-NLS-1$

		summaryColumnTitles.putAll(baseColumnTitles);

		summaryColumnTitles.put(ReportColumn.PROTECTED_SIZE, Messages.getString("exportclientinfo.column.protectedsize")); //$NON-NLS-1$
		summaryColumnTitles.put(ReportColumn.STORED_SIZE, Messages.getString("exportclientinfo.column.storedsize")); //$NON-NLS-1$
		summaryColumnTitles.put(ReportColumn.DS_SIZE, Messages.getString("exportclientinfo.column.dssize")); //$NON-NLS-1$
		summaryColumnTitles.put(ReportColumn.LIBRARY_SIZE, Messages.getString("exportclientinfo.column.librarysize")); //$NON-NLS-1$
		summaryColumnTitles.put(ReportColumn.PROTECTED_SIZE_AVERAGE, Messages.getString("exportclientinfo.column.protectedsize.average")); //$NON-NLS-1$
		summaryColumnTitles.put(ReportColumn.STORED_SIZE_AVERAGE, Messages.getString("exportclientinfo.column.storedsize.average")); //$NON-NLS-1$
		summaryColumnTitles.put(ReportColumn.PROTECTED_SIZE_PEAK, Messages.getString("exportclientinfo.column.protectedsize.peak")); //$NON-NLS-1$
		summaryColumnTitles.put(ReportColumn.STORED_SIZE_PEAK, Messages.getString("exportclientinfo.column.storedsize.peak")); //$NON-NLS-1$
		summaryColumnTitles.put(ReportColumn.BLM_PROTECTED_SIZE, Messages.getString("exportclientinfo.column.blmprotectedsize")); //$NON-NLS-1$
		summaryColumnTitles.put(ReportColumn.BLM_STORED_SIZE, Messages.getString("exportclientinfo.column.blmstoredsize")); //$NON-NLS-1$
		summaryColumnTitles.put(ReportColumn.BLM_PROTECTED_SIZE_AVERAGE, Messages.getString("exportclientinfo.column.blmprotectedsize.average")); //$NON-NLS-1$
		summaryColumnTitles.put(ReportColumn.BLM_STORED_SIZE_AVERAGE, Messages.getString("exportclientinfo.column.blmstoredsize.average")); //$NON-NLS-1$
		summaryColumnTitles.put(ReportColumn.BLM_PROTECTED_SIZE_PEAK, Messages.getString("exportclientinfo.column.blmprotectedsize.peak")); //$NON-NLS-1$
		summaryColumnTitles.put(ReportColumn.BLM_STORED_SIZE_PEAK, Messages.getString("exportclientinfo.column.blmstoredsize.peak")); //$NON-NLS-1$
		summaryColumnTitles.put(ReportColumn.NATIVE_SIZE, Messages.getString("exportclientinfo.column.nativesize")); //$NON-NLS-1$
		summaryColumnTitles.put(ReportColumn.NATIVE_SIZE_AVERAGE, Messages.getString("exportclientinfo.column.nativesize.average")); //$NON-NLS-1$
		summaryColumnTitles.put(ReportColumn.NATIVE_SIZE_PEAK, Messages.getString("exportclientinfo.column.nativesize.peak")); //$NON-NLS-1$
	}
	
	/**
	 * True as soon as one of the five columns whose totals the export writes is selected; the
	 * totals row is written only then. Example: {DS_CLIENT_NUMBER, STATUS, STORED_SIZE} returns
	 * true at index 2, while {DS_CLIENT_NUMBER, DS_SIZE} returns false, even though loadData also
	 * sums the DS_SIZE field.
	 */
	private static boolean hasSizeColumn(ColumnListModel columnModel) {
		for(int i = 0; i < columnModel.getSize(); i++) {
			switch(columnModel.getColumn(i)) {
			case PROTECTED_SIZE:
			case STORED_SIZE:
			case NATIVE_SIZE:
			case BLM_PROTECTED_SIZE:
			case BLM_STORED_SIZE:
				return true;
			}
		}
		
		return false;
	}

	@Override
	public final String getDefaultTitle() { return HelpTopics.exportDsClient; }
	
	public ClientInfoExportDialog(Frame frame, boolean modal, MessageHandler api) {
		super(frame, true);

		this.api = api;
		
		// initComponents creates the lists, combo and buttons that every step below configures, so
		// it has to run first.
		initComponents();

		// Columns offered but not exported by default.
		final List<ReportColumn> availableSet = new ArrayList<ReportColumn>();
		
		availableSet.add(ReportColumn.CREATION_DATE);
		availableSet.add(ReportColumn.SERVICE_START_DATE);
		availableSet.add(ReportColumn.SERVICE_END_DATE);
		availableSet.add(ReportColumn.CONTACT);
		availableSet.add(ReportColumn.DS_TOOLS);
		availableSet.add(ReportColumn.DS_SIZE);
		availableSet.add(ReportColumn.LIBRARY_SIZE);
		availableSet.add(ReportColumn.PROTECTED_SIZE_AVERAGE);
		availableSet.add(ReportColumn.STORED_SIZE_AVERAGE);
		availableSet.add(ReportColumn.PROTECTED_SIZE_PEAK);
		availableSet.add(ReportColumn.STORED_SIZE_PEAK);
		availableSet.add(ReportColumn.BLM_PROTECTED_SIZE_AVERAGE);
		availableSet.add(ReportColumn.BLM_STORED_SIZE_AVERAGE);
		availableSet.add(ReportColumn.BLM_PROTECTED_SIZE_PEAK);
		availableSet.add(ReportColumn.BLM_STORED_SIZE_PEAK);
		availableSet.add(ReportColumn.NATIVE_SIZE);
		availableSet.add(ReportColumn.NATIVE_SIZE_AVERAGE);
		availableSet.add(ReportColumn.NATIVE_SIZE_PEAK);
		availableColumns.addColumns(availableSet);

		// Default export columns. DS_CLIENT_NUMBER is here from the start, and the remove handlers
		// refuse to take it out, so it stays in every export.
		final List<ReportColumn> selectedSet = new ArrayList<ReportColumn>();
		
		selectedSet.add(ReportColumn.DS_CLIENT_NUMBER);
		selectedSet.add(ReportColumn.ACCOUNT_NAME);
		selectedSet.add(ReportColumn.ACCOUNT_NUMBER);
		selectedSet.add(ReportColumn.STATUS);
		selectedSet.add(ReportColumn.PROTECTED_SIZE);
		selectedSet.add(ReportColumn.STORED_SIZE);
		selectedSet.add(ReportColumn.BLM_PROTECTED_SIZE);
		selectedSet.add(ReportColumn.BLM_STORED_SIZE);
		selectedColumns.addColumns(selectedSet);

		// When DSOperator reports feature 13 as disabled, all BLM columns are pruned from
		// whichever starting list holds them.
		if(!DSOperator.isFeatureEnabled(13)) {
			availableColumns.removeColumn(ReportColumn.BLM_PROTECTED_SIZE_AVERAGE);
			availableColumns.removeColumn(ReportColumn.BLM_STORED_SIZE_AVERAGE);
			availableColumns.removeColumn(ReportColumn.BLM_PROTECTED_SIZE_PEAK);
			availableColumns.removeColumn(ReportColumn.BLM_STORED_SIZE_PEAK);
			
			selectedColumns.removeColumn(ReportColumn.BLM_PROTECTED_SIZE);
			selectedColumns.removeColumn(ReportColumn.BLM_STORED_SIZE);
		}
		
		// Read once and used both for the native columns and for the native order-by item, so the
		// lists and the combo agree.
		final boolean timestampedRecordEnabled = TimestampedRecord.isEnabledAndValid(api);
		
		if(!timestampedRecordEnabled) {
			availableColumns.removeColumn(ReportColumn.NATIVE_SIZE);
			availableColumns.removeColumn(ReportColumn.NATIVE_SIZE_AVERAGE);
			availableColumns.removeColumn(ReportColumn.NATIVE_SIZE_PEAK);
		}
		
		// The add and remove handlers call sortByLabel on both models again after every move.
		availableColumns.sortByLabel();
		selectedColumns.sortByLabel();
		
		// Gives the two dialog buttons one common width; the four list buttons get their own
		// common width next.
		DSUtils.equalizeButtonWidths(
			new JButton[] {
				closeButton,
				exportButton
			}
		);
		
		DSUtils.equalizeButtonWidths(
			new JButton[] {
				addButton,
				removeButton,
				moveUpButton,
				moveDownButton
			}
		);
		
		// Each combo item keeps the column ordinal as its value, and loadData turns it back with
		// ReportColumn.values()[ordinal]. Example: the account name item stores
		// ACCOUNT_NAME.ordinal(), which indexes back to ACCOUNT_NAME.
		ComboItem dsClientItem = new ComboItem(summaryColumnTitles.get(ReportColumn.DS_CLIENT_NUMBER), ReportColumn.DS_CLIENT_NUMBER.ordinal());
		orderByCombo.addItem(dsClientItem);
		
		ComboItem accountItem = new ComboItem(summaryColumnTitles.get(ReportColumn.ACCOUNT_NAME), ReportColumn.ACCOUNT_NAME.ordinal());
		orderByCombo.addItem(accountItem);

		ComboItem protectedItem = new ComboItem(summaryColumnTitles.get(ReportColumn.PROTECTED_SIZE), ReportColumn.PROTECTED_SIZE.ordinal());
		orderByCombo.addItem(protectedItem);

		ComboItem storedItem = new ComboItem(summaryColumnTitles.get(ReportColumn.STORED_SIZE), ReportColumn.STORED_SIZE.ordinal());
		orderByCombo.addItem(storedItem);

		// The native order-by item exists only when the native columns are offered, matching the
		// pruning above.
		if(timestampedRecordEnabled) {
			ComboItem nativeItem = new ComboItem(summaryColumnTitles.get(ReportColumn.NATIVE_SIZE), ReportColumn.NATIVE_SIZE.ordinal());
			orderByCombo.addItem(nativeItem);
		}
		
		ComboItem creationItem = new ComboItem(summaryColumnTitles.get(ReportColumn.CREATION_DATE), ReportColumn.CREATION_DATE.ordinal());
		orderByCombo.addItem(creationItem);

		// Index 0 is the DS-Client number item, so the default order is by client number.
		orderByCombo.setSelectedIndex(0);

		// Nothing is selected in either list yet; the list selection handlers enable these buttons
		// later.
		addButton.setEnabled(false);
		removeButton.setEnabled(false);
		moveUpButton.setEnabled(false);
		moveDownButton.setEnabled(false);
	}
	
	/**
	 * Fills the request from the scope radios, the column choices and the last-month box, then
	 * sends it. On success it sums the responses into totals, drops rows with no data when asked,
	 * and sorts the remaining rows by the order-by column. The request and totals are filled in
	 * place for the caller to write out.
	 */
	final void loadData(MessageHandler api, ExportRequest request, LargeRecord totals) throws ApiException, IOException {
		// One target field gets the entered text and the other gets an empty string; for all
		// clients both are empty. Example: DS-Client radio with text 42 sends dsClientNumber 42
		// and an empty customerAccount.
		if(allClientsRadio.isSelected()) {
			request.customerAccount = "";
			request.dsClientNumber = "";
		} else if(customerRadio.isSelected()) {
			request.customerAccount = accountField.getText();
			request.dsClientNumber = "";
		} else {
			request.customerAccount = "";
			request.dsClientNumber = accountField.getText();
		}
		
		// Flags are rebuilt from zero on each call: 1 when LOCATION is selected, 2 when DS_TOOLS
		// is selected, 4 when the last-month box is ticked. Example: DS_TOOLS plus last month
		// gives 6.
		request.flags = 0;
		
		if(selectedColumns.containsColumn(ReportColumn.LOCATION))
			request.flags |= 1L;
		
		if(selectedColumns.containsColumn(ReportColumn.DS_TOOLS))
			request.flags |= 2L;

		if(lastMonthCheck.isSelected())
			request.flags |= 4L;

		// The error and the responses are read from request after this call, so everything below
		// depends on it.
		api.sendAndRemove(request, ExportRequest.EXPORT_ACTION);
		
		ErrorDialogs.reportError(this, request);
		
		// A non-blank error message ends the call early: totals are left as passed in, and the
		// responses are neither filtered nor sorted.
		if(request.error.message.trim().length() > 0)
			return;
		
		// Only these four totals are reset here; successCount, sumValue and averageValue are added
		// onto whatever the passed totals object already holds.
		totals.balanceCents = 0;
		totals.limitCents = 0;
		totals.totalCount = 0;
		totals.sequenceNumber = 0;
		
		// Totals grow before the filter runs, so a row dropped for having no data still adds its
		// other fields to the sums. Example: a record with protected 0, stored 0 and native 500 is
		// removed when the include box is clear, yet the native total still grows by 500.
		for(Iterator it = request.responses.iterator(); it.hasNext();) {
			LargeRecord record = (LargeRecord) it.next();
			
			totals.balanceCents += record.balanceCents;
			totals.limitCents += record.limitCents;
			totals.totalCount += record.totalCount;
			totals.successCount += record.successCount;
			totals.sumValue += record.sumValue;
			totals.averageValue += record.averageValue;
			totals.sequenceNumber += record.sequenceNumber;
			
			// A row counts as having no data only when both balanceCents and limitCents (the
			// protected and stored size values) are zero. Iterator.remove lets the list shrink
			// while it is being walked.
			if(record.balanceCents == 0 && record.limitCents == 0 && !includeNoDataCheck.isSelected())
				it.remove();
		}
		
		// The constructor selected index 0, so a combo item is selected here.
		final ComboItem comboItem = (ComboItem) orderByCombo.getSelectedItem();
		final ReportColumn orderByColumn = ReportColumn.values()[(int) comboItem.value];
		
		// The export writes request.responses in the order they have after this sort, using the
		// column picked in the combo.
		DSUtils.sortList(request.responses, new IClosure(this, orderByColumn));
	}
	
	/**
	 * Encodes without a byte order mark, so the caller writes the mark once before the first text;
	 * the header, every row and the totals line all pass through here.
	 */
	static void writeText(OutputStream outputStream, String text) throws IOException {
		outputStream.write(text.getBytes("UTF-16LE"));
	}

	/**
	 * Layout: a titled selection panel on the left spans three rows and holds the client filter
	 * panel above the column panel. The export button sits at column 1 row 0 and close at column 1
	 * row 1.
	 */
	private void initComponents() { // GEN-BEGIN:initComponents
		scopeGroup = new ButtonGroup();
		selectionPanel = new JPanel();
		filterPanel = new JPanel();
		scopePanel = new JPanel();
		allClientsRadio = new JRadioButton();
		customerRadio = new JRadioButton();
		dsClientRadio = new JRadioButton();
		accountLabel = new JLabel();
		accountField = new JTextField();
		browseButton = new IconButton(false);
		includeNoDataCheck = new JCheckBox();
		orderByLabel = new JLabel();
		orderByCombo = new JComboBox();
		lastMonthCheck = new JCheckBox();
		columnPanel = new JPanel();
		availableScroll = new JScrollPane();
		availableList = new JList();
		selectedScroll = new JScrollPane();
		selectedList = new JList();
		addButton = new IconButton();
		removeButton = new IconButton();
		moveUpButton = new IconButton();
		moveDownButton = new IconButton();
		availableLabel = new JLabel();
		selectedLabel = new JLabel();
		closeButton = new IconButton();
		exportButton = new IconButton();

		setTitle(Messages.getString("exportclientinfo.title")); //$NON-NLS-1$
		// Modal, so showing the dialog blocks the caller until the dialog is hidden.
		setModal(true);
		setResizable(false);
		addWindowListener(new IClosure10(this));
		getContentPane().setLayout(new GridBagLayout());

		GridBagConstraints gridBagConstraints1;
		selectionPanel.setBorder(
			BorderFactory.createTitledBorder("Selection")
		); //$NON-NLS-1$
		selectionPanel.setLayout(new GridBagLayout());

		filterPanel.setBorder(
			BorderFactory.createTitledBorder(Messages.getString("exportclientinfo.selection.client"))
		); //$NON-NLS-1$
		filterPanel.setLayout(new GridBagLayout());

		scopePanel.setLayout(new GridBagLayout());

		// The three radios share scopeGroup, so one is selected at a time. All clients starts
		// selected, which matches the disabled label, field and browse button below.
		scopeGroup.add(allClientsRadio);
		allClientsRadio.setSelected(true);
		allClientsRadio.setText(Messages.getString("ToolsReportSelect.radio.allclients")); //$NON-NLS-1$
		allClientsRadio.addActionListener(new IClosure11(this));

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 0;
		scopePanel.add(allClientsRadio, gridBagConstraints1);

		scopeGroup.add(customerRadio);
		customerRadio.setText(Messages.getString("ToolsReportSelect.radio.customer")); //$NON-NLS-1$
		customerRadio.addActionListener(new IClosure12(this));

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.gridy = 0;
		scopePanel.add(customerRadio, gridBagConstraints1);

		scopeGroup.add(dsClientRadio);
		dsClientRadio.setText(Messages.getString("ToolsReportSelect.radio.dsclient")); //$NON-NLS-1$
		dsClientRadio.addActionListener(new IClosure13(this));

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 2;
		gridBagConstraints1.gridy = 0;
		scopePanel.add(dsClientRadio, gridBagConstraints1);

		// No gridx or gridy is set, so the radio row takes the first relative cell, above the
		// account row at gridy 1, spanning its three columns.
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridwidth = 3;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		filterPanel.add(scopePanel, gridBagConstraints1);

		accountLabel.setText(Messages.getString("report.additionalcharges.accountno")); //$NON-NLS-1$
		accountLabel.setEnabled(false);
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
		filterPanel.add(accountLabel, gridBagConstraints1);

		// The field starts disabled for the all-clients default, and no handler here enables it,
		// so its text comes from the browse selector.
		accountField.setEnabled(false);
		accountField.setOpaque(false);
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.insets = new Insets(5, 5, 5, 0);
		filterPanel.add(accountField, gridBagConstraints1);

		browseButton.setText("..."); //$NON-NLS-1$
		browseButton.setEnabled(false);
		browseButton.setMinimumSize(new Dimension(30, 20));
		browseButton.setPreferredSize(new Dimension(30, 20));
		browseButton.addActionListener(new IClosure14(this));

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 2;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.insets = new Insets(5, 1, 5, 5);
		filterPanel.add(browseButton, gridBagConstraints1);

		// Ticked by default, so loadData keeps rows with no size data unless the user clears it.
		includeNoDataCheck.setSelected(true);
		includeNoDataCheck.setText(Messages.getString( "GlobalListInvoiceSelect.include.client.without.data"));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 2;
		gridBagConstraints1.gridwidth = 3;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
		filterPanel.add(includeNoDataCheck, gridBagConstraints1);

		// Added before the last-month box but placed at gridy 4, so it shows below that box at
		// gridy 3; GridBagLayout places by the constraints, not by the order of adding.
		orderByLabel.setLabelFor(orderByCombo);
		orderByLabel.setText(Messages.getString("GlobalListInvoiceSelct.orderby"));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 4;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
		filterPanel.add(orderByLabel, gridBagConstraints1);

		orderByCombo.setMaximumSize(new Dimension(190, 20));
		orderByCombo.setMinimumSize(new Dimension(190, 20));
		orderByCombo.setPreferredSize(new Dimension(190, 20));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.gridy = 4;
		gridBagConstraints1.gridwidth = 2;
		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
		filterPanel.add(orderByCombo, gridBagConstraints1);

		lastMonthCheck.setText(Messages.getString("exportclientinfo.storagesize.for.lastmonth"));
		lastMonthCheck.addActionListener(new IClosure15(this));

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 3;
		gridBagConstraints1.gridwidth = 3;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
		filterPanel.add(lastMonthCheck, gridBagConstraints1);

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridwidth = 2;
		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
		selectionPanel.add(filterPanel, gridBagConstraints1);

		columnPanel.setBorder(
			BorderFactory.createTitledBorder(
				Messages.getString("exportclientinfo.selection.column")
			)
		);
		columnPanel.setLayout(new GridBagLayout());

		availableScroll.setMinimumSize(new Dimension(200, 280));
		availableScroll.setPreferredSize(new Dimension(200, 280));
		// The list views the shared model directly; the handlers change the model and never the
		// list items.
		availableList.setModel(availableColumns);
		availableList.addListSelectionListener(new IClosure16(this));

		availableScroll.setViewportView(availableList);

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 1;
		// Both lists span rows 1 to 4, so the four buttons in column 1 stack between them.
		gridBagConstraints1.gridheight = 4;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
		columnPanel.add(availableScroll, gridBagConstraints1);

		selectedScroll.setMinimumSize(new Dimension(200, 280));
		selectedScroll.setPreferredSize(new Dimension(200, 280));
		selectedList.setModel(selectedColumns);
		selectedList.addListSelectionListener(new IClosure17(this));

		selectedScroll.setViewportView(selectedList);

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 2;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.gridheight = 4;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
		columnPanel.add(selectedScroll, gridBagConstraints1);

		addButton.setIcon(IconCatalog.buttonAdd);
		addButton.setText(
			Messages.getString("button.add.d")
		); //$NON-NLS-1$
		addButton.addActionListener(new IClosure2(this));

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.insets = new Insets(10, 5, 5, 5);
		columnPanel.add(addButton, gridBagConstraints1);

		removeButton.setIcon(IconCatalog.buttonRemove);
		removeButton.setText(
			Messages.getString("button.remove.v")
		); //$NON-NLS-1$
		removeButton.addActionListener(new IClosure3(this));

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.gridy = 2;
		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
		columnPanel.add(removeButton, gridBagConstraints1);

		moveUpButton.setIcon(IconCatalog.buttonMoveUp);
		moveUpButton.setText(
			Messages.getString("button.moveup")
		); //$NON-NLS-1$
		moveUpButton.addActionListener(new IClosure4(this));

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.gridy = 3;
		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
		columnPanel.add(moveUpButton, gridBagConstraints1);

		moveDownButton.setIcon(IconCatalog.buttonMoveDown);
		moveDownButton.setText(
			Messages.getString("button.movedown")
		); //$NON-NLS-1$
		moveDownButton.addActionListener(new IClosure5(this));

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.gridy = 4;
		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.anchor = GridBagConstraints.NORTH;
		// weighty 1.0 on the last button with a NORTH anchor takes up the spare height, which
		// keeps the four buttons grouped at the top.
		gridBagConstraints1.weighty = 1.0;
		gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
		columnPanel.add(moveDownButton, gridBagConstraints1);

		availableLabel.setText(
			Messages.getString("exportclientinfo.available.columns")
		);
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.insets = new Insets(5, 5, 0, 5);
		columnPanel.add(availableLabel, gridBagConstraints1);

		selectedLabel.setLabelFor(selectedList);
		selectedLabel.setText(
			Messages.getString("exportclientinfo.selected.columns")
		);
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 2;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.insets = new Insets(5, 5, 0, 5);
		columnPanel.add(selectedLabel, gridBagConstraints1);

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.gridwidth = 2;
		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
		selectionPanel.add(columnPanel, gridBagConstraints1);

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridheight = 3;
		gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
		// gridheight 3 keeps the selection panel beside both dialog buttons in column 1.
		getContentPane().add(selectionPanel, gridBagConstraints1);

		closeButton.setIcon(IconCatalog.buttonCancelAlt);
		closeButton.setText(
			Messages.getString("button.close")
		); //$NON-NLS-1$
		closeButton.addActionListener(new IClosure6(this));

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
		getContentPane().add(closeButton, gridBagConstraints1);

		exportButton.setIcon(IconCatalog.buttonMoveDown);
		exportButton.setText(
			Messages.getString("button.export")
		); //$NON-NLS-1$
		exportButton.addActionListener(new IClosure7(this));

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.insets = new Insets(15, 5, 5, 5);
		getContentPane().add(exportButton, gridBagConstraints1);

		// pack sizes the dialog from the preferred sizes set above, and setResizable(false) keeps
		// that size.
		pack();
	} // GEN-END:initComponents

	// Window closing: cancel and close the dialog.
	static void access$100(ClientInfoExportDialog dialog, WindowEvent evt) {
		// The same steps as the close button, so closing the window and pressing close end the
		// dialog the same way.
		dialog.result = 0;
		dialog.setVisible(false);
		dialog.dispose();
	}

	// "All clients" selected: no account entry.
	static void access$200(ClientInfoExportDialog dialog, ActionEvent evt) {
		// Clears any number entered for a customer or DS-Client, so loadData sends both target
		// fields empty.
		dialog.accountField.setText("");
		dialog.browseButton.setEnabled(false);
		dialog.accountLabel.setEnabled(false);
	}

	// "Customer" selected: enable account number entry.
	static void access$300(ClientInfoExportDialog dialog, ActionEvent evt) {
		// Clearing the text stops a DS-Client number from being sent as a customer account after
		// switching radios; the label text is set anew before applyMnemonic runs on it.
		dialog.accountField.setText("");
		dialog.browseButton.setEnabled(true);
		dialog.accountLabel.setEnabled(true);
		dialog.accountLabel.setText(Messages.getString("report.additionalcharges.accountno"));
		HtmlExportUtils.applyMnemonic(dialog.accountLabel);
	}

	// "DS-Client" selected: enable client number entry.
	static void access$400(ClientInfoExportDialog dialog, ActionEvent evt) {
		// Same field as for customers, relabelled; loadData sends its text as dsClientNumber while
		// this radio is selected.
		dialog.accountField.setText("");
		dialog.browseButton.setEnabled(true);
		dialog.accountLabel.setEnabled(true);
		dialog.accountLabel.setText(Messages.getString("report.additionalcharges.clientno"));
		HtmlExportUtils.applyMnemonic(dialog.accountLabel);
	}

	// Browse button: pick a customer or DS-Client and put its number into the account field.
	static void access$500(ClientInfoExportDialog dialog, ActionEvent evt) {
		// The glass pane stays visible while the modal selector is open and is hidden again on
		// both exit paths below.
		dialog.getGlassPane().setVisible(true);
		
		AbstractSelectionDialog selectDialog;
		
		// The selector type follows the current radio. Browse is disabled for all clients, so only
		// the customer or DS-Client case reaches here.
		if(dialog.dsClientRadio.isSelected()) {
			selectDialog = new ClientSelectDialog(dialog, true, dialog.api);
		} else {
			selectDialog = new SelectionDialog(dialog, true, dialog.api);
		}
		
		// Registered only while show blocks; the selector is created modal, so the lines after
		// show run once it has closed.
		dialog.registerChildDialog(selectDialog);
		selectDialog.setLocation(DSUtils.getCenteredLocation(dialog, selectDialog));
		selectDialog.show();
		dialog.unregisterChildDialog(selectDialog);
		
		// A mode of 0 leaves the field unchanged. Otherwise the field is cleared, then refilled
		// from the chosen record or left empty when the selection is null.
		if(selectDialog.getMode() != 0) {
			AddressRecord account = selectDialog.getSelection();
			
			dialog.accountField.setText("");
			
			if(account == null || selectDialog.getMode() == 0) {
				dialog.getGlassPane().setVisible(false);
				
				return;
			}
			
			// The DS-Client case copies account.country into the field, and the customer case
			// copies account.lastName.
			if(dialog.dsClientRadio.isSelected()) {
				dialog.accountField.setText(account.country);
			} else {
				dialog.accountField.setText(account.lastName);
			}
		}
		
		dialog.getGlassPane().setVisible(false);
	}

	// Last month check: the DS and library size columns are dropped while it is selected.
	static void access$600(ClientInfoExportDialog dialog, ActionEvent evt) {
		// Ticking drops DS_SIZE and LIBRARY_SIZE from whichever list holds each; unticking puts
		// both back in the available list, even if they were selected before. Example: DS_SIZE
		// selected and LIBRARY_SIZE available, tick then untick, and both end up in the available
		// list.
		if(dialog.lastMonthCheck.isSelected()) {
			if(dialog.availableColumns.containsColumn(ReportColumn.DS_SIZE)) {
				dialog.availableColumns.removeColumn(ReportColumn.DS_SIZE);
			} else {
				dialog.selectedColumns.removeColumn(ReportColumn.DS_SIZE);
			}
			
			if(dialog.availableColumns.containsColumn(ReportColumn.LIBRARY_SIZE)) {
				dialog.availableColumns.removeColumn(ReportColumn.LIBRARY_SIZE);
				
				return;
			}
			
			dialog.selectedColumns.removeColumn(ReportColumn.LIBRARY_SIZE);
			
			return;
		}
		
		dialog.availableColumns.addColumn(ReportColumn.DS_SIZE);
		dialog.availableColumns.addColumn(ReportColumn.LIBRARY_SIZE);
	}

	// Selection in the available columns list.
	static void access$700(ClientInfoExportDialog dialog, ListSelectionEvent evt) {
		// Acts only when an available item is selected. Clearing the other list and switching off
		// remove and move means the add button acts only on available columns.
		if(dialog.availableList.getSelectedIndex() >= 0) {
			dialog.selectedList.clearSelection();
			dialog.addButton.setEnabled(true);
			dialog.removeButton.setEnabled(false);
			dialog.moveDownButton.setEnabled(false);
			dialog.moveUpButton.setEnabled(false);
		}
	}

	// Selection in the selected columns list; the DS-Client number column cannot be removed.
	static void access$800(ClientInfoExportDialog dialog, ListSelectionEvent evt) {
		// Three cases: no column, several columns or one column selected.
		int[] selectedIndices = dialog.selectedList.getSelectedIndices();
		
		if(selectedIndices.length == 0) {
			dialog.removeButton.setEnabled(false);
			dialog.moveDownButton.setEnabled(false);
			dialog.moveUpButton.setEnabled(false);
		} else if(selectedIndices.length > 1) {
			dialog.availableList.clearSelection();
			
			// With several selected, only the first index is checked for DS_CLIENT_NUMBER; the
			// remove body skips that column wherever it sits in the selection. Moving needs a
			// single selection.
			if(dialog.selectedColumns.getColumn(selectedIndices[0]).equals(ReportColumn.DS_CLIENT_NUMBER)) {
				dialog.removeButton.setEnabled(false);
			} else {
				dialog.removeButton.setEnabled(true);
			}
			
			dialog.moveDownButton.setEnabled(false);
			dialog.moveUpButton.setEnabled(false);
			dialog.addButton.setEnabled(false);
		} else {
			dialog.addButton.setEnabled(false);
			
			if(dialog.selectedColumns.getColumn(selectedIndices[0]).equals(ReportColumn.DS_CLIENT_NUMBER)) {
				dialog.removeButton.setEnabled(false);
			} else {
				dialog.removeButton.setEnabled(true);
			}
			
			// Example: with 6 selected columns, index 0 enables only down, index 5 only up, and
			// index 2 both.
			dialog.moveDownButton.setEnabled(selectedIndices[0] < dialog.selectedColumns.getSize() - 1);
			dialog.moveUpButton.setEnabled(selectedIndices[0] > 0);
		}
	}

	// Add button: move the chosen columns from the available to the selected list.
	static void access$900(ClientInfoExportDialog dialog, ActionEvent evt) {
		// Columns are collected by index before any change, because removing them one by one would
		// shift the later indices. Example: indices 1 and 3 in a list of 5; after removing index
		// 1, the old index 3 would sit at 2.
		int[] selectedIndices = dialog.availableList.getSelectedIndices();
		List<ReportColumn> columns = new ArrayList<ReportColumn>(selectedIndices.length);
		
		for(int i = 0; i < selectedIndices.length; i++) {
			columns.add(dialog.availableColumns.getColumn(selectedIndices[i]));
		}
		
		dialog.availableColumns.removeColumns(columns);
		dialog.selectedColumns.addColumns(columns);
		dialog.availableColumns.sortByLabel();
		dialog.selectedColumns.sortByLabel();
		// Clearing the selection and disabling add leaves no stale indices pointing into the
		// re-sorted model.
		dialog.availableList.clearSelection();
		dialog.addButton.setEnabled(false);
	}

	// Remove button: move the chosen columns back, except the DS-Client number column.
	static void access$1000(ClientInfoExportDialog dialog, ActionEvent evt) {
		int[] selectedIndices = dialog.selectedList.getSelectedIndices();
		List<ReportColumn> columns = new ArrayList<ReportColumn>(selectedIndices.length);
		
		for(int i = 0; i < selectedIndices.length; i++) {
			ReportColumn column = dialog.selectedColumns.getColumn(selectedIndices[i]);
			
			// DS_CLIENT_NUMBER is filtered out here too, so it stays selected even when the button
			// was enabled with it later in a multiple selection.
			if(!column.equals(ReportColumn.DS_CLIENT_NUMBER)) {
				columns.add(column);
			}
		}
		
		dialog.selectedColumns.removeColumns(columns);
		dialog.availableColumns.addColumns(columns);
		dialog.availableColumns.sortByLabel();
		dialog.selectedColumns.sortByLabel();
		dialog.selectedList.clearSelection();
		dialog.removeButton.setEnabled(false);
		dialog.moveDownButton.setEnabled(false);
		dialog.moveUpButton.setEnabled(false);
	}

	// Move up button.
	static void access$1100(ClientInfoExportDialog dialog, ActionEvent evt) {
		// Swaps with the neighbour above and moves the selection along, so repeated presses keep
		// moving the same column; index 0 does nothing.
		int selectedIndex = dialog.selectedList.getSelectedIndex();
		
		if(selectedIndex > 0) {
			dialog.selectedColumns.swapColumns(selectedIndex - 1, selectedIndex);
			dialog.selectedList.setSelectedIndex(selectedIndex - 1);
		}
	}

	// Move down button.
	static void access$1200(ClientInfoExportDialog dialog, ActionEvent evt) {
		int selectedIndex = dialog.selectedList.getSelectedIndex();
		
		// Mirror of move up: swaps with the neighbour below, and the last index does nothing.
		if(selectedIndex < dialog.selectedColumns.getSize() - 1) {
			dialog.selectedColumns.swapColumns(selectedIndex, selectedIndex + 1);
			dialog.selectedList.setSelectedIndex(selectedIndex + 1);
		}
	}

	// Close button.
	static void access$1300(ClientInfoExportDialog dialog, ActionEvent evt) {
		dialog.result = 0;
		dialog.setVisible(false);
		dialog.dispose();
	}

	// Export button: load the client data and write it as a tab separated UTF-16LE file.
	static void access$1400(ClientInfoExportDialog dialog, ActionEvent evt) {
		// Order of steps: choose the file, load and filter the data from the server, fix the
		// extension, confirm an overwrite, then write the byte order mark, header, rows and
		// optional totals row.
		try {
			dialog.getGlassPane().setVisible(true);
			
			JFileChooser chooser = new JFileChooser();
			chooser.setFileFilter(new IClosure8(dialog));
			chooser.setMultiSelectionEnabled(false);
			// Default name offered in the chooser; the filter object is built with this dialog.
			chooser.setSelectedFile(new File("DSClientInfo.csv"));
			
			dialog.getGlassPane().setVisible(true);
			
			// Any answer but approve, including closing the chooser, ends here; the finally block
			// still hides the glass pane.
			if(chooser.showDialog(dialog, Messages.getString("exportclientinfo.filedialog.export")) != JFileChooser.APPROVE_OPTION)
				return;
			
			LargeRecord totals = new LargeRecord();
			ExportRequest request = new ExportRequest();
			
			// The server request runs before the file name is checked or the file is opened, so
			// refusing an overwrite below comes after the data has been fetched.
			dialog.loadData(dialog.api, request, totals);
			
			File selectedFile = chooser.getSelectedFile();
			String absolutePath = selectedFile.getAbsolutePath();
			
			// Case-insensitive check: report.CSV is kept as is, while report becomes report.csv.
			if(!absolutePath.toLowerCase().endsWith(".csv"))
				selectedFile = new File(absolutePath + ".csv");
			
			// A non-zero answer from the confirm dialog means no overwrite and stops the export; a
			// file that does not exist is written without asking.
			if(selectedFile.exists()
					&& 0 != ErrorDialogs.confirm(dialog, Messages.format("common.overwrite.file", selectedFile.getAbsolutePath())))
				return;
			
			FileOutputStream stream;
			
			try {
				// A failure to open shows its message and ends the export before anything is
				// written.
				stream = new FileOutputStream(selectedFile);
			} catch(Exception e) {
				ErrorDialogs.showError(dialog, e.getMessage());
				
				return;
			}
			
			// UTF-16LE byte order mark
			stream.write(new byte[] {-1, -2});
			
			StringBuffer buffer = new StringBuffer(1024);
			buffer.delete(0, buffer.length());
			
			// The header uses the detailed titles, whose size keys carry the bytes suffix, in the
			// selected list's current order.
			for(int i = 0; i < dialog.selectedColumns.getSize(); i++) {
				buffer.append(detailedColumnTitles.get(dialog.selectedColumns.getColumn(i)));
				buffer.append('\t');
			}
			
			// Every value is followed by a tab, so the final tab is dropped before CRLF; with no
			// columns the buffer is empty and only CRLF is written.
			if(buffer.length() > 0)
				buffer.deleteCharAt(buffer.length() - 1);
			
			buffer.append("\r\n");
			writeText(stream, buffer.toString());
			
			// One line per response kept by loadData, in sorted order. Each cell is chosen by its
			// column, so the row lines up with the header.
			for(int i = 0; i < request.responses.size(); i++) {
				buffer.delete(0, buffer.length());
				
				LargeRecord record = (LargeRecord) request.responses.get(i);
				
				for(int j = 0; j < dialog.selectedColumns.getSize(); j++) {
					ReportColumn column = dialog.selectedColumns.getColumn(j);
					String value;
					
					// Size and count columns print the raw number through String.valueOf. For the
					// five summed size columns, the totals switch below reads the totals fields
					// with the same names as the fields read here.
					switch(column) {
					case DS_CLIENT_NUMBER:
						value = record.registrationCode;
						break;
					case PROTECTED_SIZE:
						value = String.valueOf(record.balanceCents);
						break;
					case STORED_SIZE:
						value = String.valueOf(record.limitCents);
						break;
					case NATIVE_SIZE:
						value = String.valueOf(record.sequenceNumber);
						break;
					case BLM_PROTECTED_SIZE:
						value = String.valueOf(record.sumValue);
						break;
					case BLM_STORED_SIZE:
						value = String.valueOf(record.averageValue);
						break;
					case ACCOUNT_NAME:
						value = record.holderName;
						break;
					case ACCOUNT_NUMBER:
						value = record.alias;
						break;
					case STATUS: {
						String status;
						
						// Status codes 0 to 4 map to localized texts; any other code prints a
						// single space.
						switch(record.statusCode) {
						case 0:
							status = Messages.getString("BackupStatusReport.clientstatus.unregistered");
							break;
						case 1:
							status = Messages.getString("BackupStatusReport.clientstatus.active");
							break;
						case 2:
							status = Messages.getString("BackupStatusReport.clientstatus.locked");
							break;
						case 3:
							status = Messages.getString("BackupStatusReport.clientstatus.deactivated");
							break;
						case 4:
							status = Messages.getString("BackupStatusReport.clientstatus.deregistered");
							break;
						default:
							status = " ";
							break;
						}
						
						value = status;
						break;
					}
					// The creation date is always formatted; the start and end dates print the
					// not-applicable text when their time is 0 ms since the epoch.
					case CREATION_DATE:
						value = dateFormat.format(record.openedDate);
						break;
					case SERVICE_START_DATE:
						if(record.closedDate.getTime() == 0L) {
							value = Messages.getString("common.notapplicable");
							break;
						}
						
						value = dateFormat.format(record.closedDate);
						break;
					case SERVICE_END_DATE:
						if(record.updatedDate.getTime() == 0L) {
							value = Messages.getString("common.notapplicable");
							break;
						}
						
						value = dateFormat.format(record.updatedDate);
						break;
					case LOCATION: {
						// The translated name is used only for display; the raw record.country
						// code is what the DEU comparison below tests.
						String country = HtmlExportUtils.translateCategory(record.country, record.country);
						
						// Line breaks in the two street lines become spaces so an address cannot
						// split the exported row; this changes the record itself.
						record.street = record.street.replace('\n', ' ');
						record.street = record.street.replace('\r', ' ');
						record.addressLine1 = record.addressLine1.replace('\n', ' ');
						record.addressLine1 = record.addressLine1.replace('\r', ' ');
						
						// DEU puts the postal code before the city; other countries use city,
						// region, postal code. Example: street Main 1, city Bonn, code 53111 under
						// DEU gives Main 1, then the second line, then 53111 Bonn and the country
						// name.
						value = record.country.compareTo("DEU") == 0
								? record.street + " " + record.addressLine1 + ", " + record.postalCode + " " + record.city + ", " + country
								: record.street + " " + record.addressLine1 + ", " + record.city + " " + record.region + " " + record.postalCode + ", " + country;
						break;
					}
					case DS_TOOLS: {
						// Each tested bit appends its localized label and a comma, in this fixed
						// order, and then the last comma is cut. Example: bits 0x80 and 0x2000 set
						// give the mlr label, a comma and the blm label; no bits set give an empty
						// cell.
						long toolFlags = record.flags;
						String tools = "";
						
						if((toolFlags & 0x80L) != 0L)
							tools = tools + Messages.getString("configuration.tools.mlr") + ",";
						
						if((toolFlags & 0x100L) != 0L)
							tools = tools + Messages.getString("configuration.tools.localstorage") + ",";
						
						if((toolFlags & 0x10000L) != 0L)
							tools = tools + Messages.getString("configuration.tools.localonly") + ",";
						
						if((toolFlags & 0x400L) != 0L)
							tools = tools + Messages.getString("configuration.tools.disctape") + ",";
						
						if((toolFlags & 0x200000L) != 0L)
							tools = tools + Messages.getString("configuration.tools.snapmanager") + ",";
						
						if((toolFlags & 0x1000L) != 0L)
							tools = tools + Messages.getString("configuration.tools.nocommonfiles") + ",";
						
						if((toolFlags & 0x2000L) != 0L)
							tools = tools + Messages.getString("configuration.tools.blm") + ",";
						
						if((toolFlags & 0x4000000L) != 0L)
							tools = tools + Messages.getString("configuration.tools.cyber_scan") + ",";
						
						if(tools.length() > 0)
							tools = tools.substring(0, tools.length() - 1);
						
						value = tools;
						break;
					}
					case DS_SIZE:
						value = String.valueOf(record.totalCount);
						break;
					case LIBRARY_SIZE:
						value = String.valueOf(record.successCount);
						break;
					case PROTECTED_SIZE_AVERAGE:
						value = String.valueOf(record.failureCount);
						break;
					case STORED_SIZE_AVERAGE:
						value = String.valueOf(record.retryCount);
						break;
					case PROTECTED_SIZE_PEAK:
						value = String.valueOf(record.minValue);
						break;
					case STORED_SIZE_PEAK:
						value = String.valueOf(record.maxValue);
						break;
					case CONTACT:
						value = record.contactName;
						break;
					case BLM_PROTECTED_SIZE_AVERAGE:
						value = String.valueOf(record.firstSeen);
						break;
					case BLM_STORED_SIZE_AVERAGE:
						value = String.valueOf(record.lastSeen);
						break;
					case BLM_PROTECTED_SIZE_PEAK:
						value = String.valueOf(record.peakValue);
						break;
					case BLM_STORED_SIZE_PEAK:
						value = String.valueOf(record.lowValue);
						break;
					case NATIVE_SIZE_PEAK:
						value = String.valueOf(record.revision);
						break;
					case NATIVE_SIZE_AVERAGE:
						value = String.valueOf(record.checksum);
						break;
					// A column with no case here gets an empty cell, keeping one cell per header
					// title.
					default:
						value = "";
						break;
					}
					
					buffer.append(value);
					buffer.append('\t');
				}
				
				if(buffer.length() > 0)
					buffer.deleteCharAt(buffer.length() - 1);
				
				buffer.append("\r\n");
				writeText(stream, buffer.toString());
			}
			
			// Cleared so the totals row starts empty; when no listed size column is selected,
			// nothing more is written.
			buffer.delete(0, buffer.length());
			
			// Totals line, only when a summed size column is exported.
			if(hasSizeColumn(dialog.selectedColumns)) {
				for(int i = 0; i < dialog.selectedColumns.getSize(); i++) {
					ReportColumn column = dialog.selectedColumns.getColumn(i);
					String value;
					
					// The DS-Client cell carries the total label, and the five size columns print
					// their sums. Every other column stays empty, including DS_SIZE and
					// LIBRARY_SIZE, whose sums loadData also builds.
					switch(column) {
					case DS_CLIENT_NUMBER:
						value = Messages.getString("ExportInvoices.invoice.total");
						break;
					case PROTECTED_SIZE:
						value = String.valueOf(totals.balanceCents);
						break;
					case STORED_SIZE:
						value = String.valueOf(totals.limitCents);
						break;
					case NATIVE_SIZE:
						value = String.valueOf(totals.sequenceNumber);
						break;
					case BLM_PROTECTED_SIZE:
						value = String.valueOf(totals.sumValue);
						break;
					case BLM_STORED_SIZE:
						value = String.valueOf(totals.averageValue);
						break;
					default:
						value = "";
						break;
					}
					
					buffer.append(value);
					buffer.append('\t');
				}
				
				if(buffer.length() > 0)
					buffer.deleteCharAt(buffer.length() - 1);
				
				buffer.append("\r\n");
				writeText(stream, buffer.toString());
			}
			
			// Closes the file before the result message is shown.
			stream.close();
			
			// The count reported is the number of data rows written after the no-data filter,
			// without the header or totals line.
			ErrorDialogs.showMessage(dialog, Messages.format("exportclientinfo.export.result", String.valueOf(request.responses.size())), 1);
		} catch(Exception e) {
			// Any failure from the request, the writes or the formatting is printed and ends the
			// export with no result message.
			ExceptionHandler.printException(e);
			
			return;
		} finally {
			// Runs on every exit, including the early returns, so the glass pane shown at the
			// start never stays up.
			dialog.getGlassPane().setVisible(false);
		}
	}
}
