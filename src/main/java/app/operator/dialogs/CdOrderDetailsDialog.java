/*
 * Shows the details of one CD order as a fixed-size, modal form of read-only fields, with labels
 * on the left and values on the right, laid out by explicit grid coordinates in a GridBagLayout.
 * Both constructors run initialize, which builds and places every component in createComponents
 * and then packs the dialog. The value fields are package-private, and no method here writes text
 * into them, so their contents are set from outside this class. Closing the window and pressing
 * Close both hide the dialog and then dispose it.
 */
package app.operator.dialogs;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;

import forms.beans.IconButton;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import ds.pictures.IconCatalog;
import ds.util.windows.BaseDialog;

/**
 * Dialog that displays the details of a CD order in read-only fields.
 */

public final class CdOrderDetailsDialog extends BaseDialog
  {
  /* === declare components (variables) === */

  private JButton closeButton;
  /**
   * Left-column labels; each is tied to its value component with setLabelFor, so Swing treats the
   * label as naming that component for accessibility and mnemonics.
   */
  private JLabel usernameLabel;

  private JLabel accountIdLabel;
  private JLabel clientIdLabel;
  private JLabel timeMailedLabel;
  private JLabel backupIdLabel;
  private JLabel fileSizeLabel;
  private JLabel contactLabel;
  private JLabel telephoneLabel;
  private JLabel mailingAddrLabel;
  private JScrollPane addressScroll;

  /**
   * Right-column value components, all made non-editable in createComponents; the mailing address
   * uses a text pane inside addressScroll so a multi-line address can scroll.
   */
  JTextField accountIdField;
  JTextField backupIdField;
  JTextField contactField;
  JTextField clientIdField;
  JTextField fileSizeField;
  JTextPane mailingAddrPane;
  JTextField telephoneField;
  JTextField timeMailedField;
  JTextField usernameField;

  /***********************************************************/

  public CdOrderDetailsDialog()
    {
    // The no-arg form still ends up modal, because createComponents calls setModal(true).
    initialize();
    }

  /***********************************************************/

  public CdOrderDetailsDialog(Dialog parent, boolean modal)
    {
    // The base dialog is built as modal whatever the modal argument holds.
    super(parent, true);
    // Every component must be added before pack runs inside initialize, since pack sizes the
    // window to the components' preferred sizes.
    initialize();
    }

  /***********************************************************/

  @Override
  public final String getDefaultTitle()
    {
    // Supplies BaseDialog with a HelpTopics value; the window title itself comes from a message
    // key in createComponents.
    return HelpTopics.discTapeOrderDetails;
    }

  /***********************************************************/

  private void initialize()
    {
    // Prepare the components
    createComponents();

    // compile it all together
    pack();
    } // end initialize()


  /***********************************************************/

  private void createComponents()
    {
    // Create instances of the components (variables)
    usernameLabel = new JLabel();

    // All labels and fields are created before any is configured, because each label's setLabelFor
    // call needs its field to exist already.
    accountIdLabel = new JLabel();
    clientIdLabel = new JLabel();
    timeMailedLabel = new JLabel();
    backupIdLabel = new JLabel();
    fileSizeLabel = new JLabel();
    contactLabel = new JLabel();
    telephoneLabel = new JLabel();
    mailingAddrLabel = new JLabel();

    usernameField = new JTextField();

    accountIdField = new JTextField();
    clientIdField = new JTextField();
    backupIdField = new JTextField();
    timeMailedField = new JTextField();
    fileSizeField = new JTextField();
    contactField = new JTextField();
    telephoneField = new JTextField();

    // The scroll pane, not the text pane, is what goes into the grid.
    addressScroll = new JScrollPane();
    mailingAddrPane = new JTextPane();

    closeButton = new IconButton();

    //set the layout of the content pane
    getContentPane().setLayout(new GridBagLayout());


    /* === set properties === */

    //set properties of form
    setTitle(Messages.getString("cdordersdetails.title"));
    // The dialog is non-resizable, so the size pack computes is final and the fixed 200-pixel
    // field widths set the dialog's width.
    setModal(true);
    setResizable(false);
    addWindowListener(new WindowAdapter()
      {
      // Hides the window first and then frees its native resources with dispose; the Close button
      // repeats the same two steps.
      public void windowClosing(WindowEvent evt)
        {
        setVisible(false);
        dispose();
        }
      });

    usernameLabel.setText(Messages.getString("cdordersdetails.username"));
    usernameLabel.setLabelFor(usernameField);
    // This row alone keeps the default relative grid coordinates and uses a top inset of 6 rather
    // than 3, giving the first row more space below the dialog's top edge; every other label sets
    // gridx and gridy explicitly.
    GridBagConstraints fill = new GridBagConstraints();
    fill.anchor = GridBagConstraints.WEST;
    // Insets run top, left, bottom, right; the labels' 11-pixel right inset plus the fields'
    // 4-pixel left inset leaves a 15-pixel gap between the columns.
    fill.insets = new Insets(6, 6, 3, 11);
    getContentPane().add(usernameLabel, fill);

    accountIdLabel.setText(Messages.getString("cdordersdetails.accountid"));
    accountIdLabel.setLabelFor(accountIdField);
    fill = new GridBagConstraints();
    fill.gridx = 0;
    fill.gridy = 1;
    fill.anchor = GridBagConstraints.WEST;
    fill.insets = new Insets(3, 6, 3, 11);
    getContentPane().add(accountIdLabel, fill);

    clientIdLabel.setText(Messages.getString("cdordersdetails.clientid"));
    clientIdLabel.setLabelFor(clientIdField);
    fill = new GridBagConstraints();
    fill.gridx = 0;
    fill.gridy = 2;
    fill.anchor = GridBagConstraints.WEST;
    fill.insets = new Insets(3, 6, 3, 11);
    getContentPane().add(clientIdLabel, fill);

    timeMailedLabel.setText(Messages.getString("cdordersdetails.timemailed"));
    timeMailedLabel.setLabelFor(timeMailedField);
    fill = new GridBagConstraints();
    fill.gridx = 0;
    // Rows are fixed by gridy, not by the order of the add calls: this label is added before the
    // backup id label but sits in row 4, below backup id in row 3, which matches the field column.
    fill.gridy = 4;
    fill.anchor = GridBagConstraints.WEST;
    fill.insets = new Insets(3, 6, 3, 11);
    getContentPane().add(timeMailedLabel, fill);

    backupIdLabel.setText(Messages.getString("cdordersdetails.backupid"));
    backupIdLabel.setLabelFor(backupIdField);
    fill = new GridBagConstraints();
    fill.gridx = 0;
    fill.gridy = 3;
    fill.anchor = GridBagConstraints.WEST;
    fill.insets = new Insets(3, 6, 3, 11);
    getContentPane().add(backupIdLabel, fill);

    fileSizeLabel.setText(Messages.getString("cdordersdetails.filesize"));
    fileSizeLabel.setLabelFor(fileSizeField);
    fill = new GridBagConstraints();
    fill.gridx = 0;
    fill.gridy = 5;
    fill.anchor = GridBagConstraints.WEST;
    fill.insets = new Insets(3, 6, 3, 11);
    getContentPane().add(fileSizeLabel, fill);

    contactLabel.setText(Messages.getString("cdordersdetails.contact"));
    contactLabel.setLabelFor(contactField);
    fill = new GridBagConstraints();
    fill.gridx = 0;
    fill.gridy = 6;
    fill.anchor = GridBagConstraints.WEST;
    fill.insets = new Insets(3, 6, 3, 11);
    getContentPane().add(contactLabel, fill);

    telephoneLabel.setText(Messages.getString("cdordersdetails.telephone"));
    telephoneLabel.setLabelFor(telephoneField);
    fill = new GridBagConstraints();
    fill.gridx = 0;
    fill.gridy = 7;
    fill.anchor = GridBagConstraints.WEST;
    fill.insets = new Insets(3, 6, 3, 11);
    getContentPane().add(telephoneLabel, fill);

    mailingAddrLabel.setText(Messages.getString("cdordersdetails.mailingaddr"));
    mailingAddrLabel.setLabelFor(mailingAddrPane);
    fill = new GridBagConstraints();
    fill.gridx = 0;
    fill.gridy = 8;
    // NORTHWEST keeps this label level with the top of the 50-pixel address box instead of
    // centring it beside the box.
    fill.anchor = GridBagConstraints.NORTHWEST;
    fill.insets = new Insets(3, 6, 3, 11);
    getContentPane().add(mailingAddrLabel, fill);

    usernameField.setEditable(false);
    // Setting the minimum size equal to the preferred size keeps GridBagLayout from shrinking the
    // field when space is short, since the layout then falls back to minimum sizes; HORIZONTAL
    // fill still lets the field widen to the column.
    usernameField.setMinimumSize(new Dimension(200, 20));
    usernameField.setPreferredSize(new Dimension(200, 20));
    fill = new GridBagConstraints();
    fill.fill = GridBagConstraints.HORIZONTAL;
    fill.insets = new Insets(6, 4, 3, 6);
    getContentPane().add(usernameField, fill);

    accountIdField.setEditable(false);
    accountIdField.setMinimumSize(new Dimension(200, 20));
    accountIdField.setPreferredSize(new Dimension(200, 20));
    fill = new GridBagConstraints();
    fill.gridx = 1;
    fill.gridy = 1;
    fill.fill = GridBagConstraints.HORIZONTAL;
    fill.insets = new Insets(3, 4, 3, 6);
    getContentPane().add(accountIdField, fill);

    clientIdField.setEditable(false);
    clientIdField.setMinimumSize(new Dimension(200, 20));
    clientIdField.setPreferredSize(new Dimension(200, 20));
    fill = new GridBagConstraints();
    fill.gridx = 1;
    fill.gridy = 2;
    fill.fill = GridBagConstraints.HORIZONTAL;
    fill.insets = new Insets(3, 4, 3, 6);
    getContentPane().add(clientIdField, fill);

    backupIdField.setEditable(false);
    backupIdField.setMinimumSize(new Dimension(200, 20));
    backupIdField.setPreferredSize(new Dimension(200, 20));
    fill = new GridBagConstraints();
    fill.gridx = 1;
    fill.gridy = 3;
    fill.fill = GridBagConstraints.HORIZONTAL;
    fill.insets = new Insets(3, 4, 3, 6);
    getContentPane().add(backupIdField, fill);

    timeMailedField.setEditable(false);
    timeMailedField.setMinimumSize(new Dimension(200, 20));
    timeMailedField.setPreferredSize(new Dimension(200, 20));
    fill = new GridBagConstraints();
    fill.gridx = 1;
    fill.gridy = 4;
    fill.fill = GridBagConstraints.HORIZONTAL;
    fill.insets = new Insets(3, 4, 3, 6);
    getContentPane().add(timeMailedField, fill);

    fileSizeField.setEditable(false);
    fileSizeField.setMinimumSize(new Dimension(200, 20));
    fileSizeField.setPreferredSize(new Dimension(200, 20));
    fill = new GridBagConstraints();
    fill.gridx = 1;
    fill.gridy = 5;
    fill.fill = GridBagConstraints.HORIZONTAL;
    fill.insets = new Insets(3, 4, 3, 6);
    getContentPane().add(fileSizeField, fill);

    contactField.setEditable(false);
    contactField.setMinimumSize(new Dimension(200, 20));
    contactField.setPreferredSize(new Dimension(200, 20));
    fill = new GridBagConstraints();
    fill.gridx = 1;
    fill.gridy = 6;
    fill.fill = GridBagConstraints.HORIZONTAL;
    fill.insets = new Insets(3, 4, 3, 6);
    getContentPane().add(contactField, fill);

    telephoneField.setEditable(false);
    telephoneField.setMinimumSize(new Dimension(200, 20));
    telephoneField.setPreferredSize(new Dimension(200, 20));
    fill = new GridBagConstraints();
    fill.gridx = 1;
    fill.gridy = 7;
    fill.fill = GridBagConstraints.HORIZONTAL;
    fill.insets = new Insets(3, 4, 3, 6);
    getContentPane().add(telephoneField, fill);

    // The address area is 50 pixels tall, against 20 for the single-line fields; text taller than
    // that scrolls inside addressScroll.
    addressScroll.setMinimumSize(new Dimension(200, 50));
    addressScroll.setPreferredSize(new Dimension(200, 50));
    mailingAddrPane.setBackground(new Color(204, 204, 204));
    mailingAddrPane.setEditable(false);
    addressScroll.setViewportView(mailingAddrPane);

    fill = new GridBagConstraints();
    fill.gridx = 1;
    fill.gridy = 8;
    fill.fill = GridBagConstraints.HORIZONTAL;
    fill.insets = new Insets(3, 4, 3, 6);
    getContentPane().add(addressScroll, fill);

    closeButton.setIcon(IconCatalog.buttonCancelAlt);
    closeButton.setText(Messages.getString("button.close"));
    closeButton.addActionListener(new ActionListener()
      {
      public void actionPerformed(ActionEvent evt)
        {
        // Same hide-then-dispose order as the window-closing handler, so both ways of closing
        // leave the dialog in the same state.
        setVisible(false);
        dispose();
        }
      });
    fill = new GridBagConstraints();
    fill.gridx = 1;
    fill.gridy = 9;
    // Row 9 under the value column; the EAST anchor puts the button at the cell's right edge
    // instead of stretching it.
    fill.anchor = GridBagConstraints.EAST;
    fill.insets = new Insets(6, 6, 6, 6);
    getContentPane().add(closeButton, fill);

    } // end createComponents()

  } // end Class CdOrderDetailsDialog
