package app.operator.dialogs.panels;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import ds.errmsg.Messages;
import ds.operator.DSOperator;
import ds.util.dialog.PagePanel;

/**
 * The tools the system's licence enables, read only: one check box per tool, ticked when the
 * system's feature of that number is on (the numbers the enabled tools report uses).
 */
public final class ToolsPanel2 extends PagePanel {
    private static final int[] FEATURES = { 7, 8, 10, 12, 13, 16, 17, 18, 21, 22, 24, 25, 26 };
    private static final String[] KEYS = { "configuration.tools.mlr", "configuration.tools.localstorage",
        "configuration.tools.disctape", "configuration.tools.nocommonfiles", "configuration.tools.blm",
        "configuration.tools.localonly", "configuration.tools.vdrlocal", "configuration.tools.vdrremote",
        "configuration.tools.snapmanager", "configuration.tools.vmrep", "configuration.tools.vmrep_native",
        "configuration.tools.vmrep_count", "configuration.tools.cyber_scan" };

    public ToolsPanel2() {
        setLayout(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();
        for (int i = 0; i < FEATURES.length; i++) {
            JCheckBox tool = new JCheckBox(Messages.getString(KEYS[i]), DSOperator.hasFeature(FEATURES[i]));
            tool.setEnabled(false);
            constraints.gridy = i;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.insets = new Insets(2, 5, 2, 5);
            add(tool, constraints);
        }
        constraints = new GridBagConstraints();
        constraints.gridy = FEATURES.length;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        add(new JPanel(), constraints);
    }
}
