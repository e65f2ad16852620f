/*
 * Shows and edits the key management settings as four check boxes, loading the current flags from
 * the configuration channel when the panel is built and writing them back in keep. The master key
 * management box controls the other three: while it is selected, the mandatory and forwarding
 * boxes are enabled and clear key is forced off and disabled. Any box change marks the page
 * modified. The modified flag is cleared after a load or a successful write.
 */
package app.operator.dialogs.panels;

import wire.api.KeyInfoRequest;
import ds.operator.DSOperator;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.help.HelpTopics;
import ds.util.dialog.PagePanel;
import messaging.api.abstractapi.MessageHandler;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

/** Panel to edit the key management settings.
 *
 */

public final class KeyManagementPanel extends PagePanel {
    /**
     * Channel used by sendAndRemove to read the flags in the constructor (read mode) and to write
     * the new value in keep (write mode).
     */
    private MessageHandler configAccessor;
    private ButtonGroup buttonGroup = new ButtonGroup();
    private JCheckBox clearKeyBox;
    private JCheckBox keyManagementBox;
    private JCheckBox forwardingBox;
    private JCheckBox mandatoryBox;
    private JPanel groupPanel = new JPanel();
    private JPanel spacerPanel = new JPanel();

    public KeyManagementPanel(JDialog parent, MessageHandler configAccessor) {
        keyManagementBox = new JCheckBox();
        mandatoryBox = new JCheckBox();
        forwardingBox = new JCheckBox();
        clearKeyBox = new JCheckBox();
        this.setLayout(new GridBagLayout());
        groupPanel.setLayout(new GridBagLayout());
        // Each label comes from the OperatorMsg bundle. These lookups sit outside the try block,
        // so a missing key throws MissingResourceException out of the constructor.
        groupPanel.setBorder(BorderFactory.createTitledBorder(ResourceBundle.getBundle("ds/errmsg/OperatorMsg").getString("configuration.key.management.grouptitle")));
        keyManagementBox.setText(ResourceBundle.getBundle("ds/errmsg/OperatorMsg").getString("configuration.key.management.keymanagement"));
        keyManagementBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        keyManagementBox.setMargin(new Insets(0, 0, 0, 0));
        // Only the master box calls notifyListeners, because its state decides which other boxes
        // are usable. The dependent boxes only mark the page modified.
        keyManagementBox.addActionListener(new ActionListener() {

            public final void actionPerformed(ActionEvent actionEvent) {
                notifyListeners();
            }
        });
        GridBagConstraints gridbagconstraints = new GridBagConstraints();
        gridbagconstraints.gridx = 0;
        gridbagconstraints.gridy = 0;
        // Spanning two columns places the master box over both the spacer column and the option
        // column below it.
        gridbagconstraints.gridwidth = 2;
        gridbagconstraints.anchor = GridBagConstraints.WEST;
        gridbagconstraints.insets = new Insets(5, 5, 5, 5);
        this.groupPanel.add(keyManagementBox, gridbagconstraints);
        mandatoryBox.setText(ResourceBundle.getBundle("ds/errmsg/OperatorMsg").getString("configuration.key.management.mandatory"));
        mandatoryBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        mandatoryBox.setMargin(new Insets(0, 0, 0, 0));
        mandatoryBox.addActionListener(new ActionListener() {

            public final void actionPerformed(ActionEvent actionEvent) {
                setModified(true);
            }
        });
        gridbagconstraints = new GridBagConstraints();
        gridbagconstraints.gridx = 1;
        gridbagconstraints.gridy = 1;
        gridbagconstraints.anchor = GridBagConstraints.WEST;
        gridbagconstraints.weightx = 1D;
        gridbagconstraints.insets = new Insets(10, 5, 5, 5);
        this.groupPanel.add(mandatoryBox, gridbagconstraints);
        forwardingBox.setText(ResourceBundle.getBundle("ds/errmsg/OperatorMsg").getString("configuration.key.management.forwardingtoblm"));
        forwardingBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        forwardingBox.setMargin(new Insets(0, 0, 0, 0));
        forwardingBox.addActionListener(new ActionListener() {

            public final void actionPerformed(ActionEvent actionEvent) {
                setModified(true);
            }
        });
        gridbagconstraints = new GridBagConstraints();
        gridbagconstraints.gridx = 1;
        gridbagconstraints.gridy = 2;
        gridbagconstraints.anchor = GridBagConstraints.WEST;
        gridbagconstraints.insets = new Insets(10, 5, 5, 5);
        this.groupPanel.add(forwardingBox, gridbagconstraints);
        // The spacer occupies column 0 of row 1, so the options in column 1 appear indented under
        // the master box by its preferred width.
        spacerPanel.setPreferredSize(new Dimension(50, 20));
        gridbagconstraints = new GridBagConstraints();
        gridbagconstraints.gridx = 0;
        gridbagconstraints.gridy = 1;
        this.groupPanel.add(spacerPanel, gridbagconstraints);
        clearKeyBox.setText(ResourceBundle.getBundle("ds/errmsg/OperatorMsg").getString("configuration.key.management.clearkey"));
        clearKeyBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        clearKeyBox.setMargin(new Insets(0, 0, 0, 0));
        clearKeyBox.addActionListener(new ActionListener() {

            public final void actionPerformed(ActionEvent actionEvent) {
                setModified(true);
            }
        });
        gridbagconstraints = new GridBagConstraints();
        gridbagconstraints.gridx = 1;
        gridbagconstraints.gridy = 3;
        gridbagconstraints.anchor = GridBagConstraints.NORTHWEST;
        // Vertical weight on the last row takes up the spare height, and NORTHWEST keeps the box
        // at the top of its enlarged cell.
        gridbagconstraints.weighty = 1D;
        gridbagconstraints.insets = new Insets(10, 5, 5, 5);
        this.groupPanel.add(clearKeyBox, gridbagconstraints);
        gridbagconstraints = new GridBagConstraints();
        gridbagconstraints.gridx = 0;
        gridbagconstraints.gridy = 0;
        gridbagconstraints.fill = GridBagConstraints.BOTH;
        gridbagconstraints.weightx = 1D;
        gridbagconstraints.weighty = 1D;
        gridbagconstraints.insets = new Insets(5, 5, 5, 5);
        this.add(groupPanel, gridbagconstraints);
        this.configAccessor = configAccessor;
        // Only the visibility depends on feature 13; keep still reads the forwarding box's
        // selection.
        if (!DSOperator.isFeatureEnabled(13))
        {
            forwardingBox.setVisible(false);
        }
        KeyInfoRequest request;
        try {
            request = new KeyInfoRequest();
            this.configAccessor.sendAndRemove(request, KeyInfoRequest.MODE_READ);
            // If reportError returns 1, the constructor returns here, before any flag is applied
            // and before the closing notifyListeners and setModified calls.
            if (1 == ErrorDialogs.reportError(parent, request)) {
				return;
			}

            // Bits 1, 2, 4 and 0x40 map to the four boxes. For example, flags 0x43 selects key
            // management, mandatory and clear key, and the notifyListeners call below then clears
            // clear key again.
            long flags = request.flags;
            keyManagementBox.setSelected((flags & 1L) != 0);
            mandatoryBox.setSelected((flags & 2L) != 0);
            forwardingBox.setSelected((flags & 4L) != 0);
            clearKeyBox.setSelected((flags & 0x40L) != 0);

        } catch (Exception exception) {
            ExceptionHandler.printException(exception);
        }
        // notifyListeners sets the enabled states but also marks the page modified, so
        // setModified(false) has to follow it for the page to start unmodified.
        notifyListeners();
        setModified(false);
    }

