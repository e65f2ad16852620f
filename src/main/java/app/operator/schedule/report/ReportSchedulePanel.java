package app.operator.schedule.report;

import wire.api.ListBlock;
import wire.api.AddressRecord;
import wire.api.NameRecord5;
import wire.api.ProfileRecord8;
import app.operator.dialogs.AbstractSelectionDialog;
import app.operator.dialogs.SelectionDialog;
import app.operator.dialogs.ClientSelectDialog;
import messaging.api.abstractapi.MessageHandler;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.Messages;
import ds.util.windows.BaseDialog;
import util.ComboItem;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.AncestorEvent;
import javax.swing.event.ListSelectionEvent;

/**
 * Options of the scheduled client information report. settings.depth holds the target (0 all
 * clients, 1 the customers picked, 2 the clients picked, the picks in the selection block),
 * settings.margin one bit per shown column (bit i for COLUMN_KEYS[i]) and settings.padding the
 * column the report is ordered by.
 */
public final class ReportSchedulePanel extends ReportSelectPanel3 {

  /** Message keys of the report's columns, in bit order. */
  static final String[] COLUMN_KEYS = {
    "exportclientinfo.column.dsclientnumber", "exportclientinfo.column.accountname",
    "exportclientinfo.column.accountnumber", "exportclientinfo.column.status",
    "exportclientinfo.column.protectedsize", "exportclientinfo.column.storedsize",
    "exportclientinfo.column.creationdate", "exportclientinfo.column.servicestartdate",
    "exportclientinfo.column.serviceenddate", "exportclientinfo.column.contact",
    "exportclientinfo.column.dstools", "exportclientinfo.column.dssize",
    "exportclientinfo.column.librarysize", "exportclientinfo.column.nativesize"
  };

  /** Names of the report's columns, in bit order; the column lists hold indices into it. */
  static final String[] itemNames = new String[COLUMN_KEYS.length];
  static {
    for (int i = 0; i < COLUMN_KEYS.length; i++) {
      itemNames[i] = Messages.getString(COLUMN_KEYS[i]);
    }
  }

  /** Columns shown when nothing is stored yet: client, account name and number, status, sizes. */
  static final long DEFAULT_COLUMNS = 0x3FL;

  ProfileRecord8 settings;
  MessageHandler context;
  ListBlock selection;

