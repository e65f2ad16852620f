/*
 * Modal window that resends an earlier backup job under an editable name with new restart options.
 * The constructor keeps the message interface and the old job, builds the controls, then fills the
 * name field from the job's description. On OK, a fresh record copies the old sequence number and
 * flag word, replaces three flag bits with the current choices and is sent through the interface.
 * The window closes only if no error is reported, while Cancel or the window's close box closes it
 * without sending anything. The force-new-package box is usable only while the no-reuse option is
 * selected.
 */
package ds.operator.dialogs.pitcrequest;

import wire.api.ExtendedRecord;
import messaging.api.abstractapi.MessageHandler;
import forms.beans.IconButton;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.help.HelpTopics;
import ds.pictures.IconCatalog;
import util.PdfFontEmbedder;
import ds.util.windows.BaseDialog;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 *	Fenster, um einen alten Sicherungsauftrag neu zu starten.
 */
public final class RestartDialog
    extends BaseDialog
{
    /** Schnittstelle, um eine Nachricht zu senden */
    MessageHandler  api;
    /** zu wiederholender Sicherungsauftrag */
    PdfFontEmbedder entry;


/**
 *	Hilfethema ermitteln.
 *	@return  ID des Hilfethemas
 */
  @Override
  public final String getDefaultTitle()
 {
    // Returns the help topic id, not a window title; the visible title comes from the resource
    // bundle in initComponents.
    return HelpTopics.restartArchiveRequests;
  }


/**
 *	Interaktiver Dialog, um einen alten Sicherungsauftrag neu zu starten.
 *	@param  owner     Eltern-Fenster
 *	@param  api       Schnittstelle, um eine Nachricht zu senden
 *	@param  restart   zu wiederholender Sicherungsauftrag
 */
  public RestartDialog(Dialog owner, MessageHandler api, PdfFontEmbedder restart)
  {
    super(owner, true);

    // aktuellen Auftrag und Meldungsschnittstelle speichern
    this.api   = api;
    // restart must not be null: its description is read right after initComponents has created
    // nameField, and its sequenceNo and pageCount are read again on OK.
    this.entry = restart;

    // Statische Komponenten initialisieren
    initComponents();

    // zu wiederholender Auftrag
    nameField.setText(entry.description);
  }


/**
 *	Komponenten des Dialog-Frames initialisieren.
 */
private void initComponents()
{
    // Every control is created before any is configured, because the listeners attached below
    // refer to forceNewPkgBox and noReuseButton.
    optionsPanel = new JPanel();
    nameLabel = new JLabel();
    nameField = new JTextField();
    reuseGroup = new ButtonGroup();
    reuseButton = new JRadioButton();
    noReuseButton = new JRadioButton();
    forceNewPkgBox = new JCheckBox();
    ignoreMissingBox = new JCheckBox();
    buttonPanel = new JPanel();
    okButton = new IconButton();
    cancelButton = new IconButton();
    GridBagConstraints gridBagConstraints;

    getContentPane().setLayout(new GridBagLayout());

    // Closing through the window frame disposes the dialog the same way Cancel does, so no request
    // is sent.
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    // Each label comes from this bundle; a missing key makes getString throw and the constructor
    // fail.
    ResourceBundle bundle = ResourceBundle.getBundle("ds/errmsg/OperatorMsg");
    setTitle(bundle.getString("pitc_restart.title"));
    optionsPanel.setLayout(new GridBagLayout());

    optionsPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("pitc_restart.options")));
    nameLabel.setLabelFor(nameField);
    nameLabel.setText(bundle.getString("pitc_restart.Label"));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    optionsPanel.add(nameLabel, gridBagConstraints);

    // Width 250 sets the field's starting size, and weightx 1.0 with horizontal fill lets it widen
    // with the dialog.
    nameField.setPreferredSize(new Dimension(250, 19));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    optionsPanel.add(nameField, gridBagConstraints);

    // The button group makes the two reuse options exclusive; reuse starts selected, which is why
    // forceNewPkgBox starts disabled.
    reuseGroup.add(reuseButton);
    reuseButton.setSelected(true);
    reuseButton.setText(bundle.getString("pitc_restart.pkg_reuse"));
    reuseButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    reuseButton.setMargin(new Insets(0, 0, 0, 0));
    // Both radio listeners run the same rule: the force box is enabled exactly when no-reuse is
    // selected, so choosing reuse greys it out again.
    reuseButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent evt)
      {
        RestartDialog.this.forceNewPkgBox.setEnabled(RestartDialog.this.noReuseButton.isSelected());
      }
     });

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.gridwidth = 2;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    optionsPanel.add(reuseButton, gridBagConstraints);
    reuseGroup.add(noReuseButton);
    noReuseButton.setText(bundle.getString("pitc_restart.pkg_no_reuse"));
    noReuseButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    noReuseButton.setMargin(new Insets(0, 0, 0, 0));
    noReuseButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent evt)
      {
        RestartDialog.this.forceNewPkgBox.setEnabled(RestartDialog.this.noReuseButton.isSelected());
      }
     });

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.gridwidth = 2;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    optionsPanel.add(noReuseButton, gridBagConstraints);

    forceNewPkgBox.setText(bundle.getString("pitc_restart.force_new_pkg"));
    forceNewPkgBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    forceNewPkgBox.setEnabled(false);
    forceNewPkgBox.setMargin(new Insets(0, 0, 0, 0));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.gridwidth = 2;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    // A left inset of 35 instead of 5 indents the checkbox under the no-reuse option it depends
    // on.
    gridBagConstraints.insets = new Insets(5, 35, 5, 5);
    optionsPanel.add(forceNewPkgBox, gridBagConstraints);

    ignoreMissingBox.setText(bundle.getString("pitc_restart.ignore_missing_file"));
    ignoreMissingBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    ignoreMissingBox.setMargin(new Insets(0, 0, 0, 0));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 4;
    gridBagConstraints.gridwidth = 2;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    optionsPanel.add(ignoreMissingBox, gridBagConstraints);

    // The options panel takes the default cell and all spare space; the button row sits below it
    // at gridy 1.
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    getContentPane().add(optionsPanel, gridBagConstraints);

    buttonPanel.setLayout(new GridBagLayout());

    okButton.setIcon(IconCatalog.buttonOk);
    okButton.setText(bundle.getString("button.ok"));
    okButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt)
      {
        RestartDialog.this.okButtonActionPerformed(evt);
      }
    });

    // OK anchors east and Cancel west, each with weight 1.0, so the pair meets in the middle of
    // the row.
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.anchor = GridBagConstraints.EAST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new Insets(3, 3, 3, 3);
    buttonPanel.add(okButton, gridBagConstraints);

    cancelButton.setIcon(IconCatalog.buttonCancel);
    cancelButton.setText(bundle.getString("button.cancel"));
    cancelButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt)
      {
        RestartDialog.this.cancelButtonActionPerformed(evt);
      }
    });

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new Insets(3, 3, 3, 3);
    buttonPanel.add(cancelButton, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.weightx = 1.0;
    getContentPane().add(buttonPanel, gridBagConstraints);

    // pack sizes the dialog to the preferred sizes, so the 250-pixel name field largely sets the
    // starting width.
    pack();
}


