/*
 * Builds and drives a Swing form for choosing what goes into a storage usage report. The form
 * offers three scopes: all customers, one customer or one client. It also has an account field
 * filled through a browse dialog, branding and order-by combos, include options, and a grid of
 * size-measure check boxes. initialize lays out every component; the main constructor then stores
 * the message handler, hides option groups that configuration or server checks rule out, and
 * resets enable states to the default all-customers scope. The static access$ methods take the
 * events: scope changes, browsing, validating a confirm, and closing. A confirm that passes
 * validation hides the dialog without disposing it, so its public boxes, fields, getSelectedOrder
 * and outputPath stay readable.
 */
package ds.operator.reports.dlg;

import ds.operator.DSOperator;
import app.operator.dialogs.AbstractSelectionDialog;
import app.operator.dialogs.SelectionDialog;
import app.operator.dialogs.ClientSelectDialog;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import messaging.api.abstractapi.MessageHandler;
import forms.beans.IconButton;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.Messages;
import ds.export.html.HtmlExportUtils;
import ds.help.HelpTopics;
import reports.operator.beans.BrandComboBox;
import ds.operator.util.ServerFeatures;
import ds.pictures.IconCatalog;
import util.ComboItem;
import util.ConfigManager;
import util.ConfigSection;
import util.Configuration;
import util.DSUtils;
import ds.util.windows.BaseDialog;

public final class StorageUsageSelectDialog extends BaseDialog {

	private JButton cancelButton;
	private JButton viewButton;
	/**
	 * Package-private; its text switches between the account-number and client-number captions as
	 * the scope radios change.
	 */
	JLabel accountLabel;
	private JLabel brandingLabel;
	private JLabel orderByLabel;
	/**
	 * Enabled only in the single-customer and single-client scopes, and given focus when a confirm
	 * finds the account field empty.
	 */
	JButton browseButton;
	/**
	 * Holds ComboItem entries whose ids are 1 (client number) and 2 (client description);
	 * getSelectedOrder reads that id back.
	 */
	private JComboBox orderByCombo;
	private JPanel customerPanel;

	private JPanel mainPanel;
	private JPanel scopePanel;
	/**
	 * Makes the three scope radios mutually exclusive.
	 */
	private ButtonGroup scopeGroup;
	/**
	 * Assigned only by the three-argument constructor and stays null after the no-argument one.
	 * Brand loading, the server feature check and the browse dialogs all use it.
	 */
	MessageHandler api;

	/**
	 * Fifteen size boxes in five families (protected, stored, blm protected, blm stored, native),
	 * each with a plain, average and peak variant. A confirm needs at least one of the fifteen
	 * selected.
	 */
	public JCheckBox blmProtectedSize;
	public JCheckBox blmProtectedSizeAverage;
	public JCheckBox blmProtectedSizePeak;
	public JCheckBox blmStoredSize;
	public JCheckBox blmStoredSizeAverage;
	public JCheckBox blmStoredSizePeak;
	public JCheckBox nativeSize;
	public JCheckBox nativeSizeAverage;
	public JCheckBox nativeSizePeak;
	public JCheckBox protectedSize;
	public JCheckBox protectedSizeAverage;
	public JCheckBox protectedSizePeak;
	public JCheckBox storedSize;
	public JCheckBox storedSizeAverage;
	public JCheckBox storedSizePeak;

	/**
	 * A confirm fails unless this box or includeClientStorage is selected.
	 */
	public JCheckBox includeCustomerSubtotal;
	/**
	 * Its state drives updateSizeOptions, which enables or clears the average and peak boxes and
	 * the client description box.
	 */
	public JCheckBox includeClientStorage;
	public BrandComboBox brandingField;
	public JRadioButton allCustomersRadio;
	public JRadioButton customerRadio;
	JRadioButton clientRadio;
	/**
	 * Not editable, so its text only ever comes from the browse dialogs or is cleared by scope
	 * changes.
	 */
	public JTextField accountField;

	/**
	 * Hidden unless the DEBUG/ExportXMLButton configuration value is something other than "false";
	 * when ticked, a confirm first asks for an XML target file.
	 */
	JCheckBox exportDataOnly;

	/**
	 * Set only when a data-only confirm accepts a file; otherwise it keeps its previous value,
	 * which is null on a fresh dialog.
	 */
	public String outputPath;

	/**
	 * updateSizeOptions forces both its enabled and selected state to match includeClientStorage.
	 */
	public JCheckBox includeClientDescription;

	/**
	 * Returns a help topic constant, not the window title that initialize sets through Messages.
	 */
	@Override
	public final String getDefaultTitle() {
		return HelpTopics.storageUsageReport;
	}

