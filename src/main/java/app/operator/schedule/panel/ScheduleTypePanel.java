/*
 * A wizard page that lets the user pick one schedule type from radio buttons and writes that
 * choice as a numeric kind into the settings record it was given. The constructor stacks the
 * buttons in one column of a titled panel, all in a single button group so at most one is
 * selected. For partner schedules the self-healing button is shown and preselected; for other
 * schedules it is hidden and nothing starts selected. The wizard is expected to call validatePage
 * first, which requires a selection, and then selectIndex, which records the kind and returns the
 * index of the page to show next.
 */
package app.operator.schedule.panel;

import wire.api.StatsRecord2;

import ds.errmsg.Messages;
import ds.help.HelpTopics;
import ds.util.dialog.DefaultWizardPage;
import ds.util.dialog.Selector;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public final class ScheduleTypePanel
  extends DefaultWizardPage
  implements Selector
{
  /**
   * Assigned at the end of the constructor and written only by selectIndex, which sets kind and,
   * for optimization, bytesOut and packets.
   */
  private StatsRecord2 settings;
  /**
   * Keeps the buttons mutually exclusive; getSelection returns null when none is chosen, which is
   * what validatePage tests.
   */
  private ButtonGroup scheduleTypeGroup = new ButtonGroup();
  private JPanel typePanel = new JPanel();
  private JRadioButton selfHealingButton = new JRadioButton();
  private JRadioButton validationButton = new JRadioButton();
  private JRadioButton sysAdminButton = new JRadioButton();
  private JRadioButton emailReportsButton = new JRadioButton();
  private JRadioButton diskReportsButton = new JRadioButton();
  private JRadioButton cleanLibButton = new JRadioButton();
  private JRadioButton optimizationButton = new JRadioButton();
  /**
   * Empty panel placed at row 9 with weights 1.0, so it takes the spare space and keeps the
   * buttons packed at the top.
   */
  private JPanel fillerPanel = new JPanel();
  private JRadioButton rvdrButton = new JRadioButton();
  
  public ScheduleTypePanel(StatsRecord2 settings, boolean isPartnerSchedule)
  {
    setLayout(new GridBagLayout());
    
    typePanel.setBorder(BorderFactory.createTitledBorder(Messages.getString("schedule.table.header.scheduletype")));
    typePanel.setLayout(new GridBagLayout());
    scheduleTypeGroup.add(selfHealingButton);
    // Default choice; it is cleared again further down when the schedule is not a partner
    // schedule.
    selfHealingButton.setSelected(true);
    selfHealingButton.setText(Messages.getString("schedule.page.scheduletype.selfhealing"));
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    // Anchor 17 is GridBagConstraints.WEST, so each button is left-aligned, and the left inset of
    // 40 indents it inside the border.
    gridBagConstraints.anchor = 17;
    // Only the first row gets a top inset of 10; the rows below use 5.
    gridBagConstraints.insets = new Insets(10, 40, 5, 5);
    typePanel.add(selfHealingButton, gridBagConstraints);
    scheduleTypeGroup.add(validationButton);
    validationButton.setText(Messages.getString("schedule.page.scheduletype.validation"));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = 17;
    gridBagConstraints.insets = new Insets(5, 40, 5, 5);
    typePanel.add(validationButton, gridBagConstraints);
    scheduleTypeGroup.add(sysAdminButton);
    sysAdminButton.setText(Messages.getString("schedule.page.scheduletype.sysadmin"));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.anchor = 17;
    gridBagConstraints.insets = new Insets(5, 40, 5, 5);
    typePanel.add(sysAdminButton, gridBagConstraints);
    scheduleTypeGroup.add(emailReportsButton);
    emailReportsButton.setText(Messages.getString("schedule.page.scheduletype.emailreports"));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.anchor = 17;
    gridBagConstraints.insets = new Insets(5, 40, 5, 5);
    typePanel.add(emailReportsButton, gridBagConstraints);
    scheduleTypeGroup.add(diskReportsButton);
    diskReportsButton.setText(Messages.getString("schedule.page.scheduletype.diskreports"));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 4;
    gridBagConstraints.anchor = 17;
    gridBagConstraints.insets = new Insets(5, 40, 5, 5);
    typePanel.add(diskReportsButton, gridBagConstraints);
    scheduleTypeGroup.add(cleanLibButton);
    cleanLibButton.setText(Messages.getString("schedule.page.scheduletype.cleanlib"));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 5;
    gridBagConstraints.anchor = 17;
    gridBagConstraints.insets = new Insets(5, 40, 5, 5);
    typePanel.add(cleanLibButton, gridBagConstraints);
    scheduleTypeGroup.add(optimizationButton);
    optimizationButton.setText(Messages.getString("schedule.type.optimization.btn"));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    // Row 6 is skipped; GridBagLayout gives an empty row no height, so no gap appears between
    // clean-library and optimization.
    gridBagConstraints.gridy = 7;
    gridBagConstraints.anchor = 17;
    gridBagConstraints.insets = new Insets(5, 40, 5, 5);
    typePanel.add(optimizationButton, gridBagConstraints);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 9;
    gridBagConstraints.weightx = 1.0D;
    gridBagConstraints.weighty = 1.0D;
    typePanel.add(fillerPanel, gridBagConstraints);
    scheduleTypeGroup.add(rvdrButton);
    rvdrButton.setText(Messages.getString("schedule.page.scheduletype.rvdr"));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    // Added after the filler but placed at row 8, because gridy sets the order on screen, not the
    // order of add calls.
    gridBagConstraints.gridy = 8;
    gridBagConstraints.anchor = 17;
    gridBagConstraints.insets = new Insets(5, 40, 5, 5);
    typePanel.add(rvdrButton, gridBagConstraints);
    
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    // Fill 2 is HORIZONTAL and anchor 11 is NORTH: the titled panel stretches across the page
    // width and sits at the top.
    gridBagConstraints.fill = 2;
    gridBagConstraints.anchor = 11;
    gridBagConstraints.weightx = 1.0D;
    gridBagConstraints.weighty = 1.0D;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    add(typePanel, gridBagConstraints);
    
    this.settings = settings;
    // Non-partner schedules start with no selection, so validatePage keeps the user on this page
    // until they pick a type.
    if (!isPartnerSchedule) {
      scheduleTypeGroup.clearSelection();
    }
    
    // The self-healing button is shown only for partner schedules; for others it is hidden and was
    // just unselected, so the user cannot pick it.
    selfHealingButton.setVisible(isPartnerSchedule);
    // Hidden here whatever the schedule, so the user cannot click it and its branch in selectIndex
    // is not reached through this page.
    rvdrButton.setVisible(false);
  }
  
  @Override
  public final String getTitle() { return Messages.getString("schedule.page.scheduletype.title"); }
  
  @Override
  public final boolean isFinishable()
  {
    // Only delegates to DefaultWizardPage; this page adds no finish condition of its own.
    return super.isFinishable();
  }
  
  // Next moves on only once a type is chosen, for example not on a non-partner schedule left
  // untouched, where no button starts selected.
  @Override
  public final boolean validatePage()
  {
    return scheduleTypeGroup.getSelection() != null;
  }
  
  @Override
  public final String getHelpTopic() { return HelpTopics.SELECT_SCHEDULE_TYPE; }
  
  // Records the selected schedule type in the settings and returns the matching page index.
  @Override
  public final int selectIndex() {
    // Kind and returned index are separate codes, for example disk reports gives kind 9 and index
    // 3. No branch returns index 6.
    if (selfHealingButton.isSelected()) {
      settings.kind = 1;
      return 0;
    }
    if (sysAdminButton.isSelected()) {
      settings.kind = 2;
      return 1;
    }
    if (emailReportsButton.isSelected()) {
      settings.kind = 6;
      return 2;
    }
    if (diskReportsButton.isSelected()) {
      settings.kind = 9;
      return 3;
    }
    if (validationButton.isSelected()) {
      settings.kind = 7;
      return 4;
    }
    if (cleanLibButton.isSelected()) {
      settings.kind = 3;
      return 5;
    }
    if (optimizationButton.isSelected()) {
      settings.kind = 10;
      
      // Only the optimization type sets these two fields, both to 3; every other branch leaves
      // them as they were.
      settings.bytesOut = 3L;
      settings.packets = 3L;
      return 7;
    }
    if (rvdrButton.isSelected()) {
      settings.kind = 11;
      return 8;
    }
    // Reached only when no button is selected, which validatePage keeps the wizard from doing;
    // settings stay unchanged.
    return 0;
  }
}
