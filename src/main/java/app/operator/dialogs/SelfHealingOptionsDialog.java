/*
 * Shows a modal dialog with four option check boxes, all starting unchecked, plus OK and Cancel
 * buttons. OK stores 1 in result, while Cancel and closing the window both store 0; every path
 * then hides and disposes the dialog. The check boxes are package-visible, so code in this package
 * can read their states after the dialog closes.
 */
package app.operator.dialogs;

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
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

import forms.beans.IconButton;
import ds.errmsg.Messages;
import ds.util.windows.BaseDialog;

/**
 * Dialog box for selecting self healing manager options.
 */
public final class SelfHealingOptionsDialog extends BaseDialog
{
/** 
 * Status of the dialog box.
 *   1 - OK button pressed
 *   0 - Cancel button pressed
 */
  int result = 0;

  /**
   * Returns the help topic for this dialog.
   */
  @Override
  public final String getDefaultTitle()
  {
    return ds.help.HelpTopics.setOptionsAutonomicHealing;
  }
  /**
   * Uses BaseDialog's no-argument constructor, so the dialog has no parent; initialize() still
   * makes it modal.
   */
  public SelfHealingOptionsDialog() 
  {
    initialize();
    pack();
  }

  /** 
   * Creates new form
   * @param parent The parent frame for this dialog.
   * @param modal Ignored; the dialog is always modal.
   * @param options Options value (not used)
   */
  public SelfHealingOptionsDialog(Dialog parent, boolean modal, long options)
  {
    // The modal argument is ignored and the dialog is always modal; the options value is never
    // read.
    super(parent, true);
    initialize();

    // Every box is cleared here whatever options holds, so the dialog always opens with nothing
    // checked.
    healCheckBox.setSelected(false);
    promoteCheckBox.setSelected(false);
    drCheckBox.setSelected(false);
    speedCheckBox.setSelected(false);
    pack();
  }

/** 
 * Initialize the components in this form.
 */
  private void initialize() 
  {
    optionsPanel = new JPanel();
    healCheckBox = new JCheckBox();
    promoteCheckBox = new JCheckBox();
    drCheckBox = new JCheckBox();
    speedCheckBox = new JCheckBox();
    buttonPanel = new JPanel(); 
    okButton = new IconButton();
    cancelButton = new IconButton();

    setTitle(Messages.getString("selfhealingmonitor.setoption.title"));
    // Called in initialize() so both constructors end up modal, including the one that passes no
    // modal flag to the superclass.
    setModal(true);
    addWindowListener(new WindowAdapter()
    {
      // Closing with the window frame counts as Cancel.
      public final void windowClosing(WindowEvent evt)
      {
        result = 0;
        setVisible(false);
        dispose();
      }
    });

    getContentPane().setLayout(new GridBagLayout());

    optionsPanel.setBorder(BorderFactory.createTitledBorder(Messages.getString("selfhealingmonitor.setoption.onetime")));
    optionsPanel.setMinimumSize(new Dimension(340, 160));
    optionsPanel.setPreferredSize(new Dimension(340, 160));
    optionsPanel.setLayout(new GridBagLayout());

    healCheckBox.setText(Messages.getString("healing.option.select"));
    GridBagConstraints c = new GridBagConstraints();
    c.gridx = 0;
    c.gridy = 0;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.anchor = GridBagConstraints.WEST;
    c.weightx = 1.0;
    c.insets = new Insets(10, 10, 2, 10);
    optionsPanel.add(healCheckBox, c);

    promoteCheckBox.setText(Messages.getString("healing.option.promote"));
    c = new GridBagConstraints();
    c.gridx = 0;
    c.gridy = 1;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.anchor = GridBagConstraints.WEST;
    c.weightx = 1.0;
    c.insets = new Insets(2, 10, 2, 10);
    optionsPanel.add(promoteCheckBox, c);

    drCheckBox.setText(Messages.getString("healing.option.dr"));
    c = new GridBagConstraints();
    c.gridx = 0;
    c.gridy = 2;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.anchor = GridBagConstraints.WEST;
    c.weightx = 1.0;
    c.insets = new Insets(2, 10, 2, 10);
    optionsPanel.add(drCheckBox, c);

    speedCheckBox.setText(Messages.getString("healing.option.speed"));
    c = new GridBagConstraints();
    c.gridx = 0;
    c.gridy = 3;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.anchor = GridBagConstraints.WEST;
    c.weightx = 1.0;
    c.insets = new Insets(2, 10, 10, 10);
    optionsPanel.add(speedCheckBox, c);

    // The options panel fills its grid cell and takes all the extra vertical space, while the
    // button panel below it keeps its natural size.
    c = new GridBagConstraints();
    c.gridx = 0;
    c.gridy = 1;
    c.fill = GridBagConstraints.BOTH;
    c.weightx = 0.8;
    c.weighty = 1.0;
    c.insets = new Insets(5, 5, 5, 5);
    getContentPane().add(optionsPanel, c);

    buttonPanel.setLayout(new GridBagLayout());

    okButton.setIcon(ds.pictures.IconCatalog.buttonOk);
    okButton.setText(Messages.getString("button.ok"));
    okButton.addActionListener(new ActionListener()
    {
      public final void actionPerformed(ActionEvent e)
      {
        // Set before dispose so the caller can read result once the modal show returns.
        result = 1;
        setVisible(false);
        dispose();
      }
    });
    c = new GridBagConstraints();
    c.gridx = 0;
    c.gridy = 0;
    c.weightx = 1.0;
    c.insets = new Insets(5, 5, 5, 5);
    buttonPanel.add(okButton, c);

    cancelButton.setIcon(ds.pictures.IconCatalog.buttonCancel);
    cancelButton.setText(Messages.getString("button.cancel"));
    cancelButton.addActionListener(new ActionListener()
    {
      public final void actionPerformed(ActionEvent e)
      {
        result = 0;
        setVisible(false);
        dispose();
      }
    });
    c = new GridBagConstraints();
    c.gridx = 1;
    c.gridy = 0;
    c.weightx = 1.0;
    c.insets = new Insets(5, 5, 5, 5);
    buttonPanel.add(cancelButton, c);

    c = new GridBagConstraints();
    c.gridx = 0;
    c.gridy = 2;
    c.insets = new Insets(5, 5, 5, 5);
    getContentPane().add(buttonPanel, c);
  }

  private JPanel buttonPanel;
  JCheckBox drCheckBox;
  JCheckBox healCheckBox;
  private JButton cancelButton;
  private JButton okButton;
  private JPanel optionsPanel;
  JCheckBox promoteCheckBox;
  JCheckBox speedCheckBox;
}
