/*
 * Shows a modal dialog for searching libraries over a MessageHandler connection and acting on one
 * found row. Five tab pages decide the search. The Find handler builds one LibraryRequest from the
 * visible tab's inputs, sends it and loads request.responses into LibraryTableModel. A TableSorter
 * sits between that model and the JTable, so each handler maps the selected view row through
 * sorter.modelIndex before reading a ProfileRecord3 entry. Select, Invalidate and Show header open
 * child dialogs or send an invalidate request for that entry. Every button handler first acquires
 * the shared busyGuard and drops the click when that throws BusyException.
 */
package app.operator.dialogs;

import wire.api.AddressRecord;

import wire.api.ProfileRecord3;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

import wire.api.LibraryRequest;
import ds.util.windows.BaseDialog;
import ds.export.html.HtmlExportUtils;
import ds.help.HelpTopics;
import ds.errmsg.Messages;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.pictures.IconCatalog;
import forms.beans.IconButton;
import forms.beans.NumberSpinner;
import forms.beans.MaxRestoreButton;
import util.DSUtils;
import util.OperationLock;
import util.BusyException;
import util.ComboItem;
import messaging.api.abstractapi.MessageHandler;
import app.operator.tables.LibraryTableModel;
import app.operator.tables.ZeroBlankNumberRenderer;
import app.operator.views.StorageInfoDialog;
import ds.util.table.allsorter.TableSorter;

