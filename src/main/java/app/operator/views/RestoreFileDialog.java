package app.operator.views;

import wire.api.KeyRestoreRequest;
import wire.api.TimelineEvent;
import wire.api.ChunkRecord;
import wire.api.AccountRecord7;
import wire.api.BytePairRecord;
import wire.api.AccountRecord8;
import wire.api.RecordPacket;
import forms.beans.LimitedPasswordField;
import forms.beans.IconButton;
import messaging.api.abstractapi.MessageHandler;
import ds.operator.DSOperator;
import ds.operator.views.list.ReasonComboModel;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import ds.pictures.IconCatalog;
import ds.util.windows.BaseDialog;
import util.ComboItem;
import util.DSUtils;
import app.ui.list.ListItem;
import app.ui.list.ComboRenderer;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Dialog that prompts the operator for the encryption keys and the reason
 * to use when restoring a file.
 *
 * The key algorithms offered depend on the algorithm code of the file
 * owner's account, which is fetched from the server.
 *
 * The drill classification panel is shown only when the server reports a
 * matching record for the file.
 */
public final class RestoreFileDialog extends BaseDialog
{
   /**
    * Get the base topic for context-sensitive Help.
    *
    * @return The general topic.
    */
   @Override
   public final String getDefaultTitle()
   {
      return HelpTopics.restoreFileEncryptionKey;
   }

   /**
    * Pointer to API object for sending messages.
    */
   MessageHandler api;

   /**
    * Account ID.
    */
   long accountId = 0;

   /**
    * Account ID of file owner.
    */
   long ownerId = 0;

   /**
    * Algorithm code of the file owner's account.
    * This value selects the key algorithms that are offered.
    */
   private int algorithmCode = 0;

   /**
    * Drill ID.
    */
   long drillId = 0;

   /**
    * Source ID.
    */
   long sourceId = 0;

   /**
    * Target ID.
    */
   long targetId = 0;

   /**
    * Starting offset.
    */
   long startOffset = 0;

   /**
    *  File size.
    */
   long fileSize = 0;

   /**
    * Default file name.
    */
   String defaultFileName = new String();

   /**
    * Flag passed on to the restore window.
    */
   boolean signedFlag = false;

   /**
    * Identifier of selected reason code.
    */
   long selectedReasonId = 0;

   private JButton cancelButton;
   JButton restoreButton;
   JComboBox accountCombo;
   JComboBox privateKeyCombo;
   JComboBox reasonCombo;
   JComboBox drillTypeCombo;
   private JPanel buttonPanel;
   JPanel drillPanel;
   private JPanel keyPanel;
   private JLabel accountLabel;
   private JLabel accountFieldLabel;
   private JLabel privateKeyFieldLabel;
   private JLabel privateKeyLabel;
   private JLabel reasonLabel;
   LimitedPasswordField accountPasswordField;
   LimitedPasswordField privateKeyField;

