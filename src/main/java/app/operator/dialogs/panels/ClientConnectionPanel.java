/*
 * Builds a dialog page that chooses which client IP addresses may connect: either any address, or
 * a list of start and end ranges kept in an AddressList. The add, modify and remove buttons edit
 * that list through IpRangeDialog. After each change they pass connectionList.entries back to the
 * JList, so the view's indices match the list's. The two radio buttons switch the list and buttons
 * on or off through updateButtonStates, while list selection drives updateSelectionButtons.
 * Callers check isInputValid before applyToConfig, which writes either one range covering every
 * address or one record per list entry into a NameValuePacket.
 */
package app.operator.dialogs.panels;

import wire.api.HostPathRecord;
import wire.api.NameValuePacket;
import messaging.api.abstractapi.MessageHandler;
import forms.beans.ToolButton;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.Messages;
import ds.export.html.HtmlExportUtils;
import ds.help.HelpTopics;
import app.operator.dialogs.IpRangeDialog;
import ds.operator.util.AddressList;
import ds.pictures.IconCatalog;
import util.DSUtils;
import ds.util.dialog.DialogPanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public final class ClientConnectionPanel extends DialogPanel
{
    /**
     * Owner for the error message and, cast to JDialog, for the range dialogs; set only by the
     * two-argument constructor.
     */
    Container parent;
    private MessageHandler serverApi;
    /**
     * Backing store of address ranges; the view is refreshed from its entries after every add,
     * modify or remove.
     */
    AddressList connectionList = new AddressList(this);
    private JPanel addressPanel;
    private JScrollPane listScroll;
    private JRadioButton anyIpRadio;
    private JRadioButton specificIpRadio;
    private ButtonGroup anyIpGroup;
    JButton addButton;
    JButton removeButton;
    JButton modifyButton;
    /**
     * Shows connectionList.entries; its selected index is used directly as an index into
     * connectionList.
     */
    JList addressListView;
    public JCheckBox requireRegCheckBox;

    @Override
    public final String getHelpKey() {
        return HelpTopics.clientConnection;
    }

    @Override
    public final String getTitle() {
        return Messages.get("newclient.connection.title");
    }

    /**
     * Fails only when specific addresses are chosen and the list is empty; the message is shown
     * over parent and focus moves to the add button so a range can be entered at once.
     */
    @Override
    public final boolean isInputValid() {
        if (addressListView.getModel().getSize() == 0 && !anyIpRadio.isSelected()) {
            ErrorDialogs.showMessage(parent, Messages.get("editclient.connection.enter.ipaddress"));
            addButton.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Appends the address ranges to the packet's request records and never clears them, so
     * callers must pass a packet whose list does not already hold ranges.
     */
    public final void applyToConfig(NameValuePacket settings) {
        // Any-address mode writes a single record spanning the whole IPv4 space, with host as the
        // start and path as the end, and ignores the list entries.
        if (anyIpRadio.isSelected()) {
            HostPathRecord range = new HostPathRecord();
            range.host = "0.0.0.0";
            range.path = "255.255.255.255";
            settings.requests.add(range);
            return;
        }
        // Otherwise one record per list entry, in list order; an empty list adds nothing, a case
        // isInputValid rejects beforehand.
        for (int i = 0; i < connectionList.entries.size(); i++) {
            HostPathRecord range = new HostPathRecord();
            range.host = connectionList.getStartAddress(i);
            range.path = connectionList.getEndAddress(i);
            settings.requests.add(range);
        }
    }

    /**
     * Leaves parent and serverApi null; only this constructor applies mnemonics.
     */
    public ClientConnectionPanel() {
        initComponents();
        HtmlExportUtils.applyMnemonics((Component) this);
    }

    public ClientConnectionPanel(Container c, MessageHandler sa) {
        serverApi = sa;
        parent = c;
        initComponents();
        // Nothing is selected yet, so modify and remove end up disabled.
        updateSelectionButtons();
    }

    /**
     * Called by both radio buttons: add and the list are usable only in specific-address mode, and
     * modify and remove also need a selected row.
     */
    final void updateButtonStates() {
        int i = addressListView.getSelectedIndex();
        addButton.setEnabled(specificIpRadio.isSelected());
        modifyButton.setEnabled(specificIpRadio.isSelected() && i >= 0);
        removeButton.setEnabled(specificIpRadio.isSelected() && i >= 0);
        addressListView.setEnabled(specificIpRadio.isSelected());
    }

    private void initComponents() {
        anyIpGroup = new ButtonGroup();
        addressPanel = new JPanel();
        anyIpRadio = new JRadioButton();
        specificIpRadio = new JRadioButton();
        listScroll = new JScrollPane();
        addressListView = new JList<>();
        removeButton = new ToolButton();
        modifyButton = new ToolButton();
        addButton = new ToolButton();
        requireRegCheckBox = new JCheckBox();
        // Runs each time the panel gains an ancestor, so the three buttons are given equal widths
        // once they sit in a shown hierarchy rather than at construction.
        addAncestorListener(new AncestorListener() {
            @Override
            public final void ancestorMoved(AncestorEvent ancestorevent) {}

            @Override
            public final void ancestorAdded(AncestorEvent ancestorevent) {
                DSUtils.equalizeButtonWidths(new JButton[] {
                    addButton, modifyButton, removeButton
                });
            }

            @Override
            public final void ancestorRemoved(AncestorEvent ancestorevent) {}
        });
        setLayout(new GridBagLayout());
        addressPanel.setBorder(BorderFactory.createTitledBorder(Messages.get("editclient.connection.ipaddr")));
        addressPanel.setLayout(new GridBagLayout());
        anyIpGroup.add(anyIpRadio);
        // Any-address is the starting mode, which matches the list and buttons being disabled
        // below.
        anyIpRadio.setSelected(true);
        anyIpRadio.setText(Messages.get("newclient.connection.anyIP"));
        anyIpRadio.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent actionevent) {
                updateButtonStates();
            }

        });
        GridBagConstraints gridbagconstraints = new GridBagConstraints();
        gridbagconstraints.gridwidth = 2;
        gridbagconstraints.anchor = GridBagConstraints.WEST;
        addressPanel.add(anyIpRadio, gridbagconstraints);
        anyIpGroup.add(specificIpRadio);
        specificIpRadio.setText(Messages.get("newclient.connection.specificIP"));
        specificIpRadio.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent actionevent) {
                updateButtonStates();
            }

        });
        gridbagconstraints = new GridBagConstraints();
        gridbagconstraints.gridx = 0;
        gridbagconstraints.gridy = 1;
        gridbagconstraints.gridwidth = 2;
        gridbagconstraints.anchor = GridBagConstraints.WEST;
        addressPanel.add(specificIpRadio, gridbagconstraints);
        listScroll.setPreferredSize(new Dimension(100, 180));
        addressListView.setEnabled(false);
        // Selection changes only toggle modify and remove; the mode is checked in
        // updateButtonStates.
        addressListView.addListSelectionListener(new ListSelectionListener() {
            @Override
            public final void valueChanged(ListSelectionEvent listselectionevent) {
                updateSelectionButtons();
            }
        });
        listScroll.setViewportView(addressListView);
        gridbagconstraints = new GridBagConstraints();
        gridbagconstraints.gridx = 0;
        gridbagconstraints.gridy = 2;
        // Spans rows 2 to 4, beside the add, modify and remove buttons in column 1.
        gridbagconstraints.gridheight = 3;
        gridbagconstraints.fill = GridBagConstraints.BOTH;
        gridbagconstraints.weightx = 1.0D;
        gridbagconstraints.weighty = 1.0D;
        gridbagconstraints.insets = new Insets(5, 20, 5, 5);
        addressPanel.add(listScroll, gridbagconstraints);
        removeButton.setIcon(IconCatalog.buttonRemove);
        removeButton.setText(Messages.get("button.remove"));
        removeButton.setEnabled(false);
        removeButton.setMargin(new Insets(2, 4, 2, 4));
        removeButton.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent actionevent) {
                // After a removal the same index stays selected, now showing the row that moved
                // up; removing the last row selects the new last one. For example, with three
                // entries and index 2 removed the size is 2, so i becomes 1. Removing the only
                // entry gives i = -1 and leaves nothing selected.
                int i = addressListView.getSelectedIndex();
                if (i >= 0) {
                    connectionList.remove(i);
                    addressListView.setListData(connectionList.entries);
                    if (i > connectionList.entries.size() - 1)
                        i--;
                    if (i >= 0) {
                        addressListView.setSelectedIndex(i);
                        removeButton.requestFocus();
                    }
                }
            }
        });
        gridbagconstraints = new GridBagConstraints();
        gridbagconstraints.gridx = 1;
        gridbagconstraints.gridy = 4;
        gridbagconstraints.fill = GridBagConstraints.HORIZONTAL;
        gridbagconstraints.anchor = GridBagConstraints.NORTH;
        // Remove sits in the bottom row and takes the spare height, so the three buttons, anchored
        // north, stay stacked at the top.
        gridbagconstraints.weighty = 1.0D;
        gridbagconstraints.insets = new Insets(5, 5, 5, 5);
        addressPanel.add(removeButton, gridbagconstraints);
        modifyButton.setIcon(IconCatalog.buttonModify);
        modifyButton.setText(Messages.get("button.modify"));
        modifyButton.setEnabled(false);
        modifyButton.setMargin(new Insets(2, 4, 2, 4));
        modifyButton.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent actionevent) {
                int i = addressListView.getSelectedIndex();
                if (i >= 0) {
                    // Both range dialogs cast parent to JDialog, so this panel needs a JDialog
                    // owner passed through the two-argument constructor.
                    IpRangeDialog e = new IpRangeDialog(((JDialog) (parent)));
                    e.setTitle(Messages.get("modifyclient.ipaddr.title"));
                    // Presets the dialog with the selected range so it is edited rather than
                    // entered anew.
                    e.setAddress(connectionList.getEntry(i));
                    e.setLocationRelativeTo(parent);
                    e.helpKey = HelpTopics.clientIpAddress;
                    e.show();
                    // The list changes only when getCursorType() returns 1; any other value leaves
                    // the entry as it was.
                    if (e.getCursorType() == 1) {
                        // Size before replacing. If replace leaves the list longer, the new last
                        // entry is selected; otherwise row i stays selected.
                        int j = connectionList.entries.size();
                        connectionList.replace(i, e.initialize());
                        addressListView.setListData(connectionList.entries);
                        if (connectionList.entries.size() > j)
                            addressListView.setSelectedIndex(connectionList.entries.size() - 1);
                        else
                            addressListView.setSelectedIndex(i);
                        modifyButton.requestFocus();
                    }
                }
            }

        });
        gridbagconstraints = new GridBagConstraints();
        gridbagconstraints.gridx = 1;
        gridbagconstraints.gridy = 3;
        gridbagconstraints.fill = GridBagConstraints.HORIZONTAL;
        gridbagconstraints.anchor = GridBagConstraints.NORTH;
        gridbagconstraints.insets = new Insets(5, 5, 5, 5);
        addressPanel.add(modifyButton, gridbagconstraints);
        addButton.setIcon(IconCatalog.buttonAdd);
        addButton.setText(Messages.get("button.add"));
        addButton.setEnabled(false);
        addButton.setMargin(new Insets(2, 4, 2, 4));
        addButton.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent actionevent) {
                // Same dialog as modify but with nothing preset; a result is appended and selected
                // as the new last row.
                IpRangeDialog e = new IpRangeDialog(((JDialog) (parent)));
                e.setTitle(Messages.get("newclient.ipaddr.title"));
                e.setLocationRelativeTo(parent);
                e.helpKey = HelpTopics.clientIpAddress;
                e.show();
                if (e.getCursorType() == 1) {
                    connectionList.add(e.initialize());
                    addressListView.setListData(connectionList.entries);
                    addressListView.setSelectedIndex(connectionList.entries.size() - 1);
                }
            }
        });
        gridbagconstraints = new GridBagConstraints();
        gridbagconstraints.gridx = 1;
        gridbagconstraints.gridy = 2;
        gridbagconstraints.fill = GridBagConstraints.HORIZONTAL;
        gridbagconstraints.anchor = GridBagConstraints.NORTH;
        gridbagconstraints.insets = new Insets(5, 5, 5, 5);
        addressPanel.add(addButton, gridbagconstraints);
        gridbagconstraints = new GridBagConstraints();
        gridbagconstraints.gridx = 0;
        gridbagconstraints.gridy = 0;
        gridbagconstraints.fill = GridBagConstraints.BOTH;
        gridbagconstraints.weightx = 1.0D;
        gridbagconstraints.insets = new Insets(5, 5, 5, 5);
        add(addressPanel, gridbagconstraints);
        // Starts checked; applyToConfig does not write it into the packet.
        requireRegCheckBox.setSelected(true);
        requireRegCheckBox.setText(Messages.get("editclient.connection.requirereg"));
        gridbagconstraints = new GridBagConstraints();
        gridbagconstraints.gridx = 0;
        gridbagconstraints.gridy = 1;
        gridbagconstraints.anchor = GridBagConstraints.NORTHWEST;
        // This weight pushes spare height below the checkbox, keeping the address panel at the
        // top.
        gridbagconstraints.weighty = 1.0D;
        gridbagconstraints.insets = new Insets(0, 5, 5, 5);
        add(requireRegCheckBox, gridbagconstraints);
    }

    /**
     * Enables modify and remove whenever a row is selected, without checking the mode; in
     * any-address mode the list itself is disabled.
     */
    final void updateSelectionButtons() {
        int i = addressListView.getSelectedIndex();
        modifyButton.setEnabled(i >= 0);
        removeButton.setEnabled(i >= 0);
    }

}
