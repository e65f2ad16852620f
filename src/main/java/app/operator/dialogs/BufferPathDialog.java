/*
 * Modal Swing dialog that asks for a buffer directory path, can also ask for a self-healing start
 * value, and reports the outcome through result. Each constructor sets api, selfHealing and
 * sizeLimit before buildComponents creates and lays out the widgets. buildComponents reads
 * selfHealing to show or hide the spinner row. The save handler checks the text against the rules
 * for the platform named by api's PlatformFlag property, appends one separator, sets result to 1
 * and disposes the dialog. Cancel and window close set result to 0. Callers may adjust the dialog
 * with setMode and setTexts before showing it, then read getResult, pathField and
 * getSelfHealingStart after it closes.
 */
package app.operator.dialogs;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextPane;

import messaging.api.abstractapi.MessageHandler;
import app.operator.dialogs.panels.SelectDirectoryDialog;
import forms.beans.IconButton;
import forms.beans.NumberSpinner;
import forms.beans.StyledTextField;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.Messages;
import ds.pictures.IconCatalog;
import util.CancelledException;
import util.DSUtils;
import util.OperationLock;
import ds.util.windows.BaseDialog;

/**
 * The dialog to get directory path for buffer. 
 */
public final class BufferPathDialog extends BaseDialog
{
    /**
     * Shared by the save and cancel handlers: each acquires it before doing anything, returns
     * without closing if acquire throws CancelledException, and releases it in finally.
     */
    OperationLock operationGuard = new OperationLock();
    /**
     * Source of the PlatformFlag property read on every save; only the constructors that take a
     * MessageHandler assign it.
     */
    MessageHandler api;
    /**
     * Handed unchanged to SelectDirectoryDialog by the browse button; it is 0 unless the
     * long-argument constructor supplied a value.
     */
    long sizeLimit = 0;

    /** OK/SAVE = 1, CANCEL = 0. */
    int result = 0;
    
	/** Import warning = 1, Export warning = 2, any other value shows no warning. */
	private int mode = 0;
    /**
     * Set by the constructors before buildComponents, which uses it to show or hide the start
     * label and spinner. Save also reads it to decide whether to validate the range fields, and
     * getSelfHealingStart reads it too. Changing it after construction does not change the spinner
     * row's visibility.
     */
    boolean selfHealing = false;
    
    /** Help topic name */
    public String helpId = null;
    
    public final int getResult() { return this.result; }
    
    /**
     * Returns 1 when self-healing is off. Otherwise it returns the spinner's current value
     * converted to int, so the initial value 3.0 gives 3.
     */
    public final int getSelfHealingStart()
    {
    	int result = 1;
    	
    	if (selfHealing)
    		result = (int)(this.spinner.textField.getValue());
    	return result;
    }

	/**
	 * Shows the pane only for mode 1 or 2 and loads the matching text from the OperatorMsg bundle.
	 * Any other mode hides the pane and leaves its previous text in place. pack() follows because
	 * hiding or showing the pane changes the dialog's height.
	 */
	private void updateWarning() {
		warningPane.setVisible(mode == 1 || mode == 2);	

		if (mode == 1) {		
			warningPane.setText(ResourceBundle.getBundle("ds/errmsg/OperatorMsg")
				.getString("dialogs.selectpath.ImportWarning"));			
		} else if (mode == 2) {
			warningPane.setText(ResourceBundle.getBundle("ds/errmsg/OperatorMsg")
				.getString("dialogs.selectpath.ExportWarning"));			
		}
		this.pack();
	}
	
    /**
     * Stores the mode and refreshes the warning at once, so it takes effect when called on an
     * already built dialog before it is shown.
     */
    public final void setMode(int mode) {
    	this.mode = mode;
    	updateWarning();
    	
    }
    
    /**
     * Replaces the title and the three captions, repacks for the new text lengths, and only then
     * gives the OK and cancel buttons a common width based on their new captions.
     */
    public final void setTexts(String title, String buttonOKTitle, String buttonCancelTitle, String textFieldTitle)
    {
    	this.setTitle(title);
    	saveButton.setText(buttonOKTitle);
    	cancelButton.setText(buttonCancelTitle);
    	pathLabel.setText(textFieldTitle);
    	this.pack();
        DSUtils.equalizeButtonWidths(new JButton[] { this.cancelButton,
                this.saveButton });
    }

    /**
     * A non-null helpId replaces the inherited default title.
     */
    @Override
    public final String getDefaultTitle()
    {
    	if (helpId == null)
    		return super.getDefaultTitle();
    	return helpId;
    }