  public ReportSchedulePanel(final MessageHandler context,
      final ProfileRecord8 settings,
      final ListBlock selection) {
    super();
    this.settings = settings;
    this.context = context;
    this.selection = selection;

    // Restores the controls from settings each time the panel is added to a showing window.
    addAncestorListener(new EClosure(this));
    setLayout(new GridBagLayout());

    targetGroup.add(allClientsRadio);
    targetGroup.add(customerRadio);
    targetGroup.add(clientRadio);
    allClientsRadio.setSelected(true);
    allClientsRadio.setText(Messages.getString("ToolsReportSelect.radio.allclients"));
    allClientsRadio.addActionListener(new EClosure2(this));
    customerRadio.setText(Messages.getString("ToolsReportSelect.radio.customer"));
    customerRadio.addActionListener(new EClosure3(this));
    clientRadio.setText(Messages.getString("ToolsReportSelect.radio.dsclient"));
    clientRadio.addActionListener(new EClosure4(this));
    add(allClientsRadio, constraints(0, 0, 1));
    add(customerRadio, constraints(1, 0, 1));
    add(clientRadio, constraints(2, 0, 1));

    accountLabel.setLabelFor(browseButton);
    accountLabel.setText(Messages.getString("StorageUsageSelect.accountno"));
    add(accountLabel, constraints(0, 1, 1));
    // Filled only by the chooser, so the text cannot drift from the picks.
    accountField.setEditable(false);
    accountField.setPreferredSize(new Dimension(200, 20));
    GridBagConstraints fieldConstraints = constraints(1, 1, 1);
    fieldConstraints.fill = GridBagConstraints.HORIZONTAL;
    add(accountField, fieldConstraints);
    browseButton.setText("...");
    browseButton.setMargin(new Insets(2, 2, 2, 2));
    browseButton.addActionListener(new EClosure5(this));
    add(browseButton, constraints(2, 1, 1));

    orderByLabel.setLabelFor(orderByCombo);
    orderByLabel.setText(Messages.getString("GlobalListInvoiceSelct.orderby"));
    add(orderByLabel, constraints(0, 2, 1));
    for (int i = 0; i < COLUMN_KEYS.length; i++) {
      orderByCombo.addItem(new ComboItem(itemNames[i], i));
    }
    orderByCombo.addActionListener(new EClosure6(this));
    add(orderByCombo, constraints(1, 2, 2));

    JPanel columnPanel = new JPanel(new GridBagLayout());
    columnPanel.add(new JLabel(Messages.getString("exportclientinfo.available.columns")), constraints(0, 0, 1));
    columnPanel.add(new JLabel(Messages.getString("exportclientinfo.selected.columns")), constraints(2, 0, 1));
    availableList.setModel(availableColumns);
    availableList.addListSelectionListener(new EClosure7(this));
    selectedList.setModel(selectedColumns);
    selectedList.addListSelectionListener(new EClosure8(this));
    GridBagConstraints listConstraints = constraints(0, 1, 1);
    listConstraints.gridheight = 2;
    listConstraints.fill = GridBagConstraints.BOTH;
    listConstraints.weightx = 1.0;
    listConstraints.weighty = 1.0;
    JScrollPane availableScroll = new JScrollPane(availableList);
    availableScroll.setPreferredSize(new Dimension(170, 140));
    columnPanel.add(availableScroll, listConstraints);
    listConstraints = (GridBagConstraints) listConstraints.clone();
    listConstraints.gridx = 2;
    JScrollPane selectedScroll = new JScrollPane(selectedList);
    selectedScroll.setPreferredSize(new Dimension(170, 140));
    columnPanel.add(selectedScroll, listConstraints);
    addButton.setText(Messages.getString("button.add.d"));
    addButton.setEnabled(false);
    addButton.addActionListener(new EClosure9(this));
    columnPanel.add(addButton, constraints(1, 1, 1));
    removeButton.setText(Messages.getString("button.remove.v"));
    removeButton.setEnabled(false);
    removeButton.addActionListener(new EClosure10(this));
    columnPanel.add(removeButton, constraints(1, 2, 1));
    GridBagConstraints columnConstraints = constraints(0, 3, 3);
    columnConstraints.fill = GridBagConstraints.BOTH;
    columnConstraints.weightx = 1.0;
    columnConstraints.weighty = 1.0;
    add(columnPanel, columnConstraints);
  }

  private static GridBagConstraints constraints(int x, int y, int width) {
    GridBagConstraints constraints = new GridBagConstraints();
    constraints.gridx = x;
    constraints.gridy = y;
    constraints.gridwidth = width;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.insets = new Insets(5, 5, 5, 5);
    return constraints;
  }

  /**
   * Checks the choices and writes them into settings; false, with a message shown and settings
   * untouched, when no column is chosen or a customer or client target has no picks.
   */
  @Override
  public final boolean apply() {
    if (selectedColumns.getSize() == 0) {
      ErrorDialogs.showMessage(this, Messages.getString("reports.customized.data.select.one.column"));
      return false;
    }
    long depth = 0;
    if (customerRadio.isSelected() || clientRadio.isSelected()) {
      if (accountField.getText().trim().length() == 0) {
        ErrorDialogs.showMessageWithType(this, Messages.getString(
            customerRadio.isSelected() ? "common.enter.accountno" : "common.enter.clientno"), 0);
        return false;
      }
      depth = customerRadio.isSelected() ? 1 : 2;
    } else {
      selection.requests.clear();
    }
    long columns = 0;
    for (int i = 0; i < selectedColumns.getSize(); i++) {
      columns |= 1L << selectedColumns.getIndexAt(i);
    }
    settings.depth = depth;
    settings.margin = columns;
    settings.padding = orderByCombo.getSelectedIndex();
    return true;
  }

