/*
 * A wizard page of the data export where the user picks a saved export dataset, or a new one, and
 * the view it draws from. The dataset combo holds every saved ExportDataset plus a final "new"
 * entry with id -1; the view combo holds the DataManager's datasets, each keyed by its datasetId.
 * Choosing a saved dataset locks the view combo to that dataset's view and lists the view's table
 * labels; choosing the new entry unlocks it. isFinishable writes the choice into the shared
 * ExportSettings as state.selection and state.view, which ColumnFilterPanel reads to load its
 * fields.
 */
package app.customreports.exportdata;

import ds.api.exception.ApiException;
import forms.beans.IconButton;
import app.customreports.datamanager.DataManager;
import app.customreports.datamanager.DatasetRecord;
import app.customreports.datamanager.FieldInfo;
import ds.customreports.model.DatasetListModel;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.pictures.IconCatalog;
import util.ComboItem;
import ds.util.dialog.DefaultWizardPage;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;

public final class DataSelectPanel extends DefaultWizardPage {
	private JLabel viewLabel = new JLabel();

	private JComboBox viewCombo = new JComboBox();

	private JLabel viewsLabel = new JLabel();

	private JScrollPane tablesScroll = new JScrollPane();

	/**
	 * Shows the distinct table labels of the chosen view; display only.
	 */
	private DatasetListModel tablesModel = new DatasetListModel();

	private JList tablesList = new JList();

	private JLabel datasetLabel = new JLabel();

	/**
	 * Package-private so the static handlers below can read the selected dataset.
	 */
	JComboBox datasetCombo = new JComboBox();

	private DataManager dataManager;

	/**
	 * Enabled only while a saved dataset is selected, as set by refreshViews.
	 */
	private JButton removeButton = new IconButton();

	JDialog dialog;

	private ExportSettings state;

	public DataSelectPanel(JDialog dialog, DataManager dataManager,
			ExportSettings state) {

		this.setLayout(new GridBagLayout());

		viewLabel.setLabelFor(viewCombo);
		viewLabel.setText(Messages.getString("reports.customized.data.view")); //$NON-NLS-1$
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		this.add(viewLabel, gridBagConstraints);

		viewCombo.addItemListener(new EClosure(this));
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
		this.add(viewCombo, gridBagConstraints1);

		viewsLabel
				.setText(Messages.getString("reports.customized.data.view.tables.")); //$NON-NLS-1$
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 2;
		gridBagConstraints2.gridwidth = 3;
		gridBagConstraints2.anchor = GridBagConstraints.WEST;
		gridBagConstraints2.insets = new Insets(10, 5, 5, 5);
		this.add(viewsLabel, gridBagConstraints2);

		tablesScroll.setPreferredSize(new Dimension(200, 120));
		tablesList.setModel(tablesModel);
		tablesScroll.setViewportView(tablesList);
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.gridy = 3;
		gridBagConstraints3.gridwidth = 3;
		gridBagConstraints3.fill = GridBagConstraints.BOTH;
		gridBagConstraints3.weightx = 1.0;
		gridBagConstraints3.weighty = 1.0;
		gridBagConstraints3.insets = new Insets(0, 5, 10, 5);
		this.add(tablesScroll, gridBagConstraints3);

		datasetLabel.setLabelFor(datasetCombo);
		datasetLabel.setText(Messages.getString("reports.customized.data.dataset")); //$NON-NLS-1$
		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.gridx = 0;
		gridBagConstraints4.gridy = 0;
		gridBagConstraints4.anchor = GridBagConstraints.WEST;
		gridBagConstraints4.insets = new Insets(5, 5, 5, 5);
		this.add(datasetLabel, gridBagConstraints4);

		datasetCombo.addItemListener(new EClosure2(this));
		GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
		gridBagConstraints5.gridx = 1;
		gridBagConstraints5.gridy = 0;
		gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints5.weightx = 1.0;
		gridBagConstraints5.insets = new Insets(5, 5, 5, 5);
		this.add(datasetCombo, gridBagConstraints5);

		removeButton.setIcon(IconCatalog.buttonRemove);
		removeButton.setText(Messages.getString("button.remove")); //$NON-NLS-1$
		removeButton.setMargin(new Insets(2, 2, 2, 2));
		removeButton.addActionListener(new EClosure3(this));
		GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
		gridBagConstraints6.insets = new Insets(5, 5, 5, 5);
		this.add(removeButton, gridBagConstraints6);

		this.dialog = dialog;
		this.dataManager = dataManager;
		this.state = state;

		// Order matters: refreshViews searches viewCombo for the dataset's view, so both combos
		// must be filled first. A load error is only logged, and the page keeps whatever was
		// filled.
		try {

			populateDatasets();
			populateViews();
			refreshViews();

		} catch (Exception exception) {
			ExceptionHandler.printException(exception);
		}

	}

	@Override
	public String getDescription() {
		return Messages.getString("reports.customized.data.select.dataset"); //$NON-NLS-1$;
	}

	@Override
	public boolean isFinishable() {

		// With no dataset chosen the page cannot finish.
		ComboItem datasetItem = (ComboItem) datasetCombo.getSelectedItem();

		if (datasetItem == null) {
			return false;
		}

		ExportDataset dataset = (ExportDataset) datasetItem.item;
		try {
			// The clone lets the viewId assignment below change state.selection without altering
			// the ExportDataset held by the combo item.
			state.selection = (ExportDataset) dataset.clone();
		} catch (CloneNotSupportedException exception) {
			ExceptionHandler.printException(exception);
		}

		ComboItem viewItem = (ComboItem) viewCombo.getSelectedItem();
		if (viewItem == null) {
			return false;
		}
		FieldInfo viewInfo = (FieldInfo) viewItem.item;
		state.view = viewInfo;

		// validate selection

		if (dataset.id == -1) {
			state.selection.viewId = viewInfo.datasetId;
		} else {
			if (viewItem.id != dataset.viewId) {
				ErrorDialogs.showMessage(DataSelectPanel.this, Messages
						.getFormatted(
								"reports.customized.data.invalid.view", //$NON-NLS-1$
								dataset.viewId + "")); //$NON-NLS-1$
				return false;
			}
		}

		return true;
	}

