/*
 * Modal dialog that creates or edits a storage group's name and description and saves it through
 * the messaging handler. The constructor lays out a name row, a description row and an OK/Cancel
 * row, then fills the fields and title from the passed record when one is given. OK validates the
 * fields, sends a single TitledRecord in a MessageBatch with the SAVE code, and closes only when
 * the error report does not return 1. Cancel and the window close button hide and dispose the
 * dialog without sending anything.
 */
package app.operator.dialogs.extendfs;

import wire.api.MessageBatch;
import wire.api.TitledRecord;
import messaging.api.abstractapi.MessageHandler;
import forms.beans.IconButton;
import forms.beans.StyledTextField;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.export.html.HtmlExportUtils;
import ds.help.HelpTopics;
import ds.pictures.IconCatalog;
import util.DSUtils;
import ds.util.windows.BaseDialog;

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

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 *  Change group title, description to an existing group.
 */
public final class EditStorageGroupDialog extends BaseDialog {
  /**
   * Reference to the messaging interface.
   */
  MessageHandler api;
  /**
   * Identifier of the group to edit. Zero for a new storage group.
   */
  long groupId = 0l;
  private JButton cancelButton;
  private JButton okButton;
  private JPanel buttonPanel;
  private JPanel fieldsPanel;
  private JPanel spacerPanel;
  private JLabel descLabel;
  private JLabel nameLabel;
  /**
   * The name and description inputs are read and trimmed by the OK handler; the constructor
   * prefills them from an existing record.
   */
  StyledTextField descField;
  StyledTextField nameField;

