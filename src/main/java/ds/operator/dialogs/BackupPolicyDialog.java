/*
 * Editor for a block of policy text held in a single text area, with Import, Export, OK and Cancel
 * stacked in a column to its right. Callers fill the area through setText or one of its alias
 * setters and read it back through getText or an alias; each of these trims surrounding
 * whitespace. Import replaces the area's content with a chosen file's lines, and Export writes the
 * trimmed content to a chosen file. OK, Cancel and the window's close box all hide and dispose the
 * dialog, leaving the area's content in place for getText to read.
 */
package ds.operator.dialogs;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.filechooser.FileNameExtensionFilter;

import messaging.api.abstractapi.MessageHandler;
import forms.beans.IconButton;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import ds.pictures.IconCatalog;
import util.DSUtils;
import ds.util.windows.BaseDialog;

public final class BackupPolicyDialog extends BaseDialog
{
	private MessageHandler messageHandler;

	// Composite Components
	private JScrollPane scrollPane;
	private JPanel buttonPanel;
	private JButton cancelButton;
	private JButton okButton;
	/**
	 * Package-private, unlike the other components, so classes in this package can reach the text
	 * area directly.
	 */
	JTextArea textArea;
	private JButton importButton;
	private JButton exportButton;
	private JPanel spacerPanel;

	/**
	 * Builds the same components with no parent; messageHandler stays null.
	 */
	public BackupPolicyDialog()
	{
		initialize();
	}

	public BackupPolicyDialog( Dialog parent,
		MessageHandler messageHandler )
	{
		super( parent, true );
		this.messageHandler = messageHandler;
		initialize();
	}

	private void initialize()
	{
		initComponents();

		// Must run after initComponents, which creates the buttons and gives them their texts;
		// called earlier it would get null entries.
		DSUtils.equalizeButtonWidths(
			new JButton[] { okButton, cancelButton, importButton, exportButton } );
	}

	@Override
	public final String getDefaultTitle()
	{
		// Returns a HelpTopics constant, while the visible title is set from Messages in
		// initComponents.
		return HelpTopics.editBackupPolicy;
	}

	public final String getText()
	{
		// An area holding only blanks yields an empty string.
		return textArea.getText().trim();
	}

	public final void setText( String text )
	{
		// A null text throws from trim before the area is touched.
		textArea.setText( text.trim() );
	}

	// the names the policy editors of the client and customer panels use for the text

	public final String getPolicy() { return getText(); }

	/**
	 * Each alias delegates to getText or setText, so all share the same trimming.
	 */
	public final void setPolicy( String text ) { setText( text ); }

	public final String getPolicyText() { return getText(); }

	public final void setPolicyText( String text ) { setText( text ); }

	public final String getBackupPolicy() { return getText(); }

	public final void setBackupPolicy( String text ) { setText( text ); }

