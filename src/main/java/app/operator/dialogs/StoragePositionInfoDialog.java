/*
 * Shows a read-only summary of where a stored file is kept: a storage position field at the top,
 * then customer, client and backup set fields inside a titled panel, with a Close button below.
 * The dialog never writes values into these four text fields itself; because they are
 * package-private, classes in the same package can fill them before showing it. initialize()
 * builds and lays out every component and ends with pack(). Both the Close button and the window's
 * close box hide and then dispose the dialog.
 */
package app.operator.dialogs;

import forms.beans.IconButton;
import forms.beans.StyledTextField;
import ds.util.windows.BaseDialog;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import ds.pictures.IconCatalog;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A modal dialog for displaying information on the storage location of a stored file<br>
 *
 *
 */
public final class StoragePositionInfoDialog extends BaseDialog {

  private IconButton closeButton;
  private JLabel storagePositionLabel;
  private JLabel customerLabel;
  private JLabel clientLabel;
  private JLabel backupSetLabel;
  private JPanel infoPanel;
  StyledTextField backupSetField;
  StyledTextField clientField;
  StyledTextField customerField;
  StyledTextField storagePositionField;

    /**
     * Supply help-topic to include in context sensitive help
     * @return String
     */
    @Override
    public final String getDefaultTitle() {

        // Returns the help-topic key in place of a visible title; the window text is set from the
        // message bundle in initialize().
        return HelpTopics.storageInfo;

    }

  /**
   * Main constructor
   */
  public StoragePositionInfoDialog() {

    // Builds the same components as the other constructor, but passes no owner window.
    initialize();

  }

  /**
   * Secondary constructor
   * @param parent Dialog
   * @param modal boolean, ignored; the dialog is always modal
   */
  public StoragePositionInfoDialog(Dialog parent, boolean modal) {

    super(parent, true);
    initialize();

  }

