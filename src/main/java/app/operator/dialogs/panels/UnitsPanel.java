/*
 * Lets the operator choose the display unit (GB, MB, KB or bytes) separately for activities, logs
 * and reports, or use a fixed default set. The constructor fills three combo boxes with the same
 * four units in the same order and restores each selection from a static index in AppFrame. keep()
 * writes the chosen indexes back to those statics and saves the operator configuration. The static
 * methods format byte counts and return unit names from the current statics, so their switch cases
 * must keep the combo order: 0 GB, 1 MB, 2 KB, 3 bytes.
 */
package app.operator.dialogs.panels;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ds.errmsg.Messages;
import ds.export.html.HtmlExportUtils;
import ds.help.HelpTopics;
import util.ComboItem;
import util.ConfigManager;
import ds.util.dialog.PagePanel;
import app.util.locale.NumberFormats;
import ds.util.windows.AppFrame;

public final class UnitsPanel extends PagePanel {
   private JLabel displayUnitsLabel;
   /**
    * While selected, all three combo boxes are disabled, and keep() overwrites their selections
    * with the fixed default indexes.
    */
   JCheckBox defaultCheckBox;
   private JPanel sectionsPanel;
   private JPanel defaultPanel;
   private JPanel activitiesPanel;
   private JPanel activitiesSpacer;
   private JPanel logsPanel;
   private JPanel logsSpacer;
   private JPanel reportsPanel;
   private JPanel reportsSpacer;
   /**
    * Its selected index is stored in AppFrame.priorityHigh. The activities box uses priorityMedium
    * and the reports box uses priorityLow.
    */
   JComboBox logsBox;
   private JLabel logsLabel;
   JComboBox activitiesBox;
   private JLabel activitiesLabel;
   JComboBox reportsBox;
   private JLabel reportsLabel;

   @Override
   public final String getHelpTopic() {
      return HelpTopics.initializationConfigurationUnits;
   }

