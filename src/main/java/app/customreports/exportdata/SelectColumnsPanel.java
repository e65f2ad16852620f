/*
 * A wizard page where the user picks which columns of a dataset view an export shows, and in what
 * order. When the page is checked, isValidPage loads the view's fields from the DataManager and
 * splits them between an available list and a selected list, using the column codes already stored
 * in the shared ExportSettings. isFinishable writes the selected codes back into those settings in
 * list order. The static handlers move records between the two list models, reorder the selected
 * list and show the anchor item's code and extra text. updateButtons keeps the four buttons'
 * enabled state in step with the current selections.
 */
package app.customreports.exportdata;

import forms.beans.IconButton;
import app.customreports.datamanager.DataManager;
import app.customreports.datamanager.DatasetRecord;
import ds.customreports.model.ReportListModel;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.pictures.IconCatalog;
import util.DSUtils;
import ds.util.dialog.DefaultWizardPage;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.event.AncestorEvent;
import javax.swing.event.ListSelectionEvent;

public final class SelectColumnsPanel extends DefaultWizardPage {
	private JDialog dialog;
	private DataManager dataManager;
	private ExportSettings settings;

	/**
	 * These hold the view id and selection id seen at the last load; isValidPage reloads the lists
	 * only when either one differs. Both start at zero.
	 */
	private long lastAvailableStamp;
	private long lastSelectedStamp;

	/**
	 * The add and remove handlers move a DatasetRecord by removing it from one of these models and
	 * appending it to the other.
	 */
	ReportListModel availableModel = new ReportListModel(true);
	ReportListModel selectedModel = new ReportListModel(false);

	JButton addButton;
	JButton downButton;
	JButton removeButton;
	JButton upButton;
	private JLabel availableLabel;
	private JLabel selectedLabel;
	private JScrollPane availableScroll;
	private JScrollPane selectedScroll;

	JLabel descriptionLabel;

	JList availableList;
	JList selectedList;

