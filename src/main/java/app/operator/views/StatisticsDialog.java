/*
 * Shows a read-only table of backup statistics in a modal dialog and fills it from a Statistics
 * value. `initialize` builds a fixed grid. Column 0 holds the row labels, and columns 1, 2 and 3
 * hold the size, the ds size and the file count. Rows 1 to 5 are library, regular, master, delta
 * and archive; row 7 holds the totals and row 9 the two timestamps. `updateStatistics` can be
 * called repeatedly after construction to overwrite every field. Sizes are shown in units of 1024
 * bytes, counts are shown as they are, and the totals are computed here rather than read from the
 * Statistics value.
 */
package app.operator.views;

import forms.beans.IconButton;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.JTextField;

import app.constants.Statistics;
import app.util.locale.DateFormatConfig;
import app.util.locale.NumberFormats;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import ds.pictures.IconCatalog;
import ds.util.windows.BaseDialog;

/**
 * A dialog whose components are all created in `initialize`, so every field below is non-null once
 * either constructor returns.
 */
public final class StatisticsDialog extends BaseDialog {
  /**
   * Hides and disposes the dialog, just as closing the window does.
   */
  private JButton closeButton;
  /**
   * Row and column captions; their texts come from Messages keys in `initialize`, and only the
   * library, regular, master, delta, archive, total, last-backup and calculated-on labels begin a
   * row.
   */
  private JLabel masterLabel;
  private JLabel libraryLabel;
  private JLabel archiveLabel;
  private JLabel regularLabel;
  private JLabel sizeLabel;
  private JLabel dsSizeLabel;
  private JLabel fileNumberLabel;
  private JLabel totalLabel;
  private JLabel lastBackupLabel;
  private JLabel calculatedOnLabel;
  private JLabel deltaLabel;
  /**
   * Horizontal rules: left, middle and right underline columns 1 to 3 in row 6 above the totals,
   * and totalSeparator spans the same three columns in row 8 below them.
   */
  private JSeparator totalSeparator;
  private JSeparator rightSeparator;
  private JSeparator leftSeparator;
  private JSeparator middleSeparator;
  /**
   * Output fields, all made non-editable in `initialize`; each name prefix picks the row, and the
   * suffix Size, DsSize or FileNumber picks column 1, 2 or 3. The unprefixed sizeless fields
   * dsSizeField and fileNumberField, together with librarySizeField, form the library row.
   */
  private JTextField archiveDsSizeField;
  private JTextField archiveFileNumberField;
  private JTextField archiveSizeField;
  private JTextField calculatedOnField;
  private JTextField deltaDsSizeField;
  private JTextField deltaFileNumberField;
  private JTextField deltaSizeField;
  private JTextField lastBackupField;
  private JTextField dsSizeField;
  private JTextField fileNumberField;
  private JTextField librarySizeField;
  private JTextField masterDsSizeField;
  private JTextField masterFileNumberField;
  private JTextField masterSizeField;
  private JTextField regularFileNumberField;
  private JTextField regularDsSizeField;
  private JTextField regularSizeField;
  private JTextField totalDsSizeField;
  private JTextField totalFileNumberField;
  private JTextField totalSizeField;

  /** Create new StatisticsDialog. */
  public StatisticsDialog() {
    super();
    initialize();
    // pack must come after `initialize` so the preferred sizes of the components already added
    // decide the window size; calling it earlier would size an empty dialog.
    pack();
  }

  /** Create new StatisticsDialog. */
  public StatisticsDialog(final Frame frame, final boolean modal) {
    super(frame, true);
    initialize();
    // Same build-then-pack order as the no-argument constructor; the dialog ends up modal either
    // way because `initialize` calls setModal(true).
    pack();
  }

  /**
   * Supplies the HelpTopics constant as this dialog's default title to the BaseDialog contract;
   * the visible title is also set from Messages in `initialize`.
   */
  @Override
  public final String getDefaultTitle() {
    return (HelpTopics.backupStatistics);
  }