   /**
    * Builds a two-part layout. Row 0 holds the heading and the default checkbox. Row 1 is a
    * bevelled area with one label and combo row each for activities, logs and reports. The
    * constructor then loads units and saved state.
    */
   public UnitsPanel() {
      this.defaultPanel = new JPanel();
      this.displayUnitsLabel = new JLabel();
      this.defaultCheckBox = new JCheckBox();
      this.sectionsPanel = new JPanel();
      this.activitiesPanel = new JPanel();
      this.activitiesBox = new JComboBox();
      this.activitiesLabel = new JLabel();
      this.activitiesSpacer = new JPanel();
      this.logsPanel = new JPanel();
      this.logsBox = new JComboBox();
      this.logsLabel = new JLabel();
      this.logsSpacer = new JPanel();
      this.reportsPanel = new JPanel();
      this.reportsBox = new JComboBox();
      this.reportsLabel = new JLabel();
      this.reportsSpacer = new JPanel();
      this.setLayout(new GridBagLayout());
      this.defaultPanel.setMinimumSize(new Dimension(200, 23));
      this.defaultPanel.setPreferredSize(new Dimension(200, 23));
      this.defaultPanel.setLayout(new GridBagLayout());
      // Section labels come from the OperatorMsg bundle, while the checkbox and unit names use
      // Messages.
      ResourceBundle bundle = ResourceBundle.getBundle("ds/errmsg/OperatorMsg");
      this.displayUnitsLabel.setText(bundle.getString("Units.displayunits"));
      GridBagConstraints constraints = new GridBagConstraints();
      constraints.insets = new Insets(0, 20, 0, 10);
      this.defaultPanel.add(this.displayUnitsLabel, constraints);
      this.defaultCheckBox.setText(Messages.getString("Units.default"));
      this.defaultCheckBox.addActionListener(new ActionListener() {
         public final void actionPerformed(ActionEvent event) {
            // Each combo's enabled state is the inverse of the checkbox. Any toggle marks the page
            // modified, so keep() persists it.
            UnitsPanel.this.activitiesBox.setEnabled(!UnitsPanel.this.defaultCheckBox.isSelected());
            UnitsPanel.this.logsBox.setEnabled(!UnitsPanel.this.defaultCheckBox.isSelected());
            UnitsPanel.this.reportsBox.setEnabled(!UnitsPanel.this.defaultCheckBox.isSelected());
            UnitsPanel.this.setModified(true);
         }
      });
      constraints = new GridBagConstraints();
      constraints.gridx = 1;
      constraints.gridy = 0;
      constraints.anchor = GridBagConstraints.LINE_START;
      constraints.weightx = 1.0D;
      // The 120-pixel left inset and weightx push the checkbox to the right of the heading inside
      // the fixed 200-pixel-wide row.
      constraints.insets = new Insets(0, 120, 0, 0);
      this.defaultPanel.add(this.defaultCheckBox, constraints);
      constraints = new GridBagConstraints();
      constraints.gridx = 0;
      constraints.gridy = 0;
      constraints.fill = GridBagConstraints.BOTH;
      constraints.weightx = 1.0D;
      constraints.insets = new Insets(10, 0, 0, 0);
      this.add(this.defaultPanel, constraints);
      this.sectionsPanel.setBorder(BorderFactory.createBevelBorder(1));
      this.sectionsPanel.setMinimumSize(new Dimension(340, 334));
      this.sectionsPanel.setPreferredSize(new Dimension(340, 334));
      this.sectionsPanel.setLayout(new GridBagLayout());
      this.activitiesPanel.setMaximumSize(new Dimension(150, 30));
      this.activitiesPanel.setMinimumSize(new Dimension(150, 30));
      this.activitiesPanel.setPreferredSize(new Dimension(150, 30));
      this.activitiesPanel.setLayout(new GridBagLayout());
      this.activitiesBox.setMinimumSize(new Dimension(100, 20));
      this.activitiesBox.setPreferredSize(new Dimension(100, 22));
      // Any selection change marks the page modified, which is what makes keep() save.
      this.activitiesBox.addActionListener(new ActionListener() {
         public final void actionPerformed(ActionEvent event) {
            UnitsPanel.this.setModified(true);
         }
      });
      constraints = new GridBagConstraints();
      constraints.gridx = 1;
      constraints.gridy = 0;
      constraints.anchor = GridBagConstraints.WEST;
      constraints.weightx = 1.0D;
      constraints.insets = new Insets(0, 15, 0, 0);
      this.activitiesPanel.add(this.activitiesBox, constraints);
      this.activitiesLabel.setLabelFor(this.activitiesBox);
      this.activitiesLabel.setText(bundle.getString("Units.activities"));
      this.activitiesLabel.setMaximumSize(new Dimension(205, 14));
      this.activitiesLabel.setMinimumSize(new Dimension(205, 14));
      this.activitiesLabel.setPreferredSize(new Dimension(205, 14));
      constraints = new GridBagConstraints();
      constraints.gridx = 0;
      constraints.gridy = 0;
      constraints.anchor = GridBagConstraints.LINE_START;
      constraints.insets = new Insets(0, 5, 0, 0);
      this.activitiesPanel.add(this.activitiesLabel, constraints);
      // A spacer in row 1 with weighty 1 absorbs the extra height, so the label and combo stay at
      // the top of their subpanel. The logs and reports subpanels repeat this.
      constraints = new GridBagConstraints();
      constraints.gridx = 0;
      constraints.gridy = 1;
      constraints.fill = GridBagConstraints.VERTICAL;
      constraints.weighty = 1.0D;
      this.activitiesPanel.add(this.activitiesSpacer, constraints);
      constraints = new GridBagConstraints();
      constraints.gridx = 0;
      constraints.gridy = 0;
      constraints.fill = GridBagConstraints.BOTH;
      constraints.anchor = GridBagConstraints.NORTH;
      constraints.weightx = 1.0D;
      constraints.weighty = 1.0D;
      this.sectionsPanel.add(this.activitiesPanel, constraints);
      this.logsPanel.setMaximumSize(new Dimension(150, 30));
      this.logsPanel.setMinimumSize(new Dimension(150, 30));
      this.logsPanel.setPreferredSize(new Dimension(150, 30));
      this.logsPanel.setLayout(new GridBagLayout());
      this.logsBox.setMinimumSize(new Dimension(100, 20));
      this.logsBox.setPreferredSize(new Dimension(100, 22));
      this.logsBox.addActionListener(new ActionListener() {
         public final void actionPerformed(ActionEvent event) {
            UnitsPanel.this.setModified(true);
         }
      });
      constraints = new GridBagConstraints();
      constraints.gridx = 1;
      constraints.gridy = 0;
      constraints.anchor = GridBagConstraints.WEST;
      constraints.weightx = 1.0D;
      // The wider inset pairs with the narrower label so the combos line up. Activities uses a
      // 205-pixel label plus a 15-pixel inset, and logs and reports use 170 plus 50. Both add up
      // to 220 pixels before each combo.
      constraints.insets = new Insets(0, 50, 0, 0);
      this.logsPanel.add(this.logsBox, constraints);
      this.logsLabel.setLabelFor(this.logsBox);
      this.logsLabel.setText(bundle.getString("Units.logs"));
      this.logsLabel.setMaximumSize(new Dimension(170, 14));
      this.logsLabel.setMinimumSize(new Dimension(170, 14));
      this.logsLabel.setPreferredSize(new Dimension(170, 14));
      constraints = new GridBagConstraints();
      constraints.gridx = 0;
      constraints.gridy = 0;
      constraints.anchor = GridBagConstraints.LINE_START;
      constraints.insets = new Insets(0, 5, 0, 0);
      this.logsPanel.add(this.logsLabel, constraints);
      constraints = new GridBagConstraints();
      constraints.gridx = 0;
      constraints.gridy = 1;
      constraints.fill = GridBagConstraints.VERTICAL;
      constraints.weighty = 1.0D;
      this.logsPanel.add(this.logsSpacer, constraints);
      constraints = new GridBagConstraints();
      constraints.gridx = 0;
      constraints.gridy = 1;
      constraints.fill = GridBagConstraints.BOTH;
      constraints.anchor = GridBagConstraints.NORTH;
      constraints.weighty = 1.0D;
      this.sectionsPanel.add(this.logsPanel, constraints);
      this.reportsPanel.setMaximumSize(new Dimension(150, 30));
      this.reportsPanel.setMinimumSize(new Dimension(150, 30));
      this.reportsPanel.setPreferredSize(new Dimension(150, 30));
      this.reportsPanel.setLayout(new GridBagLayout());
      this.reportsBox.setMinimumSize(new Dimension(100, 20));
      this.reportsBox.setPreferredSize(new Dimension(100, 22));
      this.reportsBox.addActionListener(new ActionListener() {
         public final void actionPerformed(ActionEvent event) {
            UnitsPanel.this.setModified(true);
         }
      });
      constraints = new GridBagConstraints();
      constraints.gridx = 1;
      constraints.gridy = 0;
      constraints.anchor = GridBagConstraints.WEST;
      constraints.weightx = 1.0D;
      constraints.insets = new Insets(0, 50, 0, 0);
      this.reportsPanel.add(this.reportsBox, constraints);
      this.reportsLabel.setLabelFor(this.reportsBox);
      this.reportsLabel.setText(bundle.getString("Units.reports"));
      this.reportsLabel.setMaximumSize(new Dimension(170, 14));
      this.reportsLabel.setMinimumSize(new Dimension(170, 14));
      this.reportsLabel.setPreferredSize(new Dimension(170, 14));
      constraints = new GridBagConstraints();
      constraints.gridx = 0;
      constraints.gridy = 0;
      constraints.anchor = GridBagConstraints.LINE_START;
      constraints.insets = new Insets(0, 5, 0, 0);
      this.reportsPanel.add(this.reportsLabel, constraints);
      constraints = new GridBagConstraints();
      constraints.gridx = 0;
      constraints.gridy = 1;
      constraints.fill = GridBagConstraints.VERTICAL;
      constraints.weighty = 1.0D;
      this.reportsPanel.add(this.reportsSpacer, constraints);
      constraints = new GridBagConstraints();
      constraints.gridx = 0;
      constraints.gridy = 2;
      constraints.fill = GridBagConstraints.BOTH;
      constraints.anchor = GridBagConstraints.NORTH;
      constraints.weighty = 1.0D;
      this.sectionsPanel.add(this.reportsPanel, constraints);
      constraints = new GridBagConstraints();
      constraints.gridx = 0;
      constraints.gridy = 1;
      constraints.fill = GridBagConstraints.BOTH;
      constraints.anchor = GridBagConstraints.NORTH;
      constraints.weightx = 1.0D;
      constraints.weighty = 1.0D;
      // The large right and bottom insets leave empty space beside and below the sections area.
      constraints.insets = new Insets(20, 20, 80, 80);
      this.add(this.sectionsPanel, constraints);
      // Items are added as GB, MB, KB, bytes, giving indexes 0 to 3. Every static switch below
      // depends on this order. The stored value is bytes per unit, for example 1073741824 = 1024 ×
      // 1024 × 1024.
      ComboItem unit = new ComboItem(Messages.getString("common.gb"), 1073741824L);
      // One ComboItem instance is shared by all three boxes, since the same four units apply to
      // each.
      this.activitiesBox.addItem(unit);
      this.logsBox.addItem(unit);
      this.reportsBox.addItem(unit);
      unit = new ComboItem(Messages.getString("common.mb"), 1048576L);
      this.activitiesBox.addItem(unit);
      this.logsBox.addItem(unit);
      this.reportsBox.addItem(unit);
      unit = new ComboItem(Messages.getString("common.kb"), 1024L);
      this.activitiesBox.addItem(unit);
      this.logsBox.addItem(unit);
      this.reportsBox.addItem(unit);
      unit = new ComboItem(Messages.getString("common.bytes"), 1L);
      this.activitiesBox.addItem(unit);
      this.logsBox.addItem(unit);
      this.reportsBox.addItem(unit);
      // Restores saved selections: activities from priorityMedium, logs from priorityHigh, reports
      // from priorityLow.
      this.activitiesBox.setSelectedIndex(AppFrame.priorityMedium);
      this.logsBox.setSelectedIndex(AppFrame.priorityHigh);
      this.reportsBox.setSelectedIndex(AppFrame.priorityLow);
      this.defaultCheckBox.setSelected(AppFrame.enabled);
      // Applies the same disabling as the checkbox listener, so a saved default state opens with
      // the combos locked.
      if (this.defaultCheckBox.isSelected()) {
         this.activitiesBox.setEnabled(false);
         this.logsBox.setEnabled(false);
         this.reportsBox.setEnabled(false);
      }

   }

