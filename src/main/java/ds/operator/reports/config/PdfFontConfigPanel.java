/*
 * Settings page for the Unicode font used in PDF reports: the constructor lays out the path field,
 * browse button and message, and loads the path from the Report/PDFFont setting. Typing or
 * browsing updates the field's tooltip and marks the page modified through notifyListeners, and
 * keep() validates the path, saves it and resets PdfFontEmbedder.
 */
package ds.operator.reports.config;

import forms.beans.IconButton;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.Messages;
import ds.export.html.HtmlExportUtils;
import ds.help.HelpTopics;
import ds.pictures.IconCatalog;
import util.ConfigFile;
import util.ConfigFile2;
import util.ConfigManager;
import util.ExtensionFileFilter;
import util.PdfFontEmbedder;
import ds.util.dialog.PagePanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public final class PdfFontConfigPanel extends PagePanel {

  /**
   * Parent for the error dialogs shown by keep().
   */
  private JDialog owner;

  private JButton browseButton;
  private JLabel messageLabel;
  private JPanel previewPanel;
  private JPanel fontPanel;
  JTextField fontPathField;

  public PdfFontConfigPanel(JDialog owner) {
    super();

    this.owner = owner;

    this.fontPanel = new JPanel();
    this.fontPathField = new JTextField();
    this.browseButton = new IconButton();
    this.messageLabel = new JLabel();
    this.previewPanel = new JPanel();

    this.setLayout(new GridBagLayout());

    // fontPanel holds the message label in row 0 and the path field with the browse button in row
    // 1; only the field stretches horizontally.
    this.fontPanel.setBorder(BorderFactory.createTitledBorder(Messages.getString("jasperreport.config.pdffont")));
    this.fontPanel.setLayout(new GridBagLayout());
    this.fontPathField.addKeyListener(new FontFieldKeyListener(this));

    GridBagConstraints constraints1 = new GridBagConstraints();
    constraints1.gridx = 0;
    constraints1.gridy = 1;
    constraints1.fill = GridBagConstraints.BOTH;
    constraints1.weightx = 1.0f;
    constraints1.insets = new Insets(5, 5, 5, 5);
    this.fontPanel.add(this.fontPathField, constraints1);

    this.browseButton.setIcon(IconCatalog.iconFile);
    this.browseButton.setText(Messages.getString("button.select"));
    this.browseButton.addActionListener(new FontBrowseListener(this));

    GridBagConstraints constraints2 = new GridBagConstraints();
    constraints2.gridx = 1;
    constraints2.gridy = 1;
    constraints2.insets = new Insets(5, 5, 5, 5);
    this.fontPanel.add(this.browseButton, constraints2);

    this.messageLabel.setText(Messages.getString("jasperreport.config.unicode.font.msg"));

    GridBagConstraints constraints3 = new GridBagConstraints();
    constraints3.gridx = 0;
    constraints3.gridy = 0;
    constraints3.anchor = GridBagConstraints.WEST;
    constraints3.insets = new Insets(5, 5, 0, 5);
    this.fontPanel.add(this.messageLabel, constraints3);

    GridBagConstraints constraints4 = new GridBagConstraints();
    constraints4.gridx = 0;
    constraints4.gridy = 0;
    constraints4.fill = GridBagConstraints.BOTH;
    constraints4.weightx = 1.0f;
    constraints4.insets = new Insets(5, 5, 5, 5);
    this.add(this.fontPanel, constraints4);

    // The preview panel sits below fontPanel and takes all extra height, as it alone has weighty
    // 1.
    this.previewPanel.setPreferredSize(new Dimension(450, 200));
    GridBagConstraints constraints5 = new GridBagConstraints();
    constraints5.gridx = 0;
    constraints5.gridy = 1;
    constraints5.fill = GridBagConstraints.BOTH;
    constraints5.weightx = 1.0f;
    constraints5.weighty = 1.0f;
    constraints5.insets = new Insets(5, 5, 5, 5);
    this.add(this.previewPanel, constraints5);

    HtmlExportUtils.applyMnemonics(this);

    ConfigFile config = ConfigManager.getConfig();
    ConfigFile2 prop = config.settings;
    // A missing setting reads as empty, leaving the field blank and without a tooltip.
    String settingPDFFont = prop.getOrDefault("Report", "PDFFont", "");

    if (settingPDFFont != null && settingPDFFont.trim().length() > 0) {
      this.fontPathField.setText(settingPDFFont);
      this.fontPathField.setToolTipText(settingPDFFont);
    } else {
      this.fontPathField.setToolTipText(null);
    }

    // Loading the saved value does not count as an edit.
    this.setModified(false);
  }

  @Override
  public final boolean keep() {
    String fontArchivoText = this.fontPathField.getText();
    fontArchivoText = fontArchivoText.trim();

    if (fontArchivoText.length() > 0) {
      String tmp = fontArchivoText.toLowerCase();

      if (!tmp.endsWith(".ttf")) {
        String errorMsg = Messages.getString("jasperreport.invalid.font.file");
        ErrorDialogs.showMessage(this.owner, errorMsg);
        return false;
      }

      File fileObj = new File(fontArchivoText);

      if (!fileObj.exists()) {
        String errorMsg = Messages.getString("jasperreport.file.not.exist");
        ErrorDialogs.showMessage(this.owner, errorMsg);
        return false;
      }

      if (!fileObj.isFile()) {
        String errorMsg = Messages.getString("jasperreport.file.is.directory");
        ErrorDialogs.showMessage(this.owner, errorMsg);
        return false;
      }
    }

    // The trimmed text is written to Report/PDFFont and the file saved before
    // PdfFontEmbedder.reset() is called.
    ConfigFile config = ConfigManager.getConfig();
    ConfigFile2 prop = config.settings;
    prop.put("Report", "PDFFont", fontArchivoText);
    config.save();

    PdfFontEmbedder.reset();

    this.setModified(false);

    return true;
  }

  @Override
  public final String getTitle() {
    return HelpTopics.reportConfigFont;  
  }

  /**
   * The tooltip mirrors the untrimmed field text while it has any non-blank character; the page
   * counts as modified even if the text ends up unchanged.
   */
  final void notifyListeners() {
    if (this.fontPathField.getText().trim().length() > 0) {
      this.fontPathField.setToolTipText(this.fontPathField.getText());
    } else {
      this.fontPathField.setToolTipText(null);
    }

    this.setModified(true);
  }

  static void access$000(PdfFontConfigPanel panel, KeyEvent e) {
    panel.notifyListeners();
  }

  /**
   * Opens a chooser preselecting the current text when non-empty, offering only the .ttf filter
   * with accept-all removed; on approval the absolute path replaces the field and notifyListeners
   * runs, since setText fires no key event.
   */
  static void access$100(PdfFontConfigPanel panel, ActionEvent e) {
    JFileChooser fileDlg = new JFileChooser();

    if (panel.fontPathField.getText().length() > 0) {
      fileDlg.setSelectedFile(new File(panel.fontPathField.getText()));
    }

    fileDlg.setDialogType(JFileChooser.OPEN_DIALOG);
    String title = Messages.getString("jasperreport.config.font.filefilter");
    fileDlg.setAcceptAllFileFilterUsed(false);
    fileDlg.addChoosableFileFilter(new ExtensionFileFilter(title, "ttf"));

    if (fileDlg.showDialog(panel, null) == JFileChooser.APPROVE_OPTION) {
      File selectedFile = fileDlg.getSelectedFile();
      panel.fontPathField.setText(selectedFile.getAbsolutePath());
      panel.notifyListeners();
    }
  }
}
