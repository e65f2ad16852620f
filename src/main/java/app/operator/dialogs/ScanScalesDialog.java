/*
 * Modal dialog of checkboxes for choosing which storage statistics to include, grouped into
 * general, deltas and masters panels. The two-argument constructor reads the operator config to
 * decide whether five advanced checkboxes are shown. It then builds the widgets through initialize
 * and records all 23 boxes, in a fixed order, in the checkboxes array. setCheckBoxesEnabled uses
 * that order to map a boolean array onto the boxes, forces the advanced ones off when advanced
 * mode is disabled, and then shows the dialog; show simply enables everything through it. The
 * checkbox fields are public and OK only hides the dialog, so their selection can still be read
 * after it closes.
 */
package app.operator.dialogs;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import forms.beans.IconButton;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import ds.pictures.IconCatalog;
import util.ConfigFile;
import util.ConfigManager;
import ds.util.windows.BaseDialog;

public final class ScanScalesDialog extends BaseDialog {
  public JCheckBox protectedSizePercent;

  public JCheckBox librariesPercent;

  private JPanel mainPanel;

  public JCheckBox deltaClusters;

  public JCheckBox avBlocks;

  public JCheckBox masterSize;

  public JCheckBox storedSize;

  public JCheckBox libraries;

  public JCheckBox mastersPercent;

  public JCheckBox deltaSizePercent;

  public JCheckBox protectedSize;

  private JPanel generalPanel;

  public JCheckBox twins;

  public JCheckBox deltasPercent;

  public JCheckBox avDeltas;

  public JCheckBox masters;

  public JCheckBox files;

  public JCheckBox deltas;

  private IconButton okButton;

  public JCheckBox deltaSize;

  private JPanel deltasPanel;

  private JPanel bottomPanel;

  private JPanel mastersPanel;

  public JCheckBox masterSizePercent;

  public JCheckBox storedSizePercent;

  public JCheckBox generations;

  public JCheckBox filesPercent;

  public JCheckBox avDeltaNewBlocks;

  public JCheckBox deltaRatio;

  /**
   * True only when the operator config value Advanced/AdvancedScan, trimmed, equals "enabled"
   * ignoring case. It controls both whether the five advanced boxes are visible and whether
   * setCheckBoxesEnabled forces them off. It stays false after the no-argument constructor.
   */
  private boolean advancedEnabled=false;
  /**
   * The 23 boxes in the fixed order that setCheckBoxesEnabled indexes by: general boxes at 0-10,
   * deltas at 11-18 and masters at 19-22, with the advanced boxes at 6, 7, 15, 16 and 17. Only the
   * two-argument constructor builds it, so it is null after the no-argument one.
   */
  private JCheckBox[] checkboxes;

  @Override
  public final String getDefaultTitle() {
    return HelpTopics.selectSeriesStorageStatistics;
  }

  /**
   * Builds the widgets without reading the config, so advancedEnabled stays false while all five
   * advanced boxes remain visible, and checkboxes stays null; setResizable(true) here overrides
   * the false set inside initialize.
   */
  public ScanScalesDialog() {
    super();
    initialize();
    setResizable(true);
    pack();
  }

  public ScanScalesDialog(Dialog dlg, boolean modal) {
    super(dlg, true);
    // determine if show advanced data
    ConfigFile ccf = ConfigManager.getConfig("operator");
    // A missing entry yields "disabled", so advanced mode is off unless the stored value matches
    // "enabled" after trimming in any letter case; for example " Enabled " turns it on but "yes"
    // does not.
    String advFlag = ccf.store.get("Advanced", "AdvancedScan", "disabled");
    if(advFlag.trim().compareToIgnoreCase("enabled") == 0)
      this.advancedEnabled = true;
    else{
      this.advancedEnabled = false;
      // Whenever advanced mode ends up off, including for a missing or unrecognised value, the
      // config store entry is set to "disabled".
      ccf.store.set("Advanced", "AdvancedScan", "disabled");
    }
    // initialize must run before the setVisible calls below because it creates every checkbox, and
    // those fields are null until then.
    initialize();
    avBlocks.setVisible(advancedEnabled);
    twins.setVisible(advancedEnabled);
    deltaClusters.setVisible(advancedEnabled);
    avDeltaNewBlocks.setVisible(advancedEnabled);
    deltaRatio.setVisible(advancedEnabled);
    // Packing after the visibility changes lets the layout drop the space of the hidden advanced
    // boxes.
    pack();
    // This order is the index contract used by setCheckBoxesEnabled and show. Inserting or moving
    // an entry shifts every later index, including the hard-coded advanced positions 6, 7, 15, 16
    // and 17.
    checkboxes = new JCheckBox[] {
        files,
        filesPercent,
        libraries,
        librariesPercent,
        storedSize,
        storedSizePercent,
        avBlocks,
        twins,
        protectedSize,
        protectedSizePercent,
        generations,
        deltas,
        deltasPercent,
        deltaSize,
        deltaSizePercent,
        avDeltaNewBlocks,
        deltaClusters,
        deltaRatio,
        avDeltas,
        masters,
        mastersPercent,
        masterSize,
        masterSizePercent,
    };
  }