	/**
	 * Both constructors add two items, and a JComboBox selects the first item added, so this
	 * returns 1 until the user picks the description order, which gives 2. The cast would fail
	 * with a NullPointerException if the combo were empty.
	 */
	public final int getSelectedOrder() {
		ComboItem orderBy = (ComboItem)orderByCombo.getSelectedItem();
		return (int)orderBy.id;
	}

	/**
	 * All components are created before any is configured, because listeners and setLabelFor calls
	 * refer to fields that must already exist. Grid rows in mainPanel are: 0 scope, 1 subtotal, 2
	 * client storage, 3 client description, 4 to 9 size boxes, 10 data-only export.
	 */
	private void initialize() {

		this.scopeGroup = new ButtonGroup();

		this.mainPanel = new JPanel();
		this.scopePanel = new JPanel();
		this.allCustomersRadio = new JRadioButton();
		this.customerRadio = new JRadioButton();
		this.clientRadio = new JRadioButton();

		this.customerPanel = new JPanel();
		this.accountLabel = new JLabel();
		this.accountField = new JTextField();
		this.browseButton = new JButton();

		this.brandingLabel = new JLabel();
		this.brandingField = new BrandComboBox();

		this.orderByLabel = new JLabel();
		this.orderByCombo = new JComboBox();

		this.includeCustomerSubtotal = new JCheckBox();
		this.includeClientStorage = new JCheckBox();
		this.exportDataOnly = new JCheckBox();

		this.protectedSize = new JCheckBox();
		this.protectedSizeAverage = new JCheckBox();
		this.protectedSizePeak = new JCheckBox();
		this.storedSizePeak = new JCheckBox();
		this.storedSize = new JCheckBox();
		this.storedSizeAverage = new JCheckBox();
		this.blmProtectedSize = new JCheckBox();
		this.blmProtectedSizeAverage = new JCheckBox();
		this.blmProtectedSizePeak = new JCheckBox();
		this.blmStoredSize = new JCheckBox();
		this.blmStoredSizeAverage = new JCheckBox();
		this.blmStoredSizePeak = new JCheckBox();
		this.nativeSize = new JCheckBox();
		this.nativeSizeAverage = new JCheckBox();
		this.nativeSizePeak = new JCheckBox();
		this.includeClientDescription = new JCheckBox();

		this.viewButton = new IconButton();
		this.cancelButton = new IconButton();

		setTitle(Messages.getString("StorageUsageSelect.title"));
		addWindowListener(new OClosure2(this));
		// The content pane holds mainPanel on the left spanning three rows, the view button beside
		// it and the cancel button in the next row of that column.
		getContentPane().setLayout(new GridBagLayout());

		mainPanel.setBorder(BorderFactory.createTitledBorder(Messages.getString("common.report.selection")));
		mainPanel.setLayout(new GridBagLayout());

		{
			// scope
			scopePanel.setLayout(new GridBagLayout());

			{
				scopeGroup.add(allCustomersRadio);
				// All-customers is the starting scope, matching the disabled account controls that
				// resetFields sets up.
				allCustomersRadio.setSelected(true);
				allCustomersRadio.setText(Messages.getString("StorageQuotaReportSelect.allcustomer"));
				allCustomersRadio.addActionListener(new OClosure3(this));
				GridBagConstraints gridBagConstraints = new GridBagConstraints();
				gridBagConstraints.gridx = 0;
				gridBagConstraints.gridy = 0;
				gridBagConstraints.anchor = GridBagConstraints.WEST;
				gridBagConstraints.weightx = 1.0;
				gridBagConstraints.insets = new Insets(5, 5, 0, 5);
				scopePanel.add(allCustomersRadio, gridBagConstraints);
			}

			{
				scopeGroup.add(customerRadio);
				customerRadio.setText(Messages.getString("StorageUsageSelect.radio.customer"));
				customerRadio.addActionListener(new OClosure4(this));
				GridBagConstraints gridBagConstraints = new GridBagConstraints();
				gridBagConstraints.gridx = 1;
				gridBagConstraints.gridy = 0;
				gridBagConstraints.anchor = GridBagConstraints.WEST;
				gridBagConstraints.weightx = 1.0;
				gridBagConstraints.insets = new Insets(5, 5, 0, 5);
				scopePanel.add(customerRadio, gridBagConstraints);
			}

			{
				scopeGroup.add(clientRadio);
				clientRadio.setText(Messages.getString("StorageUsageSelect.radio.dsclient"));
				clientRadio.addActionListener(new OClosure5(this));
				GridBagConstraints gridBagConstraints = new GridBagConstraints();
				gridBagConstraints.gridx = 2;
				gridBagConstraints.gridy = 0;
				gridBagConstraints.anchor = GridBagConstraints.WEST;
				gridBagConstraints.weightx = 1.0;
				gridBagConstraints.insets = new Insets(5, 5, 0, 5);
				scopePanel.add(clientRadio, gridBagConstraints);
			}

			{
				// Fixed preferred size keeps the scope area from resizing as labels change text
				// between account and client captions.
				customerPanel.setPreferredSize(new Dimension(320, 100));
				customerPanel.setLayout(new GridBagLayout());

				{

					// The field is read-only, so the label's mnemonic target is the browse button
					// that actually fills it.
					accountLabel.setLabelFor(browseButton);
					accountLabel.setText(Messages.getString("StorageUsageSelect.accountno"));
					GridBagConstraints gridBagConstraints = new GridBagConstraints();
					gridBagConstraints.gridx = 0;
					gridBagConstraints.gridy = 0;
					gridBagConstraints.anchor = GridBagConstraints.WEST;
					gridBagConstraints.insets = new Insets(5, 5, 5, 5);
					customerPanel.add(accountLabel, gridBagConstraints);
				}

				{
					// Locked against typing; the browse dialogs are the only way to supply a
					// value, which keeps the confirm check for an empty field meaningful.
					accountField.setEditable(false);
					accountField.setMinimumSize(new Dimension(200, 20));
					accountField.setPreferredSize(new Dimension(200, 20));
					GridBagConstraints gridBagConstraints = new GridBagConstraints();
					gridBagConstraints.gridx = 1;
					gridBagConstraints.gridy = 0;
					gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
					gridBagConstraints.weightx = 1.0;
					gridBagConstraints.insets = new Insets(5, 5, 5, 2);
					customerPanel.add(accountField, gridBagConstraints);
				}

				{
					browseButton.setText("...");
					browseButton.setMargin(new Insets(2, 2, 2, 2));
					browseButton.setMaximumSize(new Dimension(30, 20));
					browseButton.setMinimumSize(new Dimension(30, 20));
					browseButton.setPreferredSize(new Dimension(30, 20));
					browseButton.addActionListener(new OClosure6(this));
					GridBagConstraints gridBagConstraints = new GridBagConstraints();
					gridBagConstraints.gridx = 2;
					gridBagConstraints.gridy = 0;
					gridBagConstraints.insets = new Insets(5, 0, 5, 5);
					customerPanel.add(browseButton, gridBagConstraints);
				}

				{
					// Rows in customerPanel are account at 0, order-by at 1 and branding at 2,
					// even though the code adds branding before order-by.
					brandingLabel.setLabelFor(brandingField);
					brandingLabel.setText(Messages.getString("schedule.reports.settings.branding"));
					GridBagConstraints gridBagConstraints = new GridBagConstraints();
					gridBagConstraints.gridx = 0;
					gridBagConstraints.gridy = 2;
					gridBagConstraints.anchor = GridBagConstraints.WEST;
					gridBagConstraints.insets = new Insets(5, 5, 5, 5);
					customerPanel.add(brandingLabel, gridBagConstraints);
				}

				{
					GridBagConstraints gridBagConstraints = new GridBagConstraints();
					gridBagConstraints.gridx = 1;
					gridBagConstraints.gridy = 2;
					gridBagConstraints.gridwidth = 2;
					gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
					gridBagConstraints.anchor = GridBagConstraints.WEST;
					gridBagConstraints.insets = new Insets(5, 5, 5, 5);
					customerPanel.add(brandingField, gridBagConstraints);
				}

				{
					orderByLabel.setLabelFor(orderByCombo);
					// Unlike the other captions, this one is read straight from the ResourceBundle
					// rather than through Messages.
					ResourceBundle bundle = ResourceBundle.getBundle("ds/errmsg/OperatorMsg");
					orderByLabel.setText(bundle.getString("StorageUsageSelect.orderby"));
					GridBagConstraints gridBagConstraints = new GridBagConstraints();
					gridBagConstraints.gridx = 0;
					gridBagConstraints.gridy = 1;
					gridBagConstraints.anchor = GridBagConstraints.WEST;
					gridBagConstraints.insets = new Insets(5, 5, 5, 5);
					customerPanel.add(orderByLabel, gridBagConstraints);
				}

				{
					GridBagConstraints gridBagConstraints = new GridBagConstraints();
					gridBagConstraints.gridx = 1;
					gridBagConstraints.gridy = 1;
					gridBagConstraints.gridwidth = 2;
					gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
					gridBagConstraints.anchor = GridBagConstraints.WEST;
					gridBagConstraints.insets = new Insets(5, 5, 5, 5);
					customerPanel.add(orderByCombo, gridBagConstraints);
				}

				{
					// Places the account, order and branding block under the row of three radios,
					// spanning all three columns.
					GridBagConstraints gridBagConstraints = new GridBagConstraints();
					gridBagConstraints.gridx = 0;
					gridBagConstraints.gridy = 1;
					gridBagConstraints.gridwidth = 3;
					gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
					gridBagConstraints.weighty = 1.0;
					gridBagConstraints.insets = new Insets(0, 0, 5, 0);
					scopePanel.add(customerPanel, gridBagConstraints);
				}
			}

			{
				GridBagConstraints gridBagConstraints = new GridBagConstraints();
				gridBagConstraints.gridx = 0;
				gridBagConstraints.gridy = 0;
				gridBagConstraints.gridwidth = 3;
				gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
				gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
				gridBagConstraints.weightx = 1.0;
				gridBagConstraints.insets = new Insets(0, 5, 5, 5);
				mainPanel.add(scopePanel, gridBagConstraints);
			}
		}

		{
			// Added at row 1 under the scope block; its enabled and selected state is overwritten
			// by every scope change.
			includeCustomerSubtotal.setText(Messages.getString("StorageUsageSelect.include.customer.subtotal"));
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.gridwidth = 3;
			gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints.insets = new Insets(0, 5, 5, 5);
			mainPanel.add(includeCustomerSubtotal, gridBagConstraints);
		}

		{
			includeClientStorage.setText(Messages.getString("StorageUsageSelect.include.client.storage"));
			// Registers the listener for this box; updateSizeOptions is what keeps the dependent
			// boxes in step with it.
			includeClientStorage.addActionListener(new OClosure7(this));
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 2;
			gridBagConstraints.gridwidth = 3;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(0, 5, 5, 5);
			mainPanel.add(includeClientStorage, gridBagConstraints);
		}

		{
			exportDataOnly.setText(Messages.getString("common.report.exportdata.only"));
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 10;
			gridBagConstraints.gridwidth = 2;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(5, 5, 5, 5);
			mainPanel.add(exportDataOnly, gridBagConstraints);
		}

		{
			// This box and storedSize start selected, so with default settings the confirm's
			// at-least-one-size check already passes.
			protectedSize.setSelected(true);
			protectedSize.setText(Messages.getString("storagetrend.legend.protectedsize"));
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.gridx = 0;
			// Rows 4 to 6 hold plain, average and peak; columns 0, 1 and 2 hold protected, stored
			// and native.
			gbc.gridy = 4;
			gbc.anchor = GridBagConstraints.WEST;
			gbc.weightx = 1.0;
			gbc.insets = new Insets(10, 5, 5, 5);
			mainPanel.add(protectedSize, gbc);
		}

		{
			protectedSizeAverage.setText(Messages.getString("exportclientinfo.column.protectedsize.average")); 
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 5;
			gbc.anchor = GridBagConstraints.WEST;
			gbc.insets = new Insets(0, 5, 5, 5);
			mainPanel.add(protectedSizeAverage, gbc);
		}

		{
			protectedSizePeak.setText(Messages.getString("exportclientinfo.column.protectedsize.peak"));
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 6;
			gbc.anchor = GridBagConstraints.WEST;
			gbc.insets = new Insets(0, 5, 5, 5);
			mainPanel.add(protectedSizePeak, gbc);
		}

		{
			storedSize.setSelected(true);
			storedSize.setText(Messages.getString("storagetrend.legend.storedsize"));
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.gridx = 1;
			gbc.gridy = 4;
			gbc.anchor = GridBagConstraints.WEST;
			gbc.weightx = 1.0;
			gbc.insets = new Insets(10, 5, 5, 5);
			mainPanel.add(storedSize, gbc);
		}

		{
			storedSizeAverage.setText(Messages.getString("exportclientinfo.column.storedsize.average"));
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.gridx = 1;
			gbc.gridy = 5;
			gbc.anchor = GridBagConstraints.WEST;
			gbc.insets = new Insets(0, 5, 5, 5);
			mainPanel.add(storedSizeAverage, gbc);
		}

		{
			storedSizePeak.setText(Messages.getString("exportclientinfo.column.storedsize.peak"));
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.gridx = 1;
			gbc.gridy = 6;
			gbc.anchor = GridBagConstraints.WEST;
			gbc.insets = new Insets(0, 5, 5, 5);
			mainPanel.add(storedSizePeak, gbc);
		}

		{
			// Rows 7 to 9 repeat the plain, average and peak pattern for the blm measures in
			// columns 0 and 1.
			blmProtectedSize.setText(Messages.getString("exportclientinfo.column.blmprotectedsize"));
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 7;
			gbc.anchor = GridBagConstraints.WEST;
			gbc.insets = new Insets(10, 5, 5, 5);
			mainPanel.add(blmProtectedSize, gbc);
		}

		{
			blmProtectedSizeAverage.setText(Messages.getString("exportclientinfo.column.blmprotectedsize.average"));
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 8;
			gbc.anchor = GridBagConstraints.WEST;
			gbc.insets = new Insets(0, 5, 5, 5);
			mainPanel.add(blmProtectedSizeAverage, gbc);
		}

		{
			blmProtectedSizePeak.setText(Messages.getString("exportclientinfo.column.blmprotectedsize.peak"));
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 9;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.weightx = 1.0;
			gbc.insets = new Insets(0, 5, 5, 5);
			mainPanel.add(blmProtectedSizePeak, gbc);
		}

		{
			blmStoredSize.setText(Messages.getString("exportclientinfo.column.blmstoredsize"));
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.gridx = 1;
			gbc.gridy = 7;
			gbc.anchor = GridBagConstraints.WEST;
			gbc.insets = new Insets(10, 5, 5, 5);
			mainPanel.add(blmStoredSize, gbc);
		}

		{
			blmStoredSizeAverage.setText(Messages.getString("exportclientinfo.column.blmstoredsize.average"));
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.gridx = 1;
			gbc.gridy = 8;
			gbc.anchor = GridBagConstraints.WEST;
			gbc.insets = new Insets(0, 5, 5, 5);
			mainPanel.add(blmStoredSizeAverage, gbc);
		}

		{
			blmStoredSizePeak.setText(Messages.getString("exportclientinfo.column.blmstoredsize.peak"));
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.gridx = 1;
			gbc.gridy = 9;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.insets = new Insets(0, 5, 5, 5);
			mainPanel.add(blmStoredSizePeak, gbc);
		}

		{
			nativeSize.setText(Messages.getString("exportclientinfo.column.nativesize"));
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.gridx = 2;
			gbc.gridy = 4;
			gbc.anchor = GridBagConstraints.WEST;
			gbc.insets = new Insets(10, 5, 5, 5);
			mainPanel.add(nativeSize, gbc);
		}

		{
			nativeSizeAverage.setText(Messages.getString("exportclientinfo.column.nativesize.average"));
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.gridx = 2;
			gbc.gridy = 5;
			gbc.anchor = GridBagConstraints.WEST;
			gbc.insets = new Insets(0, 5, 5, 5);
			mainPanel.add(nativeSizeAverage, gbc);
		}

		{
			nativeSizePeak.setText(Messages.getString("exportclientinfo.column.nativesize.peak"));
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.gridx = 2;
			gbc.gridy = 6;
			gbc.anchor = GridBagConstraints.WEST;
			gbc.insets = new Insets(0, 5, 5, 5);
			mainPanel.add(nativeSizePeak, gbc);
		}

		{
			// Sits at row 3 across all three columns, just below the client storage option it
			// depends on.
			includeClientDescription.setText(Messages.getString("StorageUsageSelect.include.client.description"));
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 3;
			gbc.gridwidth = 3;
			gbc.anchor = GridBagConstraints.WEST;
			gbc.insets = new Insets(0, 5, 5, 5);
			mainPanel.add(includeClientDescription, gbc);
		}

		{
			// gridx and gridy stay RELATIVE, which puts mainPanel at column 0, row 0; gridheight 3
			// lets it sit beside both buttons.
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridheight = 3;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.weighty = 1.0;
			gridBagConstraints.insets = new Insets(10, 10, 10, 10);
			getContentPane().add(mainPanel, gridBagConstraints);
		}

		viewButton.setIcon(IconCatalog.buttonOk);
		viewButton.setText(Messages.getString("button.view"));
		viewButton.addActionListener(new OClosure8(this));
		{
			// With RELATIVE placement this button lands right after mainPanel in the same row, at
			// column 1, row 0.
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.insets = new Insets(20, 0, 10, 10);
			getContentPane().add(viewButton, gridBagConstraints);
		}

		cancelButton.setIcon(IconCatalog.buttonCancel);
		cancelButton.setText(Messages.getString("button.cancel"));
		cancelButton.addActionListener(new OClosure9(this));
		{
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.anchor = GridBagConstraints.NORTH;
			gridBagConstraints.insets = new Insets(10, 0, 10, 10);
			getContentPane().add(cancelButton, gridBagConstraints);
		}

		// Sizes the window from the preferred sizes; the main constructor packs again after it
		// hides components.
		pack();
	}

