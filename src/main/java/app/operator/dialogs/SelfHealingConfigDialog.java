/*
 * Shows a modal dialog that reads four storage-optimization options from the server, lets the user
 * edit them and writes them back. The full constructor builds the widgets through initialize,
 * sends an empty Keepalive request and, from the first CounterRecord10 in the reply, sets each
 * checkbox from a bit of delta and each spinner from alpha, beta, gamma or epsilon. The OK handler
 * reverses this: it packs the same four bits and values into a new CounterRecord10 and sends it.
 * The constructor, the checkbox listeners and the OK handler all work on the shared widget fields,
 * so initialize must run before any of them is touched.
 */
package app.operator.dialogs;

import forms.beans.IconButton;
import forms.beans.NumberSpinner;
import messaging.api.abstractapi.MessageHandler;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import ds.pictures.IconCatalog;
import util.DSUtils;
import ds.util.windows.BaseDialog;
import wire.api.CounterRecord10;
import wire.api.Keepalive;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.UIManager;

public final class SelfHealingConfigDialog extends BaseDialog {

	/**
	 * Handler used for both the reading request in the constructor and the writing request in the
	 * OK handler; the no-argument constructor leaves it unset.
	 */
	MessageHandler api;

	private IconButton cancelButton;
	private IconButton okButton;
	/**
	 * Each checkbox turns one option on or off and maps to one bit of delta: number 1, size 2,
	 * time 4, percent 8.
	 */
	JCheckBox timeCheckBox;
	JCheckBox numberCheckBox;
	JCheckBox percentCheckBox;
	JCheckBox sizeCheckBox;

	private JPanel optimizePanel;
	private JPanel numberPanel;
	private JPanel timePanel;
	private JPanel buttonPanel;
	private JPanel sizePanel;
	private JPanel percentPanel;

	private JLabel timeLabel;
	private JLabel numberLabel;
	private JLabel percentLabel;
	private JLabel sizeLabel;
	/**
	 * Each spinner holds the value for the checkbox beside it; the OK handler sends all four
	 * values as longs.
	 */
	NumberSpinner timeField;
	NumberSpinner numberField;
	NumberSpinner percentField;
	NumberSpinner sizeField;
	/**
	 * Read-only text at the top of the options panel, showing either the available or the
	 * unavailable message.
	 */
	private JTextArea messageArea;

	/**
	 * Creates a new dialog
	 */
	public SelfHealingConfigDialog() {
		// Builds and sizes the layout only; no settings are requested and api stays unset.
		initialize();
		pack();
		DSUtils.equalizeButtonWidths(new JButton[] { cancelButton,
				okButton });
	}