  /** Update statistics information. */
  public final void updateStatistics(final Statistics updateStatistics) {
    final NumberFormat formatter;

    // One formatter serves every numeric field, so all counts and sizes share the same grouping
    // and digits.
    formatter = NumberFormats.getNumberFormat();
    // Shifting right by 10 divides by 1024 and drops the remainder, so 5000 bytes shows as 4 and
    // anything under 1024 shows as 0; for a negative value the arithmetic shift rounds down
    // instead of toward zero.
    librarySizeField.setText(formatter.format(updateStatistics.librarySize >> 10));
    dsSizeField.setText(formatter.format(updateStatistics.dsSize >> 10));
    // File counts are plain numbers, so the count fields are formatted without the shift that the
    // size fields get.
    fileNumberField.setText(formatter.format(updateStatistics.fileNumber));
    regularFileNumberField.setText(formatter.format(updateStatistics.regularFileNumber));
    regularDsSizeField.setText(formatter.format(updateStatistics.regularDsSize >> 10));
    regularSizeField.setText(formatter.format(updateStatistics.regularSize >> 10));
    masterDsSizeField.setText(formatter.format(updateStatistics.masterDsSize >> 10));
    masterFileNumberField.setText(formatter.format(updateStatistics.masterFileNumber));
    masterSizeField.setText(formatter.format(updateStatistics.masterSize >> 10));
    deltaDsSizeField.setText(formatter.format(updateStatistics.deltaDsSize >> 10));
    deltaFileNumberField.setText(formatter.format(updateStatistics.deltaFileNumber));
    deltaSizeField.setText(formatter.format(updateStatistics.deltaSize >> 10));
    archiveDsSizeField.setText(formatter.format(updateStatistics.archiveDsSize >> 10));
    archiveFileNumberField.setText(formatter.format(updateStatistics.archiveFileNumber));
    archiveSizeField.setText(formatter.format(updateStatistics.archiveSize >> 10));
    // The totals add the raw byte values first and shift only once at the end, so a total can
    // exceed the sum of the shown row values. For example, two rows of 1023 bytes each show 0, but
    // 2046 >> 10 gives a total of 1.
    final long dsBytes =
        updateStatistics.deltaDsSize
            + updateStatistics.dsSize
            + updateStatistics.masterDsSize
            + updateStatistics.regularDsSize
            + updateStatistics.archiveDsSize;
    totalDsSizeField.setText(formatter.format(dsBytes >> 10));
    // Adds the five per-row counts, including the library row's fileNumber, to fill the total
    // count in column 3 of row 7.
    final long fileNumbers =
        updateStatistics.deltaFileNumber
            + updateStatistics.fileNumber
            + updateStatistics.masterFileNumber
            + updateStatistics.regularFileNumber
            + updateStatistics.archiveFileNumber;
    totalFileNumberField.setText(formatter.format(fileNumbers));
    // The size total uses librarySize where the ds-size total used dsSize, because those are the
    // library row's values in columns 1 and 2 respectively.
    final long sizeBytes =
        updateStatistics.deltaSize
            + updateStatistics.librarySize
            + updateStatistics.masterSize
            + updateStatistics.regularSize
            + updateStatistics.archiveSize;
    totalSizeField.setText(formatter.format(sizeBytes >> 10));
    // Both timestamps share one short date and short time format from DateFormatConfig.
    final DateFormat dateTimeFormat =
        DateFormatConfig.getDateTimeFormat(DateFormat.SHORT, DateFormat.SHORT);
    // lastBackup is held in seconds and multiplied by 1000L to give the milliseconds Date expects;
    // the L makes the product long. Zero or any negative value clears the field rather than
    // showing the epoch.
    if (updateStatistics.lastBackup > 0) {
      lastBackupField.setText(dateTimeFormat.format(new Date(updateStatistics.lastBackup * 1000L)));
    } else {
      lastBackupField.setText("");
    }
    // Follows the same seconds-to-milliseconds rule and the same blank-when-not-positive rule as
    // lastBackup.
    if (updateStatistics.calculatedOn > 0) {
      calculatedOnField.setText(
          dateTimeFormat.format(new Date(updateStatistics.calculatedOn * 1000L)));
    } else {
      calculatedOnField.setText("");
    }
  }