	/**
	 * The order matters here. initialize builds the fields, api is stored before loadBrands and
	 * the server feature check use it, and pack runs after the hiding so the layout shrinks.
	 * resetFields and updateSizeOptions run last so enable states reflect the default scope.
	 */
	public StorageUsageSelectDialog(java.awt.Frame parent, boolean modal, MessageHandler api) {
		super(parent, true);

		this.initialize();
		{
			this.api = api;

			// Done after initialize, since the buttons need their final texts and icons before
			// widths are compared.
			DSUtils.equalizeButtonWidths(new JButton[] {viewButton, cancelButton});

			Configuration config = ConfigManager.instance();
			ConfigSection secondary = config.secondary;
			// Only the exact string "false", which is also the default when the key is absent,
			// hides the box; "False" or "true" leave it visible.
			String value = secondary.getValue("DEBUG", "ExportXMLButton", "false");
			if (value.equals("false")) {
				exportDataOnly.setVisible(false);
			}

			brandingField.loadBrands(this.api);

			// Ids 1 and 2 become what getSelectedOrder returns; adding client number first makes
			// it the default order.
			orderByCombo.addItem(new ComboItem(Messages.getString("StorageUsageSelect.orderby.clientno"), 1L));
			orderByCombo.addItem(new ComboItem(Messages.getString("StorageUsageSelect.orderby.clientdesc"), 2L));

			// The native boxes are cleared as well as hidden, so a box the user cannot see can
			// never count as selected in the confirm check or be read as selected afterwards.
			if (!ServerFeatures.isEnabledAndValid(this.api)) {
				nativeSize.setVisible(false);
				nativeSize.setSelected(false);

				nativeSizeAverage.setVisible(false);
				nativeSizeAverage.setSelected(false);

				nativeSizePeak.setVisible(false);
				nativeSizePeak.setSelected(false);
			}

			// When the operator lacks the feature tested here, all six blm boxes are hidden and
			// cleared the same way.
			if (!DSOperator.hasFeature(13)) {
				blmProtectedSize.setVisible(false);
				blmProtectedSize.setSelected(false);

				blmProtectedSizeAverage.setVisible(false);
				blmProtectedSizeAverage.setSelected(false);

				blmProtectedSizePeak.setVisible(false);
				blmProtectedSizePeak.setSelected(false);

				blmStoredSize.setVisible(false);
				blmStoredSize.setSelected(false);

				blmStoredSizeAverage.setVisible(false);
				blmStoredSizeAverage.setSelected(false);

				blmStoredSizePeak.setVisible(false);
				blmStoredSizePeak.setSelected(false);
			}

			this.pack();
			this.resetFields();
			this.updateSizeOptions();
		}
	}

