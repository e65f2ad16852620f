/*
 * Shows a modal Swing dialog for editing the notification records held in a LabelRecord2, with a
 * check box, threshold spinners and frequency combo boxes for each kind of notification. The
 * settings constructor builds every control in initialize and fills each combo box from a preset
 * in addFrequencyItems. It then walks settings.responses, using each FlaggedRecord's numeric
 * amount code to choose which controls receive the record's enabled flag, thresholds and
 * frequencies, and it calls the matching update...Controls method to sync enabled states. The
 * static access$900 helper validates the controls and writes them back into the same records by
 * the same codes, then sets confirmed to 1; access$1000 sets confirmed to 0. Both helpers hide the
 * dialog without disposing it.
 */
package app.operator.dialogs;

import wire.api.FlaggedRecord;
import wire.api.LabelRecord2;
import messaging.api.abstractapi.MessageHandler;
import forms.beans.IconButton;
import forms.beans.NumberSpinner;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import ds.operator.DSOperator;
import ds.pictures.IconCatalog;
import util.ComboItem;
import util.DSUtils;
import ds.util.windows.BaseDialog;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public final class NotificationSettingsDialog extends BaseDialog {
   /**
    * Holds the responses list of FlaggedRecord entries. The settings constructor copies these
    * entries into the controls, access$900 rewrites them in place and then points requests at that
    * same list. The no-argument constructor leaves this field null.
    */
   LabelRecord2 settings;
   /**
    * Field initializers run after super() and before the rest of either constructor body, so all
    * seven texts exist before addFrequencyItems pairs them with values. The pairings are:
    * immediate with 0, never with -1, and the hour texts with 1, 2, 4, 12 and 24, in field order.
    */
   private String immediateText = Messages.getString(
         "notification.settings.freq.once.immediately");

   private String neverText = Messages.getString(
         "notification.settings.freq.once.never");

   private String oneHourText = Messages.getString(
         "notification.settings.freq.once.1.hour");

   private String twoHourText = Messages.getString(
         "notification.settings.freq.once.2.hour");

   private String fourHourText = Messages.getString(
         "notification.settings.freq.once.4.hour");

   private String twelveHourText = Messages.getString(
         "notification.settings.freq.once.12.hour");

   private String oneDayText = Messages.getString(
         "notification.settings.freq.once.one.day");
   /**
    * Result flag: 0 from construction, set to 1 by access$900 only when range validation passes,
    * and set back to 0 by access$1000. Neither handler disposes the dialog, so the flag can still
    * be read once the dialog is hidden.
    */
   public int confirmed = 0;
   private IconButton cancelButton;
   private IconButton okButton;
   JCheckBox connectionLostCheckBox;
   JCheckBox criticalStatusCheckBox;
   JCheckBox databaseDriveCheckBox;
   JCheckBox drillActiveCheckBox;
   JCheckBox licenseExpireCheckBox;
   JCheckBox licenseStorageCheckBox;
   JCheckBox rvdrCheckBox;
   JCheckBox reformCheckBox;
   JCheckBox storageDriveCheckBox;
   JCheckBox storageLockCheckBox;
   JCheckBox storageQuotaCheckBox;
   JCheckBox usageFromCheckBox;
   JComboBox criticalStatusCombo;
   JComboBox databaseWarningCombo;
   JComboBox databaseEmergencyCombo;
   JComboBox databaseStopCombo;
   JComboBox storageWarningCombo;
   JComboBox storageEmergencyCombo;
   JComboBox storageStopCombo;
   JComboBox licenseExpireCombo;
   JComboBox licenseStorageCombo;
   JComboBox quotaWarningCombo;
   JComboBox quotaEmergencyCombo;
   JComboBox quotaStopCombo;
   private JComboBox quotaCombo;
   private JComboBox rvdrCombo;
   JComboBox usageCombo;
   private JLabel frequencyLabel;
   private JPanel mainPanel;
   private JPanel databasePanel;
   private JPanel storagePanel;
   private JPanel quotaPanel;
   private JLabel databaseWarningLabel;
   private JLabel quotaStopLabel;
   private JLabel databaseEmergencyLabel;
   private JLabel databaseStopLabel;
   private JLabel storageWarningLabel;
   private JLabel storageEmergencyLabel;
   private JLabel storageStopLabel;
   private JLabel quotaWarningLabel1;
   private JLabel quotaWarningLabel2;
   private JLabel quotaWarningLabel3;
   private JLabel licenseExpireValueLabel;
   private JLabel licenseStorageValueLabel;
   private JLabel databaseWarningUnitLabel;
   private JLabel databaseEmergencyUnitLabel;
   private JLabel databaseStopUnitLabel;
   private JLabel storageWarningUnitLabel;
   private JLabel storageEmergencyUnitLabel;
   private JLabel storageStopUnitLabel;
   private JLabel usageToLabel;
   private JLabel usageSpacerLabel;
   private JPanel licenseExpirePanel;
   private JPanel licenseStoragePanel;
   private JPanel usagePanel;
   /**
    * The database and storage spinners show percentages with two decimals, and their records store
    * them as hundredths. License expire is limited to 1–14, license storage to 80–100, and both
    * usage hours have a maximum of 23; all of these are set in initialize.
    */
   NumberSpinner databaseWarningThreshold;
   NumberSpinner databaseEmergencyThreshold;
   NumberSpinner databaseStopThreshold;
   NumberSpinner storageWarningThreshold;
   NumberSpinner storageEmergencyThreshold;
   NumberSpinner storageStopThreshold;
   NumberSpinner licenseExpireThreshold;
   NumberSpinner licenseStorageThreshold;
   NumberSpinner usageFromThreshold;
   NumberSpinner usageToThreshold;

   /**
    * Builds the layout, hides the database row and fills the combo boxes. It loads no records and
    * queries no operator features, so settings stays null and the feature-dependent visibility set
    * by the other constructor is not applied.
    */
   public NotificationSettingsDialog() {
      this.initialize();
      // The database row is hidden here and in the other constructor. updateDatabaseControls still
      // sets its enabled state whenever it is called.
      this.databaseDriveCheckBox.setVisible(false);
      this.databasePanel.setVisible(false);
      this.databaseWarningCombo.setVisible(false);
      this.databaseEmergencyCombo.setVisible(false);
      this.databaseStopCombo.setVisible(false);
      // Preset numbers select item lists as follows: the quota warning, emergency and stop boxes
      // get immediate/never; the database and storage warning and emergency boxes and both license
      // boxes get 1 to 24 hours; the stop boxes get immediate plus 1 to 24 hours; usage gets one
      // day only; quotaCombo, rvdr and critical status get immediate only.
      addFrequencyItems(this.quotaWarningCombo, 2);
      addFrequencyItems(this.quotaEmergencyCombo, 2);
      addFrequencyItems(this.quotaStopCombo, 2);
      addFrequencyItems(this.quotaCombo, 0);
      addFrequencyItems(this.databaseWarningCombo, 1);
      addFrequencyItems(this.databaseEmergencyCombo, 1);
      addFrequencyItems(this.databaseStopCombo, 4);
      addFrequencyItems(this.storageWarningCombo, 1);
      addFrequencyItems(this.storageEmergencyCombo, 1);
      addFrequencyItems(this.storageStopCombo, 4);
      addFrequencyItems(this.licenseExpireCombo, 1);
      addFrequencyItems(this.licenseStorageCombo, 1);
      addFrequencyItems(this.usageCombo, 3);
      addFrequencyItems(this.rvdrCombo, 0);
      addFrequencyItems(this.criticalStatusCombo, 0);
   }

   /**
    * The modal argument is not read; true is always passed to BaseDialog, so the dialog opens
    * modal. The messageHandler is used only by the DSOperator feature queries near the end. The
    * settings argument is read through settings.responses, which must not be null, and
    * settings.position.
    */
   public NotificationSettingsDialog(
         Dialog dialog,
         boolean modal,
         LabelRecord2 settings,
         MessageHandler messageHandler
   ) {
      super(dialog, true);
      this.initialize();
      this.databaseDriveCheckBox.setVisible(false);
      this.databasePanel.setVisible(false);
      this.databaseWarningCombo.setVisible(false);
      this.databaseEmergencyCombo.setVisible(false);
      this.databaseStopCombo.setVisible(false);
      // These calls must come before the record loop below, because selectFrequency can only
      // select items that are already in a combo box. Run the other way round, no frequency would
      // match and every box would keep its first item.
      addFrequencyItems(this.quotaWarningCombo, 2);
      addFrequencyItems(this.quotaEmergencyCombo, 2);
      addFrequencyItems(this.quotaStopCombo, 2);
      addFrequencyItems(this.quotaCombo, 0);
      addFrequencyItems(this.databaseWarningCombo, 1);
      addFrequencyItems(this.databaseEmergencyCombo, 1);
      addFrequencyItems(this.databaseStopCombo, 4);
      addFrequencyItems(this.storageWarningCombo, 1);
      addFrequencyItems(this.storageEmergencyCombo, 1);
      addFrequencyItems(this.storageStopCombo, 4);
      addFrequencyItems(this.licenseExpireCombo, 1);
      addFrequencyItems(this.licenseStorageCombo, 1);
      addFrequencyItems(this.usageCombo, 3);
      addFrequencyItems(this.rvdrCombo, 0);
      addFrequencyItems(this.criticalStatusCombo, 0);
      this.settings = settings;
      // self is just another reference to this; the loop reads all fields through it.
      NotificationSettingsDialog self = this;
      // Hidden before the loop so that the storage lock option appears only when a record with
      // code 10 is present.
      storageLockCheckBox.setVisible(false);

      // Each record's amount, cast to int, picks the controls it feeds. The mode, kind and status
      // fields go to the warning, emergency and stop frequency boxes, and first, second and third
      // go to the thresholds. If two records share a code, the later one wins. Codes 6, 7, 13 and
      // any other code without a case leave the controls at their initialize defaults.
      for (int i = 0; i < self.settings.responses.size(); ++i) {
         switch ((int) (((FlaggedRecord) self.settings.responses.get(i)).amount)) {
            case 1:
               // The check box is set first so that updateQuotaControls, called at the end of this
               // case, reads the new state. It repeats the four combo enables and also updates the
               // four quota labels.
               self.storageQuotaCheckBox.setSelected(((FlaggedRecord) self.settings.responses.get(i)).enabled);
               self.quotaWarningCombo.setEnabled(((FlaggedRecord) self.settings.responses.get(i)).enabled);
               self.quotaEmergencyCombo.setEnabled(((FlaggedRecord) self.settings.responses.get(i)).enabled);
               self.quotaStopCombo.setEnabled(((FlaggedRecord) self.settings.responses.get(i)).enabled);
               self.quotaCombo.setEnabled(((FlaggedRecord) self.settings.responses.get(i)).enabled);
               // The quota boxes only hold 0 and -1 (preset 2). Any other stored frequency matches
               // nothing, and the box keeps its current item.
               selectFrequency(self.quotaWarningCombo, ((FlaggedRecord) self.settings.responses.get(i)).mode);
               selectFrequency(self.quotaEmergencyCombo, ((FlaggedRecord) self.settings.responses.get(i)).kind);
               selectFrequency(self.quotaStopCombo, ((FlaggedRecord) self.settings.responses.get(i)).status);
               self.updateQuotaControls();
               break;
            case 2:
               self.databaseDriveCheckBox.setSelected(((FlaggedRecord) self.settings.responses.get(i)).enabled);
               // Thresholds are stored as hundredths of a percent, so a first value of 2050 shows
               // as 20.5. access$900 multiplies by 100 again when saving.
               self.databaseWarningThreshold.setValue(
                     (double) ((FlaggedRecord) self.settings.responses.get(i)).first / 100.0D
               );
               self.databaseEmergencyThreshold.setValue(
                     (double) ((FlaggedRecord) self.settings.responses.get(i)).second / 100.0D
               );
               self.databaseStopThreshold.setValue(
                     (double) ((FlaggedRecord) self.settings.responses.get(i)).third / 100.0D
               );
               selectFrequency(self.databaseWarningCombo, ((FlaggedRecord) self.settings.responses.get(i)).mode);
               selectFrequency(self.databaseEmergencyCombo, ((FlaggedRecord) self.settings.responses.get(i)).kind);
               selectFrequency(self.databaseStopCombo, ((FlaggedRecord) self.settings.responses.get(i)).status);
               // updateDatabaseControls enables or disables all twelve database components from
               // the check box just set. The row itself stays hidden.
               self.updateDatabaseControls();
               break;
            case 3:
               // Same pattern as code 2: the thresholds are divided by 100, the three frequencies
               // are selected, and then updateStorageControls syncs the enabled states.
               self.storageDriveCheckBox.setSelected(((FlaggedRecord) self.settings.responses.get(i)).enabled);
               self.storageWarningThreshold.setValue(
                     (double) ((FlaggedRecord) self.settings.responses.get(i)).first / 100.0D
               );
               self.storageEmergencyThreshold.setValue(
                     (double) ((FlaggedRecord) self.settings.responses.get(i)).second / 100.0D
               );
               self.storageStopThreshold.setValue(
                     (double) ((FlaggedRecord) self.settings.responses.get(i)).third / 100.0D
               );
               selectFrequency(self.storageWarningCombo, ((FlaggedRecord) self.settings.responses.get(i)).mode);
               selectFrequency(self.storageEmergencyCombo, ((FlaggedRecord) self.settings.responses.get(i)).kind);
               selectFrequency(self.storageStopCombo, ((FlaggedRecord) self.settings.responses.get(i)).status);
               self.updateStorageControls();
               break;
            case 4:
               self.licenseExpireCheckBox.setSelected(((FlaggedRecord) self.settings.responses.get(i)).enabled);
               // License expire takes the raw integer as text, so 7 shows as "7" with no scaling.
               // access$900 reads it back through valueModel as a whole number.
               self.licenseExpireThreshold.setText(String.valueOf(((FlaggedRecord) self.settings.responses.get(i)).first));
               selectFrequency(self.licenseExpireCombo, ((FlaggedRecord) self.settings.responses.get(i)).mode);
               self.updateLicenseExpireControls();
               break;
            // This case has no break and falls into cases 6, 7 and default, which only break. Any
            // code later added under case 6 or 7 would therefore also run for code 5 records.
            case 5:
               self.licenseStorageCheckBox.setSelected(((FlaggedRecord) self.settings.responses.get(i)).enabled);
               self.licenseStorageThreshold.setText(String.valueOf(((FlaggedRecord) self.settings.responses.get(i)).first));
               selectFrequency(self.licenseStorageCombo, ((FlaggedRecord) self.settings.responses.get(i)).mode);
               self.updateLicenseStorageControls();
            case 6:
            case 7:
            default:
               break;
            case 8:
               // Codes 8, 9 and 14 only set a check box; these records carry no thresholds or
               // frequencies in this dialog.
               self.connectionLostCheckBox.setSelected(((FlaggedRecord) self.settings.responses.get(i)).enabled);
               break;
            case 9:
               self.reformCheckBox.setSelected(((FlaggedRecord) self.settings.responses.get(i)).enabled);
               break;
            case 10:
               // Showing the box here undoes the hide done before the loop, so the option exists
               // only for settings that include code 10.
               self.storageLockCheckBox.setSelected(((FlaggedRecord) self.settings.responses.get(i)).enabled);
               self.storageLockCheckBox.setVisible(true);
               break;
            case 11:
               // There is no update method for usage, so the spinners and combo box are enabled
               // directly from the record flag. The from and to hours are used unscaled, so a
               // first value of 8 shows as 8.0.
               self.usageFromCheckBox.setSelected(((FlaggedRecord) self.settings.responses.get(i)).enabled);
               self.usageFromThreshold.setEnabled(((FlaggedRecord) self.settings.responses.get(i)).enabled);
               self.usageToThreshold.setEnabled(((FlaggedRecord) self.settings.responses.get(i)).enabled);
               self.usageCombo.setEnabled(((FlaggedRecord) self.settings.responses.get(i)).enabled);
               self.usageFromThreshold.setValue((double)((FlaggedRecord) self.settings.responses.get(i)).first);
               self.usageToThreshold.setValue((double)((FlaggedRecord) self.settings.responses.get(i)).second);
               break;
            case 12:
               // updateRvdrControls recomputes both visibility (from DSOperator.hasFeature) and
               // the combo box's enabled state from the check box set just before it.
               self.rvdrCheckBox.setSelected(((FlaggedRecord) self.settings.responses.get(i)).enabled);
               self.updateRvdrControls();
               break;
            case 14:
               self.drillActiveCheckBox.setSelected(((FlaggedRecord) self.settings.responses.get(i)).enabled);
               break;
            case 15:
               // The check box must be set before updateCriticalStatusControls, which copies its
               // state to criticalStatusCombo.
               self.criticalStatusCheckBox.setSelected(((FlaggedRecord) self.settings.responses.get(i)).enabled);
               selectFrequency(self.criticalStatusCombo, ((FlaggedRecord) self.settings.responses.get(i)).mode);
               self.updateCriticalStatusControls();
         }
      }

      // Positions 0 and 3 hide the license storage row (panel and combo box), and position 1 hides
      // the license expire row. Position 2 and any other value leave both rows as they are.
      switch (settings.position) {
         case 0:
         case 3:
            this.licenseStoragePanel.setVisible(false);
            this.licenseStorageCombo.setVisible(false);
            break;
         case 1:
            this.licenseExpirePanel.setVisible(false);
            this.licenseExpireCombo.setVisible(false);
            break;
         case 2:
      }

      // The check box texts carry a "{0}" placeholder; the part after it goes to the label behind the value field.
      String text;
      int index;
      // For example, a check box text of "Notify {0} days before" becomes "Notify " on the check
      // box and " days before" on the value label, since index + 3 skips the three characters of
      // "{0}". Without a placeholder, the texts stay unchanged and the label keeps the blank
      // spaces set in initialize.
      if ((index = (text = this.licenseExpireCheckBox.getText()).indexOf("{0}")) >= 0) {
         this.licenseExpireCheckBox.setText(text.substring(0, index));
         this.licenseExpireValueLabel.setText(text.substring(index + 3));
      }

      if ((index = (text = this.licenseStorageCheckBox.getText()).indexOf("{0}")) >= 0) {
         this.licenseStorageCheckBox.setText(text.substring(0, index));
         this.licenseStorageValueLabel.setText(text.substring(index + 3));
      }

      if ((index = (text = this.usageToLabel.getText()).indexOf("{0}")) >= 0) {
         this.usageToLabel.setText(text.substring(0, index));
         this.usageSpacerLabel.setText(text.substring(index + 3));
      }

      // The three DSOperator queries use messageHandler to decide which optional rows are shown
      // below. They run after the position switch, so they apply on top of it.
      boolean showN1 = DSOperator.supportsN1(messageHandler);
      boolean showRetract = DSOperator.supportsDrill(messageHandler);
      boolean hideDS = DSOperator.hidesLicenseStorage(messageHandler);
      this.connectionLostCheckBox.setVisible(showN1);
      this.reformCheckBox.setVisible(showN1);
      this.drillActiveCheckBox.setVisible(showRetract);
      // For licenseStorageCombo, which sits directly in mainPanel, this later setVisible decides
      // the result. The check box, value label and spinner sit inside licenseStoragePanel, so they
      // stay out of view whenever the position switch hid that panel.
      this.licenseStorageCheckBox.setVisible(!hideDS);
      this.licenseStorageValueLabel.setVisible(!hideDS);
      this.licenseStorageCombo.setVisible(!hideDS);
      this.licenseStorageThreshold.setVisible(!hideDS);
      // Packs again because the visibility and text changes above alter the size chosen by the
      // pack call at the end of initialize.
      this.pack();
   }

   // Fills the combo box with the frequency choices of the given preset.
   private void addFrequencyItems(JComboBox comboBox, int preset) {
      // Relies on fall-through. Preset 4 adds immediate(0), then falls into case 1 for 1, 2, 4 and
      // 12, then into case 3 for 24, and stops at default: six items. Preset 1 gives five items,
      // preset 3 gives only 24, preset 2 gives immediate and never(-1), and preset 0 gives only
      // immediate. Any other preset adds nothing, which leaves the box empty.
      switch (preset) {
         case 0:
            comboBox.addItem(new ComboItem(this.immediateText, 0L));
            break;
         case 4:
            comboBox.addItem(new ComboItem(this.immediateText, 0L));
         case 1:
            comboBox.addItem(new ComboItem(this.oneHourText, 1L));
            comboBox.addItem(new ComboItem(this.twoHourText, 2L));
            comboBox.addItem(new ComboItem(this.fourHourText, 4L));
            comboBox.addItem(new ComboItem(this.twelveHourText, 12L));
         case 3:
            comboBox.addItem(new ComboItem(this.oneDayText, 24L));
         default:
            break;
         case 2:
            comboBox.addItem(new ComboItem(this.immediateText, 0L));
            comboBox.addItem(new ComboItem(this.neverText, -1L));
      }
   }

   private static void selectFrequency(JComboBox comboBox, int frequency) {
      // The frequency is widened to long so it can be compared with ComboItem.value, which is a
      // long. For example, frequency 12 matches the fifth item of a preset 4 box.
      Long value = new Long((long) frequency);

      // Linear scan that selects the first matching item and returns. If nothing matches, the
      // selection is unchanged; for a freshly filled box that is the first item added. Items must
      // be ComboItem instances, or the cast throws ClassCastException.
      for (int i = 0; i < comboBox.getItemCount(); ++i) {
         ComboItem combo;
         if ((combo = (ComboItem) comboBox.getItemAt(i)).value == (value).longValue()) {
            comboBox.setSelectedIndex(i);
            return;
         }
      }

   }

   private static int getSelectedFrequency(JComboBox comboBox) {
      // Narrows the selected item's long value back to int, so -1 (never) stays -1 and 24 stays
      // 24. On an empty box getSelectedItem returns null and this line throws
      // NullPointerException.
      return (int) ((ComboItem) comboBox.getSelectedItem()).value;
   }

   @Override
   public final String getDefaultTitle() {
      // Returns a HelpTopics constant to BaseDialog. The title shown in the window is set
      // separately in initialize from the message bundle.
      return HelpTopics.administratorNotificationSettings;
   }

   /**
    * Creates every control first, so no field is null when the constructors use them, and then
    * configures and places each one. In mainPanel, column 0 holds check boxes and panels and
    * column 1 holds the matching frequency combo boxes on the same grid row. Row 0 is the
    * frequency header, quota uses rows 1–5, database 6–9, storage 10–13, usage 14, and license
    * expire and storage 15–16. Rows 17–22 hold connection lost, reform, storage lock, rvdr, drill
    * and critical status.
    */
   private void initialize() {
      this.mainPanel = new JPanel();
      this.licenseExpirePanel = new JPanel();
      this.licenseExpireThreshold = new NumberSpinner();
      this.licenseExpireValueLabel = new JLabel();
      this.licenseExpireCheckBox = new JCheckBox();
      this.licenseStoragePanel = new JPanel();
      this.licenseStorageThreshold = new NumberSpinner();
      this.licenseStorageValueLabel = new JLabel();
      this.licenseStorageCheckBox = new JCheckBox();
      this.frequencyLabel = new JLabel();
      this.databaseStopCombo = new JComboBox();
      this.storageWarningCombo = new JComboBox();
      this.licenseExpireCombo = new JComboBox();
      this.licenseStorageCombo = new JComboBox();
      this.databasePanel = new JPanel();
      this.databaseWarningLabel = new JLabel();
      this.databaseEmergencyLabel = new JLabel();
      this.databaseStopLabel = new JLabel();
      this.databaseWarningUnitLabel = new JLabel();
      this.databaseEmergencyUnitLabel = new JLabel();
      this.databaseStopUnitLabel = new JLabel();
      this.databaseWarningThreshold = new NumberSpinner();
      this.databaseEmergencyThreshold = new NumberSpinner();
      this.databaseStopThreshold = new NumberSpinner();
      this.quotaWarningCombo = new JComboBox();
      this.quotaEmergencyCombo = new JComboBox();
      this.quotaStopCombo = new JComboBox();
      this.quotaCombo = new JComboBox();
      this.databaseWarningCombo = new JComboBox();
      this.databaseEmergencyCombo = new JComboBox();
      this.storagePanel = new JPanel();
      this.storageWarningLabel = new JLabel();
      this.storageEmergencyLabel = new JLabel();
      this.storageStopLabel = new JLabel();
      this.storageWarningUnitLabel = new JLabel();
      this.storageEmergencyUnitLabel = new JLabel();
      this.storageStopUnitLabel = new JLabel();
      this.storageWarningThreshold = new NumberSpinner();
      this.storageEmergencyThreshold = new NumberSpinner();
      this.storageStopThreshold = new NumberSpinner();
      this.storageEmergencyCombo = new JComboBox();
      this.storageStopCombo = new JComboBox();
      this.storageDriveCheckBox = new JCheckBox();
      this.databaseDriveCheckBox = new JCheckBox();
      this.storageQuotaCheckBox = new JCheckBox();
      this.connectionLostCheckBox = new JCheckBox();
      this.reformCheckBox = new JCheckBox();
      this.storageLockCheckBox = new JCheckBox();
      this.quotaPanel = new JPanel();
      this.quotaWarningLabel1 = new JLabel();
      this.quotaWarningLabel2 = new JLabel();
      this.quotaWarningLabel3 = new JLabel();
      this.quotaStopLabel = new JLabel();
      this.usagePanel = new JPanel();
      this.usageFromCheckBox = new JCheckBox();
      this.usageFromThreshold = new NumberSpinner();
      this.usageToLabel = new JLabel();
      this.usageToThreshold = new NumberSpinner();
      this.usageSpacerLabel = new JLabel();
      this.usageCombo = new JComboBox();
      this.rvdrCheckBox = new JCheckBox();
      this.rvdrCombo = new JComboBox();
      this.drillActiveCheckBox = new JCheckBox();
      this.criticalStatusCheckBox = new JCheckBox();
      this.criticalStatusCombo = new JComboBox();
      this.okButton = new IconButton();
      this.cancelButton = new IconButton();
      // Sets the visible title from the message bundle; this is separate from getDefaultTitle.
      this.setTitle(Messages.getString("notification.settings.title"));
      this.setResizable(false);
      this.addWindowListener(new DClosure(this));
      this.getContentPane().setLayout(new GridBagLayout());
      this.mainPanel.setBorder(BorderFactory.createTitledBorder(Messages.getString(
            "notification.settings.sentwhen")));
      this.mainPanel.setLayout(new GridBagLayout());
      this.licenseExpirePanel.setLayout(new GridBagLayout());
      // License expire accepts 1 to 14 with two integer digits and defaults to 10. The settings
      // constructor overwrites it when a code 4 record exists.
      this.licenseExpireThreshold.setMaximum(14.0D);
      this.licenseExpireThreshold.setMinimum(1.0D);
      this.licenseExpireThreshold.setMinimumSize(new Dimension(50, 21));
      this.licenseExpireThreshold.setValue(10.0D);
      this.licenseExpireThreshold.setIntegerDigits(2);
      GridBagConstraints gridBagConstraints;
      (gridBagConstraints = new GridBagConstraints()).gridx = 1;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.insets = new Insets(0, 0, 0, 2);
      this.licenseExpirePanel.add(this.licenseExpireThreshold, gridBagConstraints);
      // Blank text reserves width until the constructor splits the check box text at "{0}" and
      // moves the tail here.
      this.licenseExpireValueLabel.setText("     ");
      (gridBagConstraints = new GridBagConstraints()).gridx = 2;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.weightx = 1.0D;
      this.licenseExpirePanel.add(this.licenseExpireValueLabel, gridBagConstraints);
      this.licenseExpireCheckBox.setMnemonic('L');
      this.licenseExpireCheckBox.setText(Messages.getString("notification.settings.license.expire"));
      this.licenseExpireCheckBox.addActionListener(new DClosure4(this));
      (gridBagConstraints = new GridBagConstraints()).gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.insets = new Insets(0, 0, 0, 2);
      this.licenseExpirePanel.add(this.licenseExpireCheckBox, gridBagConstraints);
      (gridBagConstraints = new GridBagConstraints()).gridx = 0;
      // Row 15 of mainPanel, the same row as licenseExpireCombo in column 1, so the two stay side
      // by side.
      gridBagConstraints.gridy = 15;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.insets = new Insets(0, 3, 2, 5);
      this.mainPanel.add(this.licenseExpirePanel, gridBagConstraints);
      this.licenseStoragePanel.setLayout(new GridBagLayout());
      // License storage accepts 80 to 100 with three integer digits and defaults to 90. Unlike the
      // expire spinner, it fixes its preferred size rather than its minimum size.
      this.licenseStorageThreshold.setMaximum(100.0D);
      this.licenseStorageThreshold.setMinimum(80.0D);
      this.licenseStorageThreshold.setPreferredSize(new Dimension(50, 18));
      this.licenseStorageThreshold.setValue(90.0D);
      this.licenseStorageThreshold.setIntegerDigits(3);
      (gridBagConstraints = new GridBagConstraints()).gridx = 1;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.insets = new Insets(0, 0, 0, 2);
      this.licenseStoragePanel.add(this.licenseStorageThreshold, gridBagConstraints);
      this.licenseStorageValueLabel.setText("      ");
      (gridBagConstraints = new GridBagConstraints()).gridx = 2;
      gridBagConstraints.gridy = 0;
      this.licenseStoragePanel.add(this.licenseStorageValueLabel, gridBagConstraints);
      this.licenseStorageCheckBox.setText(Messages.getString("notification.settings.license.storage"));
      this.licenseStorageCheckBox.addActionListener(new DClosure5(this));
      (gridBagConstraints = new GridBagConstraints()).gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.insets = new Insets(0, 0, 0, 2);
      this.licenseStoragePanel.add(this.licenseStorageCheckBox, gridBagConstraints);
      (gridBagConstraints = new GridBagConstraints()).gridx = 0;
      gridBagConstraints.gridy = 16;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.insets = new Insets(0, 3, 4, 5);
      this.mainPanel.add(this.licenseStoragePanel, gridBagConstraints);
      this.frequencyLabel.setText(Messages.getString("notification.settings.notification.frequency"));
      (gridBagConstraints = new GridBagConstraints()).gridx = 1;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      this.mainPanel.add(this.frequencyLabel, gridBagConstraints);
      (gridBagConstraints = new GridBagConstraints()).gridx = 1;
      gridBagConstraints.gridy = 9;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.insets = new Insets(0, 0, 2, 0);
      // Row 9 places the database stop box next to the third row of databasePanel, which spans
      // rows 7–9.
      this.mainPanel.add(this.databaseStopCombo, gridBagConstraints);
      (gridBagConstraints = new GridBagConstraints()).gridx = 1;
      gridBagConstraints.gridy = 11;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.insets = new Insets(0, 0, 2, 0);
      this.mainPanel.add(this.storageWarningCombo, gridBagConstraints);
      (gridBagConstraints = new GridBagConstraints()).gridx = 1;
      gridBagConstraints.gridy = 15;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.insets = new Insets(0, 0, 2, 0);
      this.mainPanel.add(this.licenseExpireCombo, gridBagConstraints);
      (gridBagConstraints = new GridBagConstraints()).gridx = 1;
      gridBagConstraints.gridy = 16;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.insets = new Insets(0, 0, 2, 0);
      this.mainPanel.add(this.licenseStorageCombo, gridBagConstraints);
      // The database panel and its check box are made disabled and unfocusable here, and both
      // constructors also hide them.
      this.databasePanel.setEnabled(false);
      this.databasePanel.setFocusable(false);
      this.databasePanel.setRequestFocusEnabled(false);
      this.databasePanel.setLayout(new GridBagLayout());
      this.databaseWarningLabel.setText(Messages.getString("notification.settings.warninglevel"));
      (gridBagConstraints = new GridBagConstraints()).gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.weighty = 1.0D;
      gridBagConstraints.insets = new Insets(0, 0, 2, 0);
      this.databasePanel.add(this.databaseWarningLabel, gridBagConstraints);
      this.databaseEmergencyLabel.setText(Messages.getString("notification.settings.emergencylevel"));
      (gridBagConstraints = new GridBagConstraints()).gridx = 0;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.weighty = 1.0D;
      gridBagConstraints.insets = new Insets(0, 0, 2, 0);
      this.databasePanel.add(this.databaseEmergencyLabel, gridBagConstraints);
      this.databaseStopLabel.setText(Messages.getString("notification.settings.stoplevel"));
      (gridBagConstraints = new GridBagConstraints()).gridx = 0;
      gridBagConstraints.gridy = 2;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.weighty = 1.0D;
      gridBagConstraints.insets = new Insets(0, 0, 2, 0);
      this.databasePanel.add(this.databaseStopLabel, gridBagConstraints);
      this.databaseWarningUnitLabel.setText("%");
      (gridBagConstraints = new GridBagConstraints()).gridx = 2;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.insets = new Insets(0, 0, 2, 0);
      this.databasePanel.add(this.databaseWarningUnitLabel, gridBagConstraints);
      this.databaseEmergencyUnitLabel.setText("%");
      (gridBagConstraints = new GridBagConstraints()).gridx = 2;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.insets = new Insets(0, 0, 2, 0);
      this.databasePanel.add(this.databaseEmergencyUnitLabel, gridBagConstraints);
      this.databaseStopUnitLabel.setText("%");
      (gridBagConstraints = new GridBagConstraints()).gridx = 2;
      gridBagConstraints.gridy = 2;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.insets = new Insets(0, 0, 2, 0);
      this.databasePanel.add(this.databaseStopUnitLabel, gridBagConstraints);
      // The three database spinners use two decimals and a maximum of 100, with defaults 20, 10
      // and 1 for warning, emergency and stop. Records store these values multiplied by 100.
      this.databaseWarningThreshold.setFractionDigits(2);
      this.databaseWarningThreshold.setEditing(false);
      this.databaseWarningThreshold.setMaximum(100.0D);
      this.databaseWarningThreshold.setMinimumSize(new Dimension(60, 21));
      this.databaseWarningThreshold.setValue(20.0D);
      this.databaseWarningThreshold.setIntegerDigits(3);
      (gridBagConstraints = new GridBagConstraints()).gridx = 1;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.insets = new Insets(0, 0, 2, 0);
      this.databasePanel.add(this.databaseWarningThreshold, gridBagConstraints);
      this.databaseEmergencyThreshold.setFractionDigits(2);
      this.databaseEmergencyThreshold.setEditing(false);
      this.databaseEmergencyThreshold.setMaximum(100.0D);
      this.databaseEmergencyThreshold.setMinimumSize(new Dimension(60, 21));
      this.databaseEmergencyThreshold.setValue(10.0D);
      this.databaseEmergencyThreshold.setIntegerDigits(3);
      (gridBagConstraints = new GridBagConstraints()).gridx = 1;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.insets = new Insets(0, 0, 2, 0);
      this.databasePanel.add(this.databaseEmergencyThreshold, gridBagConstraints);
      this.databaseStopThreshold.setFractionDigits(2);
      this.databaseStopThreshold.setEditing(false);
      this.databaseStopThreshold.setMaximum(100.0D);
      this.databaseStopThreshold.setMinimumSize(new Dimension(60, 21));
      this.databaseStopThreshold.setValue(1.0D);
      this.databaseStopThreshold.setIntegerDigits(3);
      (gridBagConstraints = new GridBagConstraints()).gridx = 1;
      gridBagConstraints.gridy = 2;
      gridBagConstraints.insets = new Insets(0, 0, 2, 0);
      this.databasePanel.add(this.databaseStopThreshold, gridBagConstraints);
      (gridBagConstraints = new GridBagConstraints()).gridx = 0;
      gridBagConstraints.gridy = 7;
      gridBagConstraints.gridheight = 3;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      this.mainPanel.add(this.databasePanel, gridBagConstraints);
      (gridBagConstraints = new GridBagConstraints()).gridx = 1;
      gridBagConstraints.gridy = 2;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.insets = new Insets(2, 0, 2, 0);
      this.mainPanel.add(this.quotaWarningCombo, gridBagConstraints);
      (gridBagConstraints = new GridBagConstraints()).gridx = 1;
      gridBagConstraints.gridy = 3;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.insets = new Insets(2, 0, 2, 0);
      this.mainPanel.add(this.quotaEmergencyCombo, gridBagConstraints);
      (gridBagConstraints = new GridBagConstraints()).gridx = 1;
      gridBagConstraints.gridy = 4;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.insets = new Insets(2, 0, 2, 0);
      this.mainPanel.add(this.quotaStopCombo, gridBagConstraints);
      (gridBagConstraints = new GridBagConstraints()).gridx = 1;
      gridBagConstraints.gridy = 5;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.insets = new Insets(2, 0, 2, 0);
      this.mainPanel.add(this.quotaCombo, gridBagConstraints);
      (gridBagConstraints = new GridBagConstraints()).gridx = 1;
      gridBagConstraints.gridy = 7;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.insets = new Insets(0, 0, 2, 0);
      this.mainPanel.add(this.databaseWarningCombo, gridBagConstraints);
      (gridBagConstraints = new GridBagConstraints()).gridx = 1;
      gridBagConstraints.gridy = 8;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.insets = new Insets(0, 0, 2, 0);
      this.mainPanel.add(this.databaseEmergencyCombo, gridBagConstraints);
      this.storagePanel.setLayout(new GridBagLayout());
      this.storageWarningLabel.setText(Messages.getString("notification.settings.warninglevel"));
      (gridBagConstraints = new GridBagConstraints()).gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.weighty = 1.0D;
      gridBagConstraints.insets = new Insets(0, 0, 2, 0);
      this.storagePanel.add(this.storageWarningLabel, gridBagConstraints);
      this.storageEmergencyLabel.setText(Messages.getString("notification.settings.emergencylevel"));
      (gridBagConstraints = new GridBagConstraints()).gridx = 0;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.weighty = 1.0D;
      gridBagConstraints.insets = new Insets(0, 0, 2, 0);
      this.storagePanel.add(this.storageEmergencyLabel, gridBagConstraints);
      this.storageStopLabel.setText(Messages.getString("notification.settings.stoplevel"));
      (gridBagConstraints = new GridBagConstraints()).gridx = 0;
      gridBagConstraints.gridy = 2;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.weighty = 1.0D;
      gridBagConstraints.insets = new Insets(0, 0, 2, 0);
      this.storagePanel.add(this.storageStopLabel, gridBagConstraints);
      this.storageWarningUnitLabel.setText("%");
      (gridBagConstraints = new GridBagConstraints()).gridx = 2;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.insets = new Insets(0, 0, 2, 0);
      this.storagePanel.add(this.storageWarningUnitLabel, gridBagConstraints);
      this.storageEmergencyUnitLabel.setText("%");
      (gridBagConstraints = new GridBagConstraints()).gridx = 2;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.insets = new Insets(0, 0, 2, 0);
      this.storagePanel.add(this.storageEmergencyUnitLabel, gridBagConstraints);
      this.storageStopUnitLabel.setText("%");
      (gridBagConstraints = new GridBagConstraints()).gridx = 2;
      gridBagConstraints.gridy = 2;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.insets = new Insets(0, 0, 2, 0);
      this.storagePanel.add(this.storageStopUnitLabel, gridBagConstraints);
      // The storage spinners mirror the database ones: two decimals, maximum 100, defaults 20, 10
      // and 1, stored by records as hundredths.
      this.storageWarningThreshold.setFractionDigits(2);
      this.storageWarningThreshold.setEditing(false);
      this.storageWarningThreshold.setMaximum(100.0D);
      this.storageWarningThreshold.setMinimumSize(new Dimension(60, 21));
      this.storageWarningThreshold.setValue(20.0D);
      this.storageWarningThreshold.setIntegerDigits(3);
      (gridBagConstraints = new GridBagConstraints()).gridx = 1;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.insets = new Insets(0, 0, 2, 0);
      this.storagePanel.add(this.storageWarningThreshold, gridBagConstraints);
      this.storageEmergencyThreshold.setFractionDigits(2);
      this.storageEmergencyThreshold.setEditing(false);
      this.storageEmergencyThreshold.setMaximum(100.0D);
      this.storageEmergencyThreshold.setMinimumSize(new Dimension(60, 21));
      this.storageEmergencyThreshold.setValue(10.0D);
      this.storageEmergencyThreshold.setIntegerDigits(3);
      (gridBagConstraints = new GridBagConstraints()).gridx = 1;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.insets = new Insets(0, 0, 2, 0);
      this.storagePanel.add(this.storageEmergencyThreshold, gridBagConstraints);
      this.storageStopThreshold.setFractionDigits(2);
      this.storageStopThreshold.setEditing(false);
      this.storageStopThreshold.setMaximum(100.0D);
      this.storageStopThreshold.setMinimumSize(new Dimension(60, 21));
      this.storageStopThreshold.setValue(1.0D);
      this.storageStopThreshold.setIntegerDigits(3);
      (gridBagConstraints = new GridBagConstraints()).gridx = 1;
      gridBagConstraints.gridy = 2;
      gridBagConstraints.insets = new Insets(0, 0, 2, 0);
      this.storagePanel.add(this.storageStopThreshold, gridBagConstraints);
      (gridBagConstraints = new GridBagConstraints()).gridx = 0;
      // The storage panel spans rows 11–13, beside storageWarningCombo (added earlier at row 11)
      // and the emergency and stop boxes at rows 12 and 13.
      gridBagConstraints.gridy = 11;
      gridBagConstraints.gridheight = 3;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      this.mainPanel.add(this.storagePanel, gridBagConstraints);
      (gridBagConstraints = new GridBagConstraints()).gridx = 1;
      gridBagConstraints.gridy = 12;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.insets = new Insets(0, 0, 2, 0);
      this.mainPanel.add(this.storageEmergencyCombo, gridBagConstraints);
      (gridBagConstraints = new GridBagConstraints()).gridx = 1;
      gridBagConstraints.gridy = 13;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.insets = new Insets(0, 0, 2, 0);
      this.mainPanel.add(this.storageStopCombo, gridBagConstraints);
      this.storageDriveCheckBox.setText(Messages.getString("notifcation.settings.storagedrive"));
      // The storage drive check box sits on row 10, directly above the storage panel whose
      // controls updateStorageControls enables.
      this.storageDriveCheckBox.addActionListener(new DClosure6(this));
      (gridBagConstraints = new GridBagConstraints()).gridx = 0;
      gridBagConstraints.gridy = 10;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.insets = new Insets(0, 5, 2, 5);
      this.mainPanel.add(this.storageDriveCheckBox, gridBagConstraints);
      this.databaseDriveCheckBox.setText(Messages.getString("notification.settings.databasedrive"));
      // The database check box is disabled and unfocusable, so the user cannot toggle it even
      // where the row is visible.
      this.databaseDriveCheckBox.setEnabled(false);
      this.databaseDriveCheckBox.setFocusable(false);
      this.databaseDriveCheckBox.setRequestFocusEnabled(false);
      this.databaseDriveCheckBox.addActionListener(new DClosure7(this));
      (gridBagConstraints = new GridBagConstraints()).gridx = 0;
      gridBagConstraints.gridy = 6;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.insets = new Insets(0, 5, 2, 5);
      this.mainPanel.add(this.databaseDriveCheckBox, gridBagConstraints);
      this.storageQuotaCheckBox.setText(Messages.getString("notification.settings.storagequota"));
      // The quota check box on row 1 heads the quota block of rows 2–5.
      this.storageQuotaCheckBox.addActionListener(new DClosure8(this));
      (gridBagConstraints = new GridBagConstraints()).gridx = 0;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.insets = new Insets(2, 5, 2, 5);
      this.mainPanel.add(this.storageQuotaCheckBox, gridBagConstraints);
      this.connectionLostCheckBox.setText(Messages.getString("notification.settings.n1connlost"));
      (gridBagConstraints = new GridBagConstraints()).gridx = 0;
      gridBagConstraints.gridy = 17;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.insets = new Insets(0, 3, 2, 5);
      this.mainPanel.add(this.connectionLostCheckBox, gridBagConstraints);
      this.reformCheckBox.setText(Messages.getString("notification.settings.n1reform"));
      (gridBagConstraints = new GridBagConstraints()).gridx = 0;
      gridBagConstraints.gridy = 18;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.insets = new Insets(0, 3, 2, 5);
      this.mainPanel.add(this.reformCheckBox, gridBagConstraints);
      this.storageLockCheckBox.setText(Messages.getString("notification.settings.storagelock"));
      (gridBagConstraints = new GridBagConstraints()).gridx = 0;
      gridBagConstraints.gridy = 19;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.insets = new Insets(0, 3, 2, 5);
      this.mainPanel.add(this.storageLockCheckBox, gridBagConstraints);
      // The quota panel's four labels on panel rows 0–3 sit beside the combo boxes at mainPanel
      // rows 2–5. The panel is added at gridy 2 with gridheight 4.
      this.quotaPanel.setLayout(new GridBagLayout());
      this.quotaWarningLabel1.setText(Messages.getString("notifcation.settings.warninglevel1"));
      (gridBagConstraints = new GridBagConstraints()).gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.weighty = 1.0D;
      gridBagConstraints.insets = new Insets(0, 0, 2, 69);
      this.quotaPanel.add(this.quotaWarningLabel1, gridBagConstraints);
      this.quotaWarningLabel2.setText(Messages.getString("notifcation.settings.warninglevel2"));
      (gridBagConstraints = new GridBagConstraints()).gridx = 0;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.weighty = 1.0D;
      gridBagConstraints.insets = new Insets(0, 0, 2, 69);
      this.quotaPanel.add(this.quotaWarningLabel2, gridBagConstraints);
      this.quotaWarningLabel3.setText(Messages.getString("notifcation.settings.warninglevel3"));
      (gridBagConstraints = new GridBagConstraints()).gridx = 0;
      gridBagConstraints.gridy = 2;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.weighty = 1.0D;
      gridBagConstraints.insets = new Insets(0, 0, 2, 69);
      this.quotaPanel.add(this.quotaWarningLabel3, gridBagConstraints);
      this.quotaStopLabel.setText(Messages.getString("notification.settings.stoplevel"));
      (gridBagConstraints = new GridBagConstraints()).gridx = 0;
      gridBagConstraints.gridy = 3;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.insets = new Insets(0, 0, 2, 69);
      this.quotaPanel.add(this.quotaStopLabel, gridBagConstraints);
      (gridBagConstraints = new GridBagConstraints()).gridx = 0;
      gridBagConstraints.gridy = 2;
      gridBagConstraints.gridheight = 4;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      this.mainPanel.add(this.quotaPanel, gridBagConstraints);
      this.usagePanel.setLayout(new GridBagLayout());
      this.usageFromCheckBox.setText(Messages.getString("notification.settings.storage.usage.from.label"));
      this.usageFromCheckBox.addActionListener(new DClosure9(this));
      (gridBagConstraints = new GridBagConstraints()).gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.insets = new Insets(0, 0, 0, 2);
      this.usagePanel.add(this.usageFromCheckBox, gridBagConstraints);
      // The usage from and to hours have a maximum of 23 and default to 8 and 18. Records store
      // them unscaled.
      this.usageFromThreshold.setMaximum(23.0D);
      this.usageFromThreshold.setMinimumSize(new Dimension(50, 21));
      this.usageFromThreshold.setValue(8.0D);
      this.usageFromThreshold.setIntegerDigits(2);
      (gridBagConstraints = new GridBagConstraints()).gridx = 1;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.insets = new Insets(0, 2, 0, 2);
      this.usagePanel.add(this.usageFromThreshold, gridBagConstraints);
      // The to-label text comes directly from a ResourceBundle rather than from Messages.
      // getBundle throws MissingResourceException if that bundle cannot be found, which would
      // abort construction.
      ResourceBundle bundle = ResourceBundle.getBundle("ds/errmsg/OperatorMsg");
      this.usageToLabel.setText(bundle.getString("notification.settings.storage.usage.to.label"));
      (gridBagConstraints = new GridBagConstraints()).gridx = 2;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.weightx = 1.0D;
      this.usagePanel.add(this.usageToLabel, gridBagConstraints);
      this.usageToThreshold.setMaximum(23.0D);
      this.usageToThreshold.setMinimumSize(new Dimension(50, 21));
      this.usageToThreshold.setValue(18.0D);
      this.usageToThreshold.setIntegerDigits(2);
      (gridBagConstraints = new GridBagConstraints()).gridx = 3;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.insets = new Insets(0, 2, 0, 2);
      this.usagePanel.add(this.usageToThreshold, gridBagConstraints);
      // Blank placeholder that the constructor replaces with the text after "{0}" in the to-label.
      this.usageSpacerLabel.setText("     ");
      (gridBagConstraints = new GridBagConstraints()).gridx = 4;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.weightx = 1.0D;
      this.usagePanel.add(this.usageSpacerLabel, gridBagConstraints);
      (gridBagConstraints = new GridBagConstraints()).gridx = 0;
      gridBagConstraints.gridy = 14;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.insets = new Insets(0, 3, 2, 5);
      this.mainPanel.add(this.usagePanel, gridBagConstraints);
      (gridBagConstraints = new GridBagConstraints()).gridx = 1;
      gridBagConstraints.gridy = 14;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.insets = new Insets(0, 0, 2, 0);
      this.mainPanel.add(this.usageCombo, gridBagConstraints);
      this.rvdrCheckBox.setText(Messages.getString("notification.settings.rvdr"));
      this.rvdrCheckBox.addActionListener(new DClosure10(this));
      (gridBagConstraints = new GridBagConstraints()).gridx = 0;
      gridBagConstraints.gridy = 20;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.insets = new Insets(0, 3, 2, 5);
      this.mainPanel.add(this.rvdrCheckBox, gridBagConstraints);
      (gridBagConstraints = new GridBagConstraints()).gridx = 1;
      // The rvdr combo box shares row 20 with its check box. updateRvdrControls shows or hides
      // both together.
      gridBagConstraints.gridy = 20;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.insets = new Insets(2, 0, 2, 0);
      this.mainPanel.add(this.rvdrCombo, gridBagConstraints);
      this.drillActiveCheckBox.setText(Messages.getString("notification.settings.drill.active"));
      (gridBagConstraints = new GridBagConstraints()).gridx = 0;
      gridBagConstraints.gridy = 21;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.insets = new Insets(0, 3, 4, 5);
      this.mainPanel.add(this.drillActiveCheckBox, gridBagConstraints);
      this.criticalStatusCheckBox.setText(Messages.getString("notification.settings.system.cirtical.status"));
      this.criticalStatusCheckBox.addActionListener(new DClosure11(this));
      (gridBagConstraints = new GridBagConstraints()).gridx = 0;
      gridBagConstraints.gridy = 22;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.insets = new Insets(0, 3, 4, 5);
      this.mainPanel.add(this.criticalStatusCheckBox, gridBagConstraints);
      (gridBagConstraints = new GridBagConstraints()).gridx = 1;
      gridBagConstraints.gridy = 22;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.insets = new Insets(2, 0, 2, 0);
      this.mainPanel.add(this.criticalStatusCombo, gridBagConstraints);
      (gridBagConstraints = new GridBagConstraints()).gridx = 0;
      gridBagConstraints.gridy = 0;
      // The main panel spans both button columns. OK goes in column 0 and Cancel in column 1 of
      // row 1, each with weightx 1.0 so they spread across the width.
      gridBagConstraints.gridwidth = 2;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.weighty = 1.0D;
      gridBagConstraints.insets = new Insets(5, 5, 5, 5);
      this.getContentPane().add(this.mainPanel, gridBagConstraints);
      this.okButton.setIcon(IconCatalog.OK);
      this.okButton.setText(Messages.getString("button.ok"));
      this.okButton.addActionListener(new DClosure2(this));
      (gridBagConstraints = new GridBagConstraints()).gridx = 0;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.weightx = 1.0D;
      gridBagConstraints.insets = new Insets(5, 5, 5, 5);
      this.getContentPane().add(this.okButton, gridBagConstraints);
      this.cancelButton.setIcon(IconCatalog.CANCEL);
      this.cancelButton.setText(Messages.getString("button.cancel"));
      this.cancelButton.addActionListener(new DClosure3(this));
      (gridBagConstraints = new GridBagConstraints()).gridx = 1;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.weightx = 1.0D;
      gridBagConstraints.insets = new Insets(5, 5, 5, 5);
      this.getContentPane().add(this.cancelButton, gridBagConstraints);
      // This first pack sizes the dialog with every control visible. The settings constructor
      // repacks after hiding rows.
      this.pack();
   }

   final void updateDatabaseControls() {
      boolean selected = this.databaseDriveCheckBox.isSelected();
      // Lists the twelve database components that follow the check box. The loop bound below is
      // the literal 12, so it must change whenever this array changes.
      Component[] components = new Component[]{this.databaseWarningLabel, this.databaseEmergencyLabel, this.databaseStopLabel, this.databaseWarningThreshold, this.databaseEmergencyThreshold, this.databaseStopThreshold, this.databaseWarningUnitLabel, this.databaseEmergencyUnitLabel, this.databaseStopUnitLabel, this.databaseWarningCombo, this.databaseEmergencyCombo, this.databaseStopCombo};

      for (int i = 0; i < 12; ++i) {
         components[i].setEnabled(selected);
      }

      // Returns the three spinners to setEditing(false), the state initialize gives them, after
      // their enabled state changes.
      this.databaseWarningThreshold.setEditing(false);
      this.databaseEmergencyThreshold.setEditing(false);
      this.databaseStopThreshold.setEditing(false);
   }

   final void updateQuotaControls() {
      // Unlike the database and storage methods, this one also switches the quota labels, so the
      // whole quota block greys out with its check box.
      boolean selected = this.storageQuotaCheckBox.isSelected();
      this.quotaWarningCombo.setEnabled(selected);
      this.quotaEmergencyCombo.setEnabled(selected);
      this.quotaStopCombo.setEnabled(selected);
      this.quotaCombo.setEnabled(selected);
      this.quotaWarningLabel1.setEnabled(selected);
      this.quotaWarningLabel2.setEnabled(selected);
      this.quotaWarningLabel3.setEnabled(selected);
      this.quotaStopLabel.setEnabled(selected);
   }

   final void updateStorageControls() {
      boolean selected = this.storageDriveCheckBox.isSelected();
      // Same layout as the database array: three labels, three spinners, three unit labels and
      // three combo boxes. The hard-coded bound of 12 must match this array's length.
      Component[] components = new Component[]{this.storageWarningLabel, this.storageEmergencyLabel, this.storageStopLabel, this.storageWarningThreshold, this.storageEmergencyThreshold, this.storageStopThreshold, this.storageWarningUnitLabel, this.storageEmergencyUnitLabel, this.storageStopUnitLabel, this.storageWarningCombo, this.storageEmergencyCombo, this.storageStopCombo};

      for (int i = 0; i < 12; ++i) {
         components[i].setEnabled(selected);
      }

      this.storageWarningThreshold.setEditing(false);
      this.storageEmergencyThreshold.setEditing(false);
      this.storageStopThreshold.setEditing(false);
   }

   final void updateLicenseExpireControls() {
      boolean selected;
      // The assignment inside the argument stores the check box state so that the combo box gets
      // the same value.
      this.licenseExpireThreshold.setEnabled(selected = this.licenseExpireCheckBox.isSelected());
      this.licenseExpireCombo.setEnabled(selected);
   }

   final void updateLicenseStorageControls() {
      // The spinner and the combo box are enabled or disabled together from the check box. The
      // check box text and value label stay enabled.
      boolean selected = this.licenseStorageCheckBox.isSelected();
      this.licenseStorageThreshold.setEnabled(selected);
      this.licenseStorageCombo.setEnabled(selected);
   }

   final void updateRvdrControls() {
      boolean state;
      // Visibility of both rvdr controls is recomputed from DSOperator.hasFeature on every call.
      // The combo box's enabled state follows the check box, while the check box itself is never
      // disabled here.
      this.rvdrCheckBox.setVisible(state = DSOperator.hasFeature(18));
      this.rvdrCombo.setVisible(state);
      state = this.rvdrCheckBox.isSelected();
      this.rvdrCombo.setEnabled(state);
   }

   final void updateCriticalStatusControls() {
      // Only the combo box follows the check box; the check box itself stays enabled.
      boolean selected = this.criticalStatusCheckBox.isSelected();
      this.criticalStatusCombo.setEnabled(selected);
   }

   static void access$000(NotificationSettingsDialog dialog, WindowEvent event) {
      // Hides and then disposes the dialog; the event is not read. confirmed is left as it was,
      // which is 0 unless OK has already succeeded.
      dialog.setVisible(false);
      dialog.dispose();
   }

   static void access$100(NotificationSettingsDialog dialog, ActionEvent event) {
      // These one-line helpers forward to the matching update...Controls method and ignore the
      // event.
      dialog.updateLicenseExpireControls();
   }

   static void access$200(NotificationSettingsDialog dialog, ActionEvent event) {
      dialog.updateLicenseStorageControls();
   }

   static void access$300(NotificationSettingsDialog dialog, ActionEvent event) {
      dialog.updateStorageControls();
   }

   static void access$400(NotificationSettingsDialog dialog, ActionEvent event) {
      dialog.updateDatabaseControls();
   }

   static void access$500(NotificationSettingsDialog dialog, ActionEvent event) {
      dialog.updateQuotaControls();
   }

   static void access$600(NotificationSettingsDialog dialog, ActionEvent event) {
      // Usage has no update method, so its three controls are switched here directly from the
      // check box, matching what the load loop does for code 11.
      boolean selected = dialog.usageFromCheckBox.isSelected();
      dialog.usageFromThreshold.setEnabled(selected);
      dialog.usageToThreshold.setEnabled(selected);
      dialog.usageCombo.setEnabled(selected);
   }

   static void access$700(NotificationSettingsDialog dialog, ActionEvent event) {
      dialog.updateRvdrControls();
   }

   static void access$800(NotificationSettingsDialog dialog, ActionEvent event) {
      dialog.updateCriticalStatusControls();
   }

   // Writes the edited values back into the pending records and accepts them.
   static void access$900(NotificationSettingsDialog dialog, ActionEvent event) {
      // If validateRangeFields returns false, no record is written, confirmed is unchanged and the
      // dialog stays visible.
      if (DSUtils.validateRangeFields(dialog)) {
         for (int i = 0; i < dialog.settings.responses.size(); ++i) {
            FlaggedRecord record = (FlaggedRecord) dialog.settings.responses.get(i);
            // Uses the same amount codes as the load loop in the constructor. Records with codes
            // 6, 7, 13 or any other code are left untouched.
            switch ((int) record.amount) {
               case 1:
                  record.enabled = dialog.storageQuotaCheckBox.isSelected();
                  record.mode = getSelectedFrequency(dialog.quotaWarningCombo);
                  record.kind = getSelectedFrequency(dialog.quotaEmergencyCombo);
                  record.status = getSelectedFrequency(dialog.quotaStopCombo);
                  break;
               case 2:
                  record.enabled = dialog.databaseDriveCheckBox.isSelected();
                  // The percentage is converted back to hundredths; for example, 20.5 becomes
                  // 2050, and any fraction left after multiplying is dropped by the cast to long.
                  record.first = (long) (100.0D * dialog.databaseWarningThreshold.valueModel.currentValue());
                  record.second = (long) (100.0D * dialog.databaseEmergencyThreshold.valueModel.currentValue());
                  record.third = (long) (100.0D * dialog.databaseStopThreshold.valueModel.currentValue());
                  record.mode = getSelectedFrequency(dialog.databaseWarningCombo);
                  record.kind = getSelectedFrequency(dialog.databaseEmergencyCombo);
                  record.status = getSelectedFrequency(dialog.databaseStopCombo);
                  break;
               case 3:
                  record.enabled = dialog.storageDriveCheckBox.isSelected();
                  record.first = (long) (100.0D * dialog.storageWarningThreshold.valueModel.currentValue());
                  record.second = (long) (100.0D * dialog.storageEmergencyThreshold.valueModel.currentValue());
                  record.third = (long) (100.0D * dialog.storageStopThreshold.valueModel.currentValue());
                  record.mode = getSelectedFrequency(dialog.storageWarningCombo);
                  record.kind = getSelectedFrequency(dialog.storageEmergencyCombo);
                  record.status = getSelectedFrequency(dialog.storageStopCombo);
                  break;
               case 4:
                  record.enabled = dialog.licenseExpireCheckBox.isSelected();
                  // Whole-number thresholds: a spinner value of 7.0 is stored as 7, with no factor
                  // of 100.
                  record.first = (long) dialog.licenseExpireThreshold.valueModel.currentValue();
                  record.mode = getSelectedFrequency(dialog.licenseExpireCombo);
                  break;
               case 5:
                  record.enabled = dialog.licenseStorageCheckBox.isSelected();
                  record.first = (long) dialog.licenseStorageThreshold.valueModel.currentValue();
                  record.mode = getSelectedFrequency(dialog.licenseStorageCombo);
                  break;
               case 8:
                  record.enabled = dialog.connectionLostCheckBox.isSelected();
                  break;
               case 9:
                  record.enabled = dialog.reformCheckBox.isSelected();
                  break;
               case 10:
                  record.enabled = dialog.storageLockCheckBox.isSelected();
                  break;
               case 11:
                  record.enabled = dialog.usageFromCheckBox.isSelected();
                  // Double.longValue truncates toward zero like the casts above, so an hour of 8.0
                  // is stored as 8.
                  record.first = new Double(dialog.usageFromThreshold.valueModel.currentValue()).longValue();
                  record.second = new Double(dialog.usageToThreshold.valueModel.currentValue()).longValue();
                  record.mode = getSelectedFrequency(dialog.usageCombo);
                  break;
               case 12:
                  record.enabled = dialog.rvdrCheckBox.isSelected();
                  break;
               case 14:
                  record.enabled = dialog.drillActiveCheckBox.isSelected();
                  break;
               case 15:
                  record.enabled = dialog.criticalStatusCheckBox.isSelected();
                  record.mode = getSelectedFrequency(dialog.criticalStatusCombo);
                  break;
               default:
                  break;
            }
         }
         // After this assignment requests and responses refer to the same list object.
         dialog.settings.requests = dialog.settings.responses;
         // The dialog is hidden, not disposed, so confirmed and the updated records can still be
         // read after it closes.
         dialog.confirmed = 1;
         dialog.setVisible(false);
      }
   }

   static void access$1000(NotificationSettingsDialog dialog, ActionEvent event) {
      // Leaves the records untouched, since only access$900 writes to them, and hides the dialog
      // without disposing it.
      dialog.confirmed = 0;
      dialog.setVisible(false);
   }

}
