/*
 * A wizard page where the operator enters a host address, port, protocol, thread count and
 * bandwidth setting, loads a list of rows from that host and picks one. The Refresh button sends a
 * plain-kind TrackedEntry holding the address and port through the MessageHandler, then loads the
 * entry's responses into the table model, which the JTable shows through a sorter. Selecting a row
 * enables Next. isFinishable then checks range fields, maps the selected view row to a model row,
 * packs every setting into a link-kind TrackedEntry and sends it, reporting failure through an
 * error dialog.
 */
package ds.operator.dialogs.blm.panels;

import wire.api.TrackedEntry;
import messaging.api.abstractapi.MessageHandler;
import forms.beans.IconButton;
import forms.beans.StyledTextField;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.export.html.HtmlExportUtils;
import ds.help.HelpTopics;
import ds.operator.dialogs.blm.table.ArchiverTableModel;
import app.operator.misc.SpeedLimitPanel;
import ds.pictures.IconCatalog;
import util.ComboItem;
import util.DSUtils;
import util.FocusHelper;
import ds.util.dialog.DefaultWizardPage;
import ds.util.dialog.WizardDialog;
import ds.util.table.allsorter.TableSorter;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

@SuppressWarnings("serial")
public final class SelectArchiverPanel extends DefaultWizardPage {
  /**
   * Filled by Refresh and shown only through the sorter, so a view row index must pass through
   * sorter.toModelRow before it is used here.
   */
  ArchiverTableModel tableModel = new ArchiverTableModel();
  /**
   * Installed as the JTable's model in initComponents, so sorting reorders view rows without
   * changing tableModel.
   */
  private TableSorter sorter = new TableSorter(tableModel);
  /**
   * Only the two-argument constructor sets this. The selection listener, isValidPage and
   * isFinishable all call it, so it must be non-null before they run.
   */
  WizardDialog dialog;
  /**
   * Both requests are filled in place: after sendAndRemove, the code reads results and error state
   * from the same TrackedEntry it sent.
   */
  MessageHandler     api;
  /**
   * Enabled only while the address field holds text; the caret listener keeps this in step.
   */
  IconButton refreshButton;
  private SpeedLimitPanel bandwidthSlider;
  private JComboBox protocolCombo;
  private JLabel ipAddressLabel;
  private JLabel portLabel;
  private JLabel protocolLabel;
  private JLabel threadsLabel;
  private JLabel throttleLabel;
  private JPanel accountsPanel;
  private JScrollPane accountsScrollPane;
  /**
   * Its model allows 0 to Integer.MAX_VALUE and starts at 4400.
   */
  JSpinner portSpinner;
  private JSpinner threadsSpinner;
  JTable accountsTable;
  StyledTextField ipAddressField;