	/**
	 * Builds the dialog's components and layout.
	 */
	private void initComponents()
	{
		// Every component is created before any is configured, so the listeners and layout below
		// can refer to any of them.
		scrollPane = new JScrollPane();
		textArea = new JTextArea();
		buttonPanel = new JPanel();
		cancelButton = new IconButton();
		okButton = new IconButton();
		importButton = new IconButton();
		exportButton = new IconButton();
		spacerPanel = new JPanel();

		//======== this ========
		setDefaultCloseOperation( javax.swing.WindowConstants.DISPOSE_ON_CLOSE );
		setTitle( Messages.getString( "dialogs.editbackuppolicy.title" ) );

		// Closing through the window frame hides and then disposes, the same steps Cancel takes.
		addWindowListener( new WindowAdapter()
		{
			@Override
			public void windowClosing( WindowEvent e )
			{
				BackupPolicyDialog.this.setVisible( false );
				BackupPolicyDialog.this.dispose();
			}
		} );

		getContentPane().setLayout( new GridBagLayout() );

		//======== scrollPane ========
		{
			// The 800 by 600 preferred size, not the 20 columns and 5 rows, fixes the scroll
			// pane's size at pack time.
			scrollPane.setPreferredSize( new Dimension( 800, 600 ) );

			//---- textArea ----
			textArea.setColumns( 20 );
			textArea.setRows( 5 );
			scrollPane.setViewportView( textArea );
		}

		// Weights of 1 and fill BOTH at cell 0,0 give the text area all extra space when the
		// dialog grows; the button column at 1,0 has weight 0.
		getContentPane().add( scrollPane,
			new GridBagConstraints( 0, 0,
				1, 1,
				1, 1,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets( 3, 3, 3, 3 ),
				0, 0 ) );

		//======== buttonPanel ========
		{
			// Rows follow gridy, not the order of adding: Import 0, Export 1, OK 2, Cancel 3, then
			// the spacer at 4 whose weight takes the remaining height and pushes the buttons to
			// the top.
			buttonPanel.setLayout( new GridBagLayout() );

			//---- cancelButton ----
			cancelButton.setIcon( IconCatalog.buttonCancel );
			cancelButton.setText( Messages.getString( "button.cancel" ) );
			cancelButton.addActionListener( new ActionListener()
			{
				@Override
				public void actionPerformed( ActionEvent e )
				{
					BackupPolicyDialog.this.setVisible( false );
					BackupPolicyDialog.this.dispose();
				}
			} );
			buttonPanel.add( cancelButton,
				new GridBagConstraints( 0, 3,
					1, 1,
					0, 0,
					GridBagConstraints.CENTER, GridBagConstraints.NONE,
					new Insets( 5, 5, 5, 5 ),
					0, 0 ) );

			//---- okButton ----
			okButton.setIcon( IconCatalog.buttonOk );
			okButton.setText( Messages.getString( "button.ok" ) );
			okButton.addActionListener( new ActionListener()
			{
				@Override
				public void actionPerformed( ActionEvent e )
				{
					// Calls BaseDialog.setCursorType with 1 before hiding; the text is not read
					// here, callers fetch it through getText afterwards.
					BackupPolicyDialog.super.setCursorType( 1 );

					BackupPolicyDialog.this.setVisible( false );
					BackupPolicyDialog.this.dispose();
				}
			} );
			buttonPanel.add( okButton,
				new GridBagConstraints( 0, 2,
					1, 1,
					0, 0,
					GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
					new Insets( 5, 5, 5, 5 ),
					0, 0 ) );

			//---- importButton ----
			importButton.setIcon( IconCatalog.iconImport );
			importButton.setText( Messages.getString( "button.import" ) );
			importButton.addActionListener( new ActionListener()
			{
				@Override
				public void actionPerformed( ActionEvent e )
				{
					try
					{
						JFileChooser chooser;
						chooser = new JFileChooser();
						chooser.setFileSelectionMode( JFileChooser.FILES_ONLY );
						// The filter only narrows what the chooser lists; the chosen file is read
						// as plain text, with no XML parsing.
						chooser.setFileFilter(
							new FileNameExtensionFilter( "XML", "xml", "XML" ) );
						int returnVal = chooser.showOpenDialog( BackupPolicyDialog.this );
						if ( returnVal == JFileChooser.APPROVE_OPTION )
						{
							BufferedReader b =
								new BufferedReader( new FileReader( chooser.getSelectedFile() ) );
							StringBuilder s = new StringBuilder();
							String line = b.readLine();
							while ( line != null )
							{
								// Joins lines with \n whatever separators the file used, and adds
								// no trailing newline: lines "a" and "b" become "a\nb".
								if ( s.length() > 0 ) s.append( "\n" );
								s.append( line );
								line = b.readLine();
							}
							// If reading throws, control jumps to the catch below and the area
							// keeps its previous text.
							b.close();
							textArea.setText( s.toString().trim() );
						}
					}
					catch ( Exception ex )
					{
						// Errors from the chooser or the file are logged through ExceptionHandler
						// and not rethrown, so the dialog stays open.
						ExceptionHandler.printException( ex );
					}
				}
			} );
			buttonPanel.add( importButton,
				new GridBagConstraints( 0, 0,
					1, 1,
					0, 0,
					GridBagConstraints.CENTER, GridBagConstraints.NONE,
					new Insets( 5, 5, 5, 5 ),
					0, 0 ) );

			//---- exportButton ----
			exportButton.setIcon( IconCatalog.iconExport );
			exportButton.setText( Messages.getString( "button.export" ) );
			exportButton.addActionListener( new ActionListener()
			{
				@Override
				public void actionPerformed( ActionEvent e )
				{
					try
					{
						JFileChooser chooser;
						String text = textArea.getText().trim();
						// An empty or all-blank area exports nothing and opens no chooser.
						if ( text.length() > 0 )
						{
							chooser = new JFileChooser();
							chooser.setFileSelectionMode( JFileChooser.FILES_ONLY );
							chooser.setFileFilter(
								new FileNameExtensionFilter( "XML", "xml", "XML" ) );
							int returnVal = chooser.showSaveDialog( BackupPolicyDialog.this );
							if ( returnVal == JFileChooser.APPROVE_OPTION )
							{
								BufferedWriter b =
									new BufferedWriter( new FileWriter( chooser.getSelectedFile() ) );
								b.write( text );
								b.close();
							}
						}
					}
					catch ( Exception ex )
					{
						ExceptionHandler.printException( ex );
					}
				}
			} );
			buttonPanel.add( exportButton,
				new GridBagConstraints( 0, 1,
					1, 1,
					0, 0,
					GridBagConstraints.CENTER, GridBagConstraints.NONE,
					new Insets( 5, 5, 5, 5 ),
					0, 0 ) );

			//---- spacerPanel ----
			buttonPanel.add( spacerPanel,
				new GridBagConstraints( 0, 4,
					1, 1,
					1, 1,
					GridBagConstraints.CENTER, GridBagConstraints.NONE,
					new Insets( 0, 0, 0, 0 ),
					0, 0 ) );
		}

		getContentPane().add( buttonPanel,
			new GridBagConstraints( 1, 0,
				1, 1,
				0, 0,
				GridBagConstraints.CENTER, GridBagConstraints.VERTICAL,
				new Insets( 3, 0, 3, 3 ),
				0, 0 ) );
		// Sizes the dialog from the preferred sizes above, so the 800 by 600 scroll pane plus the
		// button column decides the initial size.
		pack();
	}
}