   /**
    * Formats a byte count in the reports unit (priorityLow) and shows at most three fraction
    * digits. GB uses toGigabytes with 3 as its second argument. KB and MB use the byte converters.
    */
   public static String formatReportSize(long bytes) {
      NumberFormat format;
      (format = NumberFormats.getNumberFormat()).setMaximumFractionDigits(3);
      switch(AppFrame.priorityLow) {
      case 0:
         return format.format(HtmlExportUtils.toGigabytes(bytes, 3));
      case 1:
         return format.format(HtmlExportUtils.bytesToMegabytes(bytes));
      case 2:
         return format.format(HtmlExportUtils.bytesToKilobytes(bytes));
      case 3:
         return format.format(bytes);
      // An index outside 0 to 3 yields the literal "Error :(" instead of a number.
      default:
         return "Error :(";
      }
   }

   /**
    * Floating-point variant for reports. GB again goes through toGigabytes. MB and KB are rounded
    * to whole numbers with Math.round before formatting, and bytes are formatted as given.
    */
   public static String formatReportSize(double bytes) {
      NumberFormat format;
      (format = NumberFormats.getNumberFormat()).setMaximumFractionDigits(3);
      switch(AppFrame.priorityLow) {
      case 0:
         return format.format(HtmlExportUtils.toGigabytes(bytes, 3));
      case 1:
         // Example: 1536000 bytes divided by 1048576 is about 1.46, which rounds to 1 MB. The KB
         // case gives 1536000 / 1024 = 1500.
         return format.format((double) Math.round(bytes / 1048576.0D));
      case 2:
         return format.format((double) Math.round(bytes / 1024.0D));
      case 3:
         return format.format(bytes);
      default:
         return "Error :(";
      }
   }