	public SelectColumnsPanel(JDialog dialog, DataManager dataManager, ExportSettings settings) {
       super();
       this.availableScroll = new JScrollPane();
       this.availableList = new JList();
       this.selectedScroll = new JScrollPane();
       this.selectedList = new JList();
       this.addButton = new IconButton();
       this.removeButton = new IconButton();
       this.availableLabel = new JLabel();
       this.selectedLabel = new JLabel();
       this.descriptionLabel = new JLabel();
       this.upButton = new IconButton();
       this.downButton = new IconButton();
       
       // The grid has three columns: the available list in column 0, the buttons in column 1 and
       // the selected list in column 2. Labels sit in row 0 and the description in row 6. Only the
       // two lists carry weight, so they share any extra width and height while the button column
       // keeps its preferred width.
       this.setLayout(new GridBagLayout());
       this.addAncestorListener(new DClosure(this));
       this.availableScroll.setPreferredSize(new Dimension(150, 120));
       this.availableList.setModel(availableModel);
       this.availableList.addFocusListener(new DClosure2(this));
       this.availableList.addListSelectionListener(new DClosure3(this));
       this.availableScroll.setViewportView(availableList);
       GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
       gridBagConstraints1.gridx = 0;
       gridBagConstraints1.gridy = 1;
       // Each list spans rows 1 to 5, so the add, remove, up and down buttons in rows 1 to 4 stack
       // beside it.
       gridBagConstraints1.gridheight = 5;
       gridBagConstraints1.fill = GridBagConstraints.BOTH;
       gridBagConstraints1.weightx = 1.0;
       gridBagConstraints1.weighty = 1.0;
       gridBagConstraints1.insets = new Insets(0, 5, 5, 5);
       this.add(availableScroll, gridBagConstraints1);
       this.selectedScroll.setPreferredSize(new Dimension(150, 120));
       this.selectedList.setModel(selectedModel);
       this.selectedList.addFocusListener(new DClosure4(this));
       this.selectedList.addListSelectionListener(new DClosure5(this));
       this.selectedScroll.setViewportView(selectedList);
       GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
       gridBagConstraints3.gridx = 2;
       gridBagConstraints3.gridy = 1;
       gridBagConstraints3.gridheight = 5;
       gridBagConstraints3.fill = GridBagConstraints.BOTH;
       gridBagConstraints3.weightx = 1.0;
       gridBagConstraints3.weighty = 1.0;
       gridBagConstraints3.insets = new Insets(0, 5, 5, 5);
       this.add(selectedScroll, gridBagConstraints3);
       this.addButton.setIcon(IconCatalog.buttonAdd);
       this.addButton.setText(Messages.getString("button.add"));
       this.addButton.setMargin(new Insets(2, 4, 2, 4));
       this.addButton.addActionListener(new DClosure6(this));
       GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
       gridBagConstraints4.gridx = 1;
       gridBagConstraints4.gridy = 1;
       gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
       gridBagConstraints4.insets = new Insets(5, 5, 5, 5);
       this.add(addButton, gridBagConstraints4);
       this.removeButton.setIcon(IconCatalog.buttonRemove);
       this.removeButton.setText(Messages.getString("button.remove"));
       this.removeButton.setMargin(new Insets(2, 4, 2, 4));
       this.removeButton.addActionListener(new DClosure7(this));
       GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
       gridBagConstraints5.gridx = 1;
       gridBagConstraints5.gridy = 2;
       gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
       gridBagConstraints5.insets = new Insets(5, 5, 5, 5);
       this.add(removeButton, gridBagConstraints5);
       this.availableLabel.setLabelFor(availableList);
       this.availableLabel.setText(Messages.getString("reports.customized.data.available.columns"));
       GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
       gridBagConstraints10.gridx = 0;
       gridBagConstraints10.gridy = 0;
       gridBagConstraints10.anchor = GridBagConstraints.WEST;
       gridBagConstraints10.insets = new Insets(5, 5, 5, 5);
       this.add(availableLabel, gridBagConstraints10);
       this.selectedLabel.setLabelFor(selectedList);
       this.selectedLabel.setText(Messages.getString("reports.customized.data.selected.columns"));
       GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
       gridBagConstraints6.gridx = 2;
       gridBagConstraints6.gridy = 0;
       gridBagConstraints6.anchor = GridBagConstraints.WEST;
       gridBagConstraints6.insets = new Insets(5, 5, 5, 5);
       this.add(selectedLabel, gridBagConstraints6);
       this.descriptionLabel.setText("Column Description");
       // The fixed preferred height keeps the description row's space in the grid even while the
       // label text is empty.
       this.descriptionLabel.setPreferredSize(new Dimension(100, 20));
       GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
       gridBagConstraints41.gridx = 0;
       gridBagConstraints41.gridy = 6;
       gridBagConstraints41.gridwidth = 3;
       gridBagConstraints41.fill = GridBagConstraints.HORIZONTAL;
       gridBagConstraints41.anchor = GridBagConstraints.WEST;
       gridBagConstraints41.insets = new Insets(4, 4, 4, 4);
       this.add(descriptionLabel, gridBagConstraints41);
       this.upButton.setIcon(IconCatalog.buttonMoveUp);
       this.upButton.setText(Messages.getString("button.up"));
       this.upButton.setMargin(new Insets(2, 4, 2, 4));
       this.upButton.addActionListener(new DClosure8(this));
       GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
       gridBagConstraints7.gridx = 1;
       gridBagConstraints7.gridy = 3;
       gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
       gridBagConstraints7.insets = new Insets(5, 5, 5, 5);
       this.add(upButton, gridBagConstraints7);
       this.downButton.setIcon(IconCatalog.buttonMoveDown);
       this.downButton.setText(Messages.getString("button.down"));
       this.downButton.setMargin(new Insets(2, 4, 2, 4));
       this.downButton.addActionListener(new DClosure9(this));
       GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
       gridBagConstraints8.gridx = 1;
       gridBagConstraints8.gridy = 4;
       gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
       gridBagConstraints8.insets = new Insets(5, 5, 5, 5);
       this.add(downButton, gridBagConstraints8);
       descriptionLabel.setText("");
       
	   this.dialog = dialog;
	   this.dataManager = dataManager;
	   this.settings = settings;
   }
	
