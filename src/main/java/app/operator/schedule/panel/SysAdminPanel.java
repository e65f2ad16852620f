/*
 * Edits two scan checkboxes and a scan-type choice, all packed into the bytesOut field of a
 * schedule record. The constructor that takes the record reads bit 0x40 as the regular scan, bit
 * 0x80 as the full scan, and the low four bits as the combo index. isFinishable writes them back
 * the same way and refuses when neither box is checked. save and keep only call isFinishable when
 * something changed, and nothing is sent to a server.
 */
package app.operator.schedule.panel;

import wire.api.StatsRecord2;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;

import ds.errmsg.ErrorDialogs;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import ds.util.dialog.DefaultPage;

/**
 * Schedule page for the system administrator scan options.
 */
public final class SysAdminPanel extends DefaultPage {

	private JPanel scanPanel;
	JCheckBox regularScanCheckBox;
	private JCheckBox fullScanCheckBox;
	/**
	 * Enabled only while the regular scan box is checked.
	 */
	JComboBox scanTypeCombo;
	private StatsRecord2 schedule;

	/**
	 * Regular scan starts checked with combo index 0. schedule stays null here, so isFinishable
	 * needs the record set by the other constructor.
	 */
	public SysAdminPanel() {
		scanPanel = new JPanel();
		regularScanCheckBox = new JCheckBox();
		fullScanCheckBox = new JCheckBox();
		scanTypeCombo = new JComboBox();
		setLayout(new GridBagLayout());

		scanPanel.setBorder(BorderFactory.createTitledBorder(Messages
				.getString("schedule.details.scanoptions")));
		scanPanel.setLayout(new GridBagLayout());
		regularScanCheckBox.setSelected(true);
		regularScanCheckBox.setText(Messages
				.getString("systemadminoptions.regularscan"));
		regularScanCheckBox.addActionListener(new ActionListener()
		{

			public final void actionPerformed(ActionEvent actionevent) {
				scanTypeCombo.setEnabled(regularScanCheckBox.isSelected());
				setModified(true);
			}
		});
		// The combo sits at column 1 beside the regular box on row 0; the full box spans three
		// columns on row 1.
		GridBagConstraints constraints;
		(constraints = new GridBagConstraints()).gridx = 0;
		constraints.gridy = 0;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(3, 3, 3, 3);

		scanPanel.add(regularScanCheckBox, constraints);

		// fullScanCheckBox
		fullScanCheckBox.setText(Messages
				.getString("systemadminoptions.fullscan"));
		fullScanCheckBox.addActionListener(new ActionListener()
		{

			public final void actionPerformed(ActionEvent actionevent) {
				setModified(true);
			}

		});
		(constraints = new GridBagConstraints()).gridx = 0;
		constraints.gridy = 1;
		constraints.gridwidth = 3;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(3, 3, 3, 3);
		scanPanel.add(fullScanCheckBox, constraints);
		scanTypeCombo.addActionListener(new ActionListener()
		{

			public final void actionPerformed(ActionEvent actionevent) {
				setModified(true);
			}
		});
		(constraints = new GridBagConstraints()).gridx = 1;
		constraints.gridy = 0;
		constraints.insets = new Insets(3, 3, 3, 3);
		scanPanel.add(scanTypeCombo, constraints);

		(constraints = new GridBagConstraints()).gridx = 0;
		constraints.gridy = 0;
		constraints.insets = new Insets(5, 5, 5, 5);
		add(scanPanel, constraints);

		scanTypeCombo.addItem(Messages
				.getString("systemadminoptions.forceadmin.regular"));
		scanTypeCombo.addItem(Messages
				.getString("systemadminoptions.forceadmin.full"));
		scanTypeCombo.setSelectedIndex(0);
	}

	public SysAdminPanel(StatsRecord2 statsrecord2) {
		this();
		schedule = statsrecord2;
		// For example, bytesOut 0x41 gives regular checked, combo index 1 and full unchecked. The
		// low bits must be 0 or 1, because the combo holds two items.
		regularScanCheckBox.setSelected((statsrecord2.bytesOut & 0x40L) != 0L);
		scanTypeCombo.setEnabled(regularScanCheckBox.isSelected());
		scanTypeCombo.setSelectedIndex((int) (statsrecord2.bytesOut & 0xfL));
		fullScanCheckBox.setSelected((statsrecord2.bytesOut & 0x80L) != 0L);
		// The page starts unmodified after loading.
		setModified(false);
	}

	@Override
	public final boolean isFinishable() {
		// With both boxes clear, a message is shown and the record is left unchanged.
		if (!fullScanCheckBox.isSelected()
				&& !regularScanCheckBox.isSelected()) {
			ErrorDialogs.showMessage(this,
					Messages.getString("schedule.details.selectOption"));
			return false;
		}
		// All other bits are cleared. The index is stored even when regular is unchecked; for
		// example, index 1 with both boxes checked gives 1 | 0x40 | 0x80 = 0xC1.
		schedule.bytesOut = 0L;
		schedule.bytesOut += scanTypeCombo.getSelectedIndex();
		if (regularScanCheckBox.isSelected())
			schedule.bytesOut |= 0x40L;
		if (fullScanCheckBox.isSelected())
			schedule.bytesOut |= 0x80L;
		return true;
	}

	@Override
	public final boolean save() {
		// An unchanged page skips the check and keeps the record as loaded.
		if (!isModified())
			return true;
		return isFinishable();
	}

	@Override
	public final boolean keep() {
		if (!isModified())
			return true;
		return isFinishable();
	}

	@Override
	public final String getTitle() {
		return HelpTopics.scheduleSelectOptions;
	}

	@Override
	public final String getPageTitle() {
		return Messages.getString("schedule.page.sysadmin.title");
	}
}
