/*
 * Shows a modal Swing form for creating or editing a storage volume record that belongs to a
 * filer. The constructor lays out a filer combo and three text rows (volume, volume path, snapshot
 * path), each with a "..." button. It then loads the filers with initialize(), reselects the filer
 * of the passed record, and calls refreshFieldStates() to enable or hide rows by the filer's type
 * flags. initialize() and refreshFieldStates() share the volumes list, so a refresh is only
 * accurate after a load. OK validates the form, sends one NamedRecord3 through storageApi, and
 * closes only when no error is reported.
 */
package app.operator.dialogs.extendfs;

import app.operator.dialogs.panels.SelectDirectoryDialog;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import wire.api.ModeRecord;
import wire.api.NamedRecord3;
import wire.api.StateRecord;
import wire.api.StringRecord3;
import messaging.api.abstractapi.MessageHandler;
import forms.beans.IconButton;
import forms.beans.InputField;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.export.html.HtmlExportUtils;
import ds.help.HelpTopics;
import ds.pictures.IconCatalog;
import util.AccessCheck;
import util.ComboItem;
import ds.util.windows.BaseDialog;

/**
 * Edit storage volume dialog class.
 *
 */
public final class EditStorageVolumeDialog extends BaseDialog {

  /**
   * Channel for every request this dialog makes (filer list, volume list, save); it is also handed
   * to the child dialogs.
   */
  MessageHandler storageApi;
  /**
   * Id of the record being edited, taken from volume.startTime; 0 means a new record, and any
   * value above 0 switches OK to the update request and is copied back into startTime.
   */
  long volumeId = 0;

  private JButton cancelButton;
  private JButton okButton;
  private JButton filerBrowseButton;
  private JButton snapPathBrowseButton;
  private JButton volPathBrowseButton;
  private JButton volumeBrowseButton;
  /**
   * Each item is a ComboItem whose value is the filer's sequence number, which is the id sent in
   * NamedRecord3.endTime.
   */
  JComboBox filerCombo;
  private JPanel buttonPanel;
  private JPanel fieldsPanel;
  private JPanel spacerPanel;
  private JLabel filerLabel;
  private JLabel snapPathLabel;
  private JLabel volPathLabel;
  private JLabel volumeLabel;
  InputField snapPathField;
  InputField volPathField;
  InputField volumeField;

  /**
   * Holds the StringRecord3 filer entries from the last successful initialize();
   * refreshFieldStates() looks up the selected filer's flags here, and an empty list makes every
   * lookup fall back to type 1.
   */
  private ArrayList volumes = new ArrayList(0);