	@Override
	public String getTitle() {
		return "Customized_Data_Select_Dataset"; //$NON-NLS-1$
	}

	void loadTables() throws ApiException, IOException {

		// With no view selected, the list keeps its previous content.
		ComboItem viewItem = (ComboItem) viewCombo.getSelectedItem();
		if (viewItem == null) {
			return;
		}

		FieldInfo viewInfo = (FieldInfo) viewItem.item;

		ArrayList<DatasetRecord> tables = dataManager
				.listFields(viewInfo.datasetId);

		// A HashSet keeps one entry for a label shared by several field records; it does not keep
		// their order.
		HashSet<String> labels = new HashSet<String>();

		for (DatasetRecord table : tables) {
			labels.add(table.label);
		}

		tablesModel.setItems(labels);
	}

	void refreshViews() throws ApiException, IOException {

		ComboItem datasetItem = (ComboItem) datasetCombo.getSelectedItem();

		if (datasetItem == null) {
			return;
		}

		// -1 marks the "new" entry that populateDatasets appends.
		if (datasetItem.id == -1) { // creating new export dataset

			removeButton.setEnabled(false);
			viewCombo.setEnabled(true);

		} else {

			removeButton.setEnabled(true);
			viewCombo.setEnabled(false);

			ExportDataset dataset = (ExportDataset) datasetItem.item;
			// Linear search for the item whose id equals dataset.viewId; if none matches, the
			// selection stays as it was and isFinishable later rejects the page.
			for (int i = 0; i < viewCombo.getItemCount(); i++) {
				ComboItem viewItem = (ComboItem) viewCombo.getItemAt(i);
				if (viewItem.id == dataset.viewId) {
					viewCombo.setSelectedIndex(i);
					break;
				}
			}

			// Tables are loaded only for saved datasets; for the new entry the list keeps its
			// content until the view changes.
			loadTables();
		}

	}

	void populateDatasets() {

		// Emptied first so a second call, such as after a removal, does not duplicate entries.
		datasetCombo.removeAllItems();
		ExportDataset[] exportDatasets = ExportDataset.readAll();
		for (int i = 0; i < exportDatasets.length; i++) {
			ComboItem item = new ComboItem(exportDatasets[i].name,
					exportDatasets[i].id);
			item.item = exportDatasets[i];
			datasetCombo.addItem(item);
		}

		// The "new" entry always comes last and carries id -1.
		ExportDataset newDataset = new ExportDataset();
		newDataset.name = Messages.getString("common.new"); //$NON-NLS-1$
		newDataset.id = -1;
		ComboItem newItem = new ComboItem(newDataset.name, newDataset.id);
		newItem.item = newDataset;

		datasetCombo.addItem(newItem);
	}

	private void populateViews() throws ApiException, IOException {

		ArrayList<FieldInfo> views = dataManager.listDatasets();

		for (int i = 0; i < views.size(); i++) {
			FieldInfo info = views.get(i);
			// The item id is the view's datasetId, which refreshViews and isFinishable compare
			// with dataset.viewId.
			ComboItem item = new ComboItem(info.name, info.datasetId);
			item.item = info;
			viewCombo.addItem(item);
		}

	}

	// view selection changed: reload the tables of the selected view
	static void access$000(DataSelectPanel panel, ItemEvent event) {
		// Input is blocked while the tables load; an error is logged and the pane is hidden again
		// in the finally block.
		try {
			panel.dialog.getGlassPane().setVisible(true);
			panel.loadTables();
		} catch (Exception exception) {
			ExceptionHandler.printException(exception);
		} finally {
			panel.dialog.getGlassPane().setVisible(false);
		}
	}

	// dataset selection changed: sync the view combo with the dataset
	static void access$100(DataSelectPanel panel, ItemEvent event) {
		// Same guard as above while the view combo is synced with the chosen dataset.
		try {
			panel.dialog.getGlassPane().setVisible(true);
			panel.refreshViews();
		} catch (Exception exception) {
			ExceptionHandler.printException(exception);
		} finally {
			panel.dialog.getGlassPane().setVisible(false);
		}
	}

	// remove button: delete the selected dataset after confirmation
	static void access$200(DataSelectPanel panel, ActionEvent event) {
		try {
			panel.dialog.getGlassPane().setVisible(true);
			ComboItem exportItem = (ComboItem) panel.datasetCombo
					.getSelectedItem();
			// The "new" entry (id -1) cannot be removed.
			if (exportItem != null && exportItem.id != -1) {
				ExportDataset export = (ExportDataset) exportItem.item;
				int result = ErrorDialogs.showConfirm(panel, Messages
						.getFormatted(
								"reports.customized.data.remove.dataset", //$NON-NLS-1$
								export.name));
				// A result of 0 is taken as confirmation; any other answer leaves the dataset in
				// place.
				if (result == 0) {
					ExportDataset.removeDataset(export);
					// The combo is rebuilt from the stored datasets; there is no catch here, so a
					// failing removal propagates after the glass pane is hidden.
					panel.populateDatasets();
				}
			}
		} finally {
			panel.dialog.getGlassPane().setVisible(false);
		}
	}

}
