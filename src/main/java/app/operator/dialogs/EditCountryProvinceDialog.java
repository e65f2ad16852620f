/*
 * Runs a modal Swing dialog in which the operator picks a country and one of its provinces or
 * states, and can add or remove countries and add, edit or remove provinces through requests sent
 * with a MessageHandler. The second constructor stores the starting codes, then loadCountries
 * fills the combo box, loadProvinces fetches that country's provinces and selects the matching
 * row, and initialize brings the buttons and the province field in line with that row. The fields
 * countryCode and provinceCode hold the current choice; each successful change request sets them
 * before reloading, so the new or edited entry ends up selected. OK hides the dialog and keeps the
 * codes, while Cancel or closing the window sets them to null and disposes it.
 */
package app.operator.dialogs;

import wire.api.CodeRecord;
import wire.api.CurrencyRecord;
import wire.api.NameRecord;
import wire.api.PairRecord;
import messaging.api.abstractapi.MessageHandler;
import forms.beans.IconButton;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import ds.pictures.IconCatalog;
import util.ComboItem;
import util.DSUtils;
import app.util.locale.CountryLookup;
import ds.util.windows.BaseDialog;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public final
class EditCountryProvinceDialog
    extends BaseDialog
{
    /**
     * The codes the dialog was opened with, fixed after construction; removing the country or the
     * province that matches them is refused.
     */
    String savedCountryCode, savedProvinceCode;
    /**
     * The current choice, read by the caller once the modal dialog returns; null means no country
     * or no province is chosen.
     */
    public String countryCode, provinceCode;
    MessageHandler api;
    /**
     * The model gets a reference to this dialog when it is built, before any constructor code
     * runs.
     */
    ProvinceTableModel provinceTableModel = new ProvinceTableModel(this);
    /**
     * Stays true until the end of a constructor, so that combo box events fired while the
     * countries are first filled in do not trigger a province reload partway through setup.
     */
    boolean initializing = true;
    private JButton cancelButton;
    JButton removeCountryButton;
    private JButton addCountryButton;
    private JButton okButton;
    private JButton removeProvinceButton;
    private JButton editProvinceButton;
    private JButton newProvinceButton;
    JComboBox countryComboBox;
    private JLabel countryLabel;
    private JLabel provinceLabel;
    private JLabel countryCodeLabel;
    private JPanel provincePanel;
    private JScrollPane scrollPane;
    JTable provinceTable;
    JTextField countryCodeField;
    private JTextField provinceCodeField;

    @Override
    public final String getDefaultTitle()
	{ return HelpTopics.selectCountryProvince; }

    public
	EditCountryProvinceDialog()
    {
	// This constructor sets no api, so it loads no countries or provinces; it only builds the form
	// and wires initialize to selection changes.
	super();
	initComponents();
	provinceTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	DSUtils.equalizeButtonWidths(new JButton[]
	    { addCountryButton, newProvinceButton,
	      editProvinceButton, removeProvinceButton });
	provinceTable.getSelectionModel().addListSelectionListener(new ListSelectionListener()
	    {
		/**
		 * Reacts to a selection change.
		 */
		public final void valueChanged(ListSelectionEvent event)
		    { initialize(); }
	    });
	initializing = false;
    }

    /**
     *  Constructs an EditCountryProvinceDialog.
     *  @param  parent the parent dialog
     *  @param  modal ignored, the dialog is always modal
     *  @param  api the handler used to send requests
     *  @param  countryCode the country code
     *  @param  provinceCode the province or state code.
     */
    public
	EditCountryProvinceDialog
	(JDialog parent, boolean modal, MessageHandler api, String countryCode,
	 String provinceCode)
    {
	// The modal argument is not passed on; the dialog is always created modal.
	super(parent, true);
	initComponents();
	provinceTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	// The fields must be set before loadCountries, which uses countryCode to select the starting
	// combo item.
	this.api = api;
	this.countryCode = countryCode;
	this.savedCountryCode = countryCode;
	this.provinceCode = provinceCode;
	this.savedProvinceCode = provinceCode;
	countryCodeField.setText(this.countryCode);
	// Countries are loaded before provinces because loadCountries can reset countryCode, and
	// loadProvinces reads it.
	loadCountries();
	loadProvinces();
	DSUtils.equalizeButtonWidths(new JButton[]
	    { addCountryButton, newProvinceButton,
	      editProvinceButton, removeProvinceButton }
	    );
	DSUtils.equalizeButtonWidths(new JButton[]
	    { okButton, cancelButton });
	// The listener is added after the first load; loadProvinces calls initialize itself for that
	// first selection.
	provinceTable.getSelectionModel().addListSelectionListener(new AhClosure3(this));
	pack();
	initializing = false;
    }


    /**
     *  Updates the buttons and the province field from the current selection.
     */
    public final void
	initialize()
    {
	// The selected view row serves as an index into the model, since the table has no sorter or
	// filter.
	final int row = provinceTable.getSelectedRow();
	
	// Combo index 0 turns off all three province buttons, whatever row is selected.
	if (countryComboBox.getSelectedIndex() == 0)
	{ 
	    removeProvinceButton.setEnabled(false);
	    editProvinceButton.setEnabled(false);
	    newProvinceButton.setEnabled(false);
	}
	else
	{
	    newProvinceButton.setEnabled(true);
	    // Edit and remove need a row of 1 or more, so row 0 can never be edited or removed from
	    // here; with 3 rows, selecting row 2 enables both and selecting row 0 enables neither.
	    editProvinceButton.setEnabled
		(row > 0 && row < provinceTableModel.getRowCount());
	    removeProvinceButton.setEnabled
		(row > 0 && row < provinceTableModel.getRowCount());
	}
	if (row >= 0 && row < provinceTableModel.getRowCount())
	{
	    // The record's prefix is the province code and its body is the name shown in the read-only
	    // field.
	    provinceCode = provinceTableModel.getRecord(row).prefix;
	    provinceCodeField.setText(provinceTableModel.getRecord(row).body);
	    // OK is refused for row 0 only when other rows exist: with 3 rows and row 0 selected, OK
	    // is off; with a single row, row 0 can be confirmed.
	    if (row == 0 && provinceTableModel.getRowCount() > 1)
		okButton.setEnabled(false);
	    else okButton.setEnabled(true);
	}
	else // No selected row, e.g. when the table is empty.
	{
	    provinceCode = null; 
	    provinceCodeField.setText("");
	    okButton.setEnabled(false);
	}
    }

    /**
     * Loads the countries into the country combo box.
     */
    final void
	loadCountries()
    {
	// The request's responses are filled in by sendAndRemove; if it throws, the exception is
	// printed and the loop below works on whatever responses the record holds.
	NameRecord names = new NameRecord();
	
	try
	{
	    api.sendAndRemove(names, NameRecord.THIRD_TYPE);
	    ErrorDialogs.reportError(this, names);
	}
	catch (Exception exception)
	{ ExceptionHandler.printException(exception); }
	// A local copy that shadows the field of the same name; it keeps countryCode so the code can
	// be restored after the combo box has been refilled.
	String savedCountryCode = countryCode;
	
	for (int i = 0; i < names.responses.size(); i++)
	{
	    final CurrencyRecord currency =
		(CurrencyRecord) names.responses.get(i);
	    // Entries whose code is "???" keep the name they came with; others get a name from
	    // CountryLookup, which is passed the received name as its second argument.
	    if (! currency.currencyCode.equals("???"))
	    {
		currency.currencyName =
		    CountryLookup.getCountryName
		    (currency.currencyCode, currency.currencyName);
	    }
	}
	// Sorting happens after the names are replaced, so the order follows the names that are shown.
	DSUtils.sortList(names.responses, new AhClosure4(this));
	// Clearing and refilling the combo box can fire its action listener, which may change
	// countryCode; the saved copy is put back at the end.
	countryComboBox.removeAllItems();
	
	for (int i = 0; i < names.responses.size(); i++)
	{
	    final CurrencyRecord country =
		(CurrencyRecord) names.responses.get(i);
	    final ComboItem item =
		new ComboItem(country.currencyName, 0L);
	    item.data = country;
	    countryComboBox.addItem(item);
	    // Codes are compared without regard to case, so a saved "ca" selects a country whose code
	    // is "CA".
	    if (savedCountryCode != null
		&& country.currencyCode.equalsIgnoreCase(savedCountryCode))
		countryComboBox.setSelectedItem(item);
	}
	countryCode = savedCountryCode;
    }

    /**
     * Loads provinces into the province table.
     */
    final void
	loadProvinces()
    {
	// With no country, the table is emptied and the method returns early, before any row is
	// selected, initialize is called or the column widths are set.
	if (countryCode == null)
	{
	    provinceTableModel.setRecords(new ArrayList());
	    return;
	}
	final PairRecord provinces = new PairRecord();
	// The province request is keyed by the country code in valueText.
	provinces.valueText = countryCode;
	
	try
	{
	    api.sendAndRemove(provinces, PairRecord.KIND_FOURTH);
	    ErrorDialogs.reportError(this, provinces);
	}
	catch (Exception exception)
	{ ExceptionHandler.printException(exception); }
	// provinceCode is kept across setRecords so that a selection change fired while the rows are
	// replaced cannot lose the code that is searched for below.
	final String savedProvinceCode = provinceCode;
	provinceTableModel.setRecords(provinces.responses);
	provinceCode = savedProvinceCode;
	// The default is row 0, used when provinceCode is null or matches no row.
	int select = 0;
	
	if (provinceCode != null)
	    for (int i = 0; i < provinces.responses.size(); i++)
	    {
		final CodeRecord province = (CodeRecord)
		    provinces.responses.get(i);
		// A row matches only when both its country (suffix) and its code (prefix) agree, ignoring
		// case; for provinceCode "on" and rows "AB", "ON" in the current country, row 1 is
		// selected.
		if (province.suffix.equalsIgnoreCase(countryCode)
		    && province.prefix.equalsIgnoreCase(provinceCode))
		{
		    select = i;
		    break;
		}
	    }
	// Selecting the row fires the selection listener; initialize is then called directly as well,
	// so buttons and fields are updated even if the selection did not change.
	provinceTable.changeSelection(select, 0, false, false);
	provinceTable.scrollRectToVisible
	    (provinceTable.getCellRect(select, 0, true));
	initialize();
	// The column widths are applied again on every load, after the records have been replaced.
	provinceTable.getColumnModel().getColumn(0).setPreferredWidth(60);
	provinceTable.getColumnModel().getColumn(1).setPreferredWidth(270);
    }

    // Called from the constructors to build the form.
    private void initComponents() {
        java.awt.GridBagConstraints gridBagConstraints;

        provincePanel = new JPanel();
        scrollPane = new JScrollPane();
        provinceTable = new JTable();
        newProvinceButton = new IconButton();
        editProvinceButton = new IconButton();
        removeProvinceButton = new IconButton();
        countryLabel = new JLabel();
        countryComboBox = new JComboBox();
        addCountryButton = new IconButton();
        countryCodeLabel = new JLabel();
        countryCodeField = new JTextField();
        removeCountryButton = new IconButton();
        provinceLabel = new JLabel();
        provinceCodeField = new JTextField();
        okButton = new IconButton();
        cancelButton = new IconButton();

        // The content pane has the province panel at the top spanning two columns and three rows,
        // with OK and Cancel side by side in row 3.
        getContentPane().setLayout(new java.awt.GridBagLayout());

        setTitle(Messages.getString("editcountryprovince.title"));
        setResizable(false);
        addComponentListener(new AhClosure5(this));

        addWindowListener(new AhClosure6(this));

        provincePanel.setLayout(new java.awt.GridBagLayout());

        provincePanel.setBorder(BorderFactory.createTitledBorder(Messages.getString("editcountryprovince.title")));
        // The minimum height of 250 is larger than the preferred height of 200.
        scrollPane.setMinimumSize(new Dimension(300, 250));
        scrollPane.setPreferredSize(new Dimension(300, 200));
        provinceTable.setModel(provinceTableModel);

        provinceTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        provinceTable.setShowHorizontalLines(false);
        provinceTable.setShowVerticalLines(false);
        scrollPane.setViewportView(provinceTable);

        gridBagConstraints = new java.awt.GridBagConstraints();
        // The table goes in column 1 and spans rows 3 to 6, beside the New, Edit and Remove
        // buttons in column 2; it is the only cell that fills in both directions.
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridheight = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        provincePanel.add(scrollPane, gridBagConstraints);

        newProvinceButton.setIcon(IconCatalog.buttonAdd);

        newProvinceButton.setText(Messages.getString("button.new.w"));
        newProvinceButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                newProvinceActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        provincePanel.add(newProvinceButton, gridBagConstraints);

        editProvinceButton.setIcon(IconCatalog.buttonModify);

        editProvinceButton.setMnemonic('i');
        editProvinceButton.setText(Messages.getString("button.edit"));
        editProvinceButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                editProvinceActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        provincePanel.add(editProvinceButton, gridBagConstraints);

        removeProvinceButton.setIcon(IconCatalog.buttonRemove);

        removeProvinceButton.setText(Messages.getString("button.remove.v"));
        removeProvinceButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                removeProvinceActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        provincePanel.add(removeProvinceButton, gridBagConstraints);

        countryLabel.setLabelFor(countryComboBox);
        countryLabel.setText(Messages.getString("editcountryprovince"));

        gridBagConstraints = new java.awt.GridBagConstraints();
        // In the panel grid, column 0 holds labels, column 1 holds the combo box and the read-only
        // code fields, and column 2 holds the buttons for rows 0 to 2.
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        provincePanel.add(countryLabel, gridBagConstraints);

        countryComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                countryComboBoxActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        provincePanel.add(countryComboBox, gridBagConstraints);

        addCountryButton.setIcon(IconCatalog.buttonAdd);

        addCountryButton.setText(Messages.getString("button.add"));
        addCountryButton.setMargin(new Insets(2, 5, 2, 5));
        addCountryButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addCountry(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        provincePanel.add(addCountryButton, gridBagConstraints);

        countryCodeLabel.setText(Messages.getString("editcountryprovince.countrycode"));

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        provincePanel.add(countryCodeLabel, gridBagConstraints);

        // The country code field only displays the code of the selected combo item.
        countryCodeField.setEditable(false);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        provincePanel.add(countryCodeField, gridBagConstraints);

        removeCountryButton.setIcon(IconCatalog.buttonRemove);

        removeCountryButton.setText(Messages.getString("button.remove.m"));
        removeCountryButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                removeCountryActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        provincePanel.add(removeCountryButton, gridBagConstraints);

        provinceLabel.setLabelFor(provinceCodeField);
        provinceLabel.setText(Messages.getString("editcountryprovince.provstate"));

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        provincePanel.add(provinceLabel, gridBagConstraints);

        // The province field only displays the name of the selected row, set by initialize.
        provinceCodeField.setEditable(false);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        provincePanel.add(provinceCodeField, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.gridheight = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 5, 10);
        getContentPane().add(provincePanel, gridBagConstraints);

        okButton.setIcon(IconCatalog.buttonOk);

        okButton.setText(Messages.getString("button.ok"));
        okButton.setPreferredSize(new Dimension(120, 30));
        okButton.addActionListener(new AhClosure(this));

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        // OK is anchored east and Cancel west, each with weight 1, so the two buttons meet in the
        // middle of the dialog.
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 15, 5);
        getContentPane().add(okButton, gridBagConstraints);

        cancelButton.setIcon(IconCatalog.buttonCancel);

        cancelButton.setText(Messages.getString("button.cancel"));
        cancelButton.setPreferredSize(new Dimension(120, 30));
        cancelButton.addActionListener(new AhClosure2(this));

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 14, 5);
        getContentPane().add(cancelButton, gridBagConstraints);

        // pack runs here and again at the end of the second constructor, after the data has been
        // loaded.
        pack();
    }

    /**
     * Keeps the selected province row visible.
     */
    static void access$000(EditCountryProvinceDialog dialog, ComponentEvent event)
    {
	final int row = dialog.provinceTable.getSelectedRow();
	
	// No row is selected when the table is empty, and no scrolling is done then.
	if (row >= 0)
	    dialog.provinceTable.scrollRectToVisible
		(dialog.provinceTable.getCellRect(row, 0, true));
    }

    /**
     * Closes the dialog without a selection.
     */
    static void access$100(EditCountryProvinceDialog dialog, WindowEvent event)
    {
	dialog.setVisible(false);
	// The public codes are set to null before dispose, so a caller reading them after the modal
	// dialog returns sees that nothing was chosen.
	dialog.countryCode = null;
	dialog.provinceCode = null;
	dialog.dispose();
    }

    /**
     * Asks for a new province and adds it to the current country.
     */
    private void newProvinceActionPerformed(ActionEvent evt)
    {
	// The same child dialog is shown again after each duplicate, so what the operator typed stays
	// in its fields.
	final EditProvinceDialog provinceDialog = new EditProvinceDialog(this, true, true);
	provinceDialog.setLocationRelativeTo(this);
	boolean duplicated;
	
	do
	{
	    // result is reset before each showing; a result of 0 after show returns means the child
	    // was cancelled, and nothing is sent.
	    provinceDialog.result = 0;
	    beforeShowDialog(provinceDialog);
	    provinceDialog.show();
	    afterShowDialog(provinceDialog);
	    if (provinceDialog.result == 0)
		return;
	    duplicated = false;
	    // For each row the code is checked before the name, both ignoring case, and the first
	    // clash ends the check; if "ON" exists, entering "on" reports a duplicate code.
	    for (int i = 0; i < provinceTableModel.getRowCount(); i++)
	    {
		final CodeRecord province = provinceTableModel.getRecord(i);
		if (province.prefix.equalsIgnoreCase(provinceDialog.getProvinceCode()))
		{
		    ErrorDialogs.showMessage
			(this, Messages.getString("editcountryprovince.provstatecode.duplicated"));
		    duplicated = true;
		    break;
		}
		if (province.body.equalsIgnoreCase(provinceDialog.getProvinceName()))
		{
		    ErrorDialogs.showMessage
			(this, Messages.getString("editcountryprovince.provstatename.duplicated"));
		    duplicated = true;
		    break;
		}
	    }
	}
	while (duplicated);
	try
	{
	    final PairRecord request = new PairRecord();
	    final CodeRecord province = new CodeRecord();
	    province.body = provinceDialog.getProvinceName();
	    province.prefix = provinceDialog.getProvinceCode();
	    // The new province belongs to the current country, carried in suffix.
	    province.suffix = countryCode;
	    request.requests.add(province);
	    api.sendAndRemove(request, PairRecord.KIND_ADD);
	    // A result of 0 from reportError is treated as success; the new code is stored before
	    // reloading so that loadProvinces selects the new row.
	    if (ErrorDialogs.reportError(this, request) == 0)
	    {
		provinceCode = province.prefix;
		loadProvinces();
	    }
	}
	catch (Exception exception)
	{ ExceptionHandler.printException(exception); }
    }

    /**
     * Edits the selected province.
     */
    private void editProvinceActionPerformed(ActionEvent evt)
    {
	final int row = provinceTable.getSelectedRow();
	
	// Returns only when row 0 is selected and combo index 0 is chosen; for other rows the selected
	// record is loaded into the child dialog.
	if (row == 0 && countryComboBox.getSelectedIndex() == 0)
	    return;
	// The third argument is false here and true in newProvinceActionPerformed.
	final EditProvinceDialog provinceDialog = new EditProvinceDialog(this, true, false);
	final CodeRecord selected = provinceTableModel.getRecord(row);
	provinceDialog.codeField.setText(selected.prefix);
	provinceDialog.nameField.setText(selected.body);
	provinceDialog.setLocationRelativeTo(this);
	boolean duplicated;
	
	do
	{
	    provinceDialog.result = 0;
	    beforeShowDialog(provinceDialog);
	    provinceDialog.show();
	    afterShowDialog(provinceDialog);
	    if (provinceDialog.result == 0)
		return;
	    duplicated = false;
	    for (int i = 0; i < provinceTableModel.getRowCount(); i++)
	    {
		final CodeRecord province = provinceTableModel.getRecord(i);
		// Only names are checked for clashes, and the edited record is skipped by identity, so
		// keeping its own name is allowed.
		if (province != selected
		    && province.body.equalsIgnoreCase(provinceDialog.getProvinceName()))
		{
		    ErrorDialogs.showMessage
			(this, Messages.getString("editcountryprovince.provstatename.duplicated"));
		    duplicated = true;
		    break;
		}
	    }
	}
	while (duplicated);
	try
	{
	    final PairRecord request = new PairRecord();
	    final CodeRecord province = new CodeRecord();
	    province.body = provinceDialog.getProvinceName();
	    // The code is sent as read back from the child dialog, and the modify request carries a
	    // new record, not the one from the table.
	    province.prefix = provinceDialog.getProvinceCode();
	    province.suffix = countryCode;
	    request.requests.add(province);
	    api.sendAndRemove(request, PairRecord.KIND_MODIFY);
	    if (ErrorDialogs.reportError(this, request) == 0)
	    {
		// The reload selects the edited row by the code that was sent.
		provinceCode = province.prefix;
		loadProvinces();
	    }
	}
	catch (Exception exception)
	{ ExceptionHandler.printException(exception); }
    }

    /**
     * Removes the selected province after confirmation, unless it is in use.
     */
    private void removeProvinceActionPerformed(ActionEvent evt)
    {
	final int row = provinceTable.getSelectedRow();
	
	if (row < 0)
	    return;
	final CodeRecord province = provinceTableModel.getRecord(row);
	// A confirm result other than 0 cancels the removal before any check or request.
	if (ErrorDialogs.confirm
	    (this, Messages.format("editcountryprovince.province.delete", province.body)) != 0)
	    return;
	// The province the dialog was opened with cannot be removed; both its code and its country
	// must match, ignoring case.
	if (province.prefix.equalsIgnoreCase(savedProvinceCode)
	    && province.suffix.equalsIgnoreCase(savedCountryCode))
	{
	    ErrorDialogs.showMessage
		(this, Messages.format("editcountryprovince.province.inuse", province.body));
	    return;
	}
	final PairRecord request = new PairRecord();
	// The record from the table is sent as is, with its country in suffix.
	request.requests.add(province);
	try
	{
	    api.sendAndRemove(request, PairRecord.KIND_REMOVE);
	    if (0 == ErrorDialogs.reportError(this, request))
	    {
		// With provinceCode cleared, the reload selects row 0.
		provinceCode = null;
		loadProvinces();
	    }
	}
	catch (Exception exception)
	{ ExceptionHandler.printException(exception); }
    }

    /**
     * Shows the provinces of the newly selected country.
     */
    private void countryComboBoxActionPerformed(ActionEvent evt)
    {
	// Index 0 can never be removed, so the button is on only for later items.
	removeCountryButton.setEnabled(countryComboBox.getSelectedIndex() > 0);
	final ComboItem selectedItem;
	
	// While initializing, the constructor loads the provinces itself; a null item, as when the
	// combo box is emptied, is also skipped.
	if (!initializing
	    && (selectedItem = (ComboItem) countryComboBox.getSelectedItem()) != null)
	{
	    // Each combo item carries its CurrencyRecord in data, set by loadCountries.
	    countryCode = ((CurrencyRecord) selectedItem.data).currencyCode;
	    countryCodeField.setText(countryCode);
	    loadProvinces();
	}
    }

    /**
     * A child dialog is closed along with this one while it is shown.
     */
    private void beforeShowDialog(BaseDialog child)
    {
	addCloseHandler(child);
    }

    /**
     * Must follow each beforeShowDialog once the child's modal show returns, so the handler added
     * for that child is taken off again.
     */
    private void afterShowDialog(BaseDialog child)
    {
	removeCloseHandler(child);
    }

    /**
     * Asks for a new country and adds it.
     */
    private void addCountry(ActionEvent evt)
    {
	final AddCountryDialog countryDialog = new AddCountryDialog(this, true);
	countryDialog.setLocationRelativeTo(this);
	boolean duplicated;
	
	do
	{
	    countryDialog.result = 0;
	    beforeShowDialog(countryDialog);
	    countryDialog.show();
	    afterShowDialog(countryDialog);
	    if (countryDialog.result == 0)
		return;
	    duplicated = false;
	    // Unlike the province checks, the country codes are compared with equals, so case matters:
	    // "ca" does not clash with "CA".
	    for (int i = 0; i < countryComboBox.getItemCount(); i++)
	    {
		final ComboItem item = (ComboItem) countryComboBox.getItemAt(i);
		if (((CurrencyRecord) item.data).currencyCode.equals(countryDialog.getCountryCode()))
		{
		    ErrorDialogs.showMessage
			(this, Messages.getString("editcountryprovince.country.duplicated"));
		    duplicated = true;
		    break;
		}
	    }
	}
	while (duplicated);
	try
	{
	    final NameRecord request = new NameRecord();
	    final CurrencyRecord country = new CurrencyRecord();
	    // The name is the trimmed text of the child's editable combo box editor, and the code
	    // comes from getCountryCode.
	    country.currencyName =
		countryDialog.countryComboBox.getEditor().getItem().toString().trim();
	    country.currencyCode = countryDialog.getCountryCode();
	    request.requests.add(country);
	    api.sendAndRemove(request, NameRecord.ADD_TYPE);
	    if (ErrorDialogs.reportError(this, request) == 0)
	    {
		// The new code is set before loadCountries, which selects the matching new item; the
		// provinces are loaded afterwards for that country.
		countryCode = country.currencyCode;
		provinceCode = null;
		loadCountries();
		loadProvinces();
	    }
	}
	catch (Exception exception)
	{ ExceptionHandler.printException(exception); }
    }

    /**
     * Removes the selected country after confirmation, unless it is in use.
     */
    private void removeCountryActionPerformed(ActionEvent evt)
    {
	final int selectedIndex = countryComboBox.getSelectedIndex();
	
	// Both no selection (-1) and index 0 return without asking.
	if (selectedIndex <= 0)
	    return;
	final ComboItem item = (ComboItem) countryComboBox.getItemAt(selectedIndex);
	final CurrencyRecord country = (CurrencyRecord) item.data;
	if (ErrorDialogs.confirm
	    (this, Messages.format("editcountryprovince.country.delete", country.currencyName)) != 0)
	    return;
	// The country the dialog was opened with cannot be removed.
	if (country.currencyCode.equalsIgnoreCase(savedCountryCode))
	{
	    ErrorDialogs.showMessage
		(this, Messages.format("editcountryprovince.country.inuse", country.currencyName));
	    return;
	}
	final NameRecord request = new NameRecord();
	request.requests.add(country);
	try
	{
	    api.sendAndRemove(request, NameRecord.REMOVE_TYPE);
	    if (0 == ErrorDialogs.reportError(this, request))
	    {
		// The codes are cleared before removeItemAt, so if removing the selected item moves the
		// selection and fires the combo box listener, loadProvinces starts with no province to
		// look for.
		countryCode = null;
		provinceCode = null;
		countryComboBox.removeItemAt(selectedIndex);
	    }
	}
	catch (Exception exception)
	{ ExceptionHandler.printException(exception); }
    }

    /**
     * Hides the dialog, keeping the selection.
     */
    static void access$800(EditCountryProvinceDialog dialog, ActionEvent event)
    {
	// The dialog is hidden but not disposed, and countryCode and provinceCode keep the current
	// choice for the caller.
	dialog.setVisible(false);
    }

    /**
     * Closes the dialog without a selection.
     */
    static void access$900(EditCountryProvinceDialog dialog, ActionEvent event)
    {
	dialog.setVisible(false);
	// The same steps as access$100, used when Cancel is pressed: the codes are cleared before the
	// dialog is disposed.
	dialog.countryCode = null;
	dialog.provinceCode = null;
	dialog.dispose();
    }
}
