/*
 * Wizard page where the user decides whether to save the export dataset under a name and whether
 * to export its data to a file. isValidPage loads the name field from settings.selection when the
 * selected dataset has changed. isFinishable validates the entries and writes saveSettings,
 * exportToFile and the trimmed name into the shared ExportSettings. The name label and field are
 * enabled only while the save check box is ticked, which updateEnabledState keeps in step.
 */
package app.customreports.exportdata;

import ds.util.dialog.DefaultWizardPage;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.Messages;
import app.customreports.datamanager.DataManager;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public final class DatasetNamePanel extends DefaultWizardPage
{
  /**
   * Id of the selection whose name was last put into the field; while it matches, typed text is
   * kept across visits.
   */
  private long lastId;
  private DataManager dataManager;
  private JDialog owner;
  private ExportSettings settings;
  private JPanel fillerPanel;
  private JLabel nameLabel;
  private JCheckBox exportCheckBox;
  private JTextField nameField;
  private JCheckBox saveDatasetCheckBox;
  private JPanel spacerPanel;

  public DatasetNamePanel(JDialog owner, DataManager dataManager,
      ExportSettings settings)
  {
    saveDatasetCheckBox = new JCheckBox();
    nameLabel = new JLabel();
    nameField = new JTextField();
    spacerPanel = new JPanel();
    exportCheckBox = new JCheckBox();
    fillerPanel = new JPanel();

    GridBagConstraints gridBagConstraints;

    setLayout(new GridBagLayout());

    // Both check boxes start ticked, so saving and exporting are both on by default.
    saveDatasetCheckBox.setSelected(true);
    saveDatasetCheckBox.setText(Messages
      .getString("reports.customized.data.savedataset"));
    saveDatasetCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    saveDatasetCheckBox.setMargin(new Insets(0, 0, 0, 0));
    saveDatasetCheckBox.addActionListener(new GClosure(this));

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.gridwidth = 4;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    add(this.saveDatasetCheckBox, gridBagConstraints);

    nameLabel.setLabelFor(nameField);
    nameLabel.setText(Messages.getString("reports.customized.data.enter.datasetname"));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    add(this.nameLabel, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.gridwidth = 2;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    add(this.nameField, gridBagConstraints);

    spacerPanel.setPreferredSize(new Dimension(30, 10));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    add(spacerPanel, gridBagConstraints);

    exportCheckBox.setSelected(true);
    exportCheckBox.setText(Messages.getString("reports.customized.data.exportdata"));
    exportCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    exportCheckBox.setMargin(new Insets(0, 0, 0, 0));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.gridwidth = 4;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    add(exportCheckBox, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 4;
    gridBagConstraints.gridwidth = 4;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.weighty = 1.0;
    add(fillerPanel, gridBagConstraints);

    this.owner = owner;
    this.dataManager = dataManager;
    this.settings = settings;
  }

  @Override
  public boolean isValidPage()
  {
    if (lastId == settings.selection.id)
      return true;
    // Re-enables the save box whenever a different dataset is loaded.
    saveDatasetCheckBox.setEnabled(true);
    // An id of -1 gives an empty name field; any other id shows the stored name.
    if (settings.selection.id == -1L)
      nameField.setText("");
    else
      nameField.setText(settings.selection.name);
    lastId = settings.selection.id;
    updateEnabledState();
    return true;
  }

  @Override
  public boolean isFinishable()
  {
    // saveSettings is written before any check, so it stays set even when the page then refuses to
    // finish.
    settings.saveSettings = saveDatasetCheckBox.isSelected();
    if (saveDatasetCheckBox.isSelected())
    {
      // A name made only of spaces counts as empty.
      if (nameField.getText().trim().length() == 0)
      {
        ErrorDialogs.showMessage(owner, Messages.getString("reports.customized.data.noname"));
        return false;
      }
      // A name clashes when it equals, ignoring case, the name of a stored dataset with another
      // id. Example: with "Sales" stored under id 5, editing id 5 as "sales " passes, while a new
      // selection with id -1 named "SALES" is refused.
      boolean found = false;
      ExportDataset[] datasets;
      datasets = ExportDataset.readAll();
      for (int i = 0; i < datasets.length; i++)
      {
        if (datasets[i].id == settings.selection.id)
          continue;
        if (datasets[i].name.equalsIgnoreCase(nameField.getText().trim()))
        {
          found = true;
          break;
        }
      }
      if (found)
      {
        ErrorDialogs.showMessage(owner, Messages.getString("reports.customized.data.dupname"));
        return false;
      }

      // The trimmed name is stored only after both checks pass.
      settings.selection.name = nameField.getText().trim();
    }
    // exportToFile is also written before the last check, even when the page then refuses.
    settings.exportToFile = exportCheckBox.isSelected();
    // With the save box unticked the name checks above are skipped, so this check is reached; at
    // least one of the two options must be ticked.
    if (!saveDatasetCheckBox.isSelected() && !exportCheckBox.isSelected())
    {
      ErrorDialogs.showMessage(owner, Messages.getString("reports.customized.data.nooptions"));
      return false;
    }
    return true;
  }

  @Override
  public String getDescription()
  {
    return Messages.getString("reports.customized.data.setname.desc");
  }

  @Override
  public String getHelpId()
  {
    return "Customized_Data_Select_Name";
  }

  void updateEnabledState()
  {
    // The name label and field follow the save check box: unticked disables both.
    boolean selected = saveDatasetCheckBox.isSelected();
    nameLabel.setEnabled(selected);
    nameField.setEnabled(selected);
  }

  // Called by the save check box listener
  static void access$000(DatasetNamePanel panel, ActionEvent event)
  {
    // Keeps the name field's enabled state matching the save check box after it is clicked.
    panel.updateEnabledState();
  }

}