  /**
   * Constructor.
   */
  public EditStorageVolumeDialog(Dialog parent, MessageHandler storageApi, NamedRecord3 volume) {
    // The second argument makes the dialog modal to its parent. The constructor builds the layout,
    // calls pack(), fills the fields from volume, loads filers and sets row states in that order,
    // so the loaded combo and the field states are in place before the caller shows the dialog.
    super(parent, true);
    this.storageApi = storageApi;

    fieldsPanel = new JPanel();
    filerLabel = new JLabel();
    filerCombo = new JComboBox();
    filerBrowseButton = new JButton();
    volumeLabel = new JLabel();
    volumeField = new InputField();
    volumeBrowseButton = new JButton();
    volPathLabel = new JLabel();
    volPathField = new InputField();
    volPathBrowseButton = new JButton();
    snapPathLabel = new JLabel();
    snapPathField = new InputField();
    snapPathBrowseButton = new JButton();
    spacerPanel = new JPanel();
    buttonPanel = new JPanel();
    okButton = new IconButton();
    cancelButton = new IconButton();

    // Anonymous listeners below reach the dialog and its package-visible fields through this
    // reference.
    final EditStorageVolumeDialog self = this;

    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    setTitle(Messages.getString("storage.volume.title.edit"));
    setMinimumSize(new Dimension(420, 239));
    setModal(true);
    setName("EditStorageVolume");
    setResizable(false);
    addWindowListener(new WindowAdapter() {

      public void windowClosing(WindowEvent e) {
        self.setVisible(false);
        self.dispose();
      }
    });
    getContentPane().setLayout(new GridBagLayout());

    fieldsPanel.setBorder(BorderFactory.createEtchedBorder());
    fieldsPanel.setMinimumSize(new Dimension(420, 200));
    fieldsPanel.setPreferredSize(new Dimension(420, 200));
    fieldsPanel.setLayout(new GridBagLayout());

    filerLabel.setLabelFor(filerCombo);
    filerLabel.setText(Messages.getString("storage.volume.label.filer"));
    GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 0;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
    fieldsPanel.add(filerLabel, gridBagConstraints1);

    filerCombo.setMaximumSize(new Dimension(32767, 20));
    filerCombo.setMinimumSize(new Dimension(200, 27));
    filerCombo.setPreferredSize(new Dimension(200, 27));
    // Fires on every selection change, including those caused by removeAllItems/addItem inside
    // initialize(). Those early calls still see the previous volumes list, which is why callers
    // run refreshFieldStates() again after initialize() returns.
    filerCombo.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        self.refreshFieldStates();
      }
    });
    GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
    gridBagConstraints2.gridx = 1;
    gridBagConstraints2.gridy = 0;
    gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints2.anchor = GridBagConstraints.WEST;
    gridBagConstraints2.weightx = 1.0;
    gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
    fieldsPanel.add(filerCombo, gridBagConstraints2);

    filerBrowseButton.setText("...");
    filerBrowseButton.setMaximumSize(new Dimension(30, 27));
    filerBrowseButton.setMinimumSize(new Dimension(30, 27));
    filerBrowseButton.setPreferredSize(new Dimension(30, 27));
    filerBrowseButton.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        // The current filer id is remembered before the filer management dialog opens, so the same
        // filer can be reselected after the combo is rebuilt. If that filer no longer exists, the
        // loop finds no match and the combo keeps the selection initialize() left, which is the
        // first added item.
        long filerId = 0;
        if (self.filerCombo.getItemCount() > 0) {
          ComboItem item = null;

          item = (ComboItem)self.filerCombo.getSelectedItem();
          filerId = item.value;
        }

        FilerDialog2 dlg = new FilerDialog2(self, self.storageApi);
        dlg.setLocationRelativeTo(self);
        // The child dialog is registered as a close handler only for the duration of show() and
        // removed right after it returns.
        self.addCloseHandler(dlg);
        dlg.show();
        self.removeCloseHandler(dlg);

        // reload the filers and restore the previous selection
        self.initialize();

        for (int i = 0; i < self.filerCombo.getItemCount(); i++) {
          ComboItem item = null;

          item = (ComboItem)self.filerCombo.getItemAt(i);
          if (filerId == item.value) {
            self.filerCombo.setSelectedIndex(i);
            break;
          }
        }
        self.refreshFieldStates();
      }
    });
    GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
    gridBagConstraints3.gridx = 2;
    gridBagConstraints3.gridy = 0;
    gridBagConstraints3.anchor = GridBagConstraints.WEST;
    gridBagConstraints3.insets = new Insets(5, 0, 5, 5);
    fieldsPanel.add(filerBrowseButton, gridBagConstraints3);

    volumeLabel.setLabelFor(volumeBrowseButton);
    volumeLabel.setText(Messages.getString("storage.volume.label.volume"));
    GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
    gridBagConstraints4.gridx = 0;
    gridBagConstraints4.gridy = 1;
    gridBagConstraints4.anchor = GridBagConstraints.WEST;
    gridBagConstraints4.insets = new Insets(5, 5, 5, 5);
    fieldsPanel.add(volumeLabel, gridBagConstraints4);

    volumeField.setEditable(false);
    volumeField.setPreferredSize(new Dimension(120, 27));
    GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
    gridBagConstraints5.gridx = 1;
    gridBagConstraints5.gridy = 1;
    gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints5.anchor = GridBagConstraints.WEST;
    gridBagConstraints5.weightx = 1.0;
    gridBagConstraints5.insets = new Insets(5, 5, 5, 5);
    fieldsPanel.add(volumeField, gridBagConstraints5);

    volumeBrowseButton.setText("...");
    volumeBrowseButton.setMaximumSize(new Dimension(30, 27));
    volumeBrowseButton.setMinimumSize(new Dimension(30, 27));
    volumeBrowseButton.setPreferredSize(new Dimension(30, 27));
    volumeBrowseButton.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        // Without a filer there is no id to ask volumes for; the same guard appears in the OK
        // handler.
        if (self.filerCombo.getItemCount() <= 0) {
          ErrorDialogs.showMessage(self, Messages.getString("storage.volume.filer.empty"));
          self.filerCombo.requestFocus();
          return;
        }

        try {
          // The volume-list query carries the selected filer id in NamedRecord3.endTime and is
          // sent as StateRecord.KIND_FOUR. The filled request is then handed to VolumeSelectDialog
          // to pick from.
          StateRecord request = new StateRecord();
          NamedRecord3 volume = new NamedRecord3();
          ComboItem item = null;

          item = (ComboItem)self.filerCombo.getSelectedItem();
          volume.endTime = item.value;
          request.requests.add(volume);

          self.storageApi.sendAndRemove(request, StateRecord.KIND_FOUR);
          // A return of 1 means an error was reported for the request, so no selection dialog is
          // opened.
          if (ErrorDialogs.reportError(self, request) == 1)
            return;

          VolumeSelectDialog dlg = new VolumeSelectDialog(self, request);
          dlg.setLocationRelativeTo(self);
          dlg.show();

          // A cancelled dialog or a blank pick leaves the volume field as it was; a non-blank pick
          // is stored trimmed.
          String path = dlg.confirmed ? dlg.selectedVolume : "";
          if (path.trim().length() > 0)
            self.volumeField.setText(path.trim());
        } catch (Exception exc) {
          ExceptionHandler.printException(exc);
        }
      }
    });
    GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
    gridBagConstraints6.gridx = 2;
    gridBagConstraints6.gridy = 1;
    gridBagConstraints6.anchor = GridBagConstraints.WEST;
    gridBagConstraints6.insets = new Insets(5, 0, 5, 5);
    fieldsPanel.add(volumeBrowseButton, gridBagConstraints6);

    volPathLabel.setLabelFor(volPathBrowseButton);
    volPathLabel.setText(Messages.getString("storage.volume.label.volpath"));
    GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
    gridBagConstraints7.gridx = 0;
    gridBagConstraints7.gridy = 2;
    gridBagConstraints7.anchor = GridBagConstraints.WEST;
    gridBagConstraints7.insets = new Insets(5, 5, 5, 5);
    fieldsPanel.add(volPathLabel, gridBagConstraints7);

    volPathField.setEditable(false);
    volPathField.setPreferredSize(new Dimension(120, 27));
    GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
    gridBagConstraints8.gridx = 1;
    gridBagConstraints8.gridy = 2;
    gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints8.anchor = GridBagConstraints.WEST;
    gridBagConstraints8.weightx = 1.0;
    gridBagConstraints8.insets = new Insets(5, 5, 5, 5);
    fieldsPanel.add(volPathField, gridBagConstraints8);

    volPathBrowseButton.setText("...");
    volPathBrowseButton.setMaximumSize(new Dimension(30, 27));
    volPathBrowseButton.setMinimumSize(new Dimension(30, 27));
    volPathBrowseButton.setPreferredSize(new Dimension(30, 27));
    volPathBrowseButton.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        try {
          SelectDirectoryDialog dlg = new SelectDirectoryDialog(self, self.storageApi);
          dlg.setLocationRelativeTo(self);
          dlg.show();

          // Only result 1 copies the chosen directory; any other result leaves the volume path
          // unchanged. Exceptions are printed and the form stays open.
          if (dlg.result == 1)
            self.volPathField.setText(dlg.getSelectedPath());
        } catch (Exception exc) {
          ExceptionHandler.printException(exc);
        }
      }
    });
    GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
    gridBagConstraints9.gridx = 2;
    gridBagConstraints9.gridy = 2;
    gridBagConstraints9.anchor = GridBagConstraints.WEST;
    gridBagConstraints9.insets = new Insets(5, 0, 5, 5);
    fieldsPanel.add(volPathBrowseButton, gridBagConstraints9);

    snapPathLabel.setLabelFor(snapPathBrowseButton);
    snapPathLabel.setText(Messages.getString("storage.volume.label.snappath"));
    GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
    gridBagConstraints10.gridx = 0;
    gridBagConstraints10.gridy = 3;
    gridBagConstraints10.anchor = GridBagConstraints.WEST;
    gridBagConstraints10.insets = new Insets(5, 5, 5, 5);
    fieldsPanel.add(snapPathLabel, gridBagConstraints10);

    snapPathField.setEditable(false);
    snapPathField.setPreferredSize(new Dimension(120, 27));
    GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
    gridBagConstraints11.gridx = 1;
    gridBagConstraints11.gridy = 3;
    gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints11.anchor = GridBagConstraints.WEST;
    gridBagConstraints11.weightx = 1.0;
    gridBagConstraints11.insets = new Insets(5, 5, 5, 5);
    fieldsPanel.add(snapPathField, gridBagConstraints11);

    snapPathBrowseButton.setText("...");
    snapPathBrowseButton.setMaximumSize(new Dimension(30, 27));
    snapPathBrowseButton.setMinimumSize(new Dimension(30, 27));
    snapPathBrowseButton.setPreferredSize(new Dimension(30, 27));
    snapPathBrowseButton.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        try {
          SelectDirectoryDialog dlg = new SelectDirectoryDialog(self, self.storageApi);
          dlg.setLocationRelativeTo(self);
          dlg.show();

          // Same flow as the volume path button, but the chosen directory goes into the snapshot
          // path field.
          if (dlg.result == 1)
            self.snapPathField.setText(dlg.getSelectedPath());
        } catch (Exception exc) {
          ExceptionHandler.printException(exc);
        }
      }
    });
    GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
    gridBagConstraints12.gridx = 2;
    gridBagConstraints12.gridy = 3;
    gridBagConstraints12.anchor = GridBagConstraints.WEST;
    gridBagConstraints12.insets = new Insets(5, 0, 5, 5);
    fieldsPanel.add(snapPathBrowseButton, gridBagConstraints12);

    GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
    gridBagConstraints13.gridx = 1;
    gridBagConstraints13.gridy = 4;
    gridBagConstraints13.weightx = 1.0;
    gridBagConstraints13.weighty = 1.0;
    fieldsPanel.add(spacerPanel, gridBagConstraints13);

    GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
    gridBagConstraints14.gridx = 0;
    gridBagConstraints14.gridy = 0;
    gridBagConstraints14.fill = GridBagConstraints.BOTH;
    gridBagConstraints14.weightx = 1.0;
    gridBagConstraints14.weighty = 1.0;
    getContentPane().add(fieldsPanel, gridBagConstraints14);

    buttonPanel.setLayout(new GridBagLayout());
    okButton.setIcon(IconCatalog.buttonOk);
    okButton.setText(Messages.getString("button.ok"));
    okButton.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        // The access check runs before any validation, so a refused user sees none of the form
        // errors.
        if (!AccessCheck.isAllowed(self))
          return;

        if (self.filerCombo.getItemCount() <= 0) {
          ErrorDialogs.showMessage(self, Messages.getString("storage.volume.filer.empty"));
          self.filerCombo.requestFocus();
          return;
        }

        if (self.volumeField.getText().trim().length() == 0) {
          ErrorDialogs.showMessage(self, Messages.getString("storage.volume.name.empty"));
          self.volumeField.requestFocus();
          return;
        }

        // This check applies only while the snapshot row is visible (filer types other than 3, 4
        // and 5). Both paths are compared after trimming, so "/data" and "/data " are rejected as
        // equal, and two empty paths are rejected too.
        if (self.snapPathField.isVisible()
                && self.volPathField.getText().trim().compareTo(self.snapPathField.getText().trim()) == 0) {
          ErrorDialogs.showMessage(self, Messages.getString("storage.volume.path.same"));
          self.snapPathField.requestFocus();
          return;
        }

        try {
          StateRecord request = new StateRecord();
          NamedRecord3 volume = new NamedRecord3();
          ComboItem item = null;

          // For a new record startTime is left at its NamedRecord3 default. The field mapping
          // below (endTime = filer id, firstText = volume, secondText = volume path, finalText =
          // snapshot path) mirrors how the constructor reads a record back. The snapshot text is
          // sent even when its row is hidden.
          if (self.volumeId > 0)
            volume.startTime = self.volumeId;

          item = (ComboItem)self.filerCombo.getSelectedItem();
          volume.endTime = item.value;
          volume.firstText = self.volumeField.getText().trim();
          volume.secondText = self.volPathField.getText().trim();
          volume.finalText = self.snapPathField.getText().trim();
          request.requests.add(volume);

          // The request kind decides between updating an existing record (KIND_TWO) and creating
          // one (KIND_ZERO).
          if (self.volumeId > 0)
            self.storageApi.sendAndRemove(request, StateRecord.KIND_TWO);
          else
            self.storageApi.sendAndRemove(request, StateRecord.KIND_ZERO);

          if (ErrorDialogs.reportError(self, request) == 1)
            return;

          // The dialog closes only after a successful save; on a reported error or an exception it
          // stays open with the user's input intact.
          self.setVisible(false);
          self.dispose();
        } catch (Exception exc) {
          ExceptionHandler.printException(exc);
        }
      }
    });
    GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
    gridBagConstraints15.gridx = 0;
    gridBagConstraints15.gridy = 0;
    gridBagConstraints15.insets = new Insets(5, 5, 5, 5);
    buttonPanel.add(okButton, gridBagConstraints15);

    cancelButton.setIcon(IconCatalog.buttonCancel);
    cancelButton.setText(Messages.getString("button.cancel"));
    cancelButton.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        self.setVisible(false);
        self.dispose();
      }
    });
    GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
    gridBagConstraints16.gridx = 1;
    gridBagConstraints16.gridy = 0;
    gridBagConstraints16.insets = new Insets(5, 5, 5, 5);
    buttonPanel.add(cancelButton, gridBagConstraints16);

    GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
    gridBagConstraints17.gridx = 0;
    gridBagConstraints17.gridy = 1;
    gridBagConstraints17.fill = GridBagConstraints.HORIZONTAL;
    getContentPane().add(buttonPanel, gridBagConstraints17);

    // Sizes are fixed here from the layout before any data is loaded, so long filer labels added
    // later do not resize the dialog.
    pack();

    // With no record passed, filerId stays 0 and the loop below matches only a filer whose
    // sequence is 0; otherwise the first loaded filer stays selected.
    long filerId = 0;
    if (volume != null) {
      volumeId = volume.startTime;
      filerId = volume.endTime;

      // For an existing record the edit title is formatted with the record's id.
      setTitle(Messages.getFormatted("storage.volume.title.edit", String.valueOf(volume.startTime)));
      volumeField.setText(volume.firstText);
      volPathField.setText(volume.secondText);
      snapPathField.setText(volume.finalText);
    }
    else
      setTitle(Messages.getString("storage.volume.title.new"));

    // Filers must be loaded before the selection loop below, which searches the combo items for
    // filerId.
    initialize();

    for (int i = 0; i < filerCombo.getItemCount(); i++) {
      ComboItem item = null;

      item = (ComboItem)filerCombo.getItemAt(i);
      if (filerId == item.value) {
        filerCombo.setSelectedIndex(i);
        break;
      }
    }
    // Runs after the selection is final so the row states match the chosen filer with the freshly
    // loaded volumes list.
    refreshFieldStates();
    // Mnemonics are applied last so every label and button created above is included.
    HtmlExportUtils.applyMnemonics((Component) this);
  }

  @Override
  public final String getDefaultTitle() {
    return HelpTopics.editStorageVolume;
  }

  /**
   * Rebuilds the filer combo from a ModeRecord KIND_FOURTH request. The combo is cleared first, so
   * on a reported error it stays empty and volumes keeps the previous load. Each StringRecord3
   * becomes a ComboItem labelled "title (sequence - type name)" with value sequence. MessageFormat
   * formats the Long with locale grouping, so title "f1" with sequence 12345 shows as "f1 (12,345
   * - …)" under an English locale.
   */
  final void initialize() {
    filerCombo.removeAllItems();

    try {
      ModeRecord filerData = new ModeRecord();

      storageApi.sendAndRemove(filerData, ModeRecord.KIND_FOURTH);
      if (ErrorDialogs.reportError(this, filerData) == 1)
        return;

      for (int i = 0; i < filerData.responses.size(); i++) {
        StringRecord3 filer = (StringRecord3)filerData.responses.get(i);

        filerCombo.addItem(new ComboItem(MessageFormat.format("{0} ({1} - {2})",
                filer.title, Long.valueOf(filer.sequence), FilerTableModel.typeName(filer.flags)), filer.sequence));
      }
      // volumes is replaced only after every item was added; an exception part-way leaves a partly
      // filled combo alongside the old list.
      volumes = filerData.responses;
    } catch (Exception e) {
      ExceptionHandler.printException(e);
    }
  }

  /**
   * Derives the row states from the selected filer's type flags; an empty combo gives filerId 0.
   */
  final void refreshFieldStates() {
    long filerId = 0;
    if (filerCombo.getItemCount() > 0) {
      ComboItem item = null;

      item = (ComboItem)filerCombo.getSelectedItem();
      filerId = item.value;
    }

    // Type 1 is the fallback when no entry matches (empty combo or stale list). Types 1, 21, 3, 4
    // and 5 enable the volume "..." button and make the field read-only; any other type, e.g. 2,
    // disables the button and lets the volume be typed.
    long filerType = 1L;
    for (int i = 0; i < volumes.size(); i++) {
      StringRecord3 ent = null;

      ent = (StringRecord3)volumes.get(i);
      if (ent.sequence == filerId) {
        filerType = ent.flags;
        break;
      }
    }
    // these filer types pick the volume from a list instead of typing it
    if (filerType == 1L ||
            filerType == 21L ||
            filerType == 3L ||
            filerType == 4L ||
            filerType == 5L) {
      volumeBrowseButton.setEnabled(true);
      volumeField.setEditable(false);
    } else {
      volumeBrowseButton.setEnabled(false);
      volumeField.setEditable(true);
    }

    // these filer types have no snapshot path
    if (filerType == 3L ||
            filerType == 4L ||
            filerType == 5L) {
      // Types 3, 4 and 5 hide the whole snapshot row, and hiding it also turns off the equal-path
      // check in the OK handler. For example, type 4 gives browse enabled, read-only volume, no
      // snapshot row; type 1 gives browse enabled, read-only volume, snapshot row shown.
      snapPathLabel.setVisible(false);
      snapPathField.setVisible(false);
      snapPathBrowseButton.setVisible(false);
    } else {
      snapPathLabel.setVisible(true);
      snapPathField.setVisible(true);
      snapPathBrowseButton.setVisible(true);
    }
  }
}
