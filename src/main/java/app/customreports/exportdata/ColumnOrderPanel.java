/*
 * Lets the user choose which columns of a dataset view the export orders by, and in what sequence,
 * by moving fields between an available list and a selected list. isValidPage fills both list
 * models from the fields DataManager lists for settings.selection.viewId. Fields already named in
 * settings.selection.orderByColumns go to the selected list in that order. isFinishable writes the
 * selected codes back into the same settings object. The static methods taking the panel and a UI
 * event carry out the add, remove, move, focus and selection reactions on the two models, and
 * updateButtonStates keeps the four buttons in step with the list selections.
 */
package app.customreports.exportdata;

import forms.beans.IconButton;
import util.DSUtils;
import ds.util.dialog.DefaultWizardPage;
import ds.customreports.model.ReportListModel;
import app.customreports.datamanager.DataManager;
import app.customreports.datamanager.DatasetRecord;
import ds.pictures.IconCatalog;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;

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

public final class ColumnOrderPanel extends DefaultWizardPage
{
  /**
   * View id and dataset id of the last successful load; isValidPage skips reloading while both
   * still match, so edits made in the lists survive leaving and re-entering this page.
   */
  private long lastColumnsId;
  private long lastNameId;
  private DataManager dataManager;
  ReportListModel availableModel = new ReportListModel(true);
  ReportListModel selectedModel = new ReportListModel(false);
  JList availableList;
  JList selectedList;
  JButton addButton;
  JButton removeButton;
  JButton upButton;
  JButton downButton;
  JLabel descriptionLabel;

  private JDialog owner;
  private ExportSettings settings;
  private JLabel availableLabel;
  private JLabel selectedLabel;
  private JScrollPane availableScrollPane;
  private JScrollPane selectedScrollPane;

  public ColumnOrderPanel(JDialog owner, DataManager dataManager,
      ExportSettings settings)
  {
    availableLabel = new JLabel();
    availableScrollPane = new JScrollPane();
    availableList = new JList();
    selectedScrollPane = new JScrollPane();
    selectedList = new JList();
    selectedLabel = new JLabel();
    addButton = new IconButton();
    removeButton = new IconButton();
    upButton = new IconButton();
    downButton = new IconButton();
    descriptionLabel = new JLabel();

    GridBagConstraints gridBagConstraints;

    setLayout(new GridBagLayout());

    addAncestorListener(new HClosure(this));

    availableLabel.setLabelFor(availableList);
    availableLabel.setText(Messages.getString("reports.customized.data.available.columns"));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    add(this.availableLabel, gridBagConstraints);

    availableScrollPane.setPreferredSize(new Dimension(150, 120));
    availableList.setModel(availableModel);
    availableList.addFocusListener(new HClosure2(this));
    availableList.addListSelectionListener(new HClosure3(this));

    availableScrollPane.setViewportView(availableList);

    // Both scroll panes span grid rows 1 to 5 on either side of the button column at gridx 1, and
    // their weights give them all extra space.
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.gridheight = 5;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.insets = new Insets(0, 5, 5, 5);
    add(availableScrollPane, gridBagConstraints);

    selectedScrollPane.setPreferredSize(new Dimension(150, 120));
    selectedList.setModel(selectedModel);
    selectedList.addFocusListener(new HClosure4(this));
    selectedList.addListSelectionListener(new HClosure5(this));

    selectedScrollPane.setViewportView(selectedList);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.gridheight = 5;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.insets = new Insets(0, 5, 5, 5);
    add(selectedScrollPane, gridBagConstraints);

    selectedLabel.setLabelFor(selectedList);
    selectedLabel.setText(Messages.getString("reports.customized.data.selected.columns"));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    add(selectedLabel, gridBagConstraints);

    addButton.setIcon(IconCatalog.buttonAdd);
    addButton.setText(Messages.getString("button.add"));
    addButton.setMargin(new Insets(2, 4, 2, 4));
    addButton.addActionListener(new HClosure6(this));

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    add(addButton, gridBagConstraints);

    removeButton.setIcon(IconCatalog.buttonRemove);
    removeButton.setText(Messages.getString("button.remove"));
    removeButton.setMargin(new Insets(2, 4, 2, 4));
    removeButton.addActionListener(new HClosure7(this));

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    add(removeButton, gridBagConstraints);

    upButton.setIcon(IconCatalog.buttonMoveUp);
    upButton.setText(Messages.getString("button.up"));
    upButton.setMargin(new Insets(2, 4, 2, 4));
    upButton.addActionListener(new HClosure8(this));

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    add(upButton, gridBagConstraints);

    downButton.setIcon(IconCatalog.buttonMoveDown);
    downButton.setText(Messages.getString("button.down"));
    downButton.setMargin(new Insets(2, 4, 2, 4));
    downButton.addActionListener(new HClosure9(this));

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 4;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    add(downButton, gridBagConstraints);

    descriptionLabel.setText("Column Description");
    descriptionLabel.setPreferredSize(new Dimension(100, 20));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 6;
    gridBagConstraints.gridwidth = 3;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(4, 4, 4, 4);
    add(descriptionLabel, gridBagConstraints);

    // Clears the placeholder text so the label starts blank; its size comes from the preferred
    // size set above, not from the text.
    descriptionLabel.setText("");
    this.owner = owner;
    this.dataManager = dataManager;
    this.settings = settings;
  }