   /**
    * Unit label matching formatReportSize, chosen by the same priorityLow index.
    */
   public static String reportUnitName() {
      switch(AppFrame.priorityLow) {
      case 0:
         return Messages.getString("common.gb");
      case 1:
         return Messages.getString("common.mb");
      case 2:
         return Messages.getString("common.kb");
      case 3:
         return Messages.getString("common.bytes");
      default:
         return "Error :(";
      }
   }

   /**
    * Returns the logs value as a number rather than text, converted by the priorityHigh index. An
    * index outside 0 to 3 returns -1.0.
    */
   public static double logsValue(long bytes) {
      switch(AppFrame.priorityHigh) {
      case 0:
         return HtmlExportUtils.toGigabytes(bytes, 3);
      case 1:
         return HtmlExportUtils.bytesToMegabytes(bytes);
      case 2:
         return HtmlExportUtils.bytesToKilobytes(bytes);
      case 3:
         return bytes;
      default:
         return -1.0D;
      }
   }

   /**
    * Returns the unit label for the logs index (priorityHigh), matching logsValue.
    */
   public static String notifyListeners() {
      switch(AppFrame.priorityHigh) {
      case 0:
         return Messages.getString("common.gb");
      case 1:
         return Messages.getString("common.mb");
      case 2:
         return Messages.getString("common.kb");
      case 3:
         return Messages.getString("common.bytes");
      default:
         return "Error :(";
      }
   }