  /** This method initializes the visual class. */
  private void initialize() {
    // Creates every component before any layout work, so the constraint blocks below can add them
    // in any order; their grid positions, not the order of the add calls, set where they appear.
    masterLabel = new JLabel();
    regularLabel = new JLabel();
    sizeLabel = new JLabel();
    dsSizeLabel = new JLabel();
    fileNumberLabel = new JLabel();
    totalLabel = new JLabel();
    lastBackupLabel = new JLabel();
    calculatedOnLabel = new JLabel();
    deltaLabel = new JLabel();
    libraryLabel = new JLabel();
    lastBackupField = new JTextField();
    deltaSizeField = new JTextField();
    deltaDsSizeField = new JTextField();
    totalFileNumberField = new JTextField();
    totalDsSizeField = new JTextField();
    totalSizeField = new JTextField();
    masterFileNumberField = new JTextField();
    masterDsSizeField = new JTextField();
    regularDsSizeField = new JTextField();
    fileNumberField = new JTextField();
    regularSizeField = new JTextField();
    masterSizeField = new JTextField();
    librarySizeField = new JTextField();
    calculatedOnField = new JTextField();
    regularFileNumberField = new JTextField();
    dsSizeField = new JTextField();
    totalSeparator = new JSeparator();
    rightSeparator = new JSeparator();
    leftSeparator = new JSeparator();
    middleSeparator = new JSeparator();
    deltaFileNumberField = new JTextField();
    closeButton = new IconButton();
    archiveLabel = new JLabel();
    archiveSizeField = new JTextField();
    archiveDsSizeField = new JTextField();
    archiveFileNumberField = new JTextField();
    // The visible title comes from the message bundle key, separate from the getDefaultTitle
    // value.
    this.setTitle(Messages.getString("view.statistics.title")); // NON-NLS
    // Modal means the caller's show blocks until the dialog is hidden. Because resizing is off,
    // the size chosen by pack stays fixed.
    this.setModal(true);
    this.setResizable(false);
    // Closing through the window frame hides and disposes, matching the close button, so the
    // dialog's native resources are released by either path.
    this.addWindowListener(
        new java.awt.event.WindowAdapter() {
          @Override
          public final void windowClosing(final java.awt.event.WindowEvent event) {
            setVisible(false);
            dispose();
          }
        });
    // Each component gets its own GridBagConstraints with explicit gridx and gridy, and a cell
    // left empty (column 0 of rows 6 and 8) simply adds no width or height.
    this.getContentPane().setLayout(new GridBagLayout());
    masterLabel.setText(Messages.getString("statistics.master")); // NON-NLS
    GridBagConstraints constraints;
    constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 3;
    constraints.anchor = GridBagConstraints.WEST;
    // 3 pixels above and below and 6 to the sides; most cells use this, so rows sit 6 pixels apart
    // and columns 12.
    constraints.insets = new Insets(3, 6, 3, 6);
    this.getContentPane().add(masterLabel, constraints);
    regularLabel.setText(Messages.getString("statistics.regular")); // NON-NLS
    GridBagConstraints constraints1;
    constraints1 = new GridBagConstraints();
    constraints1.gridx = 0;
    constraints1.gridy = 2;
    constraints1.anchor = GridBagConstraints.WEST;
    constraints1.insets = new Insets(3, 6, 3, 6);
    this.getContentPane().add(regularLabel, constraints1);
    sizeLabel.setText(Messages.getString("statistics.size")); // NON-NLS
    GridBagConstraints constraints2;
    constraints2 = new GridBagConstraints();
    constraints2.gridx = 1;
    constraints2.gridy = 0;
    constraints2.anchor = GridBagConstraints.WEST;
    constraints2.insets = new Insets(3, 6, 3, 6);
    this.getContentPane().add(sizeLabel, constraints2);
    dsSizeLabel.setText(Messages.getString("statistics.dssize")); // NON-NLS
    GridBagConstraints constraints3;
    constraints3 = new GridBagConstraints();
    constraints3.gridx = 2;
    constraints3.gridy = 0;
    constraints3.anchor = GridBagConstraints.WEST;
    constraints3.insets = new Insets(3, 6, 3, 6);
    this.getContentPane().add(dsSizeLabel, constraints3);
    fileNumberLabel.setText(Messages.getString("statistics.filenumber")); // NON-NLS
    GridBagConstraints constraints4;
    constraints4 = new GridBagConstraints();
    constraints4.gridx = 3;
    constraints4.gridy = 0;
    constraints4.anchor = GridBagConstraints.WEST;
    constraints4.insets = new Insets(3, 6, 3, 6);
    this.getContentPane().add(fileNumberLabel, constraints4);
    totalLabel.setText(Messages.getString("statistics.total")); // NON-NLS
    GridBagConstraints constraints5;
    constraints5 = new GridBagConstraints();
    constraints5.gridx = 0;
    constraints5.gridy = 7;
    constraints5.anchor = GridBagConstraints.WEST;
    constraints5.insets = new Insets(3, 6, 3, 6);
    this.getContentPane().add(totalLabel, constraints5);
    lastBackupLabel.setText(Messages.getString("statistics.lastbackup")); // NON-NLS
    GridBagConstraints constraints6;
    constraints6 = new GridBagConstraints();
    constraints6.gridx = 0;
    constraints6.gridy = 9;
    constraints6.anchor = GridBagConstraints.WEST;
    constraints6.insets = new Insets(3, 6, 3, 6);
    this.getContentPane().add(lastBackupLabel, constraints6);
    calculatedOnLabel.setText(Messages.getString("statistics.calculatedon")); // NON-NLS
    GridBagConstraints constraints7;
    constraints7 = new GridBagConstraints();
    constraints7.gridx = 2;
    constraints7.gridy = 9;
    constraints7.anchor = GridBagConstraints.WEST;
    constraints7.insets = new Insets(3, 6, 3, 6);
    this.getContentPane().add(calculatedOnLabel, constraints7);
    deltaLabel.setText(Messages.getString("statistics.delta")); // NON-NLS
    GridBagConstraints constraints8;
    constraints8 = new GridBagConstraints();
    constraints8.gridx = 0;
    constraints8.gridy = 4;
    constraints8.anchor = GridBagConstraints.WEST;
    constraints8.insets = new Insets(3, 6, 3, 6);
    this.getContentPane().add(deltaLabel, constraints8);
    libraryLabel.setText(Messages.getString("statistics.library")); // NON-NLS
    GridBagConstraints constraints9;
    constraints9 = new GridBagConstraints();
    constraints9.gridx = 0;
    constraints9.gridy = 1;
    constraints9.anchor = GridBagConstraints.WEST;
    constraints9.insets = new Insets(3, 6, 3, 6);
    this.getContentPane().add(libraryLabel, constraints9);
    // The two date fields have no right alignment, unlike the numeric fields, so dates read left
    // to right from the field's start.
    lastBackupField.setEditable(false);
    // Minimum and preferred sizes of 120 by 20 keep every value column at least 120 pixels wide.
    lastBackupField.setMinimumSize(new Dimension(120, 20));
    lastBackupField.setPreferredSize(new Dimension(120, 20));
    GridBagConstraints constraints10;
    constraints10 = new GridBagConstraints();
    constraints10.gridx = 1;
    constraints10.gridy = 9;
    constraints10.fill = GridBagConstraints.HORIZONTAL;
    constraints10.insets = new Insets(3, 6, 3, 6);
    this.getContentPane().add(lastBackupField, constraints10);
    deltaSizeField.setEditable(false);
    // Right alignment lines up the digits of numbers with different lengths within each column.
    deltaSizeField.setHorizontalAlignment(JTextField.RIGHT);
    deltaSizeField.setMinimumSize(new Dimension(120, 20));
    deltaSizeField.setPreferredSize(new Dimension(120, 20));
    GridBagConstraints constraints11;
    constraints11 = new GridBagConstraints();
    constraints11.gridx = 1;
    constraints11.gridy = 4;
    constraints11.fill = GridBagConstraints.HORIZONTAL;
    constraints11.insets = new Insets(3, 6, 3, 6);
    this.getContentPane().add(deltaSizeField, constraints11);
    deltaDsSizeField.setEditable(false);
    deltaDsSizeField.setHorizontalAlignment(JTextField.RIGHT);
    deltaDsSizeField.setMinimumSize(new Dimension(120, 20));
    deltaDsSizeField.setPreferredSize(new Dimension(120, 20));
    GridBagConstraints constraints12;
    constraints12 = new GridBagConstraints();
    constraints12.gridx = 2;
    constraints12.gridy = 4;
    constraints12.fill = GridBagConstraints.HORIZONTAL;
    constraints12.insets = new Insets(3, 6, 3, 6);
    this.getContentPane().add(deltaDsSizeField, constraints12);
    totalFileNumberField.setEditable(false);
    totalFileNumberField.setHorizontalAlignment(JTextField.RIGHT);
    totalFileNumberField.setMinimumSize(new Dimension(120, 20));
    totalFileNumberField.setPreferredSize(new Dimension(120, 20));
    GridBagConstraints constraints13;
    constraints13 = new GridBagConstraints();
    constraints13.gridx = 3;
    constraints13.gridy = 7;
    constraints13.fill = GridBagConstraints.HORIZONTAL;
    constraints13.insets = new Insets(3, 6, 3, 6);
    this.getContentPane().add(totalFileNumberField, constraints13);
    totalDsSizeField.setEditable(false);
    totalDsSizeField.setHorizontalAlignment(JTextField.RIGHT);
    totalDsSizeField.setMinimumSize(new Dimension(120, 20));
    totalDsSizeField.setPreferredSize(new Dimension(120, 20));
    GridBagConstraints constraints14;
    constraints14 = new GridBagConstraints();
    constraints14.gridx = 2;
    constraints14.gridy = 7;
    constraints14.fill = GridBagConstraints.HORIZONTAL;
    constraints14.insets = new Insets(3, 6, 3, 6);
    this.getContentPane().add(totalDsSizeField, constraints14);
    totalSizeField.setEditable(false);
    totalSizeField.setHorizontalAlignment(JTextField.RIGHT);
    totalSizeField.setMinimumSize(new Dimension(120, 20));
    totalSizeField.setPreferredSize(new Dimension(120, 20));
    GridBagConstraints constraints15;
    constraints15 = new GridBagConstraints();
    constraints15.gridx = 1;
    constraints15.gridy = 7;
    constraints15.fill = GridBagConstraints.HORIZONTAL;
    constraints15.insets = new Insets(3, 6, 3, 6);
    this.getContentPane().add(totalSizeField, constraints15);
    masterFileNumberField.setEditable(false);
    masterFileNumberField.setHorizontalAlignment(JTextField.RIGHT);
    masterFileNumberField.setMinimumSize(new Dimension(120, 20));
    masterFileNumberField.setPreferredSize(new Dimension(120, 20));
    GridBagConstraints constraints16;
    constraints16 = new GridBagConstraints();
    constraints16.gridx = 3;
    constraints16.gridy = 3;
    constraints16.fill = GridBagConstraints.HORIZONTAL;
    constraints16.insets = new Insets(3, 6, 3, 6);
    this.getContentPane().add(masterFileNumberField, constraints16);
    masterDsSizeField.setEditable(false);
    masterDsSizeField.setHorizontalAlignment(JTextField.RIGHT);
    masterDsSizeField.setMinimumSize(new Dimension(120, 20));
    masterDsSizeField.setPreferredSize(new Dimension(120, 20));
    GridBagConstraints constraints17;
    constraints17 = new GridBagConstraints();
    constraints17.gridx = 2;
    constraints17.gridy = 3;
    constraints17.fill = GridBagConstraints.HORIZONTAL;
    constraints17.insets = new Insets(3, 6, 3, 6);
    this.getContentPane().add(masterDsSizeField, constraints17);
    regularDsSizeField.setEditable(false);
    regularDsSizeField.setHorizontalAlignment(JTextField.RIGHT);
    regularDsSizeField.setMinimumSize(new Dimension(120, 20));
    regularDsSizeField.setPreferredSize(new Dimension(120, 20));
    GridBagConstraints constraints18;
    constraints18 = new GridBagConstraints();
    constraints18.gridx = 2;
    constraints18.gridy = 2;
    constraints18.fill = GridBagConstraints.HORIZONTAL;
    constraints18.insets = new Insets(3, 6, 3, 6);
    this.getContentPane().add(regularDsSizeField, constraints18);
    fileNumberField.setEditable(false);
    fileNumberField.setHorizontalAlignment(JTextField.RIGHT);
    fileNumberField.setMinimumSize(new Dimension(120, 20));
    fileNumberField.setPreferredSize(new Dimension(120, 20));
    GridBagConstraints constraints19;
    constraints19 = new GridBagConstraints();
    constraints19.gridx = 3;
    constraints19.gridy = 1;
    constraints19.fill = GridBagConstraints.HORIZONTAL;
    constraints19.insets = new Insets(3, 6, 3, 6);
    this.getContentPane().add(fileNumberField, constraints19);
    regularSizeField.setEditable(false);
    regularSizeField.setHorizontalAlignment(JTextField.RIGHT);
    regularSizeField.setMinimumSize(new Dimension(120, 20));
    regularSizeField.setPreferredSize(new Dimension(120, 20));
    GridBagConstraints constraints20;
    constraints20 = new GridBagConstraints();
    constraints20.gridx = 1;
    constraints20.gridy = 2;
    constraints20.fill = GridBagConstraints.HORIZONTAL;
    constraints20.insets = new Insets(3, 6, 3, 6);
    this.getContentPane().add(regularSizeField, constraints20);
    masterSizeField.setEditable(false);
    masterSizeField.setHorizontalAlignment(JTextField.RIGHT);
    masterSizeField.setMinimumSize(new Dimension(120, 20));
    masterSizeField.setPreferredSize(new Dimension(120, 20));
    GridBagConstraints constraints21;
    constraints21 = new GridBagConstraints();
    constraints21.gridx = 1;
    constraints21.gridy = 3;
    constraints21.fill = GridBagConstraints.HORIZONTAL;
    constraints21.insets = new Insets(3, 6, 3, 6);
    this.getContentPane().add(masterSizeField, constraints21);
    librarySizeField.setEditable(false);
    librarySizeField.setHorizontalAlignment(JTextField.RIGHT);
    librarySizeField.setMinimumSize(new Dimension(120, 20));
    librarySizeField.setPreferredSize(new Dimension(120, 20));
    GridBagConstraints constraints22;
    constraints22 = new GridBagConstraints();
    constraints22.gridx = 1;
    constraints22.gridy = 1;
    constraints22.fill = GridBagConstraints.HORIZONTAL;
    constraints22.insets = new Insets(3, 6, 3, 6);
    this.getContentPane().add(librarySizeField, constraints22);
    calculatedOnField.setEditable(false);
    calculatedOnField.setMinimumSize(new Dimension(120, 20));
    calculatedOnField.setPreferredSize(new Dimension(120, 20));
    GridBagConstraints constraints23;
    constraints23 = new GridBagConstraints();
    constraints23.gridx = 3;
    constraints23.gridy = 9;
    constraints23.fill = GridBagConstraints.HORIZONTAL;
    constraints23.insets = new Insets(3, 6, 3, 6);
    this.getContentPane().add(calculatedOnField, constraints23);
    regularFileNumberField.setEditable(false);
    regularFileNumberField.setHorizontalAlignment(JTextField.RIGHT);
    regularFileNumberField.setMinimumSize(new Dimension(120, 20));
    regularFileNumberField.setPreferredSize(new Dimension(120, 20));
    GridBagConstraints constraints24;
    constraints24 = new GridBagConstraints();
    constraints24.gridx = 3;
    constraints24.gridy = 2;
    constraints24.fill = GridBagConstraints.HORIZONTAL;
    constraints24.insets = new Insets(3, 6, 3, 6);
    this.getContentPane().add(regularFileNumberField, constraints24);
    dsSizeField.setEditable(false);
    dsSizeField.setHorizontalAlignment(JTextField.RIGHT);
    dsSizeField.setMinimumSize(new Dimension(120, 20));
    dsSizeField.setPreferredSize(new Dimension(120, 20));
    GridBagConstraints constraints25;
    constraints25 = new GridBagConstraints();
    constraints25.gridx = 2;
    constraints25.gridy = 1;
    constraints25.fill = GridBagConstraints.HORIZONTAL;
    constraints25.insets = new Insets(3, 6, 3, 6);
    this.getContentPane().add(dsSizeField, constraints25);
    // Each separator's 2-pixel preferred height keeps it a thin line, and the horizontal fill
    // stretches it across its cell's width.
    totalSeparator.setForeground(Color.black);
    totalSeparator.setPreferredSize(new Dimension(20, 2));
    GridBagConstraints constraints26;
    constraints26 = new GridBagConstraints();
    constraints26.gridx = 1;
    constraints26.gridy = 8;
    // A gridwidth of 3 stretches this rule from column 1 through column 3, under the whole totals
    // row, leaving the label column bare.
    constraints26.gridwidth = 3;
    constraints26.fill = GridBagConstraints.HORIZONTAL;
    constraints26.insets = new Insets(3, 6, 3, 6);
    this.getContentPane().add(totalSeparator, constraints26);
    rightSeparator.setForeground(Color.black);
    rightSeparator.setPreferredSize(new Dimension(20, 2));
    GridBagConstraints constraints27;
    constraints27 = new GridBagConstraints();
    constraints27.gridx = 3;
    constraints27.gridy = 6;
    constraints27.fill = GridBagConstraints.HORIZONTAL;
    // The row-6 rules use 4-pixel side insets instead of 6, so they reach slightly past the
    // 6-pixel inset field edges above them.
    constraints27.insets = new Insets(3, 4, 3, 4);
    this.getContentPane().add(rightSeparator, constraints27);
    leftSeparator.setForeground(Color.black);
    leftSeparator.setPreferredSize(new Dimension(20, 2));
    GridBagConstraints constraints28;
    constraints28 = new GridBagConstraints();
    constraints28.gridx = 1;
    constraints28.gridy = 6;
    constraints28.fill = GridBagConstraints.HORIZONTAL;
    constraints28.insets = new Insets(3, 4, 3, 4);
    this.getContentPane().add(leftSeparator, constraints28);
    middleSeparator.setForeground(Color.black);
    middleSeparator.setPreferredSize(new Dimension(20, 2));
    GridBagConstraints constraints29;
    constraints29 = new GridBagConstraints();
    constraints29.gridx = 2;
    constraints29.gridy = 6;
    constraints29.fill = GridBagConstraints.HORIZONTAL;
    constraints29.insets = new Insets(3, 4, 3, 4);
    this.getContentPane().add(middleSeparator, constraints29);
    deltaFileNumberField.setEditable(false);
    deltaFileNumberField.setHorizontalAlignment(JTextField.RIGHT);
    deltaFileNumberField.setMinimumSize(new Dimension(120, 20));
    deltaFileNumberField.setPreferredSize(new Dimension(120, 20));
    GridBagConstraints constraints30;
    constraints30 = new GridBagConstraints();
    constraints30.gridx = 3;
    constraints30.gridy = 4;
    constraints30.fill = GridBagConstraints.HORIZONTAL;
    constraints30.insets = new Insets(3, 6, 3, 6);
    this.getContentPane().add(deltaFileNumberField, constraints30);
    // Uses the catalog's alternate cancel icon with a localized "close" caption; the listener
    // below hides and then disposes.
    closeButton.setIcon(IconCatalog.buttonCancelAlt);
    closeButton.setText(Messages.getString("button.close")); // NON-NLS
    closeButton.addActionListener(
        new java.awt.event.ActionListener() {
          @Override
          public final void actionPerformed(final java.awt.event.ActionEvent event) {
            setVisible(false);
            dispose();
          }
        });
    GridBagConstraints constraints31;
    constraints31 = new GridBagConstraints();
    constraints31.gridx = 0;
    constraints31.gridy = 10;
    // Spanning all four columns with an EAST anchor puts the button at the right edge under the
    // table, with 5-pixel vertical insets giving it a little more room than the data rows.
    constraints31.gridwidth = 4;
    constraints31.anchor = GridBagConstraints.EAST;
    constraints31.insets = new Insets(5, 6, 5, 6);
    this.getContentPane().add(closeButton, constraints31);
    // The archive row sits at gridy 5, after delta, so the underline rules in row 6 separate it
    // from the totals.
    archiveLabel.setText(Messages.getString("statistics.archive")); // NON-NLS
    GridBagConstraints constraints32;
    constraints32 = new GridBagConstraints();
    constraints32.gridx = 0;
    constraints32.gridy = 5;
    constraints32.anchor = GridBagConstraints.WEST;
    constraints32.insets = new Insets(3, 6, 3, 6);
    this.getContentPane().add(archiveLabel, constraints32);
    archiveSizeField.setEditable(false);
    archiveSizeField.setHorizontalAlignment(JTextField.RIGHT);
    archiveSizeField.setMinimumSize(new Dimension(120, 20));
    archiveSizeField.setPreferredSize(new Dimension(120, 20));
    GridBagConstraints constraints33;
    constraints33 = new GridBagConstraints();
    constraints33.gridx = 1;
    constraints33.gridy = 5;
    constraints33.fill = GridBagConstraints.HORIZONTAL;
    constraints33.insets = new Insets(3, 6, 3, 6);
    this.getContentPane().add(archiveSizeField, constraints33);
    archiveDsSizeField.setEditable(false);
    archiveDsSizeField.setHorizontalAlignment(JTextField.RIGHT);
    archiveDsSizeField.setMinimumSize(new Dimension(120, 20));
    archiveDsSizeField.setPreferredSize(new Dimension(120, 20));
    GridBagConstraints constraints34;
    constraints34 = new GridBagConstraints();
    constraints34.gridx = 2;
    constraints34.gridy = 5;
    constraints34.fill = GridBagConstraints.HORIZONTAL;
    constraints34.insets = new Insets(3, 6, 3, 6);
    this.getContentPane().add(archiveDsSizeField, constraints34);
    archiveFileNumberField.setEditable(false);
    archiveFileNumberField.setHorizontalAlignment(JTextField.RIGHT);
    archiveFileNumberField.setMinimumSize(new Dimension(120, 20));
    archiveFileNumberField.setPreferredSize(new Dimension(120, 20));
    GridBagConstraints constraints35;
    constraints35 = new GridBagConstraints();
    constraints35.gridx = 3;
    constraints35.gridy = 5;
    constraints35.fill = GridBagConstraints.HORIZONTAL;
    constraints35.insets = new Insets(3, 6, 3, 6);
    this.getContentPane().add(archiveFileNumberField, constraints35);
  }
}
