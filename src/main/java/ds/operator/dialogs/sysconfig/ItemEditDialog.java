/*
 * Lets the operator create or edit a branding entry made of a description, a PNG logo and a
 * default-branding flag, and sends it to the server through the MessageHandler. The constructor
 * builds the form and, for an existing entry, fetches it with GET_ENTRY and rebuilds the logo
 * bytes with joinChunks. The browse button reads and checks a local file into logoData and the
 * preview label. After each name edit or logo change, initialize enables OK only when a name and
 * logo bytes are both present. OK calls save, which splits logoData into request chunks and sends
 * MODIFY_ENTRY or ADD_ENTRY, closing the dialog only when save returns true.
 */
package ds.operator.dialogs.sysconfig;

import wire.api.ByteBlob;
import wire.api.TaggedPacket;
import messaging.api.abstractapi.MessageHandler;
import forms.beans.IconButton;
import forms.beans.StyledTextField;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import ds.pictures.IconCatalog;
import util.DSUtils;
import util.ExtensionFileFilter;
import ds.util.windows.BaseDialog;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * Dialog for adding or editing one of the branding entries.
 */
public final class ItemEditDialog
    extends BaseDialog
{
  private MessageHandler api;
  /**
   * Sent as the packet serial; a value above zero loads and then modifies that entry, while zero
   * or below makes save send ADD_ENTRY.
   */
  private long itemId;
  /**
   * Raw bytes of the current logo; null means no logo is loaded, which keeps OK disabled and is
   * set again after every failed load.
   */
  byte[] logoData;

  private JButton cancelButton;
  private JButton browseButton;
  private JButton okButton;
  private JCheckBox defaultBrandingBox;
  private JLabel descLabel;
  private JLabel logoLabel;
  private JPanel mainPanel;
  private JPanel previewPanel;
  private JPanel pathPanel;
  /**
   * Red status line inside the preview box, hidden until showError reveals it and hidden again at
   * the start of each browse.
   */
  JLabel messageLabel;
  JLabel previewLabel;
  private StyledTextField nameField;
  JTextField pathField;

  /**
   * @param parent The parent dialog.
   * @param api The message handler processing unit.
   * @param itemId The ID of the item to be edited; 0 if this is a new
   *   item.
   */
  public ItemEditDialog(Dialog parent, MessageHandler api, long itemId)
  {
    super(parent, true);
    this.api = api;
    this.itemId = itemId;
    // Inside the anonymous listeners below, this refers to the listener, so the dialog reference
    // is kept here to parent the file chooser.
    ItemEditDialog self = this;

    mainPanel = new JPanel();
    descLabel = new JLabel();
    nameField = new StyledTextField();
    logoLabel = new JLabel();
    previewPanel = new JPanel();
    previewLabel = new JLabel();
    messageLabel = new JLabel();
    pathPanel = new JPanel();
    browseButton = new IconButton(false);
    pathField = new JTextField();
    defaultBrandingBox = new JCheckBox();
    okButton = new IconButton();
    cancelButton = new IconButton();

    setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    setTitle(Messages.getString("dlg.branding.itemedit.title"));
    getContentPane().setLayout(new GridBagLayout());

    mainPanel.setBorder(BorderFactory.createEtchedBorder());
    mainPanel.setLayout(new GridBagLayout());

    descLabel.setLabelFor(nameField);
    descLabel.setText(
        Messages.getString("dlg.branding.itemedit.desc"));
    GridBagConstraints gridBagConstraints;
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    mainPanel.add(descLabel, gridBagConstraints);

    // Descriptions longer than 80 characters are not accepted by the field, so the tag sent by
    // save stays within that length.
    nameField.setMaxLength(80);
    // Caret moves fire on every insert or delete, so the OK button's state follows the text as it
    // is typed.
    nameField.addCaretListener(new CaretListener()
      {
        @Override
        public final void caretUpdate(CaretEvent e)
        {
          initialize();
        }
      } );
    nameField.addActionListener(new ActionListener()
      {
        @Override
        public final void actionPerformed(ActionEvent e)
        {
          initialize();
        }
      } );
    GridBagConstraints gridBagConstraints1;
    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 0;
    gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
    mainPanel.add(nameField, gridBagConstraints1);

    logoLabel.setLabelFor(browseButton);
    logoLabel.setText(
        Messages.getString("dlg.branding.itemedit.logo"));
    GridBagConstraints gridBagConstraints2;
    gridBagConstraints2 = new GridBagConstraints();
    gridBagConstraints2.gridx = 0;
    gridBagConstraints2.gridy = 1;
    gridBagConstraints2.gridwidth = 2;
    gridBagConstraints2.anchor = GridBagConstraints.WEST;
    gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
    mainPanel.add(logoLabel, gridBagConstraints2);

    previewPanel.setBorder(BorderFactory.createTitledBorder(
        Messages.getString("dlg.branding.itemedit.preview")));
    previewPanel.setLayout(new GridBagLayout());

    previewLabel.setHorizontalAlignment(SwingConstants.CENTER);
    // Fixed preferred size keeps the preview area from growing or shrinking with the loaded image.
    previewLabel.setPreferredSize(new Dimension(400, 100));
    GridBagConstraints gridBagConstraints3;
    gridBagConstraints3 = new GridBagConstraints();
    gridBagConstraints3.fill = GridBagConstraints.BOTH;
    gridBagConstraints3.weightx = 1.0;
    gridBagConstraints3.weighty = 1.0;
    previewPanel.add(previewLabel, gridBagConstraints3);

    messageLabel.setForeground(new Color(255, 0, 0));
    messageLabel.setText("Notification text");
    GridBagConstraints gridBagConstraints4;
    gridBagConstraints4 = new GridBagConstraints();
    gridBagConstraints4.gridx = 0;
    gridBagConstraints4.gridy = 1;
    gridBagConstraints4.anchor = GridBagConstraints.WEST;
    previewPanel.add(messageLabel, gridBagConstraints4);

    // The preview sits in grid row 3 and the path panel, added later, in row 2, so the on-screen
    // order follows gridy and not the order of the add calls.
    GridBagConstraints gridBagConstraints5;
    gridBagConstraints5 = new GridBagConstraints();
    gridBagConstraints5.gridx = 0;
    gridBagConstraints5.gridy = 3;
    gridBagConstraints5.gridwidth = 2;
    gridBagConstraints5.fill = GridBagConstraints.BOTH;
    gridBagConstraints5.weightx = 1.0;
    gridBagConstraints5.weighty = 1.0;
    gridBagConstraints5.insets = new Insets(5, 30, 10, 5);
    mainPanel.add(previewPanel, gridBagConstraints5);

    pathPanel.setLayout(new GridBagLayout());

    browseButton.setText("...");
    browseButton.setMaximumSize(new Dimension(30, 20));
    browseButton.setMinimumSize(new Dimension(30, 20));
    browseButton.setPreferredSize(new Dimension(30, 20));
    browseButton.addActionListener(new ActionListener()
      {
        @Override
        public final void actionPerformed(ActionEvent e)
        {
          try
          {
            messageLabel.setVisible(false);
            JFileChooser fc = new JFileChooser();
            fc.setDialogType(JFileChooser.OPEN_DIALOG);
            fc.setFileFilter(new ExtensionFileFilter("PNG Files", "png"));
            // A null approve text leaves the chooser's own button label in place.
            int cr = fc.showDialog(self, null);
            if (cr == JFileChooser.APPROVE_OPTION)
            {
              // The file is read in 4096-byte blocks, and data grows by each block's length: a
              // 10000-byte file gives blocks of 4096, 4096 and 1808.
              byte[] data = new byte[0];
              final int BLOCK_SIZE = 4096;
              byte[] buffer = new byte[BLOCK_SIZE];
              FileInputStream fis = new FileInputStream(fc.getSelectedFile());
              try
              {
                int rc;
                while ((rc = fis.read(buffer)) > 0)
                {
                  data = Arrays.copyOf(data, data.length + rc);
                  // Copies the new block backwards into the tail just opened by copyOf, so bytes
                  // read earlier stay at the front.
                  for (int dp = data.length - 1, bp = rc - 1; bp >= 0; bp--, dp--)
                    data[dp] = buffer[bp];
                  // The size is checked after each block is appended, so reading stops within one
                  // block of crossing 262144 bytes and the catch below clears the logo.
                  if (data.length > 262144)
                    throw new Exception(Messages.getFormatted(
                        "dlg.branding.itemedit.err_size",
                        new Object[] { Long.valueOf(262144L) }));
                }
              }
              finally
              {
                fis.close();
              }
              // Check the PNG file signature.
              boolean isPNG = false;
              // Files shorter than 8 bytes leave isPNG false and are rejected without looking at
              // their content.
              if (data.length >= 8)
              {
                if (data[0] != (byte)137)
                  isPNG = false;
                else if (data[1] != (byte)80)
                  isPNG = false;
                else if (data[2] != (byte)78)
                  isPNG = false;
                else if (data[3] != (byte)71)
                  isPNG = false;
                else if (data[4] != (byte)13)
                  isPNG = false;
                else if (data[5] != (byte)10)
                  isPNG = false;
                else if (data[6] != (byte)26)
                  isPNG = false;
                else if (data[7] != (byte)10)
                  isPNG = false;
                else
                  isPNG = true;
              }
              if (!isPNG)
                throw new Exception(Messages.getString(
                    "dlg.branding.itemedit.not_png"));
              // The preview, path and logoData are set only after every check has passed, so a
              // rejected file never becomes the saved logo.
              previewLabel.setIcon(new ImageIcon(data));
              pathField.setText(fc.getSelectedFile().getAbsolutePath());
              logoData = data;
            }
            // This also runs when the chooser is cancelled, so the size warning is shown again for
            // a logo that was already loaded.
            if (previewLabel.getIcon() != null)
            {
              int w = previewLabel.getIcon().getIconWidth();
              int h = previewLabel.getIcon().getIconHeight();
              // An oversized image only produces a warning; logoData is kept and the entry can
              // still be saved.
              if ((w > 760) || (h > 500))
                showError(Messages.getFormatted("dlg.branding.itemedit.warn_logo_dim",
                    new Object[] { new Long(h), new Long(w) }));
            }
          }
          catch (Exception ex)
          {
            // Any read or validation failure drops the previously loaded logo as well, so the user
            // must choose a valid file again before OK is enabled.
            ExceptionHandler.printException(ex);
            showError(ex.getMessage());
            logoData = null;
            pathField.setText("");
            previewLabel.setIcon(null);
          }
          // Reruns the OK check because logoData may have been set or cleared above.
          initialize();
        }
      } );
    GridBagConstraints gridBagConstraints6;
    gridBagConstraints6 = new GridBagConstraints();
    gridBagConstraints6.gridx = 1;
    gridBagConstraints6.gridy = 0;
    gridBagConstraints6.insets = new Insets(0, 3, 0, 0);
    pathPanel.add(browseButton, gridBagConstraints6);

    pathField.setEditable(false);
    GridBagConstraints gridBagConstraints7;
    gridBagConstraints7 = new GridBagConstraints();
    gridBagConstraints7.gridx = 0;
    gridBagConstraints7.gridy = 0;
    gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints7.weightx = 1.0;
    pathPanel.add(pathField, gridBagConstraints7);

    GridBagConstraints gridBagConstraints8;
    gridBagConstraints8 = new GridBagConstraints();
    gridBagConstraints8.gridx = 0;
    gridBagConstraints8.gridy = 2;
    gridBagConstraints8.gridwidth = 2;
    gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints8.weightx = 1.0;
    gridBagConstraints8.insets = new Insets(5, 30, 5, 5);
    mainPanel.add(pathPanel, gridBagConstraints8);

    defaultBrandingBox.setText(
        Messages.getString("dlg.branding.defaultbranding"));
    GridBagConstraints gridBagConstraints9;
    gridBagConstraints9 = new GridBagConstraints();
    gridBagConstraints9.gridx = 0;
    gridBagConstraints9.gridy = 4;
    gridBagConstraints9.gridwidth = 2;
    gridBagConstraints9.anchor = GridBagConstraints.WEST;
    gridBagConstraints9.insets = new Insets(5, 5, 5, 5);
    mainPanel.add(defaultBrandingBox, gridBagConstraints9);

    GridBagConstraints gridBagConstraints10;
    gridBagConstraints10 = new GridBagConstraints();
    gridBagConstraints10.gridwidth = 2;
    gridBagConstraints10.fill = GridBagConstraints.BOTH;
    gridBagConstraints10.weightx = 1.0;
    gridBagConstraints10.weighty = 1.0;
    gridBagConstraints10.insets = new Insets(5, 5, 5, 5);
    getContentPane().add(mainPanel, gridBagConstraints10);

    okButton.setIcon(IconCatalog.buttonOk);
    okButton.setText(Messages.getString("button.ok"));
    okButton.addActionListener(new ActionListener()
      {
        @Override
        public final void actionPerformed(ActionEvent e)
        {
          // The dialog stays open when save fails, so the user can correct the input and try
          // again.
          if (save())
          {
            setVisible(false);
            dispose();
          }
        }
      } );
    GridBagConstraints gridBagConstraints11;
    gridBagConstraints11 = new GridBagConstraints();
    gridBagConstraints11.gridx = 0;
    gridBagConstraints11.gridy = 1;
    gridBagConstraints11.anchor = GridBagConstraints.EAST;
    gridBagConstraints11.weightx = 1.0;
    gridBagConstraints11.insets = new Insets(5, 5, 5, 5);
    getContentPane().add(okButton, gridBagConstraints11);

    cancelButton.setIcon(IconCatalog.buttonCancel);
    cancelButton.setText(Messages.getString("button.cancel"));
    cancelButton.addActionListener(new ActionListener()
      {
        @Override
        public final void actionPerformed(ActionEvent e)
        {
          setVisible(false);
          dispose();
        }
      } );
    GridBagConstraints gridBagConstraints12;
    gridBagConstraints12 = new GridBagConstraints();
    gridBagConstraints12.gridx = 1;
    gridBagConstraints12.gridy = 1;
    gridBagConstraints12.anchor = GridBagConstraints.WEST;
    gridBagConstraints12.weightx = 1.0;
    gridBagConstraints12.insets = new Insets(5, 5, 5, 5);
    getContentPane().add(cancelButton, gridBagConstraints12);

    pack();

    // The entry is fetched after pack, so the window size comes from the empty form and the fixed
    // preview size, not from the loaded data.
    if (itemId > 0)
    {
      try
      {
        TaggedPacket tp = new TaggedPacket();
        tp.serial = this.itemId;
        api.sendAndRemove(tp, TaggedPacket.GET_ENTRY);
        // A result of 1 leaves the form empty; any other result fills it from the response.
        if (ErrorDialogs.reportError(this, tp) != 1)
        {
          // The logo arrives as a list of chunks in tp.responses and is joined back into one array
          // before building the preview.
          logoData = joinChunks(tp.responses);
          nameField.setText(tp.comment);
          previewLabel.setIcon(new ImageIcon(logoData));
          defaultBrandingBox.setSelected(tp.visible);
        }
      }
      catch (Exception ex)
      {
        ExceptionHandler.printException(ex);
        showError(ex.getMessage());
        logoData = null;
        // The name field is not cleared on failure, but without logoData the OK button stays
        // disabled.
        previewLabel.setIcon(null);
      }
    }
    messageLabel.setVisible(false);
    // Sets the initial OK state once the form has been filled or left empty.
    initialize();
    DSUtils.installLocationTracking(this);
  }

  /**
   * Joins the payloads in list order in two passes, first summing their lengths and then copying;
   * chunks of 4000 and 1500 bytes give a 5500-byte array, and an empty list gives a zero-length
   * one.
   */
  private static byte[] joinChunks(ArrayList chunks)
  {
    int size = 0;
    for (int i = 0; i < chunks.size(); i++)
      size += ((ByteBlob)chunks.get(i)).payload.length;
    byte[] data = new byte[size];
    int pointer = 0;
    for (int i = 0; i < chunks.size(); i++)
    {
      // Each element must be a ByteBlob, since the list is raw and the cast is unchecked.
      ByteBlob bb = (ByteBlob)chunks.get(i);
      for (int j = 0; j < bb.payload.length; j++)
      {
        data[pointer] = bb.payload[j];
        pointer++;
      }
    }
    return data;
  }

  /**
   * Enables OK only when the name is non-empty and logo bytes are loaded; it is called from the
   * name listeners, after each browse and at the end of the constructor.
   */
  final void initialize()
  {
    if (nameField.getText().length() == 0)
    {
      okButton.setEnabled(false);
      return;
    }
    if (logoData == null)
    {
      okButton.setEnabled(false);
      return;
    }
    okButton.setEnabled(true);
  }

  /**
   * Shows the message in the red label inside the dialog rather than in a separate popup.
   */
  private void showError(String message)
  {
    messageLabel.setText(message);
    messageLabel.setVisible(true);
  }

  /**
   * Returns true when the server call completes and reportError returns anything but 1; any
   * exception is logged and yields false.
   */
  final boolean save()
  {
    try
    {
      TaggedPacket tp = new TaggedPacket();
      tp.serial = itemId;
      tp.tag = nameField.getText();
      tp.active = defaultBrandingBox.isSelected();
      // logoData is expected to be non-null here, which the OK button's enabled state ensures; a
      // null value would throw and make save return false.
      byte[] data = logoData;
      ArrayList chunks = tp.requests;
      chunks.clear();
      // Split the logo into blocks of at most 4000 bytes.
      int p = 0;
      // A 9000-byte logo becomes chunks of 4000, 4000 and 1000 bytes; an empty array adds no
      // chunks.
      while (p < data.length)
      {
        int chunkSize = data.length - p;
        if (chunkSize > 4000)
          chunkSize = 4000;
        ByteBlob bb = new ByteBlob();
        bb.payload = Arrays.copyOfRange(data, p, p + chunkSize);
        chunks.add(bb);
        p += chunkSize;
      }
      // The same packet layout is used for both requests; only the command passed depends on
      // whether an existing item is being edited.
      if (itemId > 0)
        api.sendAndRemove(tp, TaggedPacket.MODIFY_ENTRY);
      else
        api.sendAndRemove(tp, TaggedPacket.ADD_ENTRY);
      if (ErrorDialogs.reportError(this, tp) != 1)
        return true;
      return false;
    }
    catch (Exception ex)
    {
      ExceptionHandler.printException(ex);
      return false;
    }
  }

  /**
   * Returns a HelpTopics constant as the value BaseDialog asks for through getDefaultTitle.
   */
  @Override
  public final String getDefaultTitle()
  {
    return HelpTopics.addModifyBranding;
  }
}