   /**
    * Constructor.
    *
    * @param op Parent [owner] GUI component.
    * @param modal Not used; the dialog is always modal.
    * @param api Pointer to API object for sending messages.
    * @param accountId The account ID.
    * @param ownerId The account ID of file owner.
    * @param drillId The drill ID.
    * @param sourceId The source ID.
    * @param targetId The target ID.
    * @param startOffset The starting offset.
    * @param fileSize The file size.
    * @param defaultFileName The default file name.
    * @param signedFlag Flag passed on to the restore window.
    */
   public RestoreFileDialog(Dialog op, boolean modal, MessageHandler api,
                            long accountId, long ownerId,
                            long drillId, long sourceId, long targetId,
                            long startOffset, long fileSize,
                            String defaultFileName,
                            boolean signedFlag)
   {
      // The modal argument is ignored; the dialog is always modal.
      super(op, true);

      // Create GUI pieces.
      buttonPanel = new JPanel();
      restoreButton = new IconButton();
      cancelButton = new IconButton();
      keyPanel = new JPanel();
      privateKeyLabel = new JLabel();
      privateKeyCombo = new JComboBox();
      privateKeyFieldLabel = new JLabel();
      privateKeyField = new LimitedPasswordField();
      reasonLabel = new JLabel();
      reasonCombo = new JComboBox();
      accountLabel = new JLabel();
      accountPasswordField = new LimitedPasswordField();
      accountFieldLabel = new JLabel();
      accountCombo = new JComboBox();
      drillPanel = new JPanel();
      drillTypeCombo = new JComboBox();

      setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      setTitle(Messages.getString("file.restore.title"));
      setName("RestoreFile");
      addWindowListener(new WindowAdapter()
      {
         public final void windowClosing(WindowEvent e)
         {
            setVisible(false);
            dispose();
         }
      });
      getContentPane().setLayout(new GridBagLayout());
      buttonPanel.setLayout(new GridBagLayout());
      restoreButton.setIcon(IconCatalog.eventRestore);
      restoreButton.setText(Messages.getString("button.restore"));
      restoreButton.addActionListener(new ActionListener()
      {
         public final void actionPerformed(ActionEvent e)
         {
            // The qualified call reaches the dialog's own actionPerformed; an unqualified call
            // would recurse into this listener method.
            RestoreFileDialog.this.actionPerformed(e);
         }
      });
      GridBagConstraints gridBagConstraints;

      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.insets = new Insets(3, 3, 3, 3);
      buttonPanel.add(restoreButton, gridBagConstraints);
      cancelButton.setIcon(IconCatalog.buttonCancel);
      cancelButton.setText(Messages.getString("button.cancel"));
      cancelButton.addActionListener(new ActionListener()
      {
         public final void actionPerformed(ActionEvent e)
         {
            RestoreFileDialog.this.cancelAction(e);
         }
      });
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.insets = new Insets(3, 3, 3, 3);
      buttonPanel.add(cancelButton, gridBagConstraints);
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.insets = new Insets(5, 5, 5, 5);
      getContentPane().add(buttonPanel, gridBagConstraints);
      keyPanel.setBorder(BorderFactory.createTitledBorder(Messages.getString("file.restore.title")));
      keyPanel.setMinimumSize(new Dimension(640, 200));
      keyPanel.setPreferredSize(new Dimension(640, 300));
      keyPanel.setLayout(new GridBagLayout());
      privateKeyLabel.setLabelFor(privateKeyCombo);
      privateKeyLabel.setText(Messages.getString("file.restore.key.private.label"));
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.insets = new Insets(5, 5, 5, 5);
      keyPanel.add(privateKeyLabel, gridBagConstraints);
      privateKeyCombo.setMinimumSize(new Dimension(150, 27));
      privateKeyCombo.setPreferredSize(new Dimension(100, 27));
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.insets = new Insets(5, 5, 5, 5);
      keyPanel.add(privateKeyCombo, gridBagConstraints);
      privateKeyFieldLabel.setLabelFor(privateKeyField);
      privateKeyFieldLabel.setText(Messages.getString("file.restore.key.private"));
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.insets = new Insets(5, 5, 5, 5);
      keyPanel.add(privateKeyFieldLabel, gridBagConstraints);
      // Passwords are limited to 32 characters.
      privateKeyField.setMaxLength(32);
      privateKeyField.setMinimumSize(new Dimension(6, 27));
      privateKeyField.setPreferredSize(new Dimension(6, 27));
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.insets = new Insets(5, 5, 5, 5);
      keyPanel.add(privateKeyField, gridBagConstraints);
      reasonLabel.setLabelFor(reasonCombo);
      reasonLabel.setText(Messages.getString("file.restore.key.reason.label"));
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 4;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.insets = new Insets(5, 5, 5, 5);
      keyPanel.add(reasonLabel, gridBagConstraints);
      reasonCombo.setMinimumSize(new Dimension(150, 27));
      reasonCombo.setPreferredSize(new Dimension(100, 27));
      reasonCombo.addActionListener(new ActionListener()
      {
         public final void actionPerformed(ActionEvent e)
         {
            ListItem li = (ListItem) reasonCombo.getSelectedItem();
            selectedReasonId = li.key;
            // A reason key of zero or less disables Restore, so a restore always carries a
            // positive reason ID.
            restoreButton.setEnabled(selectedReasonId > 0);
         }
      });
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 4;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.insets = new Insets(5, 5, 5, 5);
      keyPanel.add(reasonCombo, gridBagConstraints);
      accountLabel.setLabelFor(accountPasswordField);
      accountLabel.setText(Messages.getString("file.restore.key.account"));
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 3;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.insets = new Insets(5, 5, 5, 5);
      keyPanel.add(accountLabel, gridBagConstraints);
      accountPasswordField.setMaxLength(32);
      accountPasswordField.setMinimumSize(new Dimension(6, 27));
      accountPasswordField.setPreferredSize(new Dimension(6, 27));
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 3;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.insets = new Insets(5, 5, 5, 5);
      keyPanel.add(accountPasswordField, gridBagConstraints);
      accountFieldLabel.setLabelFor(reasonCombo);
      accountFieldLabel.setText(Messages.getString("file.restore.key.account.label"));
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 2;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.insets = new Insets(5, 5, 5, 5);
      keyPanel.add(accountFieldLabel, gridBagConstraints);
      accountCombo.setMinimumSize(new Dimension(150, 27));
      accountCombo.setPreferredSize(new Dimension(100, 27));
      accountCombo.addActionListener(new ActionListener()
      {
         public final void actionPerformed(ActionEvent e)
         {
            accountCombo_actionPerformed(e);
         }
      });
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 2;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.insets = new Insets(5, 5, 5, 5);
      keyPanel.add(accountCombo, gridBagConstraints);

      ResourceBundle rb = ResourceBundle.getBundle("ds/errmsg/OperatorMsg");
      drillPanel.setBorder(BorderFactory.createTitledBorder(rb.getString("file.restore.drill.classification")));
      drillPanel.setLayout(new GridBagLayout());

      drillTypeCombo.setMinimumSize(new Dimension(200, 27));
      drillTypeCombo.setPreferredSize(new Dimension(200, 27));
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.insets = new Insets(5, 5, 5, 5);
      drillPanel.add(drillTypeCombo, gridBagConstraints);

      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 5;
      gridBagConstraints.gridwidth = 2;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.insets = new Insets(5, 5, 5, 5);
      keyPanel.add(drillPanel, gridBagConstraints);
      
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.weighty = 1.0;
      gridBagConstraints.insets = new Insets(5, 5, 5, 5);
      getContentPane().add(keyPanel, gridBagConstraints);
      pack();

      // These must be set before the server queries below, which use api, ownerId, accountId and
      // drillId.
      this.api = api;
      this.accountId = accountId;
      this.ownerId = ownerId;
      this.drillId = drillId;
      this.sourceId = sourceId;
      this.targetId = targetId;
      this.startOffset = startOffset;
      this.fileSize = fileSize;
      this.defaultFileName = defaultFileName;
      this.signedFlag = signedFlag;

      // Get the owner account's algorithm code.
      try
      {
         RecordPacket ep = new RecordPacket();
         ep.stamp = ownerId;
         this.api.sendAndRemove(ep, RecordPacket.ENTRY_6);
         // Errors are shown but do not stop the constructor; algorithmCode stays 0 unless at least
         // one record comes back.
         ErrorDialogs.reportError(this, ep);
         if (ep.responses.size() > 0)
         {
            // Only the first response is used, and it must be an AccountRecord8; its flags become
            // the algorithm code.
            AccountRecord8 ea = (AccountRecord8) ep.responses.get(0);
            algorithmCode = ea.flags;
         }
      }
      catch (Exception e)
      {
         ExceptionHandler.printException(e);
      }

      // Assemble the reason combo box items.
      ReasonComboModel rcmodel = new ReasonComboModel(algorithmCode);
      // Built after the fetch because the reason list depends on algorithmCode.
      rcmodel.sortItems();

      // Populate remaining combo boxes.
      privateKeyCombo.removeAllItems();
      accountCombo.removeAllItems();
      this.reasonCombo.setModel(rcmodel);
      reasonCombo.setRenderer(new ComboRenderer());
      drillTypeCombo.removeAllItems();
      drillTypeCombo.addItem(Messages.getString("file.restore.drill.type.regular"));
      drillTypeCombo.addItem(Messages.getString("file.restore.drill.type.drill2"));
      // Restore stays disabled until the reason combo's listener sees a selected reason with a key
      // above zero.
      restoreButton.setEnabled(false);
      switch (algorithmCode)
      {
         // The 150 and 160 lists have no "none" entry, so an account password is always required
         // for them, and no explicit selection is made.
         case 150:
            privateKeyCombo.addItem(new ComboItem("AES128", 6));
            privateKeyCombo.addItem(new ComboItem("AES256", 8));
            accountCombo.addItem(new ComboItem("AES128", 6));
            accountCombo.addItem(new ComboItem("AES256", 8));
            break;

         case 160:
            privateKeyCombo.addItem(new ComboItem("AES128", 6));
            accountCombo.addItem(new ComboItem("AES128", 6));
            break;

         // An algorithmCode of 0 lands here, which is the case when the fetch returned no record
         // or threw.
         default:
            privateKeyCombo.addItem(new ComboItem("DES", 2));
            privateKeyCombo.addItem(new ComboItem("AES128", 3));
            privateKeyCombo.addItem(new ComboItem("AES192", 4));
            privateKeyCombo.addItem(new ComboItem("AES256", 5));
            // Index 1 selects AES128 with code 3; the account combo's index 2 is the same
            // algorithm.
            privateKeyCombo.setSelectedIndex(1);

            accountCombo.addItem(new ComboItem(Messages.getString("common.none"), 1));
            accountCombo.addItem(new ComboItem("DES", 2));
            accountCombo.addItem(new ComboItem("AES128", 3));
            accountCombo.addItem(new ComboItem("AES192", 4));
            accountCombo.addItem(new ComboItem("AES256", 5));
            // Changing the selection fires accountCombo_actionPerformed, which sets the account
            // password field's enabled state to match.
            accountCombo.setSelectedIndex(2);
            break;
      }

      // Decide whether the drill classification panel is shown.
      try
      {
         // Send a timeline event packet and get the results.
         TimelineEvent te = new TimelineEvent();
         te.endTick = accountId;
         te.eventCode = ownerId;
         te.sourceId = drillId;
         api.sendAndRemove(te, TimelineEvent.KIND_EVENT_D);
         // On a reported error the constructor returns here, and the drill panel keeps its default
         // visibility.
         if (ErrorDialogs.reportError(this, te) == 1)
            return;

         // Show the panel if any returned record has weight 3 and an offset past its length.
         boolean drillVisible = false;
         for (int i = 0; i < te.responses.size(); i++)
         {
            AccountRecord7 ea = (AccountRecord7) te.responses.get(i);
            // One matching record is enough to show the panel; responses must be AccountRecord7
            // instances.
            if (ea.weight == 3 && ea.offset > ea.length)
            {
               drillVisible = true;
               break;
            }
         }
         // When no record matches, the panel is hidden, and the restore type stays 2 whatever the
         // drill combo holds.
         drillPanel.setVisible(drillVisible);
      }
      catch (Exception e)
      {
         ExceptionHandler.printException(e);
      }
   }