  /**
   * Enables every box by passing 23 true values to setCheckBoxesEnabled, which still turns the
   * advanced ones off when advanced mode is disabled and then does the actual showing.
   */
  @Override
  public final void show() {
    setCheckBoxesEnabled(new boolean[] {
        true, true,
        true, true,
        true, true,
        true, true,
        true, true,
        true, true,
        true, true,
        true, 
        true, 
        true, 
        true, 
        true, 
        true, true,
        true, true}
    );
  }
  
  /**
   * Applies enabled[i] to checkboxes[i] for the first 23 boxes, enables any boxes beyond that,
   * then packs and shows the dialog. When advanced mode is off the caller's array is modified in
   * place and must have at least 18 entries. It also needs as many entries as there are boxes, up
   * to 23, or an ArrayIndexOutOfBoundsException follows. With checkboxes null it only packs and
   * shows.
   */
  public final void setCheckBoxesEnabled(boolean[] enabled) {
    // Forces the five advanced boxes off by index (avBlocks 6, twins 7, avDeltaNewBlocks 15,
    // deltaClusters 16, deltaRatio 17), so a hidden box cannot be enabled by the flags passed in.
    if(! advancedEnabled) {
      enabled[17] = false;
      enabled[16] = false;
      enabled[15] = false;
      enabled[7] = false;
      enabled[6] = false;
    }
    if(checkboxes!=null) {
      int n = checkboxes.length;
      // At most 23 flags are read, matching the length of the array that show passes; with the
      // current 23-box array n stays 23 and the second loop does nothing.
      if(n>23)
        n = 23;
      for(int i=0; i<n; i++) {
        checkboxes[i].setEnabled(enabled[i]);
      }
      for(int i=n; i<checkboxes.length; i++) {
        checkboxes[i].setEnabled(true);
      }
    }
    pack();
    // Calls super.show rather than show, since show would call back into this method again without
    // end. On this modal dialog the call returns only after the dialog is hidden, for example by
    // OK.
    super.show();
  }

