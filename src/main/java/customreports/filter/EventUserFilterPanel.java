package customreports.filter;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import app.customreports.datamanager.DatasetRecord;
import ds.errmsg.Messages;

/**
 * A filtering panel that filters on the user of an event.
 * 
 */
final class EventUserFilterPanel extends JPanel implements ReportFilter {
  private DatasetRecord dataField;
  
  /**
   * Creates a new EventUserFilterPanel object.
   * 
   * @param f a DatasetRecord object describing the field to filter on
   */
  public EventUserFilterPanel(DatasetRecord f) {
    // The separator sits in row 1 under the label and the field and spans both columns, so it sets
    // the panel's width to at least 300.
    setLayout(new GridBagLayout());

    separatorPanel.setPreferredSize(new Dimension(300, 2));
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.gridwidth = 2;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    add(separatorPanel, gridBagConstraints);

    userLabel.setLabelFor(userField);
    userLabel.setText(Messages.getString("reports.customized.data.filter.eventuser"));

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    add(userLabel, gridBagConstraints);

    // Both focus and caret changes notify the change listener, so typing and leaving the field
    // each report a change.
    userField.addFocusListener(new EClosure(this));

    userField.addCaretListener(new EClosure2(this));

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    add(userField, gridBagConstraints);

    dataField = f;
    // The border reads "extra (code) : ". f must be non-null because it is dereferenced here.
    setBorder(BorderFactory.createTitledBorder(dataField.extra + " (" + dataField.code + ") : "));
  } // constructor

  /**
   * Gets this panel.
   */
  @Override
  public final JPanel getPanel() {

    return this;
  } // getPanel()

  /**
   * Returns an SQL fragment representing the filter specification.
   * 
   * @return an SQL fragment representing the filter specification
   */
  @Override
  public final String getDescription() {
    // Surrounding whitespace is dropped. Blank input returns an empty string, so an unfilled panel
    // adds no SQL.
    String userText = userField.getText().trim();

    // If they entered something, filter using it
    if (userText.length() > 0) {
      // Quotes are doubled first and backslashes second. For example, O'Brien becomes O''Brien
      // inside the quoted literal.
      String escapedUser = userText.replace("'", "''"); // escape quotes
      escapedUser = escapedUser.replace("\\", "\\\\"); // escape backslashes
      userText =
        "  " + dataField.value + " = '"
          + escapedUser
          + "' ";
    }

    return userText;
  } // getDescription()

  /**
   * Returns a filter clause describing the filter specified by the user.
   *
   * @return a filter clause describing the filter specified by the user
   */
  @Override
  public final String getSqlCondition() {
    String userText = userField.getText().trim();
    if (userText.length() > 0) {     
      String escapedUser = userText.replace("'", "''"); // escape quotes
      escapedUser = escapedUser.replace("\\", "\\\\"); // escape backslashes
      // This uses the same escaping as getDescription but wraps the result in parentheses with no
      // padding, for example (col = 'bob').
      userText = "(" + dataField.value + " = '"
          + escapedUser + "')";
    }

    return userText;
  } // getSqlCondition()

  /**
   * Returns true if the panel is empty, false otherwise.
   * 
   * @return true if the panel is empty, false otherwise.
   */
  @Override
  public final boolean isEmpty() {
    boolean result;
    String userText = userField.getText().trim();

    // Whitespace-only text counts as empty, which matches the blank case of getDescription and
    // getSqlCondition.
    if (userText.length() == 0) {
      result = true;
    } // if
    else {
      result = false;
    } // else

    return result;
  } // isEmpty()

  /**
   * Sets the change listener that this panel will call when the
   *  user makes a change to the filter
   */
  @Override
  public final void setChangeListener(ChangeListener cl) {
    changeListener = cl;
  } // setChangeListener()

  /**
   * Notifies the change listener, if any, of a focus event on the user field.
   */
  static void access$000(EventUserFilterPanel panel, FocusEvent event) {
    // No listener exists until setChangeListener is called, and events that arrive before then are
    // dropped.
    if (panel.changeListener != null) {
      panel.changeListener.stateChanged(new ChangeEvent(panel));
    }
  } // access$000()

  /**
   * Notifies the change listener, if any, of a caret event on the user field.
   */
  static void access$100(EventUserFilterPanel panel, CaretEvent event) {
    if (panel.changeListener != null) {
      panel.changeListener.stateChanged(new ChangeEvent(panel));
    }
  } // access$100()

  ChangeListener changeListener;
  private JPanel separatorPanel = new JPanel();
  private JLabel userLabel = new JLabel();
  private JTextField userField = new JTextField();
} // class EventUserFilterPanel