   /////////////////
   // Utility code.
   /////////////////

   /**
    * Test if an encryption key is usable.
    *
    * @param keyfunc The encryption key algorithm.
    * @param pswd The encryption key password.
    * @return Returns <code>true</code> if the key can be used.
    */
   static boolean isKeyUsable(long keyfunc, char[] pswd)
   {
      // Code 1 is the account combo's "none" entry and needs no password. Any other code needs at
      // least one character. The private key combo never offers code 1, so a private key password
      // is always required.
      if (keyfunc == 1)
         return true;

      else if (pswd == null || pswd.length <= 0)
         return false;

      return true;
   }

   /**
    * Build a 32-byte key array by repeating the password bytes up to the
    * key length used by the encryption algorithm.
    *
    * @param keyfunc The encryption key algorithm.
    * @param pswd The encryption key password.
    * @param charset Character set name for converting password to bytes (can be <code>null</code>).
    * @return Returns the key data.
    */
   static byte[] buildKeyBytes(long keyfunc, char[] pswd, String charset)
   {
      // The key length comes from the algorithm code narrowed to int; it must not exceed 32, the
      // size of the key array.
      int keylen = DSUtils.modifierMask(new Long(keyfunc).intValue());

      // Initialize the 32-byte key array to zeros.
      // This accommodates the 256 bit key size.
      byte[] key = new byte[32];
      for (int i = 0; i < key.length; ++i)
         key[i] = (byte) 0;

      // Load the key by repeating the password up to the key length.
      try
      {
         // With no password, the key is returned as 32 zero bytes.
         if (pswd != null && pswd.length > 0)
         {
            // Load up the key limiter.
            byte[] keylimiter = null;
            // A null charset means the platform default encoding; an unknown charset name throws,
            // is printed, and the zero key is returned.
            if (charset == null)
               keylimiter = new String(pswd).getBytes();
            else
               keylimiter = new String(pswd).getBytes(charset);

            // Copy the key limiter multiple times, as required to
            // fill up the key length.
            int offset = 0;
            // With "abc" encoded as UTF8 and a keylen of 16, the key becomes abcabcabcabcabca
            // followed by 16 zero bytes. A keylen of zero or less leaves the whole array zero.
            while (offset < keylen)
            {
               int count = keylen - offset;
               if (count > keylimiter.length)
                  count = keylimiter.length;

               // Copy the smaller of the remaining key length
               // or length of the encryption key limiter, stopping
               // at the end of the key limiter.
               // Next time through the copy loop, the copy will start
               // at the beginning again.
               System.arraycopy(keylimiter, 0, key, offset, count);
               offset += count;
            }
         }
      }
      catch (Exception e)
      {
         ExceptionHandler.printException(e);
      }

      // Return the key array.
      return key;
   }