	/**
	 * Leaves api null, loads no brands, and skips the configuration and feature checks, so every
	 * option stays visible. The order items are added after resetFields, which does not depend on
	 * them.
	 */
	public StorageUsageSelectDialog() {
		this.initialize();
		{
			DSUtils.equalizeButtonWidths(new JButton[] {viewButton, cancelButton});
			this.pack();
			this.resetFields();

			this.orderByCombo.addItem(new ComboItem(Messages.getString("StorageUsageSelect.orderby.clientno"), 1L));
			this.orderByCombo.addItem(new ComboItem(Messages.getString("StorageUsageSelect.orderby.clientdesc"), 2L));
		}
	}

	/**
	* Resets the account field and the include options to their defaults.
	*
	*/
	final void resetFields() {
		accountField.setText("");
		accountLabel.setEnabled(false);
		browseButton.setEnabled(false);
		accountField.setEnabled(false);
		includeCustomerSubtotal.setEnabled(true);
		includeCustomerSubtotal.setSelected(true);
		includeClientStorage.setEnabled(true);
		includeClientStorage.setSelected(true);
		updateSizeOptions();
	}

	/**
	 * Only the average, peak and client description boxes are touched; the five plain boxes keep
	 * their state in every case. With client storage off, the dependent boxes are disabled and
	 * cleared. With it on, they are enabled but not reticked. For example, if storedSizePeak is
	 * ticked and client storage is then unticked, the peak box is cleared. Reticking client
	 * storage leaves the peak box unticked but ticks the client description again.
	 */
	final void updateSizeOptions() {
		boolean enabled = includeClientStorage.isSelected();
		blmProtectedSizeAverage.setEnabled(enabled);
		blmProtectedSizePeak.setEnabled(enabled);
		storedSizeAverage.setEnabled(enabled);
		storedSizePeak.setEnabled(enabled);
		nativeSizeAverage.setEnabled(enabled);
		nativeSizePeak.setEnabled(enabled);
		protectedSizeAverage.setEnabled(enabled);
		protectedSizePeak.setEnabled(enabled);
		blmStoredSizeAverage.setEnabled(enabled);
		blmStoredSizePeak.setEnabled(enabled);

		includeClientDescription.setEnabled(enabled);
		includeClientDescription.setSelected(enabled);

		if (!enabled) {
			blmProtectedSizeAverage.setSelected(enabled);
			blmProtectedSizePeak.setSelected(enabled);
			storedSizeAverage.setSelected(enabled);
			storedSizePeak.setSelected(enabled);
			nativeSizeAverage.setSelected(enabled);
			nativeSizePeak.setSelected(enabled);
			protectedSizeAverage.setSelected(enabled);
			protectedSizePeak.setSelected(enabled);
			blmStoredSizeAverage.setSelected(enabled);
			blmStoredSizePeak.setSelected(enabled);
		}
	}

