/*
 * Shows a labelled combo box of session types and turns the choice into a report filter. The
 * constructor builds the layout and titles the border from the dataset's extra and code fields. It
 * then fills the combo with an "all" entry of value -1, followed by the entries of
 * ErrorCodeDialog.errorCodes sorted by their text. getDescription and getSqlCondition both read
 * the selected ComboItem and use its value only when it is zero or more. isEmpty treats the first
 * entry, or no selection, as no filter, and every combo action notifies the single registered
 * ChangeListener if one is set.
 */
package ds.operator.reports.custom;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import app.customreports.datamanager.DatasetRecord;
import app.operator.dialogs.ErrorCodeDialog;
import app.operator.dialogs.StringHolder;
import customreports.filter.ReportFilter;
import ds.errmsg.Messages;
import util.ComboItem;

/**
 * User interface component that permits selection of a session type from a combo box.
 */
public final class SessionTypeFilterPanel extends JPanel implements ReportFilter
{
  ///////////////////////////////////////////////////////////////////
  // public methods  /////////////////////////////////////////////
  //////////////////////////////////////////////////////////////////

  /**
   * Constructor.
   * @param dataset dataset the filter applies to.
   */
  public SessionTypeFilterPanel(DatasetRecord dataset)
  {
    super();
    // Initialize the GUI
    initComponents();
    this.dataset = dataset;
    StringBuilder sb = new StringBuilder();
    // The title is extra, then code in parentheses, then " : ". For example, extra "Session" and
    // code "S" give "Session (S) : ".
    sb.append(dataset.extra).append(" (");
    sb.append(dataset.code).append(") : ");
    setBorder(BorderFactory.createTitledBorder(sb.toString()));
    // Filling the combo can fire its action listener, but changeListener is still null at this
    // point, so construction reports no change.
    populateCombo();
  }

  /**
   * Implementation of the <code>ReportFilter</code> interface.
   */
  public void setChangeListener(ChangeListener cl) { changeListener = cl; }

  /**
   * Implementation of the <code>ReportFilter</code> interface.
   */
  public JPanel getPanel() { return this; }

  /**
   * Implementation of the <code>ReportFilter</code> interface.
   */
  public String getDescription()
  {
    if (isEmpty())
      return "";
    else {
      ComboItem choice = (ComboItem) valueCombo.getSelectedItem();
      long selected = choice.value;
      String desc = "  ";
      // A negative value leaves only the two leading spaces. For example, code TYPE and an item of
      // value 3 shown as X give "  TYPE = 3 ('X') ".
      if (selected >= 0)
        desc = desc + dataset.code + " = " + selected + " ('" + choice.toString() + "') ";
      return(desc);
    }

  }

  /**
   * Implementation of the <code>ReportFilter</code> interface.
   */
  public String getSqlCondition()
  {
    if (isEmpty())
      return "";
    else {
      ComboItem choice = (ComboItem) valueCombo.getSelectedItem();
      long selected = choice.value;
      String clause = "";
      // dataset.value goes on the left of the comparison and the numeric key on the right. For
      // example, value stype and key 12 give " (stype=12) ". A negative key gives an empty string
      // even though isEmpty returned false.
      if (selected >= 0)
        clause = " (" + dataset.value + "=" + selected + ") ";
      return(clause);
    }
  }

  /**
   * Implementation of the <code>ReportFilter</code> interface.
   */
  public boolean isEmpty()
  {
     // Index 0 is the "all" entry and counts as unselected, as does -1 (no selection).
     if (valueCombo.getSelectedIndex() <= 0)
      return true;
    else
      return false;
  }

  ///////////////////////////////////////////////////////////////////
  // private methods  /////////////////////////////////
  //////////////////////////////////////////////////////////////////

  private void initComponents()
  {
    label = new JLabel();
    valueCombo = new JComboBox();
    spacerPanel = new JPanel();

    setLayout(new GridBagLayout());

    label.setLabelFor(valueCombo);
    label.setText(Messages.getString("reports.customized.data.filter.sessiontype"));
    GridBagConstraints gridBagConstraints;
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    add(label, gridBagConstraints);

    // Programmatic selection changes also trigger this listener, and each one sends a ChangeEvent
    // whose source is the panel itself.
    valueCombo.addActionListener(
      new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent evt) {
          if (changeListener != null)
            changeListener.stateChanged(new ChangeEvent(SessionTypeFilterPanel.this));
        }
      });

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    add(valueCombo, gridBagConstraints);

    // The 250-pixel preferred width of the spacer in row 1 widens the combo's column in the
    // preferred layout.
    spacerPanel.setPreferredSize(new Dimension(250, 2));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    add(spacerPanel, gridBagConstraints);
  }

  private boolean populateCombo()
  {
    // Clearing first means a repeated call rebuilds the list instead of appending to it.
    valueCombo.removeAllItems();
    valueCombo.addItem(new ComboItem(Messages.getString("common.all"), -1));
    Set<Map.Entry<Integer, StringHolder>> s = ErrorCodeDialog.errorCodes.entrySet();
    // Sort by value
    Map<String, Integer> codes = new TreeMap<String, Integer>();

    for (Map.Entry<Integer, StringHolder> ch : s)
      codes.put(ch.getValue().value, ch.getKey());

    for (Map.Entry<String, Integer> ent : codes.entrySet())
      valueCombo.addItem(new ComboItem(ent.getKey(), ent.getValue()));

    return true;
  }


  private javax.swing.JLabel label;
  private javax.swing.JComboBox valueCombo;
  private javax.swing.JPanel spacerPanel;

  private DatasetRecord dataset;
  /**
   * Set through setChangeListener. While it is null, combo changes are not reported.
   */
  ChangeListener changeListener;
}