   /**
    * Build a 32-byte key array from the password repeated up to the key
    * length used by the encryption algorithm, then converted to bytes.
    * The key array is padded with zero bytes up to 32 bytes.
    *
    * @param keyfunc The encryption key algorithm.
    * @param pswd The encryption key password.
    * @param charset Character set name for converting password to bytes (can be <code>null</code>).
    * @return Returns the key data.
    */
   static byte[] buildPaddedKeyBytes(long keyfunc, char[] pswd, String charset)
   {
      // Unlike buildKeyBytes, this repeats password characters before encoding them, so two-byte
      // charsets double the byte count. With "abc", a keylen of 16 and UTF-16BE, the 16 characters
      // give 32 bytes and fill the whole array; buildKeyBytes gives 6 bytes repeated to 16 bytes
      // with zeros after.
      int keylen = DSUtils.modifierMask(new Long(keyfunc).intValue());

      // Load the key characters by repeating the password up to the key length.
      // The characters stay zero if there is no password.
      char[] verylong = new char[keylen];
      for (int i = 0; i < verylong.length; ++i)
         verylong[i] = (char) 0;
      if (pswd != null && pswd.length > 0)
      {
         int offset = 0;
         while (offset < keylen)
         {
            int count = keylen - offset;
            if (count > pswd.length)
               count = pswd.length;
            // offset advances inside this copy, so each pass appends the password from its first
            // character again.
            for (int i = 0; i < count; ++i)
               verylong[offset++] = pswd[i];
         }
      }

      // Initialize the 32-byte key array to zeros.
      // This accommodates the 256 bit key size.
      byte[] key = new byte[32];
      for (int i = 0; i < key.length; ++i)
         key[i] = (byte) 0;

      // Load the key from the key character array.
      // Copy up to 32 bytes that are found in the key array.
      try
      {
         // verylong is empty only when keylen is zero or less, and the key then stays all zeros.
         if (verylong.length > 0)
         {
            byte[] keylimiter = null;
            if (charset == null)
               keylimiter = new String(verylong).getBytes();
            else
               keylimiter = new String(verylong).getBytes(charset);
            // Only the first 32 encoded bytes are kept; any bytes past that are dropped.
            int count = key.length;
            if (count > keylimiter.length)
               count = keylimiter.length;
            System.arraycopy(keylimiter, 0, key, 0, count);
         }
      }
      catch (Exception e)
      {
         ExceptionHandler.printException(e);
      }

      // Return the key array.
      return key;
   }

