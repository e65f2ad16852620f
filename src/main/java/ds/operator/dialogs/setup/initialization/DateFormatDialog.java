/*
 * A settings page that edits the date and time patterns, the locale, the day, month and AM/PM name
 * lists, the number separators and formats, and the GUI language, all backed by a configuration
 * file loaded from a path. The constructor builds a nested grid-bag layout, attaches a listener
 * built with this page to each control, loads the file (throwing an Error if that fails), fills
 * the language combo, and calls notifyListeners to load every other control. notifyListeners, the
 * static access methods and keep share the working name arrays, the parallel locales array and
 * lastLocaleIndex. The access methods take the page and an event; they mark the page modified,
 * swap name arrays or open list editors. keep validates custom patterns, writes everything into
 * DateFormatConfig and NumberFormats, saves both into the config settings and then writes the
 * file. Both helpers are reached only through static calls, so their state outlives this page.
 */
package ds.operator.dialogs.setup.initialization;

import forms.beans.IconButton;
import forms.beans.StyledTextField;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.Messages;
import ds.export.html.HtmlExportUtils;
import ds.help.HelpTopics;
import app.operator.dialogs.panels.ListEditorDialog;
import util.ConfigFile2;
import util.ConfigManager;
import util.Configuration;
import util.DSUtils;
import ds.util.dialog.PagePanel;
import app.util.locale.DateFormatConfig;
import app.util.locale.NumberFormats;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.text.DateFormatSymbols;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.SoftBevelBorder;
import javax.swing.event.CaretEvent;