public final class LibrariesDialog
        extends BaseDialog {
	/**
	 * Shared by every button handler below: acquired first, released in the finally block, and a
	 * BusyException from acquire makes the handler return without acting.
	 */
	OperationLock busyGuard = new OperationLock();
	/**
	 * Connection used for each search and invalidate request and handed to every child dialog;
	 * only the three-argument constructor sets it.
	 */
	MessageHandler apiConnection;
	/**
	 * Holds the found rows in model order; its mode, 0 or 1, decides which width table
	 * applyColumnWidths uses.
	 */
	LibraryTableModel libraryModel = new LibraryTableModel();
	/**
	 * Wraps libraryModel and is the JTable's model, so a row index from libraryTable is a view
	 * index and must pass through sorter.modelIndex before libraryModel.getEntry.
	 */
	TableSorter sorter = new TableSorter(libraryModel);
	/**
	 * Dialog size captured at the end of the three-argument constructor and used by access$100 as
	 * the smallest allowed size; the no-argument constructor leaves it null.
	 */
	java.awt.Dimension minimumSize;
	/**
	 * Passed to libraryModel.setRows by refreshTable; nothing in this class adds to it, so
	 * refreshTable always leaves the table with no rows.
	 */
	private ArrayList filters = new ArrayList<>(0);
	/**
	 * Widths for the mode 0 columns, in column order; applyColumnWidths indexes it by column
	 * position, so it needs an entry for every column the model shows in mode 0.
	 */
	private static final int[] publicColumnWidths = new int[]{
			50, 65, 60, 140, 80, 50};
	/**
	 * Widths for the mode 1 columns, five entries; the same one-entry-per-column rule applies.
	 */
	private static final int[] otherColumnWidths = new int[]{
			50, 95, 105, 140, 50};
	private JButton clientBrowseButton;
	private JButton closeButton;
	private JButton customerBrowseButton;
	private JButton findButton;
	private JButton invalidateButton;
	private JButton selectButton;
	private JButton showHeaderButton;
	/**
	 * Each of the three combos gets the same four ComboItem objects in the constructor, and the
	 * selected item's number becomes request.sortOrder in the Find handler.
	 */
	JComboBox clientSortCombo;
	JComboBox customerSortCombo;
	JComboBox publicSortCombo;
	private JLabel customerAccountLabel;
	private JLabel publicRemainedLabel;
	private JLabel customerRemainedLabel;
	private JLabel clientRemainedLabel;
	private JLabel customerShowFirstLabel;
	private JLabel customerFilesLabel;
	private JLabel clientNoLabel;
	private JLabel clientFilesLabel;
	private JLabel clientShowFirstLabel;
	private JLabel publicShowFirstLabel;
	private JLabel publicFilesLabel;
	private JLabel libraryIdLabel;
	private JPanel clientFilterPanel;
	private JPanel libraryIdSpacer;
	private JPanel contentSpacer;
	private JPanel bottomSpacer;
	private JPanel customerFilterPanel;

	private JScrollPane tableScroll;
	/**
	 * Tab pages. Code compares tabs.getSelectedComponent() against these by identity to choose the
	 * table mode and the kind of search to send.
	 */
	JPanel clientTab;
	JPanel customerTab;
	JPanel libraryIdTab;
	JPanel notUsedTab;
	JPanel publicTab;
	private MaxRestoreButton maxRestoreButton;
	JTabbedPane tabs;
	JTable libraryTable;
	/**
	 * Read-only. Only the client browse handler writes it, and Find sends its text as
	 * request.clientNo.
	 */
	JTextField clientNoField;
	/**
	 * Spinner values are read through valueModel and cast to long when a search request is built.
	 */
	NumberSpinner clientShowFirstField;
	JTextField customerAccountField;

	NumberSpinner customerShowFirstField;
	NumberSpinner libraryIdField;
	NumberSpinner publicShowFirstField;

	@Override
	public final String getDefaultTitle() {
		// The window title itself is set separately in initComponents from the libraries.title
		// message.
		return HelpTopics.libraries;
	}

	/**
	 * Constructor for the LibrariesDialog object
	 */
	public LibrariesDialog() {
		// Builds and packs the widgets only; apiConnection, the sort combo items, the table
		// renderer and sorter hookup, and minimumSize are all left unset.
		initComponents();
		pack();
	}

	/**
	 * Constructor for the LibrariesDialog object
	 */
	public LibrariesDialog(java.awt.Frame parent, boolean modal,
	                       MessageHandler theApiConn) {
		// The dialog is always modal: true is passed here whatever the modal argument says, and
		// initComponents calls setModal(true) as well.
		super(parent, true);
		apiConnection = theApiConn;

		// Every component field is created in initComponents, so it must run before pack and
		// before any line below touches a widget.
		initComponents();
		pack();
		JButton[] equalizableButtons = new JButton[]{closeButton, findButton, invalidateButton, selectButton, showHeaderButton};
		// Gives all five action buttons one width measured with the close button's font. This runs
		// after pack(), which makes the dialog displayable; before that getGraphics would return
		// null and the cast would fail.
		DSUtils.equalizeButtonWidthsWith(equalizableButtons, closeButton.getFont(), ((Graphics2D) closeButton.getGraphics()).getFontRenderContext());
		// Single selection means each handler's getSelectedRow() names exactly the one row it acts
		// on.
		libraryTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Long-valued columns are drawn by ZeroBlankNumberRenderer.
		libraryTable.setDefaultRenderer(Long.class, new ZeroBlankNumberRenderer());
		// The sorter is attached to the table so that header clicks reorder the view.
		sorter.attachTo(libraryTable);
		LibrariesDialog owner = this;
		// The items carry 1, 2, -1 and -2, and Find sends the chosen number as request.sortOrder.
		// Each item object is added to all three combos, so the combos share item instances.
		ComboItem biggestCountItem = new ComboItem(Messages.getString("libraries.selectwith.biggest.count"), 1L);
		owner.clientSortCombo.addItem(biggestCountItem);
		owner.customerSortCombo.addItem(biggestCountItem);
		owner.publicSortCombo.addItem(biggestCountItem);
		ComboItem biggestSizeItem = new ComboItem(Messages.getString("libraries.selectwith.biggest.size"), 2L);
		owner.clientSortCombo.addItem(biggestSizeItem);
		owner.customerSortCombo.addItem(biggestSizeItem);
		owner.publicSortCombo.addItem(biggestSizeItem);
		ComboItem smallestCountItem = new ComboItem(Messages.getString("libraries.selectwith.smallest.count"), -1L);
		owner.clientSortCombo.addItem(smallestCountItem);
		owner.customerSortCombo.addItem(smallestCountItem);
		owner.publicSortCombo.addItem(smallestCountItem);
		ComboItem smallestSizeItem = new ComboItem(Messages.getString("libraries.selectwith.smallest.size"), -2L);
		owner.clientSortCombo.addItem(smallestSizeItem);
		owner.customerSortCombo.addItem(smallestSizeItem);
		owner.publicSortCombo.addItem(smallestSizeItem);
		// Index 0 is the first item added, numbered 1, so each tab starts with that sort choice.
		owner.clientSortCombo.setSelectedIndex(0);
		owner.customerSortCombo.setSelectedIndex(0);
		owner.publicSortCombo.setSelectedIndex(0);

		// Adds the export context menu to the table, with libraries.txt as the file name.
		HtmlExportUtils.addContextMenu(this, libraryTable, "libraries.txt", null);
		libraryTable.getSelectionModel().addListSelectionListener(new TClosure(this));
		tabs.getModel().addChangeListener(new TClosure4(this));
		// On a new dialog the selected tab is publicTab, the first one added, so this sets mode 0
		// and empties the table. initialize then disables the row buttons, since nothing is
		// selected.
		refreshTable();
		initialize();
		libraryTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Read only after pack and all other setup, so the floor is the fully built, packed size.
		minimumSize = this.getSize();
	}

	/**
	 * Enables the buttons that depend on the current table selection.
	 */
	public final void initialize() {
		// View index, or -1 when no row is selected.
		int selectedIndex = libraryTable.getSelectedRow();
		// An empty model counts as no selection, even if the selection model still reports a row.
		if (libraryModel.getRowCount() <= 0) selectedIndex = -1;
		selectButton.setEnabled(selectedIndex >= 0);
		// Invalidate is offered only for an entry whose rank is 1, the same test access$400
		// repeats before sending. The && short-circuit keeps getEntry from being called when
		// selectedIndex is -1.
		invalidateButton.setEnabled(selectedIndex >= 0 && libraryModel.getEntry(sorter.modelIndex(selectedIndex)).rank == 1);
		showHeaderButton.setEnabled(selectedIndex >= 0);
	}


	/**
	 * Switches the table mode to match the selected tab and clears its rows.
	 */
	public final void refreshTable() {
		// publicTab, customerTab and clientTab map to mode 0, while notUsedTab and libraryIdTab
		// map to mode 1. Every tab added in initComponents is in one of the two tests, so a mode
		// is always set.
		if (tabs.getSelectedComponent() == customerTab || tabs.getSelectedComponent() == clientTab || tabs.getSelectedComponent() == publicTab) {
			libraryModel.setMode(0);
		}
		if (tabs.getSelectedComponent() == notUsedTab || tabs.getSelectedComponent() == libraryIdTab) {
			libraryModel.setMode(1);
		}
		// The mode has to be set before applyColumnWidths, which picks its width array from
		// getMode(). The row reset uses the always-empty filters list.
		libraryModel.setRows(filters);
		applyColumnWidths();
	}


	/**
	 * Example: in mode 1 the third column gets width 105 from otherColumnWidths. The loop runs
	 * over the table's current column count, not the array length.
	 */
	private void applyColumnWidths() {
		int[] widths = libraryModel.getMode() == 0 ? publicColumnWidths : otherColumnWidths;
		for (int i = 0; i < libraryTable.getColumnModel().getColumnCount(); i++) {
			// Both the preferred width and the current width are set, so the new widths show at
			// once and are also kept when the table lays out again.
			libraryTable.getColumnModel().getColumn(i).setPreferredWidth(widths[i]);
			libraryTable.getColumnModel().getColumn(i).setWidth(widths[i]);
		}
	}


	/**
	 * Creates every widget, then sets each one up and places it with GridBagLayout. The table
	 * fills column 0 over rows 0 to 4, the action buttons stack in column 1, and the tab pane
	 * takes column 0 from row 5 down.
	 */
	private void initComponents() {
		tableScroll = new JScrollPane();
		libraryTable = new JTable();
		closeButton = new IconButton();
		selectButton = new IconButton();
		invalidateButton = new IconButton();
		showHeaderButton = new IconButton();
		findButton = new IconButton();
		tabs = new JTabbedPane();
		publicTab = new JPanel();
		publicShowFirstLabel = new JLabel();
		publicShowFirstField = new NumberSpinner();
		publicFilesLabel = new JLabel();
		publicSortCombo = new JComboBox<ComboItem>();
		publicRemainedLabel = new JLabel();
		customerTab = new JPanel();
		customerAccountLabel = new JLabel();
		customerAccountField = new JTextField();
		customerBrowseButton = new JButton();
		customerFilterPanel = new JPanel();
		customerShowFirstLabel = new JLabel();
		customerShowFirstField = new NumberSpinner();
		customerSortCombo = new JComboBox<ComboItem>();
		customerFilesLabel = new JLabel();
		customerRemainedLabel = new JLabel();
		clientTab = new JPanel();
		clientNoLabel = new JLabel();
		clientNoField = new JTextField();
		clientBrowseButton = new JButton();
		clientFilterPanel = new JPanel();
		clientShowFirstLabel = new JLabel();
		clientFilesLabel = new JLabel();
		clientShowFirstField = new NumberSpinner();
		clientSortCombo = new JComboBox<ComboItem>();
		clientRemainedLabel = new JLabel();
		notUsedTab = new JPanel();
		libraryIdTab = new JPanel();
		libraryIdLabel = new JLabel();
		libraryIdField = new NumberSpinner();
		libraryIdSpacer = new JPanel();
		contentSpacer = new JPanel();
		bottomSpacer = new JPanel();
		maxRestoreButton = new MaxRestoreButton();

		setTitle(Messages.getString("libraries.title"));
		// The dialog is modal, so show() from the caller blocks until it is hidden.
		setModal(true);
		addWindowListener(new TClosure5(this));
		addComponentListener(new TClosure6(this));

		getContentPane().setLayout(new GridBagLayout());

		//---- tableScroll ----
		tableScroll.setMinimumSize(new Dimension(50, 50));
		// The scroll pane's preferred size, not the table's, sets the packed size of the table
		// area.
		tableScroll.setPreferredSize(new Dimension(450, 250));

		//---- libraryTable ----
		libraryTable.setModel(sorter);
		// With AUTO_RESIZE_ALL_COLUMNS the widths from applyColumnWidths act as proportions when
		// the table is wider or narrower than their sum.
		libraryTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		tableScroll.setViewportView(libraryTable);

		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 0;
		// gridheight 5 and both weights at 1.0 make rows 0 to 4 take all extra height, and column
		// 0 take all extra width, when the dialog grows.
		gridBagConstraints1.gridheight = 5;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.weighty = 1.0;
		gridBagConstraints1.insets = new Insets(3, 3, 3, 3);
		getContentPane().add(tableScroll, gridBagConstraints1);

		//---- closeButton ----
		closeButton.setIcon(IconCatalog.closeIcon);
		closeButton.setText(Messages.getString("button.close"));
		closeButton.addActionListener(new TClosure7(this));

		// With gridx and gridy left at RELATIVE, the close button goes right after the previously
		// added component, the table, which puts it in column 1 of row 0.
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints2.insets = new Insets(3, 10, 3, 10);
		getContentPane().add(closeButton, gridBagConstraints2);

		//---- selectButton ----
		selectButton.setIcon(IconCatalog.selectIcon);
		selectButton.setText(Messages.getString("button.select"));
		selectButton.addActionListener(new TClosure8(this));

		// Select, invalidate and header buttons fill rows 1 to 3 of column 1 under the close
		// button.
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 1;
		gridBagConstraints3.gridy = 1;
		gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints3.insets = new Insets(3, 10, 3, 10);
		getContentPane().add(selectButton, gridBagConstraints3);

		//---- invalidateButton ----
		invalidateButton.setIcon(IconCatalog.invalidateIcon);
		invalidateButton.setText(Messages.getString("libraries.invalidate"));
		invalidateButton.addActionListener(new TClosure9(this));

		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.gridx = 1;
		gridBagConstraints4.gridy = 2;
		gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints4.insets = new Insets(3, 10, 3, 10);
		getContentPane().add(invalidateButton, gridBagConstraints4);

		//---- showHeaderButton ----
		showHeaderButton.setIcon(IconCatalog.headerIcon);
		showHeaderButton.setText(Messages.getString("libraries.showheader"));
		showHeaderButton.addActionListener(new TClosure10(this));

		GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
		gridBagConstraints5.gridx = 1;
		gridBagConstraints5.gridy = 3;
		gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints5.insets = new Insets(3, 10, 3, 10);
		getContentPane().add(showHeaderButton, gridBagConstraints5);

		//---- findButton ----
		findButton.setIcon(IconCatalog.findIcon);
		findButton.setText(Messages.getString("button.find"));
		findButton.addActionListener(new TClosure11(this));

		// Find sits in row 6, beside the middle of the tab pane that spans rows 5 to 7.
		GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
		gridBagConstraints6.gridx = 1;
		gridBagConstraints6.gridy = 6;
		gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints6.insets = new Insets(3, 10, 3, 10);
		getContentPane().add(findButton, gridBagConstraints6);

		//======== tabs ========
		tabs.setMinimumSize(new Dimension(470, 115));
		tabs.setPreferredSize(new Dimension(470, 115));

		//======== publicTab ========
		publicTab.setPreferredSize(new Dimension(420, 90));
		publicTab.setLayout(new GridBagLayout());

		//---- publicShowFirstLabel ----
		publicShowFirstLabel.setLabelFor(publicShowFirstField);
		publicShowFirstLabel.setText(Messages.getString("libraries.showfirst"));

		GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
		gridBagConstraints7.gridx = 0;
		gridBagConstraints7.gridy = 0;
		gridBagConstraints7.anchor = GridBagConstraints.WEST;
		gridBagConstraints7.insets = new Insets(4, 4, 4, 4);
		publicTab.add(publicShowFirstLabel, gridBagConstraints7);

		//---- publicShowFirstField ----
		publicShowFirstField.setMaximumSize(new Dimension(2147483647, 20));
		publicShowFirstField.setMinimumSize(new Dimension(65, 20));
		publicShowFirstField.setPreferredSize(new Dimension(65, 20));
		// The default show-first count is 10. It is stored as a double here, and the Find handler
		// reads valueModel and casts it to long, so 10.0 goes out as 10.
		publicShowFirstField.setValue(10.0);
		publicShowFirstField.setIntegerDigits(5);

		GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
		gridBagConstraints8.gridx = 1;
		gridBagConstraints8.gridy = 0;
		gridBagConstraints8.insets = new Insets(4, 4, 4, 4);
		publicTab.add(publicShowFirstField, gridBagConstraints8);

		//---- publicFilesLabel ----
		publicFilesLabel.setLabelFor(publicSortCombo);
		publicFilesLabel.setText(Messages.getString("libraries.files"));

		GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
		gridBagConstraints9.gridx = 2;
		gridBagConstraints9.gridy = 0;
		gridBagConstraints9.anchor = GridBagConstraints.WEST;
		gridBagConstraints9.insets = new Insets(4, 4, 4, 4);
		publicTab.add(publicFilesLabel, gridBagConstraints9);

		//---- publicSortCombo ----
		publicSortCombo.setMaximumSize(new Dimension(32767, 20));
		publicSortCombo.setMinimumSize(new Dimension(190, 20));
		publicSortCombo.setPreferredSize(new Dimension(190, 20));

		GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
		gridBagConstraints10.gridx = 3;
		gridBagConstraints10.gridy = 0;
		gridBagConstraints10.insets = new Insets(4, 4, 4, 4);
		publicTab.add(publicSortCombo, gridBagConstraints10);

		//---- publicRemainedLabel ----
		publicRemainedLabel.setText(Messages.getString("libraries.remained"));

		GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
		gridBagConstraints11.gridx = 4;
		gridBagConstraints11.gridy = 0;
		publicTab.add(publicRemainedLabel, gridBagConstraints11);

		// Tabs are added in the order public, customer, client, not used, library id; the first
		// added is the one selected when the dialog opens.
		tabs.addTab(Messages.getString("libraries.public.title"), publicTab);


		//======== customerTab ========
		customerTab.setPreferredSize(new Dimension(420, 90));
		customerTab.setLayout(new GridBagLayout());

		//---- customerAccountLabel ----
		customerAccountLabel.setLabelFor(customerBrowseButton);
		customerAccountLabel.setText(Messages.getString("libraries.customer.accountno"));

		GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
		gridBagConstraints12.gridx = 0;
		gridBagConstraints12.gridy = 0;
		gridBagConstraints12.anchor = GridBagConstraints.WEST;
		gridBagConstraints12.insets = new Insets(3, 3, 3, 3);
		customerTab.add(customerAccountLabel, gridBagConstraints12);

		//---- customerAccountField ----
		customerAccountField.setEditable(false);
		customerAccountField.setMinimumSize(new Dimension(100, 20));
		customerAccountField.setPreferredSize(new Dimension(100, 20));

		GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
		gridBagConstraints13.gridx = 1;
		gridBagConstraints13.gridy = 0;
		gridBagConstraints13.fill = GridBagConstraints.BOTH;
		gridBagConstraints13.insets = new Insets(3, 3, 3, 0);
		customerTab.add(customerAccountField, gridBagConstraints13);

		//---- customerBrowseButton ----
		customerBrowseButton.setText("...");
		// Not default-capable, so this button never becomes the root pane's default button.
		customerBrowseButton.setDefaultCapable(false);
		customerBrowseButton.setMaximumSize(new Dimension(40, 20));
		customerBrowseButton.setMinimumSize(new Dimension(40, 20));
		customerBrowseButton.setPreferredSize(new Dimension(40, 20));
		customerBrowseButton.addActionListener(new TClosure2(this));

		GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
		gridBagConstraints14.gridx = 2;
		gridBagConstraints14.gridy = 0;
		gridBagConstraints14.anchor = GridBagConstraints.WEST;
		gridBagConstraints14.insets = new Insets(3, 0, 3, 3);
		customerTab.add(customerBrowseButton, gridBagConstraints14);

		//======== customerFilterPanel ========
		customerFilterPanel.setLayout(new GridBagLayout());

		//---- customerShowFirstLabel ----
		customerShowFirstLabel.setLabelFor(customerShowFirstField);
		customerShowFirstLabel.setText(Messages.getString("libraries.showfirst"));

		GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
		gridBagConstraints15.gridx = 0;
		gridBagConstraints15.gridy = 0;
		gridBagConstraints15.anchor = GridBagConstraints.WEST;
		gridBagConstraints15.insets = new Insets(3, 3, 3, 3);
		customerFilterPanel.add(customerShowFirstLabel, gridBagConstraints15);

		//---- customerShowFirstField ----
		customerShowFirstField.setMinimumSize(new Dimension(65, 20));
		customerShowFirstField.setPreferredSize(new Dimension(65, 20));
		customerShowFirstField.setValue(10.0);
		customerShowFirstField.setIntegerDigits(5);

		GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
		gridBagConstraints16.gridx = 1;
		gridBagConstraints16.gridy = 0;
		gridBagConstraints16.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints16.anchor = GridBagConstraints.WEST;
		gridBagConstraints16.insets = new Insets(3, 3, 3, 0);
		customerFilterPanel.add(customerShowFirstField, gridBagConstraints16);

		//---- customerSortCombo ----
		customerSortCombo.setMaximumSize(new Dimension(32767, 20));
		customerSortCombo.setMinimumSize(new Dimension(190, 20));
		customerSortCombo.setPreferredSize(new Dimension(190, 20));

		GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
		gridBagConstraints17.gridx = 3;
		gridBagConstraints17.gridy = 0;
		gridBagConstraints17.anchor = GridBagConstraints.WEST;
		gridBagConstraints17.insets = new Insets(3, 3, 3, 3);
		customerFilterPanel.add(customerSortCombo, gridBagConstraints17);

		//---- customerFilesLabel ----
		customerFilesLabel.setLabelFor(customerSortCombo);
		customerFilesLabel.setText(Messages.getString("libraries.files"));

		GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
		gridBagConstraints18.gridx = 2;
		gridBagConstraints18.gridy = 0;
		gridBagConstraints18.anchor = GridBagConstraints.WEST;
		gridBagConstraints18.insets = new Insets(3, 3, 3, 3);
		customerFilterPanel.add(customerFilesLabel, gridBagConstraints18);

		//---- customerRemainedLabel ----
		customerRemainedLabel.setText(Messages.getString("libraries.remained"));

		GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
		gridBagConstraints19.gridx = 4;
		gridBagConstraints19.gridy = 0;
		gridBagConstraints19.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints19.anchor = GridBagConstraints.WEST;
		gridBagConstraints19.weightx = 1.0;
		customerFilterPanel.add(customerRemainedLabel, gridBagConstraints19);

		GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
		gridBagConstraints20.gridx = 0;
		gridBagConstraints20.gridy = 1;
		// The filter row spans the three columns under the account row.
		gridBagConstraints20.gridwidth = 3;
		gridBagConstraints20.fill = GridBagConstraints.BOTH;
		gridBagConstraints20.weightx = 1.0;
		customerTab.add(customerFilterPanel, gridBagConstraints20);

		tabs.addTab(Messages.getString("libraries.customer.title"), customerTab);


		//======== clientTab ========
		clientTab.setPreferredSize(new Dimension(400, 70));
		clientTab.setLayout(new GridBagLayout());

		//---- clientNoLabel ----
		clientNoLabel.setLabelFor(clientBrowseButton);
		clientNoLabel.setText(Messages.getString("libraries.client.clientno"));

		GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
		gridBagConstraints21.gridx = 0;
		gridBagConstraints21.gridy = 0;
		gridBagConstraints21.anchor = GridBagConstraints.WEST;
		gridBagConstraints21.insets = new Insets(3, 3, 3, 3);
		clientTab.add(clientNoLabel, gridBagConstraints21);

		//---- clientNoField ----
		clientNoField.setEditable(false);
		clientNoField.setMinimumSize(new Dimension(100, 20));
		clientNoField.setPreferredSize(new Dimension(100, 20));

		GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
		gridBagConstraints22.gridx = 1;
		gridBagConstraints22.gridy = 0;
		gridBagConstraints22.fill = GridBagConstraints.BOTH;
		gridBagConstraints22.insets = new Insets(3, 3, 3, 0);
		clientTab.add(clientNoField, gridBagConstraints22);

		//---- clientBrowseButton ----
		clientBrowseButton.setText("...");
		// Like the customer browse button, this one is kept from becoming the default button.
		clientBrowseButton.setDefaultCapable(false);
		clientBrowseButton.setMaximumSize(new Dimension(40, 20));
		clientBrowseButton.setMinimumSize(new Dimension(40, 20));
		clientBrowseButton.setPreferredSize(new Dimension(40, 20));
		clientBrowseButton.addActionListener(new TClosure3(this));

		GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
		gridBagConstraints23.gridx = 2;
		gridBagConstraints23.gridy = 0;
		gridBagConstraints23.anchor = GridBagConstraints.WEST;
		gridBagConstraints23.insets = new Insets(3, 0, 3, 3);
		clientTab.add(clientBrowseButton, gridBagConstraints23);

		//======== clientFilterPanel ========
		clientFilterPanel.setLayout(new GridBagLayout());

		//---- clientShowFirstLabel ----
		clientShowFirstLabel.setLabelFor(clientShowFirstField);
		clientShowFirstLabel.setText(Messages.getString("libraries.showfirst"));

		GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
		gridBagConstraints24.gridx = 0;
		gridBagConstraints24.gridy = 0;
		gridBagConstraints24.anchor = GridBagConstraints.WEST;
		gridBagConstraints24.insets = new Insets(3, 3, 3, 3);
		clientFilterPanel.add(clientShowFirstLabel, gridBagConstraints24);

		//---- clientFilesLabel ----
		clientFilesLabel.setLabelFor(clientSortCombo);
		clientFilesLabel.setText(Messages.getString("libraries.files"));

		GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
		gridBagConstraints25.gridx = 2;
		gridBagConstraints25.gridy = 0;
		gridBagConstraints25.anchor = GridBagConstraints.WEST;
		gridBagConstraints25.insets = new Insets(3, 3, 3, 3);
		clientFilterPanel.add(clientFilesLabel, gridBagConstraints25);

		//---- clientShowFirstField ----
		clientShowFirstField.setMinimumSize(new Dimension(65, 20));
		clientShowFirstField.setPreferredSize(new Dimension(65, 20));
		clientShowFirstField.setValue(10.0);
		clientShowFirstField.setIntegerDigits(5);

		GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
		gridBagConstraints26.gridx = 1;
		gridBagConstraints26.gridy = 0;
		gridBagConstraints26.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints26.anchor = GridBagConstraints.WEST;
		gridBagConstraints26.insets = new Insets(3, 3, 3, 0);
		clientFilterPanel.add(clientShowFirstField, gridBagConstraints26);

		//---- clientSortCombo ----
		clientSortCombo.setMaximumSize(new Dimension(32767, 20));
		clientSortCombo.setMinimumSize(new Dimension(190, 20));
		clientSortCombo.setPreferredSize(new Dimension(190, 20));

		GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
		gridBagConstraints27.gridx = 3;
		gridBagConstraints27.gridy = 0;
		gridBagConstraints27.anchor = GridBagConstraints.WEST;
		gridBagConstraints27.insets = new Insets(3, 3, 3, 3);
		clientFilterPanel.add(clientSortCombo, gridBagConstraints27);

		//---- clientRemainedLabel ----
		clientRemainedLabel.setText(Messages.getString("libraries.remained"));

		GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
		gridBagConstraints28.gridx = 4;
		gridBagConstraints28.gridy = 0;
		gridBagConstraints28.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints28.anchor = GridBagConstraints.WEST;
		gridBagConstraints28.weightx = 1.0;
		clientFilterPanel.add(clientRemainedLabel, gridBagConstraints28);

		GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
		gridBagConstraints29.gridx = 0;
		gridBagConstraints29.gridy = 1;
		gridBagConstraints29.gridwidth = 3;
		gridBagConstraints29.fill = GridBagConstraints.BOTH;
		gridBagConstraints29.weightx = 1.0;
		// The client filter panel spans the three columns under the client number row.
		clientTab.add(clientFilterPanel, gridBagConstraints29);

		tabs.addTab(Messages.getString("libraries.client.title"), clientTab);


		//======== notUsedTab ========
		notUsedTab.setPreferredSize(new Dimension(420, 90));
		// notUsedTab has no inputs. Find sends only searchType and flag for it.
		notUsedTab.setLayout(new GridBagLayout());

		tabs.addTab(Messages.getString("libraries.notused.title"), notUsedTab);


		//======== libraryIdTab ========
		libraryIdTab.setPreferredSize(new Dimension(420, 90));
		libraryIdTab.setLayout(new GridBagLayout());

		//---- libraryIdLabel ----
		libraryIdLabel.setLabelFor(libraryIdField);
		libraryIdLabel.setText(Messages.getString("libraries.libraryid.id"));

		GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
		// The libraryIdTab cells keep RELATIVE positions, so the label, the field and the spacer
		// line up left to right in one row.
		gridBagConstraints30.anchor = GridBagConstraints.WEST;
		gridBagConstraints30.insets = new Insets(5, 5, 5, 5);
		libraryIdTab.add(libraryIdLabel, gridBagConstraints30);

		//---- libraryIdField ----
		libraryIdField.setMaximumSize(new Dimension(2147483647, 20));
		libraryIdField.setMinimumSize(new Dimension(100, 20));
		libraryIdField.setPreferredSize(new Dimension(100, 20));
		// The library id spinner is set to seven integer digits, against five for the show-first
		// spinners.
		libraryIdField.setIntegerDigits(7);

		GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
		gridBagConstraints31.insets = new Insets(5, 5, 5, 5);
		libraryIdTab.add(libraryIdField, gridBagConstraints31);

		// The spacer takes all leftover width with weightx 1.0, which keeps the label and field at
		// the left edge.
		GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
		gridBagConstraints32.fill = GridBagConstraints.BOTH;
		gridBagConstraints32.weightx = 1.0;
		libraryIdTab.add(libraryIdSpacer, gridBagConstraints32);

		tabs.addTab(Messages.getString("libraries.libraryid.title"), libraryIdTab);


		GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
		gridBagConstraints33.gridx = 0;
		gridBagConstraints33.gridy = 5;
		// The tab pane spans rows 5 to 7 of column 0, level with the bottom spacer, the find
		// button and the max/restore button in column 1.
		gridBagConstraints33.gridheight = 3;
		gridBagConstraints33.fill = GridBagConstraints.BOTH;
		gridBagConstraints33.weightx = 1.0;
		gridBagConstraints33.insets = new Insets(3, 3, 3, 3);
		getContentPane().add(tabs, gridBagConstraints33);

		// contentSpacer in row 4 fills the gap between the header button and the bottom part of
		// column 1.
		GridBagConstraints gridBagConstraints34 = new GridBagConstraints();
		gridBagConstraints34.gridx = 1;
		gridBagConstraints34.gridy = 4;
		gridBagConstraints34.fill = GridBagConstraints.BOTH;
		getContentPane().add(contentSpacer, gridBagConstraints34);

		// The bottom spacer has a fixed 20-pixel height and sits in row 5, level with the top of
		// the tab pane.
		bottomSpacer.setMinimumSize(new Dimension(10, 20));
		bottomSpacer.setPreferredSize(new Dimension(10, 20));

		GridBagConstraints gridBagConstraints35 = new GridBagConstraints();
		gridBagConstraints35.gridx = 1;
		gridBagConstraints35.gridy = 5;
		gridBagConstraints35.fill = GridBagConstraints.BOTH;
		getContentPane().add(bottomSpacer, gridBagConstraints35);

		GridBagConstraints gridBagConstraints36 = new GridBagConstraints();
		gridBagConstraints36.gridx = 1;
		gridBagConstraints36.gridy = 7;
		// The max/restore button sits in the bottom-right corner of the last row.
		gridBagConstraints36.anchor = GridBagConstraints.SOUTHEAST;
		getContentPane().add(maxRestoreButton, gridBagConstraints36);

	}

	// Closes the dialog when the window is being closed.
	static void access$000(LibrariesDialog dialog, WindowEvent event) {
		// The dialog is hidden first and then disposed, which releases its native resources.
		dialog.setVisible(false);
		dialog.dispose();
	}

	// Keeps the dialog from shrinking below its initial packed size.
	static void access$100(LibrariesDialog dialog, ComponentEvent event) {
		// getSize returns a new Dimension, so changing size does nothing until setSize. Example:
		// with a floor of 600x400, a resize to 500x450 becomes 600x450.
		Dimension size = dialog.getSize();
		// setSize is called only when a side is below the floor, so a normal resize causes no
		// extra setSize call.
		if (size.height < dialog.minimumSize.height || size.width < dialog.minimumSize.width) {
			if (size.height < dialog.minimumSize.height) {
				size.height = dialog.minimumSize.height;
			}
			if (size.width < dialog.minimumSize.width) {
				size.width = dialog.minimumSize.width;
			}
			dialog.setSize(size);
		}
	}

	// Close button.
	static void access$200(LibrariesDialog dialog, ActionEvent event) {
		// Closing goes through busyGuard as well, so the dialog is not closed while another
		// handler holds the guard.
		try {
			dialog.busyGuard.acquire();
			dialog.setVisible(false);
			dialog.dispose();
		} catch (BusyException busy) {
			return;
		} finally {
			dialog.busyGuard.release();
		}
	}

	// Select button: shows where the selected library is used.
	static void access$300(LibrariesDialog dialog, ActionEvent event) {
		try {
			dialog.busyGuard.acquire();
			// This is a view row. It goes through sorter.modelIndex before getEntry, so the right
			// entry is used when the table is sorted.
			int selectedRow = dialog.libraryTable.getSelectedRow();
			// With no selection the handler returns at once; the finally block still releases the
			// guard.
			if (selectedRow < 0) {
				return;
			}
			ProfileRecord3 entry = dialog.libraryModel.getEntry(dialog.sorter.modelIndex(selectedRow));
			// entry.endTime is the value handed to the usage dialog and shown in its title.
			LibraryUsageDialog usageDialog = new LibraryUsageDialog(dialog, true, dialog.apiConnection, entry.endTime);
			usageDialog.setTitle(Messages.format("libraryusage.title", String.valueOf(entry.endTime)));
			usageDialog.setLocation(DSUtils.centerOver(dialog, usageDialog));
			// show() on the modal child blocks until it closes, so the child stays registered for
			// exactly as long as it is open.
			dialog.registerChild(usageDialog);
			usageDialog.show();
			dialog.unregisterChild(usageDialog);
		} catch (BusyException busy) {
			return;
		} finally {
			dialog.busyGuard.release();
		}
	}

	// Invalidate button: invalidates the selected library after confirmation.
	static void access$400(LibrariesDialog dialog, ActionEvent event) {
		try {
			dialog.busyGuard.acquire();
			int selectedRow = dialog.libraryTable.getSelectedRow();
			if (selectedRow < 0) {
				return;
			}
			ProfileRecord3 entry = dialog.libraryModel.getEntry(dialog.sorter.modelIndex(selectedRow));
			// Rank is tested again here, the same test initialize uses to enable the button.
			if (entry.rank != 1) {
				return;
			}
			// Any answer other than 0 leaves the library untouched.
			if (ErrorDialogs.confirm(dialog, Messages.getString("ConfirmInvalidateLib")) != 0) {
				return;
			}
			try {
				LibraryRequest request = new LibraryRequest();
				// The library is named by entry.endTime in request.value, the same value the
				// Select and Show header handlers pass on.
				request.value = entry.endTime;
				dialog.apiConnection.execute(request, LibraryRequest.INVALIDATE);
				// The local rank is cleared only if execute returned without throwing. initialize
				// then disables Invalidate for this row. On an exception the entry keeps rank 1
				// and the error is only printed.
				entry.rank = 0;
				dialog.libraryModel.fireTableRowsUpdated(selectedRow, selectedRow);
				dialog.initialize();
			} catch (Exception e) {
				ExceptionHandler.printException(e);
			}
		} catch (BusyException busy) {
			return;
		} finally {
			dialog.busyGuard.release();
		}
	}

	// Show header button: opens the storage information of the selected library.
	static void access$500(LibrariesDialog dialog, ActionEvent event) {
		try {
			dialog.busyGuard.acquire();
			int selectedRow = dialog.libraryTable.getSelectedRow();
			if (selectedRow < 0) {
				return;
			}
			ProfileRecord3 entry = dialog.libraryModel.getEntry(dialog.sorter.modelIndex(selectedRow));
			// The child gets endTime as a string together with the constant 2.
			StorageInfoDialog infoDialog = new StorageInfoDialog(dialog, true, dialog.apiConnection, "" + entry.endTime, 2);
			infoDialog.setTitle(Messages.format("storageinfo.title", String.valueOf(entry.endTime)));
			infoDialog.setLocation(DSUtils.centerOver(dialog, infoDialog));
			dialog.registerChild(infoDialog);
			infoDialog.show();
			dialog.unregisterChild(infoDialog);
		} catch (BusyException busy) {
			return;
		} finally {
			dialog.busyGuard.release();
		}
	}

	// Find button: searches libraries with the filter of the selected tab.
	static void access$600(LibrariesDialog dialog, ActionEvent event) {
		try {
			dialog.busyGuard.acquire();
			// The wait cursor is set before validation, so the finally block has to restore it on
			// every exit, including failed validation and a busy guard.
			dialog.setCursor(new Cursor(Cursor.WAIT_CURSOR));
			// Inputs inside the visible tab are checked first. If any fails, nothing is sent and
			// the table keeps its rows.
			if (!DSUtils.validateInputs(dialog.tabs.getSelectedComponent())) {
				return;
			}
			// Only one request is built. Each branch below compares against a different tab page,
			// so at most one runs.
			LibraryRequest request = new LibraryRequest();
			if (dialog.tabs.getSelectedComponent() == dialog.customerTab) {
				try {
					ComboItem selectedItem = (ComboItem) dialog.customerSortCombo.getSelectedItem();
					// Customer search: type -4, the account text, the chosen sort number and the
					// show-first count as request.value.
					request.searchType = -4L;
					request.accountNo = dialog.customerAccountField.getText();
					request.sortOrder = selectedItem.number;
					// The spinner value is cast to long; the default 10.0 is sent as 10.
					request.value = (long) dialog.customerShowFirstField.valueModel.getValue();
					request.flag = 1L;
					dialog.apiConnection.execute(request, LibraryRequest.SEARCH);
					// Response errors are shown before the rows are replaced, and the table is
					// then filled from request.responses either way.
					ErrorDialogs.reportError(dialog, request);
					dialog.libraryModel.setMode(0);
					// In this branch the mode switches to 0 only after execute and reportError
					// have returned.
					dialog.libraryModel.setRows(request.responses);
				} catch (Exception e) {
					ExceptionHandler.printException(e);
				}
			}
			if (dialog.tabs.getSelectedComponent() == dialog.clientTab) {
				try {
					ComboItem selectedItem = (ComboItem) dialog.clientSortCombo.getSelectedItem();
					// Client search: type -3 with the client number, sort number and show-first
					// count. Mode 0 is set before the request is sent.
					request.searchType = -3L;
					request.clientNo = dialog.clientNoField.getText();
					request.sortOrder = selectedItem.number;
					request.value = (long) dialog.clientShowFirstField.valueModel.getValue();
					request.flag = 1L;
					dialog.libraryModel.setMode(0);
					dialog.apiConnection.execute(request, LibraryRequest.SEARCH);
					ErrorDialogs.reportError(dialog, request);
					dialog.libraryModel.setRows(request.responses);
				} catch (Exception e) {
					ExceptionHandler.printException(e);
				}
			}
			if (dialog.tabs.getSelectedComponent() == dialog.publicTab) {
				try {
					ComboItem selectedItem = (ComboItem) dialog.publicSortCombo.getSelectedItem();
					// Public search: type -1 with only the sort number and show-first count, and
					// no account or client.
					request.searchType = -1L;
					request.sortOrder = selectedItem.number;
					request.value = (long) dialog.publicShowFirstField.valueModel.getValue();
					request.flag = 1L;
					dialog.libraryModel.setMode(0);
					dialog.apiConnection.execute(request, LibraryRequest.SEARCH);
					ErrorDialogs.reportError(dialog, request);
					dialog.libraryModel.setRows(request.responses);
				} catch (Exception e) {
					ExceptionHandler.printException(e);
				}
			}
			if (dialog.tabs.getSelectedComponent() == dialog.notUsedTab) {
				try {
					// Not-used search: type -2 with no other inputs, and the table switches to
					// mode 1.
					request.searchType = -2L;
					request.flag = 1L;
					dialog.libraryModel.setMode(1);
					dialog.apiConnection.execute(request, LibraryRequest.SEARCH);
					ErrorDialogs.reportError(dialog, request);
					dialog.libraryModel.setRows(request.responses);
				} catch (Exception e) {
					ExceptionHandler.printException(e);
				}
			}
			if (dialog.tabs.getSelectedComponent() == dialog.libraryIdTab) {
				try {
					// Library id search: type -5. The id goes in request.libraryId, not
					// request.value, and the table uses mode 1.
					request.searchType = -5L;
					request.libraryId = (long) dialog.libraryIdField.valueModel.getValue();
					request.flag = 1L;
					dialog.libraryModel.setMode(1);
					dialog.apiConnection.execute(request, LibraryRequest.SEARCH);
					ErrorDialogs.reportError(dialog, request);
					dialog.libraryModel.setRows(request.responses);
				} catch (Exception e) {
					ExceptionHandler.printException(e);
				}
			}
		} catch (BusyException busy) {
			return;
		} finally {
			dialog.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			dialog.busyGuard.release();
		}
	}

	// Customer browse button: lets the user pick a customer account.
	static void access$700(LibrariesDialog dialog, ActionEvent event) {
		try {
			dialog.busyGuard.acquire();
			// A modal SelectionDialog blocks in show() until the user closes it. A mode of 1
			// afterwards means a record was picked, and any other mode leaves the account field as
			// it was.
			AbstractSelectionDialog chooser = new SelectionDialog(dialog, true, dialog.apiConnection);
			chooser.setLocation(DSUtils.centerOver(dialog, chooser));
			dialog.registerChild(chooser);
			chooser.show();
			dialog.unregisterChild(chooser);
			if (chooser.getMode() == 1) {
				AddressRecord selected = chooser.getSelection();
				// The picked record's lastName becomes the account text that Find sends as
				// request.accountNo.
				dialog.customerAccountField.setText(selected.lastName);
			}
		} catch (BusyException busy) {
			return;
		} finally {
			dialog.busyGuard.release();
		}
	}

	// Client browse button: lets the user pick a client.
	static void access$800(LibrariesDialog dialog, ActionEvent event) {
		try {
			dialog.busyGuard.acquire();
			// Same flow as the customer browse handler, but using ClientSelectDialog.
			AbstractSelectionDialog chooser = new ClientSelectDialog(dialog, true, dialog.apiConnection);
			chooser.setLocation(DSUtils.centerOver(dialog, chooser));
			dialog.registerChild(chooser);
			chooser.show();
			dialog.unregisterChild(chooser);
			if (chooser.getMode() == 1) {
				AddressRecord selected = chooser.getSelection();
				// The picked record's country becomes the client number text that Find sends as
				// request.clientNo.
				dialog.clientNoField.setText(selected.country);
			}
		} catch (BusyException busy) {
			return;
		} finally {
			dialog.busyGuard.release();
		}
	}
}