    /**
     * Creates every widget, attaches the handlers and places everything in mainPanel's grid. The
     * warning pane takes rows 0 and 1, the start label and spinner row 2, the path label and path
     * panel row 3, and the buttons row 4. It must run after selfHealing is set, because its last
     * steps take the spinner row's visibility from that field.
     */
    private void buildComponents()
    {
        mainPanel = new JPanel();
        buttonPanel = new JPanel();
        saveButton = new IconButton();
        cancelButton = new IconButton();
        optionsPanel = new JPanel();
        spinner = new NumberSpinner();
        pathPanel = new JPanel();
        pathField = new StyledTextField();
        browseButton = new JButton();
        startLabel = new JLabel();
        pathLabel = new JLabel();
        warningPane = new JTextPane();

        setTitle("Disc/Tape Buffer Path");
        setModal(true);
        setResizable(false);
        // Closing through the window frame counts as cancel and leaves result at 0.
        addWindowListener(new java.awt.event.WindowAdapter()
        {
            public void windowClosing(java.awt.event.WindowEvent evt)
            {
                BufferPathDialog.this.result = 0;
                BufferPathDialog.this.setVisible(false);
                BufferPathDialog.this.dispose();
            }
        });

        getContentPane().setLayout(new java.awt.GridBagLayout());

        mainPanel.setLayout(new java.awt.GridBagLayout());

        buttonPanel.setLayout(new java.awt.GridBagLayout());

        saveButton.setIcon(IconCatalog.buttonOk);
        saveButton.setText(Messages.getString("button.save"));
        saveButton.setDefaultCapable(false);
        saveButton.setMaximumSize(new java.awt.Dimension(120, 29));
        saveButton.setMinimumSize(new java.awt.Dimension(120, 29));
        saveButton.setPreferredSize(new java.awt.Dimension(120, 29));
        saveButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                try
                {
                    // The lock is taken before any validation. If acquire throws
                    // CancelledException, the handler returns and the dialog stays open.
                    operationGuard.acquire();
                    
                    // In self-healing mode the range fields must pass DSUtils.validateRangeFields.
                    // On failure the handler returns with result unchanged and the dialog still
                    // open.
                    if (selfHealing && !DSUtils.validateRangeFields(BufferPathDialog.this))
                    {
                        return;
                    }
                    
                    // sep is the separator appended to an accepted path: a forward slash when the
                    // flag is 2, otherwise a single backslash.
                    Integer platform = (Integer)api.getProperties().get("PlatformFlag");
                    String sep;
                    
                    // PlatformFlag 2 marks a Unix-like platform
                    if (platform.intValue() == 2)
                    	sep = "/";
                    else
                    	sep = "\\";
                    
                    // The one extra element stays at char 0, so textArray[1] can be read for
                    // one-character input. Index 2 is read only after the earlier tests have ruled
                    // out text shorter than two characters.
                    char[] textArray = new char[BufferPathDialog.this.pathField.getText().length()+1];
                    String pathFText = BufferPathDialog.this.pathField.getText();  

                    pathFText.getChars(0, BufferPathDialog.this.pathField.getText().length(), textArray, 0);                  
                    
                    // Windows branch: checks the prefix, then the characters, then normalizes the
                    // trailing separator.
                    if (platform.intValue() != 2)
                    {
                    	// Valid forms on Windows: <letter>:\smth\; \\server\..\smth\
                    	if ( BufferPathDialog.this.pathField.getText().length() == 0  
                    			|| (textArray[0] == '\\' && textArray[1] != '\\') 
                    			|| (Character.isLetter(textArray[0]) && textArray[1] != ':') 
                    			|| (!Character.isLetter(textArray[0]) && textArray[0] != '\\') 
                    			|| (textArray[0] == '\\' && !Character.isLetterOrDigit(textArray[2])) 
                    			|| (Character.isLetter(textArray[0]) && textArray[1] == ':' && textArray[2] != '\\')
                    			)
                    	{                    	
                    		// Reached for empty text, or when the text does not start with a drive
                    		// letter, colon and backslash, or with two backslashes followed by a
                    		// letter or digit. For example, C:buf fails on index 2, and \\-x fails
                    		// the letter-or-digit test.
                    		ErrorDialogs.showMessage(BufferPathDialog.this, Messages.getString("selectpath.file.wrongformat"));
                    		BufferPathDialog.this.pathField.requestFocus();
                    		return;
                    	}

                    	String pText = BufferPathDialog.this.pathField.getText();

                    	// One trailing backslash is dropped so the checks below see the bare last
                    	// component. A doubled trailing backslash leaves one behind, and the next
                    	// test rejects it.
                    	if (pText.endsWith("\\"))
                    	{
                    		pText = pText.substring(0, pText.length() - 1);
                    	}
                    	
                    	boolean wrongForm = false;
                    	
                    	// Rejects a trailing space, any forward slash, or a backslash left over
                    	// after the strip above.
                    	if (pText.endsWith(" ") || pText.indexOf("/") >= 0 || pText.endsWith("\\")) {
                    		wrongForm = true;
                    	} else {
                    		// Takes the last component after the final backslash, or the whole
                    		// text if there is none; it must not start with a space, so C:\a\ b
                    		// fails.
                    		int i = pText.lastIndexOf("\\");
                    		String pTextPart = pText.substring(i + 1);

                    		if (pTextPart.startsWith(" ")) {
                    			wrongForm = true;
                    		}
                    	}
                    	
                        // Rejects characters not allowed in Windows names. A colon is allowed only
                        // at index 1, so C:\a:b fails while C:\a passes.
                        if (pText.indexOf("*") >= 0 || pText.indexOf("?") >= 0
                            || pText.indexOf("\"") >= 0 || pText.lastIndexOf(":") > 1
                            || pText.indexOf("<") >= 0 || pText.indexOf(">") >= 0
                            || pText.indexOf("|") >= 0) {
                        	wrongForm = true;
                        }
                        if (wrongForm) {
                        	ErrorDialogs.showMessage(BufferPathDialog.this, Messages.getString("selectpath.filename.incorrect"));
                        	BufferPathDialog.this.pathField.requestFocus();
                        	// The whole text is selected so the user can retype it at once.
                        	BufferPathDialog.this.pathField.setSelectionStart(0);
                        	BufferPathDialog.this.pathField.setSelectionEnd(BufferPathDialog.this.pathField.getText().length());
                        	return;
                        }
                        // Exactly one separator ends up at the end: C:\buf\ and C:\buf both become
                        // C:\buf\, and C:\ becomes C:\ again after being stripped to C:.
                        if (pText.length() != 0) {
                        	BufferPathDialog.this.pathField.setText(pText + sep);
                        } else {
                        	BufferPathDialog.this.pathField.setText(pText);
                        }
                    }
                    else
                    {
                    	// Unix-like branch: the text only has to be non-empty and start with a
                    	// slash; characters are not checked.
                    	if ( BufferPathDialog.this.pathField.getText().length() == 0 )
                    	{
                    		ErrorDialogs.showMessage(BufferPathDialog.this, Messages.getString("selectpath.path.empty"));
                    		BufferPathDialog.this.pathField.requestFocus();
                    		return;
                    	}

                    	if (  (textArray[0] != '/' ) )
                    	{                    	
                    		ErrorDialogs.showMessage(BufferPathDialog.this, Messages.getString("selectpath.need.fullpath"));
                    		BufferPathDialog.this.pathField.requestFocus();
                    		return;
                    	}

                    	// The slash is appended only when missing, so /tmp/buf becomes /tmp/buf/
                    	// and /tmp/buf/ is unchanged.
                    	if (!pathField.getText().endsWith(sep)) {
                    		BufferPathDialog.this.pathField.setText(BufferPathDialog.this.pathField.getText() + sep);
                    	}
                   }

                    // Reached only after validation and normalization, so callers see pathField in
                    // its normalized form.
                    BufferPathDialog.this.result = 1;
                    BufferPathDialog.this.setVisible(false);
                    BufferPathDialog.this.dispose();
                }
                catch (CancelledException ce) { return; }
                finally { operationGuard.release(); }
            }
        });

        java.awt.GridBagConstraints gridBagConstraints31;
        gridBagConstraints31 = new java.awt.GridBagConstraints();
        gridBagConstraints31.gridx = 0;
        gridBagConstraints31.gridy = 0;
        gridBagConstraints31.insets = new java.awt.Insets(6, 6, 6, 6);
        buttonPanel.add(saveButton, gridBagConstraints31);

        cancelButton.setIcon(IconCatalog.buttonCancel);
        cancelButton.setText(Messages.getString("button.cancel"));
        cancelButton.setDefaultCapable(false);
        cancelButton.setMaximumSize(new java.awt.Dimension(120, 29));
        cancelButton.setMinimumSize(new java.awt.Dimension(120, 29));
        cancelButton.setPreferredSize(new java.awt.Dimension(120, 29));
        cancelButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                try
                {
                    // Cancel goes through the same lock as save, then sets result 0 and disposes.
                    operationGuard.acquire();
                    
                    BufferPathDialog.this.result = 0;
                    BufferPathDialog.this.setVisible(false);
                    BufferPathDialog.this.dispose();
                }
                catch (CancelledException ce) { return; }
                finally { operationGuard.release(); }
            }
        });

        java.awt.GridBagConstraints gridBagConstraints2;
        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.insets = new java.awt.Insets(6, 6, 6, 6);
        buttonPanel.add(cancelButton, gridBagConstraints2);

        java.awt.GridBagConstraints gridBagConstraints15;
        gridBagConstraints15 = new java.awt.GridBagConstraints();
        gridBagConstraints15.gridx = 0;
        gridBagConstraints15.gridy = 4;
        gridBagConstraints15.gridwidth = 2;
        gridBagConstraints15.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints15.insets = new java.awt.Insets(0, 10, 6, 6);
        mainPanel.add(buttonPanel, gridBagConstraints15);

        optionsPanel.setMaximumSize(new java.awt.Dimension(70, 32));
        optionsPanel.setMinimumSize(new java.awt.Dimension(70, 32));
        optionsPanel.setPreferredSize(new java.awt.Dimension(70, 32));
        optionsPanel.setLayout(new java.awt.GridBagLayout());

        // Spinner floor 1, initial value 3, at most two integer digits; its value is what
        // getSelfHealingStart returns when self-healing is on.
        spinner.setMinimum(1.0);
        spinner.setPreferredSize(new java.awt.Dimension(50, 20));
        spinner.setValue(3.0);
        spinner.setIntegerDigits(2);
        java.awt.GridBagConstraints gridBagConstraints20;
        gridBagConstraints20 = new java.awt.GridBagConstraints();
        gridBagConstraints20.gridx = 0;
        gridBagConstraints20.gridy = 0;
        gridBagConstraints20.anchor = java.awt.GridBagConstraints.WEST;
        optionsPanel.add(spinner, gridBagConstraints20);

        java.awt.GridBagConstraints gridBagConstraints3;
        gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridx = 1;
        gridBagConstraints3.gridy = 2;
        gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints3.weightx = 1.0;
        gridBagConstraints3.insets = new java.awt.Insets(0, 6, 0, 6);
        mainPanel.add(optionsPanel, gridBagConstraints3);

        pathPanel.setLayout(new java.awt.GridBagLayout());

        pathField.setMinimumSize(new java.awt.Dimension(300, 20));
        pathField.setPreferredSize(new java.awt.Dimension(300, 20));
        java.awt.GridBagConstraints gridBagConstraints5;
        gridBagConstraints5 = new java.awt.GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 0;
        gridBagConstraints5.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints5.insets = new java.awt.Insets(6, 6, 6, 6);
        pathPanel.add(pathField, gridBagConstraints5);

        browseButton.setText("...");
        browseButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                try
                {
                    SelectDirectoryDialog selectDirectoryDialog;
                    
                    // The directory chooser is built with this dialog's api and sizeLimit each
                    // time the button is pressed.
                    selectDirectoryDialog = 
                    	new SelectDirectoryDialog(BufferPathDialog.this, api, sizeLimit);
                    
                    selectDirectoryDialog.setLocationRelativeTo(BufferPathDialog.this);
                    selectDirectoryDialog.show();
                    
                    // Only a result of 1 from the chooser replaces the field text. The chosen path
                    // is not checked until save is pressed. Any exception is printed, and this
                    // dialog stays open.
                    if (selectDirectoryDialog.result == 1)
                        BufferPathDialog.this.pathField.setText(selectDirectoryDialog.getSelectedPath());
                }
                catch(Exception exc)
                {
                    exc.printStackTrace();
                }
            }
        });

        java.awt.GridBagConstraints gridBagConstraints21;
        gridBagConstraints21 = new java.awt.GridBagConstraints();
        gridBagConstraints21.gridx = 1;
        gridBagConstraints21.gridy = 0;
        gridBagConstraints21.insets = new java.awt.Insets(6, 0, 6, 6);
        pathPanel.add(browseButton, gridBagConstraints21);

        java.awt.GridBagConstraints gridBagConstraints6;
        gridBagConstraints6 = new java.awt.GridBagConstraints();
        gridBagConstraints6.gridx = 1;
        gridBagConstraints6.gridy = 3;
        gridBagConstraints6.insets = new java.awt.Insets(6, 10, 6, 6);
        mainPanel.add(pathPanel, gridBagConstraints6);

        startLabel.setLabelFor(spinner);
        startLabel.setText(Messages.getString("selfhealingoptions.start"));
        java.awt.GridBagConstraints gridBagConstraints4;
        gridBagConstraints4 = new java.awt.GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 2;
        gridBagConstraints4.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints4.insets = new java.awt.Insets(0, 10, 0, 6);
        mainPanel.add(startLabel, gridBagConstraints4);

        pathLabel.setLabelFor(pathField);
        pathLabel.setText(Messages.getString("cdbuffrpath.path"));
        java.awt.GridBagConstraints gridBagConstraints7;
        gridBagConstraints7 = new java.awt.GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 3;
        gridBagConstraints7.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints7.insets = new java.awt.Insets(6, 10, 6, 6);
        mainPanel.add(pathLabel, gridBagConstraints7);

    	// The pane is read-only and disabled and starts with the export text. The updateWarning
    	// call at the end of this method hides it unless mode is 1 or 2.
    	this.warningPane.setEditable(false);
        this.warningPane.setText(ResourceBundle.getBundle("ds/errmsg/OperatorMsg")
        .getString("dialogs.selectpath.ExportWarning"));
        this.warningPane.setAlignmentX(0F);
        this.warningPane.setEnabled(false);
        this.warningPane.setMargin(new Insets(0, 3, 0, 3));
        this.warningPane.setMinimumSize(new Dimension(6, 35)); 
        this.warningPane.setOpaque(false);
        this.warningPane.setPreferredSize(new Dimension(380, 70));
        GridBagConstraints gridBagConstraints100;
        gridBagConstraints100 = new GridBagConstraints();
        gridBagConstraints100.gridx = 0;
        gridBagConstraints100.gridy = 0;
        gridBagConstraints100.gridwidth = 2;
        gridBagConstraints100.gridheight = 2;
        gridBagConstraints100.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints100.anchor = GridBagConstraints.WEST;
        gridBagConstraints100.insets = new java.awt.Insets(6, 10, 6, 6);
        mainPanel.add(this.warningPane, gridBagConstraints100);


        java.awt.GridBagConstraints gridBagConstraints0;
        gridBagConstraints0 = new java.awt.GridBagConstraints();
        gridBagConstraints0.gridx = 0;
        getContentPane().add(mainPanel, gridBagConstraints0);

        // The spinner row's visibility follows selfHealing as set by the calling constructor.
        optionsPanel.setVisible(selfHealing);
        startLabel.setVisible(selfHealing);
        updateWarning();
        this.pack();
        this.pathField.requestFocus();
    }

    /** 
     * Dialog box to get directory path for buffer. 
	 */
    public BufferPathDialog()
    {
        super();
        this.selfHealing = false;
        this.sizeLimit = 0;
        this.buildComponents();
    }

    /** 
     * Dialog box to get directory path for buffer.
     * The dialog is always modal; p_modal is ignored.
     */
    public BufferPathDialog(java.awt.Frame p_parent, boolean p_modal, MessageHandler api)
    {
        super(p_parent, true);

        this.api = api;
        this.selfHealing = false;
        this.sizeLimit = 0;
        this.buildComponents();
    }

    /** 
     * Dialog box to get directory path for buffer, which also
     * displays the self-healing start range.
     * @param selfHealing is ignored; this constructor always
     * enables the self-healing start range
     */
    public BufferPathDialog(java.awt.Frame p_parent, boolean p_modal, MessageHandler api, boolean selfHealing)
    {
        super(p_parent, true);

        this.api = api;
        // The boolean argument is not read; self-healing is switched on unconditionally before
        // building.
        this.selfHealing = true;
        this.sizeLimit = 0;
        this.buildComponents();
    }

    /** 
     * Dialog box to get directory path for buffer.
     * @param sizeLimit is passed on to the directory selection dialog.
     */
    public BufferPathDialog(java.awt.Frame p_parent, boolean p_modal, MessageHandler api, long sizeLimit)
    {
        super(p_parent, true);

        this.api = api;
        this.selfHealing = false;
        // Fields are assigned before buildComponents, which reads selfHealing and passes sizeLimit
        // to the browse handler.
        this.sizeLimit = sizeLimit;
        this.buildComponents();
    }

private JButton saveButton;
private JButton cancelButton;
private JButton browseButton;
private JPanel mainPanel;
private JPanel buttonPanel;
private JPanel pathPanel;
private JPanel optionsPanel;
private JLabel pathLabel;
private JLabel startLabel;

    private JTextPane warningPane;

    private NumberSpinner spinner;
/**
 * Public so callers can read the accepted path. After a successful save it always ends with the
 * platform separator.
 */
public StyledTextField pathField;
}