	@Override
	public final boolean isValidPage() {
		// If neither the view nor the selection changed since the last load, the lists are kept as
		// they are, including any moves the user made that isFinishable has not yet saved.
		if (lastAvailableStamp == settings.selection.viewId
			&&
			lastSelectedStamp == settings.selection.id) return true;
		
		ArrayList fieldsList;
		try {
			fieldsList = dataManager.listFields(settings.selection.viewId);
		} catch (Exception e) {
			ExceptionHandler.printException(e);
			// On a load failure both lists are emptied and the page still reports itself valid.
			// isFinishable will then refuse to finish because nothing is selected.
			selectedModel.setItems(new ArrayList());
			availableModel.setItems(new ArrayList());
			// no view matches, so the next visit loads again, also the view loaded before
			lastAvailableStamp = Long.MIN_VALUE;
			updateButtons();
			return true;
		}
		
		ArrayList available;
		
		available = new ArrayList();
		// Both models are reset before they are filled, so items from an earlier view do not stay
		// on screen.
		selectedModel.setItems(available);
		availableModel.setItems(available);
		
		// Selected records follow the order of displayColumns, and codes are compared ignoring
		// case. Each match is removed from fieldsList, so it cannot appear again in the available
		// list. A code with no matching field is dropped. For example, displayColumns {"B","a"}
		// over fields A, B, C selects B then A and leaves C available.
		if (settings.selection.displayColumns != null) {
			String[] columns = settings.selection.displayColumns;
			for (int i = 0; i < columns.length; i++) {
				Iterator fields = fieldsList.iterator();
				while(fields.hasNext()) {
					DatasetRecord record = (DatasetRecord)fields.next();
					// Records whose isValid() returns true are skipped here and again at the
					// available step, so they appear in neither list.
					if (record.isValid()) continue;
					if (record.code.equalsIgnoreCase(columns[i])) {
						fields.remove();
						selectedModel.addItem(record);
						break;
					}
				}
			}
		}
		
		// The remaining fields keep the order listDataFields returned.
		Iterator it = fieldsList.iterator();
		while(it.hasNext()) {
			DatasetRecord field = (DatasetRecord)it.next();
			if (!field.isValid()) available.add(field);
		}
		
		availableModel.setItems(available);
	
		// Stamps are recorded only after a full load, so the next call can skip reloading for the
		// same view and selection.
		lastAvailableStamp = settings.selection.viewId;
		lastSelectedStamp = settings.selection.id;
		updateButtons();
		return true;
	}

	@Override
	public final boolean isFinishable() {
		// At least one column is required; the user sees a message and the wizard cannot finish.
		if (selectedModel.getSize() == 0)  {
			ErrorDialogs.showMessage(this, Messages.getString("reports.customized.data.select.one.column"));
			return false;
		}
		// Codes are stored in the order the selected list shows, which is the order the user
		// arranged with the up and down buttons.
		String[] columns = new String[selectedModel.getSize()];
		for (int i = 0; i < selectedModel.getSize(); i++) {
			columns[i] = selectedModel.getItem(i).code;
		}
		settings.selection.displayColumns = columns;
		return true;
	}

	@Override
	public final String getDescription() {
	    return Messages.getString("reports.customized.data.select.columns.desc");
	}

	/**
	 * Add and remove need at least one selected item in their source list. Up and down need
	 * exactly one selected item in the selected list, and it must not be at that end: with 3 items
	 * and index 2 selected, up is enabled and down is disabled.
	 */
	final void updateButtons() {
		addButton.setEnabled(availableList.getSelectedIndex() >= 0);
		removeButton.setEnabled(selectedList.getSelectedIndex() >= 0);
		
		int[] sel = selectedList.getSelectedIndices();
		
		if (sel.length == 1) {
			upButton.setEnabled(sel[0] > 0);
			downButton.setEnabled(sel[0] < selectedModel.getSize() - 1);
		} else {
			upButton.setEnabled(false);
			downButton.setEnabled(false);
		}
		
	}

	@Override
	public final String getTitle() {
	    return "Customized_Data_Select_Columns";
	}

	/**
	 * Gives the four buttons a common width; the ancestor event itself is not read.
	 */
	static void access$000(SelectColumnsPanel panel, AncestorEvent event) {
		DSUtils.equalizeButtonWidths(new JButton[]{panel.addButton, panel.removeButton, panel.upButton, panel.downButton});
	}

	/**
	 * Clears any selection in the selected-columns list; the focus event is not read.
	 */
	static void access$100(SelectColumnsPanel panel, FocusEvent event) {
		panel.selectedList.clearSelection();
	}

	/**
	 * The anchor index can be -1 when nothing is selected, or past the end after items were
	 * removed, so it is bounds-checked. Out of range, the label keeps its previous text.
	 */
	static void access$200(SelectColumnsPanel panel, ListSelectionEvent event) {
		panel.updateButtons();
		int anchor = panel.availableList.getAnchorSelectionIndex();
		if (anchor >= 0 && anchor < panel.availableModel.getSize()) {
			DatasetRecord record = panel.availableModel.getItem(anchor);
			panel.descriptionLabel.setText(record.code + " :  " + record.extra);
		}
	}