  /**
   * initComponents must run first, because every following line configures components it creates.
   */
  public SelectArchiverPanel(WizardDialog dlg, MessageHandler api) {
    initComponents();
    this.dialog = dlg;
    this.api = api;

    // The encrypted item (value 1) is added first and selected, so it is the default. isFinishable
    // sends the inverse of this value.
    protocolCombo.addItem(new ComboItem(Messages.getString("dsconnect.encrypted"), 1L));
    protocolCombo.addItem(new ComboItem(Messages.getString("dsconnect.standard"), 0L));
    protocolCombo.setSelectedIndex(0);
    
    // The slider gets the handler and dialog through its fields before resetBandwidth(64L) sets
    // its starting value.
    bandwidthSlider.api = this.api;
    bandwidthSlider.parentDialog = this.dialog;
    bandwidthSlider.resetBandwidth(64L);

    // Auto-resize is off, so these widths (75 + 200 = 275) hold inside the 280-pixel-wide scroll
    // pane.
    accountsTable.getColumnModel().getColumn(0).setPreferredWidth(75);
    accountsTable.getColumnModel().getColumn(1).setPreferredWidth(200);
    // Single selection makes getSelectedRow name exactly the one row that isFinishable sends.
    accountsTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    accountsTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
      @Override
      public void valueChanged(ListSelectionEvent e) {
        // Next is allowed only when the model has rows and a row is selected; with rows but no
        // selection this gives false.
        boolean nextEnabled = tableModel.getRowCount() > 0 && accountsTable.getSelectedRow() >= 0;
        dialog.setNextEnabled(nextEnabled);
      }

    });
    // Next stays disabled until the selection listener sees a selected row.
    dialog.setNextEnabled(false);
  }

  /**
   * Builds the components and applies mnemonics. The dialog and handler stay null, and the combo
   * and column setup from the other constructor is skipped.
   */
  public SelectArchiverPanel() {
    initComponents();
    HtmlExportUtils.applyMnemonics((Component) this);
  }

  @Override
  public String getPageTitle() {
    return Messages.getString("blmreg.selectarchiver.title");
  }
  @Override
  public String getTitle() { return HelpTopics.blmRegistrationWizard; }


  /**
   * Always reports the page valid, but disables Next on each call; only a new selection event
   * turns it back on.
   */
  @Override
  public boolean isValidPage() {
    dialog.setNextEnabled( false );
    return true;
  }



  /**
   * Returns false when range validation fails, no row is selected, the reply carries a message, or
   * anything throws. It returns true only after the link request comes back without a message.
   */
  @Override
  public boolean isFinishable() {
    boolean success = true;
    if ( !DSUtils.validateRangeFields(this)) return false;
    int selectedRow = accountsTable.getSelectedRow();
    if ( selectedRow < 0 ) {
      dialog.setNextEnabled(false);
      return false;
    }
    // Converts a sorted view index to the model index, for example view row 0 showing model row 3
    // after a sort.
    int modelRow = sorter.toModelRow(selectedRow);
    FocusHelper account = tableModel.getRow(modelRow);

    // Combo values are 1 for encrypted and 0 for standard, so below, Encrypted is sent as 0 and
    // Standard as 1.
    ComboItem protoEntry = (ComboItem) protocolCombo.getSelectedItem();
    // the request expects the protocol flag inverted relative to the combo item value
    long protocol = protoEntry.value == 1L ? 0L : 1L;
    // The spinner model bounds this to 0 through 10.
    long threads = ((Number)threadsSpinner.getValue()).longValue();

    try {
      // Captures the handler, dialog and every field value before the request is built, so the
      // entry holds a single snapshot of the form.
      final WizardDialog wd = this.dialog;
      final MessageHandler db = this.api;
      final String ip = this.ipAddressField.getText();
      final int port = ( (Number) this.portSpinner.getValue()).intValue();
      // stamp of the selected model row identifies the chosen row to the request.
      final long accountId = account.stamp;
      final long bandwidth = this.bandwidthSlider.getBandwidth();
      final long schedule = this.bandwidthSlider.getSchedule();
      // The TrackedEntry fields serve as slots: path carries the address, mode the port, size the
      // row stamp, modified the protocol flag, accessed the thread count, created the bandwidth
      // and inode the schedule.
      TrackedEntry ent = new TrackedEntry();
      ent.path = ip;
      ent.mode = port;
      ent.size = accountId;
      ent.modified = protocol;
      ent.accessed = threads;
      ent.created = bandwidth;
      ent.inode = schedule;
      // Sent as a link-kind request; the same entry is then checked for an error message.
      db.sendAndRemove(ent, TrackedEntry.linkKind);
      // A message on the reply is shown to the user and keeps the wizard from finishing.
      if ( ErrorDialogs.hasMessage(ent)) {
        ErrorDialogs.alertMessage(wd, ent);
        success = false;
      }
    }
    catch ( Exception exc ) {
      // Any exception is logged and turns into a false result rather than reaching the wizard.
      ExceptionHandler.printException( exc );
      success = false;
    }
    return success;

  }

  /**
   * Creates every component and places it in a GridBag grid. Rows 0 to 4 put a label in column 0
   * and its control in column 1, and row 5 holds the table panel across both columns.
   */
  private void initComponents() {
    this.ipAddressLabel = new JLabel();
    this.portLabel = new JLabel();
    this.ipAddressField = new StyledTextField();
    this.portSpinner = new JSpinner();
    this.accountsPanel = new JPanel();
    this.accountsScrollPane = new JScrollPane();
    this.accountsTable = new JTable();
    this.refreshButton = new IconButton();
    this.protocolCombo = new JComboBox();
    this.protocolLabel = new JLabel();
    this.threadsLabel = new JLabel();
    this.threadsSpinner = new JSpinner();
    this.throttleLabel = new JLabel();
    this.bandwidthSlider = new SpeedLimitPanel();

    setLayout(new GridBagLayout());

    // setLabelFor ties the label to the field, so the label's mnemonic moves focus to that field.
    this.ipAddressLabel.setLabelFor(this.ipAddressField);
    this.ipAddressLabel.setText(Messages.getString("blmreg.selectarchiver.ipaddr"));
    GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 0;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.insets = new Insets(3, 3, 3, 3);
    add(this.ipAddressLabel, gridBagConstraints1);
    this.portLabel.setLabelFor(this.portSpinner);

    this.portLabel.setText(Messages.getString("blmreg.selectarchiver.port"));
    GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
    gridBagConstraints2.gridx = 0;
    gridBagConstraints2.gridy = 1;
    gridBagConstraints2.anchor = GridBagConstraints.WEST;
    gridBagConstraints2.insets = new Insets(3, 3, 3, 3);
    add(this.portLabel, gridBagConstraints2);

    this.ipAddressField.setMinimumSize(new Dimension(150, 25));
    this.ipAddressField.setPreferredSize(new Dimension(150, 25));
    // Fires on every edit or caret move, so the Refresh button follows the field's content at
    // once.
    this.ipAddressField.addCaretListener(new CaretListener() {
      @Override
      public void caretUpdate(CaretEvent e) {
        refreshButton.setEnabled(ipAddressField.getText().length() > 0);
      }

    });
    GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
    gridBagConstraints3.gridx = 1;
    gridBagConstraints3.gridy = 0;
    gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints3.weightx = 1.0;
    gridBagConstraints3.insets = new Insets(3, 3, 3, 3);
    add(this.ipAddressField, gridBagConstraints3);

    // setValue below repeats the model's starting value of 4400.
    this.portSpinner.setModel(new SpinnerNumberModel(4400, 0, Integer.MAX_VALUE, 1));
    this.portSpinner.setMaximumSize(new Dimension(32767, 20));
    this.portSpinner.setMinimumSize(new Dimension(150, 20));
    this.portSpinner.setPreferredSize(new Dimension(150, 20));
    this.portSpinner.setValue(Integer.valueOf(4400));
    GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
    gridBagConstraints4.gridx = 1;
    gridBagConstraints4.gridy = 1;
    gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints4.weightx = 1.0;
    gridBagConstraints4.insets = new Insets(3, 3, 3, 3);
    add(this.portSpinner, gridBagConstraints4);

    this.accountsPanel.setBorder(BorderFactory.createTitledBorder(Messages.getString("blmreg.selectarchiver.availableaccounts")));
    this.accountsPanel.setLayout(new GridBagLayout());

    this.accountsScrollPane.setPreferredSize(new Dimension(280, 200));
    // The table reads the sorter, not tableModel directly, which is why view indices need
    // conversion.
    this.accountsTable.setModel(this.sorter);
    // With auto-resize off, the preferred column widths hold and a horizontal scroll bar appears
    // when the columns are wider than the pane.
    this.accountsTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    this.accountsScrollPane.setViewportView(this.accountsTable);

    GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
    gridBagConstraints5.gridx = 0;
    gridBagConstraints5.gridy = 0;
    // Spans two grid rows and takes all extra space, leaving the Refresh button at the top of
    // column 1.
    gridBagConstraints5.gridheight = 2;
    gridBagConstraints5.fill = GridBagConstraints.BOTH;
    gridBagConstraints5.weightx = 1.0;
    gridBagConstraints5.weighty = 1.0;
    gridBagConstraints5.insets = new Insets(3, 3, 3, 3);
    this.accountsPanel.add(this.accountsScrollPane, gridBagConstraints5);

    this.refreshButton.setIcon(IconCatalog.buttonRefresh);
    this.refreshButton.setText(Messages.getString("button.refresh"));
    // Starts disabled because the address field starts empty.
    this.refreshButton.setEnabled(false);
    this.refreshButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        // Sends only the address and port as a plain-kind request. reportError is called with the
        // reply, and the responses then replace the table rows unless something threw.
        try{
          TrackedEntry ent = new TrackedEntry();
          ent.path = ipAddressField.getText();
          ent.mode = ( (Number) portSpinner.getValue()).intValue();
          api.sendAndRemove(ent, TrackedEntry.plainKind);
          ErrorDialogs.reportError(dialog, ent);
          tableModel.setRows(ent.responses);
        }

        catch (Exception exc) {
          ExceptionHandler.printException(exc);
        }
      }
    }
    );
    GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
    gridBagConstraints6.gridx = 1;
    gridBagConstraints6.gridy = 0;
    gridBagConstraints6.insets = new Insets(5, 5, 5, 5);
    this.accountsPanel.add(this.refreshButton, gridBagConstraints6);

    GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
    gridBagConstraints7.gridx = 0;
    // Row 5 sits below the five label rows, and weighty 1.0 gives this panel the page's extra
    // vertical space.
    gridBagConstraints7.gridy = 5;
    gridBagConstraints7.gridwidth = 2;
    gridBagConstraints7.gridheight = 2;
    gridBagConstraints7.fill = GridBagConstraints.BOTH;
    gridBagConstraints7.weightx = 1.0;
    gridBagConstraints7.weighty = 1.0;
    gridBagConstraints7.insets = new Insets(3, 3, 3, 3);
    add(this.accountsPanel, gridBagConstraints7);

    this.protocolCombo.setMaximumSize(new Dimension(180, 20));
    this.protocolCombo.setMinimumSize(new Dimension(180, 20));
    this.protocolCombo.setPreferredSize(new Dimension(180, 20));
    GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
    gridBagConstraints8.gridx = 1;
    gridBagConstraints8.gridy = 2;
    gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints8.insets = new Insets(3, 3, 3, 3);
    add(this.protocolCombo, gridBagConstraints8);

    this.protocolLabel.setLabelFor(protocolCombo);
    this.protocolLabel.setText(ds.errmsg.Messages.getString("dsconnect.protocol"));
    GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
    gridBagConstraints9.gridx = 0;
    gridBagConstraints9.gridy = 2;
    gridBagConstraints9.anchor = GridBagConstraints.WEST;
    gridBagConstraints9.insets = new Insets(3, 3, 3, 3);
    add(this.protocolLabel, gridBagConstraints9);

    this.threadsLabel.setLabelFor(this.threadsSpinner);
    // The thread label text comes from the OperatorMsg bundle, not from Messages; getBundle throws
    // MissingResourceException if that bundle cannot be found.
    ResourceBundle bundle = ResourceBundle.getBundle("ds/errmsg/OperatorMsg");
    this.threadsLabel.setText(bundle.getString("assistantThreadNumber"));
    GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
    gridBagConstraints10.gridx = 0;
    gridBagConstraints10.gridy = 3;
    gridBagConstraints10.anchor = GridBagConstraints.WEST;
    gridBagConstraints10.insets = new Insets(3, 3, 3, 3);
    add(this.threadsLabel, gridBagConstraints10);

    this.threadsSpinner.setFont(new Font("Arial", 0, 12));
    // Starts at 2 threads and allows 0 through 10 in steps of 1.
    this.threadsSpinner.setModel(new SpinnerNumberModel(2, 0, 10, 1));
    this.threadsSpinner.setMaximumSize(new Dimension(32767, 20));
    this.threadsSpinner.setMinimumSize(new Dimension(150, 20));
    this.threadsSpinner.setPreferredSize(new Dimension(150, 20));
    GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
    gridBagConstraints11.gridx = 1;
    gridBagConstraints11.gridy = 3;
    gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints11.weightx = 1.0;
    gridBagConstraints11.insets = new Insets(3, 3, 3, 3);
    add(this.threadsSpinner, gridBagConstraints11);

    this.throttleLabel.setText(Messages.getString("blmserver.bandwidththrottle"));
    GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
    gridBagConstraints12.gridx = 0;
    gridBagConstraints12.gridy = 4;
    gridBagConstraints12.anchor = GridBagConstraints.WEST;
    gridBagConstraints12.insets = new Insets(5, 5, 5, 5);
    add(this.throttleLabel, gridBagConstraints12);

    // The maximum width of Integer.MAX_VALUE lets the slider stretch with its HORIZONTAL fill and
    // weightx of 1.0.
    this.bandwidthSlider.setMaximumSize(new Dimension(2147483647, 20));
    this.bandwidthSlider.setMinimumSize(new Dimension(230, 20));
    this.bandwidthSlider.setPreferredSize(new Dimension(230, 20));
    GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
    gridBagConstraints13.gridx = 1;
    gridBagConstraints13.gridy = 4;
    gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints13.weightx = 1.0;
    gridBagConstraints13.insets = new Insets(5, 5, 5, 5);
    add(this.bandwidthSlider, gridBagConstraints13);
  }
}
