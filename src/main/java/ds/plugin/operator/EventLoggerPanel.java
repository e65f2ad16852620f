/*
 * Settings page for the "EventLogger" keys that ExceptionLoggerPlugin reads: the log file path
 * ("File") and whether ApiException payloads are logged ("LogSystemErrors"). The two-argument
 * constructor builds the widgets, then loads both values into them. The path field is read-only,
 * so the path changes only through the Browse save dialog. The checkbox and browse handlers mark
 * the page modified. keep writes both values back to the store and clears the flag. The
 * no-argument constructor builds the widgets and applies mnemonics but leaves settings and parent
 * unset.
 */
package ds.plugin.operator;

import forms.beans.IconButton;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.export.html.HtmlExportUtils;
import ds.help.HelpTopics;
import util.ConfigFile;
import ds.util.dialog.PagePanel;
import ds.util.windows.AppFrame;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public final class EventLoggerPanel extends PagePanel
{
	/**
	 * Used as the owner of the file chooser; OperatorEventLogger passes null here, so the dialog
	 * has no parent frame.
	 */
	AppFrame parent;
    private ConfigFile settings;

	@Override
	public final boolean keep()
	{
		// The field text is stored as shown, normally an absolute path picked through the chooser.
		settings.store.set("EventLogger", "File", filePathField.getText());

		// Maps the checkbox to the same words the logger compares against after trimming and
		// ignoring case.
		String logErrors = (logErrorsCheckBox.isSelected())?"enabled":"disabled";

        settings.store.set("EventLogger", "LogSystemErrors", logErrors);

		// keep always reports success once both values are written.
		setModified(false);

		return true;
	}

	@Override
	public final String getHelpTopic()
	{ return HelpTopics.configurePlugin; }

    public EventLoggerPanel()
    {
        initComponents();

        HtmlExportUtils.applyMnemonics((Component) this);
    }

	public EventLoggerPanel(AppFrame owner,ConfigFile settings)
	{
		initComponents();

		this.settings = settings;
		this.parent = owner;

		// The fallback "operator.err" matches the default file name OperatorEventLogger passes to
		// its base class.
		String fileName = this.settings.store.get("EventLogger", "File", "operator.err");

		filePathField.setText(fileName);

		String logExceptions = settings.store.get("EventLogger", "LogSystemErrors", "enabled");
		// Any stored value other than "enabled", after trimming and ignoring case, leaves the box
		// unchecked.
		logErrorsCheckBox.setSelected(logExceptions.trim().compareToIgnoreCase("enabled") == 0);
	}

  /**
   * Grid: row 0 holds the label, path field and browse button in columns 0 to 2; row 1 holds the
   * checkbox across columns 0 to 2; row 2 holds a spacer across all four columns; the side panel
   * sits in column 3 over rows 0 to 2.
   */
  private void initComponents()//GEN-BEGIN:initComponents
  {
    fileLabel = new JLabel();
    spacerPanel = new JPanel();
    filePathField = new JTextField();
    sidePanel = new JPanel();
    browseButton = new IconButton();
    logErrorsCheckBox = new JCheckBox();

    setLayout(new GridBagLayout());

    setPreferredSize(new Dimension(354, 287));
    fileLabel.setText(Messages.getString("EventLogger.logfile"));
    GridBagConstraints gridBagConstraints1;

    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 0;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
    add(fileLabel, gridBagConstraints1);

    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 2;
    gridBagConstraints1.gridwidth = 4;
    gridBagConstraints1.weightx = 1.0;
    // The spacer's horizontal weight lets row 2 stretch to the panel's width.
    add(spacerPanel, gridBagConstraints1);

    filePathField.setEditable(false);
    // Placeholder text; the two-argument constructor replaces it with the stored path.
    filePathField.setText(" ");
    filePathField.setMinimumSize(new Dimension(200, 20));
    filePathField.setPreferredSize(new Dimension(200, 20));
    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 0;
    gridBagConstraints1.weightx = 1.0;
    gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
    add(filePathField, gridBagConstraints1);

    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 3;
    gridBagConstraints1.gridy = 0;
    gridBagConstraints1.gridheight = 3;
    // The only component with vertical weight, so extra height goes to the rows it spans instead
    // of being left as margins around a centered grid.
    gridBagConstraints1.weighty = 1.0;
    add(sidePanel, gridBagConstraints1);

    browseButton.setText(Messages.getString("button.browse"));
    browseButton.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent evt)
      {
        browseButtonActionPerformed(evt);
      }
    });

    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 2;
    gridBagConstraints1.gridy = 0;
    gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
    add(browseButton, gridBagConstraints1);

    logErrorsCheckBox.setText(Messages.getString("EventLogger.log.error.message"));
    logErrorsCheckBox.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent evt)
      {
        logErrorsChkActionPerformed(evt);
      }
    });

    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 1;
    gridBagConstraints1.gridwidth = 3;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
    add(logErrorsCheckBox, gridBagConstraints1);

  }//GEN-END:initComponents

  private void logErrorsChkActionPerformed(ActionEvent evt)//GEN-FIRST:event_logErrorsChkActionPerformed
  {//GEN-HEADEREND:event_logErrorsChkActionPerformed
    // Only marks the page dirty; the new state reaches the store when keep runs.
    setModified(true);
  }//GEN-LAST:event_logErrorsChkActionPerformed

  private void browseButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_browseButtonActionPerformed
  {//GEN-HEADEREND:event_browseButtonActionPerformed
    JFileChooser chooser = new JFileChooser();
	try{
		// The chooser starts from the current path; if setting it throws, the error is logged and
		// the dialog still opens.
		chooser.setCurrentDirectory(new File(filePathField.getText()));
	}catch(Exception x) { ExceptionHandler.printException(x);}

    // Only an approved choice changes the field and marks the page modified; cancel leaves both
    // alone.
    if(chooser.showSaveDialog(this.parent)==JFileChooser.APPROVE_OPTION){
		filePathField.setText(chooser.getSelectedFile().getAbsolutePath());
		setModified(true);
                                         }
  }//GEN-LAST:event_browseButtonActionPerformed
  //GEN-BEGIN:variables
  // Variables declaration - do not modify
  private JButton browseButton;
  private JCheckBox logErrorsCheckBox;
  private JPanel spacerPanel;
  private JPanel sidePanel;
  private JLabel fileLabel;
  /**
   * Package-visible, unlike the other widgets.
   */
  JTextField filePathField;
  // End of variables declaration//GEN-END:variables

}