  /**
   * Initialization method
   */
  private void initialize() {

    storagePositionLabel = new JLabel();
    storagePositionField = new StyledTextField();
    closeButton = new IconButton();
    infoPanel = new JPanel();
    backupSetField = new StyledTextField();
    clientField = new StyledTextField();
    customerField = new StyledTextField();
    backupSetLabel = new JLabel();
    clientLabel = new JLabel();
    customerLabel = new JLabel();

    // Content pane grid: row 0 holds the storage position label and field, row 1 the titled
    // infoPanel across both columns, and row 2 the Close button in column 1.
    getContentPane().setLayout(new GridBagLayout());
    setTitle(Messages.getString("StoragePositionInfo.title"));
    setResizable(false);
    // Closing from the title bar does the same as Close: the dialog is hidden, then disposed to
    // release the window.
    addWindowListener(
        new WindowAdapter() {

            @Override
            public final void windowClosing(WindowEvent evt) {

            setVisible(false);
            dispose();

          }

        });

    storagePositionLabel.setText(Messages.getString("StoragePositionInfo.storageposition"));

    GridBagConstraints gridBagConstraints;

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(15, 5, 5, 5);
    getContentPane().add(storagePositionLabel, gridBagConstraints);

    storagePositionField.setEditable(false);
    // Setting the same 250x21 minimum and preferred size keeps this field from shrinking below 250
    // pixels when the layout gets less room than it asks for; the fields in the panel set only a
    // preferred size.
    storagePositionField.setMinimumSize(new Dimension(250, 21));
    storagePositionField.setPreferredSize(new Dimension(250, 21));

    GridBagConstraints gridBagConstraints1;

    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 0;
    gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.weightx = 1.0;
    gridBagConstraints1.insets = new Insets(15, 5, 5, 5);
    getContentPane().add(storagePositionField, gridBagConstraints1);

    closeButton.setIcon(IconCatalog.buttonCancelAlt);
    closeButton.setText(Messages.getString("button.close"));
    closeButton.addActionListener(
        new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent evt) {

            setVisible(false);
            dispose();

          }

        });

    GridBagConstraints gridBagConstraints2;

    gridBagConstraints2 = new GridBagConstraints();
    gridBagConstraints2.gridx = 1;
    gridBagConstraints2.gridy = 2;
    gridBagConstraints2.anchor = GridBagConstraints.EAST;
    // Anchored east with a 20-pixel right inset, the button sits at the right end of column 1
    // rather than filling it.
    gridBagConstraints2.insets = new Insets(10, 5, 10, 20);
    getContentPane().add(closeButton, gridBagConstraints2);

    // infoPanel has its own grid: customer in row 1, client in row 2 and backup set in row 3, with
    // labels in column 0 and fields in column 1, where weightx 1.0 gives the fields the spare
    // width.
    infoPanel.setLayout(new GridBagLayout());
    infoPanel.setBorder(BorderFactory.createTitledBorder(
        Messages.getString("StoragePositionInfo.stores.files.for")));

    backupSetField.setEditable(false);
    backupSetField.setPreferredSize(new Dimension(250, 21));

    GridBagConstraints gridBagConstraints3;

    gridBagConstraints3 = new GridBagConstraints();
    gridBagConstraints3.gridx = 1;
    gridBagConstraints3.gridy = 3;
    gridBagConstraints3.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints3.anchor = GridBagConstraints.WEST;
    gridBagConstraints3.weightx = 1.0;
    gridBagConstraints3.insets = new Insets(5, 5, 5, 5);
    infoPanel.add(backupSetField, gridBagConstraints3);

    clientField.setEditable(false);
    clientField.setPreferredSize(new Dimension(250, 21));

    GridBagConstraints gridBagConstraints4;

    gridBagConstraints4 = new GridBagConstraints();
    gridBagConstraints4.gridx = 1;
    gridBagConstraints4.gridy = 2;
    gridBagConstraints4.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints4.anchor = GridBagConstraints.WEST;
    gridBagConstraints4.weightx = 1.0;
    gridBagConstraints4.insets = new Insets(5, 5, 5, 5);
    infoPanel.add(clientField, gridBagConstraints4);

    customerField.setEditable(false);
    customerField.setPreferredSize(new Dimension(250, 21));

    GridBagConstraints gridBagConstraints5;

    gridBagConstraints5 = new GridBagConstraints();
    gridBagConstraints5.gridx = 1;
    gridBagConstraints5.gridy = 1;
    gridBagConstraints5.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints5.anchor = GridBagConstraints.WEST;
    gridBagConstraints5.weightx = 1.0;
    gridBagConstraints5.insets = new Insets(5, 5, 5, 5);
    infoPanel.add(customerField, gridBagConstraints5);

    backupSetLabel.setText(Messages.getString("StoragePositionInfo.backupset"));

    GridBagConstraints gridBagConstraints6;

    gridBagConstraints6 = new GridBagConstraints();
    gridBagConstraints6.gridx = 0;
    gridBagConstraints6.gridy = 3;
    gridBagConstraints6.anchor = GridBagConstraints.WEST;
    gridBagConstraints6.insets = new Insets(5, 5, 5, 5);
    infoPanel.add(backupSetLabel, gridBagConstraints6);

    clientLabel.setText(Messages.getString("StoragePositionInfo.client"));

    GridBagConstraints gridBagConstraints7;

    gridBagConstraints7 = new GridBagConstraints();
    gridBagConstraints7.gridx = 0;
    gridBagConstraints7.gridy = 2;
    gridBagConstraints7.anchor = GridBagConstraints.WEST;
    gridBagConstraints7.insets = new Insets(5, 5, 5, 5);
    infoPanel.add(clientLabel, gridBagConstraints7);

    customerLabel.setText(Messages.getString("StoragePositionInfo.customer"));

    GridBagConstraints gridBagConstraints8;

    gridBagConstraints8 = new GridBagConstraints();
    gridBagConstraints8.gridx = 0;
    gridBagConstraints8.gridy = 1;
    gridBagConstraints8.anchor = GridBagConstraints.WEST;
    gridBagConstraints8.insets = new Insets(5, 5, 5, 5);
    infoPanel.add(customerLabel, gridBagConstraints8);

    GridBagConstraints gridBagConstraints9;

    gridBagConstraints9 = new GridBagConstraints();
    gridBagConstraints9.gridx = 0;
    gridBagConstraints9.gridy = 1;
    // gridwidth 2 lets the titled panel span both the label and field columns of the content pane.
    gridBagConstraints9.gridwidth = 2;
    gridBagConstraints9.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints9.insets = new Insets(5, 5, 5, 5);
    getContentPane().add(infoPanel, gridBagConstraints9);

    // pack() runs after every component is added, so the dialog, which cannot be resized, takes
    // its preferred size.
    pack();

  }

}