  @Override
  public boolean isValidPage()
  {
    // Reload only when the view or the selected dataset changed since the last load; otherwise the
    // user's current arrangement is kept.
    if (lastColumnsId == settings.selection.viewId
        && lastNameId == settings.selection.id)
      return true;
    ArrayList fields = null;
    try
    {
      fields = dataManager.listFields(settings.selection.viewId);
    }
    catch (Exception e1)
    {
      // On a failed field lookup both lists are emptied and the recorded ids are cleared, so the
      // next visit loads again, also for the view loaded before.
      ExceptionHandler.printException(e1);
      selectedModel.setItems(new ArrayList());
      availableModel.setItems(new ArrayList());
      lastColumnsId = Long.MIN_VALUE;
      updateButtonStates();
      return true;
    }
    // The new list first empties both models before they are refilled. It then gathers the enabled
    // fields left over for the available side.
    ArrayList disabledFields = new ArrayList();
    selectedModel.setItems(disabledFields);
    availableModel.setItems(disabledFields);
    // Each order column takes the first enabled field whose code matches it ignoring case.
    // Removing that field from fields stops a repeated column from matching it twice. Example:
    // orderByColumns {"b", "a"} with enabled fields A, B, C gives selected B, A and available C.
    // An order column with no enabled match is dropped here, and is lost when isFinishable writes
    // back.
    if (settings.selection.orderByColumns != null)
      for (int j = 0; j < settings.selection.orderByColumns.length; j++)
      {
        Iterator iterator = fields.iterator();
        while (iterator.hasNext())
        {
          DatasetRecord field = (DatasetRecord) iterator.next();
          if (!field.enabled)
            continue;
          if (field.code
              .equalsIgnoreCase(settings.selection.orderByColumns[j]))
          {
            iterator.remove();
            selectedModel.addItem(field);
            break;
          }
        }
      }

    // Fields left after matching keep the DataManager order in the available list; fields whose
    // enabled flag is false appear in neither list.
    Iterator iterator = fields.iterator();
    while (iterator.hasNext())
    {
      DatasetRecord field = (DatasetRecord) iterator.next();
      if (!field.enabled)
        continue;
      disabledFields.add(field);
    }
    availableModel.setItems(disabledFields);
    // The ids are recorded only after a successful fill, so a failed load is retried on the next
    // visit.
    lastColumnsId = settings.selection.viewId;
    lastNameId = settings.selection.id;
    updateButtonStates();
    return true;
  }

  @Override
  public boolean isFinishable()
  {
    // An empty selection is stored as null, not as an empty array, and is accepted.
    if (selectedModel.getSize() == 0)
    {
      settings.selection.orderByColumns = null;
      return true; // Allow empty list
    }
    // Codes are written in the selected list's display order, which the up and down buttons
    // arrange.
    String[] orderByColumns = new String[selectedModel.getSize()];
    for (int i = 0; i < selectedModel.getSize(); i++)
      orderByColumns[i] = selectedModel.getItem(i).code;
    settings.selection.orderByColumns = orderByColumns;
    return true;
  }

  @Override
  public String getDescription()
  {
    return Messages.getString("reports.customized.data.order.desc");
  }

  /**
   * Add and remove need at least one selected item in their list. Up and down need exactly one
   * selected item in the selected list, not at an end. Example: with 3 selected columns and index
   * 2 chosen, up is enabled and down is disabled. With two items chosen, both are disabled.
   */
  void updateButtonStates()
  {
    addButton.setEnabled(availableList.getSelectedIndex() >= 0);
    removeButton.setEnabled(selectedList.getSelectedIndex() >= 0);
    int[] selected = selectedList.getSelectedIndices();
    if (selected.length == 1)
    {
      upButton.setEnabled(selected[0] > 0);
      downButton.setEnabled(selected[0] < selectedModel.getSize() - 1);
    }
    else
    {
      upButton.setEnabled(false);
      downButton.setEnabled(false);
    }
  }

  @Override
  public String getHelpId()
  {
    return "Customized_Data_Select_Order";
  }

  static void access$000(ColumnOrderPanel panel, AncestorEvent event)
  {
    // Gives the four side buttons one common width; the ancestor event itself is not read.
    DSUtils.equalizeButtonWidths(new JButton[] { panel.addButton,
        panel.removeButton, panel.upButton, panel.downButton });
  }

  static void access$100(ColumnOrderPanel panel, FocusEvent event)
  {
    // Clears any selection in the selected list; the focus event itself is not read.
    panel.selectedList.clearSelection();
  }

