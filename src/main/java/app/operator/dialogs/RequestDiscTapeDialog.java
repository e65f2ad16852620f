/*
 * Collects a customer's name, phone and mailing address plus a media choice for a disc or tape
 * request in a modal dialog. show() first asks the server for the available media through the
 * MessageHandler. When the reply is empty or the request fails, it shows an error, sets result to
 * 0 and does not open. The OK listener requires a non-blank name, phone and address before setting
 * result to 1, while Cancel and the close box set result to 0. Both buttons run their work inside
 * busyGuard, and callers read result and the public fields after the modal call returns.
 */
package app.operator.dialogs;

import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.WindowEvent;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import wire.api.CounterRecord6;
import wire.api.NamedCounter;
import messaging.api.abstractapi.MessageHandler;
import forms.beans.IconButton;
import forms.beans.StyledTextField;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import ds.pictures.IconCatalog;
import util.CancelledException;
import util.ComboItem;
import util.DSUtils;
import util.OperationLock;
import ds.util.windows.BaseDialog;

public final class RequestDiscTapeDialog 
	extends BaseDialog 
{   							

    /** Creates new request */
    public RequestDiscTapeDialog()
	{
		super();
		initialize();
		// Packed before the button widths are matched, so each button already has its preferred
		// size.
		pack(); 
        DSUtils.equalizeButtonWidths(new JButton [] { cancelButton, okButton }); 
        // limit the address to 80 characters
        addressArea.setDocument
            (
             new PlainDocument()
             {
                 // Caps the whole document at 80 characters; each insert keeps only as many
                 // leading characters of str as still fit.
                 private int iMaxLength = 80;
 
                 public void insertString( int offs, String str, AttributeSet a ) 
                     throws BadLocationException 
                 {
                     if (str == null) return;
 
                     String strNew = "";
                     // Worked case: with 78 characters present and "abcd" pasted, i=0 and i=1 pass
                     // (78 and 79 are below 80), i=2 fails at 80, so only "ab" is inserted.
                     for ( int i = 0; i < str.length() && (( getLength() + i ) <  iMaxLength); i++ ) 
                     {
                         strNew = strNew + str.charAt( i );
                     }
                     // When nothing fits, strNew is empty and the insert leaves the text
                     // unchanged.
                     super.insertString(offs, strNew, a);
                 }
             }
             );

    }
    
	/** Creates new request */
	public RequestDiscTapeDialog (Frame f, boolean modal, MessageHandler mh)
	{
		super(f, true);  // make the dialog modal
        // loadMedia sends its request through this handler, so show() depends on it being set.
        mediaSource = mh;
		initialize();
		pack();
        DSUtils.equalizeButtonWidths(new JButton [] { cancelButton, okButton });
        // Installed after initialize has created addressArea, replacing its initial document while
        // it is still empty; this is the same 80-character limit as in the default constructor.
        addressArea.setDocument
            (
             new PlainDocument()
             {
                 private int iMaxLength = 80;
 
                 public void insertString( int offs, String str, AttributeSet a ) 
                     throws BadLocationException 
                 {
                     if (str == null) return;
 
                     String strNew = "";
                     for ( int i = 0; i < str.length() && (( getLength() + i ) <  iMaxLength); i++ ) 
                     {
                         strNew = strNew + str.charAt( i );
                     }
                     super.insertString(offs, strNew, a);
                 }
             }
             );
	}
	
    
	@Override
	public final void show()
	{
        // AWT routes setVisible(true) through show(), so the media load also runs for callers
        // using setVisible, and it is repeated on every showing.
        if (loadMedia()) super.show();
        else
        {
            ErrorDialogs.showMessage(this, Messages.getString("NoMediaDefined"));
            // The dialog is never displayed on this branch; result 0 tells the caller that nothing
            // was requested.
            result = 0;
        }
	}
	
    
    /**
     * Loads the media combo with the media available at the server
     * Returns false if no media is available
     */
	private boolean loadMedia()
    {
        try
        {
            // A fresh request record for each load, so responses only holds the current reply.
            CounterRecord6 cr6         = new CounterRecord6();
            
            // Sends the request and fills cr6.responses with the server's reply, which the next lines
            // read.
            mediaSource.sendAndRemove(cr6, CounterRecord6.KIND_TINY);
            
            // no media defined: the caller displays an error
            if (cr6.responses.size() == 0) return false; 
            
            // Clears entries from an earlier load so that repeated show() calls don't list the
            // same media twice.
            mediaCombo.removeAllItems();

            Iterator iter = cr6.responses.iterator();
            NamedCounter nc = null;
            ComboItem    co = null;
            while (iter.hasNext())
            {
                nc = (NamedCounter)(iter.next());
                // The combo entry is built from the record's name and count, and counter keeps the
                // whole NamedCounter so a caller can reach it from the selected item.
                co = new ComboItem(nc.name, nc.count);
                co.counter = nc;
                mediaCombo.addItem(co);
            }
            // Index 0 exists because an empty reply has already returned false; the first server
            // entry is preselected.
            mediaCombo.setSelectedIndex(0);
            
        }
        catch(Exception e)
        {  
            // A failed request is logged and reported as no media, so the dialog does not open.
            ExceptionHandler.printException(e); 
            return false;
        }        
        
                
        // False is returned when the server reply lists no media or the request fails.
        return true;
    }
    
	private void initialize ()
	{
		mainPanel = new javax.swing.JPanel();
		nameLabel = new javax.swing.JLabel();
		phoneLabel = new javax.swing.JLabel();
		addressLabel = new javax.swing.JLabel();
		nameField = new StyledTextField();
		phoneField = new StyledTextField();

		addressScroll = new javax.swing.JScrollPane();
		addressArea = new javax.swing.JTextArea();

		mediaPanel = new javax.swing.JPanel();
		mediaCombo = new JComboBox();
		mediaLabel = new javax.swing.JLabel();

		optionsPanel = new javax.swing.JPanel();
		snapshotButton = new javax.swing.JRadioButton();
		selectiveButton = new javax.swing.JRadioButton();
		okButton = new IconButton();
		cancelButton = new IconButton();
		spacerPanel = new javax.swing.JPanel();

		setTitle(Messages.getString("requestdisctape.title"));
		setModal(true);
		// Not resizable, so the size set by pack in the constructors is the final size.
		setResizable(false);
		addWindowListener(
			new java.awt.event.WindowAdapter()
			{
				public void windowClosing(java.awt.event.WindowEvent evt)
				{
					result = 0; 
					setVisible(false);
					dispose();
				}
				public void windowOpened (WindowEvent we)
                    {
                        // Focus is requested once the window is open, because a component that is
                        // not yet showing cannot take focus.
                        nameField.requestFocus();
                    }
			}
		);

		getContentPane().setLayout(new java.awt.GridBagLayout());

		mainPanel.setLayout(new java.awt.GridBagLayout());

		nameLabel.setLabelFor(nameField);
		nameLabel.setText(Messages.getString("requestdisctape.name"));
		// No gridx or gridy is set, so GridBagConstraints.RELATIVE places this label at the start
		// of the first row and nameField, also relative, right after it.
		java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
		gridBagConstraints5.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints5.insets = new Insets(5, 5, 5, 5);
		mainPanel.add(nameLabel, gridBagConstraints5);

		phoneLabel.setText(Messages.getString("requestdisctape.phone"));
		phoneLabel.setLabelFor(phoneField);
		java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
		gridBagConstraints6.gridx = 0;
		gridBagConstraints6.gridy = 1;
		gridBagConstraints6.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints6.insets = new Insets(5, 5, 5, 5);
		mainPanel.add(phoneLabel, gridBagConstraints6);

		addressLabel.setLabelFor(addressArea);
		addressLabel.setText(Messages.getString("requestdisctape.address"));
		java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
		gridBagConstraints7.gridx = 0;
		gridBagConstraints7.gridy = 2;
		gridBagConstraints7.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints7.insets = new Insets(5, 5, 5, 5);
		mainPanel.add(addressLabel, gridBagConstraints7);

		//(name and phone text fields)

		nameField.setMaxLength(30);
		nameField.setMinimumSize(new java.awt.Dimension(200, 20));
		nameField.setPreferredSize(new java.awt.Dimension(200, 20));

		java.awt.GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();
		gridBagConstraints8.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints8.insets = new Insets(5, 5, 5, 5);
		mainPanel.add(nameField, gridBagConstraints8);

		phoneField.setMaxLength(20);
		phoneField.setMinimumSize(new java.awt.Dimension(200, 20));
		phoneField.setPreferredSize(new java.awt.Dimension(200, 20));

		java.awt.GridBagConstraints gridBagConstraints9 = new java.awt.GridBagConstraints();
		gridBagConstraints9.gridx = 1;
		gridBagConstraints9.gridy = 1;
		gridBagConstraints9.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints9.insets = new Insets(5, 5, 5, 5);
		mainPanel.add(phoneField, gridBagConstraints9);

		//(address text area)

		addressScroll.setMinimumSize(new java.awt.Dimension(200, 70));
		addressScroll.setPreferredSize(new java.awt.Dimension(200, 70));

        
		addressArea.setLineWrap(true);
		addressArea.setWrapStyleWord(true);
		addressScroll.setViewportView(addressArea);

		java.awt.GridBagConstraints gridBagConstraints12 = new java.awt.GridBagConstraints();
		gridBagConstraints12.gridx = 1;
		gridBagConstraints12.gridy = 2;
		// The address area spans rows 2 and 3 of column 1, so the media panel starts at row 4.
		gridBagConstraints12.gridheight = 2;
		gridBagConstraints12.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints12.insets = new Insets(5, 5, 5, 5);
		mainPanel.add(addressScroll, gridBagConstraints12);

        
        

		mediaPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(Messages.getString("requestdisctape.media")));
		mediaPanel.setLayout(new java.awt.GridBagLayout());

		java.awt.GridBagConstraints gridBagConstraints10 = new java.awt.GridBagConstraints();
		gridBagConstraints10.gridx = 1;
		gridBagConstraints10.gridy = 0;
		gridBagConstraints10.fill = java.awt.GridBagConstraints.HORIZONTAL;
		// Weight 1.0 gives the combo any extra width of the media panel.
		gridBagConstraints10.weightx = 1.0;
		gridBagConstraints10.insets = new Insets(4, 5, 4, 5);
		mediaPanel.add(mediaCombo, gridBagConstraints10);

		mediaLabel.setText(Messages.getString("requestdisctape.media.m"));
		// Together with setLabelFor, the mnemonic key sends focus to mediaCombo.
		mediaLabel.setDisplayedMnemonic('m');
		mediaLabel.setLabelFor(mediaCombo);
		java.awt.GridBagConstraints gridBagConstraints11 = new java.awt.GridBagConstraints();
		gridBagConstraints11.gridx = 0;
		gridBagConstraints11.gridy = 0;
		gridBagConstraints11.insets = new Insets(0, 5, 0, 0);
		mediaPanel.add(mediaLabel, gridBagConstraints11);

		java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.gridy = 4;
		gridBagConstraints3.gridwidth = 2;
		gridBagConstraints3.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints3.insets = new Insets(5, 5, 5, 5);
		mainPanel.add(mediaPanel, gridBagConstraints3);

		optionsPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(Messages.getString("common.option")));
		optionsPanel.setLayout(new java.awt.GridBagLayout());

		snapshotButton.setSelected(true);
		snapshotButton.setText(Messages.getString("requestdisctape.snapshot"));
		// Snapshot is preselected and both options are disabled, so the operator sees the choice
		// but cannot change it.
		snapshotButton.setEnabled(false);
		java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
		gridBagConstraints4.gridx = 0;
		gridBagConstraints4.gridy = 0;
		gridBagConstraints4.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints4.weightx = 1.0;
		gridBagConstraints4.insets = new Insets(4, 4, 4, 4);
		optionsPanel.add(snapshotButton, gridBagConstraints4);

		selectiveButton.setText(Messages.getString("requestdisctape.selective"));
		selectiveButton.setEnabled(false);
		java.awt.GridBagConstraints gridBagConstraints13 = new java.awt.GridBagConstraints();
		gridBagConstraints13.gridx = 0;
		gridBagConstraints13.gridy = 1;
		gridBagConstraints13.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints13.weightx = 1.0;
		gridBagConstraints13.insets = new Insets(4, 4, 4, 4);
		optionsPanel.add(selectiveButton, gridBagConstraints13);

		java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 5;
		gridBagConstraints2.gridwidth = 2;
		gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
		mainPanel.add(optionsPanel, gridBagConstraints2);

		java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 0;
		// Spanning three rows lets OK, Cancel and the spacer stack in column 1 beside the form.
		gridBagConstraints1.gridheight = 3;
		getContentPane().add(mainPanel, gridBagConstraints1);

		okButton.setIcon(IconCatalog.buttonOk);
		okButton.setText(Messages.getString("button.ok"));
		okButton.addActionListener(
			new java.awt.event.ActionListener()
			{
				public void actionPerformed(java.awt.event.ActionEvent evt)
				{
                    
                    try
                    {
                        // acquire can throw CancelledException, which the catch turns into a
                        // silent return; the finally releases busyGuard on every path, including
                        // the validation returns below.
                        busyGuard.acquire();
                    
                        // The fields are checked in order: name, phone, then address. The first
                        // blank one gets its message and the focus, and whitespace-only text
                        // counts as blank.
                        if (nameField.getText().trim().length() == 0)
                        {
                            ErrorDialogs.showMessage(RequestDiscTapeDialog.this,Messages.getString("common.enter.name"));
                            nameField.requestFocus();
                            
                            return;
                        }
                        if (phoneField.getText().trim().length() == 0)
                        {
                            ErrorDialogs.showMessage(RequestDiscTapeDialog.this,Messages.getString("common.enter.phone"));
                            phoneField.requestFocus();
                            
                            return;
                        }
                        if (addressArea.getText().trim().length() == 0)
                        {
                            ErrorDialogs.showMessage(RequestDiscTapeDialog.this,Messages.getString("common.enter.address"));
                            addressArea.requestFocus();

                            return;
                        }
            
                        // This is the one place result becomes 1, and it is reached only after all
                        // three fields passed.
                        result = 1;
                        
                        setVisible(false);
                        dispose();
                    }
                    catch(CancelledException ce)
                    {
                        return;
                    }
                    finally
                    {
                        busyGuard.release();
                    }
				}
			}
		);

		java.awt.GridBagConstraints gridBagConstraints14 = new java.awt.GridBagConstraints();
		gridBagConstraints14.gridx = 1;
		gridBagConstraints14.gridy = 0;
		gridBagConstraints14.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints14.insets = new Insets(5, 6, 5, 6);
		getContentPane().add(okButton, gridBagConstraints14);

		cancelButton.setIcon(IconCatalog.buttonCancel);
		cancelButton.setText(Messages.getString("button.cancel"));
		cancelButton.addActionListener(
			new java.awt.event.ActionListener()
			{
				public void actionPerformed(java.awt.event.ActionEvent evt)
				{
					try
                    {
                        // Cancel goes through the same guard as OK, so the two actions run one at
                        // a time under busyGuard.
                        busyGuard.acquire();
                    
                        result = 0;
                        setVisible(false);
                        dispose();
                    }
                    catch(CancelledException ce)
                    {
                        return;
                    }                    
                    finally
                    {
                        busyGuard.release();
                    }
				}
			}
		);

		java.awt.GridBagConstraints gridBagConstraints15 = new java.awt.GridBagConstraints();
		gridBagConstraints15.gridx = 1;
		gridBagConstraints15.gridy = 1;
		gridBagConstraints15.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints15.insets = new Insets(5, 6, 5, 6);
		getContentPane().add(cancelButton, gridBagConstraints15);

		java.awt.GridBagConstraints gridBagConstraints16 = new java.awt.GridBagConstraints();
		gridBagConstraints16.gridx = 1;
		gridBagConstraints16.gridy = 2;
		// The spacer fills the third row of column 1, under the two buttons.
		getContentPane().add(spacerPanel, gridBagConstraints16);
	}
    
	@Override
	public final String getDefaultTitle()						      { return HelpTopics.discTapeMailingInformation; }
	@Override
	public final String getName()									  
    { 
        // Overrides Component.getName, so any code that reads this component's name gets the typed
        // customer name, untrimmed.
        return nameField.getText(); 
    }

    private JLabel addressLabel;
	/**
	 * Public so the caller can read the selected media entry after the dialog closes.
	 */
	public JComboBox mediaCombo;
	private JRadioButton snapshotButton;
	private JPanel optionsPanel;
	public JTextArea addressArea;
	StyledTextField nameField;
	public StyledTextField phoneField;
	private JPanel mediaPanel;
	private JRadioButton selectiveButton;
	private JPanel spacerPanel;
	private JScrollPane addressScroll;
	private JButton cancelButton;
	private JLabel mediaLabel;
	private JLabel phoneLabel;
	private JLabel nameLabel;
	private JPanel mainPanel;
	private JButton okButton;

    private MessageHandler mediaSource;
    /**
     * One guard object shared by the OK and Cancel listeners.
     */
    OperationLock busyGuard = new OperationLock();
    
    /**
     * It is 1 only after a validated OK. It is 0 after Cancel, after the close box, or when no
     * media could be loaded.
     */
    public int result = 0;
}