	/**
	 * Clears any selection in the available-columns list; the focus event is not read.
	 */
	static void access$300(SelectColumnsPanel panel, FocusEvent event) {
		panel.availableList.clearSelection();
	}

	/**
	 * This has the same bounds-checked description update as the available-list handler, here
	 * reading from the selected model.
	 */
	static void access$400(SelectColumnsPanel panel, ListSelectionEvent event) {
		panel.updateButtons();
		int anchor = panel.selectedList.getAnchorSelectionIndex();
		if (anchor >= 0 && anchor < panel.selectedModel.getSize()) {
			DatasetRecord record = panel.selectedModel.getItem(anchor);
			panel.descriptionLabel.setText(record.code + " :  " + record.extra);
		}
	}

	/**
	 * Selected available records are appended to the selected list in ascending index order, which
	 * keeps their relative order.
	 */
	static void access$500(SelectColumnsPanel panel, ActionEvent event) {
		int[] sel = panel.availableList.getSelectedIndices();
		for (int i = 0; i < sel.length; i++) {
			DatasetRecord record = panel.availableModel.getItem(sel[i]);
			panel.selectedModel.addItem(record);
		}
		// Removing from the highest index down keeps the lower indices valid. For sel {1,3}, index
		// 3 goes first, then 1; removing 1 first would shift the old item 3 to index 2.
		for (int i = sel.length - 1; i >= 0; i--) {
			panel.availableModel.removeItem(sel[i]);
		}
		panel.availableList.clearSelection();
		// select the newly appended entries at the end of the target list
		int[] newSel = new int[sel.length];
		int size = panel.selectedModel.getSize();
		int pos = 0;
		// With 5 items after the move and 2 moved, this fills newSel with {3,4}. If nothing was
		// selected, newSel is empty and the selection step is skipped.
		for (int i = size - sel.length; i < size; i++) {
			newSel[pos] = i;
			pos++;
		}
		panel.selectedList.ensureIndexIsVisible(size - 1);
		if (newSel.length > 0) {
			panel.selectedList.setSelectedIndices(newSel);
		}
		panel.selectedList.requestFocus();
	}

	/**
	 * Walking from the highest index down keeps the remaining indices valid, but it appends the
	 * records to the available list in reverse order. For sel {0,2}, the item at 2 is appended
	 * before the item at 0.
	 */
	static void access$600(SelectColumnsPanel panel, ActionEvent event) {
		int[] sel = panel.selectedList.getSelectedIndices();
		for (int i = sel.length - 1; i >= 0; i--) {
			DatasetRecord record = panel.selectedModel.removeItem(sel[i]);
			panel.availableModel.addItem(record);
		}
		panel.selectedList.clearSelection();
		// select the newly appended entries at the end of the target list
		int[] newSel = new int[sel.length];
		// As in the add handler, the moved records take the last sel.length slots of the target
		// list.
		int size = panel.availableModel.getSize();
		int pos = 0;
		for (int i = size - sel.length; i < size; i++) {
			newSel[pos] = i;
			pos++;
		}
		panel.availableList.ensureIndexIsVisible(size - 1);
		if (newSel.length > 0) {
			panel.availableList.setSelectedIndices(newSel);
		}
		panel.availableList.requestFocus();
	}

	/**
	 * This acts only when exactly one item is selected. The selection then follows the item to its
	 * new index, and the list scrolls to keep it in view.
	 */
	static void access$700(SelectColumnsPanel panel, ActionEvent event) {
		int[] sel = panel.selectedList.getSelectedIndices();
		if (sel.length != 0 && sel.length <= 1) {
			panel.selectedModel.moveUp(sel[0]);
			panel.selectedList.setSelectedIndex(sel[0] - 1);
			panel.selectedList.ensureIndexIsVisible(sel[0] - 1);
		}
	}

	/**
	 * This is the mirror of the up handler: it moves the single selected item one place toward the
	 * end and selects it at index sel[0] + 1.
	 */
	static void access$800(SelectColumnsPanel panel, ActionEvent event) {
		int[] sel = panel.selectedList.getSelectedIndices();
		if (sel.length != 0 && sel.length <= 1) {
			panel.selectedModel.moveDown(sel[0]);
			panel.selectedList.setSelectedIndex(sel[0] + 1);
			panel.selectedList.ensureIndexIsVisible(sel[0] + 1);
		}
	}

}