  /** Fills both column lists from a column mask, each sorted by name. */
  final void showColumns(long columns) {
    availableColumns = new SelectedItemsListModel(new int[0]);
    selectedColumns = new SelectedItemsListModel(new int[0]);
    for (int i = 0; i < itemNames.length; i++) {
      if ((columns & (1L << i)) != 0) {
        selectedColumns.addIndex(i);
      } else {
        availableColumns.addIndex(i);
      }
    }
    availableColumns.sortItems();
    selectedColumns.sortItems();
    availableList.setModel(availableColumns);
    selectedList.setModel(selectedColumns);
  }

  // moves one column from one list to the other, keeping the target sorted by name
  private static void move(SelectedItemsListModel from, SelectedItemsListModel to, int column) {
    from.removeValue(column);
    to.addIndex(column);
    to.sortItems();
  }

  /** Shows or hides the pick row and clears the picks when the target changes. */
  final void setTarget(boolean picks, String labelKey) {
    accountField.setText("");
    selection.requests.clear();
    if (labelKey != null) {
      accountLabel.setText(Messages.getString(labelKey));
    }
    accountLabel.setVisible(picks);
    accountField.setVisible(picks);
    browseButton.setVisible(picks);
  }

  // restores the controls from the stored settings when the panel is shown
  static void access$000(final ReportSchedulePanel panel, final AncestorEvent event) {
    ProfileRecord8 settings = panel.settings;
    String text = "";
    for (int i = 0; i < panel.selection.requests.size(); i++) {
      NameRecord5 item = panel.selection.getItem(i);
      text = text + (i > 0 ? "," : "") + (settings.depth == 2L ? item.value : item.name);
    }
    if (settings.depth == 1L) {
      panel.customerRadio.setSelected(true);
      panel.accountLabel.setText(Messages.getString("StorageUsageSelect.accountno"));
    } else if (settings.depth == 2L) {
      panel.clientRadio.setSelected(true);
      panel.accountLabel.setText(Messages.getString("StorageUsageSelect.clientno"));
    } else {
      panel.allClientsRadio.setSelected(true);
      text = "";
    }
    panel.accountField.setText(text);
    boolean picks = settings.depth == 1L || settings.depth == 2L;
    panel.accountLabel.setVisible(picks);
    panel.accountField.setVisible(picks);
    panel.browseButton.setVisible(picks);
    long columns = settings.margin & ((1L << COLUMN_KEYS.length) - 1);
    panel.showColumns(columns == 0 ? DEFAULT_COLUMNS : columns);
    if (settings.padding >= 0 && settings.padding < COLUMN_KEYS.length) {
      panel.orderByCombo.setSelectedIndex((int) settings.padding);
    }
  }

  // customer target: picks are account numbers
  static void access$100(final ReportSchedulePanel panel, final ActionEvent event) {
    panel.setTarget(true, "StorageUsageSelect.accountno");
  }

  // client target: picks are client numbers
  static void access$200(final ReportSchedulePanel panel, final ActionEvent event) {
    panel.setTarget(true, "StorageUsageSelect.clientno");
  }

  // opens the customer or client chooser and stores the chosen entries
  static void access$300(final ReportSchedulePanel panel, final ActionEvent event) {
    BaseDialog windowAncestor = (BaseDialog) SwingUtilities.getWindowAncestor(panel);
    AbstractSelectionDialog dialog;
    if (panel.clientRadio.isSelected()) {
      dialog = new ClientSelectDialog(windowAncestor, true, panel.context);
    } else if (panel.customerRadio.isSelected()) {
      dialog = new SelectionDialog(windowAncestor, true, panel.context);
    } else {
      return;
    }
    dialog.setMultiSelect(true);
    ArrayList list = new ArrayList();
    for (int i = 0; i < panel.selection.requests.size(); i++) {
      NameRecord5 item = panel.selection.getItem(i);
      list.add(panel.clientRadio.isSelected() ? item.value : item.name);
    }
    dialog.setSelectedItems(list);
    dialog.setLocationRelativeTo(windowAncestor);
    windowAncestor.addChildDialog(dialog);
    dialog.show();
    windowAncestor.removeChildDialog(dialog);
    if (dialog.getResult() == 1) {
      panel.selection.requests.clear();
      ArrayList chosen = dialog.getSelectedItems();
      String text = "";
      for (int i = 0; i < chosen.size(); i++) {
        AddressRecord record = (AddressRecord) chosen.get(i);
        NameRecord5 item = new NameRecord5();
        item.id = panel.selection.position;
        if (panel.clientRadio.isSelected()) {
          item.value = record.clientNo;
        } else {
          item.name = record.accountNo;
        }
        text = text + (i > 0 ? "," : "") + (panel.clientRadio.isSelected() ? item.value : item.name);
        panel.selection.requests.add(item);
      }
      panel.accountField.setText(text);
    }
  }