	/**
	 * Takes a WindowEvent; restores the default cursor, then hides and disposes the dialog,
	 * exactly as access$700 does.
	 */
	static void access$000(StorageUsageSelectDialog dialog, WindowEvent event) {
		dialog.setCursorType(java.awt.Frame.DEFAULT_CURSOR);
		dialog.setVisible(false);
		dialog.dispose();
	}

	/**
	 * Returns the controls to the all-customers state by running resetFields.
	 */
	static void access$100(StorageUsageSelectDialog dialog, ActionEvent event) {
		dialog.resetFields();
	}

	/**
	 * Customer scope: clears the account because it may still hold a client number from the other
	 * scope. It switches to the account caption, unlocks the account controls, and ticks and
	 * enables both include options.
	 */
	static void access$200(StorageUsageSelectDialog dialog, ActionEvent event) {
		dialog.accountField.setText("");
		dialog.accountLabel.setText(Messages.getString("StorageUsageSelect.accountno"));
		// Run again after every caption change, since the label text was just replaced.
		HtmlExportUtils.applyMnemonic(dialog.accountLabel);
		dialog.accountLabel.setEnabled(true);
		dialog.accountField.setEnabled(true);
		dialog.browseButton.setEnabled(true);
		dialog.includeCustomerSubtotal.setEnabled(true);
		dialog.includeCustomerSubtotal.setSelected(true);
		dialog.includeClientStorage.setEnabled(true);
		dialog.includeClientStorage.setSelected(true);
		dialog.updateSizeOptions();
	}

