package customreports.filter;

import forms.beans.IconButton;
import forms.beans.NumberField;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import ds.pictures.IconCatalog;
import util.CancelledException;
import util.OperationLock;
import app.util.locale.NumberFormats;
import ds.util.windows.BaseDialog;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * A dialog that asks the user whether they would like to analyze
 * all records, or only a limited number of them.
 * 
 */
public final class  SelectTopEventDialog extends BaseDialog {
  /**
   * Creates a new SelectTopEventDialog object.
   */
  public SelectTopEventDialog() {
    initComponents();
    pack();
  } // constructor

  /**
   * Creates a new SelectTopEventDialog object.
   *
   * @param parent dialog
   * @param modal unused; the dialog is always modal
   * @param totalCt the total number of events
   */
  public SelectTopEventDialog(BaseDialog parent,
      boolean modal, long totalCt) {
    // Parent, modal
    super(parent, true);

    initComponents();

    // The message uses the radio buttons' font so the text area reads like the other labels.
    messageArea.setFont(allEventsRadio.getFont());

    // Show the total count in the message
    String messageHTML =
        Messages.getFormatted("reports.customized.SelectTopEvent.message",
          NumberFormats.getFormat().format(totalCt));
    messageArea.setText(messageHTML);

    // This repeats the default of 1000 after initComponents, before the final pack.
    countField.setText("1000");
    pack();
  } // SelectTopEventDialog(parent, modal)

  /**
   * Returns the selected option.
   * 
   * @return 2 if cancelled, 1 to limit the events, 0 for all events
   */
  public final int getSelectedOption() {
    // selectedChoice is 1 only after OK succeeds. Closing the window or clicking Cancel leaves it
    // 0, which maps to 2. OK with "all events" maps to 0.
    int result = 0;

    // What did they click?
    if (selectedChoice == 0) {
      // Cancel
      result = 2;
    } // if
    else if (firstEventsRadio.isSelected()) {
      // Limit
      result = 1;
    } // else if

    return result;
  } // getSelectedOption()

  /**
   * Returns the number of events to limit to.
   */
  public final int initialize() {
    // Done
    return ((int) countField.getValue());
  } // init()

  /**
   * Gets the help topic of this dialog.
   * 
   * @return the help topic of this dialog
   */
  @Override
  public final String getDefaultTitle() {
    return (HelpTopics.eventLogWarning);
  } // getDefaultTitle()