final public class DateFormatDialog
	extends PagePanel
{
	/**
	 * Groups the default and custom radios so that selecting one clears the other; every other
	 * method reads the choice only through useCustomRadio.isSelected().
	 */
	private ButtonGroup	formatGroup = new ButtonGroup();

	/**
	 * Settings of the loaded configuration. notifyListeners loads DateFormatConfig from it, keep
	 * saves both helpers and the GUILocale value into it, and ConfigManager.saveConfig then writes
	 * the file.
	 */
	private ConfigFile2 configFile;
	/**
	 * The same path is used to load the configuration in the constructor and to save it at the end
	 * of keep.
	 */
	private String filePath;

	// Variables to hold Locale information from DateFormatConfig
	Locale[] locales;
	/**
	 * Index of the locale whose symbols were last applied to the working arrays and separator
	 * fields; -1 until notifyListeners reads the combo's selection, and compared against the
	 * selection in access$200 so a repeated item event for an unchanged choice is ignored.
	 */
	int lastLocaleIndex = -1;

	/**
	 * Working copies of the name lists. notifyListeners fills them from DateFormatConfig's
	 * symbols, locale handlers and list editors replace them, and keep writes them back before
	 * saving; until then the shared symbols are untouched.
	 */
	String[] weekdays;
	String[] shortWeekdays;
	String[] months;
	String[] shortMonths;
	String[] ampmStrings;
	/**
	 * Eras have no editor or preview; they change only when a locale handler rebuilds the symbols,
	 * and keep writes them back with the other arrays.
	 */
	String[] eras;

	/**
	 * Parent for list editors and error messages; it is assigned only after the configuration has
	 * loaded.
	 */
	private Dialog owner;

	/**
	 * Listeners are attached to the combos and fields before the combos are filled, so filling and
	 * selecting items later in this constructor can raise their events. The call to
	 * notifyListeners at the end clears the modified flag that those events may set.
	 */
	public DateFormatDialog(Dialog owner, String filePath)
	{
		// The owning dialog is needed for the list editor.
		this.filePath = filePath;

		// The language panel's title and label come from this bundle; every other text on the page
		// comes from Messages.getString.
		ResourceBundle resbundle = ResourceBundle.getBundle("ds/errmsg/OperatorMsg");

		this.setLayout(new GridBagLayout());

		// The language panel fills the top row of the page, and formatPanel goes below it at grid
		// row 1.
		languagePanel.setBorder(
			BorderFactory.createTitledBorder(resbundle.getString("ConfigDateFormat.guilanguage")));
		languagePanel.setLayout(new GridBagLayout());

		languageLabel.setLabelFor(languageCombo);
		languageLabel.setText(resbundle.getString("ConfigDateFormat.guilanguage_label"));

		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);

		languagePanel.add(languageLabel, gridBagConstraints);

		languageCombo.addItemListener(new ItemForwarder12(this));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(3, 4, 3, 4);

		languagePanel.add(languageCombo, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;

		this.add(languagePanel, gridBagConstraints);

		// formatPanel rows: 0 holds the default radio and locale combo, 1 the custom radio, 2
		// customPanel, 3 stringsPanel and 4 numberPanel, each of the last three spanning both
		// columns.
		formatPanel.setBorder(
			BorderFactory.createTitledBorder(resbundle.getString("ConfigDateFormat.datetimedisplay")));

		formatPanel.setLayout(new GridBagLayout());

		formatGroup.add(useDefaultRadio);
		useDefaultRadio.setText(Messages.getString("ConfigDateFormat.formatusing"));
		useDefaultRadio.addActionListener(new ActionForwarder14(this));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 6, 0, 6);

		formatPanel.add(useDefaultRadio, gridBagConstraints);

		localeCombo.addItemListener(new ItemForwarder15(this));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(0, 2, 0, 2);

		formatPanel.add(localeCombo, gridBagConstraints);

		formatGroup.add(useCustomRadio);
		useCustomRadio.setText(Messages.getString("ConfigDateFormat.usecustom"));
		useCustomRadio.addActionListener(new ActionForwarder16(this));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 5, 0, 5);

		formatPanel.add(useCustomRadio, gridBagConstraints);

		// customPanel uses label column 0 and field column 1. Rows 0 to 7 are short, medium and
		// long time, short, medium and long date, then the positive and negative number formats.
		customPanel.setBorder(
			BorderFactory.createTitledBorder(Messages.getString("ConfigDateFormat.customformat")));

		customPanel.setLayout(new GridBagLayout());

		shortTimeLabel.setLabelFor(shortTimeField);
		shortTimeLabel.setText(Messages.getString("ConfigDateFormat.shorttime"));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 3, 1, 3);

		customPanel.add(shortTimeLabel, gridBagConstraints);

		shortTimeField.addCaretListener(new CaretForwarder17(this));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(0, 3, 1, 3);

		customPanel.add(shortTimeField, gridBagConstraints);

		mediumTimeLabel.setLabelFor(mediumTimeField);
		mediumTimeLabel.setText(Messages.getString("ConfigDateFormat.mediumtime"));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 3, 1, 3);

		customPanel.add(mediumTimeLabel, gridBagConstraints);

		mediumTimeField.addCaretListener(new CaretForwarder18(this));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(0, 3, 1, 3);

		customPanel.add(mediumTimeField, gridBagConstraints);

		longTimeLabel.setLabelFor(longTimeField);
		longTimeLabel.setText(Messages.getString("ConfigDateFormat.longtime"));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 3, 1, 3);

		customPanel.add(longTimeLabel, gridBagConstraints);

		longTimeField.addCaretListener(new CaretForwarder19(this));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(0, 3, 1, 3);

		customPanel.add(longTimeField, gridBagConstraints);

		shortDateLabel.setLabelFor(shortDateField);
		shortDateLabel.setText(Messages.getString("ConfigDateFormat.shortdate"));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 3, 1, 3);

		customPanel.add(shortDateLabel, gridBagConstraints);

		shortDateField.addCaretListener(new CaretForwarder20(this));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(0, 3, 1, 3);

		customPanel.add(shortDateField, gridBagConstraints);

		mediumDateLabel.setLabelFor(mediumDateField);
		mediumDateLabel.setText(Messages.getString("ConfigDateFormat.mediumdate"));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 3, 1, 3);

		customPanel.add(mediumDateLabel, gridBagConstraints);

		mediumDateField.addCaretListener(new CaretForwarder2(this));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(0, 3, 1, 3);

		customPanel.add(mediumDateField, gridBagConstraints);

		longDateLabel.setLabelFor(longDateField);
		longDateLabel.setText(Messages.getString("ConfigDateFormat.longdate"));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 5;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 3, 1, 3);

		customPanel.add(longDateLabel, gridBagConstraints);

		longDateField.addCaretListener(new CaretForwarder3(this));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 5;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(0, 3, 1, 3);

		customPanel.add(longDateField, gridBagConstraints);

		positiveLabel.setLabelFor(positiveField);
		positiveLabel.setText(Messages.getString("ConfigDateFormat.positivenumber"));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 6;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 3, 1, 3);

		customPanel.add(positiveLabel, gridBagConstraints);

		positiveField.addCaretListener(new CaretForwarder4(this));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 6;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(0, 3, 1, 3);

		customPanel.add(positiveField, gridBagConstraints);

		negativeLabel.setLabelFor(negativeField);
		negativeLabel.setText(Messages.getString("ConfigDateFormat.negativenumber"));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 7;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 3, 1, 3);

		customPanel.add(negativeLabel, gridBagConstraints);

		negativeField.addCaretListener(new CaretForwarder5(this));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 7;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(0, 3, 1, 3);

		customPanel.add(negativeField, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(2, 5, 2, 5);

		formatPanel.add(customPanel, gridBagConstraints);

		// stringsPanel has two groups of label, preview and "..." button: columns 0 to 2 hold day,
		// month and AM/PM in rows 0 to 2, and columns 3 to 5 hold short day and short month in
		// rows 0 and 1.
		stringsPanel.setBorder(
			BorderFactory.createTitledBorder(
				Messages.getString("ConfigDateFormat.date.format.strings")));

		stringsPanel.setLayout(new GridBagLayout());

		dayLabel.setLabelFor(dayButton);
		dayLabel.setText(Messages.getString("ConfigDateFormat.day"));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(1, 1, 1, 1);

		stringsPanel.add(dayLabel, gridBagConstraints);

		dayPreview.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
		// Fixing the height to the label's height keeps the row steady while the preview is empty;
		// the width of 100 is a starting size that the horizontal fill can widen.
		dayPreview.setPreferredSize(
			new Dimension(100, dayLabel.getPreferredSize().height));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipady = 2;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(2, 2, 2, 2);

		stringsPanel.add(dayPreview, gridBagConstraints);

		dayButton.setText("...");
		dayButton.setBordered(false);
		dayButton.addActionListener(new ActionForwarder6(this));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.insets = new Insets(1, 0, 1, 1);

		stringsPanel.add(dayButton, gridBagConstraints);

		monthLabel.setLabelFor(monthButton);
		monthLabel.setText(Messages.getString("ConfigDateFormat.month"));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(1, 1, 1, 1);

		stringsPanel.add(monthLabel, gridBagConstraints);

		monthPreview.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
		monthPreview.setPreferredSize(
			new Dimension(100, monthLabel.getPreferredSize().height));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipady = 2;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(2, 2, 2, 2);

		stringsPanel.add(monthPreview, gridBagConstraints);

		monthButton.setText("...");
		monthButton.setBordered(false);
		monthButton.addActionListener(new ActionForwarder7(this));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 1;

		stringsPanel.add(monthButton, gridBagConstraints);

		ampmLabel.setLabelFor(ampmButton);
		ampmLabel.setText(Messages.getString("ConfigDateFormat.ampm"));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(1, 1, 1, 1);

		stringsPanel.add(ampmLabel, gridBagConstraints);

		ampmPreview.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
		ampmPreview.setPreferredSize(
			new Dimension(100, ampmLabel.getPreferredSize().height));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipady = 2;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(2, 2, 2, 2);

		stringsPanel.add(ampmPreview, gridBagConstraints);

		ampmButton.setText("...");
		ampmButton.setBordered(false);
		ampmButton.addActionListener(new ActionForwarder8(this));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 2;

		stringsPanel.add(ampmButton, gridBagConstraints);

		shortDayLabel.setLabelFor(shortDayButton);
		shortDayLabel.setText(Messages.getString("ConfigDateFormat.shortday"));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(1, 1, 1, 1);

		stringsPanel.add(shortDayLabel, gridBagConstraints);

		shortDayPreview.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
		shortDayPreview.setPreferredSize(
			new Dimension(100, shortDayLabel.getPreferredSize().height));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 4;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipady = 2;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(2, 2, 2, 2);

		stringsPanel.add(shortDayPreview, gridBagConstraints);

		shortDayButton.setText("...");
		shortDayButton.setBordered(false);
		shortDayButton.addActionListener(new ActionForwarder9(this));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 5;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.insets = new Insets(1, 0, 1, 1);

		stringsPanel.add(shortDayButton, gridBagConstraints);

		shortMonthLabel.setLabelFor(shortMonthButton);
		shortMonthLabel.setText(Messages.getString("ConfigDateFormat.shortmonth"));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(1, 1, 1, 1);

		stringsPanel.add(shortMonthLabel, gridBagConstraints);

		shortMonthPreview.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
		shortMonthPreview.setPreferredSize(
			new Dimension(100, shortMonthLabel.getPreferredSize().height));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 4;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipady = 2;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(2, 2, 2, 2);

		stringsPanel.add(shortMonthPreview, gridBagConstraints);

		shortMonthButton.setText("...");
		shortMonthButton.setBordered(false);
		shortMonthButton.addActionListener(new ActionForwarder10(this));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 5;
		gridBagConstraints.gridy = 1;

		stringsPanel.add(shortMonthButton, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(0, 5, 2, 5);

		formatPanel.add(stringsPanel, gridBagConstraints);

		numberPanel.setBorder(
			BorderFactory.createTitledBorder(
				Messages.getString("ConfigDateFormat.number.format.strings")));

		numberPanel.setLayout(new GridBagLayout());

		groupingLabel.setLabelFor(groupingField);
		groupingLabel.setText(Messages.getString("ConfigDateFormat.grouping.separator"));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(1, 1, 1, 1);

		numberPanel.add(groupingLabel, gridBagConstraints);

		// Separator fields accept one character, which matches keep using only charAt(0) of each.
		groupingField.setColumns(2);
		groupingField.setMaxLength(1);
		groupingField.addCaretListener(new CaretForwarder11(this));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(1, 7, 1, 2);

		numberPanel.add(groupingField, gridBagConstraints);

		decimalLabel.setLabelFor(decimalField);
		decimalLabel.setText(Messages.getString("ConfigDateFormat.decimal.separtor"));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(1, 1, 1, 1);

		numberPanel.add(decimalLabel, gridBagConstraints);

		decimalField.setColumns(2);
		decimalField.setMaxLength(1);
		decimalField.addCaretListener(new CaretForwarder13(this));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(1, 7, 1, 2);

		numberPanel.add(decimalField, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(0, 5, 2, 5);

		formatPanel.add(numberPanel, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;

		this.add(formatPanel, gridBagConstraints);

		// Called only after every label text is set and every control is added to the page.
		HtmlExportUtils.applyMnemonics((Component) this);

		Configuration config;

		// Load configuration from file
		config = ConfigManager.loadConfig(filePath);

		// A null result stops construction with an Error that names the path, before owner or
		// configFile are assigned.
		if (config == null)
			throw new Error("Could not load initialization file \"" + filePath + "\"");

		// Store settings from config file
		configFile = config.settings;
		this.owner = owner;

		// Item order fixes the index mapping that keep turns into codes: 0 is "EN", 1 is "DE" and
		// 2 is "ZH_CN".
		languageCombo.addItem(Messages.getString("ConfigDateFormat.lang_english"));
		languageCombo.addItem(Messages.getString("ConfigDateFormat.lang_german"));
		languageCombo.addItem(Messages.getString("ConfigDateFormat.lang_chinese"));

		String guiLanguage;
		// Reads GUILocale/LanguageCode, the key keep writes, and falls back to the current
		// Messages language code. "DE" selects 1, a code that Messages.isChinese accepts selects
		// 2, and any other code, for example "FR", selects English at 0.
		if ((guiLanguage = config.settings.getValue(
			"GUILocale", "LanguageCode", Messages.getLanguageCode())).equals("DE")
		)
			languageCombo.setSelectedIndex(1);
		else if (Messages.isChinese(guiLanguage))
			languageCombo.setSelectedIndex(2);
		else
			languageCombo.setSelectedIndex(0);

		notifyListeners();
	}

	@Override
	public final String getHelpId()
	{
		return HelpTopics.initializationConfigurationDateFormat;
	}

	/**
	 * Reloads DateFormatConfig from the settings and refills every control from it and from
	 * NumberFormats. The constructor calls it after the language combo is set up, and it ends by
	 * clearing the modified flag, so the page starts unmodified.
	 */
	private void notifyListeners()
	{
		// Load configuration from config file
		DateFormatConfig.load(configFile);

		// setSelected on a radio fires no action event, so the editability and field text that
		// follow from this choice are applied by the explicit updateEditable call below.
		if (DateFormatConfig.isCustomFormat())
			useCustomRadio.setSelected(true);

		else
			useDefaultRadio.setSelected(true);

		// These values are provisional: updateEditable overwrites them with either the stored
		// patterns or the default-format text.
		shortTimeField.setText(DateFormatConfig.getShortTimePattern());
		mediumTimeField.setText(DateFormatConfig.getMediumTimePattern());
		longTimeField.setText(DateFormatConfig.getLongTimePattern());
		shortDateField.setText(DateFormatConfig.getShortDatePattern());
		mediumDateField.setText(DateFormatConfig.getMediumDatePattern());
		longDateField.setText(DateFormatConfig.getLongDatePattern());

		// Get the array of available Locales
		locales = DateFormatConfig.getAvailableLocales();

		// Sort the array of available Locales
		Arrays.sort(locales, new LocaleComparator(this));

		// Remove existing items from the locale combo box
		localeCombo.removeAllItems();

		// Combo entries are added in sorted order, so combo index j always refers to locales[j];
		// keep and both locale handlers rely on this.
		for (int j = 0; j < locales.length; j++)
			localeCombo.addItem(locales[j].getDisplayName());

		// A stored locale takes precedence; without one the JVM default locale is the one to look
		// for in the list.
		Locale defaultLocale = DateFormatConfig.getLocale();
		if (defaultLocale == null) {
			defaultLocale = Locale.getDefault();
		}

		String defaultLocaleName = defaultLocale.toString();

		// Matches on Locale.toString, for example "de_DE". If nothing matches, the selection stays
		// on the first entry, which the combo selected when the first item was added to it after
		// removeAllItems.
		for (int j = 0; j < locales.length; j++) {
			if (defaultLocaleName.compareTo(locales[j].toString()) == 0) {
				localeCombo.setSelectedIndex(j);
				break;
			}
		}

		// Remember the index of the currently selected locale
		lastLocaleIndex = localeCombo.getSelectedIndex();

		// The arrays come from DateFormatConfig's current symbols rather than being rebuilt from
		// the selected locale, as the locale handlers do.
		ampmStrings = DateFormatConfig.getFormatSymbols().getAmPmStrings();
		weekdays = DateFormatConfig.getFormatSymbols().getWeekdays();
		eras = DateFormatConfig.getFormatSymbols().getEras();
		months = DateFormatConfig.getFormatSymbols().getMonths();
		shortWeekdays = DateFormatConfig.getFormatSymbols().getShortWeekdays();
		shortMonths = DateFormatConfig.getFormatSymbols().getShortMonths();

		// Appending "" turns each separator char into a one-character string. The caret handlers
		// compare the fields against these same symbol values.
		decimalField.setText(NumberFormats.symbols().getDecimalSeparator() + "");
		groupingField.setText(NumberFormats.symbols().getGroupingSeparator() + "");

		// Update the list previews
		refreshListPreviews();

		// Applies the radio choice loaded above to field editability and text; the radio itself
		// raised no action event.
		updateEditable();

		// Nothing has been modified yet
		setModified(false);
	}

	/**
	 * Called after any working array changes. Eras have no preview, so they are not shown here.
	 */
	final void refreshListPreviews()
	{
		setListText(ampmPreview, ampmStrings);
		setListText(dayPreview, weekdays);
		setListText(monthPreview, months);
		setListText(shortDayPreview, shortWeekdays);
		setListText(shortMonthPreview, shortMonths);
	}

	// Shows the non-empty entries of the list separated by ';'
	private static void setListText(JLabel label, String[] list)
	{
		StringBuilder buf = new StringBuilder();

		// Empty entries are skipped, and a ';' is written only between kept entries.
		// DateFormatSymbols weekday arrays have an empty entry at index 0, so {"", "Sunday", …,
		// "Saturday"} shows as "Sunday;Monday;…;Saturday"; an array of only empty strings gives an
		// empty label.
		for (int k = 0; k < list.length; k++) {
			if (list[k].length() != 0)
			{
				if (buf.length() > 0)
					buf.append(';');

				buf.append(list[k]);
			}
		}

		label.setText(buf.toString());
	}

	/**
	 * Applies the radio choice to the page: the locale combo is usable only in default mode, and
	 * the pattern, number and separator fields only in custom mode. It also resets the text of
	 * those fields.
	 */
	final void updateEditable()
	{
		boolean ctflag = useCustomRadio.isSelected();

		// The locale combo is disabled in custom mode, so the locale stored by keep is whatever
		// was selected before custom was chosen.
		localeCombo.setEnabled(!ctflag);

		longDateField.setEditable(ctflag);
		longTimeField.setEditable(ctflag);
		mediumDateField.setEditable(ctflag);
		mediumTimeField.setEditable(ctflag);
		shortDateField.setEditable(ctflag);
		shortTimeField.setEditable(ctflag);
		negativeField.setEditable(ctflag);
		positiveField.setEditable(ctflag);

		groupingField.setEditable(ctflag);
		decimalField.setEditable(ctflag);

		if (ctflag)
		{
			// Custom mode always reloads the stored patterns and number formats, so text typed
			// earlier that was not kept is replaced whenever this runs with custom selected.
			shortTimeField.setText(DateFormatConfig.getShortTimePattern());
			mediumTimeField.setText(DateFormatConfig.getMediumTimePattern());
			longTimeField.setText(DateFormatConfig.getLongTimePattern());
			shortDateField.setText(DateFormatConfig.getShortDatePattern());
			mediumDateField.setText(DateFormatConfig.getMediumDatePattern());
			longDateField.setText(DateFormatConfig.getLongDatePattern());

			positiveField.setText(NumberFormats.getPositiveFormat());
			negativeField.setText(NumberFormats.getNegativeFormat());
		}
		else
		{
			// Default mode shows the localized default-format text in every pattern and number
			// field. keep reads these fields only in custom mode, so this text is never stored as
			// a pattern.
			String defaultString = Messages.getString("ConfigDateFormat.defaultformat");

			shortTimeField.setText(defaultString);
			mediumTimeField.setText(defaultString);
			longTimeField.setText(defaultString);
			shortDateField.setText(defaultString);
			mediumDateField.setText(defaultString);
			longDateField.setText(defaultString);

			positiveField.setText(defaultString);
			negativeField.setText(defaultString);

			// A no-argument DecimalFormatSymbols uses the JVM default locale, not the locale
			// selected in the combo. keep stores these separators even in default mode.
			DecimalFormatSymbols symbols = new DecimalFormatSymbols();

			decimalField.setText(symbols.getDecimalSeparator() + "");
			groupingField.setText(symbols.getGroupingSeparator() + "");
		}

		// setEditable alone would leave the labels looking active, so both panels and every
		// descendant are enabled or disabled together.
		setEnabledRecursive(customPanel, ctflag);
		setEnabledRecursive(numberPanel, ctflag);
	}

	/**
	 * Depth-first: the children of a container are handled before the container itself. A
	 * component with no children simply gets setEnabled.
	 */
	private void setEnabledRecursive(java.awt.Component c, boolean b)
	{
		if (c instanceof java.awt.Container) {
			java.awt.Component[] children = ((java.awt.Container) c).getComponents();

			for (int cIdx = 0; cIdx < children.length; cIdx++)
				setEnabledRecursive(children[cIdx], b);
		}

		c.setEnabled(b);
	}

	/**
	 * Creates the editor over the owner dialog, passing the list and both ints through unchanged,
	 * and positions it with DSUtils.centeredOffset relative to the owner. The caller sets labels,
	 * shows it and reads its result.
	 */
	final ListEditorDialog openListEditor(String[] list, int x, int y)
	{
		ListEditorDialog dialog = new ListEditorDialog(owner, list, x, y);
		dialog.setLocation(DSUtils.centeredOffset(owner, dialog));
		return dialog;
	}

	/**
	 * Returns false at the first validation failure, after showing the message and focusing the
	 * bad field. The custom flags and separators set just below are applied before any check, so
	 * DateFormatConfig and NumberFormats already hold them when false is returned; the file is
	 * written only on the success path.
	 */
	@Override
	final public boolean keep()
	{
		// Update the config file

		DateFormatConfig.setCustomFormat(useCustomRadio.isSelected());
		NumberFormats.setUseCustom(useCustomRadio.isSelected());

		// The separators are stored whether or not the custom radio is selected. An empty field
		// keeps the separator that is already stored.
		if (decimalField.getText().length() > 0)
			NumberFormats.symbols().setDecimalSeparator(decimalField.getText().charAt(0));
		if (groupingField.getText().length() > 0)
			NumberFormats.symbols().setGroupingSeparator(groupingField.getText().charAt(0));

		if (useCustomRadio.isSelected())
		{
			// fields and uct are parallel arrays. Each field's pattern goes to checkPattern with
			// the uct value at the same index: 1 for the three date fields, 0 for the three time
			// fields.
			JTextField fields[] = {
				longDateField, longTimeField,
				mediumDateField, mediumTimeField,
				shortDateField, shortTimeField
			};

			int    uct[] = { 1, 0, 1, 0, 1, 0 };
			String s;

			// Close any unbalanced quote in the patterns
			for (int i = 0; i < fields.length; ++i)
			{
				int q;
				String text = fields[i].getText();

				// Character code 39 is the apostrophe. A doubled '' adds two to the count, so it
				// leaves the parity unchanged; for example "HH 'h" has one quote, so it becomes
				// "HH 'h'".
				for (int j = q = 0; j < text.length(); ++j)
					if (text.charAt(j) == 39) ++q;

				if ((q % 2) != 0)
				{
					text += "'";
					// The balanced text is written back into the field, so both the checks below
					// and the stored pattern use it, and the user sees the added quote.
					fields[i].setText(text);
				}
			}

			// A null result from either check means the pattern passed; a non-null result is the
			// message to show. Fields are checked in the array order (long date, long time, medium
			// date, medium time, short date, short time), so the first failure in that order is
			// the one reported.
			for (int i = 0; i < fields.length; ++i)
			{
				s = DateFormatConfig.checkPattern(fields[i].getText(), uct[i]);
				if (s != null)
				{
					ErrorDialogs.showMessage(owner, s);
					fields[i].requestFocus();
					return false;
				}

				s = DateFormatConfig.validateFormat(fields[i].getText());
				if (s != null)
				{
					ErrorDialogs.showMessage(owner, s);
					fields[i].requestFocus();
					return false;
				}
			}

			// Last check. The setters below run only when every check passed, so either all six
			// patterns and both number formats are updated, or none are.
			s = NumberFormats.validateFormats(positiveField.getText(), negativeField.getText());
			if (s != null) {
				ErrorDialogs.showMessage(owner, s);
				positiveField.requestFocus();
				return false;
			}

			// Set the custom values
			DateFormatConfig.setLongDatePattern(longDateField.getText());
			DateFormatConfig.setLongTimePattern(longTimeField.getText());
			DateFormatConfig.setMediumDatePattern(mediumDateField.getText());
			DateFormatConfig.setMediumTimePattern(mediumTimeField.getText());
			DateFormatConfig.setShortDatePattern(shortDateField.getText());
			DateFormatConfig.setShortTimePattern(shortTimeField.getText());

			NumberFormats.setPositiveFormat(positiveField.getText());
			NumberFormats.setNegativeFormat(negativeField.getText());
		}

		// Set the new locale for the DateFormatConfig
		// (possibly not changed)
		int loc;
		// The combo index maps straight into the sorted locales array. An empty combo gives -1,
		// which stores a null locale in both helpers.
		if ((loc = localeCombo.getSelectedIndex()) >= 0)
		{
			DateFormatConfig.setLocale(locales[loc]);
			NumberFormats.setLocale(locales[loc]);
		}
		else {
			DateFormatConfig.setLocale((Locale) null);
			NumberFormats.setLocale((Locale) null);
		}

		// Set the new locale info
		DateFormatConfig.getFormatSymbols().setAmPmStrings(ampmStrings);
		// Along with the AM/PM write above, these give the working arrays, including any list
		// edits and locale changes, to DateFormatConfig's format symbols before they are saved.
		DateFormatConfig.getFormatSymbols().setEras(eras);
		DateFormatConfig.getFormatSymbols().setMonths(months);
		DateFormatConfig.getFormatSymbols().setShortMonths(shortMonths);
		DateFormatConfig.getFormatSymbols().setShortWeekdays(shortWeekdays);
		DateFormatConfig.getFormatSymbols().setWeekdays(weekdays);

		// Set the new values on the configuration file object
		DateFormatConfig.save(configFile);
		// Both saves only write into the in-memory settings; nothing reaches disk until
		// ConfigManager.saveConfig below.
		NumberFormats.save(configFile);

		String guiLanguage;

		// Turns the combo index into the code that the constructor reads back. Index -1 and any
		// unlisted index store "EN".
		switch (languageCombo.getSelectedIndex())
		{
			case 1 :
				guiLanguage = "DE";
				break;
			case 2 :
				guiLanguage = "ZH_CN";
				break;
			case 3 :
				guiLanguage = "ES";
				break;
			case 4 :
				guiLanguage = "CA";
				break;
			default :
				guiLanguage = "EN";
		}

		// Same section and key that the constructor reads to choose the initial language.
		configFile.setValue("GUILocale", "LanguageCode", guiLanguage);

		// Save the configuration
		ConfigManager.saveConfig(filePath);

		// Clears the flag only after the file has been saved, so a page that failed validation
		// stays modified.
		setModified(false);
		return true;
	}

	// Marks the page modified when another GUI language than the current one is chosen
	static void access$000(DateFormatDialog dialog, ItemEvent event)
	{
		// The page is marked modified when the chosen index differs from the language in use. For
		// example, with Messages on "DE", choosing index 0 finds "EN" ≠ "DE" and marks it.
		// Choosing the current language again does not clear a flag that is already set.
		switch (dialog.languageCombo.getSelectedIndex())
		{
			case 0 :
				if (!Messages.getLanguageCode().equals("EN")) {
					dialog.setModified(true);
					return;
				}
				break;
			case 1 :
				if (!Messages.getLanguageCode().equals("DE")) {
					dialog.setModified(true);
					return;
				}
				break;
			case 2 :
				if (!Messages.isChinese(Messages.getLanguageCode())) {
					dialog.setModified(true);
					return;
				}
				break;
			case 3 :
				if (!Messages.getLanguageCode().equals("ES")) {
					dialog.setModified(true);
					return;
				}
				break;
			case 4 :
				if (!Messages.getLanguageCode().equals("CA"))
					dialog.setModified(true);
				break;
			default :
				break;
		}
	}

	/**
	 * Always marks the page modified. It discards any list edits by rebuilding every working array
	 * from the selected locale's symbols, then refreshes the previews and reapplies the radio
	 * state.
	 */
	static void access$100(DateFormatDialog dialog, ActionEvent event)
	{
		dialog.setModified(true);

		int loc = dialog.localeCombo.getSelectedIndex();
		DateFormatSymbols symbols = null;

		// With no selection (-1) the JVM default locale's symbols are used instead.
		if (loc >= 0)
			symbols = new DateFormatSymbols(dialog.locales[loc]);

		if (loc < 0 || symbols == null)
			symbols = new DateFormatSymbols();

		dialog.ampmStrings = symbols.getAmPmStrings();
		dialog.weekdays = symbols.getWeekdays();
		dialog.eras = symbols.getEras();
		dialog.months = symbols.getMonths();
		dialog.shortWeekdays = symbols.getShortWeekdays();
		dialog.shortMonths = symbols.getShortMonths();

		dialog.refreshListPreviews();
		dialog.updateEditable();
	}

	/**
	 * A combo selection change raises one event when the old item is deselected and another when
	 * the new one is selected. The comparison with lastLocaleIndex means only the first rebuilds
	 * anything; for example, going from 3 to 5, the first event sees 5 ≠ 3 and rebuilds, and the
	 * second sees 5 = 5 and only refreshes the previews.
	 */
	static void access$200(DateFormatDialog dialog, ItemEvent event)
	{
		int loc;
		if ((loc = dialog.localeCombo.getSelectedIndex()) != dialog.lastLocaleIndex)
		{
			dialog.setModified(true);

			DateFormatSymbols symbols = null;
			DecimalFormatSymbols numberSymbols = null;

			// Date names and number separators come from the same locale. A selection of -1 falls
			// back to JVM default symbols for both.
			if (loc >= 0) {
				symbols = new DateFormatSymbols(dialog.locales[loc]);
				numberSymbols = new DecimalFormatSymbols(dialog.locales[loc]);
			}

			if (symbols == null)
				symbols = new DateFormatSymbols();

			if (numberSymbols == null)
				numberSymbols = new DecimalFormatSymbols();

			dialog.ampmStrings = symbols.getAmPmStrings();
			dialog.weekdays = symbols.getWeekdays();
			dialog.eras = symbols.getEras();
			dialog.months = symbols.getMonths();
			dialog.shortWeekdays = symbols.getShortWeekdays();
			dialog.shortMonths = symbols.getShortMonths();

			// Unlike notifyListeners, which reads the stored NumberFormats symbols, this takes the
			// separators from the newly chosen locale.
			dialog.decimalField.setText(numberSymbols.getDecimalSeparator() + "");
			dialog.groupingField.setText(numberSymbols.getGroupingSeparator() + "");

			// Recorded after the arrays are rebuilt, so the next event for the same index is
			// ignored.
			dialog.lastLocaleIndex = loc;
		}

		dialog.refreshListPreviews();
	}

	/**
	 * Choosing a mode marks the page modified only when the stored configuration is not already
	 * custom. The radio state is then applied to the fields.
	 */
	static void access$300(DateFormatDialog dialog, ActionEvent event)
	{
		if (!DateFormatConfig.isCustomFormat())
			dialog.setModified(true);

		dialog.updateEditable();
	}

	/**
	 * Caret events fire on caret moves as well as edits, so the text is compared with the stored
	 * pattern rather than assuming a change. The custom-radio test keeps the default-format text
	 * that updateEditable writes in default mode from marking the page.
	 */
	static void access$400(DateFormatDialog dialog, CaretEvent event)
	{
		if (dialog.useCustomRadio.isSelected()
			&& dialog.shortTimeField.getText().compareTo(DateFormatConfig.getShortTimePattern()) != 0)
			dialog.setModified(true);
	}

	/**
	 * Same rule as the short time field, compared against the stored medium time pattern.
	 */
	static void access$500(DateFormatDialog dialog, CaretEvent event)
	{
		if (dialog.useCustomRadio.isSelected()
			&& dialog.mediumTimeField.getText().compareTo(DateFormatConfig.getMediumTimePattern()) != 0)
			dialog.setModified(true);
	}

	/**
	 * Same rule, compared against the stored long time pattern.
	 */
	static void access$600(DateFormatDialog dialog, CaretEvent event)
	{
		if (dialog.useCustomRadio.isSelected()
			&& dialog.longTimeField.getText().compareTo(DateFormatConfig.getLongTimePattern()) != 0)
			dialog.setModified(true);
	}

	/**
	 * Same rule, compared against the stored short date pattern.
	 */
	static void access$700(DateFormatDialog dialog, CaretEvent event)
	{
		if (dialog.useCustomRadio.isSelected()
			&& dialog.shortDateField.getText().compareTo(DateFormatConfig.getShortDatePattern()) != 0)
			dialog.setModified(true);
	}

	/**
	 * Same rule, compared against the stored medium date pattern.
	 */
	static void access$800(DateFormatDialog dialog, CaretEvent event)
	{
		if (dialog.useCustomRadio.isSelected()
			&& dialog.mediumDateField.getText().compareTo(DateFormatConfig.getMediumDatePattern()) != 0)
			dialog.setModified(true);
	}

	/**
	 * Same rule, compared against the stored long date pattern.
	 */
	static void access$900(DateFormatDialog dialog, CaretEvent event)
	{
		if (dialog.useCustomRadio.isSelected()
			&& dialog.longDateField.getText().compareTo(DateFormatConfig.getLongDatePattern()) != 0)
			dialog.setModified(true);
	}

	/**
	 * Same rule for the positive number field, compared against NumberFormats.getPositiveFormat().
	 */
	static void access$1000(DateFormatDialog dialog, CaretEvent event)
	{
		if (dialog.useCustomRadio.isSelected()
			&& dialog.positiveField.getText().compareTo(NumberFormats.getPositiveFormat()) != 0)
			dialog.setModified(true);
	}

	/**
	 * Same rule for the negative number field, compared against NumberFormats.getNegativeFormat().
	 */
	static void access$1100(DateFormatDialog dialog, CaretEvent event)
	{
		if (dialog.useCustomRadio.isSelected()
			&& dialog.negativeField.getText().compareTo(NumberFormats.getNegativeFormat()) != 0)
			dialog.setModified(true);
	}

	/**
	 * Edits the long weekday names, passing 1 and 7 to the editor. A result of 1 replaces the
	 * working array and marks the page; any other result leaves it unchanged.
	 */
	static void access$1200(DateFormatDialog dialog, ActionEvent event)
	{
		ListEditorDialog editor = dialog.openListEditor(dialog.weekdays, 1, 7);
		editor.setLabels(Messages.getString("ConfigDateFormat.editdayformat.longdaynames"),
			Messages.getString("ConfigDateFormat.editdayformat.prompt"));
		editor.show();

		if (editor.getResult() == 1) {
			dialog.weekdays = editor.getList();
			dialog.refreshListPreviews();
			dialog.setModified(true);
		}
	}

	/**
	 * Edits the long month names with 0 and 11, following the same accept-or-leave rule as the
	 * weekday editor.
	 */
	static void access$1300(DateFormatDialog dialog, ActionEvent event)
	{
		ListEditorDialog editor = dialog.openListEditor(dialog.months, 0, 11);
		editor.setLabels(Messages.getString("ConfigDateFormat.editmonthformat.longmonthnames"),
			Messages.getString("ConfigDateFormat.editmonthformat.prompt"));
		editor.show();

		if (editor.getResult() == 1) {
			dialog.months = editor.getList();
			dialog.refreshListPreviews();
			dialog.setModified(true);
		}
	}

	/**
	 * Edits the AM/PM strings with 0 and 1, following the same accept-or-leave rule.
	 */
	static void access$1400(DateFormatDialog dialog, ActionEvent event)
	{
		ListEditorDialog editor = dialog.openListEditor(dialog.ampmStrings, 0, 1);
		editor.setLabels(Messages.getString("ConfigDateFormat.editampmformat.ampmstrings"),
			Messages.getString("ConfigDateFormat.editampmformat.prompt"));
		editor.show();

		if (editor.getResult() == 1) {
			dialog.ampmStrings = editor.getList();
			dialog.refreshListPreviews();
			dialog.setModified(true);
		}
	}

	/**
	 * Edits the short weekday names with 1 and 7, sharing the prompt text with the long weekday
	 * editor.
	 */
	static void access$1500(DateFormatDialog dialog, ActionEvent event)
	{
		ListEditorDialog editor = dialog.openListEditor(dialog.shortWeekdays, 1, 7);
		editor.setLabels(Messages.getString("ConfigDateFormat.editdayformat.shortdaynames"),
			Messages.getString("ConfigDateFormat.editdayformat.prompt"));
		editor.show();

		if (editor.getResult() == 1) {
			dialog.shortWeekdays = editor.getList();
			dialog.refreshListPreviews();
			dialog.setModified(true);
		}
	}

	/**
	 * Edits the short month names with 0 and 11, sharing the prompt text with the long month
	 * editor.
	 */
	static void access$1600(DateFormatDialog dialog, ActionEvent event)
	{
		ListEditorDialog editor = dialog.openListEditor(dialog.shortMonths, 0, 11);
		editor.setLabels(Messages.getString("ConfigDateFormat.editmonthformat.shortmonthnames"),
			Messages.getString("ConfigDateFormat.editmonthformat.prompt"));
		editor.show();

		if (editor.getResult() == 1) {
			dialog.shortMonths = editor.getList();
			dialog.refreshListPreviews();
			dialog.setModified(true);
		}
	}

	/**
	 * Unlike the pattern handlers, this has no custom-mode test. When updateEditable writes JVM
	 * default separators that differ from the stored ones, the page is marked modified even in
	 * default mode.
	 */
	static void access$1700(DateFormatDialog dialog, CaretEvent event)
	{
		if (dialog.groupingField.getText().compareTo(NumberFormats.symbols().getGroupingSeparator() + "") != 0)
			dialog.setModified(true);
	}

	/**
	 * Same comparison for the decimal separator, against the value stored in NumberFormats.
	 */
	static void access$1800(DateFormatDialog dialog, CaretEvent event)
	{
		if (dialog.decimalField.getText().compareTo(NumberFormats.symbols().getDecimalSeparator() + "") != 0)
			dialog.setModified(true);
	}

	//**************************************************
	//*****                Variables               *****
	//**************************************************

	private JLabel           languageLabel   = new JLabel();
	private JLabel           decimalLabel    = new JLabel();
	private JLabel           groupingLabel   = new JLabel();
	JComboBox                languageCombo   = new JComboBox();
	JTextField               longDateField   = new JTextField();
	JTextField               longTimeField   = new JTextField();
	JTextField               mediumDateField = new JTextField();
	JTextField               mediumTimeField = new JTextField();
	JTextField               negativeField   = new JTextField();
	private JLabel           negativeLabel   = new JLabel();
	JTextField               positiveField   = new JTextField();
	private JLabel           positiveLabel   = new JLabel();
	JTextField               shortDateField  = new JTextField();
	JTextField               shortTimeField  = new JTextField();
	private IconButton       dayButton       = new IconButton();
	private IconButton       monthButton     = new IconButton();
	private IconButton       ampmButton      = new IconButton();
	private IconButton       shortDayButton  = new IconButton();
	private IconButton       shortMonthButton = new IconButton();
	private JLabel           shortDateLabel  = new JLabel();
	private JLabel           shortTimeLabel  = new JLabel();
	private JLabel           dayPreview      = new JLabel();
	private JLabel           monthPreview    = new JLabel();
	private JLabel           dayLabel        = new JLabel();
	private JLabel           ampmPreview     = new JLabel();
	private JLabel           ampmLabel       = new JLabel();
	private JLabel           shortDayPreview = new JLabel();
	private JLabel           shortDayLabel   = new JLabel();
	private JLabel           shortMonthPreview = new JLabel();
	private JLabel           shortMonthLabel = new JLabel();
	private JLabel           longDateLabel   = new JLabel();
	private JLabel           longTimeLabel   = new JLabel();
	private JLabel           mediumDateLabel = new JLabel();
	private JLabel           mediumTimeLabel = new JLabel();
	private JLabel           monthLabel      = new JLabel();

	private JPanel           languagePanel   = new JPanel();
	private JPanel           formatPanel     = new JPanel();
	private JRadioButton     useDefaultRadio = new JRadioButton();
	/**
	 * Entries match the sorted locales array index for index, filled by notifyListeners.
	 */
	JComboBox                localeCombo     = new JComboBox();
	/**
	 * Its state decides editability in updateEditable, which fields keep validates and stores, and
	 * whether the pattern caret handlers mark the page.
	 */
	JRadioButton             useCustomRadio  = new JRadioButton();
	private JPanel           customPanel     = new JPanel();
	private JPanel           stringsPanel    = new JPanel();
	private JPanel           numberPanel     = new JPanel();
	/**
	 * Limited to one character. keep stores its first character when it is not empty, and
	 * otherwise leaves the stored separator as it was.
	 */
	StyledTextField          decimalField    = new StyledTextField();
	StyledTextField          groupingField   = new StyledTextField();
}