	/**
	 * Client scope: the subtotal is disabled and cleared, while client storage is forced on and
	 * locked. updateSizeOptions therefore always enables the averages, peaks and client
	 * description here.
	 */
	static void access$300(StorageUsageSelectDialog dialog, ActionEvent event) {
		dialog.accountField.setText("");
		dialog.accountLabel.setText(Messages.getString("StorageUsageSelect.clientno"));
		HtmlExportUtils.applyMnemonic(dialog.accountLabel);
		dialog.accountLabel.setEnabled(true);
		dialog.accountField.setEnabled(true);
		dialog.browseButton.setEnabled(true);
		dialog.includeCustomerSubtotal.setEnabled(false);
		dialog.includeCustomerSubtotal.setSelected(false);
		dialog.includeClientStorage.setEnabled(false);
		dialog.includeClientStorage.setSelected(true);
		dialog.updateSizeOptions();
	}

	/**
	 * Opens the selection dialog that matches the scope and does nothing in the all-customers
	 * scope. The close handler is added before show and removed once show returns, and getMode is
	 * read only then. A mode of 1 copies the selection's lastName (customer) or country (client)
	 * into the account field; any other mode leaves the field unchanged.
	 */
	static void access$400(StorageUsageSelectDialog dialog, ActionEvent event) {
		if (dialog.customerRadio.isSelected()) {
			AbstractSelectionDialog dlg = new SelectionDialog(dialog, true, dialog.api);
			dlg.setLocation(DSUtils.centeredOffset(dialog, dlg));
			dialog.addCloseHandler(dlg);
			dlg.show();
			dialog.removeCloseHandler(dlg);
			if (dlg.getMode() == 1) {
				dialog.accountField.setText(dlg.getSelection().lastName);
			}
		} else if (dialog.clientRadio.isSelected()) {
			AbstractSelectionDialog dlg = new ClientSelectDialog(dialog, true, dialog.api);
			dlg.setLocation(DSUtils.centeredOffset(dialog, dlg));
			dialog.addCloseHandler(dlg);
			dlg.show();
			dialog.removeCloseHandler(dlg);
			if (dlg.getMode() == 1) {
				dialog.accountField.setText(dlg.getSelection().country);
			}
		}
	}

