package ds.operator.dialogs.blm.panels;

import messaging.api.abstractapi.MessageHandler;
import ds.errmsg.Messages;
import ds.operator.dialogs.blm.factory.PackageHeader;
import ds.operator.dialogs.blm.factory.PackageSpec;
import ds.operator.dialogs.blm.table.ArchiveTable;
import ds.util.dialog.DefaultWizardPage;
import ds.util.dialog.WizardDialog;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Last page of the BLM archive wizard: the items that will be archived; finishing sends the
 * archive request.
 */
@SuppressWarnings("serial")
public final class BlmSummaryPanel extends DefaultWizardPage {
  PackageSpec spec;
  WizardDialog dialog;
  MessageHandler api;
  ArchiveTable tableModel;
  JTable table;

  public BlmSummaryPanel(PackageSpec spec, WizardDialog dialog, MessageHandler api) {
    this.spec = spec;
    this.dialog = dialog;
    this.api = api;

    tableModel = new ArchiveTable(spec);
    table = new JTable(tableModel);
    table.getColumnModel().getColumn(0).setPreferredWidth(25);
    table.getColumnModel().getColumn(1).setPreferredWidth(25);
    table.getColumnModel().getColumn(2).setPreferredWidth(300);
    table.getColumnModel().getColumn(3).setPreferredWidth(150);

    setLayout(new GridBagLayout());
    JScrollPane scroll = new JScrollPane(table);
    scroll.setPreferredSize(new Dimension(450, 300));
    GridBagConstraints constraints = new GridBagConstraints();
    constraints.fill = GridBagConstraints.BOTH;
    constraints.weightx = 1.0;
    constraints.weighty = 1.0;
    constraints.insets = new Insets(5, 5, 5, 5);
    add(scroll, constraints);
  }

  /**
   * The spec was filled when the previous page was left.
   */
  @Override
  public boolean isValidPage() {
    tableModel.fireTableDataChanged();
    return true;
  }

  @Override
  public String getTitle() {
    return Messages.getString("blmarchivewiz.title");
  }

  @Override
  public boolean isResizable() {
    return true;
  }

  /**
   * Finishing sends the archive request; an error keeps the wizard open.
   */
  @Override
  public boolean isFinishable() {
    return PackageHeader.sendRequest(this, api, spec);
  }
}
