/*
 * A modal dialog that adds a delta chain configuration by name, or renames an existing one. The
 * constructor builds a name row and OK/Cancel buttons, then stores the handler and the optional
 * existing record. A null record means add mode and a non-null record means edit mode. Every key
 * release in the name field re-runs initialize, which decides whether OK is enabled. OK sends a
 * route message holding one StringRecord through the handler, and closes the dialog unless error
 * reporting returns 1 or an exception is thrown.
 */
package ds.operator.dialogs.deltachain;

import wire.api.RouteEntry;
import wire.api.StringRecord;
import messaging.api.abstractapi.MessageHandler;

import forms.beans.IconButton;

import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import ds.pictures.IconCatalog;

import util.DSUtils;
import ds.util.windows.BaseDialog;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public final class DeltaChainConfigDialog extends BaseDialog
{
  private JPanel fieldPanel;
  private JPanel buttonPanel;
  private JButton okButton;
  private JButton cancelButton;
  private JLabel nameLabel;
  JTextField nameField;
  MessageHandler api;
  /**
   * Null selects add mode; otherwise its text pre-fills the field and is the value initialize
   * compares against, and its counter is copied into the edit request.
   */
  StringRecord config = null;
  
  public DeltaChainConfigDialog(Dialog dialog, MessageHandler api, StringRecord config) {
    super(dialog, true);
    fieldPanel = new JPanel();
    nameLabel = new JLabel();
    nameField = new JTextField();
    buttonPanel = new JPanel();
    okButton = new IconButton();
    cancelButton = new IconButton();
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    setTitle(Messages.getString("delta.chain.config.edit.title"));
    setModal(true);
    setName("EditLockSchedule");
    addWindowListener(new WindowAdapter()
    {
      public final void windowClosing(WindowEvent e)
      {
        setVisible(false);
        dispose();
      }
    });
    getContentPane().setLayout(new GridBagLayout());
    fieldPanel.setBorder(BorderFactory.createEtchedBorder());
    fieldPanel.setPreferredSize(new Dimension(500, 100));
    fieldPanel.setLayout(new GridBagLayout());
    nameLabel.setLabelFor(nameField);
    nameLabel.setText(Messages.getString("delta.chain.configuration.name.label"));
    nameLabel.setMaximumSize(new Dimension(65536, 65536));
    nameLabel.setMinimumSize(new Dimension(230, 20));
    nameLabel.setPreferredSize(new Dimension(230, 27));
    GridBagConstraints lc;
    (lc = new GridBagConstraints()).gridx = 0;
    lc.gridy = 0;
    lc.anchor = GridBagConstraints.WEST;
    lc.insets = new Insets(5, 5, 5, 5);
    fieldPanel.add(nameLabel, lc);
    nameField.setPreferredSize(new Dimension(200, 27));
    nameField.addKeyListener(new KeyAdapter()
    {
      public final void keyReleased(KeyEvent e)
      {
        // Re-evaluated on every key release, so typing or deleting characters toggles OK
        // immediately.
        initialize();
      }
    });
    GridBagConstraints fc;
    (fc = new GridBagConstraints()).gridx = 1;
    fc.gridy = 0;
    fc.fill = GridBagConstraints.HORIZONTAL;
    fc.anchor = GridBagConstraints.WEST;
    fc.weightx = 1.0D;
    fc.insets = new Insets(5, 0, 5, 5);
    fieldPanel.add(nameField, fc);
    GridBagConstraints pc;
    (pc = new GridBagConstraints()).gridx = 0;
    pc.gridy = 0;
    pc.fill = GridBagConstraints.BOTH;
    pc.weightx = 1.0D;
    pc.weighty = 1.0D;
    pc.insets = new Insets(5, 5, 5, 5);
    getContentPane().add(fieldPanel, pc);
    buttonPanel.setLayout(new GridBagLayout());
    okButton.setIcon(IconCatalog.ICON_BUTTON_OK);
    okButton.setText(Messages.getString("button.ok"));
    okButton.addActionListener(new ActionListener()
    {
      public final void actionPerformed(ActionEvent l)
      {
        try
        {
          // The glass pane covers the dialog during the blocking send; the finally block hides it
          // again on every exit path, including the early returns.
          getGlassPane().setVisible(true);
          RouteEntry r = new RouteEntry();
          StringRecord nsr = new StringRecord();
          // Trimmed so that surrounding spaces are never sent; initialize uses the same trimmed
          // value.
          nsr.text = nameField.getText().trim();
          // Edit mode copies the existing counter onto the new record and sends with KIND_ROUTE_C;
          // add mode leaves counter at the StringRecord default and sends with KIND_ROUTE_A.
          if (config != null) {
            nsr.counter = config.counter;
            r.requests.add(nsr);
            api.sendAndRemove(r, RouteEntry.KIND_ROUTE_C);
          } else {
            r.requests.add(nsr);
            api.sendAndRemove(r, RouteEntry.KIND_ROUTE_A);
          }
          // A result of 1 keeps the dialog open with the typed name, so the user can change it and
          // press OK again; any other result closes it.
          if (ErrorDialogs.reportError(DeltaChainConfigDialog.this, r) == 1) {
            return;
          }
          setVisible(false);
          dispose();
        } catch (Exception ex) {
          // After an exception the dialog also stays open; the exception is only printed.
          ExceptionHandler.printException(ex);
          return;
        }
        finally
        {
          getGlassPane().setVisible(false);
        }
      }
    });
    GridBagConstraints lbc;
    (lbc = new GridBagConstraints()).gridx = 0;
    lbc.gridy = 0;
    lbc.insets = new Insets(5, 5, 5, 5);
    buttonPanel.add(okButton, lbc);
    cancelButton.setIcon(IconCatalog.ICON_BUTTON_CANCEL);
    cancelButton.setText(Messages.getString("button.cancel"));
    cancelButton.addActionListener(new ActionListener()
    {
      public final void actionPerformed(ActionEvent e)
      {
        setVisible(false);
        dispose();
      }
    });
    GridBagConstraints cbc;
    (cbc = new GridBagConstraints()).gridx = 1;
    cbc.gridy = 0;
    cbc.insets = new Insets(5, 5, 5, 5);
    buttonPanel.add(cancelButton, cbc);
    GridBagConstraints cpb;
    (cpb = new GridBagConstraints()).gridx = 0;
    cpb.gridy = 1;
    cpb.fill = GridBagConstraints.HORIZONTAL;
    cpb.weightx = 1.0D;
    cpb.insets = new Insets(5, 5, 5, 5);
    getContentPane().add(buttonPanel, cpb);
    pack();
    this.api = api;
    this.config = config;
    // Runs after pack, so the title chosen here replaces the one set earlier and does not affect
    // the packed size.
    if (this.config != null) {
      setTitle(Messages.getString("delta.chain.config.edit.title"));
      nameField.setText(config.text);
    } else {
      setTitle(Messages.getString("delta.chain.config.add.title"));
    }
    DSUtils.equalizeButtonWidths(new JButton[] { okButton, cancelButton });
    // The first call disables OK in add mode, because the field is empty, and in edit mode,
    // because the field still equals the stored text.
    initialize();
  }
  
  // enables OK only for a non-empty name that differs from the current one
  final void initialize() {
    boolean okEnable;
    // An empty trimmed name short-circuits to false without consulting config. Example:
    // config.text "Daily" with the field " daily " trims to "daily", compares equal ignoring case,
    // and leaves OK disabled; "Weekly" enables it.
    if ((okEnable = nameField.getText().trim().length() > 0) && config != null) {
      okEnable = config.text.compareToIgnoreCase(nameField.getText().trim()) != 0;
    }
    okButton.setEnabled(okEnable);
  }
  
  /**
   * Returns a help topic constant rather than a window title string.
   */
  public final String getDefaultTitle() { return HelpTopics.DELTA_CHAIN_CONFIG; }
}