  /**
   *  Constructor.
   *
   * @param owner Owning dialog.
   * @param data Reference to the messaging API.
   * @param group The existing group to edit
   */
  public EditStorageGroupDialog(Dialog owner, MessageHandler data, TitledRecord group) {
    super(owner, true);
    api = data;
    fieldsPanel = new JPanel();
    nameLabel = new JLabel();
    nameField = new StyledTextField();
    descLabel = new JLabel();
    descField = new StyledTextField();
    spacerPanel = new JPanel();
    buttonPanel = new JPanel();
    okButton = new IconButton();
    cancelButton = new IconButton();

    GridBagConstraints gbc;
    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    setTitle(Messages.getString("storage.group.title.new"));
    setModal(true);
    setName("EditStorageGroup");
    setResizable(false);
    // Closing from the title bar hides and disposes the dialog without saving, just like Cancel.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent evt) {
        EditStorageGroupDialog cancelled = EditStorageGroupDialog.this;
        cancelled.setVisible(false);
        cancelled.dispose();
      }
    });
    getContentPane().setLayout(new GridBagLayout());

   fieldsPanel.setBorder(BorderFactory.createEtchedBorder());
   // The fields panel is held at 400 by 100, so the rows below are placed inside that fixed area.
   fieldsPanel.setMinimumSize(new Dimension(400, 100));
   fieldsPanel.setPreferredSize(new Dimension(400, 100));
   fieldsPanel.setLayout(new GridBagLayout());

   nameLabel.setLabelFor(nameField);
   nameLabel.setText(Messages.getString("storage.group.label.name"));
   gbc = new GridBagConstraints();
   gbc.gridx = 0;
   gbc.gridy = 0;
   gbc.anchor = GridBagConstraints.WEST;
   gbc.insets = new Insets(5, 5, 5, 5);
   fieldsPanel.add(nameLabel, gbc);

   nameField.setPreferredSize(new Dimension(120, 27));
   gbc = new GridBagConstraints();
   gbc.gridx = 1;
   gbc.gridy = 0;
   gbc.fill = GridBagConstraints.HORIZONTAL;
   gbc.anchor = GridBagConstraints.WEST;
   gbc.insets = new Insets(5, 5, 5, 5);
   fieldsPanel.add(nameField, gbc);

   descLabel.setLabelFor(descField);
   descLabel.setText(Messages.getString("storage.group.label.desc"));
   gbc = new GridBagConstraints();
   gbc.gridx = 0;
   gbc.gridy = 1;
   gbc.anchor = GridBagConstraints.WEST;
   gbc.insets = new Insets(5, 5, 5, 5);
   fieldsPanel.add(descLabel, gbc);

    descField.setPreferredSize(new Dimension(120, 27));
    gbc = new GridBagConstraints();
    gbc.gridx = 1;
    gbc.gridy = 1;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.insets = new Insets(5, 5, 5, 5);
    fieldsPanel.add(descField, gbc);

    // The spacer in the third row takes all spare weight, so the name and description rows stay
    // packed at the top left of the panel.
    gbc = new GridBagConstraints();
    gbc.gridx = 1;
    gbc.gridy = 2;
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    fieldsPanel.add(spacerPanel, gbc);

    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    getContentPane().add(fieldsPanel, gbc);

    buttonPanel.setLayout(new GridBagLayout());

    okButton.setIcon(IconCatalog.buttonOk);
    okButton.setText(Messages.getString("button.ok"));
    okButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        EditStorageGroupDialog edited = EditStorageGroupDialog.this;
        // Nothing happens unless DSUtils.validateRangeFields accepts this dialog; only then is the
        // trimmed name checked and a request built.
        if (DSUtils.validateRangeFields(edited)) {
          if (edited.nameField.getText().trim().length() == 0) {
            ErrorDialogs.showMessage(edited, Messages.getString("storage.group.name.empty"));
            edited.nameField.requestFocus();
            return;
          }

          // A name equal to the localized default storage group name is refused with the same
          // message as an empty name, so it cannot be saved from here.
          if (edited.nameField.getText().trim().compareTo(Messages.getString("storagegroup.default.name")) == 0) {
            ErrorDialogs.showMessage(edited, Messages.getString("storage.group.name.empty"));
            edited.nameField.requestFocus();
            return;
          }

          try {
            MessageBatch he = new MessageBatch();
            TitledRecord ts = new TitledRecord();
            // The identifier stays 0 for a new group and takes groupId only when it is positive;
            // for example groupId 42 saves as record 42, while 0 or a negative id saves as 0.
            ts.identifier = 0L;
            if (edited.groupId > 0L)
              ts.identifier = edited.groupId;
            ts.title = edited.nameField.getText().trim();
            ts.subtitle = edited.descField.getText().trim();
            he.requests.add(ts);
            // The batch is sent with the SAVE code; when ErrorDialogs.reportError returns 1 the
            // dialog stays open so the user can correct the input.
            edited.api.sendAndRemove(he, MessageBatch.SAVE);
            if (ErrorDialogs.reportError(edited, he) == 1)
              return;
            edited.setVisible(false);
            edited.dispose();
          } catch (Exception e) {
            ExceptionHandler.printException(e);
          }
        }
      }
    });
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.insets = new Insets(5, 5, 5, 5);
    buttonPanel.add(okButton, gbc);

    cancelButton.setIcon(IconCatalog.buttonCancel);
    cancelButton.setText(Messages.getString("button.cancel"));
    cancelButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        EditStorageGroupDialog canceled = EditStorageGroupDialog.this;
        canceled.setVisible(false);
        canceled.dispose();
      }
    });
    gbc = new GridBagConstraints();
    gbc.gridx = 1;
    gbc.gridy = 0;
    gbc.insets = new Insets(5, 5, 5, 5);
    buttonPanel.add(cancelButton, gbc);

    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 1;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    getContentPane().add(buttonPanel, gbc);

    // pack() runs before the record is loaded; both text fields have fixed preferred sizes, so the
    // loaded text does not change the packed size.
    pack();
    // With a record, its identifier becomes groupId and appears in the edit title; with null,
    // groupId stays 0 and the new-group title is kept.
    if (group != null) {
      groupId = group.identifier;
      setTitle(Messages.getFormatted("storage.group.title.edit", String.valueOf(group.identifier)));
      nameField.setText(group.title);
      descField.setText(group.subtitle);
    } else {
      setTitle(Messages.getString("storage.group.title.new"));
    }
    // Runs last, after every label, button and title text has been set.
    HtmlExportUtils.applyMnemonics((Component) this);
  }

  /**
   * Returns the help topic constant for editing a storage group.
   */
  @Override
  public final String getDefaultTitle() {
    return HelpTopics.editStorageGroup;
  }
}
