/*
 * Builds a modal, non-resizable dialog on a two-column grid: rows 0 to 2 pair a label with a
 * right-aligned read-only field for file count, total size and ds size, and row 3 holds a Close
 * button. Both constructors run initialize and then pack. Figures arrive either by callers writing
 * the public fields or through load, which formats three counters of a StatCounters object taken
 * from BackupStatisticsDialog.loadBackupStatistics.
 */
package app.operator.dialogs;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import app.constants.StatCounters;
import app.util.locale.NumberFormats;
import forms.beans.IconButton;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import ds.pictures.IconCatalog;
import ds.util.windows.BaseDialog;
import messaging.api.abstractapi.MessageHandler;

/**
 * Read-only dialog showing file count, total size and ds size; callers fill the public fields
 * after construction, or load() fills them with a backup set's figures.
 */
public final class LibraryStatisticsDialog extends BaseDialog {
	public LibraryStatisticsDialog(Frame frame, boolean modal) {
		// always modal, regardless of the flag passed in
		super(frame, true);
		// initialize must run before pack, because pack sizes the window from the preferred sizes
		// of the components that initialize adds; reversing the two would size an empty content
		// pane.
		initialize();
		pack();
	}
	
	/**
	 * Returns the help-topic constant, while the title shown in the title bar is set separately by
	 * initialize from the message bundle.
	 */
	@Override
	public final String getDefaultTitle() { return HelpTopics.libraryStatistics; }
	
	/**
	 * Uses BaseDialog's no-owner constructor, and the dialog still ends up modal because
	 * initialize calls setModal(true).
	 */
	public LibraryStatisticsDialog() {
		initialize();        
		pack();
	}
	
	private void initialize() {
		filesNumberLabel = new JLabel();
		totalSizeLabel = new JLabel();
		closeButton = new IconButton();
		filesNumberField = new JTextField();
		totalSizeField = new JTextField();
		dsSizeLabel = new JLabel();
		dsSizeField = new JTextField();
		getContentPane().setLayout(new GridBagLayout());
		setTitle(Messages.getString("librarystatistics.title"));
		setModal(true);
		setResizable(false);
        addWindowListener(new WindowAdapter() {
            // Hides and then disposes, just as the Close button does, so closing from the window
            // frame also releases the window's resources.
            public final void windowClosing(WindowEvent e)
            { setVisible(false); dispose(); }
        });
		filesNumberLabel.setText(Messages.getString("librarystatistics.filesnumber"));
		filesNumberLabel.setLabelFor(filesNumberField);
		GridBagConstraints gbc0 = new GridBagConstraints();
		gbc0.gridx = 0;
		gbc0.gridy = 0;
		gbc0.anchor = GridBagConstraints.WEST;
		gbc0.insets = new Insets(5, 5, 5, 5);
		getContentPane().add(filesNumberLabel, gbc0);
		totalSizeLabel.setText(Messages.getString("librarystatistics.totalsize"));
		totalSizeLabel.setLabelFor(totalSizeField);
		GridBagConstraints gbc1 = new GridBagConstraints();
		gbc1.gridx = 0;
		gbc1.gridy = 1;
		gbc1.anchor = GridBagConstraints.WEST;
		gbc1.insets = new Insets(5, 5, 5, 5);
		getContentPane().add(totalSizeLabel, gbc1);
		closeButton.setIcon(IconCatalog.buttonCancelAlt);
		closeButton.setText(Messages.getString("button.close"));
		closeButton.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent e)
			{ setVisible(false); dispose(); } 
		});
		GridBagConstraints gbc2 = new GridBagConstraints();
		gbc2.gridx = 0;
		// Row 3 sits below the three statistic rows, and spanning both columns with an EAST anchor
		// pushes the button to the right edge.
		gbc2.gridy = 3;
		gbc2.gridwidth = 2;
		gbc2.anchor = GridBagConstraints.EAST;
		gbc2.insets = new Insets(5, 5, 5, 5);
		getContentPane().add(closeButton, gbc2);
		filesNumberField.setEditable(false);
		filesNumberField.setHorizontalAlignment(SwingConstants.RIGHT);
		// Setting both the minimum and the preferred size to 180x20 keeps the value column the
		// same width whether or not the field holds text, since GridBagLayout sizes cells from
		// these values.
		filesNumberField.setMinimumSize(new Dimension(180, 20));
		filesNumberField.setPreferredSize(new Dimension(180, 20));
		GridBagConstraints gbc4 = new GridBagConstraints();
		gbc4.gridx = 1;
		gbc4.gridy = 0;
		gbc4.insets = new Insets(5, 5, 5, 5);
		getContentPane().add(filesNumberField, gbc4);
		totalSizeField.setEditable(false);
		totalSizeField.setHorizontalAlignment(SwingConstants.RIGHT);
		totalSizeField.setMinimumSize(new Dimension(180, 20));
		totalSizeField.setPreferredSize(new Dimension(180, 20));
		GridBagConstraints gbc5 = new GridBagConstraints();
		gbc5.gridx = 1;
		gbc5.gridy = 1;
		gbc5.insets = new Insets(5, 5, 5, 5);
		getContentPane().add(totalSizeField, gbc5);
		dsSizeLabel.setText(Messages.getString("librarystatistics.dssize"));
		GridBagConstraints gbc6 = new GridBagConstraints();
		gbc6.gridx = 0;
		gbc6.gridy = 2;
		gbc6.anchor = GridBagConstraints.WEST;
		gbc6.insets = new Insets(5, 5, 5, 5);
		getContentPane().add(dsSizeLabel, gbc6);
		dsSizeField.setEditable(false);
		dsSizeField.setHorizontalAlignment(SwingConstants.RIGHT);
		dsSizeField.setMinimumSize(new Dimension(180, 20));
		dsSizeField.setPreferredSize(new Dimension(180, 20));
		GridBagConstraints gbc7 = new GridBagConstraints();
		gbc7.gridx = 1;
		gbc7.gridy = 2;
		// Only this field fills horizontally; the other two fields already make the column 180
		// pixels wide, so it ends up matching their width.
		gbc7.fill = GridBagConstraints.HORIZONTAL;
		gbc7.anchor = GridBagConstraints.WEST;
		gbc7.insets = new Insets(5, 5, 5, 5);
		getContentPane().add(dsSizeField, gbc7);
	}
	
	/**
	 * Fills the fields with the library figures of the client's backup set, from the request the
	 * backup set statistics read them with; they stay empty when the reply holds none for the set.
	 */
	public final void load(MessageHandler api, String clientId, long backupSetId) {
		// loadBackupStatistics returns null when the reply has no figures for the set, and the
		// fields then keep whatever text they had before, including any a caller wrote into the
		// public fields.
		StatCounters counters = BackupStatisticsDialog.loadBackupStatistics(this, api, clientId, backupSetId);
		if (counters != null) {
			// Counters map by position rather than by name: reads goes to the file count,
			// recordCount to the total size and lastPage to the ds size, each through the shared
			// number format.
			filesNumberField.setText(NumberFormats.getNumberFormat().format(counters.reads));
			totalSizeField.setText(NumberFormats.getNumberFormat().format(counters.recordCount));
			dsSizeField.setText(NumberFormats.getNumberFormat().format(counters.lastPage));
		}
	}

	private JLabel filesNumberLabel;
	private JLabel totalSizeLabel;
	private JButton closeButton;
	public JTextField filesNumberField;
	public JTextField totalSizeField;
	private JLabel dsSizeLabel;
	public JTextField dsSizeField;
}