   ////////////////////////////////
   // On Account Key Algorithm Change
   ////////////////////////////////

   /**
    * Method to handle a change to the account key algorithm.
    * The password field is disabled when no algorithm is selected.
    *
    * @param e ActionEvent object
    */
   void accountCombo_actionPerformed(ActionEvent e)
   {
      ComboItem ci = (ComboItem) accountCombo.getSelectedItem();
      long keycode = ci.value;
      // Code 1 is the "none" entry; its password field is disabled because isKeyUsable ignores the
      // password for that code.
      boolean enabled = (keycode != 1);
      accountPasswordField.setEnabled(enabled);
   }

   ///////////////////////////////
   // Restore Command Button Click
   ///////////////////////////////

   /**
    * Method to handle restore command button.
    * This method accepts the data from the dialog and closes it.
    *
    * @param e ActionEvent object
    */
   void actionPerformed(ActionEvent e)
   {
      // Establish the encryption algorithms for the private key and the account.
      ComboItem ci = null;
      ci = (ComboItem) privateKeyCombo.getSelectedItem();
      long privateKeyAlgorithm = ci.value;
      ci = (ComboItem) accountCombo.getSelectedItem();
      long accountAlgorithm = ci.value;

      // Establish the restore type: 2 by default,
      // 7 when the second drill type is chosen in the visible drill panel.
      long rftype = 2;
      // Index 0 is the regular type. The drill combo counts only while its panel is visible.
      if (drillPanel.isVisible() && drillTypeCombo.getSelectedIndex() > 0)
         rftype = 7;

      // If the private algorithm is not none, then a password is required.
      char[] privateKeyPassword = privateKeyField.getPassword();
      // The private key is checked first, so its message and focus win when both passwords are
      // missing.
      if (isKeyUsable(privateKeyAlgorithm, privateKeyPassword) == false)
      {
         ErrorDialogs.showMessage(this, Messages.getString("file.restore.key.private.empty"));
         privateKeyField.requestFocus();
         return;
      }

      // If the account algorithm is not none, then a password is required.
      char[] accountKeyPassword = accountPasswordField.getPassword();
      if (isKeyUsable(accountAlgorithm, accountKeyPassword) == false)
      {
         ErrorDialogs.showMessage(this, Messages.getString("file.restore.key.account.empty"));
         accountPasswordField.requestFocus();
         return;
      }

      // Send the keys to the server, then request the restore.
      try
      {
         // Build the key restore request packet.
         KeyRestoreRequest br = new KeyRestoreRequest();
         br.accountId = accountId;
         br.ownerId = ownerId;
         br.accountAlgorithm = (new Long(accountAlgorithm)).intValue();
         br.keyAlgorithm = (new Long(privateKeyAlgorithm)).intValue();

         // Build an array of character sets, ending with the null to
         // indicate the default host character set.
         String[] csarray = new String[4];
         csarray[0] = "UTF8";
         csarray[1] = "UTF-16BE";
         csarray[2] = "UTF-16LE";
         csarray[3] = null;

         // Add a key pair for each character set, built from repeated password bytes.
         for (int i = 0; i < csarray.length; ++i)
         {
            BytePairRecord ia = new BytePairRecord();
            ia.keyBytes = buildKeyBytes(accountAlgorithm, accountKeyPassword, csarray[i]);
            ia.valueBytes = buildKeyBytes(privateKeyAlgorithm, privateKeyPassword, csarray[i]);
            br.requests.add(ia);
         }

         // Add a key pair for each character set, built from repeated password characters.
         for (int i = 0; i < csarray.length; ++i)
         {
            BytePairRecord ia = new BytePairRecord();
            ia.keyBytes = buildPaddedKeyBytes(accountAlgorithm, accountKeyPassword, csarray[i]);
            ia.valueBytes = buildPaddedKeyBytes(privateKeyAlgorithm, privateKeyPassword, csarray[i]);
            br.requests.add(ia);
         }

         // Send the request packet.
         api.sendAndRemove(br, KeyRestoreRequest.KIND_KEY_RESTORE);
         // Any nonzero result stops here and the dialog stays open, so the operator can retry with
         // other passwords.
         if (ErrorDialogs.reportError(this, br) != 0)
            return;

         // Build the file restore packet.
         ChunkRecord rp = new ChunkRecord();
         rp.trackId = accountId;
         rp.offsetA = ownerId;
         rp.offsetB = drillId;
         rp.offsetC = sourceId;
         rp.offsetD = targetId;
         rp.offsetE = startOffset;
         rp.offsetF = fileSize;
         rp.nonce = rftype;
         rp.counter = selectedReasonId;
         // keyLength carries the account algorithm code and mode carries the private key algorithm
         // code, the same values put into the key request.
         rp.keyLength = br.accountAlgorithm;
         rp.mode = br.keyAlgorithm;
         // These are read from br after the key restore exchange, so the file restore packet must
         // be built after that send.
         rp.ivData = br.ivData;
         rp.keyData = br.keyData;

         // Send the file restore packet.
         api.sendAndRemove(rp, ChunkRecord.KIND_FILE_RESTORE);
         if (ErrorDialogs.reportError(this, rp) != 0)
            return;

         // Prompt for the file name to save to.
         JFileChooser fc = new JFileChooser();
         fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
         fc.setSelectedFile(new File(this.defaultFileName));
         int returnVal = fc.showSaveDialog(this);
         if (returnVal != JFileChooser.APPROVE_OPTION)
            return;

         // If the file exists, ask if it should be replaced.
         if (fc.getSelectedFile().exists())
         {
            // Any answer other than 0 keeps the existing file and leaves the dialog open.
            if (ErrorDialogs.confirm(this, Messages.getFormatted("common.overwrite.file", fc.getSelectedFile().getCanonicalPath())) != 0)
            {
               return;
            }
         }

         // Move up to the form that owns this object.
         DSOperator owner = null;
         Container parent = this.getParent();
         // The nearest DSOperator ancestor owns the restore window. If none exists, no window
         // opens but the dialog still closes.
         while (parent != null && parent instanceof DSOperator == false)
            parent = parent.getParent();
         if (parent != null && parent instanceof DSOperator)
            owner = (DSOperator) parent;

         // Open the restore window in the owner.
         if (owner != null)
         {
            try
            {
               // A failure while creating or titling the window is only printed; the dialog still
               // closes afterward.
               RestoreMonitorFrame rp2 = new RestoreMonitorFrame(api, rp, fc.getSelectedFile(), this.signedFlag, this.selectedReasonId);
               rp2.setTitle(owner.serverRegistry.findServer(owner.serverId).displayName() + " - " +
                            Messages.getString("file.restore.title") + ": " +
                            fc.getSelectedFile().getCanonicalPath());
               owner.addWindow(rp2);
            }
            catch (Exception f)
            {
               ExceptionHandler.printException(f);
            }
         }
      }
      catch (Exception f)
      {
         // Any exception before the window step is printed and keeps the dialog open.
         ExceptionHandler.printException(f);
         return;
      }

      // Close the dialog and return.
      setVisible(false);
      dispose();
   }

   ///////////////////////////
   // Cancel Command Button Click
   ///////////////////////////

   /**
    * Cancel the dialog.
    *
    * @param e ActionEvent object
    */
   void cancelAction(ActionEvent e)
   {
      setVisible(false);
      dispose();
   }

}