	/**
	 * Creates a new dialog
	 *
	 */
	public SelfHealingConfigDialog(Frame parent, MessageHandler api) {
		// Passing true makes the dialog modal over the given parent.
		super(parent, true);
		initialize();
		this.api = api;
		// Gives the message area the same font as the labels so its wrapped text reads like label
		// text.
		this.messageArea.setFont(this.numberLabel.getFont());

		SelfHealingConfigDialog dialog = this;
		try {
			dialog.setCursor(new Cursor(Cursor.WAIT_CURSOR));

			Keepalive request = new Keepalive();

			try {
				// The request is sent with no records, and the reply is read from its responses
				// list below.
				dialog.api.sendAndRemove(request, Keepalive.MODE_TAIL);

				ErrorDialogs.reportError(dialog, request);
			} catch (Exception e) {
				// A failed send is only printed; the dialog still opens with the default values
				// set by initialize.
				ExceptionHandler.printException(e);
			}

			// With no reply, which includes a send that threw, the fields keep their defaults. The
			// "{0}" split below runs either way.
			if (request.responses.size() > 0) {
				// Only the first response is read, and it must be a CounterRecord10.
				CounterRecord10 ipwr = (CounterRecord10) request.responses
						.get(0);
				
				// Bit 0x100 in delta marks the options as unavailable; the four lower bits are
				// only read when it is clear.
				if ((ipwr.delta & 0x100L) != 0L) {
					// Self-healing is unavailable: disable all options
					dialog.numberField.setEnabled(false);
					dialog.numberCheckBox.setEnabled(false);

					dialog.sizeField.setEnabled(false);
					dialog.sizeCheckBox.setEnabled(false);

					dialog.timeField.setEnabled(false);
					dialog.timeCheckBox.setEnabled(false);

					dialog.percentField.setEnabled(false);
					dialog.percentCheckBox.setEnabled(false);

					dialog.numberLabel.setEnabled(false);
					dialog.timeLabel.setEnabled(false);
					dialog.sizeLabel.setEnabled(false);
					dialog.percentLabel.setEnabled(false);

					// Replaces the available message that initialize placed in the message area.
					dialog.messageArea.setText(Messages
							.getString("startselfhealingconfig.message.unavailable"));
				} else {
					// Clamps alpha into the int range before it goes into the spinner, so -5
					// becomes 0 and 3000000000 becomes 2147483647.
					long m = ipwr.alpha;

					if (m < 0) {
						m = 0;
					}

					if (m > Integer.MAX_VALUE) {
						m = Integer.MAX_VALUE;
					}

					dialog.numberField.setValue(m);
					dialog.numberCheckBox
							.setSelected((ipwr.delta & 1L) != 0L);
					// Enabling the spinner from its checkbox state follows the same rule as the
					// checkbox listeners, so the first view matches later clicks.
					dialog.numberField.setEnabled(dialog.numberCheckBox
							.isSelected());

					
					dialog.sizeField.setValue(ipwr.beta );
					dialog.sizeCheckBox
							.setSelected((ipwr.delta & 2L) != 0L);
					dialog.sizeField.setEnabled(dialog.sizeCheckBox
							.isSelected());

					dialog.timeField.setValue(ipwr.gamma);
					dialog.timeCheckBox
							.setSelected((ipwr.delta & 4L) != 0L);
					dialog.timeField.setEnabled(dialog.timeCheckBox
							.isSelected());
					
					// Clamps epsilon to 0 through 100, the same range as the maximum of 100.0 set
					// on percentField, so 150 shows as 100 and -1 as 0.
					long x = ipwr.epsilon;
					if (x < 0) {
						x = 0;
					}
					if (x > 100) {
						x = 100;
					}
					dialog.percentField.setValue(x);
					dialog.percentCheckBox
							.setSelected((ipwr.delta & 8L) != 0L);
					dialog.percentField.setEnabled(dialog.percentCheckBox
							.isSelected());
				}
			}

				// Each checkbox text from Messages holds a "{0}" placeholder; the text before it
				// stays on the checkbox and the text after it moves to the label placed after the
				// spinner, so the spinner sits where the placeholder was. For "keep {0} files" the
				// checkbox shows "keep " and the label " files"; i + 3 skips the three placeholder
				// characters. Text without "{0}" is left as it is.
				String s = dialog.numberCheckBox.getText();
				int i = s.indexOf("{0}");

				if (i >= 0) {
					dialog.numberCheckBox.setText(s.substring(0, i));
					dialog.numberLabel.setText(s.substring(i + 3));
				}

				s = dialog.sizeCheckBox.getText();
				i = s.indexOf("{0}");

				if (i >= 0) {
					dialog.sizeCheckBox.setText(s.substring(0, i));
					dialog.sizeLabel.setText(s.substring(i + 3));
				}

				s = dialog.timeCheckBox.getText();
				i = s.indexOf("{0}");

				if (i >= 0) {
					dialog.timeCheckBox.setText(s.substring(0, i));
					dialog.timeLabel.setText(s.substring(i + 3));
				}

				s = dialog.percentCheckBox.getText();
				i = s.indexOf("{0}");

				if (i >= 0) {
					dialog.percentCheckBox.setText(s.substring(0, i));
					dialog.percentLabel.setText(s.substring(i + 3));
				}
		} finally {
			// Resets the cursor even when a step above throws.
			dialog.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}

		// Packs again because the label texts changed, then equalizes the button widths against
		// the new sizes.
		pack();
		DSUtils.equalizeButtonWidths(new JButton[] { cancelButton,
				okButton });
	}