  // Shows code and description of the anchor item in the available list
  static void access$200(ColumnOrderPanel panel, ListSelectionEvent event)
  {
    panel.updateButtonStates();
    // The anchor can be -1 or past the end after items were moved away, hence the bounds check;
    // out of range, the label keeps its previous text.
    int index = panel.availableList.getAnchorSelectionIndex();
    if (index >= 0 && index < panel.availableModel.getSize())
    {
      DatasetRecord field = panel.availableModel.getItem(index);
      panel.descriptionLabel.setText(field.code + " :  " + field.extra);
    }
  }

  static void access$300(ColumnOrderPanel panel, FocusEvent event)
  {
    panel.availableList.clearSelection();
  }

  // Shows code and description of the anchor item in the selected list
  static void access$400(ColumnOrderPanel panel, ListSelectionEvent event)
  {
    panel.updateButtonStates();
    // Same bounds check as for the available list; the label is left unchanged when the anchor is
    // out of range.
    int index = panel.selectedList.getAnchorSelectionIndex();
    if (index >= 0 && index < panel.selectedModel.getSize())
    {
      DatasetRecord field = panel.selectedModel.getItem(index);
      panel.descriptionLabel.setText(field.code + " :  " + field.extra);
    }
  }

  // Moves the chosen available columns to the end of the selected list
  static void access$500(ColumnOrderPanel panel, ActionEvent event)
  {
    // Selected indices come in ascending order, so the fields are appended in their original
    // relative order.
    int[] selected = panel.availableList.getSelectedIndices();
    for (int i = 0; i < selected.length; i++)
    {
      DatasetRecord field = panel.availableModel.getItem(selected[i]);
      panel.selectedModel.addItem(field);
    }
    // Removing from the highest index down keeps the lower indices valid. Example: picking {1, 3}
    // from [A, B, C, D] removes D then B, leaving [A, C]. Removing index 1 first would shift D to
    // index 2, so index 3 would then be out of range.
    for (int i = selected.length - 1; i >= 0; i--)
      panel.availableModel.removeItem(selected[i]);
    panel.availableList.clearSelection();
    // The appended items are the last selected.length entries. Example: 2 fields added to a list
    // that now holds 5 gives indices {3, 4}, which are then selected in the target list.
    int[] moved = new int[selected.length];
    int size = panel.selectedModel.getSize();
    int index = 0;
    for (int i = size - selected.length; i < size; i++)
    {
      moved[index] = i;
      index++;
    }
    // Scrolls to the last row so the newly added block is visible before focus moves to the
    // selected list.
    panel.selectedList.ensureIndexIsVisible(size - 1);
    if (moved.length > 0)
      panel.selectedList.setSelectedIndices(moved);
    panel.selectedList.requestFocus();
  }

  // Moves the chosen selected columns back to the end of the available list
  static void access$600(ColumnOrderPanel panel, ActionEvent event)
  {
    int[] selected = panel.selectedList.getSelectedIndices();
    // Removing from the highest index down keeps lower indices valid, but it also appends to the
    // available list in reverse. Example: picking {0, 2} from [X, Y, Z] appends Z then X.
    for (int i = selected.length - 1; i >= 0; i--)
    {
      DatasetRecord field = panel.selectedModel.removeItem(selected[i]);
      panel.availableModel.addItem(field);
    }
    panel.selectedList.clearSelection();
    // As for adding, the last selected.length rows of the available list are the moved items, and
    // they become its selection.
    int[] moved = new int[selected.length];
    int size = panel.availableModel.getSize();
    int index = 0;
    for (int i = size - selected.length; i < size; i++)
    {
      moved[index] = i;
      index++;
    }
    panel.availableList.ensureIndexIsVisible(size - 1);
    if (moved.length > 0)
      panel.availableList.setSelectedIndices(moved);
    panel.availableList.requestFocus();
  }

  static void access$700(ColumnOrderPanel panel, ActionEvent event)
  {
    int[] selected = panel.selectedList.getSelectedIndices();
    // Acts only when exactly one item is selected, matching the rule that enables the up and down
    // buttons.
    if (selected.length != 0 && selected.length <= 1)
    {
      // updateButtonStates enables the up button only when this index is above 0. The selection
      // follows the item to its new row.
      panel.selectedModel.moveUp(selected[0]);
      panel.selectedList.setSelectedIndex(selected[0] - 1);
      panel.selectedList.ensureIndexIsVisible(selected[0] - 1);
    }
  }

  static void access$800(ColumnOrderPanel panel, ActionEvent event)
  {
    int[] selected = panel.selectedList.getSelectedIndices();
    if (selected.length != 0 && selected.length <= 1)
    {
      // updateButtonStates enables the down button only when this index is below the last row.
      // Selection and scrolling follow the item down one row.
      panel.selectedModel.moveDown(selected[0]);
      panel.selectedList.setSelectedIndex(selected[0] + 1);
      panel.selectedList.ensureIndexIsVisible(selected[0] + 1);
    }
  }

}