  private void initComponents() {
    eventGroup = new ButtonGroup();
    radioPanel = new JPanel();
    allEventsRadio = new JRadioButton();
    topPanel = new JPanel();
    firstEventsRadio = new JRadioButton();
    countField = new NumberField();
    messageArea = new JTextArea();
    buttonPanel = new JPanel();
    okButton = new IconButton();
    cancelButton = new IconButton();

    getContentPane().setLayout(new GridBagLayout());

    setTitle(Messages.getString("reports.customized.SelectTopEvent.title"));
    setResizable(false);
    // Closing the window is handled as a cancel.
    addWindowListener(new GClosure(this));

    radioPanel.setLayout(new GridBagLayout());

    eventGroup.add(allEventsRadio);
    allEventsRadio.setText(Messages.getString("reports.customized.SelectTopEvent.allevent"));
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(0, 5, 5, 5);
    radioPanel.add(allEventsRadio, gridBagConstraints);

    topPanel.setLayout(new GridBagLayout());

    eventGroup.add(firstEventsRadio);
    // The limited option is preselected, so clicking OK straight away limits to the count field.
    firstEventsRadio.setSelected(true);
    firstEventsRadio.setText(Messages.getString("reports.customized.SelectTopEvent.firstevent"));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    topPanel.add(firstEventsRadio, gridBagConstraints);

    countField.setText("1000");
    countField.setMinimumSize(new Dimension(60, 20));
    countField.setPreferredSize(new Dimension(60, 20));
    // Nine integer digits cap the count at 999,999,999, which fits the int cast in initialize().
    countField.setIntegerDigits(9);
    topPanel.add(countField, new GridBagConstraints());

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(0, 0, 0, 5);
    radioPanel.add(topPanel, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.insets = new Insets(5, 5, 5, 23);
    getContentPane().add(radioPanel, gridBagConstraints);

    // Label colours, no editing and no opacity make the wrapped text area look like a multi-line
    // label.
    messageArea.setBackground(UIManager.getDefaults().getColor("Label.background"));
    messageArea.setEditable(false);
    messageArea.setLineWrap(true);
    messageArea.setText(Messages.getString("reports.customized.SelectTopEvent.message"));
    messageArea.setWrapStyleWord(true);
    messageArea.setDisabledTextColor(UIManager.getDefaults().getColor("Label.foreground"));
    messageArea.setMinimumSize(new Dimension(300, 70));
    messageArea.setOpaque(false);
    messageArea.setPreferredSize(new Dimension(300, 95));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new Insets(5, 10, 5, 10);
    getContentPane().add(messageArea, gridBagConstraints);

    buttonPanel.setLayout(new GridBagLayout());

    okButton.setIcon(IconCatalog.buttonOk);
    okButton.setText(Messages.getString("button.ok"));
    okButton.addActionListener(new GClosure2(this));

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    buttonPanel.add(okButton, gridBagConstraints);

    cancelButton.setIcon(IconCatalog.buttonCancel);
    cancelButton.setText(Messages.getString("button.cancel"));
    cancelButton.addActionListener(new GClosure3(this));

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    buttonPanel.add(cancelButton, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.insets = new Insets(0, 0, 10, 0);
    getContentPane().add(buttonPanel, gridBagConstraints);

    // initComponents packs here, and the constructors pack again after setting the message and
    // count text.
    pack();
  } // initComponents

  /**
   * Closes the dialog as cancelled when the window is closed.
   */
  static void access$000(SelectTopEventDialog dialog, WindowEvent evt) {
    // A choice of 0 makes getSelectedOption report 2 (cancelled).
    dialog.selectedChoice = 0;
    dialog.setVisible(false);
    dialog.dispose();
  } // access$000()

  /**
   * Closes the dialog as accepted when OK is clicked.
   */
  static void access$100(SelectTopEventDialog dialog, ActionEvent evt) {
    try {
      // Lock the user out while we close
      dialog.transaction.lock();

      // The lock is taken first. If it throws CancelledException, the choice is unchanged and the
      // dialog stays open, but finally still unlocks.
      dialog.selectedChoice = 1;
      dialog.setVisible(false);
      dialog.dispose();
    } // try
    catch (CancelledException e) {
      return;
    } // catch
    finally {
      dialog.transaction.unlock();
    } // finally
  } // access$100()

  /**
   * Closes the dialog as cancelled when Cancel is clicked.
   */
  static void access$200(SelectTopEventDialog dialog, ActionEvent evt) {
    try {
      // Lock the user out while we close
      dialog.transaction.lock();

      // Cancel records 0, the same as closing the window.
      dialog.selectedChoice = 0;
      dialog.setVisible(false);
      dialog.dispose();
    } // try
    catch (CancelledException e) {
      return;
    } // catch
    finally {
      dialog.transaction.unlock();
    } // finally
  } // access$200()

  // Used to lock the user out
  OperationLock transaction = new OperationLock();
  // 1 when OK was clicked, 0 otherwise
  int selectedChoice = 0;
  private ButtonGroup eventGroup;
  private JPanel radioPanel;
  private JPanel topPanel;
  private JPanel buttonPanel;
  private NumberField countField;
  private IconButton okButton;
  private JRadioButton allEventsRadio;
  private IconButton cancelButton;
  private JRadioButton firstEventsRadio;
  private JTextArea messageArea;
} // class SelectTopEventDialog