   /**
    * Formats a byte count in the activities unit (priorityMedium), with at most three fraction
    * digits.
    */
   public static String formatActivitySize(long bytes) {
      NumberFormat format;
      (format = NumberFormats.getNumberFormat()).setMaximumFractionDigits(3);
      switch(AppFrame.priorityMedium) {
      case 0:
         return format.format(HtmlExportUtils.toGigabytes(bytes, 3));
      case 1:
         return format.format(HtmlExportUtils.bytesToMegabytes(bytes));
      case 2:
         return format.format(HtmlExportUtils.bytesToKilobytes(bytes));
      case 3:
         return format.format(bytes);
      default:
         return "Error :(";
      }
   }

   /**
    * Unit label matching formatActivitySize, chosen by the same priorityMedium index.
    */
   public static String activitiesUnitName() {
      switch(AppFrame.priorityMedium) {
      case 0:
         return Messages.getString("common.gb");
      case 1:
         return Messages.getString("common.mb");
      case 2:
         return Messages.getString("common.kb");
      case 3:
         return Messages.getString("common.bytes");
      default:
         return "Error :(";
      }
   }

   /**
    * Saves only when something changed, and always reports success.
    */
   @Override
   public final boolean keep() {
      if (!this.isModified()) {
         return true;
      } else {
         if (this.defaultCheckBox.isSelected()) {
            // default units: KB for activities, bytes for logs, MB for reports
            this.activitiesBox.setSelectedIndex(2);
            this.logsBox.setSelectedIndex(3);
            this.reportsBox.setSelectedIndex(1);
         }

         // The forced defaults above are applied before the indexes are read, so default mode
         // stores 2, 3 and 1. The static formatters read these fields directly, so they switch
         // units as soon as this runs. Saving happens only after all four values are set.
         AppFrame.enabled = this.defaultCheckBox.isSelected();
         AppFrame.priorityMedium = this.activitiesBox.getSelectedIndex();
         AppFrame.priorityHigh = this.logsBox.getSelectedIndex();
         AppFrame.priorityLow = this.reportsBox.getSelectedIndex();
         ConfigManager.save("operator");
         // Clearing the flag makes a repeated keep() a no-op until the next edit.
         this.setModified(false);
         return true;
      }
   }
}