/**
 *	Dialog ohne Auftrag schliessen.
 *	@param  evt  ausgeloestes Ereignis
 */
private void cancelButtonActionPerformed(ActionEvent evt)
{
  // Nothing is sent, and the caller's job record is left as it was.
  this.setVisible(false);
  this.dispose();
}


/**
 *	Auftrag zur Wiederholung senden.
 *	@param  evt  ausgeloestes Ereignis
 */
  private void okButtonActionPerformed(ActionEvent evt)
 {
  // Any failure is caught below; the dialog then stays open.
  try
   {
    // neuen Sicherungsauftrag erzeugen
    ExtendedRecord req = new ExtendedRecord();
    PdfFontEmbedder rec;

    // A new record is built instead of editing entry, so the original job stays untouched even if
    // sending fails.
    rec = new PdfFontEmbedder();
    rec.sequenceNo = entry.sequenceNo;
    rec.pageCount = entry.pageCount;
    rec.description = nameField.getText();

    // Neustart-Optionsbits (0x08, 0x02, 0x10) zuruecksetzen
    rec.pageCount &= ~8L;
    // Worked example: an old pageCount of 0x1F loses bits 0x08, 0x02 and 0x10 and becomes 0x05;
    // with reuse selected it becomes 0x0D, and with ignore-missing also checked 0x1D. All other
    // bits are carried over.
    rec.pageCount &= ~2L;
    rec.pageCount &= ~0x10L;
    // Bits 8 and 2 are never set together. A checked force box that was disabled by choosing reuse
    // is ignored, because the else branch is reached only when no-reuse is selected.
    if(reuseButton.isSelected())
     {
      rec.pageCount |= 8L;
     }
    else
     if(forceNewPkgBox.isSelected())
      {
       rec.pageCount |= 2L;
      }

    if(ignoreMissingBox.isSelected())
     {
      rec.pageCount |= 0x10L;
     }

    // The request always carries exactly one record.
    req.requests.add(rec);

    // Sicherungsauftrag senden
    api.sendAndRemove(req, ExtendedRecord.KIND_LEGACY);

    // Fehler melden
    if(ErrorDialogs.reportError(this, req) == 1)
     return;

    // Beenden
    setVisible(false);
    // Reached only when reportError did not return 1; on 1 the method returns early and the dialog
    // stays open for another try or a cancel.
    dispose();
   }
  catch(Exception ex)
   {
    // The exception is only printed; the user sees no message box here and the dialog remains
    // open.
    ExceptionHandler.printException(ex);
   }
 }                                      


/*
	Instanz-Variable
*/

  // Auswahl-Felder
  private JPanel optionsPanel;
  private JLabel nameLabel;
  JRadioButton noReuseButton;
  JTextField nameField;
  JRadioButton reuseButton;
  /**
   * Enabled only while noReuseButton is selected; its state is read in okButtonActionPerformed
   * only in that case.
   */
  JCheckBox forceNewPkgBox;
  JCheckBox ignoreMissingBox;
  private ButtonGroup reuseGroup;
  // Aktionsknoepfe
  private JPanel buttonPanel;
  private JButton okButton;
  private JButton cancelButton;
}