  // the report is ordered by a column it shows, so the order column joins the shown ones
  static void access$400(final ReportSchedulePanel panel, final ActionEvent event) {
    int order = panel.orderByCombo.getSelectedIndex();
    for (int i = 0; order >= 0 && i < panel.availableColumns.getSize(); i++) {
      if (panel.availableColumns.getIndexAt(i) == order) {
        move(panel.availableColumns, panel.selectedColumns, order);
        panel.selectedList.setModel(panel.selectedColumns);
        break;
      }
    }
  }

  static void access$500(final ReportSchedulePanel panel, final ListSelectionEvent event) {
    panel.addButton.setEnabled(panel.availableList.getSelectedIndex() >= 0);
  }

  static void access$600(final ReportSchedulePanel panel, final ListSelectionEvent event) {
    panel.removeButton.setEnabled(panel.selectedList.getSelectedIndex() >= 0);
  }

  // moves the chosen available columns to the shown ones
  static void access$700(final ReportSchedulePanel panel, final ActionEvent event) {
    int[] rows = panel.availableList.getSelectedIndices();
    int[] columns = new int[rows.length];
    for (int i = 0; i < rows.length; i++) {
      columns[i] = panel.availableColumns.getIndexAt(rows[i]);
    }
    panel.availableList.clearSelection();
    for (int i = 0; i < columns.length; i++) {
      move(panel.availableColumns, panel.selectedColumns, columns[i]);
    }
    panel.selectedList.setModel(panel.selectedColumns);
  }

  // moves the chosen shown columns back, except the one the report is ordered by
  static void access$800(final ReportSchedulePanel panel, final ActionEvent event) {
    int[] rows = panel.selectedList.getSelectedIndices();
    int[] columns = new int[rows.length];
    for (int i = 0; i < rows.length; i++) {
      columns[i] = panel.selectedColumns.getIndexAt(rows[i]);
    }
    panel.selectedList.clearSelection();
    for (int i = 0; i < columns.length; i++) {
      if (columns[i] != panel.orderByCombo.getSelectedIndex()) {
        move(panel.selectedColumns, panel.availableColumns, columns[i]);
      }
    }
    panel.availableList.setModel(panel.availableColumns);
  }

  // all clients: no picks
  static void access$900(final ReportSchedulePanel panel, final ActionEvent event) {
    panel.setTarget(false, null);
  }

  private ButtonGroup targetGroup = new ButtonGroup();
  JRadioButton allClientsRadio = new JRadioButton();
  JRadioButton customerRadio = new JRadioButton();
  JRadioButton clientRadio = new JRadioButton();
  JLabel accountLabel = new JLabel();
  JTextField accountField = new JTextField();
  JButton browseButton = new JButton();
  private JLabel orderByLabel = new JLabel();
  JComboBox orderByCombo = new JComboBox();
  SelectedItemsListModel availableColumns = new SelectedItemsListModel(new int[0]);
  SelectedItemsListModel selectedColumns = new SelectedItemsListModel(new int[0]);
  JList availableList = new JList();
  JList selectedList = new JList();
  JButton addButton = new JButton();
  JButton removeButton = new JButton();
}