	static void access$500(StorageUsageSelectDialog dialog, ActionEvent event) {
		dialog.updateSizeOptions();
	}

	/**
	 * Checks run in a fixed order: account present for a single scope, at least one include
	 * option, at least one size box, then the optional XML target. Each failure shows a message
	 * and returns with the dialog still open. For example, client scope with an empty account
	 * shows the client-number message and focuses the browse button.
	 */
	static void access$600(StorageUsageSelectDialog dialog, ActionEvent event) {
		boolean errorsFound = false;

		if (dialog.customerRadio.isSelected()) {
			if (dialog.accountField.getText().length() == 0) {
				ErrorDialogs.showMessage(dialog, Messages.getString("common.enter.accountno"));
				dialog.browseButton.requestFocus();
				errorsFound = true;
			}
		} else if (dialog.clientRadio.isSelected()) {
			if (dialog.accountField.getText().length() == 0) {
				ErrorDialogs.showMessage(dialog, Messages.getString("common.enter.clientno"));
				dialog.browseButton.requestFocus();
				errorsFound = true;
			}
		}

		if (errorsFound) {
			return;
		}

		// In client scope client storage is forced on, so this can only fail in the other two
		// scopes with both options unticked.
		if (!(dialog.includeCustomerSubtotal.isSelected() || dialog.includeClientStorage.isSelected())) {
			ErrorDialogs.showMessage(dialog, Messages.getString("StorageUsageSelect.select.one.item"));
			return;
		}

		// Hidden native or blm boxes were cleared by the constructor, so they cannot satisfy this
		// check.
		if (!(
				dialog.protectedSize.isSelected() ||
				dialog.protectedSizeAverage.isSelected() ||
				dialog.protectedSizePeak.isSelected() ||
				dialog.storedSize.isSelected() ||
				dialog.storedSizeAverage.isSelected() ||
				dialog.storedSizePeak.isSelected() ||
				dialog.blmProtectedSize.isSelected() ||
				dialog.blmProtectedSizeAverage.isSelected() ||
				dialog.blmProtectedSizePeak.isSelected() ||
				dialog.blmStoredSize.isSelected() ||
				dialog.blmStoredSizeAverage.isSelected() ||
				dialog.blmStoredSizePeak.isSelected() ||
				dialog.nativeSize.isSelected() ||
				dialog.nativeSizeAverage.isSelected() ||
				dialog.nativeSizePeak.isSelected())) {
			ErrorDialogs.showMessage(dialog, Messages.getString("StorageUsageSelect.select.one.size"));
			return;
		}

		// when exporting data only, ask for the target XML file
		boolean visible = true;
		if (dialog.exportDataOnly.isSelected()) {
			JFileChooser fileChooser = new JFileChooser();
			fileChooser.setDialogTitle(Messages.getString("common.report.select.xml.file"));
			// Adds the dialog-specific file filter before the save dialog is shown.
			fileChooser.addChoosableFileFilter(new OClosure(dialog));
			int selection = fileChooser.showSaveDialog(dialog);
			if (selection == JFileChooser.APPROVE_OPTION) {
				File file = fileChooser.getSelectedFile();
				// The suffix test is case-sensitive, so "report" becomes "report.xml" and
				// "report.XML" becomes "report.XML.xml".
				if (!file.getAbsolutePath().endsWith(".xml")) {
					file = new File(file.getAbsolutePath() + ".xml");
				}
				if (file.exists()) {
					// A confirm result of 0 accepts the overwrite; any other result keeps the
					// dialog open and leaves outputPath as it was.
					if (0 == ErrorDialogs.confirm(dialog, Messages.getFormatted("common.overwrite.file", file.getAbsolutePath()))) {
						dialog.outputPath = file.getAbsolutePath();
					} else {
						visible = false;
					}
				} else {
					dialog.outputPath = file.getAbsolutePath();
				}
			} else {
				visible = false;
			}
		}

		// visible stays true unless the file step was cancelled or the overwrite declined. The
		// dialog is then hidden but not disposed, so its selections remain readable.
		if (visible) {
			dialog.setCursorType(1);
			dialog.setVisible(false);
		}
	}

	/**
	 * Restores the default cursor, then hides and disposes the dialog; outputPath is left
	 * untouched.
	 */
	static void access$700(StorageUsageSelectDialog dialog, ActionEvent event) {
		dialog.setCursorType(java.awt.Frame.DEFAULT_CURSOR);
		dialog.setVisible(false);
		dialog.dispose();
	}
}