    /**
     * Marks the page modified and applies the dependency rule from the master box. The dependents
     * are enabled when it is on. Clear key is unselected and disabled when it is on and re-enabled
     * when it is off.
     */
    final void notifyListeners() {
        setModified(true);
        boolean flag = keyManagementBox.isSelected();
        mandatoryBox.setEnabled(flag);
        forwardingBox.setEnabled(flag);
        if (flag) {
            clearKeyBox.setSelected(false);
            clearKeyBox.setEnabled(false);
            return;
        } else {
            clearKeyBox.setEnabled(true);
            return;
        }
    }

    @Override
    public final boolean keep() {
        try {

            KeyInfoRequest request = new KeyInfoRequest();
            long value = 0L;
            if (keyManagementBox.isSelected()) {
                value = 1L;
                // Mandatory and forwarding count only while key management is selected, even if
                // their boxes are still checked.
                if (mandatoryBox.isSelected()) {
                    value |= 2L;
                }
                if (forwardingBox.isSelected()) {
                    value |= 4L;
                }
            } else if (clearKeyBox.isSelected()) {
                value = 64L;
            }
            request.value = value;
            configAccessor.sendAndRemove(request, KeyInfoRequest.MODE_WRITE);
            // On a reported error the page stays modified and false is returned.
            if (1 == ErrorDialogs.reportError(this, request)) {
                return false;
            }
            setModified(false);
            return true;
        } catch (Exception e) {
            // Any exception is printed and reported as a failed keep, leaving the modified state
            // unchanged.
            ExceptionHandler.printException(e);
            return false;
        }
    }

    @Override
    public final String getHelpId() {
        return HelpTopics.dsSystemConfigurationEncryptionKeyTab;
    }

    @Override
    public final void onCancel() {
    }
}
