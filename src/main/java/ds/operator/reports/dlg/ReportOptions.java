package ds.operator.reports.dlg;

import app.operator.dialogs.AbstractSelectionDialog;
import app.operator.dialogs.ClientSelectDialog;
import app.operator.dialogs.SelectionDialog;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.Messages;
import ds.pictures.IconCatalog;
import forms.beans.DatePickerPanel;
import forms.beans.IconButton;
import messaging.api.abstractapi.MessageHandler;
import reports.operator.beans.BrandComboBox;
import util.ComboItem;
import util.ConfigManager;
import util.DSUtils;
import ds.util.windows.BaseDialog;
import wire.api.AddressRecord;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * The options dialog of the client version report, and the base of the other report option
 * dialogs: the scope (all customers, one customer or one client), the order, the branding of
 * the report header, the report's own options and the data-only export.
 * <p>
 * View leaves the cursor type 1, which the caller reads as confirmed; cancel leaves the default.
 */
public class ReportOptions extends BaseDialog {

	MessageHandler api;

	private JPanel mainPanel = new JPanel(new GridBagLayout());
	/** The report's own options, one per row. */
	JPanel criteriaPanel = new JPanel(new GridBagLayout());
	private int criteriaRows = 0;

	public JRadioButton allOption = new JRadioButton(Messages.getString("StorageQuotaReportSelect.allcustomer"));
	public JRadioButton accountOption = new JRadioButton(Messages.getString("StorageUsageSelect.radio.customer"));
	public JRadioButton clientOption = new JRadioButton(Messages.getString("StorageUsageSelect.radio.dsclient"));
	JLabel selectionLabel = new JLabel(Messages.getString("StorageUsageSelect.accountno"));
	public JTextField selectionField = new JTextField();
	JButton browseButton = new JButton("...");

	/** The chosen customer or client; null while all customers are chosen. */
	public AddressRecord selection;

	JLabel orderLabel = new JLabel(Messages.getString("StorageUsageSelect.orderby"));
	public JComboBox orderCombo = new JComboBox();
	JLabel brandingLabel = new JLabel(Messages.getString("schedule.reports.settings.branding"));
	/** The branding of the report header, written into the report by the runner. */
	public BrandComboBox companySelector = new BrandComboBox();

	/** The reporting period, shown by the reports that have one. */
	DatePickerPanel fromDate = new DatePickerPanel();
	DatePickerPanel toDate = new DatePickerPanel();

	JCheckBox exportDataOnly = new JCheckBox(Messages.getString("common.report.exportdata.only"));
	/** The XML data file chosen for a data-only export; null shows the report. */
	public String outputPath;

	JButton viewButton = new IconButton();
	JButton cancelButton = new IconButton();

	/**
	 * The client version report options: all, one customer or one client, ordered by client
	 * number (1), customer name (2) or client type (3).
	 */
	public ReportOptions(Frame owner, boolean modal, MessageHandler api) {
		this(owner, api, "report.clientversion.client.version.report");
		addOrder("common.clientno", 1);
		addOrder("common.customername", 2);
		addOrder("report.clientversion.clienttype", 3);
		pack();
	}

