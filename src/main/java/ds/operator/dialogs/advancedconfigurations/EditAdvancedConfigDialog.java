/*
 * A modal dialog for changing one configuration parameter held in a PackageHeader. initComponents
 * builds the fixed grid. The constructor then reads the first character of config.owner to pick an
 * editor: 'C' is a combo box of ';'-separated choices, 'I' is a number spinner with an optional
 * minimum and maximum, and 'S' is a text field. It places that editor in the value row. The OK
 * handler reads the editor by the same editorType and rounds integers. It sends the serial, name
 * and new value as a SET_CONFIG request through the MessageHandler. It reports errors, shows
 * follow-up notices and then closes. editorType and editor are the state shared between the
 * constructor and that handler.
 */
package ds.operator.dialogs.advancedconfigurations;

import forms.beans.IconButton;
import forms.beans.NumberSpinner;
import messaging.api.abstractapi.MessageHandler;
import ds.operator.dialogs.blm.factory.PackageHeader;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.pictures.IconCatalog;
import util.DSUtils;
import ds.util.windows.BaseDialog;
import wire.api.ResponseList;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.border.SoftBevelBorder;

public final class EditAdvancedConfigDialog
	extends BaseDialog
{
    /**
     * The parameter being edited. Its serial, name, version and kind are read again by the OK
     * handler.
     */
    final PackageHeader config;
    final MessageHandler api;
	final JComponent editor;
	/**
	 * Stays 'S' when no config is given, which matches the plain text field created in that case.
	 */
	char editorType = 'S';
	
    public EditAdvancedConfigDialog(Dialog owner, MessageHandler api, PackageHeader config)
    {
        super(owner, true);
        initComponents();

        this.api = api;
        this.config = config;
        
    	// Without a config, the dialog keeps the generic title from initComponents and gets an
    	// empty text field as its editor.
    	if (this.config != null)
    	{
    		this.setTitle(Messages.getString("EditAdvConfig.title.edit"));
    	
    		// The parameter name is shown read-only, and its description appears as the tooltip.
    		this.parameterField.setEditable(false);
    		this.parameterField.setText(config.name);
    		this.parameterField.setToolTipText(config.description);
    		
    		String[] ownerStrings = new String[0]; 
    		
    		//первый символ - тип редактора, далее параметры через ';'
       		this.editorType = this.config.owner.charAt(0);
    		// A one-character owner such as "S" leaves ownerStrings empty. "I0;100" gives the two
    		// entries "0" and "100".
    		if (this.config.owner.length() > 1)
    			ownerStrings = this.config.owner.substring(1).split(";");
    		
    		
    		if (config.description != null)
    			this.descriptionText.setText(config.description);
    		else
    			this.descriptionText.setText("");
    			
    		switch(editorType)
    		{
    		case 'C':

    			// The choices are the owner parameters, and the stored value is passed in as the
    			// selection.
    			JComboBox jcb = new JComboBox(ownerStrings);
    			jcb.setSelectedItem(config.version);
    			editor = jcb;
    			
    			break;
    			
    		case 'I':
    			NumberSpinner sp = new NumberSpinner();
    			// Negative input is allowed whatever bounds are given.
    			sp.textField.allowNegative = true;
    			// One entry sets only a minimum, for example "I5" gives a minimum of 5. Two or
    			// more set a maximum from the second entry and a minimum from the first unless it
    			// is empty, for example "I;100" gives a maximum of 100 and no minimum.
    			if(ownerStrings.length == 1)
    				sp.setMinimum(new Double(ownerStrings[0]).doubleValue());
    			else if (ownerStrings.length > 1)
    			{
    				if(!ownerStrings[0].equals(""))
    					sp.setMinimum(new Double(ownerStrings[0]).doubleValue());
    				sp.setMaximum(new Double(ownerStrings[1]).doubleValue());
    			}
    			sp.setText(config.version);
    			sp.setIntegerDigits(20);
    			editor = sp;
    			break;
    		case 'S':   			
           		JTextField jtx = new JTextField();
        		jtx.setText(config.version);
        		editor = jtx;
        		break;
    		default:
    			editor = null;
    	
    		}
    	
    		// The warning pane is shown only for parameters whose kind is not 0, the same rows the
    		// table marks with an error or warning icon.
    		warningText.setVisible(config.kind != 0);
    	}
    	else 
        {
        	editor = new JTextField();
        }
		
		// The editor goes in column 1 of row 2, beside the value label that initComponents placed
		// in column 0 of that row. The grid layout it relies on is set in initComponents, which is
		// why this runs after that call.
		GridBagConstraints gridBagConstraints;
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
		getContentPane().add(editor, gridBagConstraints);
		editor.setEnabled(true);
		

		// pack is called again because the editor was added after the first pack in
		// initComponents.
		pack();
		
		// The width is fixed at 320 pixels while keeping the height that pack computed.
		this.setSize(320, this.getHeight());
    }
    
    /**
     * Builds every component except the value editor. The grid rows are 0 for the parameter, 1 for
     * the description, 2 for the value, 3 for the warning and 4 for the buttons.
     */
    private void initComponents()
    {                
        parameterLabel = new JLabel();
        valueLabel = new JLabel();
        buttonPanel = new JPanel();
        okButton = new IconButton();
        cancelButton = new IconButton();
        parameterField = new JTextField();
        warningText = new JTextPane();
        descriptionText = new JTextPane();
        descriptionLabel = new JLabel();

        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle(Messages.getString("EditAdvConfig.title"));
        setModal(true);
        setResizable(false);
        // Closing the window hides and disposes the dialog without sending anything.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent evt)
            {
            	setVisible(false);
            	dispose();
            }
        });
        getContentPane().setLayout(new GridBagLayout());

        parameterLabel.setText(Messages.getString("EditAdvConfig.parameter"));
        GridBagConstraints gridBagConstraints;
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        getContentPane().add(parameterLabel, gridBagConstraints);
        

        valueLabel.setText(Messages.getString("EditAdvConfig.value"));        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        getContentPane().add(valueLabel, gridBagConstraints);

        

        buttonPanel.setLayout(new GridBagLayout());

        okButton.setIcon(IconCatalog.buttonOk);
        okButton.setText(Messages.getString("button.ok"));
        
        okButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                try
                {
                	// The request list is sent and then passed to ErrorDialogs.reportError, which
                	// decides whether the dialog closes.
                	ResponseList responseList = new ResponseList();
                	String value;
                	
                	// Only serial, name and version are copied into the request. The other
                	// PackageHeader fields keep their defaults.
                	PackageHeader editedConfig = new PackageHeader();
                	editedConfig.serial = config.serial;
                	editedConfig.name = config.name;
					
					// Each cast must match the editor the constructor built for the same
					// editorType. If the type is unknown, the value is an empty string.
					switch(editorType)
					{
					case 'C':
						value = ((JComboBox)editor).getSelectedItem().toString();
						break;
						
					case 'I':
						value = ((NumberSpinner)editor).textField.getText();
						break;
						
					case 'S':
						value = ((JTextField)editor).getText();
						break;
						
					default:
						value = "";
					}
					
					editedConfig.version = value;
					
					// When DSUtils.validateRangeFields rejects the spinner, the handler returns
					// before sending, so the dialog stays open for correction.
					if(editorType == 'I' && !DSUtils.validateRangeFields(editor))
							return;
					
					// Spinner values are sent as rounded integers. For example, 12.6 rounds to 13
					// and is sent as "13". A rounded long outside the int range keeps only its low
					// 32 bits when narrowed by intValue.
					if(editorType == 'I')
					{
						int intVal = 0;
						double dVal = 0;

						dVal = ((NumberSpinner)editor).textField.getValue();
						intVal = new Long(Math.round(dVal)).intValue();

						value = new Integer(intVal).toString();
					}
					
					// For 'I' this replaces the raw spinner text read above with the rounded
					// integer string.
					editedConfig.version = value;
					
                	
                	
                	responseList.requests.add(editedConfig);
                	
                	// Sends the single SET_CONFIG request. The responses come back in responseList
                	// for the error check that follows.
                	api.sendAndRemove(responseList, ResponseList.SET_CONFIG);

                    // A result of 1 leaves the dialog open so the user can retry or cancel.
                    if(ErrorDialogs.reportError(EditAdvancedConfigDialog.this, responseList) == 1)
                    	return;
                    
                    //если значение параметра изменилось
                    if(config.kind != 0 && !config.version.equals(editedConfig.version))
                    	ErrorDialogs.showMessage(EditAdvancedConfigDialog.this, Messages.getString("EditAdvConfig.restart.service"), 2);
                    
                    // An extra notice is shown only when the parameter with serial
                    // S_CONFIG_DISABLE_TRASH_SERIAL goes from "1" to "0".
                    if(config.serial == S_CONFIG_DISABLE_TRASH_SERIAL && config.version.equals("1") && editedConfig.version.equals("0"))
                    	ErrorDialogs.showMessage(EditAdvancedConfigDialog.this, Messages.getString("EditAdvConfig.disable.trash.warning"), 2);
                    
                    setVisible(false);
                    dispose();
                }
                catch(Exception error)
                {
                    // Any exception is only printed, and the dialog stays open.
                    ExceptionHandler.printException(error);
                }
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        buttonPanel.add(okButton, gridBagConstraints);

        cancelButton.setIcon(IconCatalog.buttonCancel);
        cancelButton.setText(Messages.getString("button.cancel"));
        // Cancel closes the dialog without sending a request.
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
            	setVisible(false);
            	dispose();
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        buttonPanel.add(cancelButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        getContentPane().add(buttonPanel, gridBagConstraints);

        parameterField.setEditable(false);
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        getContentPane().add(parameterField, gridBagConstraints);

        // The warning pane spans both columns of row 3 at a fixed 300 by 60 pixel preferred size.
        // The constructor sets whether it is visible.
        warningText.setBackground(new Color(255, 255, 153));
        warningText.setEditable(false);
        warningText.setText(Messages.getString("EditAdvConfig.warning"));
        warningText.setFocusable(false);
        warningText.setPreferredSize(new Dimension(300, 60));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        getContentPane().add(warningText, gridBagConstraints);

        descriptionText.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
        descriptionText.setEditable(false);
        // Placeholder text that the constructor overwrites whenever a config is given.
        descriptionText.setText("Description Text.");
        descriptionText.setFocusable(false);
        descriptionText.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        getContentPane().add(descriptionText, gridBagConstraints);

        descriptionLabel.setText(Messages.getString("EditAdvConfig.description"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        getContentPane().add(descriptionLabel, gridBagConstraints);

        pack();
    }

    private JButton cancelButton;
    private JButton okButton;
    private JLabel descriptionLabel;
    private JLabel valueLabel;
    private JLabel parameterLabel;
    private JPanel buttonPanel;
    private JTextPane descriptionText;
    private JTextPane warningText;
    private JTextField parameterField;

    /**
     * The serial compared in the OK handler to decide whether to show the extra notice when a
     * value changes from "1" to "0".
     */
    static final long S_CONFIG_DISABLE_TRASH_SERIAL = 0x51L;
}