  /**
   * Creates every widget and lays it out with GridBagLayout. mainPanel spans the top row of the
   * content pane, and the bottom row holds an empty, horizontally weighted bottomPanel beside the
   * OK button. Labels come from Messages keys, and only files, storedSize, libraries, deltas and
   * masters start selected.
   */
  private void initialize() {
    okButton = new IconButton();
    mainPanel = new JPanel();
    generalPanel = new JPanel();
    files = new JCheckBox();
    storedSize = new JCheckBox();
    protectedSize = new JCheckBox();
    filesPercent = new JCheckBox();
    storedSizePercent = new JCheckBox();
    twins = new JCheckBox();
    libraries = new JCheckBox();
    avBlocks = new JCheckBox();
    librariesPercent = new JCheckBox();
    protectedSizePercent = new JCheckBox();
    generations = new JCheckBox();
    mastersPanel = new JPanel();
    masters = new JCheckBox();
    mastersPercent = new JCheckBox();
    masterSize = new JCheckBox();
    masterSizePercent = new JCheckBox();
    deltasPanel = new JPanel();
    deltas = new JCheckBox();
    deltasPercent = new JCheckBox();
    avDeltaNewBlocks = new JCheckBox();
    deltaClusters = new JCheckBox();
    deltaSize = new JCheckBox();
    deltaRatio = new JCheckBox();
    deltaSizePercent = new JCheckBox();
    avDeltas = new JCheckBox();
    bottomPanel = new JPanel();
    getContentPane().setLayout(new GridBagLayout());
    setTitle(Messages.getString("StScanScales.title")); // NON-NLS
    setModal(true);
    // Not resizable by default; the no-argument constructor switches resizing back on after
    // initialize returns.
    setResizable(false);
    // Closing from the window frame hides and disposes the dialog, while OK below only hides it,
    // so after OK the instance and its checkbox states remain for reuse.
    this.addWindowListener(new WindowAdapter() {
      @Override
      public final void windowClosing(WindowEvent e) {
        setVisible(false);
        dispose();
      }
    });
    okButton.setIcon(IconCatalog.buttonOk);
    okButton.setMnemonic('k');
    okButton.setText(Messages.getString("button.ok")); // NON-NLS
    okButton.addActionListener(new ActionListener() {
      @Override
      public final void actionPerformed(ActionEvent e) {
        setVisible(false);
      }
    });
    // OK goes in column 1 of the second content row, to the right of bottomPanel.
    GridBagConstraints c9 = new GridBagConstraints();
    c9.gridx = 1;
    c9.gridy = 1;
    c9.insets = new Insets(0, 0, 5, 5);
    getContentPane().add(okButton, c9);
    mainPanel.setLayout(new GridBagLayout());
    generalPanel.setLayout(new GridBagLayout());
    // General grid: row 0 holds files, filesPercent, libraries and librariesPercent; row 1 holds
    // storedSize, storedSizePercent and generations; row 2 holds protectedSize,
    // protectedSizePercent, avBlocks and twins. Column-0 boxes get a 5-pixel left inset, and every
    // box is anchored WEST with equal horizontal weight, so the columns share the width.
    generalPanel.setBorder(new TitledBorder(Messages.getString("StScanScales.general"))); // NON-NLS
    files.setSelected(true);
    files.setText(Messages.getString("StScanScales.files")); // NON-NLS
    GridBagConstraints c4 = new GridBagConstraints();
    c4.gridx = 0;
    c4.gridy = 0;
    c4.anchor = GridBagConstraints.WEST;
    c4.weightx = 1.0D;
    c4.insets = new Insets(0, 5, 0, 0);
    generalPanel.add(files, c4);
    storedSize.setSelected(true);
    storedSize.setText(Messages.getString("StScanScales.storedsize")); // NON-NLS
    GridBagConstraints c5 = new GridBagConstraints();
    c5.gridx = 0;
    c5.gridy = 1;
    c5.anchor = GridBagConstraints.WEST;
    c5.weightx = 1.0D;
    c5.insets = new Insets(0, 5, 0, 0);
    generalPanel.add(storedSize, c5);
    protectedSize.setText(Messages.getString("StScanScales.protectedsize")); // NON-NLS
    GridBagConstraints c8 = new GridBagConstraints();
    c8.gridx = 0;
    c8.gridy = 2;
    c8.anchor = GridBagConstraints.WEST;
    c8.weightx = 1.0D;
    c8.insets = new Insets(0, 5, 0, 0);
    generalPanel.add(protectedSize, c8);
    filesPercent.setText(Messages.getString("StScanScales.files.p")); // NON-NLS
    GridBagConstraints c16 = new GridBagConstraints();
    c16.gridx = 1;
    c16.gridy = 0;
    c16.anchor = GridBagConstraints.WEST;
    c16.weightx = 1.0D;
    generalPanel.add(filesPercent, c16);
    storedSizePercent.setText(Messages.getString("StScanScales.storedsize.p")); // NON-NLS
    GridBagConstraints c17 = new GridBagConstraints();
    c17.gridx = 1;
    c17.gridy = 1;
    c17.anchor = GridBagConstraints.WEST;
    c17.weightx = 1.0D;
    generalPanel.add(storedSizePercent, c17);
    twins.setText(Messages.getString("StScanScales.twins")); // NON-NLS
    GridBagConstraints c2 = new GridBagConstraints();
    c2.gridx = 3;
    c2.gridy = 2;
    c2.anchor = GridBagConstraints.WEST;
    c2.weightx = 1.0D;
    generalPanel.add(twins, c2);
    libraries.setSelected(true);
    libraries.setText(Messages.getString("StScanScales.libraries")); // NON-NLS
    GridBagConstraints c19 = new GridBagConstraints();
    c19.gridx = 2;
    c19.gridy = 0;
    c19.anchor = GridBagConstraints.WEST;
    c19.weightx = 1.0D;
    generalPanel.add(libraries, c19);
    avBlocks.setText(Messages.getString("StScanScales.av.blocks")); // NON-NLS
    GridBagConstraints c18 = new GridBagConstraints();
    c18.gridx = 2;
    c18.gridy = 2;
    c18.anchor = GridBagConstraints.WEST;
    c18.weightx = 1.0D;
    generalPanel.add(avBlocks, c18);
    librariesPercent.setText(Messages.getString("StScanScales.libraries.p")); // NON-NLS
    GridBagConstraints c20 = new GridBagConstraints();
    c20.gridx = 3;
    c20.gridy = 0;
    c20.anchor = GridBagConstraints.WEST;
    c20.weightx = 1.0D;
    generalPanel.add(librariesPercent, c20);
    protectedSizePercent.setText(Messages.getString("StScanScales.protectedsize.p")); // NON-NLS
    GridBagConstraints c21 = new GridBagConstraints();
    c21.gridx = 1;
    c21.gridy = 2;
    c21.anchor = GridBagConstraints.WEST;
    c21.weightx = 1.0D;
    generalPanel.add(protectedSizePercent, c21);
    generations.setText(Messages.getString("StScanScales.generations")); // NON-NLS
    GridBagConstraints c22 = new GridBagConstraints();
    c22.gridx = 2;
    c22.gridy = 1;
    c22.anchor = GridBagConstraints.WEST;
    c22.weightx = 1.0D;
    generalPanel.add(generations, c22);
    // The three group panels stack in mainPanel's single column, with general at row 0, deltas at
    // row 1 and masters at row 2, each filling its cell with equal weight; gridy, not the order of
    // the add calls, decides where each panel appears.
    GridBagConstraints c6 = new GridBagConstraints();
    c6.gridx = 0;
    c6.gridy = 0;
    c6.fill = GridBagConstraints.BOTH;
    c6.weightx = 1.0D;
    c6.weighty = 1.0D;
    c6.insets = new Insets(0, 1, 0, 1);
    mainPanel.add(generalPanel, c6);
    mastersPanel.setLayout(new GridBagLayout());
    mastersPanel.setBorder(new TitledBorder(Messages
        .getString("StScanScales.group.masters"))); // NON-NLS
    // The masters group is a single row of four boxes: masters, mastersPercent, masterSize and
    // masterSizePercent.
    masters.setSelected(true);
    masters.setText(Messages.getString("StScanScales.masters")); // NON-NLS
    GridBagConstraints c10 = new GridBagConstraints();
    c10.gridx = 0;
    c10.gridy = 0;
    c10.insets = new Insets(0, 5, 0, 0);
    c10.anchor = GridBagConstraints.WEST;
    c10.weightx = 1.0D;
    mastersPanel.add(masters, c10);
    mastersPercent.setText(Messages.getString("StScanScales.masters.p")); // NON-NLS
    GridBagConstraints c11 = new GridBagConstraints();
    c11.gridx = 1;
    c11.gridy = 0;
    c11.anchor = GridBagConstraints.WEST;
    c11.weightx = 1.0D;
    mastersPanel.add(mastersPercent, c11);
    masterSize.setText(Messages.getString("StScanScales.mastersize")); // NON-NLS
    GridBagConstraints c12 = new GridBagConstraints();
    c12.gridx = 2;
    c12.gridy = 0;
    c12.anchor = GridBagConstraints.WEST;
    c12.weightx = 1.0D;
    mastersPanel.add(masterSize, c12);
    masterSizePercent.setText(Messages.getString("StScanScales.mastersize.p")); // NON-NLS
    GridBagConstraints c13 = new GridBagConstraints();
    c13.gridx = 3;
    c13.gridy = 0;
    c13.anchor = GridBagConstraints.WEST;
    c13.weightx = 1.0D;
    mastersPanel.add(masterSizePercent, c13);
    GridBagConstraints c14 = new GridBagConstraints();
    c14.gridx = 0;
    c14.gridy = 2;
    c14.fill = GridBagConstraints.BOTH;
    c14.weightx = 1.0D;
    c14.weighty = 1.0D;
    c14.insets = new Insets(0, 1, 0, 1);
    mainPanel.add(mastersPanel, c14);
    deltasPanel.setLayout(new GridBagLayout());
    deltasPanel.setBorder(new TitledBorder(Messages
        .getString("StScanScales.group.deltas"))); // NON-NLS
    // Deltas grid: row 0 holds deltas, deltasPercent, deltaSize and deltaSizePercent; row 1 holds
    // avDeltas and then the advanced avDeltaNewBlocks, deltaClusters and deltaRatio, so hiding the
    // advanced boxes leaves avDeltas alone on that row.
    deltas.setSelected(true);
    deltas.setText(Messages.getString("StScanScales.deltas")); // NON-NLS
    GridBagConstraints c7 = new GridBagConstraints();
    c7.gridx = 0;
    c7.gridy = 0;
    c7.anchor = GridBagConstraints.WEST;
    c7.weightx = 1.0D;
    c7.insets = new Insets(0, 5, 0, 0);
    deltasPanel.add(deltas, c7);
    deltasPercent.setText(Messages.getString("StScanScales.deltas.p")); // NON-NLS
    GridBagConstraints c15 = new GridBagConstraints();
    c15.gridx = 1;
    c15.gridy = 0;
    c15.anchor = GridBagConstraints.WEST;
    c15.weightx = 1.0D;
    deltasPanel.add(deltasPercent, c15);
    avDeltaNewBlocks.setText(Messages.getString("StScanScales.av.delta.newblocks")); // NON-NLS
    GridBagConstraints c27 = new GridBagConstraints();
    c27.gridx = 1;
    c27.gridy = 1;
    c27.anchor = GridBagConstraints.WEST;
    c27.weightx = 1.0D;
    deltasPanel.add(avDeltaNewBlocks, c27);
    deltaClusters.setText(Messages.getString("StScanScales.av.delta.clusters")); // NON-NLS
    GridBagConstraints c26 = new GridBagConstraints();
    c26.gridx = 2;
    c26.gridy = 1;
    c26.anchor = GridBagConstraints.WEST;
    c26.weightx = 1.0D;
    deltasPanel.add(deltaClusters, c26);
    deltaSize.setText(Messages.getString("StScanScales.deltasize")); // NON-NLS
    GridBagConstraints c9p = new GridBagConstraints();
    c9p.gridx = 2;
    c9p.gridy = 0;
    c9p.anchor = GridBagConstraints.WEST;
    c9p.weightx = 1.0D;
    deltasPanel.add(deltaSize, c9p);
    deltaRatio.setText(Messages.getString("StScanScales.delta.ratio")); // NON-NLS
    GridBagConstraints c28 = new GridBagConstraints();
    c28.gridx = 3;
    c28.gridy = 1;
    c28.anchor = GridBagConstraints.WEST;
    c28.weightx = 1.0D;
    deltasPanel.add(deltaRatio, c28);
    deltaSizePercent.setText(Messages.getString("StScanScales.deltasize.p")); // NON-NLS
    GridBagConstraints c24 = new GridBagConstraints();
    c24.gridx = 3;
    c24.gridy = 0;
    c24.anchor = GridBagConstraints.WEST;
    c24.weightx = 1.0D;
    deltasPanel.add(deltaSizePercent, c24);
    avDeltas.setText(Messages.getString("StScanScales.av.deltas")); // NON-NLS
    GridBagConstraints c25 = new GridBagConstraints();
    c25.gridx = 0;
    c25.gridy = 1;
    c25.anchor = GridBagConstraints.WEST;
    c25.weightx = 1.0D;
    c25.insets = new Insets(0, 5, 0, 0);
    deltasPanel.add(avDeltas, c25);
    GridBagConstraints c23 = new GridBagConstraints();
    c23.gridx = 0;
    c23.gridy = 1;
    c23.fill = GridBagConstraints.BOTH;
    c23.weightx = 1.0D;
    c23.weighty = 1.0D;
    c23.insets = new Insets(0, 1, 0, 1);
    mainPanel.add(deltasPanel, c23);
    GridBagConstraints c3p = new GridBagConstraints();
    c3p.gridx = 0;
    c3p.gridy = 0;
    c3p.gridwidth = 2;
    c3p.fill = GridBagConstraints.BOTH;
    c3p.weightx = 1.0D;
    c3p.weighty = 1.0D;
    c3p.insets = new Insets(5, 5, 5, 5);
    getContentPane().add(mainPanel, c3p);
    // bottomPanel has no content; its weightx of 1 takes the spare width of the bottom row,
    // pushing the unweighted OK column to the right edge.
    GridBagConstraints c3 = new GridBagConstraints();
    c3.gridx = 0;
    c3.gridy = 1;
    c3.weightx = 1.0D;
    getContentPane().add(bottomPanel, c3);
  }
}