	/**
	 * returns default title
	 *
	 * @return default title
	 */
	@Override
	public final String getDefaultTitle() {
		// Returns a HelpTopics constant, not the title that initialize sets through setTitle.
		return HelpTopics.optimizeStorageSpaceConfiguration;
	}

	/**
	 * Method which is automatically called from the constructor
	 *
	 */
	private void initialize() {
		// All widgets are created before any of them is configured, because the listeners and
		// layout steps below refer to them.
		this.optimizePanel = new JPanel();
		this.numberPanel = new JPanel();
		this.numberCheckBox = new JCheckBox();
		this.numberField = new NumberSpinner();
		this.numberLabel = new JLabel();
		this.timePanel = new JPanel();
		this.timeCheckBox = new JCheckBox();
		this.timeField = new NumberSpinner();
		this.timeLabel = new JLabel();
		this.sizePanel = new JPanel();
		this.sizeCheckBox = new JCheckBox();
		this.sizeField = new NumberSpinner();
		this.sizeLabel = new JLabel();
		this.messageArea = new JTextArea();
		this.percentPanel = new JPanel();
		this.percentCheckBox = new JCheckBox();
		this.percentField = new NumberSpinner();
		this.percentLabel = new JLabel();
		this.buttonPanel = new JPanel();
		this.okButton = new IconButton();
		this.cancelButton = new IconButton();
		setTitle(Messages.getString("recycle.clean.config.title"));
		setResizable(false);
		// Closing the window hides and disposes the dialog without sending anything, the same as
		// Cancel.
		addWindowListener(new WindowAdapter() {
			public final void windowClosing(WindowEvent e) {
				setVisible(false);
				dispose();
			}
		});
		getContentPane().setLayout(new GridBagLayout());
		this.optimizePanel.setBorder(BorderFactory
				.createTitledBorder(Messages
						.getString("startselfhealingconfig.optimize.storage.space")));
		this.optimizePanel.setLayout(new GridBagLayout());
		this.numberPanel.setLayout(new GridBagLayout());
		this.numberCheckBox.setMnemonic('p');
		this.numberCheckBox.setText(Messages
				.getString("startselfhealingconfig.optimize.with.number"));
		this.numberCheckBox.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent evt) {
				// Keeps the spinner editable only while its checkbox is ticked; the size, time and
				// percent checkboxes use the same listener.
				numberField.setEnabled(numberCheckBox.isSelected());
			}
		});
		GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
		gridBagConstraints8.anchor = GridBagConstraints.WEST;
		this.numberPanel.add(this.numberCheckBox, gridBagConstraints8);
		this.numberField.setMinimumSize(new Dimension(50, 21));
		this.numberField.setPreferredSize(new Dimension(50, 21));
		GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
		gridBagConstraints9.anchor = GridBagConstraints.WEST;
		this.numberPanel.add(this.numberField, gridBagConstraints9);
		// Seven spaces give the label a width until the constructor replaces it with the text
		// after "{0}".
		this.numberLabel.setText("       ");
		GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
		gridBagConstraints10.anchor = GridBagConstraints.WEST;
		gridBagConstraints10.insets = new Insets(5, 5, 5, 5);
		this.numberPanel.add(this.numberLabel, gridBagConstraints10);
		GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
		gridBagConstraints11.gridx = 0;
		gridBagConstraints11.gridy = 1;
		gridBagConstraints11.anchor = GridBagConstraints.WEST;
		gridBagConstraints11.insets = new Insets(5, 15, 5, 5);
		// In the options panel the message area is row 0, followed by number in row 1, size in row
		// 2, time in row 3 and percent in row 4.
		this.optimizePanel.add(this.numberPanel, gridBagConstraints11);
		this.timePanel.setLayout(new GridBagLayout());
		this.timeCheckBox.setText(Messages
				.getString("startselfhealingconfig.optimize.with.time"));
		this.timeCheckBox.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent evt) {
				timeField.setEnabled(timeCheckBox.isSelected());
			}
		});
		this.timePanel.add(this.timeCheckBox, new GridBagConstraints());
		this.timeField.setMinimumSize(new Dimension(50, 21));
		this.timeField.setPreferredSize(new Dimension(50, 21));
		this.timePanel.add(this.timeField, new GridBagConstraints());
		this.timeLabel.setText("       ");
		GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
		gridBagConstraints12.insets = new Insets(5, 5, 5, 5);
		this.timePanel.add(this.timeLabel, gridBagConstraints12);
		GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
		gridBagConstraints13.gridx = 0;
		gridBagConstraints13.gridy = 3;
		gridBagConstraints13.anchor = GridBagConstraints.WEST;
		gridBagConstraints13.insets = new Insets(5, 15, 5, 5);
		this.optimizePanel.add(this.timePanel, gridBagConstraints13);
		this.sizePanel.setLayout(new GridBagLayout());
		this.sizeCheckBox.setMnemonic('t');
		this.sizeCheckBox.setText(Messages
				.getString("startselfhealingconfig.optimize.with.size"));
		this.sizeCheckBox.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent evt) {
				sizeField.setEnabled(sizeCheckBox.isSelected());
			}
		});
		this.sizePanel.add(this.sizeCheckBox, new GridBagConstraints());
		this.sizeField.setMinimumSize(new Dimension(100, 21));
		this.sizeField.setPreferredSize(new Dimension(100, 21));
		this.sizePanel.add(this.sizeField, new GridBagConstraints());
		this.sizeLabel.setText("       ");
		GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
		gridBagConstraints14.insets = new Insets(5, 5, 5, 5);
		this.sizePanel.add(this.sizeLabel, gridBagConstraints14);
		GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
		gridBagConstraints15.gridx = 0;
		gridBagConstraints15.gridy = 2;
		gridBagConstraints15.anchor = GridBagConstraints.WEST;
		gridBagConstraints15.insets = new Insets(5, 15, 5, 5);
		this.optimizePanel.add(this.sizePanel, gridBagConstraints15);
		// The text area is disabled and not editable but painted with the label colours, so it
		// reads as wrapped label text rather than greyed-out input.
		this.messageArea.setBackground(UIManager.getDefaults().getColor(
				"Label.background"));
		this.messageArea.setEditable(false);
		this.messageArea.setLineWrap(true);
		this.messageArea.setText(Messages
				.getString("startselfhealingconfig.message.available"));
		this.messageArea.setWrapStyleWord(true);
		this.messageArea.setDisabledTextColor(UIManager.getDefaults().getColor(
				"Label.foreground"));
		this.messageArea.setEnabled(false);
		this.messageArea.setRequestFocusEnabled(false);
		GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
		gridBagConstraints17.gridx = 0;
		gridBagConstraints17.gridy = 0;
		gridBagConstraints17.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints17.anchor = GridBagConstraints.WEST;
		gridBagConstraints17.insets = new Insets(5, 5, 5, 5);
		this.optimizePanel.add(this.messageArea, gridBagConstraints17);
		this.percentPanel.setLayout(new GridBagLayout());
		this.percentCheckBox.setText(Messages
				.getString("startselfhealingconfig.optimize.with.percentage"));
		this.percentCheckBox.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent evt) {
				percentField.setEnabled(percentCheckBox.isSelected());
			}
		});
		this.percentPanel.add(this.percentCheckBox, new GridBagConstraints());
		// Caps the percent spinner at 100, which matches the clamp of epsilon in the constructor.
		this.percentField.setMaximum(100.0);
		this.percentField.setMinimumSize(new java.awt.Dimension(50, 21));
		this.percentField.setPreferredSize(new java.awt.Dimension(50, 21));
		this.percentPanel.add(this.percentField, new GridBagConstraints());
		this.percentLabel.setText("       ");
		GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
		gridBagConstraints23.insets = new Insets(5, 5, 5, 5);
		this.percentPanel.add(this.percentLabel, gridBagConstraints23);
		GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
		gridBagConstraints24.gridx = 0;
		gridBagConstraints24.gridy = 4;
		gridBagConstraints24.anchor = GridBagConstraints.WEST;
		gridBagConstraints24.insets = new Insets(5, 15, 5, 5);
		this.optimizePanel.add(this.percentPanel, gridBagConstraints24);
		GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
		gridBagConstraints30.gridx = 0;
		gridBagConstraints30.gridy = 0;
		gridBagConstraints30.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints30.weightx = 1.0D;
		gridBagConstraints30.insets = new Insets(5, 5, 5, 5);
		// The options panel fills row 0 of the content pane across the full width; the button
		// panel goes in row 2.
		getContentPane().add(this.optimizePanel, gridBagConstraints30);
		this.buttonPanel.setLayout(new GridBagLayout());
		this.okButton.setIcon(IconCatalog.buttonOk);
		this.okButton.setText(Messages.getString("button.ok"));
		this.okButton.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent evt) {
				// When validation fails, the handler returns before sending and the dialog stays
				// open for correction.
				if (!DSUtils.validateRangeFields(SelfHealingConfigDialog.this))
					return;

				SelfHealingConfigDialog dialog = SelfHealingConfigDialog.this;

				try {
					Keepalive request = new Keepalive();
					CounterRecord10 ipwr = new CounterRecord10();

					// delta starts from zero, so it carries only the four option bits and never
					// the 0x100 bit; with number and time ticked it becomes 1 | 4 = 5.
					ipwr.delta = 0;

					if (dialog.numberCheckBox.isSelected()) {
						ipwr.delta |= 1L;
					}

					if (dialog.sizeCheckBox.isSelected()) {
						ipwr.delta |= 2L;
					}

					if (dialog.timeCheckBox.isSelected()) {
						ipwr.delta |= 4L;
					}
					
					if (dialog.percentCheckBox.isSelected()) {
						ipwr.delta |= 8L;
					}

					// All four values are sent even for unticked options, so the server gets each
					// spinner's current value together with its cleared bit.
					ipwr.alpha = (long) dialog.numberField.model.getNumber();
					ipwr.beta = (long) dialog.sizeField.model.getNumber();
					ipwr.gamma = (long) dialog.timeField.model.getNumber();
					ipwr.epsilon = (long) dialog.percentField.model.getNumber();
					request.requests.add(ipwr);

					try {
						// Sent with MODE_HEAD, while the reading request in the constructor uses
						// MODE_TAIL.
						dialog.api.sendAndRemove(request, Keepalive.MODE_HEAD);

						ErrorDialogs.reportError(dialog, request);
					} catch (Exception e) {
						ExceptionHandler.printException(e);
					}
				} catch (Exception e) {
					// The outer catch covers building the record, such as reading the spinner
					// models, and only prints the exception.
					ExceptionHandler.printException(e);
				}

				// The dialog closes whether or not the send succeeded; any errors have already
				// been shown or printed above.
				dialog.setVisible(false);
				dialog.dispose();
			}
		});
		GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
		gridBagConstraints31.insets = new Insets(0, 12, 0, 25);
		this.buttonPanel.add(this.okButton, gridBagConstraints31);
		this.cancelButton.setIcon(IconCatalog.buttonCancel);
		this.cancelButton.setText(Messages.getString("button.cancel"));
		this.cancelButton.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent evt) {
				// Cancel sends nothing, so the server keeps its previous settings.
				setVisible(false);
				dispose();
			}
		});
		GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
		gridBagConstraints32.insets = new Insets(0, 25, 0, 12);
		this.buttonPanel.add(this.cancelButton, gridBagConstraints32);
		GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
		gridBagConstraints33.gridx = 0;
		gridBagConstraints33.gridy = 2;
		gridBagConstraints33.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints33.insets = new Insets(5, 5, 5, 5);
		getContentPane().add(this.buttonPanel, gridBagConstraints33);
		pack();
	}

	/**
	 * Closes the dialog
	 */
	@Override
	public final void close() {
		// Adds nothing to BaseDialog.close and only delegates to it.
		super.close();
	}
}