	ReportOptions(Frame owner, MessageHandler api, String titleKey) {
		super(owner, true);
		this.api = api;
		setTitle(Messages.getString(titleKey));
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				cancel();
			}
		});
		getContentPane().setLayout(new GridBagLayout());
		mainPanel.setBorder(BorderFactory.createTitledBorder(Messages.getString("common.report.selection")));

		ButtonGroup scope = new ButtonGroup();
		JRadioButton[] radios = {allOption, accountOption, clientOption};
		JPanel scopePanel = new JPanel(new GridBagLayout());
		for (int i = 0; i < radios.length; i++) {
			scope.add(radios[i]);
			radios[i].addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					scopeChanged();
				}
			});
			scopePanel.add(radios[i], new GridBagConstraints(i, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
		}
		allOption.setSelected(true);
		selectionField.setEditable(false);
		selectionLabel.setLabelFor(browseButton);
		browseButton.setMargin(new Insets(2, 2, 2, 2));
		browseButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				browse();
			}
		});
		addRow(mainPanel, 0, null, scopePanel);
		addRow(mainPanel, 1, selectionLabel, selectionField);
		mainPanel.add(browseButton, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 0, 0));
		orderLabel.setLabelFor(orderCombo);
		addRow(mainPanel, 2, orderLabel, orderCombo);
		brandingLabel.setLabelFor(companySelector);
		addRow(mainPanel, 3, brandingLabel, companySelector);
		mainPanel.add(criteriaPanel, new GridBagConstraints(0, 4, 3, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		mainPanel.add(exportDataOnly, new GridBagConstraints(0, 5, 3, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		getContentPane().add(mainPanel, new GridBagConstraints(0, 0, 1, 3, 1.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));

		viewButton.setIcon(IconCatalog.buttonOk);
		viewButton.setText(Messages.getString("button.view"));
		viewButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				view();
			}
		});
		getContentPane().add(viewButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH,
				GridBagConstraints.HORIZONTAL, new Insets(20, 0, 10, 10), 0, 0));
		cancelButton.setIcon(IconCatalog.buttonCancel);
		cancelButton.setText(Messages.getString("button.cancel"));
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cancel();
			}
		});
		getContentPane().add(cancelButton, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 10), 0, 0));
		pack();
		DSUtils.equalizeButtonWidths(new JButton[] {viewButton, cancelButton});

		// as in the storage usage dialog, the data-only export is a debug option
		String value = ConfigManager.instance().secondary.getValue("DEBUG", "ExportXMLButton", "false");
		exportDataOnly.setVisible(!value.equals("false"));
		if (api != null) {
			companySelector.loadBrands(api);
		}
		scopeChanged();
		orderLabel.setVisible(false);
		orderCombo.setVisible(false);
	}

	private static void addRow(JPanel panel, int row, JLabel label, JComponent field) {
		if (label != null) {
			panel.add(label, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
		}
		panel.add(field, new GridBagConstraints(label == null ? 0 : 1, row, label == null ? 3 : 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 2), 0, 0));
	}

	/** Adds a row of the report's own options, with a label when one is given. */
	final void addOption(String labelKey, JComponent field) {
		JLabel label = labelKey == null ? null : new JLabel(Messages.getString(labelKey));
		if (label != null) {
			label.setLabelFor(field);
		}
		addRow(criteriaPanel, criteriaRows++, label, field);
	}

	/** Adds an order item; the combo shows once it has one. */
	final void addOrder(String textKey, long value) {
		orderCombo.addItem(new ComboItem(Messages.getString(textKey), value));
		orderLabel.setVisible(true);
		orderCombo.setVisible(true);
	}

	/** Adds the from and to dates of the reporting period, from the first of this month to today. */
	final void addPeriod() {
		Calendar calendar = Calendar.getInstance();
		toDate.setDate(calendar.getTime());
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		fromDate.setDate(calendar.getTime());
		fromDate.setOwner(this);
		toDate.setOwner(this);
		addOption("activitylog.from", fromDate);
		addOption("activitylog.to", toDate);
	}

	/** Hides the scope for the reports that always cover all customers. */
	final void hideScope() {
		allOption.getParent().setVisible(false);
		selectionLabel.setVisible(false);
		selectionField.setVisible(false);
		browseButton.setVisible(false);
	}

	/** Returns the scope: 0 all customers, 1 one customer, 2 one client. */
	public final int getScope() {
		return clientOption.isSelected() ? 2 : accountOption.isSelected() ? 1 : 0;
	}

	/** Returns the value of the chosen order item, 0 when there is none. */
	public final int getSortOrder() {
		ComboItem item = (ComboItem) orderCombo.getSelectedItem();
		return item == null ? 0 : (int) item.value;
	}

	/** Returns the start of the first day of the period. */
	public final Date getStartDate() {
		return dayStart(fromDate.getDate(), 0);
	}

	/** Returns the end of the last day of the period. */
	public final Date getEndDate() {
		return new Date(dayStart(toDate.getDate(), 1).getTime() - 1000);
	}

	private static Date dayStart(Date date, int addDays) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		calendar.add(Calendar.DAY_OF_MONTH, addDays);
		return calendar.getTime();
	}

	/** A new scope drops the chosen customer or client. */
	void scopeChanged() {
		selection = null;
		selectionField.setText("");
		selectionLabel.setText(Messages.getString(clientOption.isSelected() ? "StorageUsageSelect.clientno" : "StorageUsageSelect.accountno"));
		boolean one = !allOption.isSelected();
		selectionLabel.setEnabled(one);
		selectionField.setEnabled(one);
		browseButton.setEnabled(one);
	}

	/** Picks the customer or the client of the report. */
	final void browse() {
		AbstractSelectionDialog dlg;
		if (accountOption.isSelected()) {
			dlg = new SelectionDialog(this, true, api);
		} else {
			dlg = new ClientSelectDialog(this, true, api);
		}
		dlg.setLocation(DSUtils.centeredOffset(this, dlg));
		addCloseHandler(dlg);
		dlg.show();
		removeCloseHandler(dlg);
		if (dlg.getMode() == 1) {
			selection = dlg.getSelection();
			// the pickers give the account number in lastName and the client number in country
			selection.accountNo = selection.lastName;
			selection.clientNo = selection.country;
			selectionField.setText(clientOption.isSelected() ? selection.clientNo : selection.accountNo);
		}
	}

	/** Checks the chosen customer or client and the period; the dialog stays open on false. */
	boolean checkOptions() {
		if (selection == null && !allOption.isSelected() && selectionField.isShowing()) {
			ErrorDialogs.showMessage(this, Messages.getString(clientOption.isSelected() ? "common.enter.clientno" : "common.enter.accountno"));
			browseButton.requestFocus();
			return false;
		}
		if (fromDate.isShowing() && (!fromDate.validateInput(this, Messages.getString("common.enter.fromdate"))
				|| !toDate.validateInput(this, Messages.getString("common.enter.todate")))) {
			return false;
		}
		return true;
	}

	final void view() {
		if (!checkOptions()) {
			return;
		}
		outputPath = null;
		if (exportDataOnly.isSelected()) {
			JFileChooser fileChooser = new JFileChooser();
			fileChooser.setDialogTitle(Messages.getString("common.report.select.xml.file"));
			fileChooser.addChoosableFileFilter(new OClosure(null));
			if (fileChooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
				return;
			}
			File file = fileChooser.getSelectedFile();
			if (!file.getAbsolutePath().endsWith(".xml")) {
				file = new File(file.getAbsolutePath() + ".xml");
			}
			if (file.exists() && ErrorDialogs.confirm(this, Messages.getFormatted("common.overwrite.file", file.getAbsolutePath())) != 0) {
				return;
			}
			outputPath = file.getAbsolutePath();
		}
		setCursorType(1);
		setVisible(false);
	}

	final void cancel() {
		setCursorType(Frame.DEFAULT_CURSOR);
		setVisible(false);
		dispose();
	}
}
